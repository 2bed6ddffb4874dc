/*
 * Shows the topics of one recommend-topic floor, each as a RecommendTopicItemView, with the shadow
 * style fixed per adapter.
 */
package com.wm.priberix.pages.focus.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.pages.focus.view.RecommendTopicItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics of a recommend-topic floor, one RecommendTopicItemView each. The alternative style
 * shows the cards with their shadow.
 */
public class RecommendTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final boolean useAltStyle;
    private final List<IndexConfigPo> topics = new ArrayList<>();

    public RecommendTopicAdapter(Context context, boolean useAltStyle) {
        this.context = context;
        this.useAltStyle = useAltStyle;
    }

    /**
     * The items are copied into the adapter's own list; null leaves it empty.
     */
    public void setTopics(List<IndexConfigPo> topics) {
        this.topics.clear();
        if (topics != null) {
            this.topics.addAll(topics);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecommendTopicItemView itemView = new RecommendTopicItemView(context);
        // The style is set once, when the view is created, and kept by every holder reused from
        // it.
        itemView.setShowShadow(useAltStyle);
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    /**
     * Each view comes from onCreateViewHolder, so the cast always holds.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((RecommendTopicItemView) holder.itemView).setData(topics.get(position));
    }
}

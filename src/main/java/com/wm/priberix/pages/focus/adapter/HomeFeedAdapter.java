/*
 * Holds a flat list of feed configs and turns each item's type into a view: content cards take one
 * column, while topics, the end marker and any other type span the full width. Each mutating
 * method fires the RecyclerView notification that matches its change. updateContent swaps a single
 * content item in place. getItems returns the live list, so changes made through it fire no
 * notification.
 */
package com.wm.priberix.pages.focus.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.wm.priberix.R;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.dto.homepage.RecommendContentInfo;
import com.wm.priberix.pages.focus.view.RecommendContentItemView;
import com.wm.priberix.pages.focus.view.RecommendTopicItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The show feed in a two-column staggered grid: type 74 items are content cards in one column,
 * type 73 topics and the type 1000 end marker span both columns; other floor types take no room.
 */
public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Floor types as they come in IndexConfigPo.type; they double as RecyclerView view types.
     */
    private static final int TYPE_TOPIC = 73;
    private static final int TYPE_CONTENT = 74;
    private static final int TYPE_FOOTER = 1000;

    private final Context context;
    private final List<IndexConfigPo> items = new ArrayList<>();

    public HomeFeedAdapter(Context context) {
        this.context = context;
    }

    public List<IndexConfigPo> getItems() {
        return items;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void appendItem(IndexConfigPo config) {
        items.add(config);
        // Notifies only the one new last position.
        notifyItemInserted(items.size() - 1);
    }

    public void addConfigs(List<IndexConfigPo> configs) {
        // A null or empty list adds nothing and fires no notification.
        if (configs == null || configs.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(configs);
        // With 5 items and 3 added, start is 5 and positions 5 to 7 are reported as inserted.
        notifyItemRangeInserted(start, configs.size());
    }

    public void replaceConfigs(List<IndexConfigPo> configs) {
        // A null list leaves the feed empty.
        items.clear();
        if (configs != null) {
            items.addAll(configs);
        }
        notifyDataSetChanged();
    }

    /**
     * Puts the new content into the first content item with the same topic and content ids and
     * returns its position, or -1 when none matches. The item is redrawn at once only when the
     * list is visible.
     */
    public int updateContent(RecommendContentInfo content, boolean visible) {
        // A match needs a content-type item and non-null topic and content ids that both equal the
        // given ones; only the first match is replaced.
        for (int i = 0; i < items.size(); i++) {
            IndexConfigPo config = items.get(i);
            RecommendContentInfo show = config.showContent;
            if (config.type == TYPE_CONTENT && show != null
                    && show.topicId != null && show.topicId.equals(content.topicId)
                    && show.contentId != null && show.contentId.equals(content.contentId)) {
                config.showContent = content;
                // When the list is not visible, the data changes but the item is not redrawn until
                // it is next bound.
                if (visible) {
                    notifyItemChanged(i);
                }
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw type is used as the view type, so each unknown type gets its own holder type and
        // an empty view.
        return items.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Items span both columns unless they are content cards.
        boolean fullSpan = true;
        if (viewType == TYPE_CONTENT) {
            view = new RecommendContentItemView(context);
            fullSpan = false;
        } else if (viewType == TYPE_TOPIC) {
            view = new RecommendTopicItemView(context);
        } else if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(context);
            footer.setGravity(Gravity.CENTER);
            // Turns 12dp into pixels; at density 3 this gives 36.
            int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
            footer.setPadding(0, padding, 0, padding);
            footer.setText(R.string.footer_no_data);
            view = footer;
        } else {
            // An empty View with wrap-content height, so the item takes no room.
            view = new View(context);
        }
        // Each created view gets staggered-grid params so that its full-span flag is honored.
        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setFullSpan(fullSpan);
        view.setLayoutParams(lp);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IndexConfigPo config = items.get(position);
        // Footers and empty views need no binding.
        if (holder.itemView instanceof RecommendContentItemView) {
            ((RecommendContentItemView) holder.itemView).setData(config);
        } else if (holder.itemView instanceof RecommendTopicItemView) {
            ((RecommendTopicItemView) holder.itemView).setData(config);
        }
    }
}

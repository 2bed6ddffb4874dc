/*
 * Feeds a RecyclerView with one ArticleCategoryItemView per IndexConfigPo in the list given to
 * setItems. The holders carry no state of their own. Each bind reads the item at its position and
 * hands it to the view's setData.
 */
package com.wm.priberix.views.homepage.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wm.priberix.business.dto.homepage.IndexConfigPo;

import java.util.List;

public class ArticleCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static class ArticleCategoryViewHolder extends RecyclerView.ViewHolder {

        ArticleCategoryViewHolder(View view) {
            super(view);

        }
    }

    private List<IndexConfigPo> items;

    /**
     * Takes the list by reference and redraws every row. A null list shows nothing, because
     * getItemCount counts it as empty.
     */
    public void setItems(List<IndexConfigPo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IndexConfigPo item = items.get(position);
        // The cast holds because onCreateViewHolder only ever builds ArticleCategoryItemView
        // holders.
        ArticleCategoryItemView itemView = (ArticleCategoryItemView) holder.itemView;
        itemView.setData(item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ArticleCategoryItemView view = new ArticleCategoryItemView(parent.getContext());
        return new ArticleCategoryViewHolder(view);
    }


}

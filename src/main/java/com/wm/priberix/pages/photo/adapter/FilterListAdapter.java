/*
 * Shows a horizontal list of filters. Each item is a 56 dp sample image above a 12 sp name, built
 * in code. Only one filter is checked at a time. A tap clears every filter's isChecked flag and
 * sets it on the tapped one. It then redraws all items and passes the tapped filter and its view
 * to the listener. The flags live on the LocalFilter objects handed to setFilters, so the caller
 * sees the change.
 */
package com.wm.priberix.pages.photo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.pages.photo.model.LocalFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of filters, each a sample image with its name; the checked one is highlighted
 * and a tap checks it and tells the listener.
 */
public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.FilterHolder> {

    public interface OnFilterClickListener {
        void onFilterClick(LocalFilter filter, View view);
    }

    private final Context context;
    /**
     * Starts empty so that getItemCount works before setFilters is called.
     */
    private List<LocalFilter> filters = new ArrayList<>();
    private OnFilterClickListener listener;

    public FilterListAdapter(Context context) {
        this.context = context;
    }

    public void setFilters(List<LocalFilter> filters) {
        // The list is kept by reference, not copied, so later changes by the caller show up on the
        // next redraw.
        this.filters = filters;
        notifyDataSetChanged();
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list from setFilters gives zero items instead of failing.
        return filters == null ? 0 : filters.size();
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = AndroidUtil.dp2px(context, 4);
        item.setPadding(pad, pad, pad, pad);
        ImageView image = new ImageView(context);
        int size = AndroidUtil.dp2px(context, 56);
        item.addView(image, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setTextSize(12);
        name.setGravity(Gravity.CENTER);
        item.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The holder keeps the image and name views, so binding does not have to search the item
        // for them.
        return new FilterHolder(item, image, name);
    }

    @Override
    public void onBindViewHolder(final FilterHolder holder, int position) {
        final LocalFilter filter = filters.get(position);
        holder.image.setImageResource(filter.resId);
        holder.name.setText(filter.name);
        // The checked filter's name gets a highlight colour. Every other filter's name is white.
        holder.name.setTextColor(filter.isChecked ? Color.parseColor("#FF680A") : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every flag is cleared first, including the previously checked one. This keeps
                // exactly one filter checked after the tap.
                for (LocalFilter f : filters) {
                    f.isChecked = false;
                }
                filter.isChecked = true;
                // A full refresh is needed because the previously checked item, wherever it is,
                // must also redraw its name colour.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onFilterClick(filter, v);
                }
            }
        });
    }

    /**
     * Holds the two child views that onCreateViewHolder created for an item.
     */
    static class FilterHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        FilterHolder(View itemView, ImageView image, TextView name) {
            super(itemView);
            this.image = image;
            this.name = name;
        }
    }
}

/*
 * Shows second-level categories from Classify3 items as fixed-size text rows. The selected row
 * gets a white background, a visible indicator and bold text, and the other rows use the
 * unselected background colour and normal text. Tapping a row stores its index, redraws all rows
 * and forwards the click to the listener. setItems and setSelectedPosition only store values, so
 * the caller must call notifyDataSetChanged for them to show. Nothing is bound until a listener is
 * set.
 */
package com.wm.priberix.pages.category.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.Classify3;

import java.util.List;

public class SecondCategoryAdapter extends RecyclerView.Adapter<SecondCategoryAdapter.CategoryLevel3ViewHolder> {
    private Context context;
    /**
     * Defaults to 0, so the first entry is highlighted until a tap or setSelectedPosition changes
     * it.
     */
    private int selectedPosition = 0;
    private List<Classify3> items;
    private SecondCategoryItemListener clickListener;
    private RecyclerView recyclerView;

    public SecondCategoryAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so an adapter built before data loads shows
        // nothing.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @NonNull
    @Override
    public CategoryLevel3ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_second_category, null);
        return new CategoryLevel3ViewHolder(itemView);
    }

    public void setListener(SecondCategoryItemListener listener) {
        this.clickListener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setItems(List<Classify3> items) {
        this.items = items;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(CategoryLevel3ViewHolder holder, int position) {
        if (clickListener != null) {
            // On every bind, each row is forced to 93 by 50 dp, converted to pixels for the device
            // density, whatever size the inflated layout asked for.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AndroidUtil.dp2px(context, 93), AndroidUtil.dp2px(context, 50));
            holder.itemView.setLayoutParams(params);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, tapping row 4 makes 4 the selection, and the redraw repaints
                    // the previous row with the unselected background.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    clickListener.onItemClick(recyclerView, v, position);
                }
            });

            holder.text.setText(items.get(position).categoryName);

            // Background, indicator and text style are all set in both branches, because a
            // recycled holder would otherwise keep the look of its previous row.
            if (selectedPosition == position) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(com.priberix.framework.R.color.white));
                holder.indicator.setVisibility(View.VISIBLE);
                holder.text.setTextAppearance(R.style.left_category_txt_bold);
            } else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.category_left_unselected_bg));
                holder.indicator.setVisibility(View.GONE);
                holder.text.setTextAppearance(R.style.left_category_txt_normal);
            }
        }
    }

    class CategoryLevel3ViewHolder extends RecyclerView.ViewHolder {
        View indicator;
        TextView text;

        public CategoryLevel3ViewHolder(View itemView) {
            super(itemView);

            indicator = itemView.findViewById(R.id.indicator);
            text = itemView.findViewById(R.id.title);
        }
    }

    public interface SecondCategoryItemListener {
        void onItemClick(RecyclerView recyclerView, View view, int position);
    }

}

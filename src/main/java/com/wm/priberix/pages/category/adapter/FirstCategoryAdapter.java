/*
 * Shows top-level categories from Classify2 items as an icon and a title. The selected row gets a
 * green ring, bold text and a visible selection mark. Tapping a row stores its index, redraws
 * every row and forwards the click to the listener along with the RecyclerView given to the
 * constructor. setItems and setSelectedPosition only store values, so the caller must call
 * notifyDataSetChanged for them to show. Nothing is bound until a listener is set.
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

import butterknife.R;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.business.dto.Classify2;

import java.util.List;

public class FirstCategoryAdapter extends RecyclerView.Adapter<FirstCategoryAdapter.CategoryLevel2ViewHolder> {
    private Context context;
    /**
     * Defaults to 0, so the first category is marked until a tap or setSelectedPosition changes
     * it.
     */
    private int selectedPosition = 0;
    private List<Classify2> items;
    private FirstCategoryItemListener clickListener;
    private RecyclerView recyclerView;

    public FirstCategoryAdapter(Context context, RecyclerView recyclerView, List items) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows instead of throwing.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @NonNull
    @Override
    public CategoryLevel2ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_first_category, null);
        return new CategoryLevel2ViewHolder(itemView);
    }

    public void setListener(FirstCategoryItemListener listener) {
        this.clickListener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setItems(List<Classify2> items) {
        this.items = items;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(CategoryLevel2ViewHolder holder, int position) {
        // All content and click handling depend on a listener being set; otherwise rows keep their
        // inflated or recycled state.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index captured at bind time becomes the selection; for example, tapping
                    // row 2 makes row 2 selected, and the full redraw clears the ring and mark
                    // from the previously selected row.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    clickListener.onItemClick(recyclerView, v, position);
                }
            });

            holder.icon.setImageUrl(items.get(position).categoryImgPathReal);
            holder.title.setText(items.get(position).categoryName);

            // Three things change with selection: the ring colour and width (green at 5 against
            // white at 0), the text style and the mark's visibility. All three are reset in the
            // other branch so recycled holders do not keep stale state.
            if (selectedPosition == position) {
                holder.icon.setCircle("#005b48", 5);
                holder.title.setTextAppearance(R.style.category_txt_bold);
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setCircle("#ffffff", 0);
                holder.title.setTextAppearance(R.style.category_txt_normal);
                holder.selectedMark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the icon, title and selection mark, looked up once when the row view is inflated.
     */
    public class CategoryLevel2ViewHolder extends RecyclerView.ViewHolder {
        View selectedMark;
        NetImageView icon;
        TextView title;

        public CategoryLevel2ViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
            selectedMark = itemView.findViewById(R.id.selected_mark);
            title = itemView.findViewById(R.id.title);
        }
    }

    public interface FirstCategoryItemListener {
        void onItemClick(RecyclerView recyclerView, View view, int position);
    }
}

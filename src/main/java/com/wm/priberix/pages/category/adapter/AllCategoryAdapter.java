/*
 * Shows category entries from a list of Classify2 items as an image plus a name, and marks one
 * position as selected with a bordered circle and bold text. Tapping an entry hides the popup on
 * the owning CategoryPageV1, stores the tapped index as the selection and redraws every row. The
 * click is then passed to the listener, together with the RecyclerView captured in
 * onAttachedToRecyclerView. A listener must be set before rows are bound. setItems and
 * setSelectedPosition only store values, so the caller must call notifyDataSetChanged for them to
 * show.
 */
package com.wm.priberix.pages.category.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.business.dto.Classify2;
import com.wm.priberix.pages.category.CategoryPageV1;

import java.util.List;

public class AllCategoryAdapter extends RecyclerView.Adapter<AllCategoryAdapter.CategoryPopupViewHolder> {
    private Context context;
    /**
     * Index of the highlighted row; any value outside 0..count-1, such as this -1, highlights no
     * row, and the constructor always replaces it.
     */
    private int selectedPosition = -1;
    private List<Classify2> items;
    private AllCategoryItemListener clickListener;
    private RecyclerView recyclerView;
    private CategoryPageV1 categoryPage;

    public AllCategoryAdapter(Context context, List items, CategoryPageV1 categoryPage, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.categoryPage = categoryPage;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, so the adapter can be created before data
        // arrives without failing here.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @NonNull
    @Override
    public CategoryPopupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_all_category, null);
        return new CategoryPopupViewHolder(itemView);
    }

    public void setListener(AllCategoryItemListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setItems(List<Classify2> items) {
        this.items = items;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(CategoryPopupViewHolder holder, int position) {
        // All binding sits inside this check, so with no listener set a row keeps whatever image,
        // text and style its view already had.
        if (clickListener != null) {
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryPage.hidePopupWindow();
                    // The position is captured when the row is bound; for example, tapping row 3
                    // while row 1 is selected sets the selection to 3, and the full redraw turns
                    // row 1 back to normal styling.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    // recyclerView is the list this adapter was last attached to.
                    clickListener.onItemClick(recyclerView, v, position);
                }
            });

            holder.image.setImageUrl(items.get(position).categoryImgPathReal);
            holder.name.setText(items.get(position).categoryName);

            // Both branches set the border and the text style, because recycled holders keep the
            // styling of the row they showed last.
            if (selectedPosition == position) {
                holder.image.setCircle("#005b48", 5);
                holder.name.setTextAppearance(R.style.category_txt_bold);
            } else {
                holder.image.setCircle("#ffffff", 0);
                holder.name.setTextAppearance(R.style.category_txt_normal);
            }
        }

    }

    class CategoryPopupViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        NetImageView image;
        TextView name;

        public CategoryPopupViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.category_layout);
            image = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Receives the list the adapter was last attached to, the tapped view and the row index; this
     * runs after the popup has been hidden and the rows redrawn.
     */
    public interface AllCategoryItemListener {
        void onItemClick(RecyclerView recyclerView, View view, int position);
    }
}

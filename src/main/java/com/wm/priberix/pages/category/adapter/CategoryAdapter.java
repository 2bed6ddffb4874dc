/*
 * Shows a text-only list in which each row displays its item's toString and the selected row gets
 * a visible indicator and bold text. Selection starts at the first row and changes only by
 * tapping: a tap records the index, redraws all rows and reports to the listener with the
 * RecyclerView given to the constructor. There is no setter for the items or the selection, so the
 * list passed in at construction is the one shown.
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

import java.util.List;
import com.wm.priberix.R;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryTextViewHolder> {
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private int selectedPosition = 0;
    private OnItemClickListener clickListener;
    private List items;

    public CategoryAdapter(Context context, RecyclerView recyclerView, List items) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Unlike the sibling adapters, this does not check for null, so a null list throws a
        // NullPointerException here.
        return items.size();
    }

    @NonNull
    @Override
    public CategoryTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_category, null);
        return new CategoryTextViewHolder(itemView);
    }

    public void setListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull CategoryTextViewHolder holder, int position) {
        // Without a listener, rows are left unbound and tapping them does nothing.
        if (clickListener != null) {
            // toString is used, so the list may hold any kind of object; for example, a list of
            // strings shows the strings themselves.
            holder.text.setText(items.get(position).toString());
            // The indicator and style are reset in both branches because holders are recycled
            // between rows.
            if (selectedPosition == position) {
                holder.indicator.setVisibility(View.VISIBLE);
                holder.text.setTextAppearance(R.style.left_category_txt_bold);
            } else {
                holder.indicator.setVisibility(View.GONE);
                holder.text.setTextAppearance(R.style.left_category_txt_normal);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked again at tap time, since it may have been replaced
                    // with null after the row was bound.
                    if (clickListener != null) {
                        selectedPosition = position;
                        notifyDataSetChanged();
                        clickListener.onItemClick(recyclerView, v, position);
                    }
                }
            });
        }
    }

    class CategoryTextViewHolder extends RecyclerView.ViewHolder {
        View indicator;
        TextView text;

        public CategoryTextViewHolder(@NonNull View itemView) {
            super(itemView);

            indicator = itemView.findViewById(R.id.indicator);
            text = itemView.findViewById(R.id.category_adapter_category_text_view_holder_text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View view, int position);
    }
}

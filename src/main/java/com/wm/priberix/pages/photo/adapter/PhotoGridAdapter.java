/*
 * Lists the chosen photos as a square grid and adds an "add" cell at the end while the count is
 * below maxCount. The photo list is the caller's own list, kept by reference. The delete mark
 * removes items from that same list, then refreshes and tells the item listener. Taps on the add
 * cell go to the add-picture listener. Taps on a photo go to the item listener with the photo's
 * current position.
 */
package com.wm.priberix.pages.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.R;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.pages.photo.pictureselector.model.LocalMedia;

import java.util.List;

/**
 * Grid of the photos chosen for a post, each with a delete mark, followed by an "add" cell while
 * fewer than maxCount photos are chosen.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ADD = 1;
    private static final int TYPE_PHOTO = 2;

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        void onItemDeleteClick();
    }

    private final Context context;
    private final int itemSize;
    /**
     * When the number of photos reaches this value, the add cell disappears.
     */
    private final int maxCount;
    private final OnAddPicClickListener addPicClickListener;
    private OnItemClickListener itemClickListener;
    private List<LocalMedia> list;

    public PhotoGridAdapter(Context context, int itemSize, int maxCount, OnAddPicClickListener listener) {
        this.context = context;
        this.itemSize = itemSize;
        this.maxCount = maxCount;
        this.addPicClickListener = listener;
    }

    /** Kept by reference; a delete removes from this same list. */
    public void setData(List<LocalMedia> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private int photoCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemCount() {
        int count = photoCount();
        // With maxCount 9, three photos give four items, the last being the add cell. Nine photos
        // give nine items and no add cell.
        return count < maxCount ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the last photo is the add cell. That is only ever the final position.
        return position < photoCount() ? TYPE_PHOTO : TYPE_ADD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ADD ? R.layout.a_item_camera : R.layout.item_photo_grid;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // Both layouts must contain a RelativeLayout with id rl_root. That view is resized to
        // itemSize by itemSize, which makes every cell square.
        RelativeLayout root = (RelativeLayout) view.findViewById(R.id.rl_root);
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        lp.width = itemSize;
        lp.height = itemSize;
        root.setLayoutParams(lp);
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract and
        // there is no dedicated holder class.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        if (getItemViewType(position) == TYPE_ADD) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addPicClickListener != null) {
                        addPicClickListener.onAddPicClick();
                    }
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        NetImageView image = (NetImageView) itemView.findViewById(R.id.photo_iv);
        // The photo is loaded from its local path as a file URI, decoded at the cell size.
        image.setImageUrl("file://" + media.path, itemSize, itemSize);
        TextView badge = (TextView) itemView.findViewById(R.id.select_badge);
        badge.setText("×");
        // The long-image label from the shared layout is always hidden in this grid.
        itemView.findViewById(R.id.tv_long_chart).setVisibility(View.GONE);
        itemView.findViewById(R.id.select_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not at bind time, because earlier deletes
                // shift the rows. A negative value (no position) or an out-of-range value means
                // the row is gone, so the tap is ignored.
                int index = holder.getAdapterPosition();
                if (index < 0 || index >= photoCount()) {
                    return;
                }
                list.remove(index);
                // A full refresh is used because removing a photo can bring the add cell back and
                // changes every later position.
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onItemDeleteClick();
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position may be negative if the row is being removed when it is tapped.
                    itemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }
}

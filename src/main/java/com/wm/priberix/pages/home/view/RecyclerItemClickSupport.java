package com.wm.priberix.pages.home.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wm.priberix.R;

/**
 * 以RecyclerView的Item的维度去监听点击和长按事件
 */
public class RecyclerItemClickSupport {

    private final RecyclerView recyclerView;

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    /**
     * The position comes from the holder at click time, so it reflects adapter changes since the
     * view was bound. It may be RecyclerView.NO_POSITION during layout changes.
     */
    private View.OnClickListener childClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                itemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), view);
            }
        }
    };

    private View.OnLongClickListener childLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            if (itemLongClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                return itemLongClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), view);
            }
            return false;
        }
    };

    /**
     * Listeners are attached only as children attach. Rows already attached when a listener is set
     * get it only after they are re-attached.
     */
    private RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {

        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Existing click listeners are not cleared when itemClickListener is null, so a row
            // keeps any listener it was given earlier.
            if (itemClickListener != null) {
                view.setOnClickListener(childClickListener);
            }
            if (itemLongClickListener != null) {
                view.setOnLongClickListener(childLongClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    };

    /**
     * Private constructor: use obtain so the tag keeps a single instance per RecyclerView.
     */
    private RecyclerItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.recycler_item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    /**
     * 返回和RecyclerView关联的监听子View的点击和长按事件的辅助类
     *
     * @param recyclerView 目标RecyclerView
     * @return 返回以每个Item的维度监听click和long click事件的辅助类
     */
    public static RecyclerItemClickSupport obtain(RecyclerView recyclerView) {
        RecyclerItemClickSupport itemClickSupport = (RecyclerItemClickSupport) recyclerView.getTag(R.id.recycler_item_click_support);
        if (itemClickSupport == null) {
            itemClickSupport = new RecyclerItemClickSupport(recyclerView);
        }
        return itemClickSupport;
    }

    /**
     * Interface definition for a callback to be invoked when an item in the RecyclerView has
     * been clicked.
     */
    public interface OnItemClickListener {

        /**
         * Callback method to be invoked when an item in the RecyclerView has
         * been clicked.
         *
         * @param parent   The RecyclerView where the click happened.
         * @param position The position of the view in the adapter.
         * @param v        The view that was clicked.
         */
        void onItemClick(RecyclerView parent, int position, View v);
    }

    /**
     * Interface definition for a callback to be invoked when an item in the RecyclerView has
     * been clicked and held.
     */
    public interface OnItemLongClickListener {

        /**
         * Callback method to be invoked when an item in the RecyclerView has
         * been clicked and held.
         *
         * @param parent   The RecyclerView where the click happened
         * @param position The position of the view in the adapter
         * @param v        The view that was clicked and held.
         * @return true if the long click was consumed
         */
        boolean onItemLongClick(RecyclerView parent, int position, View v);
    }

    /**
     * Register the given listener to receive callbacks when a view is clicked.
     */
    public RecyclerItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

}

/*
 * Wraps a ListAdapter so each row of a SwipeMenuListView carries a swipe menu. Data, id, view-type
 * and observer calls all go straight to the wrapped adapter, so positions and counts match it one
 * for one. getView puts each content row inside a SwipeMenuLayout together with a SwipeMenuView
 * built from a menu that createMenu fills, and this adapter becomes the menu view's click
 * listener.
 */
package com.wm.priberix.views.homepage.storeaddr.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

public class SwipeMenuAdapter implements WrapperListAdapter, SwipeMenuView.OnSwipeItemClickListener {

    private Context context;
    private ListAdapter adapter;

    public SwipeMenuAdapter(Context context, ListAdapter adapter) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout = null;
        // A null convertView means a new row: the wrapped adapter builds its content from scratch
        // and a menu is made once for it. The menu gets the row's view type, so createMenu can
        // build a different menu per type; because getItemViewType is delegated, a recycled row
        // comes back only for the same type, so its menu still fits.
        if (convertView == null) {
            View contentView = adapter.getView(position, convertView, parent);
            SwipeMenu menu = new SwipeMenu(context);
            menu.setViewType(adapter.getItemViewType(position));
            createMenu(menu);
            // The cast means this adapter works only inside a SwipeMenuListView, which also
            // supplies the open and close interpolators.
            SwipeMenuListView listView = (SwipeMenuListView) parent;
            SwipeMenuView menuView = new SwipeMenuView(menu, listView);
            menuView.setOnSwipeItemClickListener(this);
            layout = new SwipeMenuLayout(contentView, menuView,
                    listView.getCloseInterpolator(),
                    listView.getOpenInterpolator());
            layout.setPosition(position);
        } else {
            layout = (SwipeMenuLayout) convertView;
            // A recycled row may have been left swiped open; closing it keeps an open menu from
            // showing at the new position.
            layout.closeMenu();
            layout.setPosition(position);
            // The inner adapter's return value is dropped, so it must bind into the content view
            // it is handed rather than return a new one.
            adapter.getView(position, layout.getContentView(),
                    parent);
        }
        return layout;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    /**
     * A tap on menu button index of the row's menu. The list's own adapter overrides this to tell
     * the list's menu item listener; here it does nothing.
     */
    @Override
    public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
    }

    // Subclasses are expected to override this to fill the menu.
    public void createMenu(SwipeMenu menu) {
        throw null;
    }

}

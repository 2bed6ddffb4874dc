/*
 * Supplies a ViewPager with one ElecPosterPagerItemView page per IndexConfigPo, each showing that
 * entry's promotion, and builds a tab view for any position on request. Released pages are queued
 * in recycledViews and reused, oldest first, before any new page is built. setData stores the
 * promotions, the floor view and the activity id that every page receives. It also records the old
 * page count, so getItemPosition reports that many pages as gone and the pager rebuilds them.
 */
package com.wm.priberix.views.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.views.homepage.HomePageListItemElecPosterFloor;

import java.util.LinkedList;
import java.util.List;

public class ElecPosterPagerAdapter extends PagerAdapter {

    private Context context;
    private List<IndexConfigPo> promotions;
    private LinkedList<ElecPosterPagerItemView> recycledViews;
    /**
     * Shared by all pages, since the same instance goes into each page's setData.
     */
    private RecyclerView.RecycledViewPool viewPool;
    private int pendingCount;
    private HomePageListItemElecPosterFloor floorView;
    private long activityId;

    public ElecPosterPagerAdapter(Context context) {
        this.context = context;
        this.recycledViews = new LinkedList<>();
        this.viewPool = new RecyclerView.RecycledViewPool();
    }

    public void setData(List<IndexConfigPo> promotions, HomePageListItemElecPosterFloor floorView, long activityId) {
        // Counted from the old list, as every current page is, so the pager rebuilds them all
        // with the new data.
        this.pendingCount = getCount();
        this.promotions = promotions;
        this.floorView = floorView;
        this.activityId = activityId;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ElecPosterPagerItemView view = (ElecPosterPagerItemView) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public int getCount() {
        return promotions == null ? 0 : promotions.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // force the pages present at the last setData call to be recreated
        if (pendingCount > 0) {
            pendingCount--;
            return POSITION_NONE;
        } else {
            // Once the count is spent, the base class answers POSITION_UNCHANGED and the page is
            // kept as it is.
            return super.getItemPosition(object);
        }
    }

    /**
     * Builds a fresh tab view on every call, with no reuse. The position must index the list from
     * the last setData.
     */
    public View getTabView(int position) {
        ElecPosterPagerTabView view = new ElecPosterPagerTabView(context);
        IndexConfigPo item = promotions.get(position);
        view.setData(item.promotion);
        return view;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ElecPosterPagerItemView view = recycledViews.isEmpty() ? new ElecPosterPagerItemView(context) : recycledViews.remove();
        IndexConfigPo item = promotions.get(position);
        // Besides the promotion, each page receives the shared pool, the floor view, the activity
        // id and its own position.
        view.setData(item.promotion, viewPool, floorView, activityId, position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

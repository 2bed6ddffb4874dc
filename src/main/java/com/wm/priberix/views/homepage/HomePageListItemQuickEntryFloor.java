/*
 * Shows the quick-entry floor: a background image, a RecyclerView grid of entries and a
 * QuickEntryIndicatorView, all stacked in the inherited contentLayout. setData picks one of three
 * layouts from the entry count, then sizes the container, the list, its items and the indicator to
 * match, and passes the config to QuickEntryGridAdapter. In the scrolling layout, a scroll
 * listener adds each horizontal delta to scrollOffset and reports scrollOffset over
 * maxScrollOffset to the indicator; setData resets both. An empty or missing entry list collapses
 * the container.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.views.homepage.adapter.QuickEntryGridAdapter;
import com.wm.priberix.views.homepage.views.QuickEntryIndicatorView;

import java.util.List;

/**
 * 快捷入口
 */
public class HomePageListItemQuickEntryFloor extends HomePageListItemView {

    private RecyclerView recyclerView;
    private NetImageView backgroundImage;
    private QuickEntryGridAdapter adapter;
    private QuickEntryIndicatorView indicatorView;
    private IndexConfigPo data;

    private int itemHeight;
    /**
     * Horizontal scroll in pixels accumulated since the last reset in setData.
     */
    private int scrollOffset;
    /**
     * Scroll distance that maps to a full indicator; it is zero in the two non-scrolling layouts.
     */
    private int maxScrollOffset;
    private int screenWidth;

    private void hideContainer() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.height = 0;
        contentLayout.setLayoutParams(params);
    }

    private void showContainer() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.height = itemHeight;
        // These margins are raw pixels and are not passed through dp2px like the heights.
        params.topMargin = 10;
        params.bottomMargin = 5;
        contentLayout.setLayoutParams(params);
    }

    public HomePageListItemQuickEntryFloor(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        screenWidth = AndroidUtil.getScreenWidth(getContext());
        backgroundImage = new NetImageView(getContext());
        backgroundImage.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        FrameLayout.LayoutParams params = generateDefaultLayoutParams();
        addContentView(backgroundImage, params);

        recyclerView = new RecyclerView(getContext());
        params = generateDefaultLayoutParams();
        addContentView(recyclerView, params);
        adapter = new QuickEntryGridAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);

        indicatorView = new QuickEntryIndicatorView(getContext());

        params = generateDefaultLayoutParams();
        addContentView(indicatorView, params);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dx is signed, so scrolling back lowers the offset.
                scrollOffset += dx;

                float percent = (float) (scrollOffset * 1.0 / maxScrollOffset);

                indicatorView.setHorizontalSlidePercentage(percent);
            }
        });
    }

    public void setData(IndexConfigPo indexFloorInfo) {
        if (data == indexFloorInfo) {
            return;
        }
        data = indexFloorInfo;
        List<IndexConfigPo> indexFloorInfoList = indexFloorInfo.subConfigList;
        if (indexFloorInfoList == null || indexFloorInfoList.isEmpty()) {
            hideContainer();
            return;
        }

        int itemWidth;
        int itemHeight;
        int offsetHeight = 0;
        // Config type 20 gets a taller unit height, 150 instead of 130.
        int unitHeight = indexFloorInfo.type == 20 ? 150 : 130;
        // Up to five entries make one row with one column per entry, e.g. 4 entries on a 1080 px
        // screen are 270 px wide each, and nothing scrolls.
        if (indexFloorInfoList.size() <= 5) {
            int count = indexFloorInfoList.size();
            this.itemHeight = scaleByRatio(750, unitHeight, screenWidth);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), count);
            recyclerView.setLayoutManager(layoutManager);
            itemWidth = screenWidth / count;
            itemHeight = this.itemHeight;
            maxScrollOffset = 0;

        } else if (indexFloorInfoList.size() > 10) {

            // More than ten entries make a horizontal two-row grid five items per screen wide. The
            // list takes the shorter offsetHeight and the indicator fills the rest of the
            // container.
            this.itemHeight = scaleByRatio(375, unitHeight + 9, screenWidth) + AndroidUtil.dp2px(getContext(), 20);
            LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            offsetHeight = scaleByRatio(375, unitHeight, screenWidth) + AndroidUtil.dp2px(getContext(), 20);
            itemWidth = screenWidth / 5;
            itemHeight = offsetHeight / 2;
            // Counts the columns beyond the first screen and multiplies by a fifth of the width,
            // in integer steps: 14 entries on 1080 px give (14 - 9) / 2 = 2, then 2 * 1080 / 5 =
            // 432.
            maxScrollOffset = (indexFloorInfoList.size() - 9) / 2 * screenWidth / 5;

        } else {
            // Six to ten entries make a five-column vertical grid of two rows, each half the
            // container height.
            unitHeight = unitHeight + 9;
            this.itemHeight = scaleByRatio(375, unitHeight, screenWidth) + AndroidUtil.dp2px(getContext(), 20);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
            recyclerView.setLayoutManager(layoutManager);
            itemWidth = screenWidth / 5;
            itemHeight = this.itemHeight / 2;
            maxScrollOffset = 0;
        }
        adapter.setItemSize(itemWidth, itemHeight);
        showContainer();

        if (indexFloorInfo.showBgImg && !TextUtils.isEmpty(indexFloorInfo.bgImgUrl)) {
            backgroundImage.setVisibility(VISIBLE);
            backgroundImage.setImageUrl(indexFloorInfo.bgImgUrl, screenWidth, this.itemHeight);
        } else {
            backgroundImage.setVisibility(GONE);
        }

        // offsetHeight stays zero outside the more-than-ten branch, so this picks the list-only
        // layout and hides the indicator.
        if (offsetHeight == 0) {
            FrameLayout.LayoutParams recyclerViewLayoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            recyclerViewLayoutParams.height = this.itemHeight;
            recyclerView.setLayoutParams(recyclerViewLayoutParams);
            indicatorView.setVisibility(GONE);

        } else {
            FrameLayout.LayoutParams recyclerViewLayoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            recyclerViewLayoutParams.height = offsetHeight;
            recyclerView.setLayoutParams(recyclerViewLayoutParams);

            indicatorView.setVisibility(VISIBLE);
            FrameLayout.LayoutParams indicatorLayoutParams = (FrameLayout.LayoutParams) indicatorView.getLayoutParams();
            // The indicator sits under the list and takes the container height left over.
            indicatorLayoutParams.height = this.itemHeight - offsetHeight;
            indicatorLayoutParams.topMargin = offsetHeight;
            indicatorView.setLayoutParams(indicatorLayoutParams);

            // A new entry set starts the indicator at the left edge.
            scrollOffset = 0;
            float percent = 0;
            indicatorView.setHorizontalSlidePercentage(percent);
        }
        adapter.setData(indexFloorInfo, businessInfo);
    }
}

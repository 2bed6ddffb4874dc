/*
 * Shows a category quick-entry floor: a background image under a RecyclerView, both added to the
 * inherited contentLayout and filled from an IndexConfigPo. initViews builds the views once.
 * setData sizes the container, the list and its items from the screen width and the number of
 * sub-entries, then hands the config and businessInfo to QuickEntryAdapter. An empty or missing
 * sub-entry list collapses the container to zero height instead.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.views.homepage.adapter.QuickEntryAdapter;

import java.util.List;

/**
 * 快捷入口-分类导航
 */
public class HomePageListItemQuickCategoryFloor extends HomePageListItemView {

    private RecyclerView recyclerView;
    private NetImageView backgroundImage;
    private QuickEntryAdapter adapter;
    private IndexConfigPo data;

    private int itemHeight;
    private int screenWidth;

    /**
     * Collapses the floor by giving it zero height in its LinearLayout parent; showContainer sets
     * the height back.
     */
    private void hideContainer() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.height = 0;
        contentLayout.setLayoutParams(params);
    }

    private void showContainer() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.height = itemHeight;
        contentLayout.setLayoutParams(params);
    }

    public HomePageListItemQuickCategoryFloor(Context context) {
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
        adapter = new QuickEntryAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
    }

    public void setData(IndexConfigPo indexFloorInfo) {
        // The same instance returns early, but a new instance with equal content is still redrawn.
        if (data == indexFloorInfo) {
            return;
        }
        data = indexFloorInfo;
        List<IndexConfigPo> indexFloorInfoList = indexFloorInfo.subConfigList;
        if (indexFloorInfoList == null || indexFloorInfoList.isEmpty()) {
            hideContainer();
            return;
        }

        int unitHeight = 159;
        int paddingTopBottom = 20;
        itemHeight = scaleByRatio(375, unitHeight, screenWidth)
                + AndroidUtil.dp2px(getContext(), paddingTopBottom);
        // Two rows laid out horizontally, so entries fill column by column and scroll sideways.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // This local shadows the field. The field keeps the container height, while this one uses
        // a unit height 9 smaller and sizes the list, and each item gets half of it for the two
        // rows.
        int itemHeight = scaleByRatio(375, unitHeight - 9, screenWidth) + AndroidUtil.dp2px(getContext(), 20);
        int itemWidth;
        // More than eight entries give each item a 4.5th of the width, e.g. 1080 / 4.5 = 240 px,
        // against 1080 / 4 = 270 px otherwise.
        if (indexFloorInfoList.size() > 8) {
            itemWidth = (int) (screenWidth / 4.5);
        } else {
            itemWidth = screenWidth / 4;
        }
        adapter.setItemSize(itemWidth, itemHeight / 2);

        // Uses the field itemHeight set above, and undoes an earlier collapse.
        showContainer();

        if (indexFloorInfo.showBgImg && !TextUtils.isEmpty(indexFloorInfo.bgImgUrl)) {
            backgroundImage.setVisibility(VISIBLE);
            // Requested at the screen width and the full container height.
            backgroundImage.setImageUrl(indexFloorInfo.bgImgUrl, screenWidth, this.itemHeight);
        } else {
            backgroundImage.setVisibility(GONE);
        }

        FrameLayout.LayoutParams recyclerViewLayoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        recyclerViewLayoutParams.height = itemHeight;
        recyclerView.setLayoutParams(recyclerViewLayoutParams);

        adapter.setData(indexFloorInfo, businessInfo);
    }
}

/*
 * Lays out a home-page floor of image tiles. Every fourth item, starting with the first, spans the
 * full screen width, and the rest fill three equal columns. setData rebuilds the lazy-load
 * containers only when the item count differs from the current one. It then gives each container a
 * populator that, when it runs, styles the inner NetImageView, requests the image at the tile's
 * own size and routes clicks to onItemClick. The rule i % 4 == 0 picks both the layout params and
 * the requested image size, so the two stay in step.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.view.DMLazyLoadFrameLayout;
import com.facebook.drawee.drawable.ScalingUtils;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.homepage.GroupFeaturePo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;

import java.util.ArrayList;
import java.util.List;

/**
 * ------------------------------
 * <p>
 * 首页优化 -- 大1 +d3 活动
 * <p>
 * ------------------------------
 */

public class HomePageListItemU1D3ActivityFloor extends HomePageListItemView implements View.OnClickListener {

    private int largeWidth;
    private int largeHeight;
    private int smallWidth;
    private int smallHeight;
    private FrameLayout.LayoutParams largeLayoutParams;
    private FrameLayout.LayoutParams smallLayoutParams;

    /**
     * Number of tiles to build. It is zero until setData first runs, so the populateImageViews
     * call in initViews adds nothing during construction.
     */
    private int itemCount;
    private List<DMLazyLoadFrameLayout> imageViews = new ArrayList<>();

    public HomePageListItemU1D3ActivityFloor(Context context) {
        super(context);
        setColumnCount(3);
        initViews(getContext());
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        clearContent();

        largeWidth = screenWidth;
        // Full-width tile height comes from the 375 by 115 proportion passed to scaleByRatio.
        // Small tiles use 125 by 150 against the column width, which the constructor's
        // setColumnCount(3) governs.
        largeHeight = scaleByRatio(375, 115, largeWidth);
        smallWidth = columnWidth;
        smallHeight = scaleByRatio(125, 150, smallWidth);
        // There is one params object per size, and every tile of that size shares it by reference.
        largeLayoutParams = createLayoutParams(largeWidth, largeHeight);
        smallLayoutParams = createLayoutParams(smallWidth, smallHeight);
        populateImageViews();
    }

    private void populateImageViews() {
        imageViews.clear();
        for (int i = 0; i < itemCount; i++) {
            FrameLayout imageView = getImageViewFromCache();
            // With seven items, indices 0 and 4 get the full-width params, while 1 to 3 and 5 to 6
            // get the column params.
            imageView.setLayoutParams(i % 4 == 0 ? largeLayoutParams : smallLayoutParams);
            addView(imageView);
            ((List) imageViews).add(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        super.onItemClick(v);
    }

    public void setData(final List<IndexConfigPo> items) {
        // The floor is rebuilt only when the count changes. With the same count, the existing
        // containers are kept and only their populators are replaced. An empty list after a
        // non-empty one rebuilds to zero tiles.
        if (imageViews.size() != items.size()) {
            itemCount = items.size();
            recycleChildViews();
            clearContent();
            populateImageViews();
        }

        for (int i = 0; i < items.size(); i++) {
            final IndexConfigPo item = items.get(i);
            final DMLazyLoadFrameLayout frameLayout = imageViews.get(i);
            final int index = i;
            frameLayout.setViewPopulator(new DMLazyLoadFrameLayout.ViewPopulator() {
                @Override
                public void populate() {
                    NetImageView imageView = (NetImageView) frameLayout.getInnerView();

                    GroupFeaturePo groupFeature = item.groupFeature;
                    // Containers are reused across setData calls, so the else branch must reset
                    // background and padding. Otherwise a tile would keep the group styling of an
                    // earlier item.
                    if (groupFeature != null && groupFeature.showHoleBar) {
                        frameLayout.setBackgroundResource(R.drawable.home_page_group_feature_bg);
                        imageView.setPadding(0, 0, 1, 1);
                    } else {
                        frameLayout.setBackgroundResource(0);
                        imageView.setPadding(0, 0, 0, 0);
                    }
                    imageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
                    // The item is kept as the tag of the clicked view, which is what onItemClick
                    // receives.
                    imageView.setTag(item);
                    imageView.setImageUrl(item.spImgUrl,
                            index % 4 == 0 ? largeWidth : smallWidth,
                            index % 4 == 0 ? largeHeight : smallHeight);
                    imageView.setOnClickListener(HomePageListItemU1D3ActivityFloor.this);
                }
            });
        }
    }
}

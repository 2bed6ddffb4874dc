/*
 * Shows a multi-image carousel on the home page over an optional full-width background image.
 * initViews clears the parent's content and stacks a background NetImageView and a
 * BannerPagerView, both created with the same params. setData picks the pager height from the
 * config's ratio or its type, shows or hides the background, and passes subConfigList with
 * businessInfo to the pager. startAutoPlay and stopAutoPlay only forward to the pager.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.homepage.GroupFeaturePo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.views.homepage.views.BannerPagerView;

import java.util.List;

/**
 * @desc 首页-多图轮播楼层
 */
public class HomePageListItemBannerMoreFloor extends HomePageListItemView{
    private int bannerWidth;
    private int pagerHeight;
    private BannerPagerView pagerView;
    private NetImageView bgImageView;
    private int bgHeight;
    private int bgWidth;

    public HomePageListItemBannerMoreFloor(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        clearContent();
        // The banner is the screen width minus dp2px(20), while the background spans the full
        // screen width.
        bannerWidth = AndroidUtil.getScreenWidth(context) - AndroidUtil.dp2px(context, 20);
        //默认的
        pagerHeight = computePagerHeight(19);
        bgWidth = AndroidUtil.getScreenWidth(context);
        bgHeight = pagerHeight + AndroidUtil.dp2px(context, 6);
        // The same params object sizes both the background and the pager, so both start at
        // bgHeight.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bgWidth, bgHeight);
        bgImageView = new NetImageView(getContext());
        bgImageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        addContentView(bgImageView, params);
        pagerView = new BannerPagerView(getContext());
        addContentView(pagerView, params);
    }


    private int computePagerHeight(int type) {
        // Type 19 uses a 375 by 165 reference and type 24 uses 375 by 115; any other type returns
        // 0.
        if (type == 19) {
            return scaleByRatio(375, 165, bannerWidth);
        } else if (type == 24) {
            return scaleByRatio(375, 115, bannerWidth);
        }
        return 0;
    }

    private void setPagerViewHeight(int height) {
        if (pagerHeight == height) {
            return;
        }
        pagerHeight = height;
        // On a change the pager view gets the pager height plus dp2px(10); with an unknown type
        // and no ratio the height is 0, so the pager becomes dp2px(10) tall.
        bgHeight = pagerHeight + AndroidUtil.dp2px(getContext(), 10);
        FrameLayout.LayoutParams pagerViewLayoutParams = (FrameLayout.LayoutParams) pagerView.getLayoutParams();
        pagerViewLayoutParams.height = bgHeight;
        pagerView.setLayoutParams(pagerViewLayoutParams);
    }

    /**
     * 开始轮播
     */
    public void startAutoPlay() {
        pagerView.startAutoScroll();
    }

    /**
     * 停止轮播
     */
    public void stopAutoPlay() {
        pagerView.stopAutoScroll();
    }


    public void setData(IndexConfigPo config) {
        int childViewHeight;
        GroupFeaturePo iconGroupFeature = config.groupFeature;
        boolean contains = iconGroupFeature != null;
        // A positive ratio wins over the type: with bannerWidth 1040 and a ratio of 0.5 the height
        // is 520.
        if (contains && iconGroupFeature.heightWideRatio > 0.0f) {
            childViewHeight = Float.valueOf(bannerWidth * iconGroupFeature.heightWideRatio).intValue();
        } else {
            childViewHeight = computePagerHeight(config.type);
        }
        setPagerViewHeight(childViewHeight);

        // The background appears only when showBgImg is set and the URL is non-empty; otherwise it
        // is GONE and takes no space.
        if (config.showBgImg && !TextUtils.isEmpty(config.bgImgUrl)) {
            bgImageView.setVisibility(VISIBLE);
            bgImageView.setImageUrl(config.bgImgUrl, bgWidth, bgHeight);
        } else {
            bgImageView.setVisibility(GONE);
        }
        List<IndexConfigPo> subConfigList = config.subConfigList;
        // With no sub-configs the pager keeps the items it already had.
        if (subConfigList != null && subConfigList.size() > 0) {
            pagerView.setData(subConfigList, businessInfo);
        }
    }
}

/*
 * Shows one banner image, taken from the first sub-config of a floor config, on top of an optional
 * full-width background image. initViews fixes the banner width from the screen and a default
 * height, then creates both image views and adds them as content. setData resizes both views to
 * the banner's height-to-width ratio through setChildViewHeight, loads the image with rounded
 * corners and registers the click. It then shows or hides the background through setBannerBgView.
 * The heights kept in itemHeight and bgImageHeight are shared by these calls and are also passed
 * to the image loaders as request sizes.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.homepage.GroupFeaturePo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.views.RoundImageView;

import java.util.List;

/**
 * Banner floor item
 */
public class HomePageListItemBannerSingleFloor extends HomePageListItemView implements View.OnClickListener {

    private RoundImageView bannerImageView;
    private NetImageView bgImageView;

    private int itemWidth;
    private int itemHeight;
    private int bgImageWidth;
    private int bgImageHeight;
    private int cornerRadius;

    public HomePageListItemBannerSingleFloor(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Shows the background only when the config asks for it and has a non-empty URL; otherwise it
     * is GONE, so it takes no space in the frame.
     */
    private void setBannerBgView(IndexConfigPo po) {
        if (po.showBgImg && !StringUtil.isEmpty(po.bgImgUrl)) {
            bgImageView.setVisibility(View.VISIBLE);
            bgImageView.setImageUrl(po.bgImgUrl, bgImageWidth, bgImageHeight);
        } else {
            bgImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Skips the work when the height is unchanged. This is the case whenever setData falls back to
     * the default ratio, because initViews used the same scaleByRatio call.
     */
    private void setChildViewHeight(int itemRealHeight) {
        if (itemHeight == itemRealHeight) {
            return;
        }
        // 设定广告图高度
        itemHeight = itemRealHeight;
        FrameLayout.LayoutParams childParams = (FrameLayout.LayoutParams) bannerImageView.getLayoutParams();
        childParams.height = itemHeight;
        bannerImageView.setLayoutParams(childParams);

        // 设定广告图背景高度
        bgImageHeight = itemRealHeight + AndroidUtil.dp2px(getContext(), 6);
        FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams) bgImageView.getLayoutParams();
        bgParams.height = bgImageHeight;
        bgImageView.setLayoutParams(bgParams);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);

        clearContent();

        // For example, on a 1080px-wide screen where 20dp is 60px, itemWidth is 1020. bgImageWidth
        // below adds the 20dp back, so the background spans the whole screen and the banner's 10dp
        // side margins center it.
        itemWidth = AndroidUtil.getScreenWidth(context) - AndroidUtil.dp2px(context, 20);
        itemHeight = scaleByRatio(375, 115, itemWidth);
        cornerRadius = AndroidUtil.dp2px(getContext(), 8);
        bgImageWidth = itemWidth + AndroidUtil.dp2px(getContext(), 20);
        bgImageHeight = itemHeight + AndroidUtil.dp2px(getContext(), 6);

        bgImageView = new NetImageView(context);
        bgImageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);

        bannerImageView = new RoundImageView(context);
        bannerImageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        FrameLayout.LayoutParams dislayParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
        dislayParams.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        dislayParams.rightMargin = AndroidUtil.dp2px(getContext(), 10);
        dislayParams.topMargin = AndroidUtil.dp2px(getContext(), 3);
        dislayParams.bottomMargin = AndroidUtil.dp2px(getContext(), 3);

        // The background is added first so the banner draws above it.
        addContentView(bgImageView, new FrameLayout.LayoutParams(bgImageWidth, bgImageHeight));
        addContentView(bannerImageView, dislayParams);
    }

    @Override
    public void onClick(View v) {
        super.onItemClick(v);
    }

    public void setData(IndexConfigPo indexConfigPo) {
        List<IndexConfigPo> subConfigList = indexConfigPo.subConfigList;
        // Only the first sub-config is used. With a null or empty list the banner keeps its
        // previous image and height, but the background is still updated from the parent config.
        if (subConfigList != null && subConfigList.size() > 0) {
            IndexConfigPo banner0 = subConfigList.get(0);
            GroupFeaturePo groupFeature = banner0.groupFeature;
            int itemRealHeight = 0;
            // A positive heightWideRatio overrides the default. For example, ratio 0.5 with
            // itemWidth 1020 gives 510, and intValue truncates any fraction toward zero.
            if (groupFeature != null && groupFeature.heightWideRatio > 0) {
                itemRealHeight = Float.valueOf(itemWidth * groupFeature.heightWideRatio).intValue();
            } else {
                itemRealHeight = scaleByRatio(375, 115, itemWidth);
            }
            // 设定view高度
            setChildViewHeight(itemRealHeight);

            // Stores banner0 on the same view that is passed to onClick and on to onItemClick.
            bannerImageView.setTag(banner0);
            bannerImageView.setRadius(cornerRadius);
            // Reads itemHeight after setChildViewHeight has updated it, so the requested image
            // size matches the new layout height.
            bannerImageView.setImageUrl(banner0.spImgUrl, itemWidth, itemHeight, NetImageView.NetImageType.DEFAULT_SQUARE_150);
            bannerImageView.setOnClickListener(this);
        }

        //设置背景图
        setBannerBgView(indexConfigPo);
    }
}

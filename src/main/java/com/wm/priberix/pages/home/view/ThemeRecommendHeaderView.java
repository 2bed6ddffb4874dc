/*
 * Builds a banner header for the theme recommendation page in code. Every height is scaled from a
 * 375-unit-wide design to the screen width. A network banner image fills the top, a fixed
 * commodity graphic overlays it from the top edge, and a download graphic sits near the bottom.
 * The container is 12dp taller than the banner. setData only swaps the banner image URL.
 */
package com.wm.priberix.pages.home.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.addon.AddOnItemBean;

public class ThemeRecommendHeaderView extends RelativeLayout {
    private NetImageView bannerImage;
    private int bannerHeight;
    private int screenWidth;
    
    public ThemeRecommendHeaderView(Context context) {
        super(context);
        
        init(context);
    }
    
    private void init(Context context) {
        screenWidth = AndroidUtil.getScreenWidth(context);
        // For a 1080px screen, 215 × 1080 / 375 = 619.2, which is truncated to 619.
        bannerHeight = scaleHeight(375, 215, screenWidth);
        
        // The extra 12dp below the banner shows the gray background.
        setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, bannerHeight+AndroidUtil.dp2px(getContext(), 12)));
        setBackgroundColor(Color.parseColor("#f5f5f5"));
        
        bannerImage = new NetImageView(context);
        bannerImage.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams bannerImageLp = new RelativeLayout.LayoutParams(screenWidth, bannerHeight);
        addView(bannerImage, bannerImageLp);
        
        ImageView commodity = new ImageView(getContext());
        commodity.setScaleType(ImageView.ScaleType.FIT_XY);
        commodity.setImageResource(R.drawable.theme_recommend_banner_commodity);
        // Aligned to the top, so the graphic is drawn over the upper part of the banner; at 1080px
        // wide it is 455px tall.
        int commodityHeight = scaleHeight(375, 158, screenWidth);
        RelativeLayout.LayoutParams commodityLp = new RelativeLayout.LayoutParams(screenWidth, commodityHeight);
        commodityLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(commodity, commodityLp);
        
        ImageView dmarketDownLoad = new ImageView(getContext());
        dmarketDownLoad.setScaleType(ImageView.ScaleType.FIT_XY);
        dmarketDownLoad.setImageResource(R.drawable.theme_recommend_banner_dmarket_download);
        int dmarketDownLoadHeight = scaleHeight(375, 56, screenWidth);
        RelativeLayout.LayoutParams dmarketDownLoadLp = new RelativeLayout.LayoutParams(screenWidth, dmarketDownLoadHeight);
        dmarketDownLoadLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Anchored 11dp above the container's bottom, which puts it partly over the banner's lower
        // edge; at 1080px wide it is 161px tall.
        dmarketDownLoadLp.bottomMargin = AndroidUtil.dp2px(getContext(), 11);
        addView(dmarketDownLoad, dmarketDownLoadLp);
    }

    /**
     * data must not be null; the banner is requested at screen width by bannerHeight.
     */
    public void setData(AddOnItemBean data){
        bannerImage.setImageUrl(data.imgUrl, screenWidth, bannerHeight);
    }

    /**
     * Keeps the aspect ratio by computing in double, then drops the fraction instead of rounding.
     */
    protected int scaleHeight(int oldWidth, int oldHeight, int newWidth){
        return Double.valueOf((double) oldHeight * newWidth / oldWidth).intValue();
    }
}

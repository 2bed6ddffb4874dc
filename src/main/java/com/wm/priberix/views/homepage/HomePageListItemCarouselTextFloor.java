/*
 * A home-page floor that shows a full-width background image with an inset pill-shaped bar on top
 * of it. The bar holds a category icon and an auto-scrolling strip of keyword/remark pairs.
 * initViews sizes every view from the screen width. setData fills the bar from the config's
 * sub-list, or collapses the floor to zero height when that list is empty. The sub-list is kept so
 * that a tap on a strip position can be routed through HomePageGotoManager to the matching config
 * entry.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.cart.KeyValue;
import com.wm.priberix.business.dto.homepage.GroupFeaturePo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.views.homepage.carousel.AutoScrollHorizontalView;

import java.util.ArrayList;
import java.util.List;

public class HomePageListItemCarouselTextFloor extends HomePageListItemView {
    /**
     * Set once in initViews: the width is the screen width, and the height comes from
     * scaleByRatio(375, 41, bgWidth). showContainer reuses the height, and the background image
     * request uses both values.
     */
    private int bgWidth;
    private int bgHeight;
    private NetImageView bgImageView;
    // 图标图片
    private NetImageView iconImageView;
    private AutoScrollHorizontalView scrollView;
    /**
     * Assigned only by setData when the list is non-empty. The click listener reads it to turn a
     * strip position into a config entry. A later empty update leaves it unchanged.
     */
    private List<IndexConfigPo> subConfigList;

    public HomePageListItemCarouselTextFloor(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The radius passed in is half the bar height, so both short ends become semicircles. The fill
     * is always the same light grey.
     */
    private GradientDrawable createRoundedBg(int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(0xffF6F6F6);
        return gradientDrawable;
    }

    /**
     * Collapses the floor by setting a zero height instead of changing visibility. The cast
     * assumes contentLayout sits in a LinearLayout.
     */
    private void hideContainer() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.height = 0;
        contentLayout.setLayoutParams(lp);
    }

    private void showContainer() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.height = bgHeight;
        contentLayout.setLayoutParams(lp);
    }

    /**
     * The background shows only when showBgImg is true and the URL is non-empty. The image is
     * requested at the full bgWidth × bgHeight size, and FIT_XY stretches it to that box.
     */
    public void setCarouselBgView(IndexConfigPo indexConfigPo) {
        if (indexConfigPo.showBgImg && !StringUtil.isEmpty(indexConfigPo.bgImgUrl)) {
            bgImageView.setVisibility(View.VISIBLE);
            bgImageView.setImageUrl(indexConfigPo.bgImgUrl, bgWidth, bgHeight);
        } else {
            bgImageView.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty sub-list collapses the floor and returns before any other view is touched.
     * Otherwise the icon falls back to the loading placeholder, the strip is rebuilt and
     * restarted, the background is updated, and the height is restored last.
     */
    public void setData(IndexConfigPo indexConfigPo) {
        List<IndexConfigPo> datas = indexConfigPo.subConfigList;
        if (datas == null || datas.size() <= 0) {
            hideContainer();
            return;
        }
        this.subConfigList = indexConfigPo.subConfigList;
        GroupFeaturePo groupFeature = indexConfigPo.groupFeature;
        //类别图标
        if (groupFeature != null && !TextUtils.isEmpty(groupFeature.iconImgUrl)) {
            iconImageView.setImageUrl(groupFeature.iconImgUrl, ScreenDimens.getInstance().dp60,
                    ScreenDimens.getInstance().dp20, R.drawable.priberix_img_loading);

        } else {
            iconImageView.setImageResource(R.drawable.priberix_img_loading);
        }
        //轮播文字
        List<KeyValue> data = new ArrayList<>();
        for (IndexConfigPo config : indexConfigPo.subConfigList) {
            data.add(new KeyValue(config.keyword, config.remark));
        }
        scrollView.setKeyValues(data);
        scrollView.start();
        setCarouselBgView(indexConfigPo);
        showContainer();
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        // Every other size in this floor is derived from this screen width.
        bgWidth = AndroidUtil.getScreenWidth(getContext());
        bgHeight = scaleByRatio(375, 41, bgWidth);
        bgImageView = new NetImageView(getContext());
        bgImageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        addContentView(bgImageView, new FrameLayout.LayoutParams(bgWidth, bgHeight));
        // The bar is inset 10dp on the left and 3dp from the top. It is 20dp narrower and 6dp
        // shorter than the background, which leaves it centred with equal margins.
        int childW = bgWidth - AndroidUtil.dp2px(getContext(), 20);
        int childH = bgHeight - AndroidUtil.dp2px(getContext(), 6);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(childW, childH);
        lp.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        lp.topMargin = AndroidUtil.dp2px(getContext(), 3);

        // The layout is inflated with no parent and then attached through addContentView with the
        // inset params.
        View inflate = inflate(getContext(), R.layout.home_page_banner_carousel_text, null);
        iconImageView = inflate.findViewById(R.id.title_image);
        scrollView = inflate.findViewById(R.id.scroll_view);
        addContentView(inflate, lp);
        inflate.setBackground(createRoundedBg(childH / 2));
        scrollView.setOnItemClickListener(new AutoScrollHorizontalView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Stays null until the first non-empty setData, so taps that arrive before then
                // are ignored.
                if (subConfigList != null) {
                    HomePageGotoManager.getInstance().handleGotoWithInfo(subConfigList.get(position), businessInfo);
                }
            }
        });
    }


}

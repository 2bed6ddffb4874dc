/*
 * Hosts an auto-scrolling image carousel with a dot indicator along its bottom. setData loads the
 * entries into a BannerPagerAdapter, attaches it, binds the indicator and starts scrolling; a page
 * tap looks up the entry at that position and hands it, with the stored BusinessInfo, to
 * HomePageGotoManager.
 */
package com.wm.priberix.views.homepage.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.views.homepage.HomePageGotoManager;
import com.wm.priberix.views.homepage.carousel.AutoScrollViewPager;
import com.wm.priberix.views.homepage.carousel.BannerPagerAdapter;
import com.wm.priberix.views.homepage.carousel.CirclePageIndicator;

import java.util.List;

public class BannerPagerView extends RelativeLayout {

    /**
     * Set by setData and read at tap time, so clicks use the business info from the most recent
     * call.
     */
    private BusinessInfo businessInfo;
    private AutoScrollViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private BannerPagerAdapter pagerAdapter;

    public BannerPagerView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        viewPager = new AutoScrollViewPager(getContext());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageIndicator = new CirclePageIndicator(getContext());
        // The selected dot is opaque white, the others translucent white, with no outline.
        pageIndicator.setFillColor(Color.parseColor("#FFFFFFFF"));
        pageIndicator.setPageColor(Color.parseColor("#44FFFFFF"));
        pageIndicator.setStrokeWidth(0);
        pageIndicator.setSnap(true, true,
                AndroidUtil.dp2px(getContext(), 8),
                AndroidUtil.dp2px(getContext(), 2),
                AndroidUtil.dp2px(getContext(), 4));
        pageIndicator.setRight(true);
        pageIndicator.setPadding(AndroidUtil.dp2px(getContext(), 10), 0, AndroidUtil.dp2px(getContext(), 16), 0);
        LayoutParams pageIndicatorParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pageIndicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        pageIndicatorParams.bottomMargin = AndroidUtil.dp2px(getContext(), 16);
        addView(pageIndicator, pageIndicatorParams);
        pagerAdapter = new BannerPagerAdapter(getContext());
        // The adapter is created here, before any data, so the listener can refer to it; setData
        // fills it later.
        viewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(AutoScrollViewPager viewPager, int position) {
                IndexConfigPo item = pagerAdapter.getItem(position);
                HomePageGotoManager.getInstance().handleGotoWithInfo(item, businessInfo);
            }
        });
    }

    public void setData(List<IndexConfigPo> list, BusinessInfo businessInfo) {
        this.businessInfo = businessInfo;
        // The adapter gets its data before it is attached, and the indicator is bound only after
        // the pager has an adapter.
        pagerAdapter.setData(list);
        viewPager.setAdapter(pagerAdapter);

        pageIndicator.setViewPager(viewPager);
        viewPager.setScrollFactgor(1.0);

        // list must be non-null; a limit of its size plus one keeps every page alive off screen.
        viewPager.setOffscreenPageLimit(list.size() + 1);
        viewPager.startAutoScroll(4000);
        viewPager.setCurrentItem(0);
        // With zero or one page the dots are hidden, since there is nothing to switch between.
        pageIndicator.setVisibility(pagerAdapter.getCount() <= 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Resume or pause the pager's scrolling without rebinding any data.
     */
    public void startAutoScroll() {
        viewPager.startAutoScroll();
    }

    public void stopAutoScroll() {
        viewPager.stopAutoScroll();
    }

}

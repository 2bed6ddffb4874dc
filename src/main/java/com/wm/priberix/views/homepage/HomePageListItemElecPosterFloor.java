/*
 * A floor that shows a tabbed ViewPager of poster pages, backed by ElecPosterPagerAdapter, inside
 * a margined container over a shadow view. setData passes the sub-configs and order number to the
 * adapter and rebuilds the tabs with the adapter's custom views. An empty list collapses the
 * floor. The pager and content heights are set only through the public setPagerHeight, which
 * nothing in this class calls.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.google.android.material.tabs.TabLayout;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.views.homepage.adapter.ElecPosterPagerAdapter;

import java.util.List;

public class HomePageListItemElecPosterFloor extends HomePageListItemView {

    private ElecPosterPagerAdapter pagerAdapter;

    @BindView(R.id.elec_poster_container)
    LinearLayout mContainer;
    @BindView(R.id.elec_poster_shadow)
    View mShadowView;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.pager)
    ViewPager mViewPager;

    public HomePageListItemElecPosterFloor(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The same margins as the single content floor: 2dp top, 10dp sides and 8dp bottom.
     */
    private void applyContainerMargins() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
        lp.topMargin = AndroidUtil.dp2px(getContext(), 2);
        lp.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        lp.rightMargin = AndroidUtil.dp2px(getContext(), 10);
        lp.bottomMargin = AndroidUtil.dp2px(getContext(), 8);
        mContainer.setLayoutParams(lp);
    }

    private void applyShadowStyle() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mShadowView.getLayoutParams();
        lp.leftMargin = AndroidUtil.dp2px(getContext(), 5);
        lp.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        mShadowView.setLayoutParams(lp);
        mShadowView.setBackground(getResources().getDrawable(R.drawable.priberix_bg_index_cart));
    }

    /**
     * setupWithViewPager creates one tab per adapter page, and each tab is then given the
     * adapter's custom view. This must run after the adapter has its data, or the tab count will
     * be stale.
     */
    private void setupTabs() {
        mViewPager.setCurrentItem(0);
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        FrameLayout.inflate(context, R.layout.home_page_floor_elec_poster_view, contentLayout);
        ButterKnife.bind(this, this);

        applyContainerMargins();
        applyShadowStyle();

        pagerAdapter = new ElecPosterPagerAdapter(getContext());
        mViewPager.setAdapter(pagerAdapter);
    }

    /**
     * Items are laid out three per row. (size + 2) / 3 rounds the row count up. For example, 7
     * items at 100px each give 3 rows, so the pager is 300px + 40dp and the content is a further
     * 60dp taller.
     */
    public void setPagerHeight(int size, int itemHeight) {
        int pagerContentHeight = ((size + 2) / 3) * itemHeight + AndroidUtil.dp2px(getContext(), 40);

        LinearLayout.LayoutParams pagerLp = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
        pagerLp.height = pagerContentHeight;
        mViewPager.setLayoutParams(pagerLp);

        LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLp.height = pagerContentHeight + AndroidUtil.dp2px(getContext(), 60);
        contentLayout.setLayoutParams(contentLp);

        titleLayout.setVisibility(VISIBLE);
    }

    /**
     * Collapses the content to zero height and hides the title. Being public, callers outside
     * setData can also use it.
     */
    public void hideContainer() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.height = 0;
        contentLayout.setLayoutParams(lp);

        titleLayout.setVisibility(GONE);
    }

    public void setData(IndexConfigPo indexConfigPo) {
        List<IndexConfigPo> datas = indexConfigPo.subConfigList;
        if (datas == null || datas.isEmpty()) {
            hideContainer();
            return;
        }

        bindItems(indexConfigPo.subConfigList, indexConfigPo.orderParentNo);

        //设置mViewPager缓存界面数，使所有界面在第一次进控件时就实例化
        mViewPager.setOffscreenPageLimit(indexConfigPo.subConfigList.size() - 1);
    }

    /**
     * The adapter also receives this floor and the order number along with the items.
     */
    private void bindItems(List<IndexConfigPo> items, long orderNo) {
        pagerAdapter.setData(items, this, orderNo);
        setupTabs();
    }
}

/*
 * Shows a tabbed pager with a NewMTTradeDetailView and a NewMTChargeDetailView under a tab strip,
 * titled by fragmentNames in the same order as mViewList. onPageInit builds both views once and
 * wires the adapter, the strip and the back button. onPageWillForwardToMe then reloads both views
 * each time the page is shown, so it depends on onPageInit having run first.
 */
package com.wm.priberix.pages.mine.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.priberix.framework.BasePage;
import com.priberix.framework.views.CustomActionBar;
import com.wm.priberix.views.common.PagerSlidingTabStrip;
import com.wm.priberix.views.order.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class DMNewMTTradeDetailPage extends BasePage implements CustomActionBar.BackListener, ViewPager.OnPageChangeListener {
    private CustomActionBar mCustomActionBar;
    private PagerSlidingTabStrip mSlidingTabStrip;
    private CustomViewPager mViewPager;
    /**
     * Its length is the pager's page count, so it must keep the same size and order as mViewList.
     */
    private final String[] fragmentNames = {"消费记录", "充值记录"};
    private List<View> mViewList;
    private NewMTTradeDetailView mtTradeDetailView;
    private NewMTChargeDetailView mtChargeDetailView;

    public DMNewMTTradeDetailPage(Context context) {
        super(context);
    }

    @Override
    public void back() {
        backward();
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        mViewList = new ArrayList<View>();
        mtTradeDetailView = new NewMTTradeDetailView(getContext());
        mtChargeDetailView = new NewMTChargeDetailView(getContext());
        mViewList.add(mtTradeDetailView);
        mViewList.add(mtChargeDetailView);

        mViewPager.setAdapter(new TradeDetailPagerAdapter());
        mSlidingTabStrip.setViewPager(mViewPager);
        mCustomActionBar.setBackListener(this);
        // The listener goes on the strip rather than the pager, and all three page-change
        // callbacks below are empty.
        mSlidingTabStrip.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the pre-built views. instantiateItem adds a view and returns it as its own key, which
     * is why isViewFromObject can compare by identity. destroyItem only detaches the view, so the
     * same instance is added again later.
     */
    class TradeDetailPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public int getCount() {
            return fragmentNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentNames[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    @Override
    public void onPageWillForwardToMe() {
        super.onPageWillForwardToMe();
        // Both tabs load, not only the visible one; 3 is passed to loadRecords as is.
        mtTradeDetailView.loadRecords(3);
        mtChargeDetailView.loadData();
    }
}

/*
 * Loads the focus tabs from requestUrl once at init, builds one tab view and one pager view for
 * each supported tab, and keeps the selected pager view's show and hide calls in step with both
 * tab changes and the page's own visibility. tabInfos, tabViews and pagerViews are parallel lists
 * that share one index, and unsupported tabs are left out of all three, so the indices stay
 * aligned. Tab clicks and swipes reach selectTab through the pager's page-change listener.
 * pageVisible, set by onPageDidShown and onPageDidHidden, decides whether a pager view is shown
 * and tracked at once or only when the page next shows.
 */
package com.wm.priberix.pages.focus;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.gacommon.base.UrlEncoder;
import com.wm.priberix.business.dto.focus.FocusTabInfo;
import com.wm.priberix.business.dto.focus.FocusTabPo;
import com.wm.priberix.pages.focus.view.FocusBusinessActivityView;
import com.wm.priberix.pages.focus.view.FocusBusinessBaseView;
import com.wm.priberix.pages.focus.view.FocusBusinessNativeView;
import com.wm.priberix.pages.focus.view.FocusBusinessShowView;
import com.wm.priberix.pages.focus.view.FocusBusinessTabView;
import com.wm.priberix.pages.focus.view.FocusNavBarView;
import com.wm.priberix.pages.main.MainBasePage;

import java.util.ArrayList;
import java.util.List;

/**
 * The focus (community) main tab: a nav bar with the user's avatar and an icon link, a row of
 * tabs and one pager page per tab, chosen by the tab's resource type: native content floors, an
 * H5 page, or the show feed. The tabs come from GET requestUrl (escaped, a URL parameter).
 */
public class DMFocusPage extends MainBasePage {

    private static final String TAG = "DMFocusPage";

    /**
     * Arrives escaped and is unescaped once in onPageInit; when it is empty, no request is made.
     */
    public String requestUrl;

    // views, by XML tag
    private FocusNavBarView mNavBarView;
    private LinearLayout mTabLayout;
    private ViewPager mViewPager;

    private final List<FocusTabInfo> tabInfos = new ArrayList<>();
    private final List<FocusBusinessTabView> tabViews = new ArrayList<>();
    private final List<FocusBusinessBaseView> pagerViews = new ArrayList<>();
    /**
     * -1 means no tab is selected; each bind resets it.
     */
    private int currentIndex = -1;
    /**
     * Stays false until onPageDidShown.
     */
    private boolean pageVisible;

    public DMFocusPage(Context context) {
        super(context);
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // Must come before loadTabs, which uses the unescaped value.
        requestUrl = UrlEncoder.unescape(requestUrl);
        mViewPager.setAdapter(new FocusPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Both swipes and the setCurrentItem calls made by tab clicks arrive here.
                selectTab(position);
            }
        });
        loadTabs();
    }

    private void loadTabs() {
        if (TextUtils.isEmpty(requestUrl)) {
            DMLog.d(TAG, "no requestUrl, no tabs");
            return;
        }
        RequestManager.getInstance().get(requestUrl, FocusTabPo.class, new RequestListener<FocusTabPo>() {
            @Override
            public void onSuccess(FocusTabPo po) {
                dismissLoadingDialog();
                // A null response leaves any existing tabs as they are.
                if (po != null) {
                    bindTabs(po);
                }
            }

            @Override
            public void onError(String code, String message) {
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(message)) {
                    showAlertToast(message);
                }
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
            }
        });
    }

    private void bindTabs(FocusTabPo po) {
        mNavBarView.setData(po.leftIcon, po.rightIcon);
        mNavBarView.updateUserInfo();
        // All three lists and the tab row are emptied, so a second bind rebuilds the tabs instead
        // of appending to them.
        tabInfos.clear();
        tabViews.clear();
        pagerViews.clear();
        mTabLayout.removeAllViews();
        // Reset so that the selectTab(0) after binding is not skipped as already current.
        currentIndex = -1;
        if (po.tabs != null) {
            for (final FocusTabInfo info : po.tabs) {
                FocusBusinessBaseView pagerView = createPagerView(info);
                if (pagerView == null) {
                    continue;
                }
                // The index is taken before the add and is captured by the click listener. Skipped
                // types leave no gaps: tabs of types 1, 9 and 2 get indices 0 and 1.
                final int index = tabInfos.size();
                tabInfos.add(info);
                pagerViews.add(pagerView);
                FocusBusinessTabView tabView = new FocusBusinessTabView(getContext());
                tabView.setData(info);
                // A click only moves the pager; the selection itself happens in onPageSelected.
                tabView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                tabViews.add(tabView);
                mTabLayout.addView(tabView);
                pagerView.setData(info);
            }
        }
        // getItemPosition returns POSITION_NONE, so this rebuilds every pager page.
        mViewPager.getAdapter().notifyDataSetChanged();
        if (!pagerViews.isEmpty()) {
            // When the pager already sits at 0, no page-selected callback may come, so
            // selectTab(0) is called directly; a second call for the same index is ignored.
            mViewPager.setCurrentItem(0, false);
            selectTab(0);
        }
    }

    /**
     * 1: native floors, 2: H5, 3: show feed; other types get no page.
     */
    private FocusBusinessBaseView createPagerView(FocusTabInfo info) {
        // Any resource type other than these three returns null, and bindTabs then skips that tab.
        switch (info.resourceType) {
            case FocusTabInfo.TAB_TYPE_NATIVE:
                return new FocusBusinessNativeView(getContext());
            case FocusTabInfo.TAB_TYPE_H5:
                return new FocusBusinessActivityView(getContext(), this);
            case FocusTabInfo.TAB_TYPE_SHOW:
                return new FocusBusinessShowView(getContext());
            default:
                return null;
        }
    }

    private void selectTab(int index) {
        // Indexes out of range, or the one already current, are ignored.
        if (index < 0 || index >= pagerViews.size() || index == currentIndex) {
            return;
        }
        // The old view is told it was hidden only if it was being shown, which needs the page to
        // be visible.
        if (currentIndex >= 0 && currentIndex < pagerViews.size() && pageVisible) {
            pagerViews.get(currentIndex).onDidHidden();
        }
        currentIndex = index;
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == index);
        }
        // While the page is hidden, only the index and the tab highlight change; onPageDidShown
        // shows the view later.
        if (pageVisible) {
            FocusBusinessBaseView view = pagerViews.get(index);
            view.onWillBeShown();
            view.onDidShown();
            view.trackExposure();
        }
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        pageVisible = true;
        // The user info is refreshed each time the page is shown.
        mNavBarView.updateUserInfo();
        if (currentIndex >= 0 && currentIndex < pagerViews.size()) {
            FocusBusinessBaseView view = pagerViews.get(currentIndex);
            view.onWillBeShown();
            view.onDidShown();
            view.trackExposure();
        }
    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
        pageVisible = false;
        // Only the current pager view gets the hidden call; the others were already hidden when
        // they stopped being current.
        if (currentIndex >= 0 && currentIndex < pagerViews.size()) {
            pagerViews.get(currentIndex).onDidHidden();
        }
    }

    @Override
    public View getActionBarView() {
        return mNavBarView;
    }

    /**
     * Hands out views that were built ahead of time in pagerViews instead of creating them, so the
     * pager's page count follows that list.
     */
    private class FocusPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pagerViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = pagerViews.get(position);
            // A view that still has a parent is not added again; adding a view that already has a
            // parent throws.
            if (view.getParent() == null) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every page counts as changed, so notifyDataSetChanged drops and re-adds the views
            // after tabs are rebuilt.
            return POSITION_NONE;
        }
    }
}

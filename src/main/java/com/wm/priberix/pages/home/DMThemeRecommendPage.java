/*
 * Shows a set of theme-recommendation pages in a ViewPager with a TabLayout strip, under a custom
 * action bar whose header fades in and whose icons switch between white and dark sets. On first
 * show it posts a ThemeRecommendParam request. A non-empty theme list goes to the pager adapter,
 * the tab for the requested themeId is chosen, tabs get custom views and the strip scrolls to
 * center that tab; an empty or failed result brings up an EmptyView instead. EventBus delivers
 * cart-add and alpha-change events, which are handled only while the page is in front.
 * mSelectedPagerPosition is shared between loading, tab setup and page-change tracking.
 */
package com.wm.priberix.pages.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.module.event.BaseEvent;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.google.android.material.tabs.TabLayout;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.ThemeRecommendInfo;
import com.wm.priberix.business.dto.ThemeRecommendInfoPo;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.event.ChangeAlphaEvent;
import com.wm.priberix.business.http.param.home.ThemeRecommendParam;
import com.wm.priberix.pages.home.adapter.ThemeRecommendPagerAdapter;
import com.wm.priberix.pages.home.view.ThemeRecommendTabView;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DMThemeRecommendPage extends BasePage {

    public static final String TAG = DMThemeRecommendPage.class.getSimpleName();

    /**
     * Goes into the request and the pager adapter. themeId below is matched against each loaded
     * theme's id to pick the starting tab.
     */
    public int businessType;
    public String themeId;
    private RelativeLayout mCustomActionBar;
    private FrameLayout mCustomActionBarContainer;
    private ImageView mShopcartImage;
    private ImageView mBackImage;
    private ImageView mTitleImage;
    private TextView mShopcartCount;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private ThemeRecommendPagerAdapter mPagerAdapter;
    private View mShopcartView;
    private View mHeaderView;
    /**
     * True between onPageDidShown and onPageDidHidden. Events that arrive while it is false are
     * dropped, and the cart count is refreshed on the next show instead.
     */
    private boolean isPageFront;
    private EmptyView mEmptyView;
    /**
     * Index of the selected theme. It starts at 0, is set from themeId after loading, and follows
     * page changes after that.
     */
    private int mSelectedPagerPosition;
    /**
     * Makes the request run only on the first show; later retries go through the empty view's
     * button.
     */
    private boolean isFirstLoad = true;

    public DMThemeRecommendPage(Context context) {
        super(context);
    }

    public static void actionToThemeRecommendPage(String pageStoreId, String pageVenderId, int businessType, String
            themeName, String themeId) {
        String recommendPagePath = "app://" + DMThemeRecommendPage.class.getSimpleName() + ""
                + "?pageStoreId=" + pageStoreId
                + "&pageVenderId=" + pageVenderId
                + "&businessType=" + businessType
                + "&themeName=" + themeName
                + "&themeId=" + themeId;
        HomePageGotoManager.getInstance().getNavigator().forward(recommendPagePath);
    }

    /**
     * Only the exact end values switch icons. 0 gives white icons with the status-bar dark font
     * off, and 1 gives dark icons with it on. Values in between change only the header's alpha and
     * leave the last icon set in place.
     */
    private void changeActionBarStyle(float alpha) {
        if (alpha == 0) {
            mBackImage.setImageResource(R.drawable.ic_back_white);
            mTitleImage.setImageResource(R.drawable.dm_theme_white_icon);
            mShopcartImage.setImageResource(R.drawable.ic_shopcart_white);
            changeTabLayoutTabColor(Color.WHITE);
            setStatusBarDarkFont(false);
        } else if (alpha == 1) {
            mBackImage.setImageResource(R.drawable.ic_nav_back);
            mTitleImage.setImageResource(R.drawable.dm_theme_black_icon);
            mShopcartImage.setImageResource(R.drawable.ic_shopcart_header_back);
            changeTabLayoutTabColor(Color.BLACK);
            setStatusBarDarkFont(true);
        }

        mHeaderView.setAlpha(alpha);
    }

    private void changeTabLayoutTabColor(int color) {
        final int tabCount = mTabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // Tabs with no custom view are skipped.
            if (tab != null && tab.getCustomView() != null) {
                ((ThemeRecommendTabView) tab.getCustomView()).setTabNameColor(color);
            }
        }
    }

    /**
     * If no theme id matches themeId, the selected position keeps its previous value (0 on first
     * load). The adapter receives the themes before setTabLayout, which takes the tab count and
     * tab views from it.
     */
    private void handleData(List<ThemeRecommendInfo> themes) {
        for (int i = 0; i < themes.size(); i++) {
            if (themes.get(i).id.equals(themeId)) {
                mSelectedPagerPosition = i;
                break;
            }
        }
        mPagerAdapter.setThemes(themes);
        setTabLayout();
    }

    private void loadData() {
        ApiParam param = new ThemeRecommendParam(pageStoreId, pageVenderId, businessType, 0);
        RequestManager.getInstance().post(BusinessApi.ThemeBuy.detailBannerUrl, param.toJsonString(),
                ThemeRecommendInfoPo.class, new RequestListener<ThemeRecommendInfoPo>() {
                    @Override
                    public void onSuccess(ThemeRecommendInfoPo response) {
                        // A null response, a null list and an empty list are all treated as no
                        // data.
                        if (response != null && response.themes != null && !response.themes.isEmpty()) {
                            setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                            handleData(response.themes);
                        } else {
                            setEmptyViewState(EmptyStatus.EMPTY);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        setEmptyViewState(EmptyStatus.LOAD_FAILED);
                    }

                    @Override
                    public void onLoading() {
                        setEmptyViewState(EmptyStatus.LOADING);
                    }
                });
    }

    /**
     * The header and its container are both set to 100dp plus the status-bar height, and the bar
     * itself is pushed down by the status-bar height. Before KitKat the status-bar part is 0. At
     * density 3 with a 72px status bar, both heights become 372px.
     */
    private void setActionBarHeight() {
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = AndroidUtil.getStatusBarHeight(getContext());
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mCustomActionBarContainer.getLayoutParams();
        lp.height = AndroidUtil.dp2px(getContext(), 50 * 2) + statusBarHeight;
        mCustomActionBarContainer.setLayoutParams(lp);

        FrameLayout.LayoutParams headerLp = (FrameLayout.LayoutParams) mHeaderView.getLayoutParams();
        headerLp.height = AndroidUtil.dp2px(getContext(), 50 * 2) + statusBarHeight;
        mHeaderView.setLayoutParams(headerLp);

        FrameLayout.LayoutParams actionbarLP = (FrameLayout.LayoutParams) mCustomActionBar.getLayoutParams();
        actionbarLP.topMargin = statusBarHeight;
        mCustomActionBar.setLayoutParams(actionbarLP);
        setStatusBarDarkFont(false);
    }

    /**
     * Positions outside the current tab range, for example before any tabs exist, are ignored.
     */
    private void setCurrentTabSelected() {

        if (mSelectedPagerPosition < 0 || mSelectedPagerPosition >= mTabLayout.getTabCount()) {
            return;
        }

        TabLayout.Tab tab = mTabLayout.getTabAt(mSelectedPagerPosition);
        if (tab != null && tab.getCustomView() != null) {
            tab.getCustomView().setSelected(true);
        }
    }

    /**
     * The view is made visible first for every status, and only LOAD_SUCCESS hides it again and
     * reveals the tabs and pager. The failure and empty cases both hide the content and apply the
     * dark icon set also used at alpha 1. Failure shows a retry button; empty shows none.
     */
    private void setEmptyViewState(EmptyStatus status) {
        mEmptyView.setVisibility(View.VISIBLE);
        switch (status) {
            case LOADING:
                mEmptyView.showLoading();
                break;
            case LOAD_SUCCESS:
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(GONE);
                mTabLayout.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                break;
            case LOAD_FAILED:
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                mTabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                mBackImage.setImageResource(R.drawable.ic_nav_back);
                mTitleImage.setImageResource(R.drawable.dm_theme_black_icon);
                mShopcartImage.setImageResource(R.drawable.ic_shopcart_header_back);
                setStatusBarDarkFont(true);

                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.getSubContentView().setVisibility(GONE);
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                break;
            case EMPTY:
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                mTabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                mBackImage.setImageResource(R.drawable.ic_nav_back);
                mTitleImage.setImageResource(R.drawable.dm_theme_black_icon);
                mShopcartImage.setImageResource(R.drawable.ic_shopcart_header_back);
                setStatusBarDarkFont(true);

                mEmptyView.setImage(R.drawable.ic_init_data);
                mEmptyView.setContent(R.string.recommend_no_data);
                mEmptyView.getSubContentView().setVisibility(GONE);
                mEmptyView.setButtonVisible(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The pager is moved to the chosen item before being linked to the tab layout. That page is
     * then refreshed, and every tab gets its custom view from the adapter.
     */
    private void setTabLayout() {
        mViewPager.setCurrentItem(mSelectedPagerPosition);
        mTabLayout.setupWithViewPager(mViewPager);
        mPagerAdapter.refreshPageAt(mSelectedPagerPosition);

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(mPagerAdapter.getTabView(i));
            }
        }

        // Posted so the tab widths have been measured. Each tab before the selected one adds its
        // width plus 24dp, the selected tab adds half of that, and half the screen width is
        // subtracted, which centers the selected tab; negative results clamp to 0. With 200px
        // tabs, 48px padding, selection 2 and a 1080px screen: 248 + 248 + 124 - 540 = 80, so the
        // strip scrolls 80px.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                int offset = 0;
                for (int i = 0; i <= mSelectedPagerPosition; i++) {
                    TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
                    if (tabAt != null && tabAt.getCustomView() != null) {
                        offset += i == mSelectedPagerPosition ?
                                (tabAt.getCustomView().getMeasuredWidth() + AndroidUtil.dp2px(getContext(), 12 * 2)) /
                                        2 : tabAt.getCustomView()
                                .getMeasuredWidth()
                                + AndroidUtil.dp2px(getContext(), 12 * 2);
                    }
                }

                offset = offset - AndroidUtil.getScreenWidth(getContext()) / 2;
                if (offset < 0) {
                    offset = 0;
                }
                mTabLayout.smoothScrollTo(offset, 0);
            }
        });
    }

    /**
     * A count of 0 hides the badge, 1 to 99 show the number, and any other count shows 99+; a
     * count of 150 displays as 99+.
     */
    private void updateCartCount() {
        int count = CartManager.getInstance(getContext()).getCartCount();
        if (count == 0) {
            mShopcartCount.setVisibility(GONE);
        } else {
            mShopcartCount.setVisibility(VISIBLE);
            if (count > 0 && count < 100) {
                mShopcartCount.setText(String.format("%1$s", count));
            } else {
                mShopcartCount.setText(String.format("%1$s+", "99"));
            }
        }
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    /**
     * Returns three views from HomePageGotoManager under the keys image, title and price.
     */
    @Override
    public Map<String, Object> magicMoveSet() {
        Map<String, Object> magicView = new HashMap<>();
        magicView.put("image", HomePageGotoManager.getInstance().getRootView());
        magicView.put("title", HomePageGotoManager.getInstance().getContentView());
        magicView.put("price", HomePageGotoManager.getInstance().getFooterView());
        return magicView;
    }

    public void onClickBack() {
        backward();
    }

    public void onClickShopcart() {
        getNavigator().forward("app://DMShopcartPage");
    }

    /**
     * Of the cart events, only those of type TYPE_ADD refresh the count; other cart event types
     * are ignored.
     */
    public void onEventMainThread(BaseEvent event) {
        if (isPageFront) {
            if (event instanceof CartUpdateEvent) {
                CartUpdateEvent updateEvent = (CartUpdateEvent) event;
                if (updateEvent.type == CartUpdateEvent.TYPE_ADD) {
                    updateCartCount();
                }
            } else if (event instanceof ChangeAlphaEvent) {
                changeActionBarStyle(((ChangeAlphaEvent) event).alpha);
            }
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the anim target set in onPageInit so it no longer points at this page's cart
        // view.
        Main.getInstance().setTargetAnimView(null);
    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
        isPageFront = false;
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        isPageFront = true;
        if (isFirstLoad) {
            isFirstLoad = false;
            loadData();
        }
        // Runs on every show, catching up on cart changes whose events were dropped while the page
        // was hidden.
        updateCartCount();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        setActionBarHeight();
        EventBus.getDefault().register(this);
        // Points Main's target anim view at this page's cart view until onPageDestroy resets it.
        Main.getInstance().setTargetAnimView(mShopcartView);

        mPagerAdapter = new ThemeRecommendPagerAdapter(getContext(), pageStoreId, pageVenderId, businessType);
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the new position so later tab setup uses it, marks its tab view selected
                // and asks the adapter to refresh that page.
                mSelectedPagerPosition = position;
                setCurrentTabSelected();
                mPagerAdapter.refreshPageAt(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The retry button reruns the same request, whose onLoading callback brings back the
        // loading state.
        mEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

    }
}

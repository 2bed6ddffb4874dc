/*
 * A bottom navigation bar that builds its tabs from a store's menu data (MainNavInfo), from a
 * cached copy of that data in GAStorage, or from fixed default tabs for the online or offline
 * mode, and sends tab selections to GANavigator. Store-change events from EventBus go through
 * loadNavInfo, which either rebuilds the tabs via applyNavInfo or falls back to
 * resetToDefaultTabs; both keep tabs, currentTab and the per-mode cache key in step. Page changes
 * reported through onPageChanged and matchTabUrl decide whether the bar is shown and which tab is
 * highlighted, comparing URLs only up to the query string. Cart and mine badge counts are kept in
 * fields and reapplied after each rebuild, and a scene-change view above the home tab toggles the
 * store mode and arms a one-time pop-right jump back to the matching home page.
 */
package com.wm.priberix.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.ColorUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.gabridge.page.Page;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.gastorage.GAStorage;
import com.google.gson.Gson;
import com.wm.priberix.business.dot.DotVisibilityManager;
import com.wm.priberix.business.dto.MainNavInfo;
import com.wm.priberix.business.dto.MainNavTabInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.event.MineAnchorEvent;
import com.wm.priberix.business.event.StoreBusinessEvent;
import com.wm.priberix.business.device.PageNavigator;
import com.wm.priberix.business.tracking.BottomTabTracker;
import com.wm.priberix.pages.home.DMOfflineHomePage;
import com.wm.priberix.pages.home.HomePage;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.home.view.HomeSceneChangeView;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.cart.CartDropAnimation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Each tab it creates gets this view as its listener, so tab clicks and selections come back
 * through onTabClicked and onTabSelected.
 */
public class MainNavBarView extends FrameLayout implements MainNavBarTabView.OnNavTabClickListener {

    /**
     * Holds the tab views in the same order as tabs; on the menu-data path a 1x1 spacer view sits
     * in front of them.
     */
    @BindView(R.id.container) LinearLayout mContainer;

    /**
     * Carries the bar background (colour or loaded image); its height is what getCoverViewHeight
     * reports.
     */
    @BindView(R.id.cover_view)
    View mCoverView;

    /**
     * Shown by default and when the menu data asks for a split line.
     */
    @BindView(R.id.divider_view)
    View mDividerView;

    /**
     * Visible only while the home tab (type 1) is selected and store switching is enabled; a pull
     * or a click on it toggles the store mode.
     */
    @BindView(R.id.scene_change_view)
    HomeSceneChangeView mSceneChangeView;

    /**
     * The live tabs; every lookup by type searches this list, and it is cleared and refilled on
     * every rebuild.
     */
    private List<MainNavBarTabView> tabs = new ArrayList<>();

    /**
     * Snapshot of tabs taken in loadNavInfo before a rebuild, so matchesAnyTabUrl still recognises
     * the URL of a tab that has just disappeared.
     */
    private List<MainNavBarTabView> backupTabs = new ArrayList<>();

    /**
     * The selected tab, or null for none; null also stops selectTab from taking its early return,
     * which is why prepareHomeJump and resetToDefaultTabs clear it.
     */
    private MainNavBarTabView currentTab;

    /**
     * Last menu data applied; null while the default tabs are shown.
     */
    private MainNavInfo navInfo;

    /**
     * Last cart badge value, reapplied after each rebuild so the badge survives the tab views
     * being recreated.
     */
    private int cartCount;

    /**
     * Last mine badge value; initView stores -1 here when any dot flag is set.
     */
    private int mineCount;

    /**
     * Timestamp used for the 1000 ms double-click window in onTabClicked and for the same window
     * in backToHome; 0 when a different tab was just chosen.
     */
    private long lastTabClickTime;

    /**
     * Layout-inflation constructor; all setup runs in initView.
     */
    public MainNavBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Prefers the cached menu data for the current mode (online and offline use separate keys) and
     * only builds the fixed default tabs when that cache is missing or has an empty menu list.
     */
    private void initTabs(Context context) {
        //load from cache
        MainNavInfo cache = null;
        if (StoreManager.getInstance().isOnline())
            cache = GAStorage.getInstance().get("OnlineNavBarInfo", MainNavInfo.class);
        else
            cache = GAStorage.getInstance().get("OfflineNavBarInfo", MainNavInfo.class);
        if (cache != null && cache.menuList != null && cache.menuList.size() > 0) {
            // Passing false means a restored cache never forces a jump to the home page.
            applyNavInfo(cache, false);
            for (int i = 0; i < navInfo.menuList.size(); i++) {
                DMLog.d("franksight", "nav[" + i + "]=" + navInfo.menuList.get(i).toString());
            }
            return;
        }
        if (StoreManager.getInstance().isOnline())
            buildOnlineTabs(context);
        else
            buildOfflineTabs(context);
    }

    /**
     * Offline defaults: only a home tab (type 1) and a mine tab (type 5); with no cart tab, only
     * the mine badge is reapplied.
     */
    private void buildOfflineTabs(Context context) {
        MainNavBarTabView homeTab = new MainNavBarTabView(context, this);
        String name = getResources().getString(R.string.nav_tab_home);
        // Type 1 is what selectTab(1), refreshSceneChange and isNotOnHomePage treat as the home
        // tab.
        homeTab.setTabInfo(1, name, "app://DMOfflineHomePage?@animate=null&@jump=true");
        tabs.add(homeTab);
        mContainer.addView(homeTab);

        MainNavBarTabView mineTab = new MainNavBarTabView(context, this);
        String mineName = getResources().getString(R.string.nav_tab_mine);
        mineTab.setTabInfo(5, mineName, "app://mine?@animate=null&@jump=true");
        tabs.add(mineTab);
        mContainer.addView(mineTab);

        // Restores the default look (white cover, divider, no image) before the badge counts are
        // put back.
        resetTabs();
        setMineCount(mineCount);
    }

    /**
     * Online defaults: home (1), category (2), cart (4) and mine (5) tabs; type 4 is what
     * setCartCount, getShopcartIcon and hasCartTab look up.
     */
    private void buildOnlineTabs(Context context) {
        MainNavBarTabView homeTab = new MainNavBarTabView(context, this);
        String name = getResources().getString(R.string.nav_tab_home);
        homeTab.setTabInfo(1, name, "app://home?@animate=null&@jump=true");
        tabs.add(homeTab);
        mContainer.addView(homeTab);

        MainNavBarTabView categoryTab = new MainNavBarTabView(context, this);
        String categoryName = getResources().getString(R.string.nav_tab_category);
        categoryTab.setTabInfo(2, categoryName,
                              "app://category?@animate=null&@jump=true&selectedBusinessCode=0");
        tabs.add(categoryTab);
        mContainer.addView(categoryTab);

        MainNavBarTabView cartTab = new MainNavBarTabView(context, this);
        String cartName = getResources().getString(R.string.nav_tab_cart);
        cartTab.setTabInfo(4, cartName, "app://shopcart?@animate=null&@jump=true");
        tabs.add(cartTab);
        mContainer.addView(cartTab);

        MainNavBarTabView mineTab = new MainNavBarTabView(context, this);
        String mineName = getResources().getString(R.string.nav_tab_mine);
        mineTab.setTabInfo(5, mineName, "app://mine?@animate=null&@jump=true");
        tabs.add(mineTab);
        mContainer.addView(mineTab);

        resetTabs();
        setCartCount(cartCount);
        setMineCount(mineCount);
    }

    /**
     * Adds a transparent, focusable 1x1 view at the front of the container; only applyNavInfo
     * calls this, so the default tabs have no spacer.
     */
    private void addSpacerView() {
        View spacerView = new View(getContext());
        spacerView.setBackgroundColor(Color.TRANSPARENT);
        spacerView.setFocusable(true);
        spacerView.setFocusableInTouchMode(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, 1);
        mContainer.addView(spacerView, params);
    }

    /**
     * Order matters: the layout must be inflated before ButterKnife binds the fields, and tabs
     * must exist before their layout params are set and badges applied.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.view_main_nav_bar, this);
        ButterKnife.bind(this);
        // Paired with the unregister in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        setAlpha(0.98f);
        mSceneChangeView.setPullEnabled(true);
        // Pull and click both log a switch to the home tab and then go through the debounced
        // backToHome.
        mSceneChangeView.setPullListener(new HomeSceneChangeView.PullListener() {
            @Override public void onPullTriggered() {
                new BottomTabTracker(MainNavBarView.this.getContext(), null).bottomTabSwitch(getResources().getString(
                        R.string.nav_tab_home), StoreManager.getInstance().isOnline());
                backToHome();
            }
        });
        mSceneChangeView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                new BottomTabTracker(MainNavBarView.this.getContext(), null).bottomTabSwitch(getResources().getString(
                        R.string.nav_tab_home), StoreManager.getInstance().isOnline());
                backToHome();
            }
        });
        initTabs(context);
        updateTabLayoutParams();
        // Starts hidden: visible is already false, so this takes the same-state branch and just
        // sets INVISIBLE.
        setVisibility(false, false);
        // A badge value of -1 is stored when any dot flag is set, 0 otherwise.
        if (DotVisibilityManager.getInstance().hasAnyFlag())
            setMineCount(-1);
        else
            setMineCount(0);
    }

    /**
     * Rebuilds the tab views only when nothing is selected, no data was applied before, or the
     * menu list differs; otherwise only the scene view is refreshed. In both cases the data is
     * then stored, cached as JSON under the current mode's key, and drives the background and
     * badges.
     */
    private synchronized void applyNavInfo(MainNavInfo navInfo, boolean forceResetToHome) {
        // Empty or null data is ignored entirely: the existing tabs and the cache stay as they
        // are.
        if (navInfo == null || navInfo.menuList == null || navInfo.menuList.isEmpty())
            return;
        if (currentTab == null ||
            this.navInfo == null || !navInfo.listEquals(this.navInfo.menuList)) {
            tabs.clear();
            mContainer.removeAllViews();
            addSpacerView();
            boolean isFindCurrentTab = false;
            for (MainNavTabInfo info : navInfo.menuList) {
                MainNavBarTabView navTab = new MainNavBarTabView(getContext(), this);
                navTab.setData(info, navInfo.titleUnselectedColor, navInfo.titleSelectedColor);
                tabs.add(navTab);
                mContainer.addView(navTab);
                // Selection is carried across by type: if the cart tab (type 4) was selected and
                // the new menu also has a type 4 tab, that new view becomes currentTab.
                if (currentTab != null && currentTab.getCurrentType() == navTab.getCurrentType()) {
                    isFindCurrentTab = true;
                    navTab.setSelectState(true);
                    currentTab = navTab;
                } else {
                    navTab.setSelectState(false);
                }
            }
            updateTabLayoutParams();
            //if current tab is not in tabs, and has no matched tab after refreshing, jump to home.
            DMLog.d(logTag, "isFindCurrentTab=" + isFindCurrentTab + ", mustJumpToHome=" + forceResetToHome);
            // When the old selection has no match in the new menu, or the caller forces it, the
            // home tab is selected, which also navigates.
            if ((currentTab != null && !isFindCurrentTab) || forceResetToHome) {
                selectTab(1);
            } else {
                refreshSceneChange();
            }
        } else {
            refreshSceneChange();
        }
        // Assigned only after the listEquals comparison so that comparison sees the previous list.
        this.navInfo = navInfo;
        //save cache
        if (StoreManager.getInstance().isOnline())
            GAStorage.getInstance().set("OnlineNavBarInfo", new Gson().toJson(this.navInfo));
        else
            GAStorage.getInstance().set("OfflineNavBarInfo", new Gson().toJson(this.navInfo));
        // applyBackground reads this.navInfo, so it must run after the assignment above.
        applyBackground();
        setCartCount(cartCount);
        setMineCount(mineCount);
    }

    /**
     * Selects the tab of the given type and navigates to its URL, unless that tab is already
     * selected and its home page is already on top.
     */
    private void selectTab(int type) {
        // The currentTab != null check also guards isNotOnHomePage, which dereferences currentTab.
        if (currentTab != null && currentTab.getCurrentType() == type && !isNotOnHomePage()) {
            refreshSceneChange();
            return;
        }
        MainNavBarTabView navTab = findTabByType(type);
        if (navTab == null) {
            DMLog.d(logTag, "Can not found any matched tab!!! Jump to first tab!!!");
            // Falls back to the first tab; getTabAt returns null only when there are no tabs.
            navTab = getTabAt(0);
        }
        if (navTab == null) {
            DMLog.d(logTag, "Can not found any matched tab!!!");
            return;
        }
        DMLog.d(logTag, "set current tab to " + navTab.getCurrentType());
        currentTab = navTab;
        updateSelectState();
        // Runs while needsPopRightJump is still set, so the scene view slides in before the flag
        // is cleared below.
        refreshSceneChange();
        if (currentTab.getCurrentNavUrl() == null)
            return;
        DMLog.d(logTag, "forward to " + currentTab.getCurrentNavUrl());
        // The pop-right jump is used once: the flag is cleared first, so later selections navigate
        // normally.
        if (needsPopRightJump) {
            needsPopRightJump = false;
            String url = currentTab.getCurrentNavUrl();
            if (url.contains("app://home"))
                url = "app://home?@animate=popright&@jump=true";
            else if (url.contains("app://DMOfflineHomePage"))
                url = "app://DMOfflineHomePage?@animate=popright&@jump=true";
            GANavigator.getInstance().forward(url);
        } else if (isNotOnHomePage()) {
            GANavigator.getInstance().forward(currentTab.getCurrentNavUrl());
        }
    }

    private boolean isNotOnHomePage() {
        Page topPage = (Page) Main.getInstance().getGANavigator().getTopPage();
        boolean onlineHomePage =
          topPage instanceof HomePage && currentTab.getCurrentType() == 1 && currentTab.getCurrentNavUrl()
            .contains("app://home");
        boolean offlineHomePage =
          topPage instanceof DMOfflineHomePage && currentTab.getCurrentType() == 1 &&
            currentTab.getCurrentNavUrl().contains("app://DMOfflineHomePage");
        return !onlineHomePage && !offlineHomePage;
    }

    /**
     * Replaces the tabs with the defaults for the current mode. With refreshContentPage the
     * selection is dropped and the home tab selected (which navigates); without it, currentTab is
     * remapped to the new tab of the same type, or null when the defaults lack that type.
     */
    private void resetToDefaultTabs(boolean refreshContentPage) {
        tabs.clear();
        mContainer.removeAllViews();
        navInfo = null;
        //always remove cache data
        if (StoreManager.getInstance().isOnline()) {
            GAStorage.getInstance().remove("OnlineNavBarInfo");
            buildOnlineTabs(getContext());
        } else {
            GAStorage.getInstance().remove("OfflineNavBarInfo");
            buildOfflineTabs(getContext());
        }
        updateTabLayoutParams();
        if (refreshContentPage) {
            // Clearing the selection keeps selectTab(1) from taking its early return.
            currentTab = null;
            selectTab(1);
        } else {
            if (currentTab != null)
                currentTab = findTabByType(currentTab.getCurrentType());
            updateSelectState();
            refreshSceneChange();
        }
    }

    /**
     * Compares by identity, so with currentTab null or pointing at a discarded view every tab is
     * shown unselected.
     */
    private void updateSelectState() {
        for (int i = 0; i < tabs.size(); i++) {
            MainNavBarTabView tab = tabs.get(i);
            if (currentTab == tab)
                tab.setSelectState(true);
            else
                tab.setSelectState(false);
        }
    }

    /**
     * With one or two tabs each gets (80, 9); with three to five only the first tab does; any
     * other count is left unchanged.
     */
    private void updateTabLayoutParams() {
        if (tabs.size() == 1) {
            tabs.get(0).setLayoutParams(80, 9);
        } else if (tabs.size() == 2) {
            tabs.get(0).setLayoutParams(80, 9);
            tabs.get(1).setLayoutParams(80, 9);
        } else if (tabs.size() == 3 || tabs.size() == 4 || tabs.size() == 5) {
            tabs.get(0).setLayoutParams(80, 9);
        }
    }

    private void resetTabs() {
        mDividerView.setVisibility(VISIBLE);
        mCoverView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.hasBgImg = false;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).resetToDefault();
        }
    }

    /**
     * Set true as soon as an image load is started, not when it succeeds.
     */
    private boolean hasBgImg = false;

    /**
     * Requires navInfo to be non-null. An image URL with showBgImg loads asynchronously into the
     * cover view; otherwise bgColor is checked by ColorUtil.checkColor with a white fallback, or
     * plain white is used when it is empty.
     */
    private void applyBackground() {
        if (navInfo.showBgImg && !TextUtils.isEmpty(navInfo.bgImgUrl)) {
            FrescoUtils.getInstance().loadImageBitmap(navInfo.bgImgUrl, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
                @Override public void onSuccess(Bitmap bitmap) {
                    // A null or recycled bitmap leaves the current background in place, as does a
                    // failed load.
                    if (bitmap == null || bitmap.isRecycled())
                        return;
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    mCoverView.setBackground(drawable);
                }

                @Override public void onFailure() {

                }
            });
            this.hasBgImg = true;
        } else {
            if (!TextUtils.isEmpty(navInfo.bgColor)) {
                mCoverView.setBackgroundColor(ColorUtil.checkColor(getContext(), navInfo.bgColor, R.color.color_white));
            } else {
                mCoverView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            this.hasBgImg = false;
        }
        if (navInfo.showSplitLine)
            mDividerView.setVisibility(VISIBLE);
        else
            mDividerView.setVisibility(GONE);
    }

    public View getCoverView() {
        return mCoverView;
    }

    public boolean hasBgImage() {
        return hasBgImg;
    }

    /**
     * Set by prepareHomeJump, or by loadNavInfo when the top page is the home page of the other
     * mode; cleared by the next selectTab that reaches navigation.
     */
    private boolean needsPopRightJump;

    /**
     * Hides the scene view when store switching is disabled; otherwise shows it only on the home
     * tab, passes it the current switch info, slides it in when a pop-right jump is pending, and
     * restores the bar's 0.98 alpha.
     */
    private void refreshSceneChange() {
        if (!StoreManager.getInstance().isSwitchEnabled()) {
            mSceneChangeView.setVisibility(View.GONE);
            return;
        }
        if (currentTab != null && currentTab.getCurrentType() == 1) {
            mSceneChangeView.setVisibility(View.VISIBLE);
        } else {
            mSceneChangeView.setVisibility(View.GONE);
        }
        mSceneChangeView.setStoreSceneInfo(StoreManager.getInstance().getSwitchInfo());
        if (needsPopRightJump)
            animateSceneIn();
        setAlpha(0.98f);
    }

    /**
     * Before the first layout the cover view's height is 0, so a fallback of 48 dp converted to
     * pixels is returned.
     */
    public int getCoverViewHeight() {
        int height = mCoverView.getHeight();
        if (height <= 0)
            height = AndroidUtil.dp2px(getContext(), 48);
        return height;
    }

    /**
     * Slides the scene view in from one full width to the left over 300 ms, e.g. a 120 px wide
     * view goes from -120 to 0; with zero width before layout there is no visible movement.
     */
    private void animateSceneIn() {
        int margin = mSceneChangeView.getWidth();
        mSceneChangeView.setTranslationX(-margin);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mSceneChangeView, "translationX", -margin, 0);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Arms the one-time pop-right jump and drops the selection so the next applyNavInfo rebuilds
     * and the next selectTab(1) is not short-circuited.
     */
    public void prepareHomeJump() {
        needsPopRightJump = true;
        currentTab = null;
    }

    /**
     * Calls within 1000 ms of lastTabClickTime are ignored and push the window forward; otherwise
     * the jump is armed and the store mode toggled.
     */
    public void backToHome() {
        if (System.currentTimeMillis() - lastTabClickTime < 1000) {
            lastTabClickTime = System.currentTimeMillis();
            return;
        }
        prepareHomeJump();
        StoreManager.getInstance().toggleMode();
    }

    /**
     * When the top page is the home page of the other mode, the selection is dropped so that
     * selectTab(1) navigates; the current store's menu is applied first when it has one.
     */
    public void resetToHomeTab() {
        Page topPage = (Page) Main.getInstance().getGANavigator().getTopPage();
        if (topPage instanceof HomePage && !StoreManager.getInstance().isOnline())
            currentTab = null;
        else if (topPage instanceof DMOfflineHomePage && StoreManager.getInstance().isOnline())
            currentTab = null;
        StoreInfo storeInfo = StoreManager.getInstance().currentStore;
        if (storeInfo != null && storeInfo.bottomMenu != null) {
            applyNavInfo(storeInfo.bottomMenu, false);
            DMLog.d(logTag, "navToHome updateData");
        }
        selectTab(1);
    }

    /**
     * Reapplies the current store's bottom menu (the default tabs when there is none), e.g. after
     * the app was left in the background for a long time.
     */
    public void refresh() {
        // With no current store this passes null, which makes loadNavInfo fall back to the default
        // tabs.
        StoreInfo storeInfo = StoreManager.getInstance().currentStore;
        loadNavInfo(storeInfo == null ? null : storeInfo.bottomMenu, false);
    }

    /**
     * Returns -1 when the menu has no mine tab (type 5).
     */
    public int getMinePageTabCenterX() {
        MainNavBarTabView tab = findTabByType(5);
        if (tab != null)
            return tab.getTabCenterX();
        else
            return -1;
    }

    public String getNavBarMemberLifeUrl() {
        MainNavInfo cache = null;
        if (StoreManager.getInstance().isOnline())
            cache = GAStorage.getInstance().get("OnlineNavBarInfo", MainNavInfo.class);
        else
            cache = GAStorage.getInstance().get("OfflineNavBarInfo", MainNavInfo.class);
        if (cache == null || cache.menuList == null || cache.menuList.size() == 0)
            return "";
        for (MainNavTabInfo info : cache.menuList) {
            if (!TextUtils.isEmpty(info.resource) && info.resource.contains("app://DMMemberLifePage"))
                return info.resource;
        }
        return "";
    }

    /**
     * Null when there is no cart tab, as with the offline defaults.
     */
    public View getShopcartIcon() {
        return findTabByType(4);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    private static final String logTag = MainNavBarView.class.getSimpleName();

    /**
     * EventBus calls this on the main thread; only store-change events are handled. With no
     * current store the defaults are built, refreshing the content page only when the top page is
     * the home page of the other mode; otherwise the store's bottom menu is loaded, with
     * changeScene deciding whether content is refreshed.
     */
    public void onEventMainThread(StoreBusinessEvent event) {
        DMLog.d(logTag, "onEventMainThread_StoreBusinessEvent=" + event.type);
        if (StoreBusinessEvent.isStoreChange(event)) {
            StoreInfo currentStore = StoreManager.getInstance().currentStore;
            if (currentStore == null) {
                BasePage topPage = (BasePage) Main.getInstance().getGANavigator().getTopPage();
                resetToDefaultTabs(
                  (topPage instanceof HomePage && !StoreManager.getInstance().isOnline()) || (topPage instanceof DMOfflineHomePage &&
                    StoreManager.getInstance().isOnline()));
            } else {
                loadNavInfo(currentStore.bottomMenu, event.changeScene);
            }
        }
    }

    /**
     * The intended state; it flips at once while the slide animation may still be running.
     */
    private boolean visible = false;

    /**
     * A different tab is selected and navigated to at once; the business is then reported with the
     * tab's label text. Clicking the selected home tab again within 1000 ms calls onRollup on the
     * top page, e.g. clicks at T, T+500 and T+900 roll up twice, since only a click outside the
     * window resets the timestamp.
     */
    @Override public void onTabClicked(MainNavBarTabView tab) {
        if (currentTab != tab) {
            lastTabClickTime = 0;
            currentTab = tab;
            updateSelectState();
            refreshSceneChange();
            if (!TextUtils.isEmpty(currentTab.getCurrentNavUrl())) {
                // A failing forward is only printed, so the selection change above still stands.
                try {
                    GANavigator.getInstance().forward(currentTab.getCurrentNavUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            PageNavigator.openBusiness(getContext(), tab.mLaberTV.getText().toString(),
                                       StoreManager.getInstance().currentBusiness);
        } else {
            if (System.currentTimeMillis() - lastTabClickTime < 1000) {
                if (tab.getCurrentType() == 1) {
                    Page topPage = (Page) Main.getInstance().getGANavigator().getTopPage();
                    topPage.onRollup();
                }
            } else {
                lastTabClickTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Posts a MineAnchorEvent only for the mine tab, in online mode, while it shows a special
     * image.
     */
    @Override public void onTabSelected(MainNavBarTabView tab) {
        if (tab.getCurrentType() == 5 && StoreManager.getInstance().isOnline() && tab.hasSpecialImage()) {
            EventBus.getDefault().post(new MineAnchorEvent());
        }
    }

    /**
     * Keeps a snapshot of the current tabs, then applies non-empty menu data or falls back to the
     * default tabs, and finally shows the bar if a main page is on top.
     */
    private void loadNavInfo(MainNavInfo info, boolean refreshContentPage) {
        // With no tabs the previous snapshot is kept rather than cleared.
        if (tabs.size() > 0) {
            backupTabs.clear();
            backupTabs.addAll(tabs);
        }
        if (info != null && info.menuList != null && info.menuList.size() > 0) {
            DMLog.i(logTag, "icons.size:" + info.menuList.size());
            BasePage topPage = (BasePage) Main.getInstance().getGANavigator().getTopPage();
            // Arms the pop-right jump when the top page is the home page of the other mode; a jump
            // armed earlier by prepareHomeJump also stays armed and forces the home tab below.
            if (topPage instanceof HomePage && !StoreManager.getInstance().isOnline()) {
                needsPopRightJump = true;
            } else if (topPage instanceof DMOfflineHomePage && StoreManager.getInstance().isOnline()) {
                needsPopRightJump = true;
            }
            applyNavInfo(info, needsPopRightJump);
        } else {
            DMLog.i(logTag, "icons.size is 0, use default data!!");
            BasePage topPage = (BasePage) Main.getInstance().getGANavigator().getTopPage();
            // The content page is refreshed when the top page belongs to the other mode, whatever
            // the caller passed.
            resetToDefaultTabs((topPage instanceof HomePage && !StoreManager.getInstance().isOnline()) || (topPage instanceof DMOfflineHomePage && StoreManager.getInstance().isOnline()) ? true : refreshContentPage);
        }
        showIfMainPage();
    }

    /**
     * URLs outside the tab schemes (checked by prefix on the raw URL) always pass; a tab-scheme
     * URL passes only if, once unescaped, it matches a current tab, and otherwise the bar is reset
     * to the home tab and false is returned.
     */
    public boolean matchTabUrl(String url) {
        if (!url.startsWith("app://home") && !url.startsWith("app://category") && !url.startsWith(
          "app://shopcart") && !url.startsWith("app://mine") && !url.startsWith("app://DMMemberLifePage") && !url.startsWith(
          "app://DMOfflineHomePage")) {
            return true;
        }
        String decodeUrl = UrlEncoder.unescape(url);
        for (int i = 0; i < tabs.size(); i++) {
            MainNavBarTabView tabView = tabs.get(i);
            if (urlsMatch(decodeUrl, tabView.getCurrentNavUrl())) {
                return true;
            }
        }
        resetToHomeTab();
        return false;
    }

    /**
     * The value is stored even when there is no cart tab, so it is applied once one appears.
     */
    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
        MainNavBarTabView tab = findTabByType(4);
        if (tab != null)
            tab.setCount(cartCount);
    }

    public void setMineCount(int count) {
        this.mineCount = count;
        MainNavBarTabView tab = findTabByType(5);
        if (tab != null)
            tab.setCount(count);
    }

    /**
     * Empty values clear the icon or text; without a mine tab the call does nothing and nothing is
     * stored, so a later rebuild does not restore it.
     */
    public void setMinePageSpecialIcon(String imgUrl, String text) {
        MainNavBarTabView mineTab = findTabByType(5);
        if (mineTab != null) {
            if (!TextUtils.isEmpty(imgUrl))
                mineTab.setSpecialIcon(imgUrl);
            else
                mineTab.clearSpecialImage();
            if (!TextUtils.isEmpty(text))
                mineTab.setSpecialText(text);
            else
                mineTab.clearSpecialText();
        }
    }

    /**
     * Changes the intended state and slides the bar by its own height over 400 ms. A call with the
     * current state only reasserts VISIBLE or INVISIBLE, and skips even that while a slide is
     * running so it is not cut short.
     */
    public void setVisibility(boolean show, boolean animated) {
        if (show == visible) {
            if (!visibilityAnimating)
                setVisibility(show ? VISIBLE : INVISIBLE);
            return;
        }
        visible = show;
        if (visible) {
            setVisibility(VISIBLE);
            if (animated) {
                // Starts one bar height below its place, e.g. 144 px, and moves up to 0.
                TranslateAnimation animation = new TranslateAnimation(0, 0, getHeight(), 0);
                animation.setDuration(400);
                startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {
                        setVisibility(VISIBLE);
                        visibilityAnimating = true;
                    }

                    @Override public void onAnimationEnd(Animation animation) {
                        visibilityAnimating = false;
                    }

                    @Override public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                setVisibility(VISIBLE);
            }
        } else {
            // The cart drop animation is dismissed on every hide, animated or not.
            CartDropAnimation.dismiss(animated, getHeight());
            if (animated) {
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, getHeight());
                animation.setDuration(400);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {
                        setVisibility(VISIBLE);
                        visibilityAnimating = true;
                    }

                    @Override public void onAnimationEnd(Animation animation) {
                        // INVISIBLE rather than GONE keeps the bar's size, so getHeight still
                        // gives the slide distance for the next show.
                        setVisibility(INVISIBLE);
                        visibilityAnimating = false;
                    }

                    @Override public void onAnimationRepeat(Animation animation) {

                    }
                });
                startAnimation(animation);
            } else {
                setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Reports the intended state, which already reads false while the hide animation is still
     * running.
     */
    public boolean isShowing() {
        return visible;
    }

    private boolean visibilityAnimating = false;

    /**
     * True while the bar slides in or out: the back press is taken (ignored) so the page under it
     * is not popped mid-animation.
     */
    public boolean handleBackPressed() {
        return visibilityAnimating;
    }

    /**
     * Only ever shows the bar; it never hides it.
     */
    private void showIfMainPage() {
        Page topPage = (Page) Main.getInstance().getGANavigator().getTopPage();
        if (topPage instanceof BasePage && Main.getInstance().isMainPage(((BasePage) topPage).getPageUrl())) {
            setVisibility(true, true);
        }
    }

    /**
     * Like matchTabUrl but with no side effects, and it also checks the snapshot taken before the
     * last rebuild.
     */
    public boolean matchesAnyTabUrl(String url) {
        String decodeUrl = UrlEncoder.unescape(url);
        DMLog.d(logTag, "decodeUrl:" + decodeUrl);
        for (int i = 0; i < tabs.size(); i++) {
            MainNavBarTabView tabView = tabs.get(i);
            if (urlsMatch(decodeUrl, tabView.getCurrentNavUrl())) {
                return true;
            }
        }
        //backup tabs should be validated too
        for (int i = 0; i < backupTabs.size(); i++) {
            MainNavBarTabView tabView = backupTabs.get(i);
            if (urlsMatch(decodeUrl, tabView.getCurrentNavUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the empty case is guarded; the position must otherwise be valid.
     */
    private MainNavBarTabView getTabAt(int position) {
        if (tabs != null && tabs.size() > 0) {
            return tabs.get(position);
        }
        return null;
    }

    public boolean hasCartTab() {
        MainNavBarTabView tab = findTabByType(4);
        return tab != null;
    }

    /**
     * A page matching a tab shows the bar and selects that tab; any other page hides the bar with
     * an animation.
     */
    public void onPageChanged(String url) {
        String decodeUrl = UrlEncoder.unescape(url);
        for (int i = 0; i < tabs.size(); i++) {
            MainNavBarTabView tabView = tabs.get(i);
            if (urlsMatch(decodeUrl, tabView.getCurrentNavUrl())) {
                DMLog.d(logTag, "onPageChangeTo url:" + url);
                setVisibility(true, true);
                if (currentTab != tabView) {
                    currentTab = tabView;
                    updateSelectState();
                }
                refreshSceneChange();
                return;
            }
        }
        setVisibility(false, true);
    }

    private boolean urlsMatch(String leftUrl, String rightUrl) {
        if (TextUtils.isEmpty(leftUrl) || TextUtils.isEmpty(rightUrl))
            return false;
        int index = leftUrl.indexOf("?");
        if (index > 0)
            leftUrl = leftUrl.substring(0, index);
        index = rightUrl.indexOf("?");
        if (index > 0)
            rightUrl = rightUrl.substring(0, index);
        if (!TextUtils.isEmpty(leftUrl) && !TextUtils.isEmpty(rightUrl) && TextUtils.equals(leftUrl, rightUrl))
            return true;
        return false;
    }

    /**
     * Returns the first tab of that type, or null when none exists.
     */
    private MainNavBarTabView findTabByType(int type) {
        for (MainNavBarTabView tab : tabs) {
            if (tab.getCurrentType() == type)
                return tab;
        }
        return null;
    }
}

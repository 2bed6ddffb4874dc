/*
 * Drives the home page's top bar: an address label, a search field, a ScanGo shortcut and a mini
 * store selector that animates between a collapsed and an expanded height. Clicks on the address
 * or store area are forwarded to the HomePage on top of the navigator. Search clicks build a
 * search-history route from the current business code. ScanGo clicks record that ScanGo was used.
 * The host calls onShow and onHide: onShow redraws the address, may start a relocation and decides
 * whether to raise the confirm-address dialog, and a dialog with no current store waits in
 * addressDialogPending until a store-change event arrives while active.
 */
package com.wm.priberix.pages.home.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.df.module.freego.manager.FreeGoStoreManager;
import com.df.module.freego.page.DFFreeGoScanPage;
import com.priberix.framework.BasePage;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.preference.GAStorageHelper;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.gabridge.page.Page;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.module.msgcenter.R;
import com.google.android.gms.maps.model.LatLng;
import com.wm.priberix.business.dto.SearchableBusiness;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.event.AddressRefreshEvent;
import com.wm.priberix.business.event.StoreBusinessEvent;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.prefs.AddressConfirmPrefs;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.tracking.HomeTracker;
import com.wm.priberix.map.DistanceCalculator;
import com.wm.priberix.pages.home.HomePage;
import com.wm.priberix.pages.home.storeaddr.util.LocationSearchManager;
import com.wm.priberix.pages.home.storeaddr.util.SearchWordManager;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.sys.VersionManager;
import com.wm.priberix.views.homepage.HomePageGotoManager;
import com.wm.priberix.views.homepage.storeaddr.ConfirmAddressDialog;
import com.wm.priberix.views.my.swipe.ViewHeightWrapper;
import com.wm.priberix.views.my.swipe.ViewWidthWrapper;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * ObjectAnimator drives the height property of heightWrapper, which is built around this view, so
 * the bar's own height is what the select-store animation changes.
 */
public class HomeNavBarView extends RelativeLayout {
    private static final String TAG = HomeNavBarView.class.getSimpleName();

    @BindView(R.id.iv_scan_go_layout)
    FrameLayout mIvScanGoLayout;

    @BindView(R.id.nav_bar_address_view)
    RelativeLayout mNavBarAddressView;

    @BindView(R.id.nav_bar_location)
    ImageView mNavBarLocation;

    @BindView(R.id.nav_bar_address)
    TextView mNavBarAddress;

    @BindView(R.id.nav_bar_address_arrow)
    ImageView mNavBarAddressArrow;

    @BindView(R.id.iv_scan_go_small)
    View mIvScanGoSmall;

    @BindView(R.id.iv_scan_go_big)
    View mIvScanGoBig;

    @BindView(R.id.big_icon_dot)
    ImageView mBigIconDot;

    @BindView(R.id.small_icon_dot)
    ImageView mSmallIconDot;

    @BindView(R.id.nav_bar_root)
    RelativeLayout mNavBarRoot;

    @BindView(R.id.nav_bar_search_view)
    RelativeLayout mNavBarSearchView;

    @BindView(R.id.store_layout)
    View mStoreLayout;

    @BindView(R.id.search_variable_layout)
    View mSearchVariableLayout;

    @BindView(R.id.select_store_layout)
    View mIvSelectStoreLayout;

    @BindView(R.id.nav_bar_voice_logo)
    ImageView mNavBarVoiceLogo;

    @BindView(R.id.nav_bar_search_tips)
    TextView mNavBarSearchTips;

    @BindView(R.id.iv_sel_store)
    HomeSelectStoreView2 mHomeSelectStoreView;

    @BindView(R.id.iv_yuu_layout)
    View mIvYuuLayout;

    /**
     * Holds the last state requested through setSelectStoreView. It is set before the posted
     * animation runs, so it can differ from the height drawn on screen.
     */
    private boolean storeViewShown;

    /**
     * These pixel sizes are computed from dp in initViews. expandedWidth is recomputed in
     * animateSelectStore from the store count.
     */
    private int expandedHeight;
    private int collapsedHeight;
    private int collapsedWidth;
    private int expandedWidth;

    private ViewHeightWrapper heightWrapper;
    private ViewWidthWrapper widthWrapper;

    /**
     * Set when the confirm-address dialog is due but no current store exists yet. The next
     * store-change event received while active clears it and shows the dialog.
     */
    private boolean addressDialogPending;
    private SelectStoreStateListener stateListener;

    /**
     * Filled by refreshSearchTips. Until then onClickSearch still sends the tracking event but
     * does not navigate.
     */
    private SearchableBusiness searchBusiness;
    /**
     * Created lazily in showConfirmAddressDialog and reset to null whenever it is dismissed, so
     * each later prompt builds a new dialog.
     */
    private ConfirmAddressDialog addressDialog;
    /**
     * True between onShow and onHide. showConfirmAddressDialog returns at once while this is
     * false, which also silences late location callbacks.
     */
    private boolean active;

    public void setNavBarSearchViewVisible(boolean visible) {
        mNavBarSearchView.setVisibility(visible ? VISIBLE : GONE);
    }

    @OnClick(R.id.nav_bar_address_view)
    public void actionSelectAddress() {
        // Only a HomePage on top of the navigator receives the forward. On any other top page the
        // click does nothing.
        Object currentPage = Main.getInstance().getGANavigator().getTopPage();
        if (currentPage instanceof HomePage) {
            ((HomePage) currentPage).forwardSelectAddress();
        }
    }

    @OnClick(R.id.select_store_layout)
    public void actionSelectStore() {
        // The store area leads to the same address selection as the address label.
        Object currentPage = Main.getInstance().getGANavigator().getTopPage();
        if (currentPage instanceof HomePage) {
            ((HomePage) currentPage).forwardSelectAddress();
        }
    }

    @OnClick(R.id.nav_bar_search_view)
    public void onClickSearch() {
        // 顶部搜索栏首页搜索栏统计
        new HomeTracker(getContext(), null, "顶部搜索栏", null).track();
        // 跳转搜索页
        if (searchBusiness != null) {
            // The business code travels in the URL next to the search business's default scope,
            // and searchPos is always 1 from this bar.
            int curBusiness = StoreManager.getInstance().getCurrentBusinessCode();
            String url = "app://DMSearchHistoryPage?"
                    + "mDefaultBusiness=" + searchBusiness.searchDefaultScope
                    + "&mCountcurBussiness=" + curBusiness
                    + "&searchPos=" + 1;
            HomePageGotoManager.getInstance().pushAndForward(url);
        }
    }

    @OnClick({R.id.iv_scan_go_layout})
    public void onJumpScanGo() {
        // Any non-empty value hides both red dots the next time updateScanGoDot runs, which
        // happens in onShow.
        GAStorageHelper.setScanGoUsed("clicked");
        DFFreeGoScanPage.actionPageIn(GANavigator.getInstance());
    }

    public HomeNavBarView(Context context) {
        this(context, null);
    }

    public HomeNavBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views are inflated and bound before the view registers with EventBus, so the event
        // handlers only ever touch bound fields.
        initViews(context);
        EventBus.getDefault().register(this);
    }

    public void onHide() {
        // Clearing active blocks any dialog that a location callback or event would raise while
        // the page is hidden.
        active = false;
        dismissAddressDialog();
    }

    public void onShow() {
        // Set first because validateAddress may show the dialog, and showConfirmAddressDialog
        // refuses to show it while inactive.
        active = true;
        // 重新定位
        validateAddress();
        // 恢复跑马灯
        mNavBarAddress.setSelected(true);
        // 更新ScanGo小红点
        updateScanGoDot();
        // 刷新MiniSelectStore 跑马灯恢复
        refreshSelectStoreView();
    }

    /**
     * The null check covers calls made before binding has filled the field.
     */
    private void refreshSelectStoreView() {
        if (mHomeSelectStoreView != null) {
            mHomeSelectStoreView.refreshSnippet();
            mHomeSelectStoreView.restartMarquee();
        }
    }

    private void updateScanGoDot() {
        String flag = GAStorageHelper.getScanGoUsed();
        // The dots show only while the ScanGo flag is empty.
        mSmallIconDot.setVisibility(TextUtils.isEmpty(flag) ? VISIBLE : GONE);
        mBigIconDot.setVisibility(TextUtils.isEmpty(flag) ? VISIBLE : GONE);
    }

    /**
     * Without a cached address, the label shows the current-location placeholder and the one-time
     * dialog request is cleared. With an address, the label is updated, any pending request is
     * consumed, and relocation may start.
     */
    private void validateAddress() {
        DMLog.i(TAG, "validateAddress");
        if (AddressCache.getInstance().addrBean == null) {
            mNavBarAddress.setText(getResources().getString(R.string.nav_current_location));
            AppPreferences.disableAddressDialog();
        } else {
            updateAddressText(AddressCache.getInstance().addrBean);
            if (AppPreferences.isAddressDialogNeedShow()) {
                // The request is disabled before the dialog is shown or deferred, so each request
                // yields at most one prompt.
                AppPreferences.disableAddressDialog();
                if (StoreManager.getInstance().currentStore != null) {
                    showConfirmAddressDialog(AddressCache.getInstance().addrBean.snippet, true);
                } else {
                    // No store yet, so the StoreBusinessEvent handler shows the dialog once a
                    // store change arrives.
                    addressDialogPending = true;
                }
            }
            // 距上次确认地址超过6小时则重新定位
            if (System.currentTimeMillis() - AddressConfirmPrefs.getInstance(getContext()).getConfirmTime() > 6 * 60 * 60 * 1000 && !VersionManager.getInstance().isForcedUpdate()
                    && !AddressConfirmPrefs.getInstance(getContext()).isConfirmIgnored()) {
                // Reached only when the last confirmation is more than 21,600,000 ms (6 × 60 × 60
                // × 1000) old, no forced update is running and the user has not opted out. Because
                // showConfirmAddressDialog stamps the confirm time, any prompt restarts this
                // window.
                startLocation();
            }
        }
    }

    private void startLocation() {
        DMLog.i(TAG, "startLocation");
        // A position fix goes to checkLocationChanged. An error instead shows the dialog for the
        // cached address with fromStore false.
        LocationSearchManager.getInstance()
                .startLocation(false, new LocationSearchManager.LocationCallback2() {
                    @Override
                    public void onLocated(LatLng latLng) {
                        checkLocationChanged(latLng.latitude, latLng.longitude);
                    }

                    @Override
                    public void onLocationError(String errorMsg, int errorCode) {
                        showConfirmAddressDialog(AddressCache.getInstance().addrBean.snippet, false);
                    }
                });
    }

    /**
     * EventBus calls this on the main thread for each AddressRefreshEvent. The label is refreshed
     * first, then the dialog is shown now or deferred, the same way as in validateAddress.
     */
    public void onEventMainThread(AddressRefreshEvent event) {
        // 更新地址
        updateAddressText(AddressCache.getInstance().addrBean);
        if (event.needShowDialog) {
            if (StoreManager.getInstance().currentStore != null) {
                showConfirmAddressDialog(AddressCache.getInstance().addrBean.snippet, true);
            } else {
                addressDialogPending = true;
            }
        }
    }

    public void onEventMainThread(StoreBusinessEvent evt) {
        // All three conditions must hold. The flag is cleared before showing, so one deferred
        // request produces one dialog.
        if (active && StoreBusinessEvent.isStoreChange(evt) && addressDialogPending) {
            addressDialogPending = false;
            showConfirmAddressDialog(AddressCache.getInstance().addrBean.snippet, true);
        }
    }

    private void dismissAddressDialog() {
        // A dialog that was created but is not showing stays referenced.
        if (addressDialog != null && addressDialog.isShowing()) {
            addressDialog.dismiss();
            addressDialog = null;
        }
    }

    private void checkLocationChanged(double lat, double lng) {
        // Both points are passed longitude first, then latitude. A distance above 500, in
        // DistanceCalculator's units, raises the prompt; 500 or less stays silent.
        double distance = DistanceCalculator.calculateDistance(
                AddressCache.getInstance().addrBean.longitude,
                AddressCache.getInstance().addrBean.latitude,
                lng, lat);
        if (distance > 500) {
            showConfirmAddressDialog(AddressCache.getInstance().addrBean.snippet, true);
        }
    }

    private void updateAddressText(AddrBean addrBean) {
        // Returns early when the label already shows this snippet, so repeated refreshes skip the
        // relayout below.
        if (mNavBarAddress.getText().toString().equals(addrBean.snippet)) {
            return;
        }
        mNavBarAddress.setText(addrBean.snippet);
        String addr = mNavBarAddress.getText().toString();
        // The label width is the text width plus 15dp, capped at 120dp. Example at density 2: text
        // measuring 150px gives 180px, which is under the 240px cap, so the label is 180px wide
        // and the arrow's right margin is -10px; a capped label gives the arrow a +4px margin
        // instead.
        int width = (int)mNavBarAddress.getPaint().measureText(addr) + AndroidUtil.dp2px(getContext(), 15);
        int maxWidth = AndroidUtil.dp2px(getContext(), 120);
        LayoutParams lp = (LayoutParams) mNavBarAddress.getLayoutParams();
        lp.width = (width < maxWidth) ? width : maxWidth;
        if (width < maxWidth) {
            LayoutParams lp3 = (LayoutParams) mNavBarAddressArrow.getLayoutParams();
            lp3.rightMargin = -AndroidUtil.dp2px(getContext(), 5);
            mNavBarAddressArrow.setLayoutParams(lp3);
        } else {
            LayoutParams lp3 = (LayoutParams) mNavBarAddressArrow.getLayoutParams();
            lp3.rightMargin = AndroidUtil.dp2px(getContext(), 2);
            mNavBarAddressArrow.setLayoutParams(lp3);
        }
        mNavBarAddress.setLayoutParams(lp);
        mNavBarAddress.invalidate();
        LayoutParams lp2 = (LayoutParams) mNavBarAddressView.getLayoutParams();
        // The container adds 26dp around the label, for example 180 + 52 = 232px at density 2.
        lp2.width = lp.width + AndroidUtil.dp2px(getContext(), 26);
        mNavBarAddressView.setLayoutParams(lp2);
        mNavBarAddressView.invalidate();
    }

    /**
     * Returns while inactive. The confirm time is stamped before the checks for a dialog already
     * showing and for an empty snippet, so even a call that then returns early restarts the
     * six-hour relocation window.
     */
    private synchronized void showConfirmAddressDialog(String addressSnippet, final boolean fromStore) {
        if (!active) {
            return;
        }
        AddressConfirmPrefs.getInstance(getContext()).setConfirmTime(System.currentTimeMillis());
        if (addressDialog == null) {
            addressDialog = new ConfirmAddressDialog(getContext());
        }
        if (addressDialog.isShowing()) {
            return;
        }
        if (TextUtils.isEmpty(addressSnippet)) {
            return;
        }
        addressDialog.showConfirm(addressSnippet, new ConfirmAddressDialog.AddressChangeListener() {
            @Override
            public void onDeliveryHere(boolean wontShow) {
                // Both callbacks dismiss the dialog and drop it, so the next prompt creates a
                // fresh dialog.
                if (addressDialog != null) {
                    addressDialog.dismiss();
                    addressDialog = null;
                }
                String eventKey = "";
                if (fromStore) {
                    eventKey = "address_alert_send_here";
                } else {
                    eventKey = "address_alert_send_here";
                }
                ThrdStatisticsAPI.onEvent(getContext(), eventKey);
                // wontShow becomes the opt-out that validateAddress checks before relocating.
                AddressConfirmPrefs.getInstance(getContext()).setConfirmIgnored(wontShow);
                FreeGoStoreManager.getInstance().checkNearStore();
            }

            @Override
            public void onChangeAddress() {
                if (addressDialog != null) {
                    addressDialog.dismiss();
                    addressDialog = null;
                }
                String eventKey = "";
                if (fromStore) {
                    eventKey = "address_alert_address_switch";
                } else {
                    eventKey = "address_alert_address_switch";
                }
                ThrdStatisticsAPI.onEvent(getContext(), eventKey);
                // This reuses the nav-bar click path, so address selection opens only when a
                // HomePage is on top.
                actionSelectAddress();
            }
        });
        ThrdStatisticsAPI.onEvent(getContext(), "home_address_alert");
    }

    /**
     * Stores the business found for the current code, which onClickSearch needs, and shows that
     * business's default hint text.
     */
    public void refreshSearchTips() {
        int currentBusiness = StoreManager.getInstance().getCurrentBusinessCode();
        searchBusiness = SearchWordManager.getInstance().findBusiness(currentBusiness);
        mNavBarSearchTips.setText(searchBusiness.defaultTxtInSearch);
        boolean voiceSearchShown = SearchWordManager.getInstance().isVoiceSearchShown();
        mNavBarVoiceLogo.setVisibility(voiceSearchShown ? VISIBLE : GONE);
    }

    private void initViews(Context context) {
        // The layout is inflated with this view as its parent, and the @BindView fields stay null
        // until bind runs.
        View.inflate(context, R.layout.home_navbar_layout2, this);
        ButterKnife.bind(this, this);

        int paddingTop = AndroidUtil.dp2px(getContext(), 30);

        heightWrapper = new ViewHeightWrapper(this);
        widthWrapper = new ViewWidthWrapper(mSearchVariableLayout);
        expandedHeight = AndroidUtil.dp2px(getContext(), 100);
        collapsedHeight = AndroidUtil.dp2px(getContext(), 50);

        expandedWidth = AndroidUtil.dp2px(getContext(), 152);
        collapsedWidth = AndroidUtil.dp2px(getContext(), 122);

        // The starting alphas equal the end of an expand animation: the guide strip is visible,
        // and the mini store bar and small ScanGo are hidden.
        mIvScanGoSmall.setAlpha(0.f);
        mStoreLayout.setAlpha(0.f);
        mIvYuuLayout.setAlpha(1.f);

        updateScanGoDot();
    }

    /**
     * This is an exact pixel comparison, so a bar in mid-animation reports false.
     */
    public boolean isExpanded() {
        return getHeight() == expandedHeight;
    }

    /**
     * Called when each select-store animation ends. It receives the negation of the expand flag,
     * so true after a collapse and false after an expand.
     */
    public interface SelectStoreStateListener {
        void onStateChanged(boolean shown);
    }

    public void updateStoreInfo(StoreInfo storeInfo) {
        mHomeSelectStoreView.setStores(storeInfo);
    }

    public void setSelectStoreView(boolean show, SelectStoreStateListener listener) {
        this.stateListener = listener;
        // Runs when the requested state changes, or when show is asked again while the bar is
        // below full height. The animation is posted so it runs after layout, and it is skipped if
        // the search view is not visible by then.
        if (show != storeViewShown || (show && getHeight() < expandedHeight)) {
            storeViewShown = show;
            post(new Runnable() {
                @Override
                public void run() {
                    if (mNavBarSearchView.getVisibility() != VISIBLE) {
                        return;
                    }

                    int targetHeight = show ? expandedHeight : collapsedHeight;

                    animateSelectStore(show, targetHeight);
                }
            });
        }
    }

    private void animateSelectStore(final boolean expand, final int targetHeight) {
        // Already at the target height, so there is nothing to animate.
        if (targetHeight == getHeight()) {
            return;
        }

        // A height more than 10px inside both bounds means an animation is running, and the call
        // is dropped. At density 2 (100px collapsed, 200px expanded), heights from 111 to 189
        // return here, while 105 or 195 continue.
        if (( collapsedHeight+10 ) < getHeight() && getHeight() < (expandedHeight-10)) {
            return;
        }

        // 根据门店数量调整expandedWidth
        List<StoreInfo> storeList = StoreManager.getInstance().storeList;
        // The width shrinks by 15dp for each store under three. One store gives 152 - 30 = 122dp;
        // three or more give 152dp. With no store list, the previous value is kept.
        if (storeList != null && storeList.size() > 0) {
            int size = storeList.size() > 3 ? 3 : storeList.size();
            int left = 3 - size;
            expandedWidth = AndroidUtil.dp2px(getContext(), 152) - AndroidUtil.dp2px(getContext(), left*15);
        }

        // 高度变化动画
        ObjectAnimator heightAnim = ObjectAnimator.ofInt(heightWrapper, "height",
                heightWrapper.getHeight(),
                targetHeight);

        // 宽度变化动画
        ObjectAnimator widthAnim = ObjectAnimator.ofInt(widthWrapper, "width",
                expand ? expandedWidth : collapsedWidth,
                expand ? collapsedWidth : expandedWidth);

        // 导购信息栏透明度渐变
        ObjectAnimator alphaIvYuu = ObjectAnimator.ofFloat(mIvYuuLayout, "alpha",
                expand ? 0.f : 1.f,
                expand ? 1.f : 0.f);
        // 迷你选择门店栏透明度渐变
        ObjectAnimator alphaStore = ObjectAnimator.ofFloat(mStoreLayout, "alpha",
                expand ? 1.f : 0.f,
                expand ? 0.f : 1.f);
        // 大ScanGo透明度渐变
        ObjectAnimator alphaBig = ObjectAnimator.ofFloat(mIvScanGoBig, "alpha",
                expand ? 0.f : 1.f,
                expand ? 1.f : 0.f);
        // 小ScanGo透明度渐变
        ObjectAnimator alphaSmall = ObjectAnimator.ofFloat(mIvScanGoSmall, "alpha",
                expand ? 1.f : 0.f,
                expand ? 0.f : 1.f);

        // 动画集
        AnimatorSet set = new AnimatorSet();
        // All six animators run together for 300 ms. Height starts from the wrapper's current
        // value, while width and alphas start from fixed values. On expand, the search width goes
        // from expandedWidth to collapsedWidth, the guide strip and big ScanGo fade in, and the
        // store bar and small ScanGo fade out. Collapse reverses each of these.
        set.playTogether(heightAnim, alphaIvYuu, alphaStore, alphaBig, alphaSmall, widthAnim);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Reads the listener stored by the latest setSelectStoreView call, which may be
                // newer than the one set when this animation started.
                if (stateListener != null) stateListener.onStateChanged(!expand);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.setDuration(300);
        set.start();
    }


    /**
     * Dark icons and the important-title text color are used for H5 styling; otherwise the bar
     * uses white text and the default icons. Both branches call setStatusBarDarkFont(false) on a
     * BasePage on top.
     */
    public void applyNavBarStyle(boolean isH5Color){
        if(isH5Color){
            mNavBarLocation.setImageResource(R.drawable.nav_bar_location_black);
            mNavBarAddressArrow.setImageResource(R.drawable.nvg_arr_location_black);
            mNavBarAddress.setTextColor(getResources().getColor(R.color.color_title_important));
            Page currentPage = (Page) Main.getInstance().getGANavigator().getTopPage();
            if (currentPage instanceof BasePage){
                ((BasePage) currentPage).setStatusBarDarkFont(false);
            }
        }else{
            mNavBarLocation.setImageResource(R.drawable.nav_bar_location);
            mNavBarAddressArrow.setImageResource(R.drawable.nav_bar_address_arrow);
            mNavBarAddress.setTextColor(Color.WHITE);
            Page currentPage = (Page) Main.getInstance().getGANavigator().getTopPage();
            if (currentPage instanceof BasePage){
                ((BasePage) currentPage).setStatusBarDarkFont(false);
            }
        }
    }
}

/*
 * Lets the user pick a delivery address, either from their saved addresses or from a located or
 * nearby place, and asks the server whether a store serves that spot. When it does, the page saves
 * the address to AddressCache and closes. onPageInit wires the child views' callbacks and
 * registers with EventBus and UserManager, which onPageDestroy undoes. It then shows a loading
 * state until the my-address view reports itself shown, and starts locating. Login, logout and
 * address-list events refresh the saved list at once when the page is in the foreground; otherwise
 * they set mNeedRefresh for onPageDidShown to act on. Back navigation is held while no address is
 * cached. Scrolling drives a floating header that copies whichever section title has moved above
 * it.
 */
package com.wm.priberix.pages.home.storeaddr;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.ContextHelper;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.RespAddress;
import com.wm.priberix.business.dto.addrbusiness.StoreBusinessResp;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.prefs.AddressConfirmPrefs;
import com.wm.priberix.business.event.AddressListChangedEvent;
import com.wm.priberix.business.tracking.AddressTracker;
import com.wm.priberix.business.http.param.home.business.BusinessLocation;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserLoginListener;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.NetWorkChangedUtils;
import com.wm.priberix.googlemap.bean.GoogleMapPoi;
import com.wm.priberix.pages.home.storeaddr.util.StoreBusinessLoader;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.home.view.AddressStoreLayoutView;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.homepage.HomePageGotoManager;
import com.wm.priberix.views.homepage.storeaddr.SelectAddressLocateView;
import com.wm.priberix.views.homepage.storeaddr.SelectAddressMyAddressView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 选择收货地址页面
 */
public class HomeSelectAddressPage extends BasePage implements UserLoginListener, AddressStoreLayoutView.OnStoreChangeListener {

    private static final String TAG = HomeSelectAddressPage.class.getSimpleName();
    /**
     * 地址类型 - 用户地址
     */
    private static final int ADDRESS_TYPE_RESPADDRESS = 0;
    /**
     * 地址类型 - POI地址
     */
    private static final int ADDRESS_TYPE_POIITEM = 1;

    /**
     * Built lazily on the first showNetworkSettingDialog call and reused afterwards.
     */
    private CommonDialog networkDialog;
    private CustomActionBar mActionBar;
    private EditText mKeywordET;
    private View mSearchBar;
    private EmptyView mEmptyView;
    private ScrollView mScrollView;
    private AddressStoreLayoutView mAddressStoreLayoutView;
    private TextView mReceivingAddressTV;
    private LinearLayout mReceivingAddressLL;

    private SelectAddressMyAddressView mMyAddressView;
    private SelectAddressLocateView mLocateView;

    private TextView mCurrentLocationTV;
    private TextView mLocatingTV;

    private View mFloatLL;
    private TextView mFloatTitleTV;
    private TextView mFloatCreateAddressTV;

    /**
     * 0 sends search type 0 and sets ContextHelper.isChangeAddress in onPageInit; any other value
     * sends search type 1.
     */
    private int mEnterType;//进入方式
    /**
     * When true, onPageInit shows the store layout and the cached receiving address.
     */
    private boolean mShowSelectView;//是否展示选择门店view

    /**
     * Time of the last exit toast, used by the two-second double-press exit in
     * onEnableBackPressed.
     */
    private long mLastExitTime;
    private boolean mHasIntercept; //是否已经提示过返回
    /**
     * Set when nearby places arrive before the my-address view is visible, so revealing the locate
     * view waits for onShown.
     */
    private boolean waitForMyAddressShow = false;
    /**
     * Kept in step by onPageDidShown and onPageDidHidden; events that arrive while it is false
     * only set mNeedRefresh.
     */
    private boolean mIsForeground;
    private boolean mNeedRefresh;

    /**
     * Place awaiting the store check; it must be set before the request because the success
     * callback builds the AddrBean from it.
     */
    private GoogleMapPoi mPoiItem;
    /**
     * First nearby place shown in mCurrentLocationTV, and null after a failed search so that
     * tapping that label does nothing.
     */
    private GoogleMapPoi mRecommendPoiItem;
    /**
     * Saved address awaiting the store check; it is read by onStoreBusinessSuccess in the same way
     * as mPoiItem.
     */
    private RespAddress mRespAddress;

    /**
     * Reused screen-coordinate buffers for scrollChanged, where index 1 holds the y position.
     */
    private int[] mLocationFloat = new int[2];
    private int[] mLocationMyAddressTitle = new int[2];
    private int[] mLocationNearbyTitle = new int[2];


    public HomeSelectAddressPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }


    /**
     * Hides the keyboard before opening the search page with the same page callback, so a result
     * can come back here.
     */
    private void actionSearchAddress() {
        int type = mEnterType == 0 ? 0 : 1;
        AndroidUtil.isShowKeyboard(getContext(), mKeywordET, false);
        navigator.forward("app://HomeSearchAddressPage?mEnterType=" + type, getPageCallback());
    }

    /**
     * Without a cached address the first press only warns and sets mHasIntercept. After that, a
     * press within 2000 ms of the last exit toast quits the app, and any other press shows the
     * toast again and restarts the timer. Because mLastExitTime starts at 0, the first press after
     * the warning always toasts; if that toast is at T, a press at T+1500 exits and one at T+2500
     * toasts again. Every path returns false.
     */
    @Override
    public boolean onEnableBackPressed() {
        if (AddressCache.getInstance().addrBean == null) {
            if (mHasIntercept) {
                if (System.currentTimeMillis() - mLastExitTime > 2000) {
                    showAlertToast(getContext().getString(R.string.app_exit_alert));
                    mLastExitTime = System.currentTimeMillis();
                } else {
                    AndroidUtil.exitApp();
                }
            } else {
                showAlertToast(getContext().getString(R.string.home_select_address_alert));
                mHasIntercept = true;
            }
            return false;
        }
        popFlow("@animate=popbottom");
        return false;
    }

    /**
     * EventBus subscriber, registered in onPageInit, that refreshes or defers the saved-address
     * list by the foreground rule.
     */
    public void onEvent(AddressListChangedEvent event) {
        if (mIsForeground) {
            refreshMyAddress();
        } else {
            mNeedRefresh = true;
        }
    }

    public void onFloatCreateAddress() {
        AddressCreatePage.actionToCreate(HomePageGotoManager.getInstance().getNavigator());
    }

    /**
     * Undoes both registrations made in onPageInit, so no more events or login callbacks reach a
     * destroyed page.
     */
    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);
        UserManager.getInstance().unregisterUserListener(this);
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        DMLog.e("onPageDidForwardToMe  called...");
        // Reloads the saved addresses every time this page is navigated to.
        mMyAddressView.refresh();
    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
        mIsForeground = false;
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        DMLog.e("onPageDidShown  called...");
        DMLog.e("mNeedRefresh=====" + mNeedRefresh);
        // A refresh deferred while hidden runs here once, before the page is marked foreground
        // again.
        if (mNeedRefresh) {
            mNeedRefresh = false;
            refreshMyAddress();
        }
        mIsForeground = true;

        // The locate view flags a trip to system settings; coming back clears the flag and locates
        // again.
        if (mLocateView != null && mLocateView.openedSettings) {
            mLocateView.openedSettings = false;
            mLocateView.relocate();
        }
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // Unlike the hardware back key, the action-bar back only warns while no address is cached
        // and never exits the app.
        mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                if (AddressCache.getInstance().addrBean == null) {
                    showAlertToast(getContext().getString(R.string.home_select_address_alert));
                } else {
                    popFlow("@animate=popbottom");
                }
            }
        });
        mActionBar.setMenuTitleListener(new CustomActionBar.MenuTitleListener() {
            @Override
            public void clickMenuTitle() {
                HomePageGotoManager.getInstance().getNavigator().forward("app://DMAddressManagePage");
            }
        });
        // TYPE_NULL stops the soft keyboard from opening, so the field acts as a button. A
        // touch-down opens the search page, and returning false lets the touch continue.
        mKeywordET.setInputType(InputType.TYPE_NULL);
        mKeywordET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    actionSearchAddress();
                }
                return false;
            }
        });

        mMyAddressView.setOnGetStoreListener(new SelectAddressMyAddressView.GetStoreListener() {
            @Override
            public void onAddressChosen(RespAddress respAddress) {
                //统计--我的收货地址   “公司”/“家”
                if (!StringUtil.isEmpty(respAddress.addressAlias)) {
                    if (respAddress.addressAlias.equalsIgnoreCase(getContext().getString(R.string.home_address_company))) {
                        new AddressTracker(getContext()).trackAddressChoose("公司", "我的收货地址");
                    } else if (respAddress.addressAlias.equalsIgnoreCase(getContext().getString(R.string.home_address_type_home))) {
                        new AddressTracker(getContext()).trackAddressChoose("家", "我的收货地址");
                    }
                }
                // An address marked needUpdate opens the edit page instead of running the store
                // check.
                if (respAddress.needUpdate) {
                    AddressCreatePage.actionToEdit(HomePageGotoManager.getInstance().getNavigator(), respAddress.addressId);
                } else {
                    mRespAddress = respAddress;
                    getStoreBusinessByUserAddress(respAddress.latitude, respAddress.longitude);
                }
            }

            @Override
            public void onCollapsed() {
                mScrollView.scrollTo(0, 0);
            }

            @Override
            public void onShown() {
                // This is where the first loading state ends. With no network, it registers the
                // network-change watcher and shows the dialog while the scroll view stays hidden.
                mEmptyView.hideLoading();
                if (!AndroidUtil.isNetworkAvailable(getContext())) {
                    NetWorkChangedUtils.register(getContext());
                    showNetworkSettingDialog();
                } else {
                    NetWorkChangedUtils.unregister(getContext());
                    mEmptyView.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.VISIBLE);

                    // Reveals the locate view that onPoiSearched held back, then scrolls to the
                    // top after a 100 ms delay so the new layout is in place.
                    if (waitForMyAddressShow) {
                        mLocateView.setVisibility(View.VISIBLE);
                        waitForMyAddressShow = false;
                        mScrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mScrollView.scrollTo(0, 0);
                            }
                        }, 100);
                    }
                }
            }

            @Override
            public void onExpanded() {

            }
        });

        mLocateView.setOnLocationGetStoreListener(new SelectAddressLocateView.LocationGetStoreListener() {
            @Override
            public void onPoiChosen(GoogleMapPoi poi) {
                //附近地址
                new AddressTracker(getContext()).trackAddressChoose("定位地址", "附近地址");
                // Stored before the request because onStoreBusinessSuccess builds the AddrBean
                // from mPoiItem.
                mPoiItem = poi;
                getStoreBusinessByPoiAddress(poi.getLatitude(), poi.getLongitude());
            }

            @Override
            public void onPoiSearchFailed(boolean notifyAddressFailed) {
                // Clearing the recommendation turns clicks on the current-location label into
                // no-ops. The label goes back to the plain locating text.
                mRecommendPoiItem = null;

                mCurrentLocationTV.setText(getContext().getString(R.string.select_address_locating));
                mCurrentLocationTV.getPaint().setFakeBoldText(false);
                mCurrentLocationTV.setVisibility(View.VISIBLE);
                mLocatingTV.setVisibility(View.INVISIBLE);

                if (!AndroidUtil.isNetworkAvailable(getContext())) {
                    showNetworkSettingDialog();
                }
            }

            @Override
            public void onLocating(boolean isFirstLocate) {
                // The locating indicator replaces the current label only when no address is cached
                // or this is the first locate.
                if (AddressCache.getInstance().addrBean == null || isFirstLocate) {
                    mCurrentLocationTV.setVisibility(View.INVISIBLE);
                    mLocatingTV.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPoiSearched(boolean showFail, List<GoogleMapPoi> aroundPois) {
                // The first nearby place becomes the recommendation and is shown in bold.
                mRecommendPoiItem = aroundPois.get(0);
                mCurrentLocationTV.setText(mRecommendPoiItem.getName());
                mCurrentLocationTV.getPaint().setFakeBoldText(true);
                mCurrentLocationTV.setVisibility(View.VISIBLE);
                mLocatingTV.setVisibility(View.INVISIBLE);
                // The locate view appears now if the saved list is already visible; otherwise
                // onShown reveals it later.
                if (mMyAddressView.getVisibility() == View.VISIBLE) {
                    mLocateView.setVisibility(View.VISIBLE);
                } else {
                    waitForMyAddressShow = true;
                }
            }
        });

        mCurrentLocationTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //定位地址
                new AddressTracker(getContext()).trackAddressChoose("定位地址", "定位地址");
                // Does nothing until a search has produced a recommendation.
                if (mRecommendPoiItem != null) {
                    mPoiItem = mRecommendPoiItem;
                    getStoreBusinessByPoiAddress(mPoiItem.getLatitude(), mPoiItem.getLongitude());
                }
            }
        });

        // View.setOnScrollChangeListener needs API 23; older devices use the ViewTreeObserver
        // callback. Both paths call scrollChanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    scrollChanged();
                }
            });
        } else {
            mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    scrollChanged();
                }
            });
        }

        // Starts with the locating label until the first location result arrives.
        mCurrentLocationTV.setVisibility(View.INVISIBLE);
        mLocatingTV.setVisibility(View.VISIBLE);

        EventBus.getDefault().register(this);
        UserManager.getInstance().registerUserListener(this);

        mEmptyView.setImage(com.priberix.framework.R.drawable.icon_empty_network_error);
        mEmptyView.setContent(getContext().getString(com.priberix.framework.R.string.network_error_retry));
        mEmptyView.setButtonVisible(View.VISIBLE);
        mEmptyView.setPbText(getContext().getString(com.priberix.framework.R.string.net_work_try));
        // Retry reloads both the saved addresses and the location.
        mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshMyAddress();
                mLocateView.relocate();
            }
        });
        // The loading state stays up until the my-address view calls onShown.
        mEmptyView.showLoading();
        mScrollView.setVisibility(View.INVISIBLE);

        mLocateView.locateSaved();

        mSearchBar.setVisibility(View.GONE);
        // The store area shows only the current store, plus the cached address snippet when one
        // exists.
        if (mShowSelectView) {
            mAddressStoreLayoutView.setVisibility(View.VISIBLE);
            mAddressStoreLayoutView.setOnStoreChangeListener(this);
            showHomeStores();
            if (AddressCache.getInstance().addrBean != null) {
                mReceivingAddressLL.setVisibility(View.VISIBLE);
                mReceivingAddressTV.setText(AddressCache.getInstance().addrBean.snippet);
            } else {
                mReceivingAddressLL.setVisibility(View.GONE);
            }
        } else {
            mReceivingAddressLL.setVisibility(View.GONE);
            mAddressStoreLayoutView.setVisibility(View.GONE);
        }

        if (mEnterType == 0) {
            ContextHelper.getInstance().isChangeAddress = true;
        }
    }

    /**
     * onPause and onResume route to the hidden and shown handlers, so foreground tracking is the
     * same either way.
     */
    @Override
    public void onPause() {
        this.onPageDidHidden();
    }

    @Override
    public void onResume() {
        this.onPageDidShown();
    }

    /**
     * Tapping the store view simply goes back.
     */
    @Override
    public void onStoreViewClick() {
        backward();
    }

    /**
     * onUserLogin and onUserLogout follow the same foreground rule as onEvent.
     */
    @Override
    public void onUserLogin(UserInfoPo userInfoPo) {
        DMLog.e("onUserLogin called.....");
        if (mIsForeground) {
            refreshMyAddress();
        } else {
            mNeedRefresh = true;
        }
    }

    @Override
    public void onUserLoginInProgress() {

    }

    @Override
    public void onUserLoginFailed(int status, String errorMsg) {

    }

    @Override
    public void onUserLogout() {
        if (mIsForeground) {
            refreshMyAddress();
        } else {
            mNeedRefresh = true;
        }
    }

    /**
     * 重新定位
     */
    public void relocate() {
        new AddressTracker(getContext()).trackAddressChoose("重新定位", "定位地址");
        mLocateView.relocate();
    }

    private void getStoreBusinessByPoiAddress(double lat, double lon) {
        // Shows the loading dialog, then asks the loader about this single place; on success the
        // address is saved as the POI type.
        showLoadingDialog(false);
        final BusinessLocation businessLocation = new BusinessLocation(lat, lon);
        StoreBusinessLoader.getInstance().loadStoreBusiness(true, businessLocation, new StoreBusinessLoader.StoreBusinessCallback() {
            @Override
            public void onSuccess(StoreBusinessResp resp) {
                onStoreBusinessSuccess(resp, ADDRESS_TYPE_POIITEM);
            }


            @Override
            public void onError(String code, String msg) {
                int codeInt = Integer.valueOf(code);
                onStoreBusinessError(codeInt, msg);
            }
        });
    }

    /**
     * Sends the address's coordinates together with a second BusinessLocation built from true; on
     * success the address is saved as the user-address type.
     */
    private void getStoreBusinessByUserAddress(double lat, double lon) {
        showLoadingDialog(false);
        StoreBusinessLoader.getInstance().loadWithLocations(new BusinessLocation(lat, lon), new BusinessLocation(true), new StoreBusinessLoader.StoreBusinessCallback() {
            @Override
            public void onSuccess(StoreBusinessResp resp) {
                onStoreBusinessSuccess(resp, ADDRESS_TYPE_RESPADDRESS);
            }

            @Override
            public void onError(String code, String msg) {
                int codeInt = Integer.valueOf(code);
                onStoreBusinessError(codeInt, msg);
            }
        });
    }

    /**
     * Ends the loading dialog, shows the server's message and records the same no-service event as
     * a null response.
     */
    private void onStoreBusinessError(int errorCode, String errMsg) {
        dismissLoadingDialog();
        showAlertToast(errMsg);
        ThrdStatisticsAPI.onEvent(getContext(), "choose_address_unservice");
    }

    private void onStoreBusinessSuccess(StoreBusinessResp resp, int type) {
        dismissLoadingDialog();
        // A null response means no store serves the spot: the page stays open, shows a tip and
        // logs the event.
        if (resp != null) {
            AddrBean addrBean = null;
            if (type == ADDRESS_TYPE_RESPADDRESS) {
                addrBean = new AddrBean(mRespAddress);
            } else if (type == ADDRESS_TYPE_POIITEM) {
                addrBean = new AddrBean(mPoiItem);
            }

            //更新地址确认时间及地址缓存
            AddressConfirmPrefs.getInstance(getContext()).setConfirmTime(System.currentTimeMillis());
            AddressCache.getInstance().saveAddrAndNotify(addrBean, 1);

            popFlow(null);
        } else {
            showAlertToast(getContext().getString(R.string.select_address_choose_tip));
            ThrdStatisticsAPI.onEvent(getContext(), "choose_address_unservice");
        }
    }

    private void refreshMyAddress() {
        if (mMyAddressView != null) {
            mMyAddressView.refresh();
        }
    }

    /**
     * Compares the y positions of the section titles with the floating bar's. If the nearby title
     * is above the bar, the bar shows the nearby heading without the create button. Otherwise it
     * shows the my-address heading and button only when that title is above the bar, the user is
     * logged in, the login has not expired and the list is not empty; if not, the bar is hidden.
     * For example, with the bar at y=200 and the nearby title at 150, the nearby heading shows.
     * With the nearby title at 600 and the my-address title at 120, the my-address heading shows
     * if the login checks pass.
     */
    private void scrollChanged() {
        mFloatLL.getLocationOnScreen(mLocationFloat);
        mLocateView.getTitleLocationOnScreen(mLocationNearbyTitle);
        mMyAddressView.getTitleLocationOnScreen(mLocationMyAddressTitle);
        if (mLocationNearbyTitle[1] < mLocationFloat[1]) {
            mFloatLL.setVisibility(View.VISIBLE);
            mFloatCreateAddressTV.setVisibility(View.INVISIBLE);
            mFloatTitleTV.setText(getContext().getString(R.string.nearby_address));
        } else {
            if (mLocationMyAddressTitle[1] < mLocationFloat[1] && UserManager.getInstance().isLoggedIn() && !UserManager.getInstance().isLoginExpired() && !mMyAddressView.isEmptyShown()) {
                mFloatLL.setVisibility(View.VISIBLE);
                mFloatCreateAddressTV.setVisibility(View.VISIBLE);
                mFloatTitleTV.setText(getContext().getString(R.string.my_delivery_address));
            } else {
                mFloatLL.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Leaves the store view unchanged when no current store is set.
     */
    private void showHomeStores() {
        StoreInfo store = StoreManager.getInstance().currentStore;
        if (store != null) {
            mAddressStoreLayoutView.updateStores(store, false);
        }
    }

    /**
     * The dialog is built once, cannot be dismissed by tapping outside or by back, and is not
     * shown twice. The right button opens the system network settings.
     */
    private void showNetworkSettingDialog() {
        if (networkDialog == null) {
            networkDialog = new CommonDialog(getContext());
            networkDialog.setTitle(getContext().getString(R.string.alert));
            networkDialog.setContent(getContext().getString(R.string.search_network_error));
            networkDialog.setCancelable(false);
            networkDialog.setCanceledOnTouchOutside(false);
            networkDialog.setViewButtonDividerLine(true);
            networkDialog.setLeftButtonColor(getContext().getResources().getColor(R.color.color_title_important));
            networkDialog.setRightButtonColor(getContext().getResources().getColor(R.color.color_main_default));
            networkDialog.setLeftButton(getContext().getString(R.string.cancel), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    networkDialog.dismiss();
                }
            });
            networkDialog.setRightButton(getContext().getString(R.string.app_setting), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    networkDialog.dismiss();
                    AndroidUtil.gotoNetworkSetting(getContext());
                }
            });
        }
        if (networkDialog.isShowing()) {
            return;
        }
        networkDialog.show();
    }

}

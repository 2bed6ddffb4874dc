/*
 * Shows the offline home for the store chosen in StoreManager: a header with the store's logo,
 * name, address and entry icons, over a pull-to-zoom list filled page by page from the store's
 * url. onPageInit builds the views, sets up the scroll and pull listeners, and registers with
 * EventBus, UserManager and HomeAdvertManager; onPageDestroy undoes those registrations. Each time
 * the page is shown, onPageDidShown chooses one of several paths: show a loading or failed state,
 * reload, fetch fresh store info, open store selection, or do nothing. Store-change events and
 * login changes reset the shared paging state (mCurrentPage, isFastLoadPage, mHasMore) and call
 * loadData again. Advert results are kept in mHomeAdvertPo and shown at once when the page is in
 * front, or held until it is shown again.
 */
package com.wm.priberix.pages.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.R;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.views.refreshlayout.SimpleAnimatorListener;
import com.priberix.gacommon.common.PageCallback;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.KeyValueCache;
import com.wm.priberix.MainActivity;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.StartupCoupon;
import com.wm.priberix.business.dto.addrbusiness.StoreBusinessResp;
import com.wm.priberix.business.dto.addrbusiness.StoreEntryInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.dto.homepage.HomeAdvertInfo;
import com.wm.priberix.business.dto.homepage.HomeAdvertPo;
import com.wm.priberix.business.dto.homepage.HomePagePo;
import com.wm.priberix.business.event.HomeAdvertDialogEvent;
import com.wm.priberix.business.event.HomeNavBarEvent;
import com.wm.priberix.business.event.StoreBusinessEvent;
import com.wm.priberix.business.http.param.home.StoreInfoParams;
import com.wm.priberix.business.http.param.home.business.BusinessLocation;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.tracking.OfflineHomeTracker;
import com.wm.priberix.business.tracking.ShakeTracker;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserLoginListener;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.LottieLoader;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.business.util.ViewAnimUtils;
import com.wm.priberix.config.AppConfigManager;
import com.wm.priberix.pages.guide.HomeSceneGuideView;
import com.wm.priberix.pages.home.advert.AdvertActionListener;
import com.wm.priberix.pages.home.advert.AdvertDragListener;
import com.wm.priberix.pages.home.advert.AdvertListener;
import com.wm.priberix.pages.home.advert.HomeAdvertFloatView;
import com.wm.priberix.pages.home.advert.HomeAdvertManager;
import com.wm.priberix.pages.home.storeaddr.util.StoreBusinessLoader;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.main.MainBasePage;
import com.wm.priberix.pages.mine.user.DMLoginPage;
import com.wm.priberix.views.CommonListBottomView;
import com.wm.priberix.views.CommonListLoadMoreView;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.dialog.HomeAdvertDialog;
import com.wm.priberix.views.common.dialog.StartupCouponDialog;
import com.wm.priberix.views.common.dialog.x.ShakeListener;
import com.wm.priberix.views.homepage.HomePageGotoManager;
import com.wm.priberix.views.zoom.PullToZoomBase;
import com.wm.priberix.views.zoom.PullToZoomListView;
import com.wm.priberix.views.zoom.header.ZoomImageHeaderView;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * A page that receives shake callbacks, login state changes and advert results, and also receives
 * EventBus events through its onEventMainThread overloads.
 */
public class DMOfflineHomePage extends MainBasePage implements ShakeListener, UserLoginListener, AdvertListener {

    public static final String TAG = DMOfflineHomePage.class.getSimpleName();
    /**
     * The message code that mHandler turns into animatorAdvertView(false), which slides the
     * floating advert partly off screen.
     */
    private static final int HIDE_ADVERT_VIEW = 2000;
    /**
     * A value of 0 means no page has loaded yet, and loadData treats that as a first-page load.
     * After each success it holds response.currentPage, and the next page is requested as
     * mCurrentPage + 1.
     */
    private int mCurrentPage = 0;
    /**
     * Set in onLoading and cleared on error or success. While it is true, loadData returns early,
     * so at most one list request is in flight.
     */
    private boolean isLoading = false;
    /**
     * Taken from the last successful response. Paging on scroll-idle happens only while it is
     * true.
     */
    private boolean mHasMore = false;
    private RelativeLayout mHeaderView;
    private PullToZoomListView mZoomListView;
    private ZoomImageHeaderView mZoomHeaderView;
    private EmptyView mEmptyView;
    private EmptyView mBottomEmptyView;
    private HomePageListAdapter mListAdapter;
    private CommonListLoadMoreView mLoadMoreView;
    private CommonListBottomView mBottomView;
    /**
     * Stays true until the first successful load. While it is true, loadData shows the full-page
     * loading view and, on success, reloads the header background image.
     */
    private boolean isFastLoadPage = true;

    /**
     * Set when an advert arrives while the page is not in front. onPageDidShown consumes it to
     * show the coupon dialog or the large advert dialog.
     */
    private boolean mNeedShowHomeCouponAdvertDialog;
    /**
     * Set by a HomeAdvertDialogEvent that does not ask for immediate display. onPageDidShown
     * consumes it when mHomeAdvertPo is present.
     */
    private boolean mNeedShowHomeAdvertDialog;
    private LottieAnimationView mLottieAnimationView;

    /**
     * The first visible list position, saved when scrolling goes idle and restored in
     * onPageDidShown.
     */
    private int mFirstItem = 0;

    /**
     * The pixel top of the first visible child, restored together with mFirstItem.
     */
    private int mFirstItemTop = 0;

    /**
     * True when shakeForwardUrl is empty. In that case onForwardShakeUrl returns before tracking
     * or navigating.
     */
    private boolean isCloseShowShake;
    private String shakeForwardUrl;

    private LinearLayout mCustomActionBar;

    private RelativeLayout mHeaderStoreEntryView;
    private RelativeLayout mHeaderStoreLeft;
    private NetImageView mHeaderStoreLeftIcon;
    private TextView mHeaderStoreLeftTitle;
    private NetImageView mHeaderStoreLeftLabel;
    private RelativeLayout mHeaderStoreRight;
    private NetImageView mHeaderStoreRightIcon;
    private TextView mHeaderStoreRightTitle;
    private NetImageView mHeaderStoreRightLabel;
    private RelativeLayout mActionBarLeft;
    private NetImageView mActionBarLeftIcon;
    private TextView mActionBarLeftTitle;
    private NetImageView mActionBarLeftLabel;
    private RelativeLayout mActionBarCenterStore;
    private RelativeLayout mActionBarRight;
    private NetImageView mActionBarRightIcon;
    private TextView mActionBarRightTitle;
    private NetImageView mActionBarRightLabel;
    private NetImageView mBottomEntryIcon;

    private NetImageView mActionBarStoreLogo;
    private TextView mActionBarStoreName;

    private NetImageView mHeaderStoreLogo;
    private TextView mHeaderStoreName;
    private TextView mHeaderStoreAddress;
    private TextView mHeaderStoreDistance;
    private View mCoverStatusBarView;
    private TextView mSelectStoreNameTips;

    /**
     * The store whose content is shown. updateStoreView and updateStoreMenu dereference it without
     * a null check.
     */
    private StoreInfo mStoreInfo;
    private HomeAdvertPo mHomeAdvertPo;
    /**
     * The floating advert currently shown. An equal advert is not set up again, and
     * forwardAdvertPage reads its resource fields.
     */
    private HomeAdvertInfo mLastSmallAdvertInfo;
    /**
     * The large advert last shown as a dialog, so an equal advert is not shown twice.
     * onAdvertError clears it so the same advert can appear again later.
     */
    private HomeAdvertInfo mLastLargeAdvertInfo;
    private HomeAdvertFloatView mAdvertFloatView;

    private HomeSceneGuideView mSceneGuideView;
    /**
     * The header image height, computed in onPageInit in proportion to the screen width using 375
     * and 150. It sizes the zoom header, the store tips position and the bottom empty view.
     */
    private int imageHeight;
    /**
     * The largest pull distance reached in the current pull gesture. onPullZoomEnd compares it
     * with triggerTranslationY and then resets it to 0.
     */
    private float pullMaxTranslationY;
    /**
     * A 50dp pull threshold. Pulling past it starts the Lottie loader, and releasing past it
     * reloads the first page.
     */
    private int triggerTranslationY;

    //是否需要展示门店名称提示(切换门店后的首次才需要展示提示)
    private boolean needShowStoreNameTips;
    /**
     * The translateY seen by the previous onTranslationYChanged call. changeActionBarAlpha
     * compares the new value against it.
     */
    private float lastScrollY;
    /**
     * True while a bottom entry fade is running, so bottomEntryAlphaAnimator does not start an
     * overlapping one.
     */
    private boolean alphaAnimatoring;
    /**
     * Shares its name with the method dealStoreChangedEvent(). It is set when the store changed
     * while the page was hidden, and onPageDidShown clears it and runs the deferred reload.
     */
    private boolean dealStoreChangedEvent;

    /**
     * Handles only HIDE_ADVERT_VIEW. Returning true marks every message as handled.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_ADVERT_VIEW:
                    animatorAdvertView(false);
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    public DMOfflineHomePage(Context context) {
        super(context);
    }

    /**
     * Slides the floating advert image horizontally over 300ms. An image whose left edge is 0
     * slides left when hiding; any other image slides right. It moves by two thirds of its width:
     * a 90px-wide image goes to -60 or +60. It animates only when the image is not already in the
     * target state, where a translationX of 0 means fully shown.
     */
    private void animatorAdvertView(boolean isShow) {
        int width = mAdvertFloatView.getImageView().getWidth();
        float translationX = mAdvertFloatView.getImageView().getTranslationX();

        ObjectAnimator objectAnimator = null;
        if (mAdvertFloatView.getImageView().getLeft() == 0) {
            if (isShow && translationX != 0) {
                objectAnimator = ObjectAnimator.ofFloat(mAdvertFloatView.getImageView(), "translationX", translationX, 0);
            } else if (!isShow && translationX == 0) {
                objectAnimator = ObjectAnimator.ofFloat(mAdvertFloatView.getImageView(), "translationX", 0, -width * 2 / 3);
            }
        } else {
            if (isShow && translationX != 0) {
                objectAnimator = ObjectAnimator.ofFloat(mAdvertFloatView.getImageView(), "translationX", translationX, 0);
            } else if (!isShow && translationX == 0) {
                objectAnimator = ObjectAnimator.ofFloat(mAdvertFloatView.getImageView(), "translationX", 0, width * 2 / 3);
            }
        }
        if (objectAnimator != null) {
            objectAnimator.setDuration(300);
            objectAnimator.start();
        }
        // Showing the advert restarts the 5-second auto-hide timer.
        if (isShow) {
            hidePageAdvertView();
        }
    }

    /**
     * While scrolling (show == true) the bottom entry icon fades from 1.0 to 0.5, and it fades
     * back when scrolling stops. The exact alpha checks mean a fade starts only from a resting
     * value, and alphaAnimatoring skips calls made during a running fade.
     */
    private void bottomEntryAlphaAnimator(boolean show) {
        if (alphaAnimatoring) {
            return;
        }
        if (show && mBottomEntryIcon.getAlpha() == 1.0f) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBottomEntryIcon, "alpha", 1.0f, 0.5f);
            objectAnimator.addListener(new SimpleAnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    alphaAnimatoring = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    alphaAnimatoring = false;
                }
            });
            objectAnimator.setDuration(400);
            objectAnimator.start();
        } else if (!show && mBottomEntryIcon.getAlpha() == 0.5f) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBottomEntryIcon, "alpha", 0.5f, 1.0f);
            objectAnimator.addListener(new SimpleAnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    alphaAnimatoring = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    alphaAnimatoring = false;
                }
            });
            objectAnimator.setDuration(400);
            objectAnimator.start();
        }
    }

    /**
     * Shows the action bar fully, with dark status-bar text, only when scrollY equals the previous
     * callback's value and is at least 100. For example, 120 following 120 gives alpha 1, but 120
     * following 110 gives alpha 0 with light text. The alpha checks avoid repeated setAlpha and
     * status-bar calls.
     */
    private void changeActionBarAlpha(float scrollY) {
        if (lastScrollY == scrollY && scrollY >= 100) {
            if (mCustomActionBar.getAlpha() != 1) {
                mCustomActionBar.setAlpha(1.0f);
                setStatusBarDarkFont(true);
            }
        } else {
            if (mCustomActionBar.getAlpha() != 0) {
                mCustomActionBar.setAlpha(0.0f);
                setStatusBarDarkFont(false);
            }
        }
    }

    /**
     * Restarts the page for the current mStoreInfo: marks the next load as a first load, refreshes
     * the header, scrolls to the top and requests page 1. updateStoreView reads mStoreInfo, so
     * mStoreInfo must be non-null here.
     */
    private void dealStoreChangedEvent() {
        isFastLoadPage = true;
        mCurrentPage = 0;
        this.updateStoreView();
        mZoomListView.setSelectionFromTop(0, 0);
        this.loadData(1);
    }

    /**
     * A small advert whose resourceType is "1" sends a logged-out user to the login page instead
     * of opening the advert. Every other case forwards to the advert's resource.
     */
    private void forwardAdvertPage(final boolean loginSuccess) {
        if (!loginSuccess && "1".equals(mLastSmallAdvertInfo.resourceType)) {
            DMLoginPage.actionToLogin();
            return;
        }
        getNavigator().forward(mLastSmallAdvertInfo.resource);
    }

    /**
     * Posts StoreInfoParams to the store info endpoint. On success the fetched store becomes
     * current, and a store-changed event and a nav-bar event with its shake action are broadcast;
     * the StoreBusinessEvent handler then reloads the page. An error or a null result keeps the
     * old store in the header and shows the no-store bottom state (0).
     */
    private void getStoreInfo(String storeId, String venderId) {
        ApiParam requestParam = new StoreInfoParams(storeId, venderId);
        RequestManager.getInstance().post(BusinessApi.HomeCms.storeShowInfoUrl, requestParam.toJsonString(), StoreInfo.class, new RequestListener<StoreInfo>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                updateStoreView();
                setBottomEmptyViewState(0);
            }

            @Override
            public void onSuccess(StoreInfo storeInfo) {
                if (storeInfo != null) {
                    // Clears the flag on the old store object so onPageDidShown does not fetch
                    // info for it again.
                    mStoreInfo.isLastVisited = false;
                    StoreManager.getInstance().setCurrentStore(storeInfo, false);
                    EventBus.getDefault().post(new StoreBusinessEvent(StoreBusinessEvent.EVENT_STORE_CHANGED));
                    EventBus.getDefault().post(new HomeNavBarEvent(storeInfo.shakeAction));
                } else {
                    updateStoreView();
                    setBottomEmptyViewState(0);
                }
            }
        });
    }

    /**
     * The smooth variant waits 400ms before stopping, which gives the release gesture time to
     * settle.
     */
    private void hideLottieAnimationView(boolean smooth) {
        if (smooth) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLottieAnimationView.cancelAnimation();
                    mLottieAnimationView.setVisibility(GONE);
                }
            }, 400);
        } else {
            mLottieAnimationView.cancelAnimation();
            mLottieAnimationView.setVisibility(GONE);
        }
    }

    /**
     * Removing any pending message first leaves exactly one hide pending. Repeated calls therefore
     * move the deadline to 5 seconds after the latest call.
     */
    private void hidePageAdvertView() {
        mHandler.removeMessages(HIDE_ADVERT_VIEW);
        mHandler.sendEmptyMessageDelayed(HIDE_ADVERT_VIEW, 5 * 1000);
    }

    /**
     * Persists that the guide need not show again. The null check makes later calls do nothing
     * once the view is gone.
     */
    private void hideSceneGuideView() {
        if (mSceneGuideView != null) {
            mSceneGuideView.clearAnimation();
            mSceneGuideView.setVisibility(View.GONE);
            mSceneGuideView = null;
            AppPreferences.setHomeOfflineSceneGuideNeedShow(false);
        }
    }

    /**
     * Sets up the floating advert's click and drag callbacks. The advert stays hidden until
     * showHomeAdvertFloatView receives one.
     */
    private void initAdvertView() {
        mAdvertFloatView.setCallBack(new AdvertActionListener() {
            @Override
            public void onImageClick() {
                // A visible image that is slid aside (translationX not 0) counts as hidden. The
                // first tap slides it back in rather than opening the advert.
                boolean advertViewHidden = mAdvertFloatView.getVisibility() == View.VISIBLE && mAdvertFloatView.getImageView().getTranslationX() != 0;
                if (advertViewHidden) {
                    animatorAdvertView(true);
                } else {
                    if (UserManager.getInstance().isLoggedIn()) {
                        // An expired login first goes through the bind-phone dialog. If that
                        // succeeds, adverts are requested again.
                        if (UserManager.getInstance().isLoginExpired()) {
                            // 显示弹框
                            showBindDialog();
                        } else {
                            forwardAdvertPage(true);
                        }
                    } else {
                        forwardAdvertPage(false);
                    }
                }
            }

            @Override
            public void dismiss() {

            }
        });

        mAdvertFloatView.setDragListener(new AdvertDragListener() {
            @Override
            public void onDragEnd() {
                // The page's own clickability is turned off for the whole drag. It is turned back
                // on at drag end, and the auto-hide timer restarts then.
                setClickable(true);
                hidePageAdvertView();
            }

            @Override
            public void onDragStart() {
                setClickable(false);
            }
        });
        mAdvertFloatView.setVisibility(View.GONE);
    }

    /**
     * Looks up the header's store views inside mHeaderView, so it must run after onPageInit
     * assigns mHeaderView. It also sizes the centre info block and hooks both store-selection
     * entry points.
     */
    private void initStoreView() {
        mHeaderStoreEntryView = (RelativeLayout) mHeaderView.findViewById(R.id.store_entry_menu_rl);
        mHeaderStoreLeft = (RelativeLayout) mHeaderView.findViewById(R.id.store_entry_menu_left_rl);
        mHeaderStoreLeftIcon = (NetImageView) mHeaderView.findViewById(R.id.store_entry_menu_left_icon);
        mHeaderStoreLeftTitle = (TextView) mHeaderView.findViewById(R.id.store_entry_menu_left_title);
        mHeaderStoreLeftLabel = (NetImageView) mHeaderView.findViewById(R.id.store_entry_menu_left_label);
        mHeaderStoreRight = (RelativeLayout) mHeaderView.findViewById(R.id.store_entry_menu_right_rl);
        mHeaderStoreRightIcon = (NetImageView) mHeaderView.findViewById(R.id.store_entry_menu_right_icon);
        mHeaderStoreRightTitle = (TextView) mHeaderView.findViewById(R.id.store_entry_menu_right_title);
        mHeaderStoreRightLabel = (NetImageView) mHeaderView.findViewById(R.id.store_entry_menu_right_label);
        mHeaderStoreLogo = (NetImageView) mHeaderView.findViewById(R.id.store_logo_iv);
        mHeaderStoreName = (TextView) mHeaderView.findViewById(R.id.store_name_tv);
        mHeaderStoreAddress = (TextView) mHeaderView.findViewById(R.id.store_location_tv);
        mHeaderStoreDistance = (TextView) mHeaderView.findViewById(R.id.store_distance_tv);

        mHeaderStoreLogo.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        mActionBarStoreLogo.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        mHeaderStoreLeftIcon.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        mHeaderStoreLeftLabel.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        mHeaderStoreRightIcon.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        mHeaderStoreRightLabel.setScaleType(ScalingUtils.ScaleType.FIT_XY);

        View storeInfoLayout = mHeaderView.findViewById(R.id.store_info_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) storeInfoLayout.getLayoutParams();
        // Uses 68dp margins on each side and sets the width to the screen width minus 136dp (2 ×
        // 68). On a 360dp-wide screen this leaves 224dp for the store name and address.
        layoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 68);
        layoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 68);
        layoutParams.width = AndroidUtil.getScreenWidth(getContext()) - AndroidUtil.dp2px(getContext(), 136);
        storeInfoLayout.setLayoutParams(layoutParams);

        storeInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSelectStore();
            }
        });
        mActionBarCenterStore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 仅在顶部栏完全显示时响应
                if (mCustomActionBar.getAlpha() == 1.0f) {
                    onClickSelectStore();
                }
            }
        });


        // Offsets the entry menu by statusBarHeight plus a fixed margin so it clears the status
        // bar.
        this.setEntryViewLayoutParams();
    }

    /**
     * Requests one page of home content from the store's url. The request is skipped when there is
     * no store, no url, or a request is already running. The listener switches among three footer
     * modes, and on success updates the adapter and paging state.
     */
    private void loadData(int page) {
        if (mStoreInfo == null || TextUtils.isEmpty(mStoreInfo.url)) {
            return;
        }
        if (isLoading) {
            return;
        }
        final String url = mStoreInfo.url;
        String requestUrl = "";
        // Appends the page parameter. A url that ends in "?" becomes url + "currentPage=2"; any
        // other url gets "?currentPage=2" added.
        if (url.endsWith("?")) {
            requestUrl = url + "currentPage=" + page;
        } else {
            requestUrl = url + "?" + "currentPage=" + page;
        }

        // The page view is tracked only for first-page requests, which includes reloads.
        if (page == 1) {
            new OfflineHomeTracker(getContext(), null, null).trackPageView();
        }

        RequestManager.getInstance().get(requestUrl, HomePagePo.class, new RequestListener<HomePagePo>() {
            @Override
            public void onLoading() {
                // Zoom is disabled during the request so a pull cannot start a second reload.
                isLoading = true;
                mZoomListView.setZoomEnabled(false);
                // There are three modes. A first load shows the full-page loader; a reload at page
                // 0 strips all footers; a next-page request shows the load-more footer.
                if (isFastLoadPage) {
                    setEmptyViewState(EmptyStatus.LOADING);
                } else if (mCurrentPage == 0) {
                    mZoomListView.removeFooterViews(mLoadMoreView, mBottomView, mBottomEmptyView);
                } else {
                    mZoomListView.setFooterView(mLoadMoreView);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                mZoomListView.setZoomEnabled(true);
                isLoading = false;
                hideLottieAnimationView(false);
                // Only a first-page failure replaces the list with the network-error state. A
                // failed next page leaves the loaded items in place.
                if (mCurrentPage == 0) {
                    // 第一页异常显示空白页
                    setBottomEmptyViewState(2);
                }
            }

            @Override
            public void onSuccess(HomePagePo response) {
                mZoomListView.setZoomEnabled(true);
                isLoading = false;
                hideLottieAnimationView(false);
                if (response != null) {
                    setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                    // 首次加载时更新头部背景图
                    if (isFastLoadPage) {
                        // Keeps the background image url in a shared cache as well as loading it
                        // into the zoom header.
                        KeyValueCache.getInstance().label = response.backgroundImg;
                        FrescoUtils.getInstance().loadImageBitmap(response.backgroundImg, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
                            @Override
                            public void onSuccess(Bitmap data) {
                                if (data != null && !data.isRecycled()) {
                                    mZoomHeaderView.setImageBitmap(data);
                                }
                            }

                            @Override
                            public void onFailure() {
                                // Falls back to the bundled default header image when the
                                // background cannot be loaded.
                                Bitmap cacheBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_store_header);
                                mZoomHeaderView.setImageBitmap(cacheBitmap);
                            }
                        });
                    }

                    // 更新listView数据
                    if (mCurrentPage == 0) {
                        // Page 0 replaces the adapter's content with the current store business
                        // plus the new config. Later pages append their config.
                        mListAdapter.updateData(StoreManager.getInstance().getCurrentBusinessOrEmpty(), response.indexConfig);

                        // 是否显示选择门店tips
                        if (needShowStoreNameTips) {
                            needShowStoreNameTips = false;
                            setSelectStoreNameTips();
                        }
                    } else {
                        mListAdapter.appendItems(response.indexConfig);
                    }
                    // From this point, later loads use footer modes instead of the full-page
                    // loader, and paging follows the server's currentPage and hasMore values.
                    isFastLoadPage = false;
                    mCurrentPage = response.currentPage;
                    mHasMore = response.hasMore;

                    // 没有更多数据时显示底部视图
                    if (mHasMore == false && mCurrentPage >= 0) {
                        // All three footers are removed first, so the bottom view ends up as the
                        // only footer.
                        mZoomListView.removeFooterViews(mLoadMoreView, mBottomView, mBottomEmptyView);
                        mZoomListView.setFooterView(mBottomView);
                    }
                } else {
                    // A null body on the first page shows the store-has-no-data state (1).
                    if (mCurrentPage == 0) {
                        setBottomEmptyViewState(1);
                    }
                }
            }
        });
    }

    /**
     * Login and logout reload the page at once when it is in front and has a store. Otherwise only
     * the paging state is reset, which lets the first-load branch of onPageDidShown load again.
     * Adverts are re-requested in both cases.
     */
    private void loginStateChange() {
        if (isPageFront && mStoreInfo != null) {
            dealStoreChangedEvent();
        } else {
            isFastLoadPage = true;
            mCurrentPage = 0;
        }
        HomeAdvertManager.getInstance().requestAdvert();
    }

    /**
     * way is "1" for the left entry, "2" for the right entry and "3" for the bottom entry. Any
     * value other than "1" or "2" maps to the floating-layer element id used for tracking.
     */
    private void onClickEnterView(StoreEntryInfo storeEntryInfo, String way) {
        forward(storeEntryInfo.action);
        new OfflineHomeTracker(getContext(), null, null).trackSiteClickMulti(way, storeEntryInfo.title);

        String elementId = "1".equals(way) ? "homeoffline_top_1" : "2".equals(way) ? "homeoffline_top_2" : "homeoffline_fuceng";
        BuryPointApi.onElementClick(storeEntryInfo.action, elementId, storeEntryInfo.title);
    }


    /**
     * Navigates only when the config supplies a non-empty pull-down action.
     */
    private void pullToDownAction() {
        String downAction = AppConfigManager.getInstance().getOfflineHomePullAction();
        if (!TextUtils.isEmpty(downAction)) {
            HomePageGotoManager.getInstance().getNavigator().forward(downAction);
        }
    }

    /**
     * Reloads store business data online while a loading dialog is shown. A failure shows the
     * error text as a toast and switches to the full-page failed state with its retry button.
     */
    private void refreshStoreBusiness() {
        showLoadingDialog(false);
        StoreBusinessLoader.getInstance().loadStoreBusiness(false, new BusinessLocation(), new StoreBusinessLoader.StoreBusinessCallback() {
            @Override
            public void onSuccess(StoreBusinessResp storeBusinessResp) {
                dismissLoadingDialog();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtils.showError(getContext(), errorMsg, Toast.LENGTH_SHORT);
                setEmptyViewState(EmptyStatus.LOAD_FAILED);
            }
        });
    }

    /**
     * The status-bar cover height is 0 below KitKat and the real status-bar height on KitKat and
     * later. The Lottie loader is pushed below the status bar, and the action bar starts
     * transparent. The store tips sit at imageHeight minus a small offset, so imageHeight must be
     * computed before this runs.
     */
    private void setActionBarHeight() {
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = AndroidUtil.getStatusBarHeight(getContext());
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCoverStatusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        mCoverStatusBarView.setLayoutParams(layoutParams);
        mCustomActionBar.setAlpha(0f);
        setStatusBarDarkFont(false);

        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mLottieAnimationView.getLayoutParams();
        layoutParams1.topMargin = statusBarHeight;
        mLottieAnimationView.setLayoutParams(layoutParams1);

        // 门店tips
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mSelectStoreNameTips.getLayoutParams();
        layoutParams2.topMargin = imageHeight - ScreenDimens.getInstance().dp2;
        mSelectStoreNameTips.setLayoutParams(layoutParams2);

    }

    /**
     * Shows an empty state as the list's only footer, beneath the default header image, with the
     * adapter cleared and zoom turned off. Status 0 means no store and status 1 means the store
     * has no data; their buttons open store selection. Any other status is a network error, and
     * its button resets paging and reloads page 1.
     */
    private void setBottomEmptyViewState(int status) {
        mEmptyView.setVisibility(View.GONE);
        mZoomListView.setVisibility(View.VISIBLE);
        mZoomListView.setZoomEnabled(false);
        mZoomListView.removeFooterViews(mLoadMoreView, mBottomView, mBottomEmptyView);
        mZoomListView.setFooterView(mBottomEmptyView);

        // 设置背景图和隐藏部分UI
        Bitmap cacheBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_store_header);
        mZoomHeaderView.setImageBitmap(cacheBitmap);
        mListAdapter.clear();

        if (status == 0) {
            // 没有门店
            mBottomEmptyView.setImage(R.drawable.icon_home_guide);
            mBottomEmptyView.setContent(R.string.empty_store);
            mBottomEmptyView.setSubContent("");
            mBottomEmptyView.setButtonVisible(View.VISIBLE);
            mBottomEmptyView.setPbText(getContext().getString(R.string.empty_loading_select_store_try));
            mBottomEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickSelectStore();
                }
            });
        } else if (status == 1) {
            // 店铺没有任何数据
            mBottomEmptyView.setImage(R.drawable.empty_store_none);
            mBottomEmptyView.setContent(getString(R.string.empty_store_none));
            mBottomEmptyView.setSubContent("");
            mBottomEmptyView.setButtonVisible(View.VISIBLE);
            mBottomEmptyView.setPbText(getContext().getString(R.string.empty_loading_select_store_try));
            mBottomEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickSelectStore();
                }
            });
        } else {
            // 网络请求错误
            mBottomEmptyView.setImage(R.drawable.icon_empty_network_error);
            mBottomEmptyView.setContent(getResources().getString(R.string.network_error_retry));
            mBottomEmptyView.setSubContent("");
            mBottomEmptyView.setButtonVisible(View.VISIBLE);
            mBottomEmptyView.setPbText(getResources().getString(R.string.net_work_try));
            mBottomEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    isFastLoadPage = true;
                    mHasMore = false;
                    mCurrentPage = 0;
                    loadData(1);
                }
            });
        }
    }

    /**
     * Switches between the list and the full-page empty view. LOADING shows the spinner,
     * LOAD_SUCCESS brings the list back, and LOAD_FAILED clears the adapter and sets up a retry
     * button. Any other status leaves the empty view up with the list hidden.
     */
    private void setEmptyViewState(EmptyStatus emptyStatus) {
        mZoomListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        switch (emptyStatus) {
            case LOADING:
                mEmptyView.showLoading();
                break;
            case LOAD_SUCCESS:
                mEmptyView.setVisibility(View.GONE);
                mZoomListView.setVisibility(View.VISIBLE);
                break;
            case LOAD_FAILED:
                mListAdapter.clear();
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setSubContent("");
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                mEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While the loader is serving cached data, retry forces an online reload
                        // of store business. Otherwise it reloads page 1 of the current store.
                        if (StoreBusinessLoader.getInstance().usingCachedData) {
                            StoreManager.getInstance().firstLoad = true;
                            StoreBusinessLoader.getInstance().onlineMode = true;
                            refreshStoreBusiness();
                        } else {
                            isFastLoadPage = true;
                            mHasMore = false;
                            mCurrentPage = 0;
                            loadData(1);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private void setEntryViewLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHeaderStoreEntryView.getLayoutParams();
        layoutParams.topMargin = statusBarHeight + ScreenDimens.getInstance().storeEntryTopMargin;
        mHeaderStoreEntryView.setLayoutParams(layoutParams);
    }

    /**
     * Hides the tips when the last selected store has the same storeId as the current store.
     * Otherwise the text depends on the store type: type 1 and type 2 each have their own message,
     * and any other type hides the tips. With no current store and no matching last store, the
     * tips are left unchanged.
     */
    private void setSelectStoreNameTips() {
        StoreInfo lastSelectedStore = StoreManager.getInstance().lastSelectedStore;
        // 当门店切换过来时不展示门店提示
        if (lastSelectedStore != null && mStoreInfo != null && lastSelectedStore.storeId.equals(mStoreInfo.storeId)) {
            mSelectStoreNameTips.setVisibility(View.GONE);
        } else if (mStoreInfo != null) {
            if (mStoreInfo.type == 1) {
                mSelectStoreNameTips.setVisibility(View.VISIBLE);
                mSelectStoreNameTips.setText(String.format("发现你可能在【%1$s】哦~", mStoreInfo.storeName));
            } else if (mStoreInfo.type == 2) {
                mSelectStoreNameTips.setVisibility(View.VISIBLE);
                mSelectStoreNameTips.setText(String.format("已为你优选：【%1$s】", mStoreInfo.storeName));
            } else {
                mSelectStoreNameTips.setVisibility(View.GONE);
            }
        }
    }

    private void showBindDialog() {
        LoginDialogUtil.showBindPhoneDialog(getContext(), navigator, new PageCallback() {
            @Override
            public void callback(Map<String, String> params) {
                // Adverts are refetched only when the dialog reports isSuccess as the string
                // "true".
                if (params.containsKey("isSuccess") && "true".equals(params.get("isSuccess"))) {
                    HomeAdvertManager.getInstance().requestAdvert();
                }
            }
        });
    }

    /**
     * Does nothing for a null advert or one equal to the last dialog shown, so the same large
     * advert is not shown twice in a row.
     */
    private void showHomeAdvertDialog(HomeAdvertInfo homeAdvertInfo) {
        if (homeAdvertInfo == null) {
            return;
        }
        if (mLastLargeAdvertInfo == null || !(mLastLargeAdvertInfo.equals(homeAdvertInfo))) {
            mLastLargeAdvertInfo = homeAdvertInfo;
            HomeAdvertDialog homeAdvertDialog = new HomeAdvertDialog(getContext());
            homeAdvertDialog.setAdvert(homeAdvertInfo);
            homeAdvertDialog.show();
        }
    }

    /**
     * A null advert hides the float view and forgets the last advert, so the next advert is always
     * shown. A new advert restores the view's position and starts the auto-hide timer.
     */
    private void showHomeAdvertFloatView(HomeAdvertInfo homeAdvertInfo) {
        if (homeAdvertInfo == null) {
            mLastSmallAdvertInfo = null;
            mAdvertFloatView.setVisibility(View.GONE);
            return;
        }

        if (mLastSmallAdvertInfo == null || !(mLastSmallAdvertInfo.equals(homeAdvertInfo))) {
            mLastSmallAdvertInfo = homeAdvertInfo;

            mAdvertFloatView.setVisibility(View.VISIBLE);
            mAdvertFloatView.restoreLayoutParams();
            mAdvertFloatView.setTranslationX(0);
            // If the image was left slid aside, it is animated back. That call also restarts the
            // hide timer, and the later call simply replaces the pending message.
            if (mAdvertFloatView.getImageView().getTranslationX() != 0) {
                animatorAdvertView(true);
            }
            mAdvertFloatView.setImageAdvertUrl(homeAdvertInfo.imageUrl, homeAdvertInfo.imageWidth, homeAdvertInfo.imageHeight);
            hidePageAdvertView();
        }
    }

    /**
     * Returns true when there is no coupon list to show. Callers use that result to show the large
     * advert dialog only when no coupon dialog opened, so each call shows at most one of the two.
     */
    private boolean showHomeCouponDialog(StartupCoupon startupCoupon) {
        if (startupCoupon == null || startupCoupon.couponVOList == null || startupCoupon.couponVOList.size() <= 0) {
            return true;
        }
        StartupCouponDialog couponDialog = new StartupCouponDialog(getContext());
        couponDialog.setCoupon(startupCoupon);
        couponDialog.show();
        return false;
    }

    /**
     * Does nothing while the loader is already animating. If the asset fails to load, the view
     * becomes visible without animating.
     */
    private void showLottieAnimationView() {
        if (mLottieAnimationView != null && !mLottieAnimationView.isAnimating()) {
            mLottieAnimationView.setVisibility(VISIBLE);
            LottieResult<LottieComposition> result = LottieLoader.fromAssets(getContext(), "lottie/loading/white.zip");
            if (result != null && result.getValue() != null) {
                mLottieAnimationView.setComposition(result.getValue());
                mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                mLottieAnimationView.playAnimation();
            }
        }
    }

    /**
     * Only shown while the preference still asks for it. The guide is 180×69dp, placed 3dp from
     * the left and 70dp above the bottom, and a tap removes it permanently through
     * hideSceneGuideView.
     */
    private void showSceneGuideView() {
        if (AppPreferences.isHomeOfflineSceneGuideNeedShow()) {
            mSceneGuideView = new HomeSceneGuideView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AndroidUtil.dp2px(getContext(), 180), AndroidUtil.dp2px(getContext(), 69));
            layoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 3);
            layoutParams.bottomMargin = AndroidUtil.dp2px(getContext(), 70);
            layoutParams.gravity = Gravity.BOTTOM;
            addView(mSceneGuideView, layoutParams);
            ViewAnimUtils.fadeInFloat(getContext(), mSceneGuideView);
            mSceneGuideView.setGuideListener(new HomeSceneGuideView.HomeSceneGuideListener() {

                @Override
                public void onGuideClick() {
                    hideSceneGuideView();
                }
            }, false);

        }
    }

    /**
     * When the preference is still set, schedules it to be set to true again after 5 seconds.
     */
    private void showSceneGuideViewAgain() {
        if (AppPreferences.isHomeOfflineSceneGuideNeedShow()) {
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    AppPreferences.setHomeOfflineSceneGuideNeedShow(true);
                }
            }, 5 * 1000);
        }
    }

    /**
     * Uses only the first entry of each icon list. The left and right entries fill both the header
     * and the action bar, with the action bar using moveIcon; the bottom entry fills the floating
     * icon only. A null or empty list hides that entry's views.
     */
    private void updateStoreMenu() {
        if (mStoreInfo.leftIcon != null && !mStoreInfo.leftIcon.isEmpty()) {
            final StoreEntryInfo leftEntry = mStoreInfo.leftIcon.get(0);
            mHeaderStoreLeft.setVisibility(View.VISIBLE);
            mHeaderStoreLeftLabel.setVisibility(View.VISIBLE);
            mHeaderStoreLeftIcon.setImageUrl(leftEntry.icon, ScreenDimens.getInstance().entryIconSize, ScreenDimens.getInstance().entryIconSize);
            mHeaderStoreLeftTitle.setText(leftEntry.title);
            mHeaderStoreLeftLabel.setImageUrl(leftEntry.label, ScreenDimens.getInstance().entryLabelWidth, ScreenDimens.getInstance().entryLabelHeight);
            mHeaderStoreLeft.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    onClickEnterView(leftEntry, "1");
                }
            });

            mActionBarLeft.setVisibility(View.VISIBLE);
            mActionBarLeftLabel.setVisibility(View.VISIBLE);
            mActionBarLeftIcon.setImageUrl(leftEntry.moveIcon, ScreenDimens.getInstance().entryIconSize, ScreenDimens.getInstance().entryIconSize);
            mActionBarLeftTitle.setText(leftEntry.title);
            mActionBarLeftLabel.setImageUrl(leftEntry.label, ScreenDimens.getInstance().entryLabelWidth, ScreenDimens.getInstance().entryLabelHeight);
            mActionBarLeft.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    onClickEnterView(leftEntry, "1");
                }
            });
        } else {
            mHeaderStoreLeft.setVisibility(View.GONE);
            mHeaderStoreLeftLabel.setVisibility(View.GONE);

            mActionBarLeft.setVisibility(View.GONE);
            mActionBarLeftLabel.setVisibility(View.GONE);
        }

        if (mStoreInfo.rightIcon != null && !mStoreInfo.rightIcon.isEmpty()) {
            final StoreEntryInfo rightEntry = mStoreInfo.rightIcon.get(0);
            mHeaderStoreRight.setVisibility(View.VISIBLE);
            mHeaderStoreRightLabel.setVisibility(View.VISIBLE);
            mHeaderStoreRightIcon.setImageUrl(rightEntry.icon, ScreenDimens.getInstance().entryIconSize, ScreenDimens.getInstance().entryIconSize);
            mHeaderStoreRightTitle.setText(rightEntry.title);
            mHeaderStoreRightLabel.setImageUrl(rightEntry.label, ScreenDimens.getInstance().entryLabelWidth, ScreenDimens.getInstance().entryLabelHeight);
            mHeaderStoreRight.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    onClickEnterView(rightEntry, "2");
                }
            });

            mActionBarRight.setVisibility(View.VISIBLE);
            mActionBarRightLabel.setVisibility(View.VISIBLE);
            mActionBarRightIcon.setImageUrl(rightEntry.moveIcon, ScreenDimens.getInstance().entryIconSize, ScreenDimens.getInstance().entryIconSize);
            mActionBarRightTitle.setText(rightEntry.title);
            mActionBarRightLabel.setImageUrl(rightEntry.label, ScreenDimens.getInstance().entryLabelWidth, ScreenDimens.getInstance().entryLabelHeight);
            mActionBarRight.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    onClickEnterView(rightEntry, "2");
                }
            });
        } else {
            mHeaderStoreRight.setVisibility(View.GONE);
            mHeaderStoreRightLabel.setVisibility(View.GONE);

            mActionBarRight.setVisibility(View.GONE);
            mActionBarRightLabel.setVisibility(View.GONE);
        }

        if (mStoreInfo.bottomIcon != null && !mStoreInfo.bottomIcon.isEmpty()) {
            final StoreEntryInfo bottomEntry = mStoreInfo.bottomIcon.get(0);
            mBottomEntryIcon.setVisibility(View.VISIBLE);
            mBottomEntryIcon.setScaleType(ScalingUtils.ScaleType.FIT_XY);
            mBottomEntryIcon.setImageUrl(bottomEntry.icon, ScreenDimens.getInstance().bottomEntryWidth, ScreenDimens.getInstance().bottomEntryHeight);
            mBottomEntryIcon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    onClickEnterView(bottomEntry, "3");
                }
            });
        } else {
            mBottomEntryIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header and action bar with the current store's logo, name, address and distance,
     * then rebuilds the entry menus. It assumes mStoreInfo is non-null.
     */
    private void updateStoreView() {
        mHeaderStoreLogo.setCircle("#eeeeee", 1, "#ffffff");
        mHeaderStoreLogo.setImageUrl(this.mStoreInfo.storeLogo, ScreenDimens.getInstance().headerLogoSize, ScreenDimens.getInstance().headerLogoSize);
        mHeaderStoreName.setText(this.mStoreInfo.storeName);
        mHeaderStoreAddress.setText(this.mStoreInfo.storeAddress);
        mHeaderStoreDistance.setText(this.mStoreInfo.distance);

        mActionBarStoreLogo.setCircle("#eeeeee", 1, "#ffffff");
        mActionBarStoreLogo.setImageUrl(this.mStoreInfo.storeLogo, ScreenDimens.getInstance().actionBarLogoSize, ScreenDimens.getInstance().actionBarLogoSize);
        mActionBarStoreName.setText(this.mStoreInfo.storeName);

        updateStoreMenu();
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    /**
     * Reacts only in offline mode. Clearing the advert state and the last large advert lets a
     * later success show the same advert again.
     */
    @Override
    public void onAdvertError(int code, String errorMsg) {
        if (!StoreManager.getInstance().isOnline()) {
            mAdvertFloatView.setVisibility(View.GONE);
            mHomeAdvertPo = null;
            mLastLargeAdvertInfo = null;
            mNeedShowHomeCouponAdvertDialog = false;
        }
    }

    /**
     * 浮层广告加载
     */
    @Override
    public void onAdvertSuccess(HomeAdvertPo homeAdvertPo) {
        // Ignored in online mode. In front, a coupon dialog takes priority and the large advert
        // shows only when there is no coupon. When the page is hidden, both are deferred to
        // onPageDidShown. The floating advert is updated either way.
        if (!StoreManager.getInstance().isOnline()) {
            mHomeAdvertPo = homeAdvertPo;
            if (isPageFront) {
                // 页面在前台时直接显示，否则在页面展示时显示弹框
                mNeedShowHomeCouponAdvertDialog = false;
                if (showHomeCouponDialog(homeAdvertPo.coupon)) {
                    showHomeAdvertDialog(homeAdvertPo.largeAdvertInfo);
                }
            } else {
                mNeedShowHomeCouponAdvertDialog = true;
            }
            showHomeAdvertFloatView(homeAdvertPo.smallAdvertInfo);
        }
    }

    /**
     * Tracks the click and opens the store picker. If the picker returns a showStoreNameTips key,
     * the tips show the current store with the same text as the type-2 tips.
     */
    public void onClickSelectStore() {
        new OfflineHomeTracker(getContext(), null, null).trackSiteClick("", "", "切店");
        BuryPointApi.onElementClick("app://DMOfflineSelectStorePage?@animate=pushtop", "homeoffline_xmd", "切换门店");
        Main.getInstance().getGANavigator().forward("app://DMOfflineSelectStorePage?@animate=pushtop", new PageCallback() {
            @Override
            public void callback(Map<String, String> params) {
                if (params.containsKey("showStoreNameTips")) {
                    StoreInfo currentStore = StoreManager.getInstance().currentStore;
                    if (currentStore != null) {
                        mSelectStoreNameTips.setVisibility(View.VISIBLE);
                        mSelectStoreNameTips.setText(String.format("已为你优选：【%1$s】", currentStore.storeName));
                    }
                }
            }
        });
    }

    /**
     * Ignored in online mode. On a store change with no store, the picker opens after 400ms. In
     * front, the page reloads at once and adverts are requested. When hidden, a scene change only
     * refetches adverts; otherwise the reload waits for onPageDidShown through the
     * dealStoreChangedEvent flag.
     */
    public void onEventMainThread(StoreBusinessEvent event) {
        if (StoreManager.getInstance().isOnline()) {
            // 线上模式不处理
            return;
        }
        if (StoreBusinessEvent.isStoreChange(event)) {
            dismissLoadingDialog();

            mStoreInfo = StoreManager.getInstance().currentStore;
            if (mStoreInfo == null) {
                postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        onClickSelectStore();
                        showSceneGuideViewAgain();
                    }
                }, 400);
            } else {
                if (isPageFront) {
                    if (isFastLoadPage) {
                        // Tips are shown only when this reload is still a first load.
                        needShowStoreNameTips = true;
                    }
                    dealStoreChangedEvent();
                    HomeAdvertManager.getInstance().requestAdvert();
                } else {
                    if (event.changeScene) {
                        HomeAdvertManager.getInstance().requestAdvert();
                    } else {
                        dealStoreChangedEvent = true;
                    }
                }
            }
        } else if (event.type == StoreBusinessEvent.EVENT_STORE_UPDATE) {
            // A store update refreshes only the header and menus, not the list.
            updateStoreView();
        }
    }

    /**
     * The shake is reported even when the url is empty, but navigation needs a non-empty url. The
     * sound plays only when the hosting activity is MainActivity.
     */
    @Override
    public void onForwardShakeUrl() {
        if (isCloseShowShake) {
            return;
        }
        new ShakeTracker(getContext(), null).reportShakePage(shakeForwardUrl);
        if (!TextUtils.isEmpty(shakeForwardUrl)) {
            if (baseActivity instanceof MainActivity) {
                ((MainActivity) baseActivity).playSoundPool();
            }
            getNavigator().forward(shakeForwardUrl);
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);
        UserManager.getInstance().unregisterUserListener(this);
        HomeAdvertManager.getInstance().removeListener(this);
        mZoomHeaderView.release();
    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
        dismissLoadingDialog();
        hideSceneGuideView();
        mSelectStoreNameTips.setVisibility(View.GONE);
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();

        LoginDialogUtil.setListViewHeight(mZoomListView);
        mZoomListView.setSelectionFromTop(mFirstItem, mFirstItemTop);
        mBottomEntryIcon.setAlpha(1.0f);
        if (StoreManager.getInstance().isSwitchEnabled()) {
            showSceneGuideView();
        }

        // 还未请求回来门店数据
        if (StoreManager.getInstance().storeBusinessResp == null) {
            // With no store business yet, locationStatus 1 or 2 shows the failed state with retry,
            // and any other value shows a loading dialog.
            int status = StoreBusinessLoader.getInstance().locationStatus;
            if (status == 1 || status == 2) {
                setEmptyViewState(EmptyStatus.LOAD_FAILED);
            } else {
                showLoadingDialog(false);
            }
        } else if (dealStoreChangedEvent) {
            dealStoreChangedEvent = false;
            dealStoreChangedEvent();
            HomeAdvertManager.getInstance().requestAdvert();
        } else if (StoreManager.getInstance().isStale()) {
            this.isFastLoadPage = true;
            this.mCurrentPage = 0;
            this.loadData(1);
            HomeAdvertManager.getInstance().setNeedCoupon(true);
        } else {
            mStoreInfo = StoreManager.getInstance().currentStore;
            if (mStoreInfo != null && StoreManager.getInstance().isOnline()) {
                // 离线模式 回到线上模式
                Main.getInstance().getNavBarView().resetToHomeTab();
            } else {
                // With no store, the picker opens after 400ms. A last-visited store has its info
                // fetched again, which triggers a store-changed event.
                if (mStoreInfo == null || mStoreInfo.isLastVisited) {
                    if (mStoreInfo == null) {
                        postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                onClickSelectStore();
                                showSceneGuideViewAgain();
                            }
                        }, 400);
                    } else {
                        getStoreInfo(mStoreInfo.storeId, mStoreInfo.venderId);
                    }
                } else {
                    // Refreshes the shake target from the current store each time the page is
                    // shown.
                    this.shakeForwardUrl = mStoreInfo.shakeAction;
                    this.isCloseShowShake = TextUtils.isEmpty(shakeForwardUrl);
                    // 只有首次加载时才请求数据
                    if (!isFastLoadPage || mCurrentPage != 0) {

                    } else {
                        updateStoreView();

                        // 显示门店Tips
                        needShowStoreNameTips = true;
                        loadData(1);
                        HomeAdvertManager.getInstance().requestAdvert();
                    }
                }
            }
        }

        if (mNeedShowHomeCouponAdvertDialog) {
            // The flag is cleared before showing, so a dialog appears once per pending advert
            // result.
            mNeedShowHomeCouponAdvertDialog = false;
            if (showHomeCouponDialog(mHomeAdvertPo.coupon)) {
                showHomeAdvertDialog(mHomeAdvertPo.largeAdvertInfo);
            }
        } else if (mNeedShowHomeAdvertDialog && mHomeAdvertPo != null) {
            mNeedShowHomeAdvertDialog = false;
            showHomeAdvertDialog(mHomeAdvertPo.largeAdvertInfo);
        }
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        EventBus.getDefault().register(this);
        UserManager.getInstance().registerUserListener(this);
        HomeAdvertManager.getInstance().addListener(this);

        int screenWidth = AndroidUtil.getScreenWidth(getContext());
        imageHeight = ScreenDimens.getInstance().proportionalLength(375, 150, screenWidth);
        triggerTranslationY = AndroidUtil.dp2px(getContext(), 50);
        mStoreInfo = StoreManager.getInstance().currentStore;

        setActionBarHeight();
        initAdvertView();
        // Stays invisible until setEmptyViewState(LOAD_SUCCESS) or a bottom empty state makes the
        // list visible.
        mZoomListView.setVisibility(View.INVISIBLE);
        mHeaderView = (RelativeLayout) mZoomListView.getHeaderView();
        mZoomHeaderView = new ZoomImageHeaderView(getContext());
        mZoomHeaderView.setImageHeight(imageHeight);

        initStoreView();
        mZoomListView.setZoomView(mZoomHeaderView);
        mZoomListView.setParallax(false);
        mZoomListView.setZoomEnabled(false);
        mZoomListView.setHeaderViewSize(screenWidth, imageHeight);
        mListAdapter = new HomePageListAdapter(getContext());

        mLoadMoreView = new CommonListLoadMoreView(getContext());
        // Both footers reserve the nav bar's cover height, so the last row is not covered by the
        // nav bar.
        mLoadMoreView.setPlaceHolderViewHeight(Main.getInstance().getNavBarView().getCoverViewHeight());
        mBottomView = new CommonListBottomView(getContext());
        mBottomView.setPlaceHolderViewHeight(Main.getInstance().getNavBarView().getCoverViewHeight());
        mBottomEmptyView = new EmptyView(getContext());
        // Fills the screen below the header with 50dp left over. For example, a 1920px screen with
        // a 432px image at density 3 gives 1920 - 432 - 150 = 1338px.
        mBottomEmptyView.setLayoutParams(new AbsListView.LayoutParams(screenWidth, AndroidUtil.getScreenHeight(getContext()) - imageHeight - AndroidUtil.dp2px(getContext(), 50)));

        mZoomListView.setAdapter(mListAdapter);

        mZoomListView.setOnPullZoomListener(new PullToZoomBase.OnPullZoomListener() {
            @Override
            public void onPullZooming(int state) {

            }

            @Override
            public void onPullZoomEnd() {
                // Releasing past 50dp resets paging and, after 400ms, reloads page 1 and runs the
                // configured pull action. isFastLoadPage is not reset here, so once a first load
                // has finished, the reload strips the footers instead of showing the full-page
                // loader.
                if (pullMaxTranslationY > triggerTranslationY) {
                    mHasMore = false;
                    mCurrentPage = 0;
                    postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            loadData(1);
                            pullToDownAction();
                        }
                    }, 400);
                } else {
                    hideLottieAnimationView(true);
                }
                pullMaxTranslationY = 0;
            }
        });

        mZoomListView.setOnScrollListener(new PullToZoomListView.OnZoomScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // On idle, the scroll position is saved, the adapter is stopped and the bottom
                // icon brightens. The next page loads when the last item is visible and more pages
                // exist.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mFirstItem = view.getFirstVisiblePosition();
                    if (view.getChildAt(0) != null) {
                        mFirstItemTop = view.getChildAt(0).getTop();
                    }

                    mListAdapter.onStop();
                    bottomEntryAlphaAnimator(false);

                    // 判断是否需要加载分页数据
                    if (mZoomListView.isLastItemVisible() && mHasMore) {
                        loadData(mCurrentPage + 1);
                    }
                } else {
                    // Any non-idle state restarts the adapter and dims the bottom icon.
                    mListAdapter.onStart();
                    bottomEntryAlphaAnimator(true);
                }
            }

            @Override
            public void onTranslationYChanged(float translateY) {
                // Handled only while the page is in front. A value of 0 hides the action bar, a
                // negative value is tracked as a pull that drives the Lottie loader and
                // pullMaxTranslationY, and a positive value drives changeActionBarAlpha.
                if (isPageFront) {
                    if (translateY == 0) {
                        mCustomActionBar.setAlpha(0f);
                        setStatusBarDarkFont(false);
                    } else if (translateY < 0) {
                        mSelectStoreNameTips.setVisibility(View.GONE);
                        float pullDistance = Math.abs(translateY);
                        if (pullDistance > triggerTranslationY) {
                            showLottieAnimationView();
                        }
                        if (pullDistance > pullMaxTranslationY) {
                            pullMaxTranslationY = pullDistance;
                        }
                    } else if (translateY > 0) {
                        changeActionBarAlpha(translateY);
                        mSelectStoreNameTips.setVisibility(View.GONE);
                    }
                    lastScrollY = translateY;
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Pausing goes through the same teardown as hiding the page.
        onPageDidHidden();
    }

    @Override
    public void onResume() {
        // Resuming runs the full onPageDidShown logic, including its reload decisions.
        onPageDidShown();
    }

    @Override
    public void onUserLogin(UserInfoPo userInfoPo) {
        // Reloads or resets paging and refetches adverts through loginStateChange.
        loginStateChange();
    }

    @Override
    public void onUserLoginFailed(int errorCode, String errorMsg) {

    }

    @Override
    public void onUserLoginInProgress() {

    }

    @Override
    public void onUserLogout() {
        // A logout follows the same path as a login.
        loginStateChange();
    }

    /**
     * Receives the shake action, including the one posted by getStoreInfo. An empty action turns
     * off shake navigation.
     */
    public void onEventMainThread(HomeNavBarEvent event) {
        shakeForwardUrl = event.shakeAction;
        isCloseShowShake = TextUtils.isEmpty(shakeForwardUrl);
    }

    /**
     * Ignored in online mode. An immediate request shows the large advert now if one is held.
     * Otherwise showing is deferred to the next onPageDidShown.
     */
    public void onEventMainThread(HomeAdvertDialogEvent event) {
        // 线上模式不响应离线事件
        if (event.onlineMode) {
            return;
        }

        if (event.showImmediately) {
            mNeedShowHomeAdvertDialog = false;
            if (mHomeAdvertPo != null) {
                showHomeAdvertDialog(mHomeAdvertPo.largeAdvertInfo);
            }
        } else {
            mNeedShowHomeAdvertDialog = true;
        }
    }
}

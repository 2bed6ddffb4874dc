/*
 * Shows one brand house as a pull-to-zoom list whose header holds a background image, a brand
 * header and a shadow card, with an overlay action bar above it. onPageInit wires the views and
 * listeners. The first onPageDidShown posts for brand info, handleBrandResponse then fills the
 * header and requests content page 1, and loadCmsData replaces or appends list items while
 * tracking the page number and whether more pages exist. Scroll callbacks drive the action bar
 * colours, pull-to-refresh with a Lottie animation, and loading the next page at the list end.
 * EventBus is registered in onPageInit and unregistered in onPageDestroy; its events update follow
 * state, the cart badge and upvote counts.
 */
package com.wm.priberix.pages.member;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieResult;
import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.module.event.BaseEvent;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.gacommon.base.ThreadUtils;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.KeyValueCache;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.BrandGiftInfoVo;
import com.wm.priberix.business.dto.BrandInfo;
import com.wm.priberix.business.dto.UpvoteCountPo;
import com.wm.priberix.business.dto.homepage.BrandInfoSku;
import com.wm.priberix.business.dto.homepage.HomePagePo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.event.BrandFollowEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.event.RefreshHomeAdapterEvent;
import com.wm.priberix.business.tracking.BrandTracker;
import com.wm.priberix.business.http.param.MemberCountParam;
import com.wm.priberix.business.http.param.home.BrandDetailParams;
import com.wm.priberix.business.util.BrandFollowUtils;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.business.util.LottieLoader;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.pages.home.HomePageListAdapter;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.member.view.BrandDetailHeaderView;
import com.wm.priberix.pages.member.view.ExpandableTextView;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.CommonListBottomView;
import com.wm.priberix.views.CommonListLoadMoreView;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.homepage.HomePageGotoManager;
import com.wm.priberix.views.zoom.PullToZoomBase;
import com.wm.priberix.views.zoom.PullToZoomListView;
import com.wm.priberix.views.zoom.header.ZoomHeaderView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every view field is dereferenced from onPageInit on, so each must already reference a view when
 * onPageInit runs.
 */
public class DMBrandDetailPage extends BasePage {

    private static final int OFFSET = 3;
    private static final int RADIUS = 5;

    private PullToZoomListView mZoomListView;
    private View mAnimatorCustomActionBar;
    private View mActionBarPlaceView;
    private LinearLayout mCustomActionBar;
    private ImageView mCustomActionBarBack;
    private TextView mCustomActionBarTitle;
    private RelativeLayout mCustomActionBarShopcart;
    private ImageView mCustomActionBarShopcartImage;
    private TextView mCustomActionBarShopcartCount;
    private EmptyView mEmptyView;
    private FrameLayout mHeaderView;
    private ZoomHeaderView mZoomHeaderView;
    private BrandDetailHeaderView mBrandHeaderView;
    private ExpandableTextView mBrandBriefView;
    private View mShadowView;

    /**
     * Rebuilt in onPageInit from the CMS base URL, mapping vender id, shop id and brandHouseId;
     * loadCmsData appends "?currentPage=N" to it.
     */
    public String requestUrl;
    /**
     * Must be set before onPageInit, which puts it into requestUrl and KeyValueCache;
     * loadBrandData also sends it in BrandDetailParams.
     */
    public int brandHouseId;
    /**
     * Read only by onPageDidShown, which sends it to BrandTracker as a string.
     */
    public int pageType;
    /**
     * Zero means no content page has been taken in yet, either before the first load or during a
     * pull refresh. It then makes onPageDidShown reload brand data, makes loadBrandData show the
     * LOADING state, and makes loadCmsData replace rather than append items.
     */
    private int mCurrentPage = 0;
    private CommonListLoadMoreView mLoadMoreView;
    private CommonListBottomView mBottomView;

    private HomePageListAdapter mListAdapter;

    /**
     * Set true in onLoading and false in both result callbacks; while true, loadCmsData returns at
     * once, so only one content request runs at a time.
     */
    private boolean isLoading = false;
    /**
     * Taken from each content response; the idle-scroll handler loads the next page only while it
     * is true.
     */
    private boolean mHasMore = false;
    /**
     * Position saved when scrolling goes idle and restored by setSelectionFromTop in
     * onPageDidShown.
     */
    private int mFirstItem = 0;
    private int mFirstItemTop = 0;
    /**
     * Cart and upvote events are ignored unless this is true, i.e. between onPageDidShown and
     * onPageDidHidden.
     */
    private boolean isPageFront;
    /**
     * Makes handleBrandSku attach topSkus to only the first matching item; reset by pull refresh
     * and by the retry button.
     */
    private boolean hasAddBrandSKu;
    /**
     * Latest brand response; read for the action bar title, the header height and the hot-sell
     * item.
     */
    private BrandInfoSku mBrandInfoSku;

    /**
     * 50 dp in pixels. Pulling past it starts the Lottie animation, and a release after passing it
     * refreshes the list.
     */
    private int triggerTranslationY;
    /**
     * Screen width scaled by ScreenDimens with the 375 to 150 ratio. It sizes the zoom image and
     * is the scroll offset where the action bar turns white.
     */
    private int headerBgImageHeight;
    /**
     * Held so onPageDestroy can recycle it, whether it came from Fresco or from the default
     * drawable.
     */
    private Bitmap headerBitmap;
    /**
     * Deepest pull of the current gesture in pixels; compared with triggerTranslationY on release
     * and reset to 0 either way.
     */
    private float pullMaxTranslationY;
    private LottieAnimationView mLottieAnimationView;

    public DMBrandDetailPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    /**
     * Builds a new map each call from three views held by the HomePageGotoManager singleton, under
     * the keys image, title and price.
     */
    @Override
    public Map<String, Object> magicMoveSet() {
        Map<String, Object> map = new HashMap<>();
        map.put("image", HomePageGotoManager.getInstance().getRootView());
        map.put("title", HomePageGotoManager.getInstance().getContentView());
        map.put("price", HomePageGotoManager.getInstance().getFooterView());
        return map;
    }

    public void onClickBack() {
        backward();
    }

    public void onClickShopcart() {
        getNavigator().forward("app://DMShopcartPage");
    }

    /**
     * EventBus delivers this on the main thread; only successful follow events reach the header
     * view.
     */
    public void onEventMainThread(BrandFollowEvent event) {
        if (event.isSuccess) {
            mBrandHeaderView.updateFollow(event.brandHouseId, event.brandFollowVo);
        }
    }

    @Override
    public void onPageDestroy() {
        // Tear-down undoes onPageInit: events stop, the shared house id returns to 0, and Main
        // drops the cart view.
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);
        KeyValueCache.getInstance().currentHouseId = 0;
        Main.getInstance().setTargetAnimView(null);
        mZoomHeaderView.release();
        // The recycled check keeps a bitmap that is already recycled from being recycled again.
        if (headerBitmap != null && !headerBitmap.isRecycled()) {
            headerBitmap.recycle();
        }
    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
        isPageFront = false;
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        new BrandTracker(getContext(), this).brandPvByType(String.valueOf(pageType));
        // Runs on every show, not just the first, together with restoring the saved scroll
        // position.
        LoginDialogUtil.setListViewHeight(mZoomListView);
        mZoomListView.setSelectionFromTop(mFirstItem, mFirstItemTop);
        isPageFront = true;
        // Still 0 after a failed or empty brand load, so showing the page again retries it; also
        // true during a pull refresh, which triggers a brand reload if the page is reshown before
        // the response arrives.
        if (mCurrentPage == 0) {
            loadBrandData();
        }
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        EventBus.getDefault().register(this);
        // Hands the cart view to Main as its target animation view; onPageDestroy sets it back to
        // null.
        Main.getInstance().setTargetAnimView(mCustomActionBarShopcart);
        KeyValueCache.getInstance().currentHouseId = brandHouseId;
        // Needs mActionBarPlaceView, mAnimatorCustomActionBar and mLottieAnimationView to have
        // layout params of the types it casts to.
        setActionBarHeight();

        requestUrl = Api.URLS.URL_CMS + "/web/brandjson/" + StoreManager.getInstance().getCurrentMappingVenderId() + "/" + StoreManager.getInstance().getCurrentShopId() + "/" + brandHouseId;
        triggerTranslationY = AndroidUtil.dp2px(getContext(), 50);
        int headerViewWidth = AndroidUtil.getScreenWidth(getContext());
        headerBgImageHeight = ScreenDimens.getInstance().proportionalLength(375, 150, headerViewWidth);
        // Stays hidden until setEmptyViewState(LOAD_SUCCESS) makes it visible.
        mZoomListView.setVisibility(View.INVISIBLE);
        // The header is cast to FrameLayout, and the brand header and shadow views are looked up
        // inside it, so this must run before initShadowView.
        mHeaderView = (FrameLayout) mZoomListView.getHeaderView();
        mBrandHeaderView = mHeaderView.findViewById(R.id.brand_detail_header);

        mZoomHeaderView = new ZoomHeaderView(getContext());
        mZoomHeaderView.setImageHeight(headerBgImageHeight);
        mZoomListView.setZoomView(mZoomHeaderView);

        initShadowView();
        mLoadMoreView = new CommonListLoadMoreView(getContext());
        mBottomView = new CommonListBottomView(getContext());

        // Zoom stays off until the first content page arrives, when loadCmsData enables it, so
        // pull refresh cannot start on an empty list.
        mZoomListView.setParallax(false);
        mZoomListView.setZoomEnabled(false);
        // 380 dp is only the starting height; setHeaderViewHeight resizes it once the brief text
        // has been laid out.
        mZoomListView.setHeaderViewSize(headerViewWidth, AndroidUtil.dp2px(getContext(), 380));
        mListAdapter = new HomePageListAdapter(getContext());
        mZoomListView.setAdapter(mListAdapter);
        mZoomListView.setOnPullZoomListener(new PullToZoomBase.OnPullZoomListener() {
            @Override
            public void onPullZoomEnd() {
                // Refreshes only when the deepest pull passed the threshold. At 3 px per dp the
                // threshold is 150 px, so a 180 px pull reloads page 1 while a 120 px pull only
                // hides the animation. Brand info is not fetched again; only content from page 1
                // is.
                if (pullMaxTranslationY > triggerTranslationY) {
                    mCurrentPage = 0;
                    hasAddBrandSKu = false;
                    pullMaxTranslationY = 0;
                    // The load starts 400 ms after release, and the Lottie animation keeps playing
                    // until loadCmsData's success or error hides it.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadCmsData(1);
                        }
                    }, 400);

                } else {
                    pullMaxTranslationY = 0;
                    hideLottieAnimationView(true);
                }
            }

            @Override
            public void onPullZooming(int offset) {

            }
        });

        mZoomListView.setOnScrollListener(new PullToZoomListView.OnZoomScrollListener() {

            @Override
            public void onTranslationYChanged(float translationY) {
                // Zero means the list is at rest, negative means it is pulled down past the top,
                // and positive is the scroll offset.
                if (translationY == 0) {
                    mAnimatorCustomActionBar.setVisibility(View.GONE);
                    setStatusBarDarkFont(false);
                } else if (translationY < 0) {
                    // Marks the zoom header as pulled and starts the animation once the pull
                    // passes the threshold; showLottieAnimationView ignores repeat calls while it
                    // is playing.
                    mZoomHeaderView.setPullToDown(true);
                    float translationAbsY = Math.abs(translationY);
                    if (translationAbsY > triggerTranslationY) {
                        showLottieAnimationView();
                    }
                    if (translationAbsY > pullMaxTranslationY) {
                        pullMaxTranslationY = translationAbsY;
                    }
                    // Shadow and brand header move down by 40% of the pull, e.g. a 100 px pull
                    // moves both by 40 px.
                    mShadowView.setTranslationY(Math.abs(translationY) * 0.4f);
                    mBrandHeaderView.setTranslationY(Math.abs(translationY) * 0.4f);

                } else if (translationY > 0) {
                    changeActionBarAlpha(translationY);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // On idle, saves the position for onPageDidShown and calls onStop on the adapter;
                // any other scroll state calls onStart.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mFirstItem = view.getFirstVisiblePosition();
                    // The first child can be null when the list has no rows, in which case the
                    // previous top offset is kept.
                    if (view.getChildAt(0) != null) {
                        mFirstItemTop = view.getChildAt(0).getTop();
                    }
                    mListAdapter.onStop();
                    // Asks for the page after the last one the server reported; isLoading drops
                    // the call if a request is already running.
                    if (mZoomListView.isLastItemVisible() && mHasMore) {
                        loadCmsData(mCurrentPage + 1);
                    }
                } else {
                    mListAdapter.onStart();
                }
            }
        });

    }

    /**
     * Despite the name, only two states are set: below headerBgImageHeight the overlay bar is
     * hidden with light icons and no title; at or past it the bar turns white with dark icons,
     * dark status-bar text and the brand name once brand info has loaded.
     */
    private void changeActionBarAlpha(float offsetY) {
        if (offsetY < headerBgImageHeight) {
            mAnimatorCustomActionBar.setVisibility(View.GONE);
            mCustomActionBarBack.setImageResource(R.drawable.sub_page_bar_back_light);
            mCustomActionBarTitle.setText("");
            mCustomActionBarShopcartImage.setImageResource(R.drawable.sub_page_bar_cart_light);
            setStatusBarDarkFont(false);
        } else {
            mAnimatorCustomActionBar.setVisibility(View.VISIBLE);
            mAnimatorCustomActionBar.setBackgroundColor(Color.WHITE);
            mCustomActionBarBack.setImageResource(R.drawable.sub_page_bar_back_dark);
            if (mBrandInfoSku != null && mBrandInfoSku.brandInfoResponseVo != null) {
                mCustomActionBarTitle.setText(mBrandInfoSku.brandInfoResponseVo.name);
            } else {
                mCustomActionBarTitle.setText("");
            }
            mCustomActionBarShopcartImage.setImageResource(R.drawable.sub_page_bar_cart_dark);
            setStatusBarDarkFont(true);
        }
    }

    /**
     * 隐藏动画
     */
    private void hideLottieAnimationView(boolean delay) {
        // The delayed form is used after a shallow release; the load callbacks hide it at once.
        // Both forms clear the zoom header's pulled flag.
        if (delay) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLottieAnimationView.cancelAnimation();
                    mLottieAnimationView.setVisibility(View.GONE);
                    mZoomHeaderView.setPullToDown(false);
                }
            }, 400);
        } else {
            mLottieAnimationView.cancelAnimation();
            mLottieAnimationView.setVisibility(View.GONE);
            mZoomHeaderView.setPullToDown(false);
        }
    }

    /**
     * Only add-type cart updates refresh the badge, and only while the page is in front.
     */
    public void onEventMainThread(BaseEvent baseEvent) {
        if (isPageFront) {
            if (baseEvent instanceof CartUpdateEvent) {
                if (((CartUpdateEvent) baseEvent).type == CartUpdateEvent.TYPE_ADD) {
                    updateCartCount();
                }
            }
        }
    }

    public void onEventMainThread(RefreshHomeAdapterEvent refreshHomeAdapterEvent) {
        // The event key names the item whose praise count is fetched again.
        if (isPageFront && refreshHomeAdapterEvent.isRefrshPraise) {
            updateUpvoteCount(refreshHomeAdapterEvent.key);
        }
    }

    /**
     * The status-bar height stays 0 below KitKat. For example, with a 72 px status bar at 3 px per
     * dp, the placeholder is 72 px, the overlay bar 150 + 72 = 222 px, and the Lottie view sits 72
     * px from the top.
     */
    private void setActionBarHeight() {
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = AndroidUtil.getStatusBarHeight(getContext());
        }
        LinearLayout.LayoutParams actionbarLp = (LinearLayout.LayoutParams) mActionBarPlaceView.getLayoutParams();
        actionbarLp.height = statusBarHeight;
        mActionBarPlaceView.setLayoutParams(actionbarLp);

        FrameLayout.LayoutParams customActionBarLp = (FrameLayout.LayoutParams) mAnimatorCustomActionBar.getLayoutParams();
        customActionBarLp.height = AndroidUtil.dp2px(getContext(), 50) + statusBarHeight;
        mAnimatorCustomActionBar.setLayoutParams(customActionBarLp);

        FrameLayout.LayoutParams animationViewLp = (FrameLayout.LayoutParams) mLottieAnimationView.getLayoutParams();
        animationViewLp.topMargin = statusBarHeight;
        mLottieAnimationView.setLayoutParams(animationViewLp);
    }

    /**
     * Success needs both the body and brandInfoResponseVo; otherwise the EMPTY state is shown. The
     * tracker logs "1" for a loaded brand and "0" for an empty or failed one.
     */
    private void loadBrandData() {
        ApiParam brandParams = new BrandDetailParams(brandHouseId);
        RequestManager.getInstance().post(BusinessApi.Brand.brandInfoUrl, brandParams.toJsonString(), BrandInfoSku.class, new RequestListener<BrandInfoSku>() {
            @Override
            public void onSuccess(BrandInfoSku businessHomePagePo) {
                if (businessHomePagePo != null && businessHomePagePo.brandInfoResponseVo != null) {
                    handleBrandResponse(businessHomePagePo);
                    new BrandTracker(getContext(), null).brandPv(String.valueOf(brandHouseId), "1");
                } else {
                    setEmptyViewState(EmptyStatus.EMPTY);
                    new BrandTracker(getContext(), null).brandPv(String.valueOf(brandHouseId), "0");
                }
            }

            @Override
            public void onError(String code, String message) {
                // Errors fall back to EMPTY rather than LOAD_FAILED, so the brand request gives no
                // retry button.
                ToastUtils.showError(getContext(), message, Toast.LENGTH_SHORT);
                setEmptyViewState(EmptyStatus.EMPTY);
                new BrandTracker(getContext(), null).brandPv(String.valueOf(brandHouseId), "0");
            }

            @Override
            public void onLoading() {
                if (mCurrentPage == 0) {
                    setEmptyViewState(EmptyStatus.LOADING);
                }
            }
        });
    }

    private void handleBrandResponse(BrandInfoSku brandInfoSku) {
        // Stored before anything else, because the bitmap callback and loadCmsData read it.
        mBrandInfoSku = brandInfoSku;
        BrandInfo brandInfo = brandInfoSku.brandInfoResponseVo;
        // The header is filled only when the bitmap arrives. A null or recycled bitmap leaves it
        // unfilled, while a load failure falls back to the bundled default drawable.
        FrescoUtils.getInstance().loadImageBitmap(brandInfo.backgroundUrl,
                new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
                    @Override
                    public void onSuccess(final Bitmap bitmap) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            setZoomHeaderViewAndActionBarBg(bitmap);
                        }
                    }

                    @Override
                    public void onFailure() {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sub_page_header_default);
                        setZoomHeaderViewAndActionBarBg(bitmap);
                    }
                });

        BrandGiftInfoVo brandGiftInfoVo = brandInfo.giftInfoVo;
        if (brandGiftInfoVo != null) {
            BrandFollowUtils.showGiftDialog(brandGiftInfoVo);
        }

        // Content loading starts at once and does not wait for the background image.
        loadCmsData(1);
    }

    /**
     * After setting the image and brand data, it waits for the brief text's next layout so its
     * measured height is known. The listener removes itself, so the sizing runs once, and every
     * expand or collapse recomputes it.
     */
    private void setZoomHeaderViewAndActionBarBg(Bitmap bitmap) {
        headerBitmap = bitmap;
        mZoomHeaderView.setImageBitmap(bitmap);
        mBrandHeaderView.setData(mBrandInfoSku.brandInfoResponseVo);
        mBrandBriefView = mBrandHeaderView.getBrandBriefView();
        final ViewTreeObserver vto = mBrandBriefView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A ViewTreeObserver that is no longer alive throws IllegalStateException on
                // removal, hence the check.
                if (vto.isAlive()) {
                    vto.removeOnGlobalLayoutListener(this);
                    setHeaderViewHeight();
                }
            }
        });

        mBrandBriefView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView view, boolean isExpanded) {
                setHeaderViewHeight();
            }
        });
    }

    /**
     * Worked case at 3 px per dp with coupons, a 432 px image and a 150 px brief: the header is
     * 432 + 150 + 552 = 1134 px, the brand header 150 + 690 = 840 px, and the shadow 1134 - 384 =
     * 750 px. Without coupons, 80 dp and 126 dp replace 184 dp and 230 dp.
     */
    private void setHeaderViewHeight() {
        int headerViewWidth = AndroidUtil.getScreenWidth(getContext());
        boolean hasCoupon = mBrandInfoSku.brandInfoResponseVo.brandCouponList != null && mBrandInfoSku.brandInfoResponseVo.brandCouponList.size() > 0;
        int couponHeight = AndroidUtil.dp2px(getContext(), hasCoupon ? 184 : 80);
        int headerViewHeight = headerBgImageHeight + mBrandBriefView.getHeight() + couponHeight;
        mZoomListView.setHeaderViewSize(headerViewWidth, headerViewHeight);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBrandHeaderView.getLayoutParams();
        lp.height = mBrandBriefView.getHeight() + AndroidUtil.dp2px(getContext(), hasCoupon ? 230 : 126);
        mBrandHeaderView.setLayoutParams(lp);
        FrameLayout.LayoutParams shadowLp = (FrameLayout.LayoutParams) mShadowView.getLayoutParams();
        shadowLp.height = headerViewHeight - AndroidUtil.dp2px(getContext(), 128);
        mShadowView.setLayoutParams(shadowLp);
    }

    private void handleBrandSku(List<IndexConfigPo> list) {
        if (!hasAddBrandSKu && list != null && !list.isEmpty()) {
            for (IndexConfigPo po : list) {
                // The first item of type 28 whose skuRecommendType is brand_hot_sell gets the
                // brand's topSkus as its sub list; later pages skip this scan until the flag is
                // reset.
                if (po.type == 28 && "brand_hot_sell".equals(po.skuRecommendType)) {
                    hasAddBrandSKu = true;
                    // With no top SKUs, the group title is hidden when groupFeature exists, and
                    // the sub list is set to that empty or null list.
                    if (mBrandInfoSku.topSkus == null || mBrandInfoSku.topSkus.isEmpty()) {
                        if (po.groupFeature != null) {
                            po.groupFeature.showTitle = false;
                        }
                    }
                    po.subConfigList = mBrandInfoSku.topSkus;
                    break;
                }
            }
        }
    }

    private void loadCmsData(int currentPage) {
        if (isLoading) {
            return;
        }
        // The page number is the only query parameter added to the URL built in onPageInit.
        final String url = requestUrl + "?currentPage=" + currentPage;
        RequestManager.getInstance().get(url, HomePagePo.class, new RequestListener<HomePagePo>() {
            @Override
            public void onSuccess(HomePagePo homePagePo) {
                isLoading = false;
                // The pull-refresh animation is stopped on every result, not only on refreshes.
                hideLottieAnimationView(false);
                if (homePagePo != null) {
                    setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                    handleBrandSku(homePagePo.indexConfig);
                    // Page 0 means a fresh load, so the adapter is replaced together with the
                    // current business and zoom is turned on; any later page is appended.
                    if (mCurrentPage == 0) {
                        mListAdapter.updateData(StoreManager.getInstance().getCurrentBusinessOrEmpty(), homePagePo.indexConfig);
                        mZoomListView.setZoomEnabled(true);
                    } else {
                        mListAdapter.appendItems(homePagePo.indexConfig);
                    }
                    // The next page number comes from the server rather than the argument; if the
                    // response says page 2, the next load-more asks for 3.
                    mCurrentPage = homePagePo.currentPage;
                    mHasMore = homePagePo.hasMore;
                    // With no more pages, the load-more footer is swapped for the bottom view;
                    // removing both first keeps a single footer.
                    if (!mHasMore && mCurrentPage >= 0) {
                        mZoomListView.removeFooterViews(mLoadMoreView, mBottomView);
                        mZoomListView.setFooterView(mBottomView);
                    }
                } else {
                    // A null body clears the list and shows EMPTY, even when earlier pages were
                    // loaded.
                    setEmptyViewState(EmptyStatus.EMPTY);
                }
            }

            @Override
            public void onError(String code, String message) {
                isLoading = false;
                setEmptyViewState(EmptyStatus.LOAD_FAILED);
                hideLottieAnimationView(false);
            }

            @Override
            public void onLoading() {
                isLoading = true;
                // While loading, the load-more footer replaces whichever footer was showing.
                mZoomListView.removeFooterViews(mLoadMoreView, mBottomView);
                mZoomListView.setFooterView(mLoadMoreView);
            }

        });
    }

    private void setEmptyViewState(final EmptyStatus status) {
        // Every state starts with the list hidden and the empty view shown; only LOAD_SUCCESS
        // reverses this.
        mZoomListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        switch (status) {
            case LOADING:
                mEmptyView.showLoading();
                break;

            case LOAD_SUCCESS:
                mEmptyView.setVisibility(View.GONE);
                mZoomListView.setVisibility(View.VISIBLE);
                showActionBarMenu();
                break;

            case LOAD_FAILED:
                // Both failure states keep the back button, hide the cart and clear the adapter.
                mCustomActionBarBack.setVisibility(View.VISIBLE);
                mCustomActionBarShopcart.setVisibility(View.GONE);
                mListAdapter.clear();
                mEmptyView.hideLoading();

                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));

                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                // Retry resets the paging state and restarts from loadBrandData, which then loads
                // page 1.
                mEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mHasMore = false;
                        hasAddBrandSKu = false;
                        mCurrentPage = 0;
                        loadBrandData();
                    }
                });

                break;
            case EMPTY:
                // Unlike LOAD_FAILED, this state has no button, so leaving or reopening the page
                // is the only way to load again.
                mCustomActionBarBack.setVisibility(View.VISIBLE);
                mCustomActionBarShopcart.setVisibility(View.GONE);
                mListAdapter.clear();
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.empty_content);
                mEmptyView.hideLoading();
                mEmptyView.setButtonVisible(View.GONE);
                mEmptyView.setContent(R.string.brand_detail_empty);
                mEmptyView.setSubContent("");
                break;
        }
    }

    private void initShadowView() {
        mShadowView = mHeaderView.findViewById(R.id.brand_detail_shadow);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mShadowView.getLayoutParams();
        // The card sits 120 dp below the header top with 5 dp side margins.
        lp.topMargin = AndroidUtil.dp2px(getContext(), 120);
        lp.leftMargin = AndroidUtil.dp2px(getContext(), 5);
        lp.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        mShadowView.setLayoutParams(lp);
        mShadowView.setBackground(getResources().getDrawable(R.drawable.floor_card_shadow));
        ImageView shadowImageView = mHeaderView.findViewById(R.id.brand_detail_shadow_image);
        FrameLayout.LayoutParams shadowImageViewLp = (FrameLayout.LayoutParams) shadowImageView.getLayoutParams();
        // The chained assignment sets the image width to the screen width and keeps it for the 375
        // to 120 height ratio.
        int width = shadowImageViewLp.width = AndroidUtil.getScreenWidth(getContext());
        shadowImageViewLp.height = ScreenDimens.getInstance().proportionalLength(375, 120, width);
        shadowImageView.setLayoutParams(shadowImageViewLp);
    }

    /**
     * 展示ActionBar菜单项
     */
    private void showActionBarMenu() {
        //展示标题和菜单项
        mCustomActionBarBack.setVisibility(View.VISIBLE);
        // The title starts empty; changeActionBarAlpha fills in the brand name once the list
        // scrolls past the header image.
        mCustomActionBarTitle.setVisibility(View.VISIBLE);
        mCustomActionBarTitle.setText("");
        mCustomActionBarShopcart.setVisibility(View.VISIBLE);
        updateCartCount();
    }

    /**
     * 展示动画效果
     */
    private void showLottieAnimationView() {
        // Calls made while the animation is playing are ignored, so a drag does not restart it.
        // The asset is loaded again on each start, and it loops until hideLottieAnimationView
        // cancels it. If loading fails, the view is visible but blank.
        if (mLottieAnimationView != null && !mLottieAnimationView.isAnimating()) {
            mLottieAnimationView.setVisibility(View.VISIBLE);
            LottieResult<LottieComposition> result = LottieLoader.fromAssets(getContext(), "lottie/loading/white.zip");
            if (result != null && result.getValue() != null) {
                mLottieAnimationView.setComposition(result.getValue());
                mLottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                mLottieAnimationView.playAnimation();
            }
        }
    }

    /**
     * 更新购物车数量
     */
    private void updateCartCount() {
        int cartCount = CartManager.getInstance(getContext()).getCartCount();
        // Zero hides the badge and 1 to 99 show the exact count; anything else, including 100 or
        // more, shows "99+", e.g. 7 gives "7" and 120 gives "99+".
        if (cartCount == 0) {
            mCustomActionBarShopcartCount.setVisibility(View.GONE);
        } else {
            mCustomActionBarShopcartCount.setVisibility(View.VISIBLE);
            if (cartCount > 0 && cartCount < 100) {
                mCustomActionBarShopcartCount.setText(String.format("%1$s", cartCount));
            } else {
                mCustomActionBarShopcartCount.setText(String.format("%1$s+", "99"));
            }
        }
    }

    private void updateUpvoteCount(final String key) {
        // Posts the item key and, on success with a non-empty count, updates every child with that
        // key under items of types 52, 53, 54 and 72.
        ApiParam apiParam = new MemberCountParam(key);
        RequestManager.getInstance().post(BusinessApi.VipLife.praiseUrl, apiParam.toJsonString(), UpvoteCountPo.class, new RequestListener<UpvoteCountPo>() {
            @Override
            public void onSuccess(UpvoteCountPo upvoteCountPo) {
                if (upvoteCountPo != null && !TextUtils.isEmpty(upvoteCountPo.praiseCount)) {
                    List<IndexConfigPo> itemList = mListAdapter.getItems();
                    if (itemList != null && itemList.size() > 0) {
                        for (IndexConfigPo po : itemList) {
                            if (po.type == 52 || po.type == 53 || po.type == 54 || po.type == 72) {
                                for (IndexConfigPo po2 : po.subConfigList) {
                                    if (key.equals(po2.key)) {
                                        po2.upvoteCount = upvoteCountPo.praiseCount;
                                        po2.curUserUpvoteCount = upvoteCountPo.curUserPraiseCount;
                                        // If the stored time is more than a second old the list
                                        // refreshes at once; otherwise the refresh is posted with
                                        // the rest of that second as the delay.
                                        if (System.currentTimeMillis() - AppPreferences.getDmTimeMillis() > 1000L) {
                                            mListAdapter.notifyDataSetChanged();
                                        } else {
                                            // For example, a time stored 300 ms ago gives a 700 ms
                                            // delay.
                                            long delay = 1000L - (System.currentTimeMillis() - AppPreferences.getDmTimeMillis());
                                            //延时刷新
                                            ThreadUtils.postOnUIThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mListAdapter.notifyDataSetChanged();
                                                }
                                            }, delay);
                                        }
                                        // This break leaves only the inner loop, so matching
                                        // children in other groups are also updated and can post
                                        // further refreshes.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                // Errors are shown as an alert toast, and the list is left as it was.
                showAlertToast(message);
            }

            @Override
            public void onLoading() {
            }
        });
    }

}

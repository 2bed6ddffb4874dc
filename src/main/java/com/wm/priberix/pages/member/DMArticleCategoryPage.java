/*
 * Shows a paged list of articles for a two-level category beneath a pull-to-zoom header, and keeps
 * each entry's praise and view counts current. onPageInit sizes the bars, builds the header,
 * footers and adapter, and attaches pull and scroll listeners. The first onPageDidShown calls
 * loadData; its first success fills the header and clears isFastLoadPage. Later pages are
 * requested with the server-supplied page number when the list stops at its last item. A pull past
 * a threshold restarts at page 1 behind a Lottie loading animation, and RefreshHomeAdapterEvent
 * events drive either a one-entry praise update or a deferred full count refresh.
 */
package com.wm.priberix.pages.member;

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
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.MemberAllCountPo;
import com.wm.priberix.business.dto.MemberSingleCountPo;
import com.wm.priberix.business.dto.MemberSingleCountValuePo;
import com.wm.priberix.business.dto.UpvoteCountPo;
import com.wm.priberix.business.dto.homepage.ArticleCategoryInfo;
import com.wm.priberix.business.dto.homepage.ArticleCategoryPo;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.event.RefreshHomeAdapterEvent;
import com.wm.priberix.business.http.param.MemberAllCountParam;
import com.wm.priberix.business.http.param.MemberCountParam;
import com.wm.priberix.business.http.param.home.ArticleCategoryParams;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.business.util.LottieLoader;
import com.wm.priberix.pages.focus.like.PraiseViewHelper;
import com.wm.priberix.pages.member.adapter.ArticleCategoryAdapter;
import com.wm.priberix.pages.member.view.ArticleCategoryHeaderView;
import com.wm.priberix.views.CommonListBottomView;
import com.wm.priberix.views.CommonListLoadMoreView;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.zoom.PullToZoomBase;
import com.wm.priberix.views.zoom.PullToZoomListView;
import com.wm.priberix.views.zoom.header.ZoomHeaderView;

import de.greenrobot.event.EventBus;

/**
 * 文章列表
 */
public class DMArticleCategoryPage extends BasePage {

    /**
     * Used as a dp value for the left and right margins of the shadow card in initShadowView.
     */
    private static final int RADIUS = 5;

    public String article1stCat;//一级文章类型，文章列表页获取当前文章列表详情需要入参
    public String article2edCat;// 二级文章类型，文章列表页获取当前文章列表详情需要入参

    /**
     * Pixel height of the header background, derived from the screen width in onPageInit. It feeds
     * the header size and the scroll point at which the white action bar appears.
     */
    private int headerBgImageHeight;
    /**
     * Largest absolute pull-down translation seen during the current gesture. It is compared with
     * triggerTranslationY on release and then reset to 0.
     */
    private float pullMaxTranslationY;
    /**
     * 50dp converted to pixels. A pull beyond it shows the loading animation, and releasing after
     * passing it starts a reload from page 1.
     */
    private int triggerTranslationY;

    /**
     * Page number for the next list request. It starts at 1, is reset to 1 by pull refresh and the
     * retry button, and after each success is replaced by response.nextPage.
     */
    private int mCurrentPage = 1;
    /**
     * Set true in the request's onLoading and false in onError and onSuccess. While true, loadData
     * returns without sending anything.
     */
    private boolean isLoading = false;
    /**
     * Copied from response.hasMore. The scroll listener loads further pages only while it is true.
     */
    private boolean mHasMore = false;
    /**
     * True until the first non-null list response. While true, onPageDidShown loads data, and a
     * success fills the header and title.
     */
    private boolean isFastLoadPage = true;

    // --------------------------------------------- action bar view start----------------------------------------
    private LinearLayout mCustomActionBar;
    private ImageView mCustomActionBarBack;
    private TextView mCustomActionBarTitle;

    // --------------------------------------------- action bar view end-----------------------------------------

    private EmptyView mEmptyView;

    // --------------------------------------------- animator action bar view start----------------------------------------
    private View mActionBarPlaceView;
    /**
     * White bar over the content, made visible only once the list has scrolled far enough past the
     * header image.
     */
    private View mAnimatorCustomActionBar;
    // --------------------------------------------- animator action bar view end-----------------------------------------

    private PullToZoomListView mZoomListView;
    private ArticleCategoryAdapter mAdapter;

    //--------------------------------------------- zoom head view start--------------------------------------
    private FrameLayout mHeaderView;
    private ZoomHeaderView mZoomHeaderView;
    private View mShadowView;
    private ArticleCategoryHeaderView mArticleHeaderView;
    /**
     * Kept so onPageDestroy can recycle it; it holds either the downloaded header image or the
     * decoded default drawable.
     */
    private Bitmap headerBitmap;

    /**
     * Entry key from the last event that was not handled at once. It is consumed on the next
     * onPageDidShown and cleared by both updateAllCount callbacks.
     */
    private String needRefreshFloorKey;

    //--------------------------------------------- load_more_view start--------------------------------------
    private CommonListLoadMoreView mLoadMoreView;
    private CommonListBottomView mBottomView;

    /**
     * Pull-to-refresh animation. Its top margin is set below the status bar in setActionBarHeight,
     * and it is hidden again by the load callbacks or a short release.
     */
    private LottieAnimationView mLottieAnimationView;

    //--------------------------------------------- load_more_view end--------------------------------------

    public DMArticleCategoryPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    public void onClickBack() {
        backward();
    }

    public void onEventMainThread(RefreshHomeAdapterEvent event) {
        // A praise event received while this page is in front updates one entry's praise count at
        // once; any other event stores the key so the counts are refreshed when the page is shown
        // again.
        if (isPageFront && event.isRefrshPraise) {
            updateUpvoteCount(event.key);
        } else {
            // Only one key is kept, so a later event overwrites an earlier key that has not yet
            // been consumed.
            needRefreshFloorKey = event.key;
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();

        // Balances the register call in onPageInit so the destroyed page no longer receives
        // events.
        EventBus.getDefault().unregister(this);
        mZoomHeaderView.release();

        // The null check covers a page closed before any header image arrived; the isRecycled
        // check avoids recycling twice.
        if (headerBitmap != null && !headerBitmap.isRecycled()) {
            headerBitmap.recycle();
        }
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();

        // The first show loads the first page. Later shows send only the count refresh, and only
        // when an event left a key behind.
        if (isFastLoadPage) {
            loadData(mCurrentPage);
        } else {
            if (!TextUtils.isEmpty(needRefreshFloorKey)) {
                updateAllCount(needRefreshFloorKey);
            }
        }
    }

    @Override
    public void onPageInit() {
        super.onPageInit();

        // Registration lets onEventMainThread receive RefreshHomeAdapterEvent; it is undone in
        // onPageDestroy.
        EventBus.getDefault().register(this);

        setActionBarHeight();

        triggerTranslationY = AndroidUtil.dp2px(getContext(), 50);

        int screenWidth = AndroidUtil.getScreenWidth(getContext());
        headerBgImageHeight = ScreenDimens.getInstance().proportionalLength(375, 150, screenWidth);

        // The list's header is expected to be a FrameLayout holding the article header, shadow and
        // background image views used below.
        mHeaderView = (FrameLayout) mZoomListView.getHeaderView();
        mArticleHeaderView = (ArticleCategoryHeaderView) mHeaderView.findViewById(R.id.v_article_header_view);

        mZoomHeaderView = new ZoomHeaderView(getContext());
        mZoomHeaderView.setImageHeight(headerBgImageHeight);
        mZoomListView.setZoomView(mZoomHeaderView);

        // Needs mHeaderView, so it must come after the header lookup above.
        initShadowView();

        // 初始化上拉加载更多
        mLoadMoreView = new CommonListLoadMoreView(getContext());
        mBottomView = new CommonListBottomView(getContext());

        mZoomListView.setParallax(false);
        mZoomListView.setZoomEnabled(true);
        // Initial header size of 280dp. setHeaderViewHeight replaces it once the description text
        // has been laid out.
        mZoomListView.setHeaderViewSize(screenWidth, AndroidUtil.dp2px(getContext(), 280));

        mAdapter = new ArticleCategoryAdapter(getContext());
        mZoomListView.setAdapter(mAdapter);

        mZoomListView.setOnPullZoomListener(new PullToZoomBase.OnPullZoomListener() {
            @Override
            public void onPullZooming(int pullHeight) {
            }

            @Override
            public void onPullZoomEnd() {

                // For example, if 50dp converts to 150px, releasing after a 200px pull reloads,
                // while a 120px pull only hides the animation.
                boolean triggered = pullMaxTranslationY > triggerTranslationY;
                // Reset before branching so the next gesture measures its own maximum from zero.
                pullMaxTranslationY = 0;
                if (triggered) {
                    // Clearing mHasMore stops scroll-triggered paging until the refreshed response
                    // sets it again.
                    mHasMore = false;
                    mCurrentPage = 1;

                    // loading停留动画400ms
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData(mCurrentPage);
                        }
                    }, 400);

                } else {
                    // The pull ended short of the threshold, so the animation is hidden after the
                    // same 400ms pause.
                    hideLottieAnimationView(true);
                }
            }
        });

        mZoomListView.setOnScrollListener(new PullToZoomListView.OnZoomScrollListener() {

            @Override
            public void onTranslationYChanged(float translationY) {

                // Zero hides the white bar, negative values are handled as pulling the header
                // down, and positive values as scrolling the content up.
                if (translationY == 0) {
                    // 隐藏动画 action bar
                    mAnimatorCustomActionBar.setVisibility(View.GONE);

                } else if (translationY < 0) {

                    // ----------------------------------------------- header view change start-------------------------------------------
                    mZoomHeaderView.setPullToDown(true);

                    float translationYAbs = Math.abs(translationY);

                    // This runs on every change past the threshold, but showLottieAnimationView
                    // does nothing while the animation is already running.
                    if (translationYAbs > triggerTranslationY) {
                        showLottieAnimationView();
                    }

                    if (translationYAbs > pullMaxTranslationY) {
                        pullMaxTranslationY = translationYAbs;
                    }

                    // The shadow card and header text follow the pull at 40% of its distance; a
                    // 100px pull moves them 40px.
                    mShadowView.setTranslationY(Math.abs(translationY) * 0.4f);
                    mArticleHeaderView.setTranslationY(Math.abs(translationY) * 0.4f);
                    // ----------------------------------------------- header view change end-------------------------------------------

                } else if (translationY > 0) {

                    changeActionBarAlpha(translationY);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Requires the scroll to have stopped with the last item on screen and more pages
                // available. loadData's isLoading check drops repeats while a request is pending.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mZoomListView.isLastItemVisible() && mHasMore) {
                    loadData(mCurrentPage);
                }
            }
        });
    }

    /**
     * Switches between two fixed states rather than fading. Below the threshold the white bar is
     * hidden and a light back icon and white title are used; at or past it the bar is shown with a
     * dark icon and title colour.
     */
    private void changeActionBarAlpha(float translationY) {

        // The threshold is the header image height minus the bar's height. For example, 432 - 222
        // = 210, so the bar appears once translationY reaches 210. Before layout the bar's height
        // is 0, and the threshold is then the full image height.
        float headerTitleChange = headerBgImageHeight - mAnimatorCustomActionBar.getHeight();

        if (translationY < headerTitleChange) {

            mAnimatorCustomActionBar.setVisibility(View.GONE);
            mCustomActionBarBack.setImageResource(R.drawable.sub_page_bar_back_light);
            mCustomActionBarTitle.setTextColor(Color.WHITE);
        } else {

            mAnimatorCustomActionBar.setVisibility(View.VISIBLE);
            mAnimatorCustomActionBar.setBackgroundColor(Color.WHITE);
            mCustomActionBarBack.setImageResource(R.drawable.sub_page_bar_back_dark);
            mCustomActionBarTitle.setTextColor(getResources().getColor(R.color.color_title_important));
        }
    }

    private void showLottieAnimationView() {
        if (mLottieAnimationView != null) {
            if (!mLottieAnimationView.isAnimating()) {
                mLottieAnimationView.setVisibility(View.VISIBLE);

                // The composition is loaded from assets each time the animation starts. If the
                // result or its value is null, the view is shown but nothing plays.
                final LottieResult<LottieComposition> result = LottieLoader.fromAssets(getContext(), "lottie/loading/white.zip");
                if (result != null && result.getValue() != null) {
                    mLottieAnimationView.setComposition(result.getValue());
                    mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                    mLottieAnimationView.playAnimation();
                }

                // 隐藏顶部自定义titlebar
                setTitleBarVisible(false);
            }
        }
    }

    /**
     * With postAnim true the animation lingers for 400ms, as used on a short release; the load
     * callbacks pass false to hide it at once. Both paths also reset the zoom header's pull-down
     * state and show the title again.
     */
    private void hideLottieAnimationView(boolean postAnim) {
        if (postAnim) {
            // loading停留动画400ms
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLottieAnimationView.cancelAnimation();
                    mLottieAnimationView.setVisibility(View.GONE);
                    mZoomHeaderView.setPullToDown(false);

                    // 显示顶部自定义titlebar
                    setTitleBarVisible(true);
                }
            }, 400);

        } else {
            mLottieAnimationView.cancelAnimation();
            mLottieAnimationView.setVisibility(View.GONE);
            mZoomHeaderView.setPullToDown(false);

            // 显示顶部自定义titlebar
            setTitleBarVisible(true);
        }
    }

    /**
     * Changes only the title TextView; the back button is handled separately by showActionBarMenu
     * and setEmptyViewState.
     */
    private void setTitleBarVisible(boolean visible) {

        int titleBarVisible;
        if (visible) {
            titleBarVisible = View.VISIBLE;
        } else {
            titleBarVisible = View.GONE;
        }

        mCustomActionBarTitle.setVisibility(titleBarVisible);
    }

    /**
     * Places the shadow card 120dp below the header top, inset RADIUS dp on each side, and sizes
     * the background image to the screen width. setHeaderViewHeight later sets the card's height
     * from the same 120dp offset.
     */
    private void initShadowView() {

        mShadowView = mHeaderView.findViewById(R.id.v_shadow);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mShadowView.getLayoutParams();
        layoutParams.topMargin = AndroidUtil.dp2px(getContext(), 120);
        layoutParams.leftMargin = AndroidUtil.dp2px(getContext(), RADIUS);
        layoutParams.rightMargin = AndroidUtil.dp2px(getContext(), RADIUS);
        mShadowView.setLayoutParams(layoutParams);
        mShadowView.setBackground(getResources().getDrawable(R.drawable.floor_card_shadow));

        ImageView mHeaderImage = (ImageView) mHeaderView.findViewById(R.id.iv_header_bg_image);
        FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) mHeaderImage.getLayoutParams();
        localLayoutParams.width = AndroidUtil.getScreenWidth(getContext());
        localLayoutParams.height = ScreenDimens.getInstance().proportionalLength(375, 120, localLayoutParams.width);
        mHeaderImage.setLayoutParams(localLayoutParams);
    }

    private void setActionBarHeight() {

        int statusBarHeight = 0;

        // Below KitKat the status bar height stays 0, so no space is reserved for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = AndroidUtil.getStatusBarHeight(getContext());
        }

        // The placeholder view takes exactly the status bar height so the custom bar content sits
        // below it.
        LinearLayout.LayoutParams actionBarParams = (LinearLayout.LayoutParams) mActionBarPlaceView.getLayoutParams();
        actionBarParams.height = statusBarHeight;
        mActionBarPlaceView.setLayoutParams(actionBarParams);

        FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) mAnimatorCustomActionBar
                .getLayoutParams();
        // For example, a 72px status bar with 50dp converting to 150px gives the white bar a
        // height of 222px.
        localLayoutParams.height = AndroidUtil.dp2px(getContext(), 50) + statusBarHeight;
        mAnimatorCustomActionBar.setLayoutParams(localLayoutParams);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLottieAnimationView.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        mLottieAnimationView.setLayoutParams(layoutParams);
    }

    private void loadData(final int page) {

        // A call made while a request is pending is dropped, not queued, and the caller is not
        // told.
        if (isLoading) {
            return;
        }

        ApiParam params = new ArticleCategoryParams(article1stCat, article2edCat, page);

        RequestManager.getInstance().post(BusinessApi.ArticleList.url, params.toJsonString(),
                ArticleCategoryPo.class, new RequestListener<ArticleCategoryPo>() {
                    @Override
                    public void onLoading() {
                        isLoading = true;

                        // Both footers are removed before the loading footer is added, so only one
                        // footer shows at a time.
                        mZoomListView.removeFooterViews(mLoadMoreView, mBottomView);
                        mZoomListView.setFooterView(mLoadMoreView);
                    }

                    @Override
                    public void onError(String errorCode, String showMsg) {
                        isLoading = false;
                        // LOAD_FAILED clears the adapter and hides the list, which discards pages
                        // that were already loaded.
                        setEmptyViewState(EmptyStatus.LOAD_FAILED);

                        hideLottieAnimationView(false);

                    }

                    @Override
                    public void onSuccess(ArticleCategoryPo response) {
                        isLoading = false;
                        hideLottieAnimationView(false);

                        if (response != null) {

                            // The header and title are filled only from the first successful
                            // response; later pages and pull refreshes leave them unchanged.
                            if (isFastLoadPage) {

                                mCustomActionBarTitle.setText(response.category2Name);
                                mArticleHeaderView.setData(response.category2Url, response.category2Name,
                                        response.category2SubName, response.allPraiseText, response.allPvText);


                                // 获取介绍view height
                                final ViewTreeObserver observer = mArticleHeaderView.getArticleCategoryDescView().getViewTreeObserver();

                                // A one-shot listener that waits until the description view has
                                // been measured, removes itself, and then sizes the header from
                                // that measured height.
                                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {

                                        // removeOnGlobalLayoutListener throws on an observer that
                                        // is no longer alive, so the captured observer is checked
                                        // first.
                                        if (observer.isAlive()) {
                                            observer.removeOnGlobalLayoutListener(this);

                                            setHeaderViewHeight();
                                        }
                                    }
                                });

                                setZoomHeaderViewBg(response.category2BgUrl);
                            }

                            isFastLoadPage = false;

                            // The second argument is true while mCurrentPage is still 1 (first
                            // load, pull refresh or retry). It is evaluated before mCurrentPage is
                            // replaced with response.nextPage.
                            mAdapter.addData(response.list, mCurrentPage == 1);
                            // The next page number comes from the server, not from adding one
                            // locally. The scroll listener then asks for mCurrentPage.
                            mCurrentPage = response.nextPage;
                            mHasMore = response.hasMore;
                            // On the last page the loading footer is swapped for the bottom view;
                            // while more pages remain, the loading footer stays in place.
                            if (!mHasMore) {
                                mZoomListView.removeFooterViews(mLoadMoreView, mBottomView);
                                mZoomListView.setFooterView(mBottomView);
                            }

                            setEmptyViewState(EmptyStatus.LOAD_SUCCESS);

                        } else {
                            // A null response shows the empty state and clears the adapter, even
                            // if earlier pages had loaded.
                            setEmptyViewState(EmptyStatus.EMPTY);
                        }
                    }
                });

    }

    /**
     * The header height is the background height, plus the measured description, plus 115dp. For
     * example, 432 + 90 + 345 = 867px at 3x density. The article card becomes 160dp plus the
     * description, and the shadow ends at the header bottom because its height subtracts the same
     * 120dp as its top margin.
     */
    private void setHeaderViewHeight() {

        int screenWidth = AndroidUtil.getScreenWidth(getContext());
        int headerImage = AndroidUtil.dp2px(getContext(), 115);

        int descViewHeight = mArticleHeaderView.getArticleCategoryDescView().getHeight();
        int headerViewHeight = headerBgImageHeight + descViewHeight + headerImage;
        mZoomListView.setHeaderViewSize(screenWidth, headerViewHeight);

        FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) mArticleHeaderView.getLayoutParams();
        localLayoutParams.height = AndroidUtil.dp2px(getContext(), 160) + descViewHeight;
        mArticleHeaderView.setLayoutParams(localLayoutParams);

        FrameLayout.LayoutParams shadowParams = (FrameLayout.LayoutParams) mShadowView.getLayoutParams();
        shadowParams.height = headerViewHeight - AndroidUtil.dp2px(getContext(), 120);
        mShadowView.setLayoutParams(shadowParams);
    }

    private void showActionBarMenu() {
        mCustomActionBarBack.setVisibility(View.VISIBLE);
        mCustomActionBarTitle.setVisibility(View.VISIBLE);
    }

    private void setEmptyViewState(EmptyStatus status) {
        // Every status first hides the list and shows the empty view; only LOAD_SUCCESS turns this
        // back around.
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
                mCustomActionBarBack.setVisibility(View.VISIBLE);

                mAdapter.clearData();
                mEmptyView.hideLoading();
                mEmptyView.setImage(com.priberix.framework.R.drawable.icon_empty_network_error);
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                mEmptyView.setContent(getResources().getString(com.priberix.framework.R.string.network_error_retry));
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(com.priberix.framework.R.string.net_work_try));
                // Retry starts over from page 1, with paging blocked until the new response sets
                // mHasMore.
                mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mHasMore = false;
                        mCurrentPage = 1;
                        loadData(mCurrentPage);
                    }
                });
                break;
            case EMPTY:

                // An empty result still leaves the back button visible so the user can leave the
                // page.
                mCustomActionBarBack.setVisibility(View.VISIBLE);

                mAdapter.clearData();
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.empty_content);
                mEmptyView.hideLoading();
                mEmptyView.setButtonVisible(View.GONE);
                mEmptyView.setContent(R.string.article_category_empty);
                mEmptyView.setSubContent("");
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the header background through Fresco. On failure it decodes the bundled default
     * drawable instead, and either bitmap is stored for recycling in onPageDestroy.
     */
    private void setZoomHeaderViewBg(String url) {
        FrescoUtils.getInstance().loadImageBitmap(url, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    headerBitmap = bitmap;
                    mZoomHeaderView.setImageBitmap(headerBitmap);
                }
            }

            @Override
            public void onFailure() {
                headerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sub_page_header_default);
                mZoomHeaderView.setImageBitmap(headerBitmap);
            }
        });
    }

    // -------------------------------------------------------- data operate start--------------------------------------

    // 更新点赞
    private void updateUpvoteCount(final String key) {

        // Requests the praise count for the single entry named by the event key.
        ApiParam params = new MemberCountParam(key);

        RequestManager.getInstance().post(BusinessApi.VipLife.praiseUrl, params.toJsonString(),
                UpvoteCountPo.class, new RequestListener<UpvoteCountPo>() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onError(String errorCode, String showMsg) {
                        // Failures only show the server message; the list is left unchanged.
                        showAlertToast(showMsg);
                    }

                    @Override
                    public void onSuccess(UpvoteCountPo upvoteCountPo) {

                        // A missing count leaves the adapter untouched and skips the refresh.
                        if (upvoteCountPo == null || TextUtils.isEmpty(upvoteCountPo.praiseCount)) {
                            return;
                        }

                        // Only the first entry with a matching key is updated, because the loop
                        // breaks on it.
                        for (ArticleCategoryInfo info : mAdapter.getData()) {
                            if (key.equals(info.key)) {
                                info.totalPraise = upvoteCountPo.praiseCount;
                                info.userPraise = PraiseViewHelper.isPositiveCount(upvoteCountPo.curUserPraiseCount);
                                break;
                            }
                        }

                        // Compares the current time with the stored timestamp. If more than 1000ms
                        // have passed, the list refreshes at once; otherwise the refresh waits for
                        // the rest of that second.
                        if (System.currentTimeMillis() - AppPreferences.getDmTimeMillis() > 1000) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // The delay is the rest of the second since the stored timestamp. For
                            // example, 300 ms after the stamp, the refresh runs 700 ms later.
                            long postDelay = 1000 - (System.currentTimeMillis() - AppPreferences.getDmTimeMillis());
                            ThreadUtils.postOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, postDelay);
                        }
                    }
                });
    }

    /**
     * Requests counts for the stored key and applies each returned count to the matching list
     * entries.
     */
    private void updateAllCount(final String key) {
        ApiParam param = new MemberAllCountParam(key);
        RequestManager.getInstance().post(BusinessApi.VipLife.allUrl, param.toJsonString(),
                MemberAllCountPo.class, new RequestListener<MemberAllCountPo>() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(String errorCode, String showMsg) {
                        // The key is cleared on failure as well, so an error is not retried on
                        // every later show.
                        needRefreshFloorKey = null;
                    }

                    @Override
                    public void onSuccess(MemberAllCountPo allCount) {
                        needRefreshFloorKey = null;

                        // A null response or an empty index changes nothing and skips the refresh.
                        if (allCount == null || allCount.index.size() == 0) {
                            return;
                        }

                        // Every entry is compared against every returned count with no break, so
                        // when a key appears twice in the index, the later count wins.
                        for (ArticleCategoryInfo info : mAdapter.getData()) {
                            for (MemberSingleCountPo singleCount : allCount.index) {
                                if (singleCount.key.equals(info.key)) {
                                    MemberSingleCountValuePo memberSingleCountValuePo = singleCount.value;
                                    info.totalPraise = memberSingleCountValuePo.praiseCount;
                                    info.pv = memberSingleCountValuePo.pv;
                                    info.userPraise = PraiseViewHelper.isPositiveCount(memberSingleCountValuePo.curUserPraiseCount);
                                }
                            }
                        }
                        // A single refresh after all entries have been updated redraws the whole
                        // list.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    // -------------------------------------------------------- data operate end--------------------------------------
}

/*
 * Shows a paged list page built from server config, with a zooming image header, a custom action
 * bar and pull-to-refresh. onPageInit wires the list, the header views and the scroll and pull
 * listeners. onPageDidShown starts the first load, and loadBusinessData then fetches pages from
 * requestUrl into the adapter; until the first successful load it also sets up the action bar from
 * the returned page config. Scroll events drive the action bar style, the refresh animation and
 * next-page loading. Event-bus events update the cart badge or like counts, or store a floor key
 * whose counts are fetched again on the next show.
 */
package com.wm.priberix.pages.member;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.priberix.framework.BasePage;
import com.priberix.framework.module.event.BaseEvent;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.views.NetImageView;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.module.msgcenter.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.MemberAllCountPo;
import com.wm.priberix.business.dto.MemberSingleCountPo;
import com.wm.priberix.business.dto.MemberSingleCountValuePo;
import com.wm.priberix.business.dto.UpvoteCountPo;
import com.wm.priberix.business.dto.homepage.HomePagePo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.dto.homepage.PageConfigPo;
import com.wm.priberix.business.event.CMSUpEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.event.RefreshHomeAdapterEvent;
import com.wm.priberix.business.http.param.MemberAllCountParam;
import com.wm.priberix.business.http.param.MemberCountParam;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.device.PageInfoProvider;
import com.wm.priberix.business.tracking.CmsTracker;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.business.util.LottieLoader;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.pages.home.HomePageListAdapter;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.member.view.TitleHeaderView;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.CommonListBottomView;
import com.wm.priberix.views.CommonListLoadMoreView;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.zoom.PullToZoomBase;
import com.wm.priberix.views.zoom.PullToZoomListView;
import com.wm.priberix.views.zoom.header.ZoomImageHeaderView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Exposes requestUrl and the config title through PageInfoProvider, and passes itself to each
 * CmsTracker it creates.
 */
public class DMHomeSubPage extends BasePage implements PageInfoProvider {

    private View mActionBarPlaceView;
    private PullToZoomListView mContentListView;
    private HomePageListAdapter mListAdapter;
    private LinearLayout mCustomActionBar;
    private ImageView mCustomActionBarBack;
    private TextView mCustomActionBarTitle;
    private NetImageView mCustomActionBarTitleImage;
    private ImageView mCustomActionBarShare;
    private RelativeLayout mCustomActionBarShopcart;
    private ImageView mCustomActionBarShopcartImage;
    private TextView mCustomActionBarShopcartCount;

    private LottieAnimationView mLottieAnimationView;
    private EmptyView mEmptyView;
    private TitleHeaderView mTitleHeaderView;
    private CommonListLoadMoreView mLoadMoreView;
    private CommonListBottomView mBottomView;
    private ZoomImageHeaderView mZoomHeaderView;
    /**
     * White background layer behind the action bar buttons; changeActionBarAlpha shows it once the
     * header is mostly scrolled away and hides it otherwise.
     */
    private View mAnimatorCustomActionBar;

    /** CMS需要刷新的 key **/
    private String needRefreshFloorKey;
    /**
     * True between onPageDidShown and onPageDidHidden; onEventMainThread drops most events while
     * it is false.
     */
    private boolean isPageFront;

    /**
     * Unescaped in onPageInit; when empty, loadBusinessData returns without a request. Page
     * numbers are appended to a local copy, so this field keeps the base URL.
     */
    public String requestUrl;
    /**
     * 0 means nothing is loaded yet or a refresh is pending; after a successful load it holds the
     * server's page number, and the next request asks for that plus one.
     */
    private int mCurrentPage = 0;
    /**
     * Set in the listener's onLoading and cleared in onError and onSuccess; while true,
     * loadBusinessData returns without a request.
     */
    private boolean isLoading = false;
    private boolean mHasMore = false;
    /**
     * Bitmap shown in the zoom header, from the network or the bundled default; recycled in
     * onPageDestroy if it is not already recycled.
     */
    private Bitmap headerBitmap;
    /**
     * Pull distance in pixels (50dp) past which the loading animation appears and a release
     * refreshes the page.
     */
    private int triggerTranslationY;
    /**
     * Compared with triggerTranslationY when the pull ends and reset to 0 for both outcomes.
     */
    private float pullMaxTranslationY;
    private PageConfigPo pageConfigPo;
    /**
     * True until a load returns non-null data. While true, loads use the full-page loading state
     * and a success sets up the action bar from the page config. The retry button sets it back to
     * true.
     */
    private boolean isFastLoadPage = true;

    /**
     * Scroll position saved whenever scrolling stops and restored in onPageDidShown.
     */
    private int mFirstItem = 0;
    private int mFirstItemTop = 0;

    public DMHomeSubPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    public void onClickBack() {
        backward();
    }

    public void onClickShare() {
    }

    public void onClickShopcart() {
        getNavigator().forward("app://DMShopcartPage");
    }

    /**
     * Called on the main thread for each event-bus event once onPageInit has registered the page;
     * onPageDestroy unregisters it.
     */
    public void onEventMainThread(BaseEvent baseEvent) {
        // Events are ignored while the page is hidden, except a floor refresh, whose key is kept
        // for the next time the page is shown.
        if (!isPageFront && !(baseEvent instanceof RefreshHomeAdapterEvent
                && !((RefreshHomeAdapterEvent) baseEvent).isRefrshPraise)) {
            return;
        }
        if (baseEvent instanceof CartUpdateEvent) {
            // Only additions refresh the cart badge; other update types are ignored here.
            if (((CartUpdateEvent) baseEvent).type == CartUpdateEvent.TYPE_ADD) {
                updateCartCount();
            }
        } else if (baseEvent instanceof RefreshHomeAdapterEvent) {
            RefreshHomeAdapterEvent refreshHomeAdapterEvent = ((RefreshHomeAdapterEvent) baseEvent);
            // A praise refresh fetches that key's counts at once; any other refresh stores the key
            // so onPageDidShown fetches the counts for that floor.
            if (refreshHomeAdapterEvent.isRefrshPraise) {
                updateUpvoteCount(refreshHomeAdapterEvent.key);
            } else {
                needRefreshFloorKey = refreshHomeAdapterEvent.key;
            }
        } else if (baseEvent instanceof CMSUpEvent) {
            CMSUpEvent cmsUpEvent = ((CMSUpEvent) baseEvent);
            // A missing config or empty title is tracked as an empty string.
            String actTitle = pageConfigPo != null && !TextUtils.isEmpty(pageConfigPo.title) ? pageConfigPo.title : "";
            new CmsTracker(getContext(), this).actClick(actTitle, requestUrl, cmsUpEvent.actionUrl,
                    cmsUpEvent.indexConfigPo, "1");
        }
    }

    /**
     * Switches between two fixed styles rather than fading. Below the threshold the background is
     * hidden and the icons are light over the header image; at or past it the background is white
     * and the icons dark. For example, with a 190px header and a 70px bar, translationY 119 keeps
     * the light style and 120 switches to dark.
     */
    private void changeActionBarAlpha(float translationY) {
        int mCustomActionBarHeight = mAnimatorCustomActionBar.getHeight();
        int zoomHeaderViewHeight = mZoomHeaderView.getHeight();
        if (translationY < zoomHeaderViewHeight - mCustomActionBarHeight) {
            mAnimatorCustomActionBar.setVisibility(View.GONE);
            mCustomActionBarBack.setImageResource(R.drawable.sub_page_bar_back_light);
            mCustomActionBarTitle.setTextColor(Color.WHITE);
            mCustomActionBarShopcartImage.setImageResource(R.drawable.sub_page_bar_cart_light);
            mCustomActionBarShare.setImageResource(R.drawable.sub_page_bar_share_light);

        } else {
            mAnimatorCustomActionBar.setVisibility(View.VISIBLE);
            mAnimatorCustomActionBar.setBackgroundColor(Color.WHITE);
            mCustomActionBarBack.setImageResource(R.drawable.sub_page_bar_back_dark);
            mCustomActionBarTitle.setTextColor(getResources().getColor(R.color.color_title_important));
            mCustomActionBarShopcartImage.setImageResource(R.drawable.sub_page_bar_cart_dark);
            mCustomActionBarShare.setImageResource(R.drawable.sub_page_bar_share_dark);
        }
    }

    /**
     * Stops and hides the refresh animation and brings back the title that showLottieAnimationView
     * hid. With isDelay the same steps run 400ms later, so a short pull still shows the animation
     * briefly.
     */
    private void hideLottieAnimationView(final boolean isDelay) {
        if (isDelay) {
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    mLottieAnimationView.cancelAnimation();
                    mLottieAnimationView.setVisibility(View.GONE);
                    setTitleBarVisible(true);
                }
            }, 400);
        } else {
            mLottieAnimationView.cancelAnimation();
            mLottieAnimationView.setVisibility(View.GONE);
            setTitleBarVisible(true);
        }
    }

    /**
     * Requests the given page and returns without a request when requestUrl is empty or a load is
     * running. isLoading is set in the listener's onLoading, not here.
     */
    private void loadBusinessData(final int currentPage) {
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }
        if (isLoading) {
            return;
        }
        String url = requestUrl;
        // The page number is appended as a query parameter: "a?" becomes "a?currentPage=1"
        // and "a" becomes "a?currentPage=1"; a URL already carrying other parameters after "?"
        // gets "&currentPage=1".
        if (url.endsWith("?")) {
            url = url + "currentPage=" + currentPage;
        } else if (url.contains("?")) {
            url = url + "&currentPage=" + currentPage;
        } else {
            url = url + "?" + "currentPage=" + currentPage;
        }
        // A page view is tracked only for page one, using the base URL without the page parameter.
        if (currentPage == 1) {
            CmsTracker tracker = new CmsTracker(getContext(), this);
            tracker.actPv(requestUrl);
        }

        RequestManager.getInstance().get(url, HomePagePo.class, new RequestListener<HomePagePo>() {

            @Override
            public void onLoading() {
                isLoading = true;
                // A first load fills the whole page with the loading state. Later loads only
                // change the list footer: a refresh from page 0 removes both footers, and a
                // next-page load shows the load-more footer.
                if (isFastLoadPage) {
                    setEmptyViewState(EmptyStatus.LOADING);
                } else {
                    if (mCurrentPage == 0) {
                        mContentListView.removeFooterViews(mLoadMoreView, mBottomView);
                    } else {
                        mContentListView.setFooterView(mLoadMoreView);
                    }

                }
            }

            @Override
            public void onError(String errorCode, String errorInfo) {
                isLoading = false;
                // On a failed first load the back button is shown so the user can leave the error
                // page, which also hides the action bar and clears the list.
                if (isFastLoadPage) {
                    mCustomActionBarBack.setVisibility(View.VISIBLE);
                }
                setEmptyViewState(EmptyStatus.LOAD_FAILED);
                hideLottieAnimationView(false);
            }

            @Override
            public void onSuccess(HomePagePo data) {
                isLoading = false;
                hideLottieAnimationView(false);
                if (data != null) {
                    setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                    pageConfigPo = data.actPageConfig;
                    // The action bar and header are set up only on the first successful load;
                    // next-page loads and refreshes leave them as they are.
                    if (pageConfigPo != null && isFastLoadPage) {
                        if (TextUtils.isEmpty(pageConfigPo.title)) {
                            mCustomActionBarTitle.setVisibility(View.GONE);
                            mCustomActionBarTitleImage.setVisibility(View.GONE);
                        } else {
                            // A title starting with "http" is loaded as an image into a 150×25dp
                            // box; any other title is shown as text.
                            if (pageConfigPo.title.startsWith("http")) {
                                mCustomActionBarTitle.setVisibility(View.GONE);
                                mCustomActionBarTitleImage.setVisibility(View.VISIBLE);
                                int width = AndroidUtil.dp2px(getContext(), 150);
                                int height = AndroidUtil.dp2px(getContext(), 25);
                                mCustomActionBarTitleImage.setScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                                mCustomActionBarTitleImage.setImageUrl(pageConfigPo.title, width, height);
                            } else {
                                mCustomActionBarTitle.setVisibility(View.VISIBLE);
                                mCustomActionBarTitleImage.setVisibility(View.GONE);
                                mCustomActionBarTitle.setText(pageConfigPo.title);
                            }
                        }

                        mTitleHeaderView.setPadding(0, 0, 0, AndroidUtil.dp2px(getContext(), 10));
                        mTitleHeaderView.setTitle(pageConfigPo.desc, true);
                        // If the background image fails, the header uses a bundled default. A null
                        // or recycled bitmap on success leaves the current header image in place.
                        FrescoUtils.getInstance().loadImageBitmap(pageConfigPo.bgUrl,
                                new FrescoUtils.FrescoBitmapCallback<Bitmap>() {

                                    @Override
                                    public void onFailure() {
                                        headerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sub_page_header_default);
                                        mZoomHeaderView.setImageBitmap(headerBitmap);
                                    }

                                    @Override
                                    public void onSuccess(Bitmap data) {
                                        if (data != null && !data.isRecycled()) {
                                            headerBitmap = data;
                                            mZoomHeaderView.setImageBitmap(headerBitmap);
                                        }
                                    }
                                });
                        mCustomActionBarBack.setVisibility(View.VISIBLE);
                        if (pageConfigPo.shareYn) {
                            mCustomActionBarShare.setVisibility(View.VISIBLE);
                        } else {
                            mCustomActionBarShare.setVisibility(View.GONE);
                        }

                        // The badge count is read only when the cart button is shown.
                        if (pageConfigPo.showShoppingCart) {
                            mCustomActionBarShopcart.setVisibility(View.VISIBLE);
                            updateCartCount();
                        } else {
                            mCustomActionBarShopcart.setVisibility(View.GONE);
                        }
                    }

                    // Page 0 means a fresh load or refresh, so the adapter's data is replaced
                    // together with the current store; otherwise the new floors are appended.
                    if (mCurrentPage == 0) {
                        mListAdapter.updateData(StoreManager.getInstance().getCurrentBusinessOrEmpty(), data.indexConfig);
                        mContentListView.setVisibility(View.VISIBLE);
                    } else {
                        mListAdapter.appendItems(data.indexConfig);
                    }
                    isFastLoadPage = false;
                    // The server's page number is stored, not the requested one, so the next
                    // request asks for data.currentPage + 1.
                    mCurrentPage = data.currentPage;
                    mHasMore = data.hasMore;
                    // When no more pages remain, only the end-of-list footer stays. For example,
                    // currentPage 3 with hasMore false removes the load-more footer and adds the
                    // bottom footer.
                    if (!mHasMore && mCurrentPage >= 0) {
                        mContentListView.removeFooterViews(mLoadMoreView, mBottomView);
                        mContentListView.setFooterView(mBottomView);
                    }
                } else {
                    // A null response on the first load also shows the back button before the
                    // empty state is shown.
                    if (isFastLoadPage) {
                        mCustomActionBarBack.setVisibility(View.VISIBLE);
                    }
                    setEmptyViewState(EmptyStatus.EMPTY);
                }
            }

        });
    }

    /**
     * Unregisters from the event bus so no more events reach this page, releases the header view
     * and recycles the header bitmap.
     */
    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);
        mZoomHeaderView.release();
        if (this.headerBitmap != null && !this.headerBitmap.isRecycled()) {
            this.headerBitmap.recycle();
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
        // Re-applies the list height through LoginDialogUtil, then restores the scroll position
        // saved when scrolling last stopped.
        LoginDialogUtil.setListViewHeight(mContentListView);
        mContentListView.setSelectionFromTop(mFirstItem, mFirstItemTop);
        isPageFront = true;
        // Page one is requested only while nothing has loaded yet, so returning to a loaded page
        // does not reload it.
        if (isFastLoadPage && mCurrentPage == 0) {
            loadBusinessData(1);
        }
        // A floor key stored while the page was hidden starts a fetch of that floor's counts;
        // updateAllCount clears the key on success or error.
        if (!TextUtils.isEmpty(needRefreshFloorKey)) {
            updateAllCount(needRefreshFloorKey);
        }
    }

    /**
     * Must run before any load or scroll callback: it registers for events, sizes the bars,
     * unescapes requestUrl and creates the adapter and header views that the callbacks use.
     */
    @Override
    public void onPageInit() {
        super.onPageInit();
        EventBus.getDefault().register(this);
        setActionBarHeight();
        // Unescaped once here; loadBusinessData appends the page parameter to this decoded form.
        requestUrl = UrlEncoder.unescape(requestUrl);

        triggerTranslationY = AndroidUtil.dp2px(getContext(), 50);
        int screenWidth = AndroidUtil.getScreenWidth(getContext());
        // The height comes from ScreenDimens using the screen width and the 375 and 190 arguments,
        // and the same value sizes both the zoom image and the list's header area.
        int zoomHeaderviewHeight = ScreenDimens.getInstance().proportionalLength(375, 190, screenWidth);
        mZoomHeaderView = new ZoomImageHeaderView(getContext());
        mZoomHeaderView.setImageHeight(zoomHeaderviewHeight);
        mZoomHeaderView.setDrawShader(true);
        mContentListView.setZoomView(mZoomHeaderView);

        mTitleHeaderView = new TitleHeaderView(getContext());
        mContentListView.setHeaderView(mTitleHeaderView);

        mLoadMoreView = new CommonListLoadMoreView(getContext());
        mBottomView = new CommonListBottomView(getContext());

        mContentListView.setParallax(false);
        mContentListView.setZoomEnabled(true);
        mContentListView.setHeaderViewSize(screenWidth, zoomHeaderviewHeight);

        mListAdapter = new HomePageListAdapter(getContext());
        mContentListView.setAdapter(mListAdapter);

        // On release, a pull deeper than the trigger resets paging and reloads page one after
        // 400ms; a shallower pull only hides the animation after the same delay. For example, at
        // 3x density the trigger is 150px, so a 160px pull refreshes and a 100px pull does not.
        mContentListView.setOnPullZoomListener(new PullToZoomBase.OnPullZoomListener() {
            @Override
            public void onPullZoomEnd() {
                if (pullMaxTranslationY > triggerTranslationY) {
                    pullMaxTranslationY = 0;
                    // With mCurrentPage at 0, the reload's onLoading removes the footers and its
                    // success replaces the adapter data instead of appending. isFastLoadPage stays
                    // false, so the action bar is not set up again.
                    mHasMore = false;
                    mCurrentPage = 0;
                    postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            loadBusinessData(1);
                        }
                    }, 400);
                } else {
                    pullMaxTranslationY = 0;
                    hideLottieAnimationView(true);
                }
            }

            @Override
            public void onPullZooming(int mHeaderHeight) {

            }
        });
        mContentListView.setOnScrollListener(new PullToZoomListView.OnZoomScrollListener() {

            @Override
            public void onTranslationYChanged(float translationY) {
                // Zero clears the white background. Negative values are handled as a pull into the
                // header and positive values as scrolling the content up.
                if (translationY == 0) {
                    mAnimatorCustomActionBar.setVisibility(View.GONE);
                } else if (translationY < 0) {
                    float distance = Math.abs(translationY);
                    // The animation starts once the pull passes the trigger;
                    // showLottieAnimationView returns early while it is playing, so repeated
                    // events during one pull do not restart it.
                    if (distance > triggerTranslationY) {
                        showLottieAnimationView();
                    }
                    // The deepest pull is recorded so release can decide whether to refresh; it is
                    // reset when the pull ends.
                    if (distance > pullMaxTranslationY) {
                        pullMaxTranslationY = distance;
                    }
                } else if (translationY > 0) {
                    changeActionBarAlpha(translationY);
                }

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops, the position is saved, the adapter's onStop is called and,
                // if the last item is visible and more pages exist, the next page is requested.
                // Every other scroll state calls onStart.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mFirstItem = view.getFirstVisiblePosition();
                    // getChildAt(0) is null when the list has no child views; the previous top
                    // offset is then kept.
                    if (view.getChildAt(0) != null) {
                        mFirstItemTop = view.getChildAt(0).getTop();
                    }
                    mListAdapter.onStop();
                    if (mContentListView.isLastItemVisible() && mHasMore) {
                        loadBusinessData(mCurrentPage + 1);
                    }
                } else {
                    mListAdapter.onStart();
                }
            }
        });

    }

    /**
     * Makes room for the status bar, whose height is read only on API 19 and later; older versions
     * use 0. The placeholder gets the status bar height, the white background 50dp plus that
     * height, and the animation sits just below the status bar. For example, a 72px status bar at
     * 3x density gives a 222px background.
     */
    private void setActionBarHeight() {
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = AndroidUtil.getStatusBarHeight(getContext());
        }
        // These casts need the placeholder's parent to be a LinearLayout and the other two views'
        // parents to be FrameLayouts.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mActionBarPlaceView.getLayoutParams();
        params.height = statusBarHeight;
        mActionBarPlaceView.setLayoutParams(params);

        FrameLayout.LayoutParams actionBarParams = (FrameLayout.LayoutParams) mAnimatorCustomActionBar.getLayoutParams();
        actionBarParams.height = AndroidUtil.dp2px(getContext(), 50) + statusBarHeight;
        mAnimatorCustomActionBar.setLayoutParams(actionBarParams);

        FrameLayout.LayoutParams lottieAnimationParams = (FrameLayout.LayoutParams) mLottieAnimationView
                .getLayoutParams();
        lottieAnimationParams.topMargin = statusBarHeight;
        mLottieAnimationView.setLayoutParams(lottieAnimationParams);
    }

    /**
     * Each state first hides the list and shows the empty view, and only LOAD_SUCCESS reverses
     * that. LOAD_FAILED and EMPTY hide the action bar and clear the adapter, and only LOAD_FAILED
     * shows a retry button.
     */
    private void setEmptyViewState(EmptyStatus emptyStatus) {
        mContentListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        switch (emptyStatus) {
            case LOADING:
                mEmptyView.showLoading();
                break;
            case LOAD_FAILED:
                mCustomActionBar.setVisibility(View.GONE);
                mListAdapter.clear();
                mEmptyView.hideLoading();
                mEmptyView.setImage(com.priberix.framework.R.drawable.icon_empty_network_error);
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                mEmptyView.setContent(getResources().getString(com.priberix.framework.R.string.network_error_retry));
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(com.priberix.framework.R.string.net_work_try));
                mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
                    // Retry resets paging to a first load, so the full-page loading state and the
                    // action bar setup run again; the back button stays hidden until that load
                    // ends.
                    @Override
                    public void onClick(View v) {
                        isFastLoadPage = true;
                        mCustomActionBarBack.setVisibility(View.GONE);
                        mHasMore = false;
                        mCurrentPage = 0;
                        loadBusinessData(1);
                    }
                });
                break;
            case LOAD_SUCCESS:
                mEmptyView.setVisibility(View.GONE);
                mCustomActionBar.setVisibility(View.VISIBLE);
                mContentListView.setVisibility(View.VISIBLE);
                break;
            case EMPTY:
                //拉取空（成功拉取到内容，但内容为空）
                mCustomActionBar.setVisibility(View.GONE);
                mListAdapter.clear();
                mEmptyView.hideLoading();

                mEmptyView.setImage(R.drawable.empty_content);
                mEmptyView.hideLoading();
                mEmptyView.setButtonVisible(View.GONE);
                mEmptyView.setContent(getString(R.string.content_empty));
                mEmptyView.setSubContent("");
                break;
        }
    }

    /**
     * Toggles whichever title view the config uses: the image for an "http" title and the text
     * view otherwise. Nothing changes when there is no config or no title.
     */
    private void setTitleBarVisible(boolean visible) {
        if (pageConfigPo != null && !TextUtils.isEmpty(pageConfigPo.title)) {
            if (pageConfigPo.title.startsWith("http")) {
                mCustomActionBarTitleImage.setVisibility(visible ? View.VISIBLE : View.GONE);
            } else {
                mCustomActionBarTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Shows the view and loads the composition from assets. If no composition is returned, the
     * view stays visible without playing, and since isAnimating stays false, the next pull event
     * tries again. The title is hidden in both cases.
     */
    private void showLottieAnimationView() {
        if (mLottieAnimationView == null || mLottieAnimationView.isAnimating()) {
            return;
        }
        mLottieAnimationView.setVisibility(View.VISIBLE);
        LottieResult<LottieComposition> lottieResult = LottieLoader.fromAssets(getContext(), "lottie/loading/white.zip");
        if (lottieResult != null && lottieResult.getValue() != null) {
            mLottieAnimationView.setComposition(lottieResult.getValue());
            // repeat forever
            mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            mLottieAnimationView.playAnimation();
        }
        setTitleBarVisible(false);
    }

    /**
     * Posts the floor key and copies the returned like, visit, comment and own-like counts onto
     * matching sub-items of list entries of type 52, 53, 54 or 72, then redraws the list once.
     */
    private void updateAllCount(String floorKey) {
        ApiParam param = new MemberAllCountParam(floorKey);
        RequestManager.getInstance().post(BusinessApi.VipLife.allUrl, param.toJsonString(), MemberAllCountPo.class,
                new RequestListener<MemberAllCountPo>() {

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onError(String errorCode, String errorInfo) {
                        // The pending key is cleared on both outcomes, so a failed fetch is not
                        // retried on the next show.
                        needRefreshFloorKey = null;
                    }

                    @Override
                    public void onSuccess(MemberAllCountPo data) {
                        needRefreshFloorKey = null;
                        if (data == null || data.index.size() == 0) {
                            return;
                        }
                        List<IndexConfigPo> indexConfigPos = mListAdapter.getItems();
                        if (indexConfigPos != null && indexConfigPos.size() > 0) {
                            for (IndexConfigPo mIndexConfigPo : indexConfigPos) {
                                if (mIndexConfigPo.type == 52 || mIndexConfigPo.type == 53
                                        || mIndexConfigPo.type == 54 || mIndexConfigPo.type == 72) {
                                    for (IndexConfigPo subIndexConfigPo : mIndexConfigPo.subConfigList) {
                                        for (MemberSingleCountPo item : data.index) {
                                            // Each response entry is checked against each
                                            // sub-item, so if a key appears twice in the response,
                                            // the later entry's counts win.
                                            if (item.key.equals(subIndexConfigPo.key)) {
                                                MemberSingleCountValuePo valuePo = item.value;
                                                subIndexConfigPo.upvoteCount = valuePo.praiseCount;
                                                subIndexConfigPo.visitorCount = valuePo.pv;
                                                subIndexConfigPo.discussCount = valuePo.ratingCount;
                                                subIndexConfigPo.curUserUpvoteCount = valuePo.curUserPraiseCount;
                                            }
                                        }
                                    }
                                }
                            }
                            mListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Reads the count from CartManager: 0 hides the badge, 1 to 99 show the number, and any other
     * value shows "99+". For example, 150 shows "99+".
     */
    private void updateCartCount() {
        int cartCount = CartManager.getInstance(getContext()).getCartCount();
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

    /**
     * Posts one key and writes the returned like counts onto the first sub-item with that key in
     * each list entry of type 52, 53, 54 or 72. On failure the server's message is shown as a
     * toast.
     */
    private void updateUpvoteCount(String key) {
        ApiParam param = new MemberCountParam(key);
        RequestManager.getInstance().post(BusinessApi.VipLife.praiseUrl, param.toJsonString(), UpvoteCountPo.class,
                new RequestListener<UpvoteCountPo>() {

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onError(String errorCode, String errorInfo) {
                        showAlertToast(errorInfo);
                    }

                    @Override
                    public void onSuccess(UpvoteCountPo data) {
                        // An empty praiseCount counts as no result and leaves the list unchanged.
                        if (data == null || TextUtils.isEmpty(data.praiseCount)) {
                            return;
                        }
                        List<IndexConfigPo> indexConfigPos = mListAdapter.getItems();
                        if (indexConfigPos != null && indexConfigPos.size() > 0) {
                            for (IndexConfigPo mIndexConfigPo : indexConfigPos) {
                                if (mIndexConfigPo.type == 52 || mIndexConfigPo.type == 53
                                        || mIndexConfigPo.type == 54 || mIndexConfigPo.type == 72) {
                                    for (IndexConfigPo subIndexConfigPo : mIndexConfigPo.subConfigList) {
                                        if (key.equals(subIndexConfigPo.key)) {
                                            subIndexConfigPo.upvoteCount = data.praiseCount;
                                            subIndexConfigPo.curUserUpvoteCount = data.curUserPraiseCount;
                                            // Within one second of the stored timestamp the
                                            // refresh waits out the rest of that second; older
                                            // timestamps refresh at once.
                                            if (System.currentTimeMillis() - AppPreferences.getDmTimeMillis() > 1000L) {
                                                mListAdapter.notifyDataSetChanged();
                                                // This break leaves only the sub-item loop; the
                                                // remaining list entries are still searched.
                                                break;
                                            }
                                            // For example, if the stored time is 300ms old, l is
                                            // 700 and the redraw is posted 700ms later.
                                            long l = 1000L - (System.currentTimeMillis() - AppPreferences.getDmTimeMillis());
                                            ThreadUtils.postOnUIThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mListAdapter.notifyDataSetChanged();
                                                }
                                            }, l);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Returns the unescaped base URL without any page parameter.
     */
    @Override
    public String getPageRequestUrl() {
        return requestUrl;
    }

    /**
     * Returns the config title, which may be an image URL, or an empty string before the first
     * successful load or when the config has no title.
     */
    @Override
    public String getPageTitle() {
        String actTitle = "";
        if (pageConfigPo != null) {
            if (!TextUtils.isEmpty(pageConfigPo.title)) {
                actTitle = pageConfigPo.title;
            }
        }
        return actTitle;
    }
}

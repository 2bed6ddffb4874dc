/*
 * Shows a focus tab's feed as a paged, pull-to-refresh list backed by HomePageListAdapter,
 * swapping in an empty or error screen when there is nothing to list. setData and onDidShown
 * decide whether to clear and reload, loadPage fetches a page in one of two paging modes, and its
 * callbacks fill the adapter and manage the load-more and end-of-list footers. While visible, the
 * scroll listener posts scroll offsets over EventBus, plays or pauses video floors on Wi-Fi and
 * asks for the next page. EventBus events update counts or redraw the adapter, and work that
 * arrives while hidden is deferred through pending fields to onDidShown.
 */
package com.wm.priberix.pages.focus.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.R;
import com.priberix.framework.module.event.BaseEvent;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.refreshlayout.PullToRefreshLottieView;
import com.priberix.gacommon.base.ThreadUtils;
import com.wm.priberix.KeyValueCache;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.MemberAllCountPo;
import com.wm.priberix.business.dto.MemberSingleCountPo;
import com.wm.priberix.business.dto.MemberSingleCountValuePo;
import com.wm.priberix.business.dto.UpvoteCountPo;
import com.wm.priberix.business.dto.focus.FocusTabInfo;
import com.wm.priberix.business.dto.homepage.HomePagePo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.prefs.DataStore;
import com.wm.priberix.business.event.CartErrorEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.event.HomeScrollDyEvent;
import com.wm.priberix.business.event.HomeVideoAdvertFloorEvent;
import com.wm.priberix.business.event.RefreshHomeAdapterEvent;
import com.wm.priberix.business.http.param.MemberAllCountParam;
import com.wm.priberix.business.http.param.MemberCountParam;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.business.util.ListViewUtil;
import com.wm.priberix.pages.home.HomePageListAdapter;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.CommonListBottomView;
import com.wm.priberix.views.CommonListLoadMoreView;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.homepage.HomePageListItemBannerMoreFloor;
import com.wm.priberix.views.homepage.HomePageListItemVideoAdvertFloor;
import com.wm.priberix.views.media.base.NCVideoPlayerHomeFloorController;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FocusBusinessNativeView extends FocusBusinessBaseView {
    private static final String TAG4 = FocusBusinessNativeView.class.getSimpleName();

    /**
     * These three fields are filled by ButterKnife.bind in init and are null before that call.
     */
    @BindView(R.id.id_bussiness_pullToRefresh_view)
    PullToRefreshLottieView mBusinessPullToRefreshView;
    @BindView(R.id.id_bussiness_content_listview)
    ListView mListView;
    @BindView(R.id.id_home_empty_view)
    EmptyView mEmptyView;

    /**
     * Last tab passed to setData; loadPage reads its resource, so setData has to run before any
     * load.
     */
    private FocusTabInfo tabInfo;
    private HomePageListAdapter adapter;
    /**
     * Both footers are created once in init and reused across every page load.
     */
    private CommonListLoadMoreView loadMoreView;
    private CommonListBottomView bottomView;

    //翻页请求
    private int currentPage = 1;
    /**
     * currentPage pages through the tab resource and pageNum pages through nextResourceUrl;
     * loadPage picks the mode by whether nextResourceUrl is empty.
     */
    private int pageNum = 1;
    private String nextResourceUrl;
    private boolean hasMore = false;
    /**
     * True from a request's onLoading until its success or error, and loadPage returns early while
     * it is set.
     */
    private boolean loading;
    /**
     * setData sets dataChanged when the tab differs and dataUnchanged when it is equal; resetList
     * clears dataChanged, a successful load clears dataUnchanged, and onDidShown reads both.
     */
    private boolean dataUnchanged;
    private boolean dataChanged;
    //刷新obj
    private String pendingKey;
    /**
     * pendingKey holds a member-count key to load on the next onDidShown; pendingRefresh is set on
     * hide from isVideoPlaying and consumed on the next show.
     */
    private boolean pendingRefresh;
    /**
     * Set when a cart event arrives while hidden, so the adapter is redrawn on the next show.
     */
    private boolean pendingAdapterRefresh;

    /**
     * Scroll position saved when scrolling goes idle and restored in onDidShown.
     */
    private int firstVisiblePosition, firstVisibleTop;
    /**
     * Height per adapter position, recorded whenever that position is the first visible one;
     * onScroll sums these to estimate the scroll distance.
     */
    private SparseIntArray itemHeights = new SparseIntArray();

    /**
     * Controller from the latest HomeVideoAdvertFloorEvent; it is dropped once no video floor is
     * on screen.
     */
    private NCVideoPlayerHomeFloorController videoController;

    public FocusBusinessNativeView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The tab is compared with equals against the previous one, so info must be non-null. When
     * visible, it reloads page one at once, clearing first if the tab changed; when hidden, the
     * flags wait for onDidShown. Example: setting the same tab twice while hidden sets
     * dataUnchanged, and the next show reloads page one without clearing.
     */
    @Override
    public void setData(FocusTabInfo info) {
        if (!info.equals(tabInfo)) {
            dataChanged = true;
        } else {
            dataUnchanged = true;
        }
        this.tabInfo = info;
        if (visible) {
            if (dataChanged) {
                resetList();
            }
            loadPage(true);
        }
        setRefreshAnimation();
    }


    /**
     * Only scrolls the list back to the top through ListViewUtil.
     */
    @Override
    public void trackExposure() {
        ListViewUtil.scrollToTop(mListView, adapter);
    }

    /**
     * Both callbacks return at once while the view is hidden.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (!visible) {
                return;
            }
            // An idle list saves its position for onDidShown and stops the adapter. Any other
            // scroll state restarts it in the else branch.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                DMLog.i(TAG4, "SCROLL_STATE_IDLE");
                firstVisiblePosition = view.getFirstVisiblePosition();
                if (view.getChildAt(0) != null) {
                    firstVisibleTop = view.getChildAt(0).getTop();
                }
                adapter.onStop();
                // The next page loads only when more pages exist, no request is in flight and
                // ListViewUtil reports that loading is needed.
                if (hasMore && !loading && ListViewUtil.isLoadMoreNeeded(mListView, 5)) {
                    loadPage(false);
                }
                // Video floors are managed only on Wi-Fi.
                boolean isWifi = AndroidUtil.isWifiConnected(getContext());
                if (isWifi) {
                    int top = view.getFirstVisiblePosition();
                    int bottom = view.getLastVisiblePosition();
                    int viewCount = bottom - top + 1;
                    // This runs only when the second visible child is a video floor: that child
                    // plays and every other visible video floor pauses, so among visible children
                    // only index 1 plays.
                    if (view.getChildAt(1) instanceof HomePageListItemVideoAdvertFloor) {
                        for (int i = 0; i < viewCount; i++) {
                            View viewTemp = view.getChildAt(i);
                            if (viewTemp instanceof HomePageListItemVideoAdvertFloor) {
                                if (i == 1) {
                                    ((HomePageListItemVideoAdvertFloor) viewTemp).homeFloorController.play();
                                } else {
                                    ((HomePageListItemVideoAdvertFloor) viewTemp).homeFloorController.pause();
                                }
                            }
                        }
                    }
                    // A stored controller is paused and forgotten once no video floor is among the
                    // visible children.
                    if (videoController != null) {
                        boolean videoFlg = false;
                        for (int i = 0; i < viewCount; i++) {
                            View viewTemp = view.getChildAt(i);
                            if (viewTemp instanceof HomePageListItemVideoAdvertFloor) {
                                videoFlg = true;
                                break;
                            }
                        }
                        if (!videoFlg) {
                            videoController.pause();
                            videoController = null;
                        }
                    }
                    KeyValueCache.getInstance().releaseVideoControllers();
                }
            } else {
                adapter.onStart();
            }
        }


        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (!visible) {
                return;
            }
            View childView = view.getChildAt(0);
            if (childView == null) {
                return;
            }
            itemHeights.put(view.getFirstVisiblePosition(), childView.getHeight());

            // The offset is the hidden part of the first child plus the recorded heights of all
            // earlier positions, with unrecorded positions adding 0. Example: first position 2
            // with top -30 and recorded heights 200 and 150 gives 30 + 350 = 380.
            int offset = -childView.getTop();
            for (int i = 0; i < view.getFirstVisiblePosition(); i++) {
                if (itemHeights.get(i) != 0) {
                    offset += itemHeights.get(i);
                }
            }
            // Offsets of a screen height or more are not posted, and neither are repeats, so
            // listeners hear only changes within the first screen.
            if (offset >= screenHeight) {
                return;
            }
            if (scrollOffset == offset) {
                return;
            }

            scrollOffset = offset;
            EventBus.getDefault().post(new HomeScrollDyEvent(offset));
        }
    };


    /**
     * dataChanged is cleared even when there is no tab yet. The adapter clear and the reset of
     * saved scroll state run inside the Runnable handed to notifyDataLoaded.
     */
    public void resetList() {
        dataChanged = false;
        //数据重新加载时，刷新list
        if (tabInfo == null) {
            return;
        }
        mBusinessPullToRefreshView.notifyDataLoaded(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.clear();
                    firstVisiblePosition = firstVisibleTop = scrollOffset = 0;
                }
            }
        });
    }

    /**
     * 视频是否在播放
     *
     * @return
     */
    public boolean isVideoPlaying() {
        // Returns whatever the stored controller's pause() returns, calling pause() in the
        // process, and returns false when there is no controller.
        return videoController != null && videoController.pause();
    }

    public void pauseVideo() {
        if (videoController != null) {
            videoController.play();
        }
    }

    /**
     * Inflates the layout, binds the views and registers with EventBus, which delivers events to
     * onEventMainThread.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_focus_business_native, this);
        ButterKnife.bind(this, this);
        EventBus.getDefault().register(this);

        mBusinessPullToRefreshView.setPullToRefreshViewListener(new PullToRefreshLottieView.PullToRefreshViewListener() {
            @Override
            public void onPullBegin() {
                // A pull starts from the top, so listeners are sent a zero offset.
                EventBus.getDefault().post(new HomeScrollDyEvent(0));
            }

            @Override
            public void onPullEnd() {
                setRefreshAnimation();
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh always reloads from the first page.
                loadPage(true);
            }
        });
        ViewCompat.setNestedScrollingEnabled(mListView, true);
        // The bottom padding equals the main nav bar's cover height, so the last rows can scroll
        // clear of it.
        mListView.setPadding(0, 0, 0, Main.getInstance().getNavBarView().getCoverViewHeight());
        mListView.setOnScrollListener(scrollListener);

        loadMoreView = new CommonListLoadMoreView(getContext());
        bottomView = new CommonListBottomView(getContext());

        adapter = new HomePageListAdapter(getContext());
        mListView.setAdapter(adapter);
    }

    /**
     * While hidden, banner auto-play and the adapter's floors are stopped, and pendingRefresh
     * records what isVideoPlaying returned.
     */
    @Override
    public void onDidHidden() {
        super.onDidHidden();
        DMLog.d(TAG4, "FocusBusinessNativeView onDidHidden");
        mBusinessPullToRefreshView.notifyDataLoaded();
        View view = mListView.getChildAt(0);
        if (view instanceof HomePageListItemBannerMoreFloor) {
            ((HomePageListItemBannerMoreFloor) view).stopAutoPlay();
        }
        adapter.pauseFloors();
        pendingRefresh = isVideoPlaying();
    }

    @Override
    public void onDidShown() {
        super.onDidShown();
        DMLog.d(TAG4, "FocusBusinessNativeView onDidShown");
        LoginDialogUtil.requestFocusCompat(mListView);

        // Loads member counts for a key saved by a refresh event while the view was visible.
        if (!TextUtils.isEmpty(pendingKey)) {
            loadMemberCounts(pendingKey);
        }
        if (pendingRefresh) {
            pendingRefresh = false;
            pauseVideo();
        }
        // The order of checks matters: a changed tab clears and reloads, an equal re-set tab
        // reloads in place, and an empty list loads. Otherwise the existing items are shown again
        // at their saved scroll position.
        if (dataChanged) {
            resetList();
            loadPage(true);
        } else if (dataUnchanged) {
            loadPage(true);
        } else if (adapter.getCount() == 0) {
            loadPage(true);
        } else {
            setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
            mBusinessPullToRefreshView.notifyDataLoaded();
            // Position 0 is left alone; a later position is restored together with its pixel
            // offset on API 21 and up.
            if (firstVisiblePosition > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mListView.setSelectionFromTop(firstVisiblePosition, firstVisibleTop);
                } else {
                    mListView.setSelection(firstVisiblePosition);
                }
            }
            View view = mListView.getChildAt(0);
            if (view instanceof HomePageListItemBannerMoreFloor) {
                ((HomePageListItemBannerMoreFloor) view).startAutoPlay();
            }
            adapter.resumeFloors();
            // Applies cart updates that arrived while the view was hidden.
            if (pendingAdapterRefresh) {
                pendingAdapterRefresh = false;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Cart events always lead to a redraw, either now when visible or on the next onDidShown.
     * Video and refresh events are ignored while hidden.
     */
    public void onEventMainThread(BaseEvent baseEvent) {
        if (baseEvent instanceof CartUpdateEvent ||
                baseEvent instanceof CartErrorEvent) {
            if (visible) {
                adapter.notifyDataSetChanged();
            } else {
                pendingAdapterRefresh = true;
            }
        } else if (visible && baseEvent instanceof HomeVideoAdvertFloorEvent) {
            HomeVideoAdvertFloorEvent event = (HomeVideoAdvertFloorEvent) baseEvent;
            videoController = event.controller;
        } else if (visible && baseEvent instanceof RefreshHomeAdapterEvent) {
            RefreshHomeAdapterEvent event = (RefreshHomeAdapterEvent) baseEvent;
            if (event.isRefrshPraise) {
                loadUpvoteCount(event.key);
            } else {
                // A non-praise refresh is not fetched now; its key waits for the next onDidShown.
                pendingKey = event.key;
            }

        }
    }

    //刷新点赞
    private void loadUpvoteCount(final String key) {
        // Posts the key as MemberCountParam JSON to the praise URL. On success, the new counts go
        // into the matching sub-items of the listed floor types.
        ApiParam param = new MemberCountParam(key);
        RequestManager.getInstance().post(BusinessApi.VipLife.praiseUrl,
                param.toJsonString(), UpvoteCountPo.class, new RequestListener<UpvoteCountPo>() {

                    @Override
                    public void onSuccess(UpvoteCountPo upvoteCountPo) {
                        if (upvoteCountPo != null && !TextUtils.isEmpty(upvoteCountPo.praiseCount)) {
                            List<IndexConfigPo> configPos = adapter.getItems();
                            if (configPos != null && configPos.size() > 0) {
                                for (IndexConfigPo po : configPos) {
                                    // In each floor of these types, the break stops at the first
                                    // sub-item with the key. Later floors are still scanned, and
                                    // each match schedules its own redraw.
                                    if (po.type == 52 || po.type == 53 || po.type == 54 || po.type == 72) {
                                        for (IndexConfigPo indexConfigPo : po.subConfigList) {
                                            if (key.equals(indexConfigPo.key)) {
                                                indexConfigPo.upvoteCount = upvoteCountPo.praiseCount;
                                                indexConfigPo.curUserUpvoteCount = upvoteCountPo.curUserPraiseCount;
                                                // Redraw right away if more than 1000 ms have passed
                                                // since the stored time, otherwise post it with the
                                                // remaining time as the delay.
                                                if (System.currentTimeMillis() - DataStore.getDmTimeMillis() > 1000) {
                                                    adapter.notifyDataSetChanged();
                                                } else {
                                                    // Example: 400 ms since the stored time gives a 600
                                                    // ms delay.
                                                    long delay = 1000 - (System.currentTimeMillis() - DataStore.getDmTimeMillis());
                                                    ThreadUtils.postOnUIThread(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            adapter.notifyDataSetChanged();
                                                        }
                                                    }, delay);
                                                }
                                                break;

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        // A failed praise refresh only shows the server message as a toast.
                        ToastUtils.showError(getContext(), msg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onLoading() {
                        //do nothing
                    }
                });
    }

    //会员相关计数
    private void loadMemberCounts(final String key) {
        // pendingKey is cleared on both success and error, so a failed key is not retried on the
        // next show.
        ApiParam param = new MemberAllCountParam(key);
        RequestManager.getInstance().post(BusinessApi.VipLife.allUrl,
                param.toJsonString(), MemberAllCountPo.class, new RequestListener<MemberAllCountPo>() {

                    @Override
                    public void onSuccess(MemberAllCountPo memberAllCountPo) {
                        pendingKey = null;
                        if (memberAllCountPo != null && memberAllCountPo.index.size() != 0) {
                            List<IndexConfigPo> configPos = adapter.getItems();
                            if (configPos != null && configPos.size() > 0) {
                                for (IndexConfigPo po : configPos) {
                                    if (po.type == 52 || po.type == 53 || po.type == 54 || po.type == 72) {
                                        for (IndexConfigPo indexConfigPo : po.subConfigList) {
                                            // Every count entry is compared with every sub-item,
                                            // so if an entry key repeats, the last one applied
                                            // wins.
                                            for (MemberSingleCountPo memberSingleCountPo : memberAllCountPo.index) {
                                                if (memberSingleCountPo.key.equals(indexConfigPo.key)) {
                                                    MemberSingleCountValuePo valuePo = memberSingleCountPo.value;
                                                    indexConfigPo.upvoteCount = valuePo.praiseCount;
                                                    indexConfigPo.visitorCount = valuePo.pv;
                                                    indexConfigPo.discussCount = valuePo.ratingCount;
                                                    indexConfigPo.curUserUpvoteCount = valuePo.curUserPraiseCount;
                                                }
                                            }
                                        }
                                    }
                                }
                                // A single redraw follows all updates, and it happens only if the
                                // adapter had items.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        pendingKey = null;
                    }

                    @Override
                    public void onLoading() {
                        //do nothing
                    }
                });
    }

    /**
     * Removal is skipped when no footer is attached and any exception is only logged, so calling
     * this without the footer present does not throw.
     */
    private void removeLoadMoreView() {
        try {
            if (mListView.getFooterViewsCount() > 0) {
                mListView.removeFooterView(loadMoreView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeBottomView() {
        try {
            if (mListView.getFooterViewsCount() > 0) {
                mListView.removeFooterView(bottomView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every state first hides the list and shows the empty view, and only LOAD_SUCCESS switches
     * back. EMPTY and LOAD_FAILED also clear the adapter, and LOAD_FAILED wires its retry button
     * to reload page one.
     */
    private void setEmptyViewState(EmptyStatus state) {
        mBusinessPullToRefreshView.setVisibility(View.INVISIBLE);
        mEmptyView.setVisibility(View.VISIBLE);
        switch (state) {
            case LOADING:
                mEmptyView.showLoading();
                break;
            case EMPTY:
                adapter.clear();
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.empty_content);
                mEmptyView.hideLoading();
                mEmptyView.setButtonVisible(View.GONE);
                mEmptyView.setContent(getContext().getString(R.string.content_empty));
                mEmptyView.setSubContent("");
                break;
            case LOAD_FAILED:
                adapter.clear();
                removeBottomView();
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                mEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loadPage(true);
                    }
                });
                break;
            case LOAD_SUCCESS:
                mEmptyView.setVisibility(View.GONE);
                mEmptyView.invalidate();
                mBusinessPullToRefreshView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Applied after each setData and each finished pull.
     */
    private void setRefreshAnimation() {
        mBusinessPullToRefreshView.setLottieAnimationView("lottie/loading/line_orange.zip", "lottie/loading/orange.zip");
    }

    /**
     * stable=true restarts at page one, resetting both counters and dropping nextResourceUrl.
     * false asks for the next page, advancing currentPage on the tab resource or pageNum on
     * nextResourceUrl. Nothing is requested when the tab has no resource or a request is loading.
     */
    private void loadPage(final boolean stable) {
        if (TextUtils.isEmpty(tabInfo.resource) || loading) {
            return;
        }
        final String requestUrl;
        if (stable) {
            currentPage = 1;
            nextResourceUrl = null;
            pageNum = 1;
            requestUrl = appendCurrentPage(tabInfo.resource);
        } else {
            // Example: after a first page that reported currentPage 1 and had no noLimit item, the
            // next call requests resource with currentPage=2.
            if (TextUtils.isEmpty(nextResourceUrl)) {
                currentPage++;
                requestUrl = appendCurrentPage(tabInfo.resource);
            } else {
                pageNum++;
                requestUrl = appendPageNum(nextResourceUrl);
            }
        }
        DMLog.e(TAG4, "requestUrl:" + requestUrl);
        RequestManager.getInstance().get(requestUrl, HomePagePo.class, new RequestListener<HomePagePo>() {
            @Override
            public void onLoading() {
                // Marks the request in flight; onSuccess and onError both clear it.
                loading = true;
                // The full-screen loading state appears only while nothing is listed yet.
                if (adapter.getCount() == 0) {
                    setEmptyViewState(EmptyStatus.LOADING);
                }
                // A later page shows the load-more footer, removed first so it is not added twice.
                // A first-page load drops the end-of-list footer because paging restarts.
                if (currentPage != 1) {
                    removeLoadMoreView();
                    mListView.addFooterView(loadMoreView);
                } else {
                    removeBottomView();
                }
            }

            @Override
            public void onSuccess(final HomePagePo po) {
                loading = false;
                dataUnchanged = false;
                removeLoadMoreView();
                // Both counters at 1 means a stable reload, whose result replaces the list inside
                // notifyDataLoaded's callback. Later pages are appended directly.
                if (currentPage == 1 && pageNum == 1) {
                    //first page
                    mEmptyView.setVisibility(GONE);
                    mBusinessPullToRefreshView.notifyDataLoaded(new Runnable() {
                        @Override
                        public void run() {
                            // A null indexConfig shows the empty screen at once; an empty list
                            // reaches showFirstPage, which does the same.
                            if (po.indexConfig == null) {
                                adapter.clear();
                                setEmptyViewState(EmptyStatus.EMPTY);
                            } else {
                                setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                                showFirstPage(po);
                            }
                        }
                    });
                } else {
                    //append other pages
                    appendPage(po);
                }
            }

            @Override
            public void onError(final String errorCode, final String msg) {
                loading = false;
                removeLoadMoreView();
                if (currentPage == 1 && pageNum == 1) {
                    //first page
                    mBusinessPullToRefreshView.notifyDataLoaded(new Runnable() {
                        @Override
                        public void run() {
                            // On a first-page failure, an empty list shows the retry screen, while
                            // a filled list keeps its items and only shows a toast.
                            if (adapter.getCount() == 0) {
                                setEmptyViewState(EmptyStatus.LOAD_FAILED);
                            } else {
                                ToastUtils.showError(getContext(), msg, Toast.LENGTH_SHORT);
                            }
                        }
                    });
                } else {
                    //other pages
                    if (TextUtils.isEmpty(nextResourceUrl)) {
                        // Undoes the increment made in loadPage, so the next scroll asks for the
                        // same page again. Example: if currentPage 3 fails, it goes back to 2 and
                        // the retry requests 3.
                        currentPage--;
                    } else {
                        pageNum--;
                    }
                    ToastUtils.showError(getContext(), msg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * currentPage and hasMore come from the response before markNoLimitResource runs, which may
     * move paging onto a noLimit item's URL and force hasMore to true. The adapter data is
     * replaced together with StoreManager's current business.
     */
    private void showFirstPage(HomePagePo po) {
        if (po == null || po.indexConfig == null || po.indexConfig.isEmpty()) {
            adapter.clear();
            setEmptyViewState(EmptyStatus.EMPTY);
            return;
        }
        currentPage = po.currentPage;
        hasMore = po.hasMore;
        markNoLimitResource(po.indexConfig);
        adapter.updateData(StoreManager.getInstance().getCurrentBusinessOrEmpty(), po.indexConfig);
        // With no further pages, the end-of-list footer is attached after removing any earlier
        // copy.
        if (!hasMore) {
            removeBottomView();
            mListView.addFooterView(bottomView);
        }
    }

    private void appendPage(HomePagePo po) {
        // An empty or missing page ends paging and attaches the end-of-list footer.
        if (po == null || po.indexConfig == null || po.indexConfig.isEmpty()) {
            hasMore = false;
            mListView.addFooterView(bottomView);
            return;
        }
        currentPage = po.currentPage;
        hasMore = po.hasMore;
        markNoLimitResource(po.indexConfig);
        adapter.appendItems(po.indexConfig);
        if (!hasMore) {
            mListView.addFooterView(bottomView);
        }
    }

    /**
     * Every item flagged noLimit moves paging onto its resource, and with several such items the
     * last one wins. pageNum restarts at 1, so the next loadPage(false) requests pageNum=2 from
     * that URL.
     */
    private void markNoLimitResource(List<IndexConfigPo> configPos) {
        for (IndexConfigPo config : configPos) {
            if (config.noLimit) {
                nextResourceUrl = config.resource;
                pageNum = 1;
                hasMore = true;
            }
        }
    }

    private String appendCurrentPage(@NonNull String baseUrl) {
        String url;
        if (baseUrl.endsWith("?")) {
            // Example: "a?" gives "a?currentPage=2", "a" gives "a?currentPage=2"; an existing
            // query string gets '&' instead.
            url = baseUrl + "currentPage=" + currentPage;
        } else {
            url = baseUrl + (baseUrl.contains("?") ? "&" : "?") + "currentPage=" + currentPage;
        }
        return url;
    }

    /**
     * Example: "r?x=1" with pageNum 2 gives "r?x=1&pageNum=2", while a URL ending in '?' gets the
     * parameter with no separator.
     */
    public String appendPageNum(@NonNull String baseUrl) {
        String url;
        if (baseUrl.endsWith("?")) {
            url = baseUrl + "pageNum=" + pageNum;
        } else {
            url = baseUrl + "&pageNum=" + pageNum;
        }
        return url;
    }
}

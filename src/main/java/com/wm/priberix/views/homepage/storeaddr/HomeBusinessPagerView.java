/*
 * Shows one store's home page as a pull-to-refresh list of floors and pages through it in two
 * stages. setData takes a BusinessInfo, and loadPage requests its url with a currentPage
 * parameter; page 1 replaces the adapter content, and later pages are appended when the list is
 * scrolled to the bottom. Once the main pages run out, the first floor of type 49 becomes the
 * template for a recommendation stream: loadRecommend pages through that floor's resource, and
 * each batch is added as a cloned floor. While the view is hidden, work is recorded in the need*
 * flags and carried out by onShown. A scroll listener turns row heights into a scroll offset for
 * HomeScrollDyEvent, triggers load-more and, on Wi-Fi, switches video floors between playing and
 * paused.
 */
package com.wm.priberix.views.homepage.storeaddr;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.module.event.BaseEvent;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.refreshlayout.PullToRefreshLottieView;
import com.priberix.gabridge.page.Page;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.KeyValueCache;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreBusinessResp;
import com.wm.priberix.business.dto.homepage.HomePagePo;
import com.wm.priberix.business.dto.homepage.HomePageRecommendPo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.event.BusinessPagerRefreshEvent;
import com.wm.priberix.business.event.CartErrorEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.event.HomeEnterActionEvent;
import com.wm.priberix.business.event.HomeScrollDyEvent;
import com.wm.priberix.business.event.HomeVideoAdvertFloorEvent;
import com.wm.priberix.business.event.RefreshEvent;
import com.wm.priberix.business.event.StoreBusinessEvent;
import com.wm.priberix.business.http.param.home.business.BusinessLocation;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.business.util.ListViewUtil;
import com.wm.priberix.pages.home.HomePage;
import com.wm.priberix.pages.home.HomePageListAdapter;
import com.wm.priberix.pages.home.storeaddr.util.StoreBusinessLoader;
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

public class HomeBusinessPagerView extends HomeBusinessBaseView {

    private static final String TAG = HomeBusinessPagerView.class.getSimpleName();

    /**
     * Bound by ButterKnife in initView, so none of these views exist before the layout is
     * inflated.
     */
    @BindView(R.id.business_pulltorefresh_view)
    PullToRefreshLottieView mBusinessPullToRefreshView;

    @BindView(R.id.listview)
    ListView mListView;

    @BindView(R.id.empty_layout)
    EmptyView mEmptyView;

    /**
     * Created once in initView and reused: the load-more footer is added while a next page or
     * recommend batch is requested, and the bottom footer is added once nothing more can be
     * loaded.
     */
    private CommonListLoadMoreView loadMoreFooterView;
    private CommonListBottomView bottomFooterView;

    /**
     * The current store. It stays null until the first setData, and loadPage reads its url.
     */
    private BusinessInfo businessInfo;

    private HomePageListAdapter adapter;

    /**
     * Set by pull-to-refresh and consumed by a StoreBusinessEvent of type 4, which then reloads
     * page 1; the flag makes sure only a refresh started here leads to that reload.
     */
    private boolean refreshPending;

    /**
     * Position and top offset of the first visible row, saved when scrolling goes idle and used by
     * onShown to restore the list; clearData resets both to 0.
     */
    private int firstVisiblePosition = 0;
    private int firstVisibleTop = 0;
    /**
     * Row heights keyed by adapter position, filled in as rows become first visible; onScroll sums
     * them to get a scroll offset.
     */
    private SparseIntArray heightCache = new SparseIntArray();

    // 视频浮层，需要特殊处理
    private NCVideoPlayerHomeFloorController floorVideoController;
    /**
     * The first type-49 floor of the most recently processed page, used as the template for
     * recommendation rows. While it is null, loadRecommend does nothing; loadPage(1) resets it.
     */
    private IndexConfigPo videoFloorConfig;
    // 推荐流
    private String recommendOffset;

    /**
     * Blocks overlapping recommend requests. It is set in onLoading and cleared on error or, after
     * a success, with a 500 ms delay.
     */
    private boolean recommendLoading;

    /**
     * Deferred work for a hidden view, handled by onShown in this order of priority: clear and
     * reload, reload, re-fill from homePagePo, notify the adapter.
     */
    private boolean needClearData;
    private boolean needReload;
    private boolean needRefillData;
    private boolean needNotifyData;

    /**
     * Set when a page request starts loading and cleared when it succeeds or fails; loadPage sends
     * nothing while it is true.
     */
    private boolean requesting;

    /**
     * Last successful page response, kept so onShown can re-fill the list without a request.
     */
    private HomePagePo homePagePo;

    /**
     * Paging state of the main floors; hasMore decides whether a scroll to the bottom asks for
     * page currentPage + 1 or moves on to the recommendation stream.
     */
    private int currentPage = 1;

    private boolean hasMore = false;
    /**
     * Result of isFloorVideoPlaying taken at onHidden; onShown reads it once and then clears it.
     */
    private boolean videoWasPlaying;
    private boolean recommendHasMore = true;

    /**
     * Number of the last recommend page received; 0 means no batch has arrived yet, which error
     * and empty responses treat as a special case.
     */
    private int recommendPage = 0;


    /**
     * Both constructors end in initView, so the layout, event registration and adapter are ready
     * before any other method runs.
     */
    public HomeBusinessPagerView(Context context) {
        super(context);
        initView(context);
    }

    public HomeBusinessPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Replaces the whole adapter content with these floors for the current store.
     */
    private void setAdapterDataAndRefreshView(List<IndexConfigPo> list) {
        adapter.updateData(businessInfo, list);
        DMLog.e(TAG, "setAdapterDataAndRefreshView");
    }

    /**
     * Called by EventBus on the main thread after initView registers this view. The branches are
     * exclusive, so only the first matching event type is handled.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof StoreBusinessEvent) {
            StoreBusinessEvent storeBusinessEvent = (StoreBusinessEvent) event;
            // Type 4 reloads page 1 only when a store is known and a pull-to-refresh from this
            // view is still pending, so other senders of this event do not trigger a reload.
            if (storeBusinessEvent.type == 4) {
                if (businessInfo != null && refreshPending) {
                    refreshPending = false;
                    loadPage(1);
                }

            }
        } else if (event instanceof CartUpdateEvent || event instanceof CartErrorEvent) {
            // Cart changes redraw at once when visible; otherwise the redraw waits for onShown
            // through needNotifyData.
            if (visible) {
                adapter.notifyDataSetChanged();
            } else {
                needNotifyData = true;
            }
        } else if (visible && event instanceof HomeVideoAdvertFloorEvent) {
            HomeVideoAdvertFloorEvent homeVideoAdvertFloorEvent = (HomeVideoAdvertFloorEvent) event;
            floorVideoController = homeVideoAdvertFloorEvent.controller;
        } else if (visible && event instanceof BusinessPagerRefreshEvent) {
            needClearData = true;
            DMLog.d(TAG, "BusinessPagerRefreshEvent");
        }
    }

    /**
     * 设置数据
     *
     * @param data 门店数据
     */
    @Override
    public void setData(BusinessInfo data) {
        // 需要根据data.equal(businessInfo)来判断是不是需要考虑刷新
        if (!data.equals(businessInfo)) {
            // 不一样的时候就需要清除原有数据
            needClearData = true;
        } else {
            // 如果两个一样的时候你就还需要重新加载下
            needReload = true;
            // For the same store, needReload makes onShown request page 1, and needRefillData lets
            // it re-fill from homePagePo. Because onShown checks needReload first, the re-fill
            // only happens once a reload has succeeded and cleared needReload.
            needRefillData = true;
        }
        // The store is replaced before loading, because loadPage builds its URL from
        // businessInfo.url. For example, switching to a different store while visible clears the
        // list and requests page 1 of the new store at once; while hidden, only flags are set.
        businessInfo = data;
        if (visible) {
            if (needClearData) {
                clearData();
            }
            loadPage(1);
        }
        // The loading animation is set again here, so a refresh started for the new store shows
        // the same animation as a pull.
        setLottieLoading();
        DMLog.i(TAG, "NeedClearData:" + needClearData + "===mIsForeground:" + visible);
    }

    /**
     * 关闭门店加载loading
     */
    private void dismissTopPageLoading() {
        // Only a HomePage on top of the navigator has the loading dialog; with any other top page
        // nothing happens.
        Page topPage = (Page) Main.getInstance().getGANavigator().getTopPage();
        if (topPage instanceof HomePage) {
            HomePage homePage = (HomePage) topPage;
            homePage.dismissLoadingDialog();
        }
    }

    private void removeBottomFooterView() {
        try {
            DMLog.e(TAG, "removeBottomFooterView");
            // Guarded by the footer count, and exceptions are caught and printed, so removing a
            // footer that is not attached does not stop the caller.
            if (mListView.getFooterViewsCount() > 0) {
                mListView.removeFooterView(bottomFooterView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeLoadMoreFooterView() {
        try {
            DMLog.e(TAG, "removeLoadMoreFooterView");
            if (mListView.getFooterViewsCount() > 0) {
                mListView.removeFooterView(loadMoreFooterView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLottieLoading() {
        // The two asset paths are handed to the refresh view; this runs when a pull ends and on
        // each setData.
        mBusinessPullToRefreshView.setLottieAnimationView("lottie/loading/line_orange.zip", "lottie/loading/orange.zip");
    }

    /**
     * 显示门店加载loading
     */
    private void showTopPageLoading() {
        // Same top-page check as dismissTopPageLoading; the dialog is shown with false.
        Page topPage = (Page) Main.getInstance().getGANavigator().getTopPage();
        if (topPage instanceof HomePage) {
            HomePage homePage = (HomePage) topPage;
            homePage.showLoadingDialog(false);
        }
    }

    public void clearData() {
        // 把数据清空
        DMLog.i(TAG, "clearData");
        // The flag is cleared at once, but the adapter clear and the scroll reset run only in the
        // runnable passed to notifyDataLoaded. Without a store nothing is cleared at all.
        needClearData = false;
        if (businessInfo != null) {
            mBusinessPullToRefreshView.notifyDataLoaded(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.clear();
                        firstVisiblePosition = 0;
                        firstVisibleTop = 0;
                        // Resetting scrollY together with the saved position keeps onShown from
                        // restoring a row that no longer exists.
                        scrollY = 0;
                    }
                }
            });
        }
    }

    /**
     * Calls pause() on the stored controller and returns its boolean result; onHidden keeps that
     * result in videoWasPlaying.
     */
    public boolean isFloorVideoPlaying() {
        return floorVideoController != null && floorVideoController.pause();
    }

    /**
     * Calls play() on the stored controller when one is present; onShown uses it when a video was
     * recorded as playing at hide time.
     */
    public void pauseFloorVideo() {
        if (floorVideoController != null) {
            floorVideoController.play();
        }
    }

    @Override
    protected void loadData() {
        // Without a network the refresh animation is ended at once; super.loadData still runs in
        // both cases.
        if (!AndroidUtil.isNetworkAvailable(getContext())) {
            mBusinessPullToRefreshView.notifyDataLoaded();
        }
        super.loadData();
    }

    @Override
    public void scrollToTop() {
        // Scrolls through the helper with the adapter, then reports a statistics event.
        ListViewUtil.scrollToTop(mListView, adapter);
        ThrdStatisticsAPI.onEvent(getContext(), "home_top");
    }

    @Override
    public void onHidden() {
        // 离屏
        super.onHidden();
        DMLog.d(TAG, "HomeBusinessPagerView onDidHidden");
        // Ends a refresh that is still running, stops the banner autoplay if the banner is the
        // first attached row, and pauses the adapter's floors before the video state is recorded.
        mBusinessPullToRefreshView.notifyDataLoaded();
        View firstChild = mListView.getChildAt(0);
        if (firstChild instanceof HomePageListItemBannerMoreFloor) {
            ((HomePageListItemBannerMoreFloor) firstChild).stopAutoPlay();
        }
        adapter.pauseFloors();
        videoWasPlaying = isFloorVideoPlaying();
    }

    @Override
    public void onShown() {
        // 在屏
        super.onShown();
        DMLog.d(TAG, "HomeBusinessPagerView onDidShown");
        LoginDialogUtil.requestFocusCompat((View) mListView);

        // Posts the saved offset again, so listeners of HomeScrollDyEvent match the scroll
        // position of this list when it comes back on screen.
        EventBus.getDefault().post(new HomeScrollDyEvent(scrollY));
        if (videoWasPlaying) {
            videoWasPlaying = false;
            pauseFloorVideo();
        }

        // Only one branch runs. For example, with needClearData and needNotifyData both set, the
        // list is cleared and reloaded, and needNotifyData stays set until a later onShown reaches
        // the cached-data branch.
        if (needClearData) {
            clearData();
            loadPage(1);
        } else if (needReload) {
            loadPage(1);
        } else if (needRefillData) {
            replacePage(homePagePo);
        } else {
            // An empty adapter with no pending flags still loads page 1, so the first appearance
            // fetches data.
            if (adapter.getCount() == 0) {
                loadPage(1);
            } else {
                // 有缓存数据
                setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                mBusinessPullToRefreshView.notifyDataLoaded();

                // Position 0 is skipped because the list already starts there. On API 21 and
                // higher the row's top offset is restored as well; below that, only the position
                // is restored.
                if (firstVisiblePosition > 0) {
                    // 如果需要恢复状态，就强制显示一次
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mListView.setSelectionFromTop(firstVisiblePosition, firstVisibleTop);
                    } else {
                        mListView.setSelection(firstVisiblePosition);
                    }
                }

                // 首个控件设置循环
                View firstChild = mListView.getChildAt(0);
                if (firstChild instanceof HomePageListItemBannerMoreFloor) {
                    ((HomePageListItemBannerMoreFloor) firstChild).startAutoPlay();
                }
                // Undoes what onHidden paused: the banner autoplay of the first row and the
                // adapter's floors.
                adapter.resumeFloors();

                // Runs the redraw put off by cart events that arrived while the view was hidden.
                if (needNotifyData) {
                    needNotifyData = false;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void initView(Context context) {
        // Inflating must happen before bind, and bind before the listeners below, because they use
        // the bound views.
        View.inflate(context, R.layout.view_home_business_pager, this);
        ButterKnife.bind(this, this);
        // Registration makes onEventMainThread receive events.
        EventBus.getDefault().register(this);
        mBusinessPullToRefreshView.setPullToRefreshViewListener(new PullToRefreshLottieView.PullToRefreshViewListener() {
            @Override
            public void onPullBegin() {
                // When a pull starts while the HomePage nav bar is collapsed, an offset of 0 is
                // posted, so listeners act as if the list were at the top.
                BasePage basePage = (BasePage) GANavigator.getInstance().getTopPage();
                if (basePage != null && basePage instanceof HomePage) {
                    HomePage homePage = (HomePage) basePage;
                    if (!homePage.isNavBarViewExpand()) {
                        EventBus.getDefault().post(new HomeScrollDyEvent(0));
                    }
                }
            }

            @Override
            public void onPullEnd() {
                setLottieLoading();
            }

            @Override
            public void onRefresh() {
                // refreshPending is set before loading, so the StoreBusinessEvent of type 4 that
                // follows can reload page 1.
                refreshPending = true;
                loadData();
                EventBus.getDefault().post(new RefreshEvent(true));
                openConfiguredUrl();
            }
        });

        ViewCompat.setNestedScrollingEnabled(mListView, true);
        // Bottom padding equals the nav bar's cover height, so the last rows can scroll out from
        // under that cover.
        mListView.setPadding(0, 0, 0, Main.getInstance().getNavBarView().getCoverViewHeight());
        mListView.setOnScrollListener(scrollListener);

        loadMoreFooterView = new CommonListLoadMoreView(getContext());
        bottomFooterView = new CommonListBottomView(getContext());

        adapter = new HomePageListAdapter(getContext());
        mListView.setAdapter(adapter);
    }

    private void setEmptyViewState(EmptyStatus emptyStatus) {
        DMLog.d(TAG, "EmptyStatus==" + emptyStatus);
        // Every state hides the list and shows the empty view; only LOAD_SUCCESS turns this back
        // the other way.
        mBusinessPullToRefreshView.setVisibility(View.INVISIBLE);
        mEmptyView.setVisibility(View.VISIBLE);
        switch (emptyStatus) {
            // 加载中状态
            case LOADING:
                mEmptyView.showLoading();
                break;
            // 加载完成状态
            case LOAD_SUCCESS:
                mEmptyView.setVisibility(View.GONE);
                mEmptyView.invalidate();
                mBusinessPullToRefreshView.setVisibility(View.VISIBLE);
                break;
            case LOAD_FAILED:
                // A failed load clears the adapter content and the bottom footer before the
                // network-error screen is shown.
                adapter.clear();
                removeBottomFooterView();
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                mEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the store loader reports cached data, the retry button forces an
                        // online store reload, marks StoreManager for a first load and shows the
                        // HomePage loading dialog until either callback arrives; otherwise it
                        // requests page 1 again.
                        if (StoreBusinessLoader.getInstance().usingCachedData) {
                            showTopPageLoading();
                            StoreManager.getInstance().firstLoad = true;
                            StoreBusinessLoader.getInstance().onlineMode = true;
                            StoreBusinessLoader.getInstance().loadStoreBusiness(false, new BusinessLocation(), new StoreBusinessLoader.StoreBusinessCallback() {
                                @Override
                                public void onSuccess(StoreBusinessResp storeBusinessResp) {
                                    dismissTopPageLoading();
                                }

                                @Override
                                public void onError(String errorCode, String errorMessage) {
                                    dismissTopPageLoading();
                                }
                            });
                        } else {
                            loadPage(1);
                        }
                    }
                });
                break;
            // 空页面时
            case EMPTY:
                // An empty store shows the store-to-open screen, and its button opens the address
                // selection page in a new flow.
                adapter.clear();
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.icon_owms_house);
                mEmptyView.hideLoading();
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setContent(getContext().getString(R.string.store_to_open));
                mEmptyView.setSubContent("");
                mEmptyView.setPbText(getContext().getString(R.string.store_to_open_pb));
                mEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Main.getInstance().getGANavigator().pushFlow();
                        Main.getInstance().getGANavigator().forward("app://HomeSelectAddressPage?@animate=pushtop&mEnterType=0");
                    }
                });
                break;
            default:
                break;
        }
    }

    private void appendConfigs(List<IndexConfigPo> indexConfig) {
        adapter.appendItems(indexConfig);
    }

    /**
     * Empty, null or missing data ends the recommendation stream. If no batch has arrived yet, the
     * adapter's last item is also removed; for example, with 12 items, index 11 is removed. The
     * bottom footer is then added.
     */
    private void appendRecommend(final HomePageRecommendPo homePageRecommendPo) {
        if (homePageRecommendPo == null || homePageRecommendPo.data == null || homePageRecommendPo.data.isEmpty()) {
            // 这时候数据为空，需要把Loading那个视图换成BottomView
            if (recommendPage == 0) {
                // 需要把frame videoFloor那个扯掉了
                int lastItemPosition = adapter.getItems().size();
                adapter.getItems().remove(lastItemPosition - 1);
                adapter.notifyDataSetChanged();
            }
            mListView.addFooterView(bottomFooterView);
            recommendHasMore = false;
            recommendLoading = false;
            return;
        }
        // Paging values come from the response, so the next request asks for the returned
        // currentPage + 1 and sends the returned offset.
        recommendPage = homePageRecommendPo.currentPage;
        recommendHasMore = homePageRecommendPo.hasMore;
        recommendOffset = homePageRecommendPo.offset;
        if (!recommendHasMore) {
            // 这里不再显示loading了
            mListView.addFooterView(bottomFooterView);
        }
        if (videoFloorConfig != null) {
            // Each batch becomes a single new row: a clone of the type-49 floor whose
            // subConfigList is this batch and whose groupFeature is cleared. No row is added if
            // the clone comes back null.
            IndexConfigPo confirCopy = videoFloorConfig.clone();
            if (confirCopy != null) {
                confirCopy.groupFeature = null;
                confirCopy.subConfigList = homePageRecommendPo.data;
                adapter.addItem(confirCopy);
            }
        }

        // 延迟重置加载状态
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                recommendLoading = false;
            }
        }, 500);
    }

    /**
     * Keeps the first type-49 floor. A page without one leaves the earlier value in place, and
     * callers must make sure indexConfig is not null.
     */
    private void findVideoFloorConfig(HomePagePo homePagePo) {
        // 需要查找推荐流floor的位置
        for (IndexConfigPo floorPo : homePagePo.indexConfig) {
            if (floorPo.type == 49) {
                // 推荐流
                videoFloorConfig = floorPo;
                break;
            }
        }
    }

    /**
     * 追加下一页数据
     */
    private void appendPage(HomePagePo homePagePo) {
        // An empty page changes no paging state, so the next scroll to the bottom requests the
        // same page number again.
        if (homePagePo == null || homePagePo.indexConfig == null || homePagePo.indexConfig.isEmpty()) {
            return;
        }

        currentPage = homePagePo.currentPage;
        hasMore = homePagePo.hasMore;

        // 找下推荐流的位置
        findVideoFloorConfig(homePagePo);

        appendConfigs(homePagePo.indexConfig);

        // Without a recommendation floor, the end of the main pages is also the end of the list,
        // so the bottom footer is added.
        if (!hasMore && videoFloorConfig == null) {
            // 如果是没视频流，就需要显示个全部加载完毕
            mListView.addFooterView(bottomFooterView);
        }

    }

    private void replacePage(HomePagePo homePagePo) {
        // Cleared first, so a refill is not repeated even when the page is empty and the EMPTY
        // screen is shown.
        needRefillData = false;
        if (homePagePo == null || homePagePo.indexConfig == null || homePagePo.indexConfig.isEmpty()) {
            adapter.clear();
            setEmptyViewState(EmptyStatus.EMPTY);
            return;
        }

        currentPage = homePagePo.currentPage;
        hasMore = homePagePo.hasMore;

        // 找下推荐流的位置
        findVideoFloorConfig(homePagePo);

        setAdapterDataAndRefreshView(homePagePo.indexConfig);

        // The footer is removed before it is added, so a reload of page 1 does not leave a second
        // bottom footer.
        if (!hasMore && videoFloorConfig == null) {
            removeBottomFooterView();
            mListView.addFooterView(bottomFooterView);
        }

    }

    /**
     * 加载推荐流
     */
    private void loadRecommend(int page) {
        // Needs a type-49 floor from the main pages and no request in progress.
        if (videoFloorConfig == null || recommendLoading) {
            return;
        }
        String recommendUrl = videoFloorConfig.resource;
        // A floor without a resource ends the stream straight away and shows the bottom footer.
        if (TextUtils.isEmpty(recommendUrl)) {
            recommendHasMore = false;
            //需要移除掉
            removeLoadMoreFooterView();
            mListView.addFooterView(bottomFooterView);
            return;
        }
        if (!recommendUrl.endsWith("?")) {
            recommendUrl += "?";
        }
        // ?offset=1533693341755&currentPage=2
        if (TextUtils.isEmpty(recommendOffset)) {
            // Builds the query string on top of a resource that ends in "?". For example, resource
            // "/rec" with page 1 gives "/rec?currentPage=1"; with offset "abc" and page 2 it gives
            // "/rec?offset=abc&currentPage=2".
            recommendUrl += "currentPage=" + page;
        } else {
            recommendUrl += "offset=" + recommendOffset + "&currentPage=" + page;
        }
        DMLog.e(TAG, "recommendUrl:" + recommendUrl);

        RequestManager.getInstance().get(recommendUrl, HomePageRecommendPo.class, new RequestListener<HomePageRecommendPo>() {
            @Override
            public void onSuccess(HomePageRecommendPo homePageRecommendPo) {
                //刷新请求成功后，需要移除 刷新的loadmore
                removeLoadMoreFooterView();

                appendRecommend(homePageRecommendPo);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                recommendLoading = false;
                //需要移除掉
                removeLoadMoreFooterView();
                // If the first batch fails, the stream ends: the adapter's last item is removed
                // and the bottom footer is added. A later failure only shows a toast and leaves
                // recommendHasMore set, so the next scroll to the bottom asks for the same page
                // again.
                if (recommendPage == 0) {
                    // 这里需要把Loading的那个frame，换成BottomView
                    int lastPosition = adapter.getItems().size();
                    adapter.getItems().remove(lastPosition - 1);
                    adapter.notifyDataSetChanged();
                    mListView.addFooterView(bottomFooterView);
                    recommendHasMore = false;
                    recommendLoading = false;
                } else {
                    ToastUtils.showError(getContext(), errorMessage, 0);
                }
            }

            @Override
            public void onLoading() {
                // The flag is set here, when loading starts, which is also when the load-more
                // footer is attached; the footer is removed first so it is never added twice.
                recommendLoading = true;
                removeLoadMoreFooterView();
                mListView.addFooterView(loadMoreFooterView);
            }
        });
    }

    private void loadPage(final int page) {
        // The recommendation state is reset before the store and in-flight checks, so it is reset
        // even when no request is sent.
        if (page == 1) {
            // 第一页的时候需要重置下推荐流的状态
            videoFloorConfig = null;
            recommendHasMore = true;
            recommendPage = 0;
            recommendOffset = null;
        }
        // Nothing is sent without a store url or while another page request is in flight.
        if (TextUtils.isEmpty(businessInfo.url) || requesting) {
            return;
        }
        String requestUrl;
        String url = businessInfo.url;

        // 追加页码参数
        if (url.endsWith("?")) {
            requestUrl = url + "currentPage=" + page;
        } else {
            requestUrl = url + "?currentPage=" + page;
        }
        DMLog.e(TAG, "requestUrl:" + requestUrl);
        RequestManager.getInstance().get(requestUrl, HomePagePo.class, new RequestListener<HomePagePo>() {
            @Override
            public void onSuccess(final HomePagePo homePagePo) {
                requesting = false;
                needReload = false;
                // Stored for onShown's re-fill path, and needReload is cleared, for any page that
                // loads successfully.
                HomeBusinessPagerView.this.homePagePo = homePagePo;

                //刷新请求成功后，需要移除 刷新的loadmore
                removeLoadMoreFooterView();

                if (page == 1) {
                    mEmptyView.setVisibility(GONE);
                    // Page 1 is applied in the runnable passed to notifyDataLoaded. A null
                    // indexConfig shows the EMPTY screen; otherwise the list is shown, replacePage
                    // fills it (and itself switches to EMPTY if the list is empty), and
                    // HomeEnterActionEvent is posted.
                    mBusinessPullToRefreshView.notifyDataLoaded(new Runnable() {
                        @Override
                        public void run() {
                            if (homePagePo.indexConfig == null) {
                                // indexConfig为null时展示空页面
                                adapter.clear();
                                setEmptyViewState(EmptyStatus.EMPTY);
                            } else {
                                setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                                replacePage(homePagePo);

                                EventBus.getDefault().post(new HomeEnterActionEvent());
                            }
                        }
                    });
                } else {
                    appendPage(homePagePo);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                requesting = false;
                //需要移除掉
                removeLoadMoreFooterView();
                if (page == 1) {
                    // A failed page 1 shows the retry screen only when there is nothing to show;
                    // existing rows stay, and the error is shown as a toast.
                    mBusinessPullToRefreshView.notifyDataLoaded(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter.getCount() == 0) {
                                setEmptyViewState(EmptyStatus.LOAD_FAILED);
                            } else {
                                ToastUtils.showError(getContext(), errorMessage, 0);
                            }
                        }
                    });
                } else {
                    ToastUtils.showError(getContext(), errorMessage, 0);
                }
            }

            @Override
            public void onLoading() {
                // requesting is set here, when loading starts, not when loadPage is called. The
                // full-screen loading state appears only over an empty list.
                requesting = true;
                if (adapter.getCount() == 0) {
                    setEmptyViewState(EmptyStatus.LOADING);
                }
                // Later pages show the load-more footer. Page 1 removes the bottom footer, since
                // the list is about to be replaced.
                if (page != 1) {
                    //需要移除掉
                    removeLoadMoreFooterView();
                    mListView.addFooterView(loadMoreFooterView);
                } else {
                    removeBottomFooterView();
                }
            }
        });
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(final AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Scroll events are ignored while the view is hidden, so a hidden list does not post
            // offsets.
            if (!visible) {
                return;
            }
            View firstChild = view.getChildAt(0);
            if (firstChild != null) {
                // onScroll方法执行的时候，可能adapterView还未执行layout的操作，导致view.getHeight=0
                heightCache.put(firstVisibleItem, firstChild.getHeight());

                // Offset = how far the first row has scrolled out + the cached heights of all rows
                // above it. For example, with firstVisibleItem 2, heights 300 and 200 and a top of
                // -50, the offset is 550.
                int total = -firstChild.getTop();
                for (int i = 0; i < firstVisibleItem; i++) {
                    if (heightCache.get(i) != 0) {
                        total += heightCache.get(i);
                    }
                }

                // Only offsets under one screen height that differ from the last value are posted;
                // further down, scrollY keeps its last value below a screen height.
                if (total < screenHeight) {
                    if (scrollY == total) {
                        return;
                    }
                    scrollY = total;
                    EventBus.getDefault().post(new HomeScrollDyEvent(scrollY));
                }
            }
        }

        @Override
        public void onScrollStateChanged(final AbsListView view, int scrollState) {
            DMLog.i(TAG, "scrollState=" + scrollState + ",mIsForeground=" + visible);
            if (!visible) {
                return;
            }
            if (scrollState == SCROLL_STATE_IDLE) {
                DMLog.i(TAG, "SCROLL_STATE_IDLE");
                // The saved position and top are what onShown uses to restore the list.
                firstVisiblePosition = view.getFirstVisiblePosition();
                if (view.getChildAt(0) != null) {
                    firstVisibleTop = view.getChildAt(0).getTop();
                }

                // The adapter gets onStop when scrolling goes idle and onStart when scrolling
                // begins.
                adapter.onStop();

                // 滑到底部时加载更多
                if (ListViewUtil.isAtBottom(mListView)) {
                    if (hasMore) {
                        loadPage(currentPage + 1);
                    } else {
                        if (recommendHasMore && !recommendLoading) {
                            loadRecommend(recommendPage + 1);
                        }
                    }
                }

                // 视频浮层的播放问题
                if (AndroidUtil.isWifiConnected(getContext())) {
                    int firstVisibleItem = view.getFirstVisiblePosition();
                    int visibleItem = view.getLastVisiblePosition() - firstVisibleItem + 1;

                    View firstItem = view.getChildAt(1);
                    // When the second attached row is a video floor, that row plays and every
                    // other visible video floor is paused.
                    if (firstItem instanceof HomePageListItemVideoAdvertFloor) {
                        for (int fixItemIndex = 0; fixItemIndex < visibleItem; fixItemIndex++) {
                            View fixItemView = view.getChildAt(fixItemIndex);
                            if (fixItemView instanceof HomePageListItemVideoAdvertFloor) {
                                if (fixItemIndex == 1) {
                                    ((HomePageListItemVideoAdvertFloor) fixItemView).homeFloorController.play();
                                } else {
                                    ((HomePageListItemVideoAdvertFloor) fixItemView).homeFloorController.pause();
                                }
                            }
                        }
                    }
                    // 视频浮层需要独立处理
                    if (floorVideoController != null) {
                        boolean hasVideoAd = false;
                        for (int i = 0; i < visibleItem; i++) {
                            View view1 = view.getChildAt(i);
                            if (view1 instanceof HomePageListItemVideoAdvertFloor) {
                                hasVideoAd = true;
                                break;
                            }
                        }
                        if (!hasVideoAd) {
                            floorVideoController.pause();
                            floorVideoController = null;
                        }
                    }
                    // Called after each idle scroll on Wi-Fi, once the controllers of the visible
                    // rows have been set.
                    KeyValueCache.getInstance().releaseVideoControllers();
                }
            } else {
                adapter.onStart();
            }
        }
    };
}

/*
 * Fetches a list of floor configurations over the network and shows them in a pull-to-refresh
 * list, with an empty view covering the loading, failed and no-content states. onPageInit sets up
 * the action bar, registers for store-change events, builds the list and then calls loadData.
 * loadData uses a store URL on the main page or an activity URL otherwise, and routes the request
 * callbacks through setEmptyViewState and handleDataAndUpdateViews. The page lifecycle callbacks
 * pause and resume the floors, restore the saved scroll position and unregister from the event bus
 * when the page is destroyed.
 */
package com.wm.priberix.pages.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.garouter.view.PullToRefreshView;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.homepage.HomePagePo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.event.StoreBusinessEvent;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.CommonListBottomView;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.homepage.HomePageGotoManager;
import com.wm.priberix.views.homepage.HomePageListItemBannerMoreFloor;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DMFloorPage extends BasePage implements CustomActionBar.BackListener {
    private final String TAG = DMFloorPage.class.getSimpleName();
    /**
     * Read only when building the non-main-page request URL.
     */
    private String activityId;
    private CommonListBottomView mBottomView;
    private CustomActionBar mCustomActionBar;
    private EmptyView mEmptyView;
    protected HomePageListAdapter mListAdapter;
    private ListView mListView;
    private boolean isMainPage;
    private List<IndexConfigPo> homeData;
    private PullToRefreshView mPullToRefreshView;
    private String requestUrl;
    private String title;
    /**
     * The first visible position and that row's top offset in pixels are saved when scrolling
     * stops and restored in onPageWillBeShown. The position stays 0 until a scroll has ended.
     */
    private int mFirstItem = 0;
    private int mFirstItemTop = 0;
    private boolean isDataEmpty;

    public static void actionPageIn() {
        Main.getInstance().getGANavigator().forward("app://" + DMFloorPage.class.getSimpleName() + "?isMainPage=false");
    }

    public DMFloorPage(Context context) {
        super(context);
    }

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Remember the scroll position once scrolling stops, to restore it when the page is shown again
            if (scrollState == 0) {
                DMFloorPage.this.mFirstItem = view.getFirstVisiblePosition();
                // getChildAt(0) is null when no row is on screen, and the saved top offset then
                // keeps its previous value.
                if (view.getChildAt(0) != null) {
                    DMFloorPage.this.mFirstItemTop = view.getChildAt(0).getTop();
                }
            }
        }
    };

    /**
     * Removes mBottomView only when the list has at least one footer. An exception is printed and
     * swallowed, so loading continues even if the removal fails.
     */
    private void remoteBottomView() {
        try {
            if (mListView.getFooterViewsCount() > 0) {
                mListView.removeFooterView(mBottomView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void back() {
        backward();
    }

    public View getActionBarView() {
        return mCustomActionBar;
    }

    /**
     * The bottom menu is handed on before the floors are checked. A null or empty indexConfig both
     * end in the EMPTY state, and only a non-empty list reaches the adapter.
     */
    protected void handleDataAndUpdateViews(HomePagePo homePagePo) {
        HomePageGotoManager.getInstance().setBottomMenu(homePagePo.bottomMenuActivity);
        homeData = homePagePo.indexConfig;
        if (homeData == null) {
            setEmptyViewState(EmptyStatus.EMPTY);
        } else if (homeData.size() > 0) {
            setAdapterDataAndRefreshView(homeData);
        } else {
            setEmptyViewState(EmptyStatus.EMPTY);
        }
    }

    protected void initListView() {
        // R is the framework's resource class, as imported, so the refresh animation and the
        // empty-view images and strings below come from that package.
        mPullToRefreshView.setHeaderBackgroundGif(getResources().openRawResource(R.raw.refresh_header_animation));
        // Pulling down reloads through loadData; the begin and end callbacks do nothing.
        mPullToRefreshView.setPullToRefreshViewListener(new PullToRefreshView.PullToRefreshViewListener() {
            public void onRefresh() {
                DMFloorPage.this.loadData();
            }

            public void onPullEnd() {
            }

            public void onPullBegin() {
            }
        });
        mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
            public void onClick(View v) {
                // The retry button clears isDataEmpty and always reloads.
                DMFloorPage.this.isDataEmpty = false;
                DMFloorPage.this.loadData();
            }
        });
        // The footer is added before setAdapter; setAdapterDataAndRefreshView removes it and adds
        // it again after each non-empty load.
        mBottomView = new CommonListBottomView(getContext());
        mListAdapter = new HomePageListAdapter(getContext());
        mListView.addFooterView(mBottomView);
        mListView.setAdapter(mListAdapter);
    }

    public void loadData() {
        // A request goes out when the network is available, or when rows are already shown even if
        // offline, so existing content stays and a failure only shows a toast. With no network and
        // no rows, the page goes straight to LOAD_FAILED.
        if (AndroidUtil.isNetworkAvailable(getContext()) || mListAdapter.getCount() != 0) {
            String venderId;
            String shopId;
            if (isMainPage) {
                venderId = pageVenderId;
                shopId = pageStoreId;
                // Fall back to the current store when the page carries no vender id or no store id
                if (TextUtils.isEmpty(venderId) || TextUtils.isEmpty(shopId)) {
                    shopId = StoreManager.getInstance().getCurrentShopId();
                    venderId = StoreManager.getInstance().getCurrentMappingVenderId();
                }
                // Main page URL has the form base/venderId/shopId; both parts come from the page
                // unless one is empty.
                requestUrl = BusinessApi.WebJson.ysJsonUrl + "/" + venderId + "/" + shopId;
            } else {
                // Example: an activityId of 42 gives activityUrl + "?activityId=42".
                requestUrl = BusinessApi.WebJson.activityUrl + "?activityId=" + activityId;
            }
            RequestManager.getInstance().get(requestUrl, HomePagePo.class, new RequestListener<HomePagePo>() {
                // The footer is shown at once. The state change and the list update wait in a
                // Runnable that the pull-to-refresh view runs through notifyDataLoaded.
                public void onSuccess(final HomePagePo po) {
                    DMFloorPage.this.mBottomView.setVisibility(View.VISIBLE);
                    DMFloorPage.this.mPullToRefreshView.notifyDataLoaded(new Runnable() {
                        public void run() {
                            DMFloorPage.this.setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                            DMFloorPage.this.handleDataAndUpdateViews(po);
                        }
                    });
                }

                public void onError(String code, String msg) {
                    DMFloorPage.this.mPullToRefreshView.notifyDataLoaded(new Runnable() {
                        public void run() {
                            // If nothing is shown yet, the error replaces the list with the failed
                            // state and hides the footer. If rows are already displayed, they stay
                            // and only the message is shown as a toast.
                            if (DMFloorPage.this.mListAdapter.getCount() == 0) {
                                DMFloorPage.this.setEmptyViewState(EmptyStatus.LOAD_FAILED);
                                DMFloorPage.this.mBottomView.setVisibility(View.INVISIBLE);
                                return;
                            }
                            DMFloorPage.this.showAlertToast(msg);
                        }
                    });
                }

                public void onLoading() {
                    // The loading state appears only over an empty list; the footer is hidden
                    // either way until the request succeeds.
                    if (DMFloorPage.this.mListAdapter.getCount() == 0) {
                        DMFloorPage.this.setEmptyViewState(EmptyStatus.LOADING);
                    }
                    DMFloorPage.this.mBottomView.setVisibility(View.INVISIBLE);
                }
            });
            return;
        }
        setEmptyViewState(EmptyStatus.LOAD_FAILED);
    }

    /**
     * EventBus calls this on the main thread after the registration in onPageInit. On a store
     * change the list jumps to the top, the held floors are cleared, and the data is requested
     * again.
     */
    public void onEventMainThread(StoreBusinessEvent businessEvent) {
        if (StoreBusinessEvent.isStoreChange(businessEvent)) {
            if (homeData != null && homeData.size() > 0) {
                mListView.setSelection(0);
                homeData.clear();
            }
            loadData();
        }
    }

    public void onPageDestroy() {
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onPageDidHidden() {
        super.onPageDidHidden();
        // Only the first child on screen is checked for a banner floor to stop auto-play; the rest
        // of the floors are paused through the adapter.
        View view = mListView.getChildAt(0);
        if (view instanceof HomePageListItemBannerMoreFloor) {
            ((HomePageListItemBannerMoreFloor) view).stopAutoPlay();
        }
        mPullToRefreshView.notifyDataLoaded();
        mListAdapter.pauseFloors();
    }

    public void onPageDidShown() {
        super.onPageDidShown();
        // As when hiding, only a banner in the first child on screen is restarted; the adapter
        // resumes the other floors.
        View view = mListView.getChildAt(0);
        if (view instanceof HomePageListItemBannerMoreFloor) {
            ((HomePageListItemBannerMoreFloor) view).startAutoPlay();
        }
        mListAdapter.resumeFloors();
    }

    /**
     * Order matters here: initListView creates the adapter, footer and listeners that loadData and
     * its callbacks use, so it must run before the first request. A page that is not the main page
     * hides the navigation bar view and shows a back button.
     */
    public void onPageInit() {
        super.onPageInit();
        DMLog.i(TAG, "onPageInit");
        mCustomActionBar.setBackListener(this);
        if (!isMainPage) {
            Main.getInstance().getNavBarView().setVisibility(false, false);
        }
        mCustomActionBar.setIsShowBack(!isMainPage);
        if (title != null) {
            mCustomActionBar.setTitle(title);
        }
        EventBus.getDefault().register(this);
        initListView();
        loadData();
    }

    public void onPageWillBeShown() {
        super.onPageWillBeShown();
        // Restores the position saved by the scroll listener. Position 0 is skipped, so a list
        // scrolled only within its first row is not restored.
        if (mFirstItem > 0) {
            mListView.setSelectionFromTop(mFirstItem, mFirstItemTop);
        }
        mPullToRefreshView.notifyDataLoaded();
        // An empty adapter, for example after a failed load, starts a new request each time the
        // page is about to be shown.
        if (mListAdapter.getCount() == 0) {
            loadData();
        }
    }

    public void onPageWillForwardToMe() {
        super.onPageWillForwardToMe();
        // The scroll listener that saves the position is attached only here.
        mListView.setOnScrollListener(onScrollListener);
    }

    /**
     * onPause and onResume reuse the hidden and shown handlers.
     */
    public void onPause() {
        onPageDidHidden();
    }

    public void onResume() {
        onPageDidShown();
    }

    protected void setAdapterDataAndRefreshView(List<IndexConfigPo> homeData) {
        // The floors go to the adapter together with the current business, or whatever
        // StoreManager gives when there is none. The footer is then removed and added again, so
        // this update leaves it in place.
        mListAdapter.updateData(StoreManager.getInstance().getCurrentBusinessOrEmpty(), homeData);
        remoteBottomView();
        mListView.addFooterView(mBottomView);
    }

    protected void setEmptyViewState(EmptyStatus emptyStatus) {
        // Every state first makes the empty view visible. Only LOAD_SUCCESS hides it again and
        // shows the list, and LOADING leaves the list as it is.
        mEmptyView.setVisibility(View.VISIBLE);
        switch (emptyStatus) {
            case LOADING:
                mEmptyView.showLoading();
                return;
            case LOAD_SUCCESS:
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                return;
            case LOAD_FAILED:
                // A failure removes the footer and shows the network-error image, message and
                // retry button, with the sub-content line hidden.
                remoteBottomView();
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                return;
            case EMPTY:
                // This flag is cleared again when the retry button is tapped.
                isDataEmpty = true;
                // For no content, the empty view hides the main content line and shows the
                // sub-content text, with a refresh label on the button.
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.empty_content);
                mEmptyView.hideLoading();
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setSubContent(getString(R.string.content_empty));
                mEmptyView.setSubContentVisible(View.VISIBLE);
                mEmptyView.setContentVisible(View.GONE);
                mEmptyView.setPbText(getContext().getString(R.string.floor_page_refresh));
                return;
            default:
                return;
        }
    }
}

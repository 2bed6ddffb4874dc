/*
 * Page for picking an offline store, either from a grouped store list or from a server-side name
 * search. When the page is shown, it fills the list from StoreManager, turns the cached
 * coordinates into a place name for the header, and records a page view. A tapped store is first
 * matched by storeId against StoreManager.storeList, and is fetched from the server when no match
 * exists. dealSelectStore then either passes the store's fields back to the previous page or makes
 * it the current store and broadcasts the change. Refreshing the location sets
 * needRequestStoreBusiness, so the next successful place lookup also reloads store business data
 * and rebuilds the list.
 */
package com.wm.priberix.pages.home;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.views.CustomActionBar;
import com.df.lib.ui.toast.ToastUtils;
import com.google.android.gms.maps.model.LatLng;
import com.twotoasters.jazzylistview.JazzyListView;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.addrbusiness.GroupStoreInfo;
import com.wm.priberix.business.dto.addrbusiness.SearchStoreResp;
import com.wm.priberix.business.dto.addrbusiness.StoreBusinessResp;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.event.HomeNavBarEvent;
import com.wm.priberix.business.event.StoreBusinessEvent;
import com.wm.priberix.business.tracking.StoreTracker;
import com.wm.priberix.business.http.param.home.SearchStoreParams;
import com.wm.priberix.business.http.param.home.StoreInfoParams;
import com.wm.priberix.business.http.param.home.business.BusinessLocation;
import com.wm.priberix.business.util.ListViewUtil;
import com.wm.priberix.googlemap.bean.GoogleMapPoi;
import com.wm.priberix.pages.home.adapter.OfflineSelectStoreAdapter;
import com.wm.priberix.pages.home.adapter.OfflineSelectStoreGroupItemView;
import com.wm.priberix.pages.home.adapter.SearchStoreAdapter;
import com.wm.priberix.pages.home.storeaddr.util.LocationSearchManager;
import com.wm.priberix.pages.home.storeaddr.util.RecentStoreCache;
import com.wm.priberix.pages.home.storeaddr.util.StoreBusinessLoader;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.views.common.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Views are used from onPageInit onward, so they must be bound before the framework calls it.
 */
public class DMOfflineSelectStorePage extends BasePage {

    private CustomActionBar mCustomActionBar;
    private RelativeLayout mRefreshLocationView;
    private TextView mLocationTitleName;
    private EditText mSearchStore;
    private ImageView mClearSearch;
    private EmptyView mEmptyView;
    private FrameLayout mStoreListContainer;
    private ExpandableListView mStoreListView;
    private JazzyListView mSearchListView;
    private OfflineSelectStoreAdapter mAdapter;
    /**
     * Sticky header over the expandable list; the scroll listener keeps it showing the title for
     * the first visible row.
     */
    private OfflineSelectStoreGroupItemView mSnapGroupView;
    private SearchStoreAdapter mSearchAdapter;

    /**
     * Holds the tapped search result; it is swapped for the matching StoreManager entry when one
     * exists.
     */
    private StoreInfo mSearchStoreInfo;
    /**
     * The store marked as selected in the list; setStoreInfos sets it from
     * StoreManager.currentStore, and getStoreBusiness looks it up again after a reload.
     */
    private StoreInfo mSelectStoreInfo;

    /**
     * Set only by onClickRefreshLocation and cleared by the next successful place lookup, so one
     * refresh triggers at most one business reload.
     */
    private boolean needRequestStoreBusiness;

    /**
     * Chooses the exit mode in dealSelectStore: when true, the store is returned as parameters and
     * StoreManager is left unchanged.
     */
    public boolean onlySelectStore;
    /**
     * Extra query text appended to the back navigation; it stays null unless a business reload
     * fails to find the selected store.
     */
    private String backParams;

    public DMOfflineSelectStorePage(Context context) {
        super(context);
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // The action bar back button goes through the same current-store check as the system back
        // key.
        mCustomActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                onEnableBackPressed();
            }
        });
        // A blank footer whose layout params come from ListViewUtil with 75, leaving empty space
        // after the last row.
        View mFooterView = new View(getContext());
        mFooterView.setLayoutParams(ListViewUtil.createFooterLayoutParams(getContext(), 75));
        mStoreListView.addFooterView(mFooterView);
        mAdapter = new OfflineSelectStoreAdapter(getContext());
        mStoreListView.setAdapter(mAdapter);
        // Returning true consumes group clicks, so tapping a header never collapses its group;
        // expandListViewGroup keeps every group open.
        mStoreListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                return true;
            }
        });

        mStoreListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Each tap is tracked with its group name and the child position as a string,
                // before any selection logic runs.
                GroupStoreInfo mStoreInfo = mAdapter.getGroup(groupPosition);
                StoreTracker mStoreTracker = new StoreTracker(getContext(), null);
                mStoreTracker.trackStoreClickWithTitle(mStoreInfo.groupName, String.valueOf(childPosition));
                // Entries in the recent group may be older copies, so the fresh entry is found by
                // storeId in StoreManager.storeList. The loop has no break, so if ids repeat the
                // last match wins. With no match, getStoreInfo fetches the store and then calls
                // dealSelectStore with needSet true.
                if ("最近访问".equals(mStoreInfo.groupName)) {
                    StoreInfo oldStore = mAdapter.getChild(groupPosition, childPosition);
                    List<StoreInfo> allStores = StoreManager.getInstance().storeList;
                    int index = -1;
                    if (allStores != null) {
                        for (int i = 0; i < allStores.size(); i++) {
                            StoreInfo info = allStores.get(i);
                            if (info.storeId.equals(oldStore.storeId)) {
                                index = i;
                                oldStore = info;
                            }
                        }
                    }
                    if (index == -1) {
                        getStoreInfo(oldStore.storeId, oldStore.venderId);
                    } else {
                        dealSelectStore(oldStore, true);
                    }
                } else {
                    // Stores in other groups come straight from the adapter. needSet is false only
                    // when the tapped storeId equals the current store's. For example, if the
                    // current store is "A" and the user taps "A", no events are posted and the
                    // page just closes.
                    StoreInfo store = StoreManager.getInstance().currentStore;
                    if (store == null) {
                        StoreInfo newStore = mAdapter.getChild(groupPosition, childPosition);
                        dealSelectStore(newStore, true);
                    } else {
                        StoreInfo newStore = mAdapter.getChild(groupPosition, childPosition);
                        boolean isOther = store.storeId.equals(newStore.storeId) ? false : true;
                        dealSelectStore(newStore, isOther);
                    }
                }
                return true;
            }
        });
        mStoreListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Runs on every scroll callback, mapping the first visible flat position to its
                // group title for the sticky header.
                mSnapGroupView.setData(mAdapter.getPositionTitle(firstVisibleItem));
            }
        });

        // 初始化搜索列表
        mSearchAdapter = new SearchStoreAdapter(getContext());
        mSearchListView.setAdapter(mSearchAdapter);
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same lookup as the recent group: a matching list entry is selected
                // directly, otherwise it is fetched by storeId and venderId.
                mSearchStoreInfo = mSearchAdapter.getItem(position);
                List<StoreInfo> allStores = StoreManager.getInstance().storeList;
                int index = -1;
                if (allStores != null) {
                    for (int i = 0; i < allStores.size(); i++) {
                        StoreInfo info = allStores.get(i);
                        if (info.storeId.equals(mSearchStoreInfo.storeId)) {
                            index = i;
                            mSearchStoreInfo = info;
                        }
                    }
                }
                if (index == -1) {
                    getStoreInfo(mSearchStoreInfo.storeId, mSearchStoreInfo.venderId);
                } else {
                    dealSelectStore(mSearchStoreInfo, true);
                }
            }
        });

        // Search wiring and the empty view are set up after the adapters exist, because
        // searchStore and its callbacks use both lists and the empty view.
        initSearchStore();
        initEmptyView();
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    /**
     * 初始化空视图
     */
    private void initEmptyView() {
        mEmptyView.setImage(R.drawable.empty_user_address3x);
        mEmptyView.getSubContentView().setVisibility(View.GONE);
        mEmptyView.setContent(R.string.empty_offline_store_search);
        mEmptyView.setButtonVisible(View.GONE);
    }

    /**
     * 初始化搜索门店
     */
    private void initSearchStore() {
        mSearchStore.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchStore.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action starts a query, but returning true consumes every editor
                // action, so the keyboard's default handling never runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = mSearchStore.getText().toString().trim();
                    searchStore(searchKey);
                }
                return true;
            }
        });
        mSearchStore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit runs a search, so typing "abc" sends one request for "ab" and one for
                // "abc". If the "ab" response arrives last, the key check in the callbacks
                // discards it.
                String searchKey = editable.toString().trim();
                searchStore(searchKey);
                // Uses the untrimmed length, so text made only of spaces shows the clear button
                // while the full list is still displayed.
                mClearSearch.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 搜索门店
     *
     * @param searchKey
     */
    private void searchStore(final String searchKey) {
        // Null or fewer than 2 trimmed characters makes no request and shows the location header
        // and store list again. The search list and empty view are hidden here, so earlier
        // results do not stay visible over the restored list.
        if (searchKey == null || searchKey.length() < 2) {
            mSearchListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mRefreshLocationView.setVisibility(View.VISIBLE);
            mStoreListContainer.setVisibility(View.VISIBLE);
            return;
        }
        ApiParam params = new SearchStoreParams(searchKey);
        // Responses are ignored unless their key still matches the current search text, so an
        // earlier request that finishes later cannot overwrite a newer search.
        RequestManager.getInstance().post(BusinessApi.HomeCms.searchOfflineStoresUrl, params.toJsonString(), SearchStoreResp.class, new RequestListener<SearchStoreResp>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onError(String code, String message) {
                // Stale-response guard: the captured key is compared with the current trimmed text
                // before any view changes.
                if (!searchKey.equals(mSearchStore.getText().toString().trim())) {
                    return;
                }
                mRefreshLocationView.setVisibility(View.GONE);
                mStoreListContainer.setVisibility(View.GONE);
                mSearchListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(SearchStoreResp searchStoreResp) {
                if (!searchKey.equals(mSearchStore.getText().toString().trim())) {
                    return;
                }
                // A null response or empty data shows only the empty view, hiding the location
                // header, the store list and the search list.
                if (searchStoreResp == null || searchStoreResp.data.isEmpty()) {
                    mRefreshLocationView.setVisibility(View.GONE);
                    mStoreListContainer.setVisibility(View.GONE);
                    mSearchListView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                    mRefreshLocationView.setVisibility(View.GONE);
                    mStoreListContainer.setVisibility(View.GONE);
                    mSearchListView.setVisibility(View.VISIBLE);
                    mSearchAdapter.setStores(searchStoreResp.data);
                }
            }
        });
    }

    /**
     * Expands every group after the adapter is refilled, then scrolls back to the first row with
     * no offset.
     */
    private void expandListViewGroup() {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mStoreListView.expandGroup(i);
        }
        mStoreListView.setSelection(0);
        mStoreListView.setSelectionFromTop(0, 0);
    }

    /**
     * The header shows a locating message until searchPoi replaces it with a place name or a
     * refresh prompt.
     */
    private void getCacheLocation() {
        mLocationTitleName.setText("定位中...");
        double cacheLat = Double.valueOf(AppPreferences.getLocationLatitude());
        double cacheLng = Double.valueOf(AppPreferences.getLocationLongitude());
        searchPoi(cacheLat, cacheLng);
    }

    private void searchPoi(double lat, double lng) {
        LocationSearchManager.getInstance().searchPoiByGeocoding(lat, lng, new LocationSearchManager.PoiSearchCallback() {

            @Override
            public void onPoisFound(List<GoogleMapPoi> pois) {
                // The first returned place names the header; the other results are not used.
                GoogleMapPoi locationPoi = pois.get(0); //定位到的第一个点
                mLocationTitleName.setText(locationPoi.getName()); //刷新标题
                // The flag is cleared before the load starts, so a later cached lookup will not
                // trigger a second load. When the flag is not set, the loading dialog is closed
                // here instead.
                if (needRequestStoreBusiness) {
                    needRequestStoreBusiness = false;
                    BusinessLocation businessLocation = new BusinessLocation(locationPoi);
                    getStoreBusiness(businessLocation);
                } else {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onPoiError(String error, int errorCode) {
                // On lookup failure the header shows the refresh prompt, and the loading dialog
                // opened by refresh or page show is closed.
                mLocationTitleName.setText(getResources().getText(R.string.offline_store_refresh_location));
                dismissLoadingDialog();
            }
        });
    }

    private void getStoreBusiness(BusinessLocation businessLocation) {
        // A fresh BusinessLocation goes in as the first argument and the located place as the
        // second.
        StoreBusinessLoader.getInstance().loadWithLocations(new BusinessLocation(), businessLocation, new StoreBusinessLoader.StoreBusinessCallback() {
            @Override
            public void onSuccess(StoreBusinessResp storeBusinessResp) {
                // The dialog closes before the response is checked, so a null response still ends
                // the loading state but leaves the list as it was.
                dismissLoadingDialog();
                if (storeBusinessResp != null) {
                    boolean isStoreInMyStores = false;
                    // Matches the previously selected store by storeId in the reloaded list and
                    // keeps the reloaded instance, so current-store data reflects the new
                    // response.
                    if (mSelectStoreInfo != null) { //寻找当前选择门店
                        List<StoreInfo> storeList = StoreManager.getInstance().storeList;
                        for (StoreInfo storeInfo : storeList) {
                            if (storeInfo.storeId.equals(mSelectStoreInfo.storeId)) {
                                isStoreInMyStores = true;
                                mSelectStoreInfo = storeInfo;
                                break;
                            }
                        }
                    }
                    // If the selected store survived the reload, it becomes current again.
                    // Otherwise the list is rebuilt from StoreManager's own current store, and
                    // backParams makes the next back press append showStoreNameTips=true.
                    if (isStoreInMyStores) { // 设置门店
                        StoreManager.getInstance().setCurrentStore(mSelectStoreInfo, false);
                        setStoreInfos();
                    } else { //最近门店
                        backParams = "&showStoreNameTips=true";
                        setStoreInfos();
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Used when a tapped store is missing from StoreManager.storeList. The dialog shows while
     * loading, errors show the server message as a toast, and a non-null result is selected with
     * needSet true.
     */
    private void getStoreInfo(String storeId, String venderId) {
        ApiParam params = new StoreInfoParams(storeId, venderId);
        RequestManager.getInstance().post(BusinessApi.HomeCms.storeShowInfoUrl, params.toJsonString(), StoreInfo.class, new RequestListener<StoreInfo>() {
            @Override
            public void onLoading() {
                showLoadingDialog(false);
            }

            @Override
            public void onError(String code, String message) {
                dismissLoadingDialog();
                ToastUtils.showInfo(getContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(StoreInfo storeInfo) {
                dismissLoadingDialog();
                if (storeInfo != null) {
                    dealSelectStore(storeInfo, true);
                }
            }
        });
    }

    /**
     * Does nothing while StoreManager.storeList is null. Otherwise it records the current store as
     * recent, marks it as selected in the adapter, and expands all groups.
     */
    private void setStoreInfos() {
        if (StoreManager.getInstance().storeList != null) {
            mSelectStoreInfo = StoreManager.getInstance().currentStore;
            RecentStoreCache.getInstance().addRecentStore(mSelectStoreInfo);
            mAdapter.setStores(StoreManager.getInstance().storeList, mSelectStoreInfo);
            expandListViewGroup();
        }
    }

    /**
     * needSet false means the tapped store is already current, so StoreManager is left alone and
     * no events are posted.
     */
    private void dealSelectStore(StoreInfo storeInfo, boolean needSet) {
        if (onlySelectStore) {
            // The name and address are escaped, so a '&' or '=' in them keeps the parameters whole.
            backward("@animate=popbottom&venderId=" + storeInfo.venderId + "&storeId=" + storeInfo.storeId
                    + "&storeLogo=" + storeInfo.storeLogo + "&storeName=" + UrlEncoder.escape(storeInfo.storeName)
                    + "&storeAddress=" + UrlEncoder.escape(storeInfo.storeAddress) + "&distance=" + storeInfo.distance);
        } else {
            if (needSet) {
                /* 修改记录中的门店位置 */
                StoreManager.getInstance().setCurrentStore(storeInfo, false);
                // The events are posted after setCurrentStore, so listeners that read StoreManager
                // see the new store; the second event carries the store's shakeAction.
                EventBus.getDefault().post(new StoreBusinessEvent(StoreBusinessEvent.EVENT_STORE_CHANGED));
                EventBus.getDefault().post(new HomeNavBarEvent(storeInfo.shakeAction));
            }
            backward("@animate=popbottom");
        }
    }

    /**
     * The dialog opens only if a refresh set the flag. The list is filled from StoreManager before
     * the location lookup, so a later business reload can rebuild it in place.
     */
    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        if (needRequestStoreBusiness) {
            showLoadingDialog(false);
        }
        setStoreInfos();
        getCacheLocation();
        submitPV();
    }

    /**
     * A null position counts as failure: the header shows the refresh prompt, and the dialog
     * opened by onClickRefreshLocation is closed.
     */
    private void startLocation() {
        mLocationTitleName.setText("定位中...");
        LocationSearchManager.getInstance().startLocation(true, new LocationSearchManager.LocationCallback2() {
            @Override
            public void onLocated(LatLng latLng) {
                if (latLng != null) {
                    searchPoi(latLng.latitude, latLng.longitude);
                } else {
                    mLocationTitleName.setText(getResources().getText(R.string.offline_store_refresh_location));
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onLocationError(String message, int errorCode) {
                mLocationTitleName.setText(getResources().getText(R.string.offline_store_refresh_location));
                dismissLoadingDialog();
                ToastUtils.showError(getContext(), message, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * The page view carries the current store's index in StoreManager.storeList, or -1 when it is
     * absent; nothing is tracked when no store is current.
     */
    private void submitPV() {
        /* 提交门店PV */
        if (StoreManager.getInstance().currentStore != null) {
            StoreInfo currentStore = StoreManager.getInstance().currentStore;
            List<StoreInfo> mInfos = StoreManager.getInstance().storeList;
            int position = -1;
            for (int i = 0; i < mInfos.size(); i++) {
                StoreInfo info = mInfos.get(i);
                if (currentStore.storeId.equals(info.storeId)) {
                    position = i;
                    break;
                }
            }
            StoreTracker mStoreTracker = new StoreTracker(getContext(), null);
            mStoreTracker.trackStorePv(String.valueOf(position));
        }
    }

    /**
     * Leaving is blocked with a toast until some store is current. The method returns false in
     * every case and leaves the page through backward itself.
     */
    @Override
    public boolean onEnableBackPressed() {
        if (StoreManager.getInstance().currentStore == null) {
            ToastUtils.showInfo(getContext(), "请选择一个门店", Toast.LENGTH_SHORT);
        } else {
            if (TextUtils.isEmpty(backParams)) {
                backward("@animate=popbottom");
            } else {
                backward("@animate=popbottom" + backParams);
            }
        }
        return false;
    }

    /**
     * Records the current store as recent once more and then persists the recent list, so a store
     * chosen from search or the list is kept for the next visit.
     */
    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        StoreInfo currentStore = StoreManager.getInstance().currentStore;
        RecentStoreCache.getInstance().addRecentStore(currentStore);
        RecentStoreCache.getInstance().saveRecentStores();
    }

    /**
     * The flag is set before locating starts, so the place lookup that follows also reloads store
     * business data.
     */
    public void onClickRefreshLocation() {
        showLoadingDialog(false);
        needRequestStoreBusiness = true;
        startLocation();
        StoreTracker mStoreTracker = new StoreTracker(getContext(), null);
        mStoreTracker.trackStoreClick("重新定位");
    }

    /**
     * Setting empty text fires afterTextChanged, whose short key restores the store list and hides
     * both the clear button and the search results.
     */
    public void onClickClearSearch() {
        mSearchStore.setText("");
    }
}

/*
 * Lets the user pick the current address, either by typing a keyword for a place search or by
 * tapping a saved history entry. Each text change updates the "find in map" label and calls
 * search, which switches between the history area and the results area and starts an asynchronous
 * POI query. A tap stores the chosen POI or history item in mPoiItem or mAddrHistory, then
 * loadBusiness fetches businesses for those coordinates; on a non-null response the selection
 * becomes an AddrBean, is written to AddressCache and the page pops. onXMLViewLoaded wires the
 * results list and text watcher, onPageWillForwardToMe builds the history list, onPageInit fills a
 * non-empty mSearchKey and hooks the keyboard and action bar, and onPageDidShown raises the
 * keyboard.
 */
package com.wm.priberix.pages.home.storeaddr;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.CustomActionBar;
import com.twotoasters.jazzylistview.JazzyListView;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.addrbusiness.StoreBusinessResp;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.http.param.home.business.BusinessLocation;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.util.DensityUtil2;
import com.wm.priberix.googlemap.bean.GoogleMapPoi;
import com.wm.priberix.pages.home.storeaddr.adapter.SearchAddressAdapter;
import com.wm.priberix.pages.home.storeaddr.adapter.SearchAddressHistoryAdapter;
import com.wm.priberix.pages.home.storeaddr.bean.AddrHistory;
import com.wm.priberix.pages.home.storeaddr.cache.AddrHistoryCache;
import com.wm.priberix.pages.home.storeaddr.util.LocationSearchManager;
import com.wm.priberix.pages.home.storeaddr.util.StoreBusinessLoader;
import com.wm.priberix.views.homepage.storeaddr.SearchAddressHistoryView;
import com.wm.priberix.views.homepage.storeaddr.swipemenulistview.SwipeMenu;
import com.wm.priberix.views.homepage.storeaddr.swipemenulistview.SwipeMenuCreator;
import com.wm.priberix.views.homepage.storeaddr.swipemenulistview.SwipeMenuItem;
import com.wm.priberix.views.homepage.storeaddr.swipemenulistview.SwipeMenuListView;

import java.util.List;

public class HomeSearchAddressPage extends BasePage {
    /**
     * Log tag for DMLog, used when a POI search starts.
     */
    private static final String TAG = HomeSearchAddressPage.class.getSimpleName();
    private CustomActionBar mActionBar;

    //搜索关键词
    private EditText mKeywordET;
    //清除关键词按钮
    private ImageView mClearIV;

    /**
     * Results list; mEmptyView is attached to it in initSearchLayout.
     */
    private JazzyListView mAddressLV;
    //空视图
    private View mEmptyView;

    //搜索结果区
    private View mSearchLayout;
    /**
     * Holds the current keyword and its POI list; set again on every search, result or error.
     */
    private SearchAddressAdapter mAddressAdapter;
    //在地图中查找按钮
    private TextView mFindInMapTV;
    //进入的方式，传给地图页
    private int mEnterType;

    //历史浏览区
    private SearchAddressHistoryView mHistoryLayout;
    /**
     * search reads this adapter's count to decide whether the history area comes back when the
     * keyword is cleared.
     */
    private SearchAddressHistoryAdapter mHistoryAdapter;

    //外界传入的，需要立即搜索的关键词
    private String mSearchKey;

    //当前选中的poi
    private GoogleMapPoi mPoiItem;

    //当前选中的历史项
    private AddrHistory mAddrHistory;

    public HomeSearchAddressPage(Context context) {
        super(context);
    }

    /**
     * 初始化历史记录部分的布局
     */
    private void initHistoryLayout() {
        mHistoryAdapter = new SearchAddressHistoryAdapter(getContext());

        SwipeMenuListView listView = mHistoryLayout.getHistoryListView();
        listView.setAdapter(mHistoryAdapter);

        mHistoryLayout.setOnClearClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除所有历史记录
                AddrHistoryCache.clearHistories();
                // The adapter is emptied along with the cache so the list matches storage.
                mHistoryAdapter.setHistories(null);
                mHistoryLayout.setVisibility(View.GONE);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A history tap clears mPoiItem so the success callback takes the history branch;
                // POI wins whenever both fields are set.
                mAddrHistory = (AddrHistory) mHistoryAdapter.getItem(position);
                mPoiItem = null;
                loadBusiness(mAddrHistory.getLatitude(), mAddrHistory.getLongitude());
                // The entry is touched as soon as the load starts, whatever the load's outcome.
                AddrHistoryCache.touchHistory(mAddrHistory);
            }
        });

        listView.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void createMenu(SwipeMenu menu) {

                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getContext());

                // Two-colour gradient running from top-left to bottom-right behind the delete
                // item.
                deleteItem.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                        new int[]{0xFFFF8A00, 0xFFFF680A}));

                // 120 dp is converted to pixels for the screen density, so the item has the same
                // physical width on every device.
                deleteItem.setWidth((int) DensityUtil2.dpToPx(getContext(), 120.0F));

                deleteItem.setTitle(getString(R.string.delete));

                deleteItem.setTitleSize(18);

                deleteItem.setTitleColor(0xFFFFFFFF);
                // This is the only item added, so it always has index 0 in the click listener
                // below.
                menu.addMenuItem(deleteItem);
            }
        });

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the delete item created in createMenu.
                switch (index) {
                    case 0:
                        AddrHistory addrHistory = (AddrHistory) mHistoryAdapter.getItem(position);
                        // Removed from both the persistent cache and the adapter so the visible
                        // list and storage agree.
                        AddrHistoryCache.deleteHistory(addrHistory);
                        mHistoryAdapter.removeHistory(addrHistory);

                        // Deleting the last entry hides the area, matching what clearing all does.
                        if (mHistoryAdapter.getCount() == 0) {
                            mHistoryLayout.setVisibility(View.GONE);
                        }
                        break;
                }

                return true;
            }
        });

        listView.setSwipeDirection(1);

        //读取历史记录
        List<AddrHistory> histories = AddrHistoryCache.getHistories();
        mHistoryAdapter.setHistories(histories);

        // A null or empty list leaves the history area hidden.
        if (histories != null && !histories.isEmpty()) {
            mHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            mHistoryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化输入框
     */
    private void initKeywordET() {
        mKeywordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty; for example "  " becomes ""
                // and search restores history.
                String content = s.toString().trim();

                String left = getContext().getString(R.string.home_address_map_search);
                // For example, typing "park" sets the label to the map-search string followed by "
                // park".
                mFindInMapTV.setText(left + " " + content);

                // Every edit hides the empty view so an earlier error doesn't linger; onPoiError
                // shows it again.
                mEmptyView.setVisibility(View.GONE);

                //输入关键词，开始搜索
                search(content);
            }
        });
    }

    /**
     * 初始化搜索结果区
     */
    private void initSearchLayout() {
        mAddressAdapter = new SearchAddressAdapter(getContext());

        mAddressLV.setAdapter(mAddressAdapter);

        // The list also toggles this view as its adapter's contents change, which is why
        // afterTextChanged and onPoiError set its visibility by hand as well.
        mAddressLV.setEmptyView(mEmptyView);

        //先不显示空视图
        mEmptyView.setVisibility(View.GONE);

        mAddressLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoogleMapPoi item = (GoogleMapPoi) mAddressAdapter.getItem(position);
                // The POI is saved to history when tapped, before the business load succeeds or
                // fails.
                AddrHistoryCache.saveHistory(item.getAddress(), item.getCity(),
                        item.getLatitude(), item.getLongitude(), item.getPlaceId(), item.getName(),
                        item.getProvince(), item.getDistrict());

                //选中了某个poi
                mPoiItem = item;
                loadBusiness(mPoiItem.getLatitude(), mPoiItem.getLongitude());

                // Analytics event recorded for each POI choice.
                ThrdStatisticsAPI.onEvent(getContext(), "choose_address_poi_switch");
            }
        });
    }

    /**
     * 加载对应位置的商家，并设置为当前地址
     * @param latitude 纬度
     * @param longitude 经度
     */
    private void loadBusiness(double latitude, double longitude) {
        // Both loader callbacks dismiss this dialog.
        showLoadingDialog();

        // Wraps the chosen coordinates as the store location sent to the loader.
        BusinessLocation storeLoc = new BusinessLocation(latitude, longitude);
        StoreBusinessLoader.getInstance().loadWithLocations(storeLoc, new BusinessLocation(true),
                new StoreBusinessLoader.StoreBusinessCallback() {
                    @Override
                    public void onSuccess(StoreBusinessResp businessResp) {
                        dismissLoadingDialog();

                        //设为当前选中的地址
                        if (businessResp != null) {
                            AddrBean bean;
                            // The selection field used is cleared so a later load can't reuse it;
                            // on a null response or an error, both fields keep their values.
                            if (mPoiItem != null) {
                                bean = new AddrBean(mPoiItem);
                                mPoiItem = null;
                            } else if (mAddrHistory != null) {
                                bean = new AddrBean(mAddrHistory);
                                mAddrHistory = null;
                            } else {
                                // Reached when neither field is set: a toast is shown, nothing is
                                // saved and the page stays open.
                                showAlertToast(getContext().getString(R.string.home_address_invalid_address));
                                return;
                            }

                            // The bean goes to the address cache, then the page leaves with
                            // popFlow.
                            AddressCache.getInstance().saveAddrAndNotify(bean, 1);
                            popFlow(null);
                        } else {
                            // A null response is treated as a failed load and the page stays open.
                            showAlertToast(getContext().getString(R.string.home_address_load_business_failed));
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        dismissLoadingDialog();
                        // The loader's error message is shown as it was received.
                        showAlertToast(errMsg);
                    }
                });
    }

    /**
     * 搜索关键词
     */
    private void search(String content) {
        // Empty input clears the adapter and swaps back to the history area when it has entries. Non-empty input hides
        // history and shows the results area before the query starts.
        if (TextUtils.isEmpty(content)) {
            // The empty keyword is stored with a null list, so no stale results remain.
            mAddressAdapter.setSearchResults(content, null);
            mSearchLayout.setVisibility(View.GONE);
            mHistoryLayout.setVisibility(mHistoryAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        } else {
            mSearchLayout.setVisibility(View.VISIBLE);
            mHistoryLayout.setVisibility(View.GONE);
            searchPoi(content);
        }
    }

    /**
     * 搜索poi
     */
    private void searchPoi(final String keyword) {
        DMLog.i(TAG, "searchPoi:" + keyword);

        // An empty keyword starts no request.
        if (!TextUtils.isEmpty(keyword)) {
            LocationSearchManager.getInstance().searchPoiByKeyword(keyword, new LocationSearchManager.PoiSearchCallback() {
                @Override
                public void onPoisFound(List<GoogleMapPoi> dataList) {
                    // The search is asynchronous. If the box no longer holds this keyword when
                    // results arrive, the results are dropped so an outdated or empty keyword
                    // never shows a stale list.
                    if (keyword.equals(mKeywordET.getText().toString().trim())) {
                        mAddressAdapter.setSearchResults(keyword, dataList);
                    } else if (TextUtils.isEmpty(mKeywordET.getText())) {
                        mAddressAdapter.setSearchResults(keyword, null);
                    }
                }

                @Override
                public void onPoiError(String errorMsg, int errorCode) {
                    // Any error empties the list and shows the empty view, even if the keyword in
                    // the box has since changed.
                    mAddressAdapter.setSearchResults(keyword, null);
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 显示键盘
     */
    private void showSoftkeyBoard() {
        // The Handler is bound to the calling thread's looper, so focus and keyboard happen 100 ms
        // later on that thread, not immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mKeywordET.requestFocus();
                // Called with true here and with false in onPageWillBeHidden, so each showing of
                // the page pairs a show with a hide.
                AndroidUtil.isShowKeyboard(getContext(), mKeywordET, true);
            }
        }, 100);
    }

    /**
     * 取消搜索
     */
    public void cancelSearch() {
        // Same effect as the action bar's back button.
        backward();
    }

    /**
     * 清除搜索关键词
     */
    public void clearInput() {
        // setText fires afterTextChanged, which runs search with an empty keyword and brings back
        // the history area if it has entries.
        mKeywordET.setText("");
    }

    /**
     * 在地图中搜索
     */
    public void findInMap() {
        forward("app://HomeMapPage?mEnterType=" + mEnterType, getPageCallback());
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        // Keyboard is raised only after the page has been shown.
        showSoftkeyBoard();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();

        if (!TextUtils.isEmpty(mSearchKey)) {
            // If the watcher is registered by now, this setText starts a search for the key; the
            // cursor is then moved to the end.
            mKeywordET.setText(mSearchKey);
            mKeywordET.setSelection(mSearchKey.length());
        }

        //键盘显示搜索按钮
        mKeywordET.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mKeywordET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the IME search action or a hardware Enter; event is null for plain IME
                // actions, so it is checked before use.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //搜索
                    String content = mKeywordET.getText().toString().trim();
                    // Runs search again for the text already searched by the watcher; empty text
                    // is ignored.
                    if (!TextUtils.isEmpty(content)) {
                        search(content);
                    }
                }
                // Returns true for every action, so the editor consumes all of them, including
                // ones not handled here.
                return true;
            }
        });

        mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                backward();
            }
        });

        // The menu title does the same as the back arrow.
        mActionBar.setMenuTitleListener(new CustomActionBar.MenuTitleListener() {
            @Override
            public void clickMenuTitle() {
                backward();
            }
        });
    }

    @Override
    public void onPageWillBeHidden() {
        super.onPageWillBeHidden();

        // Hides the keyboard before the page leaves the screen.
        AndroidUtil.isShowKeyboard(getContext(), mKeywordET, false);
    }

    @Override
    public void onPageWillForwardToMe() {
        super.onPageWillForwardToMe();
        // Each forward to this page rebuilds the history adapter and listeners and reloads entries
        // from the cache.
        initHistoryLayout();
    }

    @Override
    public void onXMLViewLoaded() {
        super.onXMLViewLoaded();
        // Must come before initKeywordET: the watcher's search path uses mAddressAdapter and
        // mEmptyView, which this call sets up.
        initSearchLayout();
        initKeywordET();
    }
}

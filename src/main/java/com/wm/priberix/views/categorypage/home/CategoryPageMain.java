/*
 * Category and keyword search page that builds a GoodsSearchParam, posts it and shows the returned
 * wares in a paged ListView with a banner header and a load-more footer. Callers pick a source
 * with loadNewMenu (category menus, single-result endpoint through refreshWareList and
 * requestWareList) or onSearchKeywords (multi-store endpoint through requestSearchWareList),
 * usually after setStoreIdAndVenderId, setNavigator and setDmMagicScrollView. Each response fills
 * wareListData, which the adapter shares, and updates pageNum, totalPages and mTotalCount, the
 * brand and category filter layouts, the brand ad block and the empty view. The scroll listener
 * reads that same paging state to call loadMoreWareList, to update the page indicator and to show
 * the go-top button. Sort bar taps open a rebuilt popup whose choices change searchParam and
 * restart the list from page one.
 */
package com.wm.priberix.views.categorypage.home;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.facebook.point.FacebookPointManager;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.LoadController;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.gabridge.page.XMLView;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.animation.GrowAnimation;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.garouter.view.DMMagicScrollView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.BrandFollowVo;
import com.wm.priberix.business.dto.CategoryActivity;
import com.wm.priberix.business.dto.CategoryListTagBean;
import com.wm.priberix.business.dto.Classify2;
import com.wm.priberix.business.dto.Classify3;
import com.wm.priberix.business.dto.PageInfo;
import com.wm.priberix.business.dto.Property;
import com.wm.priberix.business.dto.SearchableBusiness;
import com.wm.priberix.business.dto.SearchableBusinessBean;
import com.wm.priberix.business.dto.WareDetailSummary;
import com.wm.priberix.business.dto.WareRecommendBean;
import com.wm.priberix.business.dto.WareSearchResult;
import com.wm.priberix.business.dto.WareSearchYtmData;
import com.wm.priberix.business.dto.WareSearchYtmResult;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreMappingInfo;
import com.wm.priberix.business.http.param.CategoryStoresParam;
import com.wm.priberix.business.http.param.GoodsSearchParam;
import com.wm.priberix.business.tracking.ListTracker;
import com.wm.priberix.business.tracking.SearchTracker;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.DensityUtil2;
import com.wm.priberix.pages.category.CategoryTagCallback;
import com.wm.priberix.pages.category.DMWareSearchPage;
import com.wm.priberix.pages.category.adapter.WareListAdapter;
import com.wm.priberix.pages.home.storeaddr.util.SearchWordManager;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.home.view.CateStoreTabView;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.categorypage.search.CategoryFilterAdapter;
import com.wm.priberix.views.categorypage.search.EmptyAdapter;
import com.wm.priberix.views.categorypage.search.SearchFilterPromotionView;
import com.wm.priberix.views.categorypage.waredetail.BrandFollowButtonView;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.dialog.CouponDialog;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类主页
 *
 */
public class CategoryPageMain extends XMLView {

    private static final String TAG = CategoryPageMain.class.getSimpleName();
    /**
     * Read from the "pageType" XML attribute in the constructor and never changed afterwards;
     * PAGETYPE_SEARCH turns on the search branches and search tracking, PAGETYPE_MAIN turns on
     * list tracking, and PAGETYPE_NEARBY suppresses the footprint button.
     */
    private int pageType;
    public static final int PAGETYPE_MAIN = 1;
    public static final int PAGETYPE_SEARCH = 2;
    public static final int PAGETYPE_NEARBY = 3;
    public static final int PAGETYPE_OFFLINE = 4;
    public static final int PAGETYPE_ADD = 5;

    /**
     * Animator states; in the code shown only ANIMATOR_STATUS_UP is ever assigned to
     * animatorStatus, in onScroll while the first list row is on screen.
     */
    private static final int ANIMATOR_STATUS_DOWN = 100;
    private static final int ANIMATOR_STATUS_UP = -100;
    private static final int ANIMATOR_STATUS_DOING = 0;

    /**
     * Values for the local scrollDirection in onScroll: UP when the content moves up (first
     * visible item grows or the first child's screen y drops), DOWN for the reverse, NONE when
     * neither changed.
     */
    private static final int SCROLL_DIRECTION_DOWN = 100;
    private static final int SCROLL_DIRECTION_UP = -100;
    private static final int SCROLL_DIRECTION_NONE = 0;

    /**
     * Views of the last clicked item, stored in the item click listener for a transition on the
     * next page; both stay null until an item with resultType 1 is clicked.
     */
    public View priceView;
    public View titleView;
    View mPageInfoLayout;
    TextView mCurrentPageTv;
    TextView mTotalPageTv;
    /**
     * Filled by initSearchBusinessInfo only when SearchWordManager holds a search bean and a
     * non-empty business list; otherwise it keeps its previous value.
     */
    private EmptyAdapter mSearchChooseSpinnerAdapter;
    private List<com.wm.priberix.business.dto.SearchableBusiness> mSearchBusinessInfo;
    private int mSearchChooseIndex;
    private OnWareEmptyAction mOnWareEmptyAction;
    private EmptyView mEmptyView;

    /**
     * Target store and vendor for requests, set through setStoreIdAndVenderId; both request
     * methods overwrite them with "0" in the all-business case, or with the current store's ids
     * when they are empty or "0".
     */
    private String mStoreId;
    private String mVenderId;
    private int mBusinessCode;
    /**
     * When this equals 2, both request methods skip the all-business list, and requestWareList
     * also sends only the single mStoreId/mVenderId entry.
     */
    private int isMultySearchType;
    private int pos;
    private int src;

    private ObjectAnimator transAnimDown;
    private ObjectAnimator transAnimUp;

    private int animatorStatus;

    /**
     * Handle of the request in flight; refreshWareList and onSearchKeywords cancel it before
     * sending a new one, so a late response from an older query does not mix into the cleared
     * list.
     */
    private LoadController mWareListLoadController;
    /**
     * Last multi-store response; selectedPosition indexes its data list, and the scroll listener,
     * search tracking and the store-tab switch read the current entry from it.
     */
    private WareSearchYtmData wareSearchYtmData;

    private SearchFilterPromotionView mFilterPromotion;
    /**
     * Height of the banner header: 0 until showBanner sets 80dp; layoutWareList and
     * setRightLayoutParams use it as the list's top offset when the magic scroll rate is 1.
     */
    private int bannerHeight = 0;

    private NetImageView loadingGifView;

    private float lastListTouchY = -999;

    /**
     * One-based page of the next or latest request: reset to 1 on every refresh, raised by
     * loadMoreWareList, and lowered again when a load-more request in requestWareList fails.
     */
    private int pageNum = 1;
    // 具体搜索结果
    private WareSearchResult wareSearchResult;

    /**
     * Backing list given to WareListAdapter at construction; responses clear and append to this
     * same instance rather than replacing it, so the adapter keeps seeing the current wares.
     */
    private List<WareDetailSummary> wareListData = new ArrayList<>();
    private TextView mNomoreItems;

    private WareListAdapter mWareListAdapter;

    /**
     * Set before each post and cleared in onSuccess and onError; both scroll triggers skip
     * loadMoreWareList while it is true, so one page is fetched at a time.
     */
    private boolean isLoading = false;

    private CategoryFilterAdapter mFilterSpinnerAdapter;

    private View flContent;
    private GANavigator navigator;
    private NetImageView ivBanner;
    private ListView rwWareList;
    private ImageView storeIv;
    private View magicMoveImage;

    /**
     * Total ware count from the last pageInfo; compared with wareListData.size() to decide whether
     * more pages exist.
     */
    private int mTotalCount = 0;
    /**
     * visibleLastIndex is the adapter position of the last visible row, headers included;
     * oldFirstVisibleItem starts at -1 so the first scroll event counts as a change of first item.
     */
    private int visibleItemCount;
    private int visibleLastIndex = 0;
    private int oldFirstVisibleItem = -1;
    /**
     * lastScrollY holds the last value of getFirstViewScrollY so the direction logic in onScroll
     * runs only when the list actually moved; lastRecordPage avoids resetting the page indicator
     * text to the same number.
     */
    private int lastScrollY;
    private int lastRecordPage;
    // 锚滑动的方向
    private int mTouchY;
    /**
     * Minus the brand ad layout height when a brand ad is shown, else 0; onScroll keeps
     * mLastTranslationY only when scrolling up or while the first child's top is at or below this
     * value.
     */
    private float mBlockTranslationY;
    private int mLastTranslationY;

    private DMWareSearchPage wareSearchPage;

    /**
     * Rebuilt by every initFilterSpinnerPopWindow call, so listeners always see the list and
     * selected code of the latest sort bar tap.
     */
    private PopupWindow mFilterSpinerPopup = null;

    private View ivScrollTop;
    private View ivEnterSearchFeedbackPage;

    private CategorySortBar sortBar;

    private AutoFilterLayout filterBrandLayout;
    private AutoFilterLayout filterCategoryLayout;

    private View filterRootLayout;

    /**
     * Popup sources: filterSortList holds the four fixed sort entries from initFilterData;
     * filterBrandList is rebuilt by getBrandKVData with an "all brands" entry first, so its
     * positions are one higher than the matching filterBrandKVData indexes.
     */
    private List<CategoryFilterView.CategoryItem> filterSortList = new ArrayList<>();
    private List<CategoryFilterView.CategoryItem> filterBrandList = new ArrayList<>();
    private List<CategoryFilterView.CategoryItem> filterCategoryList = new ArrayList<>();

    /**
     * Positions last chosen in the sort and brand popups; passed to sortBar.updateSortBarDrawable
     * so the bar shows the current choice, and reset to 0 on a store tab switch.
     */
    private int filterSortIndex = 0;
    private int filterBrandIndex = 0;
    private int filterCategoryIndex = 0;

    private List<AutoFilterLayout.KeyValue2> filterBrandKVData = new ArrayList<>();

    /**
     * Key of the brand chosen in the brand popup; given to the popup as its selected code, so
     * tapping the same brand again does nothing.
     */
    private String recordChooseBrandId = "";

    private BrandFollowButtonView btFollow;
    private TextView tvBrandFans;
    private NetImageView mBrandAdLogo;
    private TextView mBrandName;
    private NetImageView mBrandAdImg;
    private String brandHouseId;
    private View mBrandAdLayout;

    /**
     * Tracking values: mCountFilter and mCountSearchSource are rewritten by each request with the
     * cause of that request ("sort", "brand", "category", "page"), the rest come from
     * setCountParams.
     */
    private String mCountFilter = "";
    private String mCountSearchSource = "";
    private String mCountScene = "";
    private int mCountcurBussiness = -1;
    private int mCountFloor = -1;
    private String mCountType = "";
    private int mCountPosition = -1;

    /**
     * Set by onSearchKeywords from its categoryId argument; on the first successful refresh in
     * search mode the matching filter item is selected once and needSecondRequest is cleared,
     * which triggers a second request filtered by it.
     */
    private String selectedBrandId;
    private boolean needSecondRequest;

    /**
     * Text the user typed, sent with search page views unless mCountType is empty or "history".
     */
    private String mUserInputKeyword;

    int selectedTabIndex = 4;
    private CateStoreTabView mCateStoreTabView;
    /**
     * Store mapping type copied from the current store in initData; 0 means one store, any other
     * value enables the two-store tab handling.
     */
    private int mappingType = 0; //0 代表单门店
    /**
     * Selected store tab, 1 or 2; requestWareList and the tab count logic map 1 to
     * storeMappingList entry 0 and 2 to entry 1.
     */
    private int mCurrentTab = 1;
    /**
     * Index into wareSearchYtmData.data of the store whose wares are shown; set from the entry
     * flagged defaultChosed in each multi-store response and toggled between 0 and 1 on a tab
     * switch.
     */
    private int selectedPosition = 0;

    private AutoFilterLayout.OnItemSelectListener mOnBrandLayoutSelected;
    private AutoFilterLayout.OnItemSelectListener mOnCategoryLayoutSelected;

    /**
     * Code-only constructor; with null attributes pageType falls back to PAGETYPE_MAIN.
     */
    public CategoryPageMain(Context context) {
        this(context, null);
    }

    /**
     * Acts like a user tap on a filter item: calls the listener with count flag "1" (which
     * triggers a refresh in the brand listener), then marks the key as selected and redraws the
     * item states. A null item, such as a key or label that findItemBy* did not find, does
     * nothing.
     */
    private void actionRecommendSelected(AutoFilterLayout filterLayout, AutoFilterLayout.OnItemSelectListener listener, AutoFilterLayout.KeyValue2 selected) {
        if (selected != null) {
            listener.onItemSelected(selected,  "1");
            filterLayout.setKeySelected(selected.getKey());
            filterLayout.refreshItemStates();
        }
    }

    /**
     * Recomputes paging from the selected multi-store entry with a ceiling division: mTotalCount
     * 45 and pageSize 20 give 45/20 = 2 plus 1 for the remainder, so totalPages is 3; then updates
     * the result count and the load-more footer.
     */
    private void calcNewPages() {
        if (wareSearchYtmData != null && (wareSearchYtmData.data.get(selectedPosition).pageInfo != null)) {
            int pageSize = wareSearchYtmData.data.get(selectedPosition).pageInfo.pageSize;
            pageNum = wareSearchYtmData.data.get(selectedPosition).pageInfo.pageNum;
            totalPages = mTotalCount / pageSize + ((mTotalCount % pageSize == 0) ? 0 : 1);
            showGoodsSearchQuantity(mTotalCount);
            updateLoadingStatus();
        }
    }

    /**
     * Same ceiling page count as calcNewPages but from the single-result response; mTotalCount 40
     * with pageSize 20 gives exactly 2 pages, since the remainder is 0.
     */
    private void calcPages() {
        if (wareSearchResult != null && wareSearchResult.pageInfo != null) {
            PageInfo pageInfo = wareSearchResult.pageInfo;
            int pageSize = pageInfo.pageSize;
            pageNum = pageInfo.pageNum;
            totalPages = mTotalCount / pageSize + ((mTotalCount % pageSize == 0) ? 0 : 1);
            showGoodsSearchQuantity(mTotalCount);
            updateLoadingStatus();
        }
    }

    /**
     * Builds one store parameter per searchable business in SearchWordManager, each with the
     * bean's vendor and store id and that business's code and name; returns an empty list when no
     * bean is held.
     */
    private List<CategoryStoresParam> getCurrentBusinessesInfoList() {
        SearchWordManager manager = SearchWordManager.getInstance();
        SearchableBusinessBean business = manager.searchBean;
        List<CategoryStoresParam> list = new ArrayList<>();
        if (business != null) {
            for (int i = 0; i < business.searchBusiness.size(); i++) {
                SearchableBusiness bus = business.searchBusiness.get(i);
                list.add(new CategoryStoresParam(business.venderId, business.storeId, bus.businessCode, "", bus.businessName));
            }
        }
        return list;
    }

    /**
     * Scroll offset within the first visible child: minus its top plus the list's top padding,
     * e.g. top -30 and padding 10 give 20; 0 when the list has no children. onScroll compares it
     * with lastScrollY to see whether the list moved.
     */
    private int getFirstViewScrollY() {
        View v = rwWareList.getChildAt(0);
        if (v == null) {
            return 0;
        }
        return -(v.getTop() + rwWareList.getPaddingTop());
    }

    /**
     * Page type code used in tracking and cart calls: "5" when a keyword is set, "2" otherwise.
     */
    private String getPageTypeString() {
        return TextUtils.isEmpty(searchParam.keyword) ? "2" : "5";
    }

    /**
     * Only for mapped (two-store) setups, registers the tab switch handler; single-store pages
     * never get a switch callback.
     */
    private void initData() {
        mappingType = StoreManager.getInstance().currentStore.mappingType;
        if (mappingType != 0) {
            mCateStoreTabView.setSwitchStoreCallback(new CateStoreTabView.SwitchStoreListener() {
                @Override
                public void onTabSelected(int index) {
                    // Toggles between entries 0 and 1 of the last multi-store response, then
                    // clears sort, brand and search filters so the other store is queried from
                    // page one. The store ids are read from wareSearchYtmData at the new position,
                    // so a response must have arrived before a switch.
                    selectedPosition = selectedPosition == 0 ? 1 : 0;
                    pageNum = 1;
                    mCurrentTab = index;
                    mCateStoreTabView.selectTab(mCurrentTab);
                    mCateStoreTabView.setBubbleBg(mCurrentTab);
                    filterSortIndex = 0;
                    filterBrandIndex = 0;
                    recordChooseBrandId = "";
                    setSortBar();
                    resetSearchParam();
                    filterBrandLayout.reset();
                    filterBrandKVData.clear();
                    setStoreIdAndVenderId(wareSearchYtmData.data.get(selectedPosition).store.erpStoreId,
                        wareSearchYtmData.data.get(selectedPosition).store.venderId, mBusinessCode, isMultySearchType, pos,
                        src);
                    requestWareList(true, "", "");
                }
            });
        }
    }

    /**
     * Sort entry ids "0" to "3" equal their list positions; the popup click handler maps those
     * positions to sortKey and sortRule, and the id matches the selected code "" + filterSortIndex
     * passed by onSortChooseClick.
     */
    private void initFilterData() {
        filterSortList.add(new CategoryFilterView.CategoryItem("0",
            getResources().getString(R.string.filter_sort_recommend)));
        filterSortList.add(new CategoryFilterView.CategoryItem("1",
            getResources().getString(R.string.sort_category_price_low)));
        filterSortList.add(new CategoryFilterView.CategoryItem("2",
            getResources().getString(R.string.sort_category_price_high)));
        filterSortList.add(
            new CategoryFilterView.CategoryItem("3", getResources().getString(R.string.sort_category_sales)));
    }

    /**
     * Builds a fresh adapter, list and full-screen popup for the given entries each time;
     * selectedCode is compared with item ids, so tapping the current choice returns early without
     * closing the popup or reloading.
     */
    private void initFilterSpinnerPopWindow(final List<CategoryFilterView.CategoryItem> list, final String selectedCode) {
        mFilterSpinnerAdapter =
            new CategoryFilterAdapter(getContext(), list, sortBar.getSelectedTabIndex());
        mFilterSpinnerAdapter.setSelectedCode(selectedCode);

        View spinnerLayout = View.inflate(getContext(), R.layout.page_category_main_filter_popup_list, null);
        ListView listView = (ListView)spinnerLayout.findViewById(R.id.main_filter_popup_list);
        listView.setAdapter(mFilterSpinnerAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryFilterView.CategoryItem item = list.get(position);
                if (item == null || item.id.equals(selectedCode)) {
                    return;
                }
                mFilterSpinerPopup.dismiss();
                // Sort tab: position 0 sets sortKey 0 / rule 0, 1 sets key 1 / rule 1 (price low
                // first), 2 sets key 1 / rule 2 (price high first) and 3 sets key 3 / rule 2
                // (sales); each relayouts and reloads from page one.
                if (sortBar.getSelectedTabIndex() == CategorySortBar.INDEX_CHOOSE) {
                    filterSortIndex = position;
                    sortBar.setSortIndex(filterSortIndex);
                    if (position == 0) {
                        sortBar.setSelectChoose(item.name);
                        searchParam.sortKey = 0;
                        searchParam.sortRule = 0;
                        layoutWareList();
                        refreshWareList("sort", "");
                        DMLog.i("franksight", "推荐排序");
                    } else {
                        sortBar.setSelectChoose(item.name);
                        if (position == 1) {
                            ThrdStatisticsAPI.onEvent(getContext(), "third_category_price");
                            searchParam.sortKey = 1;
                            searchParam.sortRule = 1;
                            layoutWareList();
                            refreshWareList("sort", "");
                            DMLog.i("franksight", "价格排序 低到高");
                        } else if (position == 2) {
                            ThrdStatisticsAPI.onEvent(getContext(), "third_category_price");
                            searchParam.sortKey = 1;
                            searchParam.sortRule = 2;
                            layoutWareList();
                            refreshWareList("sort", "");
                            DMLog.i("franksight", "价格排序 高到低");
                        } else if (position == 3) {
                            ThrdStatisticsAPI.onEvent(getContext(), "third_category_hotsale");
                            searchParam.sortKey = 3;
                            searchParam.sortRule = 2;
                            layoutWareList();
                            refreshWareList("sort", "");
                            DMLog.i("franksight", "销量排序");
                        }
                    }
                } else if (sortBar.getSelectedTabIndex() == CategorySortBar.INDEX_BRAND) {
                    filterBrandIndex = position;
                    String brandDisplay = null;
                    if (filterBrandIndex == 0) { //全部品牌
                        searchParam.brandId = null;
                        brandDisplay = getResources().getString(R.string.sort_bar_all_brand);
                        refreshWareList("brand", "2");
                    } else { //选择品牌
                        AutoFilterLayout.KeyValue2 itemData = filterBrandKVData.get(filterBrandIndex - 1);
                        recordChooseBrandId = itemData.key;
                        if (itemData == null) {
                            return;
                        }
                        if (pageType == PAGETYPE_SEARCH) {
                            ThrdStatisticsAPI.onEvent(getContext(), "search_result_brand");
                        } else {
                            ThrdStatisticsAPI.onEvent(getContext(), "ware_list_brand_switch");
                        }

                        if (filterBrandLayout.allKey.equals(itemData.getKey())) {
                            searchParam.brandId = null;
                            brandDisplay = getContext().getString(R.string.filter_brand_all_hint);
                        } else {
                            // When the brand entries were built from the third-category list,
                            // picking one in search mode leaves brandId null and only changes the
                            // shown label before the reload.
                            if (pageType == PAGETYPE_SEARCH && thirdPropertyFirst) {
                                searchParam.brandId = null;
                            } else {
                                searchParam.brandId = itemData.getKey();
                            }
                            brandDisplay = itemData.getValue();
                        }
                        refreshWareList("brand", "2");
                    }
                    sortBar.setSelectedBrand(brandDisplay);
                    DMLog.i("franksight", "listView.setOnItemClickListener:" + "【brandId=" + searchParam.brandId + "】");
                }
                // The popup was dismissed above, so isShowing is false here and the bar is redrawn
                // without the open state.
                sortBar.updateSortBarDrawable(filterSortIndex, filterBrandIndex, sortBar.getSelectedTabIndex(),
                    mFilterSpinerPopup.isShowing());
                DMLog.i("franksight", "當前点击的是：" + item.id);
            }

        });
        // The popup fills the screen, so a tap on the layout outside the list closes it without a
        // choice.
        spinnerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mFilterSpinerPopup.dismiss();
            }
        });
        // Focusable full-screen popup; a background drawable is set together with outside touch so
        // touches outside can dismiss it.
        mFilterSpinerPopup = new PopupWindow(spinnerLayout, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, true);
        mFilterSpinerPopup.setOutsideTouchable(true);
        mFilterSpinerPopup.setBackgroundDrawable(new BitmapDrawable());
        // Any dismissal, by choice, outside tap or back key, redraws the sort bar in its closed
        // state.
        mFilterSpinerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                DMLog.i("franksight", "OnDismissListener isShowing=" + mFilterSpinerPopup.isShowing());
                sortBar.updateSortBarDrawable(filterSortIndex, filterBrandIndex, sortBar.getSelectedTabIndex(), false);
            }
        });
    }

    /**
     * Copies the searchable business list only when both the bean and a non-empty list exist, so
     * an empty list never replaces an earlier one.
     */
    private void initSearchBusinessInfo() {
        if (SearchWordManager.getInstance().searchBean != null && SearchWordManager.getInstance().businesses != null) {
            if (!SearchWordManager.getInstance().businesses.isEmpty()) {
                mSearchBusinessInfo = SearchWordManager.getInstance().businesses;
            }
        }
    }

    /**
     * Run from the constructor: the list, adapter and listeners come first, then the store tab
     * handler, sort bar, filter layouts and empty view retry, and finally the fixed sort entries
     * that the first sort popup will use.
     */
    private void initView() {
        flContent = findViewById(R.id.fl_content);
        rwWareList = (ListView)findViewById(R.id.rwWareList);
        setupWareListView();
        initData();
        setSortBar();
        setFilterLayout();
        setNoDataLayout();
        ivEnterSearchFeedbackPage.setVisibility(View.GONE);

        initFilterData();
    }

    /**
     * Opens ware detail with a transition: the image, corner tags, title and price display are
     * URL-escaped into the route, price is the promotion unit price or 0 when there is no
     * promotion, and the page type is "5" with a keyword and "2" otherwise. Click tracking is sent
     * before navigating.
     */
    private void jumpPage(WareDetailSummary item, int postion) {
        String searchText = "";
        String pageType = "2";
        if (!TextUtils.isEmpty(searchParam.keyword)) {
            searchText = searchParam.keyword; //搜索框里面的文字
            pageType = "5";
        }
        submitSearchClickStatistics(item.sku, "1", String.valueOf(postion));
        submitCategoryClickStatistics(item.sku, "1", String.valueOf(postion), item.storeId, item.venderId);
        long sellPrice = 0;
        if (item.promotionWareVO != null) {
            sellPrice = item.promotionWareVO.unitProPrice;
        }
        navigator.forward("app://DMWareDetailPage?@animate=magicmove&sku=" + item.sku + "&magicImageUrl="
            + UrlEncoder.escape(item.wareImg) + "&magicTagUrls="
            + UrlEncoder.escape(StringUtil.list2String(item.cornerMarkImgList, ",")) + "&title="
            + UrlEncoder.escape(item.wareName) + "&price=" + sellPrice + "&stPageName=" + UrlEncoder.escape(searchText)
            + "&stPageType=" + pageType + "&pageStoreId=" + item.storeId + "&pageVenderId=" + item.venderId + "&priceDisplay=" + (item.priceDisplay == null ? "" : UrlEncoder.escape(item.priceDisplay)));
    }

    /**
     * Advances to the next page and requests it through requestWareList; past the end it clamps
     * back, e.g. totalPages 3 and pageNum 3 become 4, which exceeds 3, so pageNum returns to 3 and
     * nothing is sent.
     */
    private void loadMoreWareList() {
        pageNum += 1;
        updateLoadingStatus();
        if (pageNum <= totalPages) {
            requestWareList(false, "page", mCountSearchSource);
        } else {
            pageNum = totalPages;
        }
    }

    /**
     * On API 24 and up the popup height is set to the space below the anchor, e.g. screen height
     * 1920 minus anchor bottom 400 gives 1520 pixels; older versions use the default drop-down
     * sizing.
     */
    private void myShowAsDropDown(PopupWindow pw, View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            pw.setHeight(h);
            pw.showAsDropDown(anchor);
        } else {
            pw.showAsDropDown(anchor);
        }
    }

    private void popupWindwShowing() {
        myShowAsDropDown(mFilterSpinerPopup, sortBar);
    }

    /**
     * Starts the list over: page 1, empty data, pending request cancelled, and -1 given to the
     * search page count while the new request runs.
     */
    private void refreshWareList(String countFilter, String countSearchSource) {
        pageNum = 1;
        wareListData.clear();
        mWareListAdapter.notifyDataSetChanged();
        if (mWareListLoadController != null) {
            mWareListLoadController.cancel();
        }
        showGoodsSearchQuantity(-1);
        requestWareList(true, countFilter, countSearchSource);
    }

    /**
     * Multi-store search request: 20 wares per page, the store list built from the business code
     * and mapping type, and a WareSearchYtmData reply in which each data entry is one store's
     * result.
     */
    private void requestSearchWareList(final boolean refresh, String countFilter,
        final String countSearchSource) {
        mCountFilter = countFilter;
        mCountSearchSource = countSearchSource;
        startTime = System.currentTimeMillis();
        searchParam.pageNum = String.valueOf(pageNum);
        searchParam.pageSize = "20";
        searchParam.businessCode = mBusinessCode;
        isLoading = true;

        searchParam.stores = new ArrayList<>();
        StoreInfo store = StoreManager.getInstance().currentStore;
        // Business code 0 outside type 2 means all searchable businesses, plus one extra entry
        // with store and vendor "0".
        if (mBusinessCode == 0 && isMultySearchType != 2) {
            searchParam.stores = getCurrentBusinessesInfoList();
            mStoreId = "0";
            mVenderId = "0";
            searchParam.stores.add(new CategoryStoresParam(mVenderId, mStoreId, mBusinessCode, "", ""));
        } else {
            // Empty or "0" ids fall back to the current store's ids, so a request never goes out
            // without a store.
            if (StringUtil.isEmpty(mStoreId) || StringUtil.isEmpty(mVenderId) || mStoreId.equalsIgnoreCase("0")
                || mVenderId.equalsIgnoreCase("0")) {
                mVenderId = store.venderId;
                mStoreId = store.storeId;
            }
            if (store.mappingType == 0) {
                searchParam.stores.add(new CategoryStoresParam(mVenderId, mStoreId, mBusinessCode, "", ""));
            } else {
                // Mapped stores send one entry per mapping, with a flag that is true when the
                // entry's slave shop is also the master shop.
                for (StoreMappingInfo mapping : store.storeMappingList) {
                    CategoryStoresParam item;
                    if (mapping.slaveShopId.equals(mapping.masterShopId)) {
                        item = new CategoryStoresParam(mapping.venderId, mapping.slaveShopId,
                            mBusinessCode, true);
                    } else {
                        item = new CategoryStoresParam(mapping.venderId, mapping.slaveShopId,
                            mBusinessCode, false);
                    }
                    searchParam.stores.add(item);
                }
            }
        }
        searchParam.from = pageType;
        searchParam.pos = pos;
        searchParam.src = src;

        mWareListLoadController = RequestManager.getInstance()
            .post(mStoreId, mVenderId, BusinessApi.WareSearch.multiSearchUrl, searchParam.toJsonString(),
                WareSearchYtmData.class, new RequestListener<WareSearchYtmData>() {

                    @Override
                    public void onLoading() {
                        // Only a refresh hides the footer and shows the loading state; a load-more
                        // keeps the current list visible.
                        if (refresh) {
                            rwWareList.findViewById(R.id.load_more_root_view).setVisibility(View.GONE);
                            setEmptyViewState(EmptyStatus.LOADING);
                        }
                    }

                    @Override
                    public void onSuccess(final WareSearchYtmData data) {
                        wareSearchYtmData = data;
                        isLoading = false;
                        // No data at all: the store tabs are hidden, empty-result tracking is
                        // sent, and a refresh shows the empty view.
                        if (data == null || (data.data == null || data.data.size() == 0)) {
                            mCateStoreTabView.setTabVisible(false);
                            submitCategoryPVStatistics("0", 0,
                                StoreManager.getInstance().getCurrentStoreId(),
                                StoreManager.getInstance().getCurrentVenderId());
                            submitSearchPVStatistics("0");
                            FacebookPointManager.getInstance().logSearchEvent(searchParam.keyword, false);
                            if (refresh) {
                                setEmptyViewState(EmptyStatus.EMPTY);
                            }
                            return;
                        }
                        // 驗證可不可以繼續往下走
                        String currentErpId = "";
                        // Single store: selectedPosition moves to the entry flagged defaultChosed,
                        // or stays at its previous value when none is flagged.
                        if (mappingType == 0) {
                            for (int i = 0; i < data.data.size(); i++) {
                                if (data.data.get(i).store.defaultChosed) {
                                    selectedPosition = i;
                                    break;
                                }
                            }
                        } else {
                            // Mapped stores: the flagged entry's ERP store id is looked up in
                            // storeMappingList, and its index chooses the tab, 0 giving tab 1 and
                            // any other index tab 2. If either lookup fails the response is
                            // dropped and the list is left as it was.
                            int findDefaultBusiness = -1;
                            for (int i = 0; i < data.data.size(); i++) {
                                if (data.data.get(i).store.defaultChosed) {
                                    currentErpId = data.data.get(i).store.erpStoreId;
                                    findDefaultBusiness = i;
                                    break;
                                }
                            }
                            if (findDefaultBusiness == -1) {
                                return;
                            }
                            selectedPosition = findDefaultBusiness;

                            List<StoreMappingInfo> storeMappingList =
                                    StoreManager.getInstance().currentStore.storeMappingList;
                            int index = -1;
                            if (storeMappingList != null && storeMappingList.size() > 0) {
                                for (int i = 0; i < storeMappingList.size(); i++) {
                                    if (storeMappingList.get(i).slaveShopId
                                            .equals(currentErpId)) {
                                        index = i;
                                        break;
                                    }
                                }
                            }
                            if (index == -1) {
                                return;
                            }
                            mCurrentTab = (index == 0 ? 1 : 2);
                        }
                        // In search mode a redirect URL replaces this page; an "input" count type
                        // is rewritten to "dispose" before the page view is tracked.
                        if (!StringUtil.isEmpty(data.data.get(selectedPosition).redirectUrl)
                            && pageType == PAGETYPE_SEARCH) {
                            Main.getInstance().goWithClearPush("forward",
                                data.data.get(selectedPosition).redirectUrl);
                            if ("input".equals(mCountType)) {
                                mCountType = "dispose";
                            }
                            submitSearchPVStatistics("0");
                            return;
                        } else if (data.data.get(selectedPosition).noResultData != null
                            && data.data.get(selectedPosition).noResultData.resultObject != null
                            && data.data.get(selectedPosition).noResultData.resultObject.size() > 0) {
                            setEmptyViewState(EmptyStatus.EMPTY);
                            searchParam.stores = getCurrentBusinessesInfoList();
                            if (mOnWareEmptyAction != null) {
                                mOnWareEmptyAction.onNoResultRecommend(searchParam,
                                    data.data.get(selectedPosition).noResultData);
                            }
                            if ((data.data.get(selectedPosition).noResultData != null)
                                && (data.data.get(selectedPosition).noResultData.resultObject.size() > 0)) {
                                submitSearchPVStatistics("3");
                            }
                            return;
                        } else if (pageType == PAGETYPE_SEARCH && mOnWareEmptyAction != null) {
                            mOnWareEmptyAction.onSearchResult();
                        }

                        // Single store: no tabs; page view tracking sends "1" and the first
                        // entry's ware count whenever data exists.
                        if (mappingType == 0) {
                            mCateStoreTabView.setTabVisible(false);
                            String isonestore = data != null && (data.data != null && data.data.size() != 0) ? "1" : "0";
                            int wareSize = data != null && (data.data != null
                                && data.data.size() != 0) ? data.data.get(0).wareList.size() : 0;

                            submitCategoryPVStatistics(isonestore, wareSize,
                                StoreManager.getInstance().getCurrentStoreId(),
                                StoreManager.getInstance().getCurrentVenderId());
                        } else {
                            // With mapped stores the tabs appear only when two entries both have
                            // wares; with one entry, or with one empty entry, the store that has
                            // wares becomes the target and its logo is shown instead.
                            List<WareSearchYtmResult> searchResult = wareSearchYtmData.data;
                            if (searchResult != null && searchResult.size() == 1) {
                                // 只有一家门店，不显示切店
                                mCateStoreTabView.setTabVisible(false);
                                if (searchResult.get(0).wareList != null
                                    && searchResult.get(0).wareList.size() > 0) {
                                    mCateStoreTabView.setSpecificStoreLogo(storeIv, searchResult.get(0).store.erpStoreId);
                                    setStoreIdAndVenderId(searchResult.get(0).store.erpStoreId,
                                        searchResult.get(0).store.venderId, searchResult.get(0).store.businessCode, isMultySearchType, pos, src);
                                    submitCategoryPVStatistics("1", data.data.get(0).wareList.size(), mStoreId, mVenderId);
                                }
                            } else if (searchResult != null && searchResult.size() > 1) {
                                // 如果两家店有一家搜索结果是空
                                if ((searchResult.get(0).wareList == null || searchResult.get(0).wareList.size() == 0)
                                    || (searchResult.get(1).wareList == null || searchResult.get(1).wareList.size() == 0)) {
                                    // 只有一家门店
                                    mCateStoreTabView.setTabVisible(false);
                                    if (searchResult.get(0).wareList == null || searchResult.get(0).wareList.size() == 0) {
                                        // 第一个门店无结果，显示第二家门店
                                        mCateStoreTabView.setSpecificStoreLogo(storeIv, searchResult.get(1).store.erpStoreId);
                                        setStoreIdAndVenderId(searchResult.get(1).store.erpStoreId,
                                            searchResult.get(1).store.venderId, searchResult.get(1).store.businessCode, isMultySearchType, pos, src);
                                        submitCategoryPVStatistics("1", data.data.get(1).wareList.size(),
                                            mStoreId, mVenderId);
                                    } else {
                                        mCateStoreTabView.setSpecificStoreLogo(storeIv, searchResult.get(0).store.erpStoreId);
                                        setStoreIdAndVenderId(searchResult.get(0).store.erpStoreId,
                                            searchResult.get(0).store.venderId, searchResult.get(0).store.businessCode, isMultySearchType, pos, src);
                                        submitCategoryPVStatistics("1", data.data.get(0).wareList.size(),
                                            mStoreId, mVenderId);
                                    }
                                    DMLog.i("franksight", "搜索结果至少有一家门店返回无数据");
                                } else { // 两家店有结果, 显示Tab
                                    mCateStoreTabView.setTabVisible(true);
                                    // Tab bubble counts: the totals are matched to tabs by
                                    // comparing each entry's ERP id with the default store's id,
                                    // so tab 1 always shows the default store's total when
                                    // mCurrentTab is 1. Both stay 0 if either pageInfo is missing.
                                    int masterTotal = 0, followTotal = 0;
                                    if (searchResult.get(0).pageInfo == null || searchResult.get(1).pageInfo == null) {

                                    } else {
                                        if (mCurrentTab == 1) {
                                            if (searchResult.get(0).store.erpStoreId.equals(currentErpId)) {
                                                masterTotal = searchResult.get(0).pageInfo.total;
                                                followTotal = searchResult.get(1).pageInfo.total;
                                            } else {
                                                masterTotal = searchResult.get(1).pageInfo.total;
                                                followTotal = searchResult.get(0).pageInfo.total;
                                            }
                                        } else {
                                            if (searchResult.get(0).store.erpStoreId.equals(currentErpId)) {
                                                masterTotal = searchResult.get(1).pageInfo.total;
                                                followTotal = searchResult.get(0).pageInfo.total;
                                            } else {
                                                masterTotal = searchResult.get(0).pageInfo.total;
                                                followTotal = searchResult.get(1).pageInfo.total;
                                            }
                                        }
                                    }
                                    // 设置门店id和venderid
                                    List<StoreMappingInfo> storeMappingList =
                                        StoreManager.getInstance().currentStore.storeMappingList;
                                    StoreMappingInfo storeMappingInfo;
                                    int businnessCode = StoreManager.getInstance().currentBusiness.businessCode;
                                    if (mCurrentTab == 1) {
                                        storeMappingInfo = storeMappingList.get(0);
                                    } else {
                                        storeMappingInfo = storeMappingList.get(1);
                                    }
                                    setStoreIdAndVenderId(storeMappingInfo.slaveShopId,
                                        storeMappingInfo.venderId, businnessCode, isMultySearchType, pos, src);
                                    submitCategoryPVStatistics("1",
                                        data.data.get(mCurrentTab == 1 ? 0 : 1).wareList.size(),
                                        mStoreId, mVenderId);
                                    // Counts above 99 are capped for the bubbles, e.g. 150 becomes
                                    // "99+" while 42 stays "42".
                                    String masterStr = masterTotal > 99 ? "99+" : masterTotal + "";
                                    String followStr = followTotal > 99 ? "99+" : followTotal + "";
                                    mCateStoreTabView.setBubbleCount(masterStr, followStr);

                                    mCateStoreTabView.setBubbleBg(mCurrentTab);
                                    mCateStoreTabView.selectTab(mCurrentTab);
                                }
                            }
                        }

                        // 无数据显示
                        boolean isEmpty = wareSearchYtmData.data.get(selectedPosition).wareList == null
                            || wareSearchYtmData.data.get(selectedPosition).wareList.size() == 0;
                        if (isEmpty) {
                            submitSearchPVStatistics("0");
                            FacebookPointManager.getInstance().logSearchEvent(searchParam.keyword, false);
                            if (refresh) {
                                setEmptyViewState(EmptyStatus.EMPTY);
                            }
                            return;
                        }

                        submitSearchPVStatistics("1");
                        FacebookPointManager.getInstance().logSearchEvent(searchParam.keyword, true);

                        // Filter setup happens only on a refresh. In search mode the brand row is
                        // filled once: from recommendList when it has items or when
                        // thirdCategoryList is empty, otherwise the popup entries come from
                        // thirdCategoryList and thirdPropertyFirst is set.
                        if (refresh) {
                            if (pageType == PAGETYPE_SEARCH) {
                                filterRootLayout.setVisibility(View.VISIBLE);

                                int brandDataSize = filterBrandLayout.getDataSize();
                                DMLog.i("franksight", "filterBrandLayout.dataSize=" + brandDataSize);
                                if (brandDataSize <= 0) {
                                    if (wareSearchYtmData.data.get(selectedPosition).recommendList != null
                                        && !wareSearchYtmData.data.get(selectedPosition).recommendList.isEmpty()
                                        || wareSearchYtmData.data.get(selectedPosition).thirdCategoryList == null
                                        || wareSearchYtmData.data.get(selectedPosition).thirdCategoryList.isEmpty()) {
                                        filterBrandLayout.setProperties(wareSearchYtmData.data.get(selectedPosition).recommendList);
                                        thirdPropertyFirst = false;
                                        filterBrandKVData = getBrandKVData(wareSearchYtmData.data.get(selectedPosition).recommendList);
                                    } else {
                                        filterBrandKVData = getBrandKVData(wareSearchYtmData.data.get(selectedPosition).thirdCategoryList);
                                        thirdPropertyFirst = true;
                                    }
                                }

                                if (sortBar.getSelectedTabIndex() == CategorySortBar.INDEX_CATEGORY) {
                                    filterCategoryLayout.setVisibility(View.VISIBLE);
                                }

                                // 验证推荐的三级分类
                                if (!StringUtil.isEmpty(selectedBrandId) && needSecondRequest) {
                                    needSecondRequest = false;
                                    actionRecommendSelected(filterBrandLayout,
                                        mOnBrandLayoutSelected,
                                        filterBrandLayout.findItemByKey(selectedBrandId));
                                    selectedBrandId = "";
                                    return;
                                }

                                // The promotion switch is offered only when the result has
                                // promotions; toggling it sets promoting to 1 or 0 and reloads
                                // from page one.
                                if (wareSearchYtmData.data.get(selectedPosition).havePromotion()) {
                                    mFilterPromotion.setVisibility(View.VISIBLE);
                                    mFilterPromotion.setOnCheckedListener(
                                        new SearchFilterPromotionView.OnCheckedListener() {

                                            @Override
                                            public void onChecked(boolean isChecked) {
                                                searchParam.promoting = (isChecked ? 1 : 0);
                                                refreshWareList("", "");
                                            }
                                        });
                                } else {
                                    mFilterPromotion.setVisibility(View.GONE);
                                    mFilterPromotion.setOnCheckedListener(null);
                                }

                            } else {
                                // Category pages: type 2 hides the filter row and only shows the
                                // banner, type 1 shows the filter row, fills brands once and shows
                                // the banner.
                                if (searchParam.categoryType == 2) {
                                    filterRootLayout.setVisibility(View.GONE);
                                    showBanner(wareSearchYtmData.data.get(selectedPosition).adList);
                                } else if (searchParam.categoryType == 1) {
                                    filterRootLayout.setVisibility(View.VISIBLE);
                                    if (filterBrandLayout.getDataSize() <= 0) {
                                        // brand
                                        filterBrandLayout.setProperties(wareSearchYtmData.data.get(selectedPosition).brandList);
                                    }
                                    showBanner(wareSearchYtmData.data.get(selectedPosition).adList);
                                }
                            }

                            // 数据有效
                            setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                        }

                        // 分页消息
                        if (wareSearchYtmData.data.get(selectedPosition).pageInfo != null
                            && (wareSearchYtmData.data.get(selectedPosition).pageInfo.pageCount > 1)) {
                            mPageInfoLayout.setVisibility(View.VISIBLE);
                            mTotalPageTv.setText(String.valueOf(
                                wareSearchYtmData.data.get(selectedPosition).pageInfo.pageCount));
                            if (refresh) {
                                mCurrentPageTv.setText("1");
                            }
                        } else {
                            mPageInfoLayout.setVisibility(View.GONE);
                        }

                        if (refresh && !wareListData.isEmpty()) {
                            wareListData.clear();
                        }

                        // Page 1 always starts from an empty list, even on a non-refresh call, so
                        // a first page is never appended to old wares.
                        if (pageNum == 1) {
                            wareListData.clear();
                        }
                        wareListData.addAll(wareSearchYtmData.data.get(selectedPosition).wareList);
                        if (mWareListAdapter != null) {
                            mWareListAdapter.refreshWares(wareListData);
                        }
                        // pageInfo.total is read without a null check here, after the wares were
                        // appended.
                        mTotalCount = wareSearchYtmData.data.get(selectedPosition).pageInfo.total;

                        calcNewPages();
                        // Brand ad block on refresh: logo, image, fans text and follow button come
                        // from brandAdData, and mBlockTranslationY takes minus the ad layout
                        // height while the ad is shown, 0 when it is hidden.
                        if (refresh) {
                            if (wareSearchYtmData.data.get(selectedPosition).brandAdData != null) {
                                mBrandAdLayout.setVisibility(VISIBLE);
                                mBrandName.setText(wareSearchYtmData.data.get(selectedPosition).brandAdData.name);
                                mBrandAdLogo.setCircle("#e5e5e5", 1f, "#ffffff");
                                mBrandAdLogo.setImageUrl(wareSearchYtmData.data.get(selectedPosition).brandAdData.logo);

                                mBrandAdImg.setCornersRadius(AndroidUtil.dp2px(getContext(), 6));
                                mBrandAdImg.setImageUrl(wareSearchYtmData.data.get(selectedPosition).brandAdData.adImg);

                                if (!StringUtil.isEmpty(
                                    wareSearchYtmData.data.get(selectedPosition).brandAdData.followerNumText)) {
                                    tvBrandFans.setVisibility(VISIBLE);
                                    tvBrandFans.setText(
                                        wareSearchYtmData.data.get(selectedPosition).brandAdData.followerNumText);
                                } else {
                                    tvBrandFans.setVisibility(GONE);
                                }

                                brandHouseId = wareSearchYtmData.data.get(selectedPosition).brandAdData.brandHouseId;

                                btFollow.updateState(brandHouseId,
                                    wareSearchYtmData.data.get(selectedPosition).brandAdData.isFollowing(),
                                    wareSearchYtmData.data.get(selectedPosition).brandAdData.followText);

                                // The click listener reads the response again when clicked, so it
                                // follows the current selectedPosition and the latest response
                                // rather than the one it was created with.
                                OnClickListener onClickListener = new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (wareSearchYtmData.data.get(selectedPosition).brandAdData != null
                                            && !StringUtil.isEmpty(
                                            wareSearchYtmData.data.get(selectedPosition).brandAdData.link)) {
                                            navigator.forward(wareSearchYtmData.data.get(selectedPosition).brandAdData.link);
                                        }
                                    }
                                };

                                mBrandAdLayout.setOnClickListener(onClickListener);

                                mBlockTranslationY = -getResources()
                                    .getDimension(R.dimen.category_sortbar_ad_layout_height);
                            } else {
                                mBrandAdLayout.setVisibility(GONE);
                                mBlockTranslationY = 0;
                            }
                        }

                        layoutWareList();

                        // A first page also scrolls the list back to the top.
                        if (pageNum == 1) {
                            rwWareList.setSelection(0);
                        }

                        //弹出优惠券的框
                        if (UserManager.getInstance().isLoggedIn()) {
                            if (wareSearchYtmData.data.get(selectedPosition).searchCoupons != null && wareSearchYtmData.data.get(selectedPosition).searchCoupons.coupon != null && !wareSearchYtmData.data.get(selectedPosition).searchCoupons.coupon.isEmpty()) {
                                new CouponDialog(getContext(), wareSearchYtmData.data.get(selectedPosition).searchCoupons).show();
                            }
                        }
                    }

                    @Override
                    public void onError(final String code, String msg) {
                        int errorCode = Integer.valueOf(code);
                        submitCategoryPVStatistics("0", 0,
                            StoreManager.getInstance().getCurrentStoreId(), StoreManager.getInstance().getCurrentVenderId());
                        submitSearchPVStatistics("2");
                        isLoading = false;
                        layoutWareList();
                        if (refresh) {
                            if (errorCode == -1000) {
                                setEmptyViewState(EmptyStatus.LOAD_FAILED);
                            } else {
                                setEmptyViewState(EmptyStatus.EMPTY);
                            }
                        }
                    }
                });
    }

    /**
     * True when the brand popup entries were built from the third-category list; the brand click
     * handlers then leave brandId null in search mode.
     */
    private boolean thirdPropertyFirst;

    /**
     * Single-result request used by category menus, sort and filter changes and every load-more;
     * it builds the same store list as requestSearchWareList, except that mapped stores send only
     * the current tab's store, and it also puts the chosen store and vendor ids into the
     * parameters.
     */
    private void requestWareList(final boolean refresh, String countFilter,
        final String countSearchSource) {
        mCountFilter = countFilter;
        mCountSearchSource = countSearchSource;
        startTime = System.currentTimeMillis();
        searchParam.pageNum = String.valueOf(pageNum);
        searchParam.pageSize = "20";
        searchParam.businessCode = mBusinessCode;
        isLoading = true;

        searchParam.stores = new ArrayList<CategoryStoresParam>();
        StoreInfo store = StoreManager.getInstance().currentStore;
        if (mBusinessCode == 0 && isMultySearchType != 2) {
            searchParam.stores = getCurrentBusinessesInfoList();
            mStoreId = "0";
            mVenderId = "0";
            searchParam.stores.add(new CategoryStoresParam(mVenderId, mStoreId, mBusinessCode, "", ""));
        } else {
            if (StringUtil.isEmpty(mStoreId) || StringUtil.isEmpty(mVenderId) || mStoreId.equalsIgnoreCase("0")
                || mVenderId.equalsIgnoreCase("0")) {
                mVenderId = store.venderId;
                mStoreId = store.storeId;
            }
            if (store.mappingType == 0) {
                searchParam.stores.add(new CategoryStoresParam(mVenderId, mStoreId, mBusinessCode, "", ""));
            } else {
                List<StoreMappingInfo> info = store.storeMappingList;
                CategoryStoresParam stores = null;
                if (mCurrentTab == 1) {
                    stores = new CategoryStoresParam(info.get(0).venderId,
                        info.get(0).slaveShopId, mBusinessCode, "", "");
                } else {
                    stores = new CategoryStoresParam(info.get(1).venderId,
                        info.get(1).slaveShopId, mBusinessCode, "", "");
                }
                searchParam.stores.add(stores);
            }
        }
        // Type 2 replaces whatever store list was built with a single entry for mStoreId and
        // mVenderId.
        if (isMultySearchType == 2) {
            searchParam.stores = new ArrayList<CategoryStoresParam>();
            searchParam.stores.add(new CategoryStoresParam(mVenderId, mStoreId, mBusinessCode, "", ""));
        }
        searchParam.from = pageType;
        searchParam.pos = pos;
        searchParam.src = src;
        searchParam.erpStoreId = mStoreId;
        searchParam.venderId = mVenderId;
        mWareListLoadController = RequestManager.getInstance()
            .post(mStoreId, mVenderId, BusinessApi.WareSearch.wareSearchUrl, searchParam.toJsonString(),
                WareSearchResult.class, new RequestListener<WareSearchResult>() {

                    @Override
                    public void onLoading() {
                        if (refresh) {
                            rwWareList.findViewById(R.id.load_more_root_view).setVisibility(View.GONE);
                            setEmptyViewState(EmptyStatus.LOADING);
                        }
                    }

                    @Override
                    public void onSuccess(final WareSearchResult result) {
                        // ware list pv统计
                        String isonestore = result == null || (result.wareList == null
                            || result.wareList.size() == 0) ? "0" : "1";
                        int wareSize = result == null || (result.wareList == null
                            || result.wareList.size() == 0) ? 0 : result.wareList.size();
                        submitCategoryPVStatistics(isonestore, wareSize, mStoreId, mVenderId);

                        isLoading = false;
                        if (result == null) {
                            submitSearchPVStatistics("0");
                            FacebookPointManager.getInstance().logSearchEvent(searchParam.keyword, false);
                            if (refresh) {
                                setEmptyViewState(EmptyStatus.EMPTY);
                            }
                            return;
                        }

                        // Same order of checks as the multi-store path: redirect, then no-result
                        // recommendation, then empty list, each ending the handling early.
                        if (!StringUtil.isEmpty(result.redirectUrl) && pageType == PAGETYPE_SEARCH) {
                            Main.getInstance().goWithClearPush("forward",
                                result.redirectUrl);
                            if ("input".equals(mCountType)) {
                                mCountType = "dispose";
                            }
                            submitSearchPVStatistics("0");
                            return;
                        } else if (result.noResultData != null && result.noResultData.resultObject != null
                            && result.noResultData.resultObject.size() > 0) {
                            setEmptyViewState(EmptyStatus.EMPTY);
                            searchParam.stores = getCurrentBusinessesInfoList();
                            if (mOnWareEmptyAction != null) {
                                mOnWareEmptyAction.onNoResultRecommend(searchParam, result.noResultData);
                            }
                            if ((result.noResultData != null) && (result.noResultData.resultObject.size() > 0)) {
                                submitSearchPVStatistics("3");
                            }
                            return;
                        } else if (pageType == PAGETYPE_SEARCH && mOnWareEmptyAction != null) {
                            mOnWareEmptyAction.onSearchResult();
                        }
                        wareSearchResult = result;
                        boolean isEmpty = wareSearchResult == null || (wareSearchResult.wareList == null
                            || wareSearchResult.wareList.size() == 0);
                        if (isEmpty) {
                            submitSearchPVStatistics("0");
                            FacebookPointManager.getInstance().logSearchEvent(searchParam.keyword, false);
                            if (refresh) {
                                setEmptyViewState(EmptyStatus.EMPTY);
                            }
                            return;
                        }
                        submitSearchPVStatistics("1");
                        FacebookPointManager.getInstance().logSearchEvent(searchParam.keyword, true);

                        // On refresh the filters are set up from this result exactly as in the
                        // multi-store path, including the one-time recommended item selection that
                        // returns before the wares are shown.
                        if (refresh) {
                            if (pageType == PAGETYPE_SEARCH) {
                                filterRootLayout.setVisibility(View.VISIBLE);

                                if (filterBrandLayout.getDataSize() <= 0) {
                                    if (wareSearchResult.recommendList != null
                                        && !wareSearchResult.recommendList.isEmpty()
                                        || wareSearchResult.thirdCategoryList == null
                                        || wareSearchResult.thirdCategoryList.isEmpty()) {
                                        filterBrandLayout.setProperties(wareSearchResult.recommendList);
                                        thirdPropertyFirst = false;
                                        filterBrandKVData = getBrandKVData(wareSearchResult.recommendList);
                                    } else {
                                        filterBrandKVData = getBrandKVData(wareSearchResult.thirdCategoryList);
                                        thirdPropertyFirst = true;
                                        DMLog.i("franksight", "thirdCategoryList===" + wareSearchResult.thirdCategoryList + ",,,thirdPropertyFirst=" + thirdPropertyFirst);
                                    }
                                }

                                if (sortBar.getSelectedTabIndex() == CategorySortBar.INDEX_CATEGORY) {
                                    filterCategoryLayout.setVisibility(View.VISIBLE);
                                }

                                // 验证推荐的三级分类
                                if (!StringUtil.isEmpty(selectedBrandId) && needSecondRequest) {
                                    needSecondRequest = false;
                                    actionRecommendSelected(filterBrandLayout,
                                        mOnBrandLayoutSelected,
                                        filterBrandLayout.findItemByKey(selectedBrandId));
                                    selectedBrandId = "";
                                    return;
                                }

                                if (wareSearchResult.havePromotion()) {
                                    mFilterPromotion.setVisibility(View.VISIBLE);
                                    mFilterPromotion.setOnCheckedListener(
                                        new SearchFilterPromotionView.OnCheckedListener() {

                                            @Override
                                            public void onChecked(boolean isChecked) {
                                                searchParam.promoting = (isChecked ? 1 : 0);
                                                refreshWareList("", "");
                                            }
                                        });
                                } else {
                                    mFilterPromotion.setVisibility(View.GONE);
                                    mFilterPromotion.setOnCheckedListener(null);
                                }

                            } else {
                                if (searchParam.categoryType == 2) {
                                    filterRootLayout.setVisibility(View.GONE);
                                    showBanner(result.adList);
                                } else if (searchParam.categoryType == 1) {
                                    filterRootLayout.setVisibility(View.VISIBLE);
                                    if (filterBrandLayout.getDataSize() <= 0) {
                                        // brand
                                        filterBrandLayout.setProperties(wareSearchResult.brandList);
                                    }
                                    showBanner(result.adList);
                                }
                            }

                            // 数据有效
                            setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                        }

                        // 分页消息
                        if (wareSearchResult.pageInfo != null && (wareSearchResult.pageInfo.pageCount > 1)) {
                            mPageInfoLayout.setVisibility(View.VISIBLE);
                            mTotalPageTv.setText(String.valueOf(wareSearchResult.pageInfo.pageCount));
                            if (refresh) {
                                mCurrentPageTv.setText("1");
                            }
                        } else {
                            mPageInfoLayout.setVisibility(View.GONE);
                        }

                        // Only a refresh clears first; a load-more appends the next page to the
                        // wares already shown.
                        if (refresh && !wareListData.isEmpty()) {
                            wareListData.clear();
                        }

                        wareListData.addAll(wareSearchResult.wareList);
                        if (mWareListAdapter != null) {
                            mWareListAdapter.refreshWares(wareListData);
                        }
                        // Total for pagination; calcPages then turns it into totalPages and
                        // updates the footer.
                        mTotalCount = wareSearchResult.pageInfo.total;

                        calcPages();
                        if (refresh) {
                            if (wareSearchResult.brandAdData != null) {
                                mBrandAdLayout.setVisibility(VISIBLE);
                                mBrandName.setText(wareSearchResult.brandAdData.name);
                                mBrandAdLogo.setCircle("#e5e5e5", 1f, "#ffffff");
                                mBrandAdLogo.setImageUrl(wareSearchResult.brandAdData.logo);

                                mBrandAdImg.setCornersRadius(AndroidUtil.dp2px(getContext(), 6));
                                mBrandAdImg.setImageUrl(wareSearchResult.brandAdData.adImg);

                                if (!StringUtil.isEmpty(wareSearchResult.brandAdData.followerNumText)) {
                                    tvBrandFans.setVisibility(VISIBLE);
                                    tvBrandFans.setText(wareSearchResult.brandAdData.followerNumText);
                                } else {
                                    tvBrandFans.setVisibility(GONE);
                                }

                                brandHouseId = wareSearchResult.brandAdData.brandHouseId;

                                btFollow.updateState(brandHouseId,
                                    wareSearchResult.brandAdData.isFollowing(),
                                    wareSearchResult.brandAdData.followText);
                                // The brand ad click reads wareSearchResult when clicked, so a
                                // later response changes where it leads.
                                OnClickListener onClickListener = new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (wareSearchResult.brandAdData != null
                                            && !StringUtil.isEmpty(wareSearchResult.brandAdData.link)) {
                                            navigator.forward(wareSearchResult.brandAdData.link);
                                        }
                                    }
                                };

                                mBrandAdLayout.setOnClickListener(onClickListener);

                                mBlockTranslationY = -getResources()
                                    .getDimension(R.dimen.category_sortbar_ad_layout_height);
                            } else {
                                mBrandAdLayout.setVisibility(GONE);
                                mBlockTranslationY = 0;
                            }
                        }

                        layoutWareList();

                        if (pageNum == 1) {
                            rwWareList.setSelection(0);
                        }

                        //弹出优惠券的框
                        if (UserManager.getInstance().isLoggedIn()) {
                            if (wareSearchResult.searchCoupons != null && wareSearchResult.searchCoupons.coupon != null && !wareSearchResult.searchCoupons.coupon.isEmpty()) {
                                new CouponDialog(getContext(), wareSearchResult.searchCoupons).show();
                            }
                        }
                    }

                    @Override
                    public void onError(final String code, String msg) {
                        // A failed load-more rolls pageNum back by one, so the next scroll trigger
                        // asks for the same page again.
                        int errorCode = Integer.valueOf(code);
                        submitCategoryPVStatistics("0", 0, mStoreId, mVenderId);
                        submitSearchPVStatistics("2");
                        isLoading = false;
                        layoutWareList();
                        if (refresh) {
                            if (errorCode == -1000) {
                                setEmptyViewState(EmptyStatus.LOAD_FAILED);
                            } else {
                                setEmptyViewState(EmptyStatus.EMPTY);
                            }
                        } else {
                            pageNum -= 1;
                        }
                    }
                });
    }

    /**
     * Clears category, brand, sort and promotion filters; keyword, categoryType, stores and paging
     * are kept. brandId becomes "" here, while the brand handlers use null for "all brands".
     */
    private void resetSearchParam() {
        DMLog.i("franksight", "resetSearchParam");
        searchParam.categoryId = "";
        searchParam.categoryLevel = 0;
        searchParam.brandId = "";
        searchParam.sortRule = 0;
        searchParam.sortKey = 0;
        searchParam.promoting = 0;
    }

    /**
     * The empty view is made visible first; LOAD_SUCCESS hides it again and shows the list,
     * failures hide the list, and LOADING leaves the list as it was.
     */
    private void setEmptyViewState(EmptyStatus status) {
        mEmptyView.setVisibility(VISIBLE);
        switch (status) {
            case LOAD_FAILED:
                rwWareList.setVisibility(View.INVISIBLE);
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                break;
            case EMPTY:
                rwWareList.setVisibility(View.INVISIBLE);
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.common_icon_empty_nodata);
                mEmptyView.setButtonVisible(View.GONE);
                mEmptyView.setContent(getContext().getString(R.string.empty_wareitem_hint));
                if (pageType == PAGETYPE_SEARCH) {
                    mEmptyView.setSubContent(getContext().getString(R.string.empty_wareitem_hint1)); // 只有搜索页，才设置
                } else {
                    mEmptyView.setSubContent("");
                }
                break;
            case LOADING:
                mEmptyView.showLoading();
                break;
            case LOAD_SUCCESS:
                mEmptyView.hideLoading();
                rwWareList.setVisibility(VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Any expand or collapse of a filter row changes its height, so the list offset is recomputed
     * through layoutWareList.
     */
    private void setFilterLayout() {
        filterBrandLayout = (AutoFilterLayout)findViewById(R.id.filterBrandLayout);
        filterBrandLayout.setExpandListener(new AutoFilterLayout.OnExpandListener() {

            @Override
            public void onExpandChanged(boolean isExpand) {
                layoutWareList();
            }
        });

        // Brand row selection: the "all" key clears brandId, a third-category based entry in
        // search mode also leaves it null, otherwise the item key becomes brandId; the sort bar
        // label changes only in search mode, and the list reloads from page one with the given
        // count flag.
        mOnBrandLayoutSelected = new AutoFilterLayout.OnItemSelectListener() {

            @Override
            public void onItemSelected(AutoFilterLayout.KeyValue2 selectedItem, String countFlag) {
                if (null == selectedItem) {
                    return;
                }

                DMLog.i("franksight", "onBrand item click,pageType=" + pageType);
                String brandDisplay = null;
                if (pageType == PAGETYPE_SEARCH) {
                    ThrdStatisticsAPI.onEvent(getContext(), "search_result_brand");
                } else {
                    ThrdStatisticsAPI.onEvent(getContext(), "ware_list_brand_switch");
                }
                if (filterBrandLayout.allKey.equals(selectedItem.getKey())) {
                    searchParam.brandId = null;
                    brandDisplay = getContext().getString(R.string.filter_brand_all_hint);
                } else {
                    if (pageType == PAGETYPE_SEARCH && thirdPropertyFirst) {
                        searchParam.brandId = null;
                    } else {
                        searchParam.brandId = selectedItem.getKey();
                    }
                    brandDisplay = selectedItem.getValue();
                }
                if (pageType == PAGETYPE_SEARCH) {
                    sortBar.setSelectedBrand(brandDisplay);
                }
                DMLog.i("franksight", "new AutoFilterLayout.OnItemSelectListener:" + "【brandId=" + searchParam.brandId + "】");
                refreshWareList("brand", countFlag);
            }
        };
        filterBrandLayout.setOnItemSelectListener(mOnBrandLayoutSelected);

        filterCategoryLayout = (AutoFilterLayout)findViewById(R.id.filterCategoryLayout);

        // Main and nearby pages keep the category row; other pages move the go-top button to 20dp
        // from the bottom, hide the category row and show the brand row.
        if (pageType == PAGETYPE_MAIN || pageType == PAGETYPE_NEARBY) {
            filterCategoryLayout.setExpandListener(new AutoFilterLayout.OnExpandListener() {

                @Override
                public void onExpandChanged(boolean isExpand) {
                    layoutWareList();
                }
            });

        } else {
            //副marginBottom为20dp
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)ivScrollTop.getLayoutParams();
            if (lp != null) {
                lp.bottomMargin = AndroidUtil.dp2px(getContext(), 20);
                ivScrollTop.requestLayout();
            }

            filterCategoryLayout.setVisibility(View.GONE);
            filterBrandLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the filter row that matches the sort bar tab; the brand tab hides both rows because
     * brands are picked in the popup.
     */
    private void setLayoutVisibility() {
        switch (sortBar.getSelectedTabIndex()) {
            case CategorySortBar.INDEX_CATEGORY:
                filterBrandLayout.setVisibility(View.GONE);
                filterCategoryLayout.setVisibility(View.VISIBLE);
                break;
            case CategorySortBar.INDEX_BRAND:
                if (filterCategoryLayout != null) {
                    filterCategoryLayout.setVisibility(View.GONE);
                }
                filterBrandLayout.setVisibility(View.GONE);
                break;
            case CategorySortBar.INDEX_CHOOSE:
                filterBrandLayout.setVisibility(View.GONE);
                filterCategoryLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The retry button reloads from page one with empty tracking values.
     */
    private void setNoDataLayout() {
        mEmptyView.setVisibility(VISIBLE);
        mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshWareList("", "");
            }
        });
    }

    /**
     * Also called on a store tab switch, where it resets the bar to the first sort and no brand
     * and registers the click handlers again.
     */
    private void setSortBar() {
        sortBar = (CategorySortBar)findViewById(R.id.sortBar);
        sortBar.setSortIndex(0);
        sortBar.setBrandIndex(-1);
        sortBar.setPageType(pageType);

        sortBar.setClickListener(new CategorySortBar.SortClickListener() {

            @Override
            public void onBrandClick() {
                // Brand tap: main and nearby pages hide the category row, then the popup is
                // rebuilt from filterBrandList with the recorded brand id as the selected code and
                // shown under the bar.
                ThrdStatisticsAPI.onEvent(getContext(), "third_category_brand_switch");
                if (pageType == PAGETYPE_MAIN || pageType == PAGETYPE_NEARBY) {
                    filterCategoryLayout.setVisibility(View.GONE);
                } else {
                    DMLog.i("franksight", "sortBar.setClickListener    onBrand");
                    DMLog.i("franksight", "searchParam.sortKey=" + searchParam.sortKey + ",searchParam.sortRule=" + searchParam.sortRule);
                }
                layoutWareList();
                initFilterSpinnerPopWindow(filterBrandList, recordChooseBrandId);
                popupWindwShowing();
                sortBar.updateSortBarDrawable(filterSortIndex, filterBrandIndex, sortBar.getSelectedTabIndex(), mFilterSpinerPopup.isShowing());
            }

            @Override
            public void onSortPriceChanged(boolean isExpand) {
            }

            @Override
            public void onSortHotClick() {
            }

            @Override
            public void onSortChooseClick() {
                // Sort tap: the popup is built from the fixed sort entries with the current sort
                // position as the selected code, and the brand row is hidden while it is open.
                initFilterSpinnerPopWindow(filterSortList, "" + filterSortIndex);
                popupWindwShowing();
                filterBrandLayout.setVisibility(View.GONE);
                sortBar.updateSortBarDrawable(filterSortIndex, filterBrandIndex, sortBar.getSelectedTabIndex(), mFilterSpinerPopup.isShowing());
                DMLog.i("franksight", "SEARCH Sort---->onSortChoose");

            }
        });

    }

    private void setupWareListView() {
        // The header holds the banner image; its height, set through setListOffset, is also the
        // list's top offset under the filter row.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.category_ware_list_banner_layout, null);
        ivBanner = (NetImageView)headerView.findViewById(R.id.ivListBanner);
        rwWareList.addHeaderView(headerView);

        View loadMoreFooterView = LayoutInflater.from(getContext())
            .inflate(R.layout.wm_category_pull_to_refresh_footer_item, null);
        loadingGifView = (NetImageView)loadMoreFooterView.findViewById(R.id.iv_pull_to_refresh_gif_image);
        loadingGifView.setImageUrl(true, R.drawable.loading);
        mNomoreItems = (TextView)loadMoreFooterView.findViewById(R.id.tv_pull_to_refresh_no_more_items);
        if (pageType == PAGETYPE_SEARCH) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mNomoreItems.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.setMargins(0, (int)DensityUtil2.dip2px(getContext(), 15f), 0,
                (int)DensityUtil2.dip2px(getContext(), 50f));
            mNomoreItems.setLayoutParams(params);
        }
        // The footer holds the loading image and the "no more" text, and starts invisible until
        // updateLoadingStatus shows its root.
        rwWareList.addFooterView(loadMoreFooterView);
        loadMoreFooterView.setVisibility(View.INVISIBLE);

        mWareListAdapter = new WareListAdapter(getContext(), wareListData, pageType);
        rwWareList.setAdapter(mWareListAdapter);

        final AbsListView.OnScrollListener rwlistener = new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView listview, int scrollState) {
                // Adapter positions run from 0 for the header to adapter count + 1 for the footer,
                // e.g. 20 wares put the footer at 21. An idle list with the footer as last visible
                // row either shows "no more" or loads the next page.
                int itemsLastIndex = mWareListAdapter.getCount() + 1;
                if (scrollState == SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex) {
                    if (wareListData.size() >= mTotalCount) {
                        DMLog.d(TAG, "没有更多了");
                        mNomoreItems.setVisibility(View.VISIBLE);
                        mNomoreItems.setText(R.string.wm_category_noresults);
                        mNomoreItems.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else {
                        // Without network a toast is shown and no request is sent.
                        if (!AndroidUtil.isNetworkAvailable(getContext())) {
                            ToastUtils.showNoNetworkTip(getContext());
                            return;
                        } else {
                            if (!isLoading) {
                                loadMoreWareList();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {

                // visibleLastIndex = first visible + visible count - 1, e.g. first 5 and 8 visible
                // rows give 12.
                CategoryPageMain.this.visibleItemCount = visibleItemCount;
                visibleLastIndex = CategoryPageMain.this.visibleItemCount + firstVisibleItem - 1;
                float currentScrollRate = getMagicScrollStatus();
                int currentY = getFirstViewScrollY();
                // Direction is worked out only when the first child's offset changed, so repeated
                // callbacks without movement leave mTouchY and oldFirstVisibleItem as they were.
                if (lastScrollY != currentY) {
                    lastScrollY = currentY;
                    View c = rwWareList.getChildAt(0);
                    int y = 0;
                    int scrollDirection = SCROLL_DIRECTION_NONE;
                    int[] location = new int[2];
                    c.getLocationOnScreen(location); // 获取在整个屏幕内的绝对坐标
                    y = location[1];
                    DMLog.d("firstVisibleItem= " + firstVisibleItem + " , y=" + y);
                    // A new first item gives the direction directly; for the same first item the
                    // child's screen y is compared with the previous one, a smaller y meaning the
                    // content moved up.
                    if (firstVisibleItem != oldFirstVisibleItem) { // 滑动listview第一项改变
                        if (firstVisibleItem > oldFirstVisibleItem) {
                            DMLog.d(TAG, "向上滑动");
                            scrollDirection = SCROLL_DIRECTION_UP;
                        } else if (firstVisibleItem < oldFirstVisibleItem) {
                            DMLog.d(TAG, "向下滑动");
                            scrollDirection = SCROLL_DIRECTION_DOWN;
                        }
                        mTouchY = y;
                    } else { // 第一项不变时，要判断y坐标的值来看是向上还是向下滚动
                        if (mTouchY > y) {
                            DMLog.d(TAG, "->向上滑动");
                            scrollDirection = SCROLL_DIRECTION_UP;
                        } else if (mTouchY < y) {
                            DMLog.d(TAG, "->向下滑动");
                            scrollDirection = SCROLL_DIRECTION_DOWN;
                        } else {
                            DMLog.d(TAG, "->未滑动");
                        }
                        mTouchY = y;
                    }

                    // While the header row is visible, scrolling back down from item 1 cancels a
                    // running down animation, and the first child's top is kept as the last
                    // translation when scrolling up or while it is at or below mBlockTranslationY.
                    if (rwWareList.getFirstVisiblePosition() == 0) {
                        if (scrollDirection == SCROLL_DIRECTION_DOWN && oldFirstVisibleItem == 1) {
                            if (transAnimDown != null && transAnimDown.isRunning()) {
                                transAnimDown.cancel();
                            }
                        }
                        View v = rwWareList.getChildAt(0);
                        if (v != null) {
                            int translationY = v.getTop();
                            if (scrollDirection == SCROLL_DIRECTION_UP
                                || translationY >= mBlockTranslationY) {
                                mLastTranslationY = translationY;
                            }

                            animatorStatus = ANIMATOR_STATUS_UP;
                        }
                    }
                    oldFirstVisibleItem = firstVisibleItem;
                }

                // The go-top button depends on the list position only when the magic scroll rate
                // is exactly 0: shown beyond item 10 and hidden otherwise.
                if (Float.compare(currentScrollRate, 0f) == 0) {
                    if (firstVisibleItem > 10) {
                        if (pageType != PAGETYPE_NEARBY) {
                            showFootPrintButton(true);
                        }
                        showGoTopButton(true);
                    } else {
                        showGoTopButton(false);
                    }
                }
                oldFirstVisibleItem = firstVisibleItem;

                // 距列表末尾还有10项时提前加载下一页
                int itemsLastIndex = mWareListAdapter.getCount() + 1;
                int lastIndex = itemsLastIndex - 10;
                if (visibleLastIndex == lastIndex && wareListData.size() < mTotalCount) {
                    if (!AndroidUtil.isNetworkAvailable(getContext())) {
                        ToastUtils.showNoNetworkTip(getContext());
                        return;
                    } else {
                        if (!isLoading) {
                            loadMoreWareList();
                        }
                    }
                }

                // The page indicator reads only the multi-store response; without it, or with
                // selectedPosition beyond its entries, nothing is updated.
                if (wareSearchYtmData == null || wareSearchYtmData.data == null
                    || wareSearchYtmData.data.size() <= selectedPosition) {
                    return;
                }
                PageInfo pageInfo = wareSearchYtmData.data.get(selectedPosition).pageInfo;
                if (pageInfo == null) {
                    return;
                }
                if (pageInfo.pageSize > 0) {
                    // Page under the last visible row: visibleLastIndex 45 with pageSize 20 gives
                    // 45/20 + 1 = 3, capped at pageCount.
                    int currentPage = (visibleLastIndex / pageInfo.pageSize) + 1;
                    DMLog.d(TAG, "currentPage : " + currentPage);
                    currentPage = currentPage < pageInfo.pageCount ? currentPage : pageInfo.pageCount;
                    if (currentPage != lastRecordPage) {
                        mCurrentPageTv.setText(String.valueOf(currentPage));
                        lastRecordPage = currentPage;
                    }
                }
            }
        };
        this.rwWareList.setOnScrollListener(rwlistener);

        mWareListAdapter.setOnCartChangeListener(new WareListAdapter.OnCartChangeListener() {

            @Override
            public void onCartChanged(int opType, WareDetailSummary item, int itemPosition) {
                // Cart changes: opType 1 adds one unit with tracking, choosing the second or third
                // category event by whether the magic scroll rate is exactly 1 on main and nearby
                // pages; opType 2 shows the top page's loading dialog and removes one unit. A
                // negative item position is tracked as 0.
                String pageType = CategoryPageMain.this.pageType == PAGETYPE_SEARCH ? "5" : "2";
                if (opType == 1) {
                    if (CategoryPageMain.this.pageType == PAGETYPE_MAIN
                        || CategoryPageMain.this.pageType == PAGETYPE_NEARBY) {
                        if (Float.compare(getMagicScrollStatus(), 1f) == 0) {
                            ThrdStatisticsAPI.onEvent(getContext(),
                                "second_category_add_cart");
                        } else {
                            ThrdStatisticsAPI.onEvent(getContext(), "third_category_add_cart");
                        }
                    }
                    ThrdStatisticsAPI.onEvent(getContext(), "ware_list_add_cart");
                    CartManager.getInstance(getContext())
                        .addToCart(item.storeId, item.sku, "", 1, pageType, searchParam.keyword, "1");
                    itemPosition = itemPosition < 0 ? 0 : itemPosition;
                    submitSearchClickStatistics(item.sku, "2", String.valueOf(itemPosition));
                    submitCategoryClickStatistics(item.sku, "2", String.valueOf(itemPosition), item.storeId,
                        item.venderId);

                } else if (opType == 2) {
                    if (GANavigator.getInstance().getTopPage() instanceof BasePage) {
                        ((BasePage)GANavigator.getInstance().getTopPage()).showLoadingDialog();
                    }
                    CartManager.getInstance(getContext()).decreaseWare(item.storeId, item.sku, "", pageType, searchParam.keyword);
                }
            }

        });

        mWareListAdapter.setTagClickListener(new CategoryTagCallback() {

            @Override
            public void onCategoryTagSelected(CategoryListTagBean tagBean) {
                // A tag tap first returns the magic scroll view to its initial state, then selects
                // the matching brand (type 1) or third category (type 2) by its label; nothing
                // happens without a magic scroll view.
                if (dmMagicScrollView != null) {
                    dmMagicScrollView.scrollToInitState();
                    int type = tagBean.type;
                    if (type == 1) { // 品牌
                        actionRecommendSelected(filterBrandLayout, mOnBrandLayoutSelected, filterBrandLayout.findItemByLabel(tagBean.display));
                    } else if (type == 2) { // 三级分类
                        actionRecommendSelected(filterCategoryLayout, mOnCategoryLayoutSelected, filterCategoryLayout.findItemByLabel(tagBean.display));
                    }
                }
            }
        });

        // Search pages drop the list's bottom padding.
        if (pageType == PAGETYPE_SEARCH) {
            rwWareList.setPadding(rwWareList.getPaddingLeft(), rwWareList.getPaddingTop(),
                rwWareList.getPaddingRight(), 0);
        }

        mWareListAdapter.setOnItemClickListener(new WareListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Only positions inside the adapter count are handled, and only wares with
                // resultType 1 open detail; their image, title and price views are kept for the
                // transition.
                if (position < mWareListAdapter.getCount()) {
                    WareDetailSummary item = (WareDetailSummary)mWareListAdapter.getItem(position);
                    if (item != null) {
                        if (item.resultType == 1) {
                            magicMoveImage = view.findViewById(R.id.iv_product_image);
                            titleView = (TextView)view.findViewById(R.id.tv_product_title);
                            priceView = (TextView)view.findViewById(R.id.tv_product_price);
                            if (item == null) {
                                return;
                            }

                            jumpPage(item, position);
                        }
                    }
                }
            }
        });

        // Go to the top, then restore the filter row and set the list offset to its height.
        ivScrollTop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                rwWareList.setSelection(0);
                setLeftLayoutParams();
            }
        });

    }

    /**
     * Current go-top state; showGoTopButton uses it to skip repeat animations and to cancel a
     * pending hide when the button is shown again.
     */
    boolean isGoTopBtnShown = false;
    boolean isFootPrintBtnShow = false;

    /**
     * Uses only the first ad: the image is loaded at screen width minus 90dp by 80dp, bannerHeight
     * becomes 80dp, and a tap navigates only when the magic scroll rate is exactly 1. A null or
     * empty list changes nothing.
     */
    private void showBanner(final List<CategoryActivity> adlist) {
        if (adlist != null && adlist.size() >= 1) {
            final String imgUrl = adlist.get(0).imgUrl;
            final String url = adlist.get(0).url;
            int width = AndroidUtil.getScreenWidth(getContext()) - AndroidUtil.dp2px(getContext(), 90);
            bannerHeight = AndroidUtil.dp2px(getContext(), 80);
            ivBanner.setScaleType(ScalingUtils.ScaleType.FIT_XY);
            ivBanner.setVisibility(View.VISIBLE);
            ivBanner.setImageUrl(imgUrl, width, bannerHeight);
            ivBanner.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (Float.compare(getMagicScrollStatus(), 1f) == 0) {
                        navigator.forward(url);
                    }
                }
            });
        }
    }

    /**
     * No-op when the state is unchanged; showing grows the button over 150 ms and lifts the
     * feedback button to 75dp, while hiding shrinks it and, after the same 150 ms, removes it and
     * drops the feedback button to 20dp unless it was shown again in between.
     */
    private void showGoTopButton(boolean show) {
        if (show == isGoTopBtnShown) {
            return;
        }
        isGoTopBtnShown = show;
        final GrowAnimation growAnimation = new GrowAnimation();
        growAnimation.setDuration(150);
        if (show) {
            growAnimation.setKeyframes(new float[] { 0.0f, 1.0f });
            ivScrollTop.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams)ivEnterSearchFeedbackPage.getLayoutParams();
            if (lp != null) {
                lp.bottomMargin = AndroidUtil.dp2px(getContext(), 75);
                ivEnterSearchFeedbackPage.requestLayout();
            }
        } else {
            growAnimation.setKeyframes(new float[] { 1.0f, 0.0f });
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (isGoTopBtnShown) {
                        return;
                    }
                    ivScrollTop.setVisibility(View.GONE);
                    FrameLayout.LayoutParams lp =
                        (FrameLayout.LayoutParams)ivEnterSearchFeedbackPage.getLayoutParams();
                    if (lp != null) {
                        lp.bottomMargin = AndroidUtil.dp2px(getContext(), 20);
                        ivEnterSearchFeedbackPage.requestLayout();
                    }
                }
            }, growAnimation.getDuration());
        }
        growAnimation.animateView(ivScrollTop);
    }

    /**
     * Forwards the result count to the search page when one is attached; -1 is sent while a
     * refresh is running.
     */
    private void showGoodsSearchQuantity(int totalCount) {
        if (wareSearchPage != null) {
            wareSearchPage.showSearchQuantity(totalCount);
        }
    }

    /**
     * Click tracking for main category pages only, with the current category, business, brand,
     * page, sort key and the cause of the last request.
     */
    private void submitCategoryClickStatistics(String ware, String commisName, String index,
        String storeId, String venderId) {
        if (pageType == PAGETYPE_MAIN) {
            ListTracker tracker =
                new ListTracker(getContext(), mCountBasePage, searchParam.categoryId,
                    String.valueOf(searchParam.businessCode), searchParam.brandId,
                    String.valueOf(pageNum), String.valueOf(searchParam.sortKey), mCountSearchSource,
                    mCountFilter, true, storeId, venderId);
            tracker.trackListClick(ware, commisName, index);
        }
    }

    /**
     * Search click tracking; it reads the store from the selected multi-store entry, so it relies
     * on a multi-store response having been received.
     */
    private void submitSearchClickStatistics(String sku, String type, String index) {
        if (pageType == PAGETYPE_SEARCH) {
            SearchTracker tracker = new SearchTracker(getContext(), mCountBasePage, searchParam.brandId,
                String.valueOf(pageNum), String.valueOf(searchParam.sortKey), mCountFilter, searchParam.keyword,
                wareSearchYtmData.data.get(selectedPosition).store.erpStoreId,
                wareSearchYtmData.data.get(selectedPosition).store.venderId);
            tracker.setSearchSource(mCountScene, mCountcurBussiness, mCountFloor, mBusinessCode, mCountType,
                mCountPosition);
            tracker.searchClick(sku, type, index);
        }
    }

    /**
     * Search page views send the typed keyword only for count types other than empty and
     * "history", and use the selected entry's store when that entry exists, otherwise mStoreId and
     * mVenderId.
     */
    private void submitSearchPVStatistics(String status) {
        String input =
            TextUtils.isEmpty(mCountType) || "history".equals(mCountType) ? "" : mUserInputKeyword;
        if (pageType == PAGETYPE_SEARCH) {
            boolean hasStore = wareSearchYtmData != null && wareSearchYtmData.data != null
                && wareSearchYtmData.data.size() > selectedPosition;
            SearchTracker tracker = new SearchTracker(getContext(), mCountBasePage, searchParam.brandId,
                String.valueOf(pageNum), String.valueOf(searchParam.sortKey), mCountFilter, searchParam.keyword,
                hasStore ? wareSearchYtmData.data.get(selectedPosition).store.erpStoreId : mStoreId,
                hasStore ? wareSearchYtmData.data.get(selectedPosition).store.venderId : mVenderId);
            tracker.setSearchSource(mCountScene, mCountcurBussiness, mCountFloor, mBusinessCode, mCountType,
                mCountPosition);
            tracker.searchPv(status, input == null ? "" : input);
        }
    }

    /**
     * Makes the footer visible; the loading image shows while pageNum < totalPages and fewer wares
     * than the total are held, otherwise it is hidden and the "no more" text keeps whatever
     * visibility it had.
     */
    private void updateLoadingStatus() {
        rwWareList.findViewById(R.id.load_more_root_view).setVisibility(View.VISIBLE);
        if (pageNum < totalPages && wareListData.size() < mTotalCount) {
            loadingGifView.setVisibility(View.VISIBLE);
            mNomoreItems.setVisibility(View.GONE);
        } else {
            loadingGifView.setVisibility(View.GONE);
        }
    }

    public void actionSearchFeedbackPage() {
        navigator.forward("app://DMSearchFeedbackPage");
    }

    /**
     * Empties the shared list and redraws the adapter; paging values are left as they were.
     */
    public void clearWareList() {
        wareListData.clear();
        notifyDatasetChanged();
    }

    /**
     * Sets the width of this view and of the list to the given value and relayouts the list.
     */
    public void delaySetSize(int width, int height) {

        getLayoutParams().width = width;

        rwWareList.getLayoutParams().width = width;
        rwWareList.requestLayout();

    }

    /**
     * Clears filterBrandKVData and filterBrandList, puts the "all brands" entry with id "0" first
     * in filterBrandList, then adds one entry per property with a non-empty id to both the
     * returned list and filterBrandList; callers assign the returned list to filterBrandKVData.
     */
    public List<AutoFilterLayout.KeyValue2> getBrandKVData(List<Property> data) {
        filterBrandKVData.clear();

        filterBrandList.clear();
        filterBrandList
            .add(new CategoryFilterView.CategoryItem("0", getResources().getString(R.string.sort_bar_all_brand)));

        List<AutoFilterLayout.KeyValue2> result = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                Property one = data.get(i);
                if (!TextUtils.isEmpty(one.propertyId)) {
                    result.add(new AutoFilterLayout.KeyValue2(one.propertyId, one.propertyName));
                    filterBrandList
                        .add(new CategoryFilterView.CategoryItem(one.propertyId, one.propertyName));
                }
            }
        }
        return result;
    }

    /**
     * Image view of the last clicked ware, or null before any click.
     */
    public View getMagicMoveImage() {
        return magicMoveImage;
    }

    //0-1
    public float getMagicScrollStatus() {
        if (dmMagicScrollView != null) {
            return dmMagicScrollView.getScrollRate();
        } else {
            return 0;
        }
    }

    /**
     * True when the header row is the first visible row.
     */
    public boolean isListViewScrolledTop() {
        return rwWareList.getFirstVisiblePosition() == 0;
    }

    /**
     * Offset for the two end states of the outer scroll: at rate 1 the banner height, at rate 0
     * the measured filter row height after fixing row visibility; rates in between leave the
     * offset unchanged.
     */
    public void layoutWareList() {
        float scrollRate = getMagicScrollStatus();
        if (Float.compare(scrollRate, 1f) == 0) {
            setListOffset(bannerHeight);
        } else if (Float.compare(scrollRate, 0f) == 0) {
            setLayoutVisibility();
            setListOffset(measureFilterSortHeight());
        }
    }

    /**
     * Top-level menu: category level 1, filters and search parameters reset, brand bar hidden for
     * category type 2, the child categories fill the category row, then the list reloads.
     */
    public void loadNewMenu(Classify2 menu1, int categoryType, boolean globalSelection) {
        currentSeletedMenu2 = null;
        currentSeletedMenu1 = menu1;
        resetFilterSortLayout();
        resetSearchParam();

        searchParam.categoryId = currentSeletedMenu1.categoryId;
        searchParam.categoryLevel = 1;
        searchParam.categoryType = categoryType;
        searchParam.globalSelection = globalSelection;

        sortBar.setSelectedCategory(menu1.categoryName);
        sortBar.hideBrandBar(searchParam.categoryType == 2);
        filterCategoryLayout.setCategoryListGlobalClassic(currentSeletedMenu1.childCategoryList);
        refreshWareList("category", "");
    }

    /**
     * Second-level menu: category level 2; the sort bar label is finally the menu's own name,
     * since the last setSelectedCategory call overrides both branches, and the brand bar is hidden
     * only for category type 2.
     */
    public void loadNewMenu(Classify3 menu2, int categoryType, boolean globalSelection) {
        currentSeletedMenu1 = null;
        currentSeletedMenu2 = menu2;
        resetFilterSortLayout();
        resetSearchParam();

        searchParam.categoryId = currentSeletedMenu2.categoryId;
        searchParam.categoryLevel = 2;
        searchParam.categoryType = categoryType;
        searchParam.globalSelection = globalSelection;

        if (searchParam.categoryType == 2) {
            sortBar.setSelectedCategory(menu2.categoryName);
            sortBar.hideBrandBar(true);
        } else {
            sortBar.setSelectedCategory(getContext().getResources().getString(R.string.category_sort));
            sortBar.hideBrandBar(false);
        }
        sortBar.setSelectedCategory(currentSeletedMenu2.categoryName);
        filterCategoryLayout.setCategoryList(currentSeletedMenu2.childCategoryList);
        refreshWareList("category", "");
    }

    /**
     * Measures the filter row with unspecified size specs and returns its natural height, used as
     * the list offset.
     */
    public int measureFilterSortHeight() {
        filterRootLayout.measure(0, 0);
        return filterRootLayout.getMeasuredHeight();
    }

    public void notifyDatasetChanged() {
        mWareListAdapter.notifyDataSetChanged();
    }

    /**
     * An empty keyword is ignored. A categoryId becomes a brand filter "<id>-0", e.g. "abc" gives
     * "abc-0", and is remembered for the one-time selection on the first response; then the list
     * restarts through the multi-store request.
     */
    public void onSearchKeywords(String callbackKeyword, String keyword, boolean globalSelection,
        String searchS, String categoryId, boolean needSecondRequest) {
        if (!TextUtils.isEmpty(keyword)) {
            mUserInputKeyword = callbackKeyword;
            searchParam.keyword = keyword;
            searchParam.globalSelection = globalSelection;
            searchParam.s = searchS;

            if (!StringUtil.isEmpty(categoryId)) {
                selectedBrandId = categoryId;
                this.needSecondRequest = needSecondRequest;
                searchParam.brandId = selectedBrandId + "-0";
            }

            pageNum = 1;
            wareListData.clear();
            mWareListAdapter.notifyDataSetChanged();
            if (mWareListLoadController != null) {
                mWareListLoadController.cancel();
            }
            showGoodsSearchQuantity(-1);
            requestSearchWareList(true, "", "");
        }
    }

    @Override
    public void onXMLViewLoaded() {
        super.onXMLViewLoaded();

    }

    /**
     * Clears both filter rows, shows the category row, removes the banner and its offset, and
     * turns off and hides the promotion switch.
     */
    public void resetFilterSortLayout() {
        filterBrandLayout.reset();
        filterBrandLayout.setVisibility(View.GONE);
        filterCategoryLayout.reset();
        filterCategoryLayout.setVisibility(View.VISIBLE);
        bannerHeight = 0;
        setListOffset(bannerHeight);
        ivBanner.setImageResource(0);
        mFilterPromotion.updateView(false);
        mFilterPromotion.setVisibility(View.GONE);
    }

    /**
     * Passes the flag to the sort bar; when it is false the searchable businesses are loaded from
     * SearchWordManager first.
     */
    public void setChooseSortBarHide(boolean show) {
        if (!show) {
            initSearchBusinessInfo();
        }
        sortBar.hideChoose(show);
    }

    /**
     * Empty scene or count type strings are stored as null.
     */
    public void setCountParams(String countScene, int curBussiness, int floor, String countType,
        int position) {
        mCountScene = StringUtil.isEmpty(countScene) ? null : countScene;
        mCountcurBussiness = curBussiness;
        mCountFloor = floor;
        mCountType = StringUtil.isEmpty(countType) ? null : countType;
        mCountPosition = position;
    }

    public void setDmMagicScrollView(DMMagicScrollView dmMagicScrollView) {
        this.dmMagicScrollView = dmMagicScrollView;
    }

    public void setDropAnimTargetView(View target) {
        if (mWareListAdapter != null) {
            mWareListAdapter.setAnimTarget(target);
        }
    }

    /**
     * Filter row fully visible and the list offset to its measured height.
     */
    public void setLeftLayoutParams() {
        setListOffset(measureFilterSortHeight());
        filterRootLayout.setAlpha(1f);
        filterRootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Offsets the list by setting the banner header's height; does nothing when the banner has no
     * layout parameters.
     */
    public void setListOffset(int top) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)ivBanner.getLayoutParams();
        if (lp != null) {
            lp.height = top;
            ivBanner.requestLayout();
        }
    }

    public void setNavigator(GANavigator navigator) {
        this.navigator = navigator;
    }

    public void setOnWareEmptyAction(OnWareEmptyAction action) {
        mOnWareEmptyAction = action;
    }

    /**
     * Filter row hidden and the offset reduced to the banner height.
     */
    public void setRightLayoutParams() {
        setListOffset(bannerHeight);
        filterRootLayout.setAlpha(0f);
        filterRootLayout.setVisibility(View.GONE);
    }

    /**
     * Stores the request target; the request methods may still replace the ids with "0" or with
     * the current store's ids.
     */
    public void setStoreIdAndVenderId(String storeId, String venderId, int businessCode, int isMultySearchType,
        int pos, int src) {
        mStoreId = storeId;
        mVenderId = venderId;
        mBusinessCode = businessCode;
        this.isMultySearchType = isMultySearchType;
        this.pos = pos;
        this.src = src;
    }

    public void setWareSearchPage(DMWareSearchPage wareSearchPage) {
        this.wareSearchPage = wareSearchPage;
    }

    /**
     * Hides the feedback button whatever value is passed.
     */
    public void showFootPrintButton(boolean show) {
        ivEnterSearchFeedbackPage.setVisibility(GONE);
    }

    /**
     * List page view tracking, for main category pages only.
     */
    public void submitCategoryPVStatistics(String isonestore, int num, String storeId, String venderId) {
        if (pageType == PAGETYPE_MAIN) {
            ListTracker tracker = new ListTracker(getContext(), mCountBasePage, searchParam.categoryId,
                String.valueOf(searchParam.businessCode), searchParam.brandId,
                String.valueOf(pageNum), String.valueOf(searchParam.sortKey),
                mCountSearchSource, mCountFilter);
            tracker.trackListPv(isonestore, num, storeId, venderId);
        }
    }

    /**
     * Updates the fans text and follow button only for the brand of the ad currently shown;
     * brandHouseId is set only after a response with a brand ad. A null followVo changes nothing.
     */
    public void updateBrandFollow(String houseId, BrandFollowVo followVo) {
        if (!brandHouseId.equals(houseId)) {
            return;
        }
        if (followVo != null) {
            if (!StringUtil.isEmpty(followVo.followerNumText)) {
                tvBrandFans.setVisibility(VISIBLE);
                tvBrandFans.setText(followVo.followerNumText);
            } else {
                tvBrandFans.setVisibility(GONE);
            }
            btFollow.updateState(brandHouseId, followVo.isFollowing(), followVo.followText);
        }
    }

    /**
     * At rate 1 the go-top and feedback buttons are hidden; at rate 0 the go-top button returns
     * once the list is past item 10.
     */
    public void updateScrollRate(float scrollRate) {
        if (Float.compare(scrollRate, 1f) == 0) {
            showGoTopButton(false);
            showFootPrintButton(false);
        }

        if (Float.compare(scrollRate, 0f) == 0) {
            if (rwWareList.getFirstVisiblePosition() > 10) {
                showGoTopButton(true);
            }
            if (pageType != PAGETYPE_NEARBY) {
                showFootPrintButton(true);
            }
        }
    }

    /**
     * Starts at the largest int so a load-more before the first page calculation is not clamped.
     */
    private int totalPages = Integer.MAX_VALUE;
    private DMMagicScrollView dmMagicScrollView;
    /**
     * Public search parameters shared by every request; callers may set fields such as keyword or
     * categoryType before a reload.
     */
    public GoodsSearchParam searchParam = new GoodsSearchParam();
    /**
     * Page at the top of the navigator when this view was built; passed to every tracker.
     */
    private BasePage mCountBasePage;
    /**
     * Set to the current time at the start of each request.
     */
    public long startTime = -1;

    /**
     * Callback for search outcomes: onSearchResult when a search returns normally,
     * onNoResultRecommend with the parameters and recommendation when nothing matched.
     */
    public interface OnWareEmptyAction {

        public void onSearchResult();

        public void onNoResultRecommend(GoodsSearchParam p, WareRecommendBean recommend);
    }

    /**
     * pageType must be known before initView, because the list, filter and sort bar setup all
     * branch on it.
     */
    public CategoryPageMain(Context context, AttributeSet attrs) {
        super(context, attrs);

        pageType = attrs == null ? PAGETYPE_MAIN : attrs.getAttributeIntValue(null, "pageType", PAGETYPE_MAIN);

        initView();
        mCountBasePage = (BasePage)HomePageGotoManager.getInstance().getNavigator().getTopPage();
    }

    /**
     * The chosen menu of either level; each loadNewMenu overload sets one and clears the other.
     */
    private Classify2 currentSeletedMenu1;
    private Classify3 currentSeletedMenu2;

}

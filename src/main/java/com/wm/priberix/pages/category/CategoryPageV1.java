/*
 * Builds the category browser page: a horizontal strip of first-level categories, a vertical list
 * of second-level categories, and a ware area (CategoryPageMainV1) that loads wares for the chosen
 * second-level entry. getCategory posts one request; on success the response is split into
 * oneStoreInfoBean for a single store, or into leftStoreInfoBean and rightStoreInfoBean for a
 * main/slave store pair, chosen by isMainSlaveType. A popup grid of all first-level categories can
 * preview either store's list and commit a choice back to the strip. EventBus handlers update
 * cart, search and store state, and when the page is not in front they set flags that
 * onPageDidShown applies later. onPageInit must register for events and build views before
 * initData starts the request, because the request callbacks use those views and lists.
 */
package com.wm.priberix.pages.category;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.R;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestFreeGoManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.preference.GAStorageHelper;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.business.constants.CategoryCacheUtil;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.Classify1;
import com.wm.priberix.business.dto.Classify2;
import com.wm.priberix.business.dto.Classify3;
import com.wm.priberix.business.dto.Classify4;
import com.wm.priberix.business.dto.NewCategoryBean;
import com.wm.priberix.business.dto.SearchableBusiness;
import com.wm.priberix.business.dto.YtmCategoryBean;
import com.wm.priberix.business.dto.YtmCategoryData;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreMappingInfo;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.event.CartErrorEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.event.ForwardCategorySuccessEvent;
import com.wm.priberix.business.event.HomeScrollDyEvent;
import com.wm.priberix.business.event.SearchWordEvent;
import com.wm.priberix.business.event.StoreBusinessEvent;
import com.wm.priberix.business.event.WareBrowserEvent;
import com.wm.priberix.business.http.param.CategoryStoresParam;
import com.wm.priberix.business.http.param.NewCategoryParam;
import com.wm.priberix.business.util.ViewAnimUtils;
import com.wm.priberix.pages.category.adapter.AllCategoryAdapter;
import com.wm.priberix.pages.category.adapter.FirstCategoryAdapter;
import com.wm.priberix.pages.category.adapter.SecondCategoryAdapter;
import com.wm.priberix.pages.home.storeaddr.util.SearchWordManager;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.home.view.CateStoreTabView;
import com.wm.priberix.pages.home.view.HomeBusinessTabView;
import com.wm.priberix.pages.home.view.HomeSelectStoreView;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.main.MainBasePage;
import com.wm.priberix.views.CenterLayoutManager;
import com.wm.priberix.views.DispatchTouchRelativeLayout;
import com.wm.priberix.views.categorypage.home.CategoryPageMainV1;
import com.wm.priberix.views.categorypage.home.CategoryStoreTabsView;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:分类List集合页
 */
public class CategoryPageV1 extends MainBasePage implements DispatchTouchRelativeLayout.DispatchTouchEventListener {

    private static final String TAG = CategoryPageV1.class.getSimpleName();

    /**
     * 主页Tab Index
     */
    public static final int MAIN_INDEX = 1;

    /**
     * Height of the search header in dp; initView converts it to pixels with dp2px.
     */
    public static final int HEADER_HEIGHT = 50;

    /**
     * Root layout whose touch events are passed to dispatchEvent once onPageDidShown sets this
     * page as its listener.
     */
    private DispatchTouchRelativeLayout categoryPageMainContainer;
    private ViewGroup llContent;
    /**
     * Ware area on the right; updateWareInfo gives it the store ids before calling loadNewMenu, so
     * wares load for the matching store.
     */
    private CategoryPageMainV1 categoryPageMain;

    /**
     * 一级分类Recycler View
     */
    private RecyclerView firstCategoryRv;

    /**
     * 二级分类Recycler View
     */
    private RecyclerView secondCategoryRv;

    /**
     * Shows the loading, failure and empty states set by setEmptyViewState; its retry button calls
     * getCategory(false).
     */
    private EmptyView mPageEmpty;

    /**
     * Layout manager of firstCategoryRv; updateSecondCateData also uses it to scroll the strip to
     * the chosen index.
     */
    private CenterLayoutManager centerLayoutManager;

    /**
     * First-level categories of the store now shown; it is reassigned to the categoryList of
     * oneStoreInfoBean, leftStoreInfoBean or rightStoreInfoBean, so it refers to those lists
     * rather than holding its own copy.
     */
    private List<Classify2> firstCateDataList;

    private FirstCategoryAdapter firstCategoryAdapter;

    /**
     * The childCategoryList of the entry at firstCatePosition; updateWareInfo indexes it with the
     * second-level position.
     */
    private List<Classify3> secondCateDataList;

    private SecondCategoryAdapter secondCategoryAdapter;

    /**
     * Container of the all-category popup; showFirstCatePopup makes it visible and hidePopupWindow
     * hides it.
     */
    private LinearLayout llPopupContainer;

    private RecyclerView catePopupAllRv;
    private AllCategoryAdapter firstCategoryAllRvAdapter;
    private CateStoreTabView catePopupStoreTabView;
    /**
     * Store ids and business code of the store whose wares are shown, filled by updateWareInfo;
     * goSearch also reads mBusinessCode.
     */
    private String mStoreid;
    private String mVenderid;
    private int mBusinessCode;

    /**
     * Index into firstCateDataList of the selected first-level category; updateWareInfo reads its
     * categoryType and globalSelection.
     */
    private int firstCatePosition = 0;
    private int seconndCatePosition = 0;

    /**
     * When firstCategoryId is non-null and mappingType is not -1, onPageDidForwardToMe and the
     * ForwardCategorySuccessEvent handler jump to that first-level category, then set it to null
     * so the jump runs once.
     */
    private String storeId, secondCategoryId, firstCategoryId;

    /**
     * -1 means no pending jump; 0 a single store; 1 the main tab and 2 the slave tab, taken from
     * where storeId sits in storeMappingList (index 0 gives 1, any other index gives 2).
     */
    private int mappingType = -1;// 用户当前门店的主从类型

    /**
     * Store tabs under the header, hidden by initNavigatorBar when there are fewer than two
     * stores.
     */
    private CategoryStoreTabsView storeTabsView;

    /**
     * Copied from the current store's mappingType; 0 selects the single-store path with
     * oneStoreInfoBean, any other value the left/right pair.
     */
    private int isMainSlaveType = 0;

    /**
     * MAIN_TAB (1) shows leftStoreInfoBean's categories; any other value shows
     * rightStoreInfoBean's.
     */
    private int mCurrentTab = MAIN_TAB; // 当前选中的Tab
    /**
     * Business code checked during a silent reload: if a returned store has this code, the new
     * data is bound even without a reload flag.
     */
    private int selectedBusinessCode;
    private static final int MAIN_TAB = 1;

    // 用于popup分类主从店切换
    private int tabClickIndex = MAIN_TAB;
    /**
     * tabClickIndex is the tab previewed in the popup, storeClickIndex the tab (1 or 2) whose list
     * holds the highlighted selection; the popup shows the highlight only while both match.
     */
    private int storeClickIndex = MAIN_TAB;
    /**
     * Last response passed to bindNewCategoryMenuData.
     */
    private YtmCategoryData mYtmCategoryData;

    // 商店列表信息
    private List<CategoryStoresParam> storesParamList;
    /**
     * Read from GAStorageHelper; while true, a ForwardCategorySuccessEvent with no pending jump
     * opens the all-category popup, which clears it in memory and in storage so this happens once.
     */
    private boolean isFirstEnterApp = true;
    /**
     * First-level index last selected; the popup grid highlights it when it opens.
     */
    private int selectedPosition = 0;
    /**
     * Becomes true only after initFirstCategory ran on a non-empty list; onPageDidForwardToMe
     * returns early while it is false.
     */
    private boolean hasCateData = false;

    private void checkFirstCloseExpand() {
    }

    private void resetContentY() {
    }

    /**
     * Voice-search icon, shown or hidden by updateSearchView from SearchWordManager.
     */
    private ImageView mSearchVoice;

    // 门店切换相关
    private RelativeLayout mNavSearchView;
    private HomeSelectStoreView mSelectStoreView;
    private TextView mSearchTips;
    /**
     * Current store from StoreManager, read again on each StoreBusinessEvent; onPageDidForwardToMe
     * and updateHomeNavBarView dereference it, so initData must have run first.
     */
    private StoreInfo mSelectStoreInfo;

    /**
     * Set when a store change needs a reload and cleared after a successful bind.
     */
    private boolean mIsNeedRefresh;
    private int updateHomeNavBarType = 0; // 0 do not update , 1 update search view , 2 update search view and store view
    private boolean mIsNeedCloseExpand;

    /**
     * True when there are fewer than two stores or after a non-silent load failure; while true,
     * swipes and flings do not act on the store tabs.
     */
    private boolean mIsSingleBusiness;

    private int currentTabIndex = 0;// 当前选中的tab

    /**
     * Set when a cart or browse event arrives while the page is hidden; onPageDidShown then
     * refreshes the ware list once and clears it.
     */
    private boolean notifidatesetchanged;

    private NetImageView ivDecorate;
    /**
     * Design size of the decoration image; ivDecorateHeight keeps this aspect ratio at screen
     * width, e.g. a 1080 px screen gives 1080 * 282 / 750 = 406 px.
     */
    private final int DECORATE_BG_WIDTH = 750;
    private final int DECORATE_BG_HEIGHT = 282;

    private boolean hasDecorate;

    /**
     * Fixed header returned by getActionBarView; its height and background are set in initView and
     * updateDecorateHeader.
     */
    private ViewGroup rlFixHeader;
    /**
     * headerHeight is 50 dp and storeTabHeight 40 dp, both in pixels; storeTabHeight also sets the
     * slide distance of the tab animations.
     */
    private int headerHeight;

    private int storeTabHeight;

    /**
     * Starts as headerHeight and gains the status bar height on KitKat and later;
     * updateHeaderDecorate uses it as the top of the store tabs.
     */
    private int decorateHeight;

    private int ivDecorateHeight;

    /**
     * True between onPageDidShown and onPageWillBeHidden or onPageDidHidden; event handlers use it
     * to choose between updating now and setting a pending flag.
     */
    private boolean isPageFront = false;

    private AnimatorSet mDownAnimatorSet;

    /**
     * 上一次点击时间
     */
    private long lastClickTime;

    private AnimatorSet mUpAnimatorSet;

    /**
     * The header is transparent only while this is 0 and a decoration is present.
     */
    private int scrollDy;

    public CategoryPageV1(Context context) {
        super(context);
    }

    /**
     * Expands the store tabs by sliding llContent; it shares lastClickTime with upTranslate, so a
     * call within 1000 ms of either one returns without animating, e.g. a call 600 ms after
     * upTranslate does nothing.
     */
    private void downTranslate() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000) {
            return;
        }
        lastClickTime = currentTime;
        // While the slide runs tabScrolling is true, which makes dispatchEvent and
        // FlingGestureListener ignore tab gestures; at the end tabCollapse is false, marking the
        // tabs as shown.
        mDownAnimatorSet = ViewAnimUtils.createSlideAnimator(llContent, 0, 103, storeTabHeight, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setTranslateState(false, true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setTranslateState(false, false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The 500 ms slide ends before the 1000 ms throttle allows the next one.
        mDownAnimatorSet.setDuration(500);
        mDownAnimatorSet.start();
    }

    /**
     * Collapses the store tabs, the mirror of downTranslate, under the same 1000 ms throttle.
     */
    private void upTranslate() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000) {
            return;
        }
        lastClickTime = currentTime;
        // At the end tabCollapse is true, so a later downward fling can set flingState 1.
        mUpAnimatorSet = ViewAnimUtils.createSlideAnimator(llContent, 0, 102, storeTabHeight, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setTranslateState(true, true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setTranslateState(true, false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mUpAnimatorSet.setDuration(500);
        mUpAnimatorSet.start();
    }

    /**
     * tabCollapse records whether the tabs are hidden and tabScrolling whether a slide is running;
     * the gesture code reads both.
     */
    private void setTranslateState(boolean tabCollapse, boolean tabScrolling) {
        this.tabCollapse = tabCollapse;
        this.tabScrolling = tabScrolling;
    }

    /**
     * 获取真实的分辨率，通过反射调用Display.getRealMetrics
     */
    public static int[] getAccurateScreenDpi(Activity activity) {
        // Returns {width, height} in pixels from Display.getRealMetrics called by reflection,
        // which includes system bars; if the call throws, the exception is printed and both
        // entries stay 0.
        int[] dpi = new int[2];
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class c;
        try {
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            dpi[0] = dm.widthPixels;
            dpi[1] = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * 直接获取底部导航栏高度值
     */
    public static int getBottomKeyboardHeight(Activity act) {
        // Subtracts the app area height from the real screen height, e.g. a real height of 2340 px
        // and an app area of 2214 px give 126 px.
        final int normalScreenHeight = CategoryPageV1.getAccurateScreenDpi(act)[1];
        //应用区域
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //计算虚拟按键高度：真实高度 - 应用区域高度
        return normalScreenHeight - dm.heightPixels;
    }

    @Override
    public int getMainPageIndex() {
        return MAIN_INDEX;
    }

    @Override
    public void onXMLViewLoaded() {
        super.onXMLViewLoaded();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // Registration comes before initData so the ForwardCategorySuccessEvent posted after the
        // first load reaches this page; initView runs before initData because the callbacks use
        // the lists and views it sets up.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        DMLog.i("franksight", "onPageDidForwardToMe");
        // Works out mappingType from where storeId sits in the current store's mapping list; if it
        // is not found the method returns and leaves mappingType unchanged.
        resetContentY();
        if (mSelectStoreInfo.mappingType == 0) {
            mappingType = 0;
        } else {
            int pos = -1;
            List<StoreMappingInfo> storeMappingList = mSelectStoreInfo.storeMappingList;
            if (storeMappingList != null && storeMappingList.size() > 0) {
                for (int i = 0; i < storeMappingList.size(); i++) {
                    if (storeMappingList.get(i).slaveShopId.equals(storeId)) {
                        pos = i;
                        break;
                    }
                }
            }
            if (pos == -1) {
                return;
            }
            // The first mapping entry is the main store (tab 1); any later entry is the slave (tab
            // 2).
            mappingType = pos == 0 ? 1 : 2;
        }
        // Jumps only when a target category is pending; before the first load finishes it returns,
        // and the ForwardCategorySuccessEvent handler can do the same jump once data arrives.
        if (mappingType != -1 && firstCategoryId != null) {
            if (!hasCateData) {
                DMLog.d("franksight", "onPageDidForwardToMe.hasCateData=" + hasCateData);
                return;
            }
            DMLog.d("franksight", "firstCategoryId=" + firstCategoryId);
            // For a main/slave pair, switches to the tab named by mappingType and its category
            // list, but only when both beans have lists.
            if (mappingType >= 1) {
                mCurrentTab = mappingType;
                if (leftStoreInfoBean != null && leftStoreInfoBean.categoryList != null && rightStoreInfoBean != null && rightStoreInfoBean.categoryList != null) {
                    firstCateDataList = mCurrentTab == MAIN_TAB ? leftStoreInfoBean.categoryList : rightStoreInfoBean.categoryList;
                }
            }
            // Finds the index of firstCategoryId in the list, e.g. ids [a, b, c] with target c
            // give 2; when none matches it falls back to 0.
            int pos = -1;
            // 查找对应firstCategoryId的位置
            if (firstCateDataList != null && firstCateDataList.size() > 0) {
                for (int i = 0; i < firstCateDataList.size(); i++) {
                    if (firstCateDataList.get(i).categoryId.equals(firstCategoryId)) {
                        pos = i;
                        break;
                    }
                }
            }
            if (pos == -1) {
                DMLog.i("franksight", "未找到分类");
                pos = 0;
            }
            if (mappingType == 0) {
                // With no single-store data loaded yet it reloads silently and returns, leaving
                // firstCategoryId set for a later ForwardCategorySuccessEvent.
                if (oneStoreInfoBean == null) { //未加载完成的异常场景
                    DMLog.i("franksight", "oneStoreInfoBean == null");
                    getCategory(true);
                    return;
                }
                // 选择分类高亮
                firstCategoryAdapter.setSelectedPosition(pos);
                // 刷新一级菜单
                firstCategoryAdapter.notifyDataSetChanged();
                selectedPosition = pos;
            } else {
                if (leftStoreInfoBean == null && rightStoreInfoBean == null) {
                    DMLog.i("franksight", "firstStoreInfoBean == null && secondStoreInfoBean == null");
                    getCategory(true);
                    return;
                }
                // 选择分类高亮
                firstCategoryAdapter.setSelectedPosition(pos);
                // 设置一级菜单数据
                firstCategoryAdapter.setItems(firstCateDataList);
                // 刷新一级菜单
                firstCategoryAdapter.notifyDataSetChanged();
                selectedPosition = pos;
            }

            // Cleared before the update so the jump is not repeated; updateSecondCateData then
            // fills the second level and loads wares for its first entry.
            firstCategoryId = null;
            updateSecondCateData(pos);
        }
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        DMLog.i("franksight", "onPageDidShown");
        // Resets the ware area's parameters each time the page becomes visible.
        categoryPageMain.resetParam();
        isPageFront = true;

        // 更新门店选择View
        if (StoreManager.getInstance().storeBusinessResp != null) {
            if (updateHomeNavBarType == 0 && !mSelectStoreView.hasSelectedStore()) {
                // 还没有选中的门店
                updateHomeNavBarView(2);
            } else {
                // 已经有选中的门店，或者有门店业态改变事件
                updateHomeNavBarView(updateHomeNavBarType);
                updateHomeNavBarType = 0;
            }
        }

        //更新搜索框
        if (mNeedDealSearchWordEvent) {
            mNeedDealSearchWordEvent = false;
            updateSearchView();
        } else if (SearchWordManager.getInstance().searchBean != null) {
            updateSearchView();
        }

        if (notifidatesetchanged) {
            notifidatesetchanged = false;
            categoryPageMain.notifyDatasetChanged();
        }

        // The touch listener is set on each show so dispatchEvent receives events while the page
        // is front.
        categoryPageMainContainer.setDispatchTouchEventListener(this);
        RequestFreeGoManager.getInstance().isFreeOrder = false;
    }

    /**
     * Type 1 updates search-box visibility and passes null stores to the store view; type 2
     * updates visibility and passes the current store; 0 and any other value change nothing.
     */
    private void updateHomeNavBarView(int type) {
        if (type == 1) {
            mNavSearchView.setVisibility(mSelectStoreInfo.isShowSearchBox ? View.VISIBLE : View.GONE);
            mSelectStoreView.setStores(null);
        } else if (type == 2) {
            mNavSearchView.setVisibility(mSelectStoreInfo.isShowSearchBox ? View.VISIBLE : View.GONE);
            mSelectStoreView.setStores(mSelectStoreInfo);
        }
    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
        isPageFront = false;
        // Hiding the popup also resets mappingType and firstCategoryId, so any pending jump is
        // dropped when the page is hidden.
        hidePopupWindow();
    }

    @Override
    public void onPageWillBeHidden() {
        super.onPageWillBeHidden();
        isPageFront = false;
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void goSearch() {
        // pushFlow runs before forward; the search page's default scope comes from StoreManager
        // for the current mBusinessCode.
        ThrdStatisticsAPI.onEvent(getContext(), "ware_list_search");

        navigator.pushFlow();
        navigator.forward("app://DMSearchHistoryPage?mDefaultBusiness=" + StoreManager.getInstance().getSearchDefaultScope(mBusinessCode)
                + "&isMultySearchType=1" + "&mCountcurBussiness=" + mBusinessCode + "&searchPos=3");
    }

    private void initData() {
        // Requires StoreManager.currentStore to be set, since its mappingType is read at once;
        // hasCateData stays false until the new response has built the category lists.
        mSelectStoreInfo = StoreManager.getInstance().currentStore;
        isMainSlaveType = mSelectStoreInfo.mappingType;
        hasCateData = false;

        isFirstEnterApp = GAStorageHelper.getFirstEnterCategory();

        getCategory(false);
        DMLog.i("franksight", "initData");
    }

    private CategoryStoresParam getCurrentStore() {
        // Returns null when there are no stores or currentTabIndex is past the end; callers then
        // fall back to StoreManager's business code.
        if (storesParamList.size() > 0 && currentTabIndex < storesParamList.size()) {
            return storesParamList.get(currentTabIndex);
        } else {
            return null;
        }
    }

    private void initView() {
        mIsNeedRefresh = true;
        mIsNeedCloseExpand = true;

        storeTabHeight = AndroidUtil.dp2px(getContext(), 40);
        headerHeight = AndroidUtil.dp2px(getContext(), HEADER_HEIGHT);
        decorateHeight = headerHeight;
        // On KitKat and later the header is sized for the bar plus the store tabs, e.g. at density
        // 3 with a 72 px status bar: height 150 + 120 = 270 px, decorateHeight 150 + 72 = 222 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = AndroidUtil.getStatusBarHeight(getContext());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlFixHeader.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.height = headerHeight + storeTabHeight;
            rlFixHeader.setLayoutParams(layoutParams);
            decorateHeight += statusBarHeight;
            DMLog.i("franksight", "statusBarHeight=" + statusBarHeight + ",storeTabHeight=" + storeTabHeight + ",headerHeight=" + headerHeight);
        }

        rlFixHeader.setBackgroundColor(getColor(R.color.transparent));

        ivDecorateHeight = (int) (AndroidUtil.getScreenWidth(getContext()) * DECORATE_BG_HEIGHT * 1.0f / DECORATE_BG_WIDTH);
        // Lists start empty, not null, so size checks in getCurrentStore and updateHeaderDecorate
        // work before any data arrives.
        firstCateDataList = new ArrayList<>();
        secondCateDataList = new ArrayList<>();
        thirdCateDataList = new ArrayList<>();
        storesParamList = new ArrayList<>();
        final ViewConfiguration configuration = ViewConfiguration
                .get(getContext());
        // touchSlop is the distance a finger must move to count as a swipe in dispatchEvent;
        // flingVelocity is the speed FlingGestureListener needs to count a fling.
        touchSlop = configuration.getScaledTouchSlop();
        flingVelocity = configuration.getScaledMinimumFlingVelocity();
        gestureDetector = new GestureDetector(getContext(), new FlingGestureListener());
        mPageEmpty.setClickable(true);
        // Retry reloads non-silently, so the loading dialog and the result states are shown again.
        mPageEmpty.setRefreshButtonClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCategory(false);
            }
        });

        categoryPageMain.setDropAnimTargetView(null);
    }

    private GestureDetector gestureDetector;
    private int touchSlop;
    private int flingVelocity;
    private boolean tabScrolling;
    private boolean tabCollapse;
    /**
     * Touch coordinates saved on ACTION_DOWN (x1, y1) and ACTION_UP (x2, y2); the vertical
     * difference decides the swipe direction.
     */
    float x1 = 0, x2 = 0;
    float y1 = 0, y2 = 0;
    /**
     * 0 when the last fling did nothing; 1 for a downward fling while the tabs were collapsed; 2
     * for an upward fling while they were shown.
     */
    private int flingState;
    /**
     * True while the page shows loading, failure or empty, so dispatchEvent ignores touches then.
     */
    private boolean bNoScroll;

    @Override
    public boolean dispatchEvent(MotionEvent ev) {
        if (bNoScroll) {
            return false;
        }
        if (categoryPageMain.isPulling()) {
            return false;
        }
        // The detector is fed first so that on ACTION_UP onFling has already run and set
        // flingState for this gesture.
        gestureDetector.onTouchEvent(ev);
        if ((ev.getAction() == MotionEvent.ACTION_DOWN)) {
            x1 = ev.getX();
            y1 = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            x2 = ev.getX();
            y2 = ev.getY();
            // y1 - y2 above touchSlop is an upward swipe, y2 - y1 a downward one, e.g. touchSlop
            // 24 px, down at y 500 and up at y 540 gives 40 > 24, a downward swipe; shorter moves
            // fall back to flingState.
            if (y1 - y2 > touchSlop) {
            } else if (y2 - y1 > touchSlop) {
                if (mIsSingleBusiness) {
                    return false;
                }
                if (tabScrolling) {
                    return false;
                }
                if (tabCollapse) {
                } else {
                }
            } else if (flingState == 1) {
                if (mIsSingleBusiness) {
                    return false;
                }
                if (tabScrolling) {
                    return false;
                }
                if (tabCollapse) {
                } else {
                }
            } else if (flingState == 2) {
            } else {
            }
        }
        return false;
    }

    @Override
    public boolean onEnableBackPressed() {
        // When the ware area handles back itself (backPressed returns true) the page reports
        // false.
        return !categoryPageMain.backPressed();
    }

    /**
     * Runs after each successful load with a non-empty firstCateDataList; it builds a new adapter
     * over the current list, and a click updates the second level before recording
     * selectedPosition.
     */
    private void initFirstCategory() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        centerLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        firstCategoryRv.setLayoutManager(centerLayoutManager);

        firstCategoryAdapter = new FirstCategoryAdapter(getContext(), firstCategoryRv, firstCateDataList);
        firstCategoryRv.setAdapter(firstCategoryAdapter);
        firstCategoryAdapter.setListener(new FirstCategoryAdapter.FirstCategoryItemListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int pos) {
                updateSecondCateData(pos);
                selectedPosition = pos;
            }
        });

        initSecondCategory();
    }

    private void initSecondCategory() {
        // Always starts from first-level index 0; the second-level adapter is built and wares load
        // for entry 0 only when that category has children.
        firstCatePosition = 0;
        secondCateDataList = firstCateDataList.get(0).childCategoryList;
        if (secondCateDataList.size() > 0) {

            LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

            secondCategoryRv.setLayoutManager(manager);

            secondCategoryAdapter = new SecondCategoryAdapter(getContext(), secondCateDataList);
            secondCategoryRv.setAdapter(secondCategoryAdapter);
            secondCategoryAdapter.setListener(new SecondCategoryAdapter.SecondCategoryItemListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int pos) {
                    seconndCatePosition = pos;
                    updateWareInfo(pos);
                }
            });

            updateWareInfo(0);
        }
    }

    /**
     * Picks the store bean: oneStoreInfoBean for a single store, otherwise left or right by
     * mCurrentTab; the ids must reach categoryPageMain before loadNewMenu so wares load for that
     * store. pos must be a valid index into secondCateDataList.
     */
    private void updateWareInfo(int pos) {
        if (isMainSlaveType == 0) {
            mStoreid = oneStoreInfoBean.store.erpStoreId;
            mVenderid = oneStoreInfoBean.store.venderId;
            mBusinessCode = oneStoreInfoBean.store.businessCode;
        } else {
            if (mCurrentTab == MAIN_TAB) {
                mStoreid = leftStoreInfoBean.store.erpStoreId;
                mVenderid = leftStoreInfoBean.store.venderId;
                mBusinessCode = leftStoreInfoBean.store.businessCode;
            } else {
                mStoreid = rightStoreInfoBean.store.erpStoreId;
                mVenderid = rightStoreInfoBean.store.venderId;
                mBusinessCode = rightStoreInfoBean.store.businessCode;
            }
        }
        categoryPageMain.setStoreIdAndVenderId(mStoreid, mVenderid, mBusinessCode);

        //保存Cache
        AppPreferences.setCategoryLastSelectBusinessCode(mBusinessCode);
        //更新右侧
        categoryPageMain.loadNewMenu(secondCateDataList.get(pos), firstCateDataList.get(firstCatePosition).categoryType, firstCateDataList.get(firstCatePosition).globalSelection);
        categoryPageMain.resetParam();
    }

    /**
     * 根据选中的一级分类更新二级分类
     */
    private void updateSecondCateData(int pos) {
        // firstCatePosition is set first because updateWareInfo reads it for the category type;
        // the strip is scrolled to the chosen index.
        firstCatePosition = pos;
        centerLayoutManager.smoothScrollToPosition(firstCategoryRv, new RecyclerView.State(), pos);

        secondCateDataList = firstCateDataList.get(firstCatePosition).childCategoryList;

        // With no children the second-level list is cleared and no ware load starts; otherwise the
        // highlight goes back to 0 and wares for the first child load.
        if (secondCateDataList == null || secondCateDataList.size() == 0) { // 当第二层没数据时不再继续往下返回数据
            secondCategoryAdapter.setItems((List<Classify3>) null);
            secondCategoryAdapter.notifyDataSetChanged();
        } else {
            secondCategoryAdapter.setSelectedPosition(0);
            // 更新二级分类菜单
            secondCategoryAdapter.setItems(secondCateDataList);
            secondCategoryAdapter.notifyDataSetChanged();
            updateWareInfo(0);
        }
    }

    public void bindNewCategoryMenuData(YtmCategoryData mYtmCategoryData) {
        // Merges the response into CategoryCacheUtil's cache and keeps a reference; a response
        // with no data switches the page to the failure state.
        CategoryCacheUtil.mergeCategoryCache(mYtmCategoryData);
        this.mYtmCategoryData = mYtmCategoryData;
        if (mYtmCategoryData == null || mYtmCategoryData.data == null || mYtmCategoryData.data.size() == 0) {
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
        }
    }


    /**
     * Records the flag, sets the header background, then recolors every store tab and marks only
     * the one at currentTabIndex as selected.
     */
    private void updateDecorate(boolean hasDecorate) {
        this.hasDecorate = hasDecorate;
        updateDecorateHeader(hasDecorate);
        int leaberColorNor = getResources().getColor(R.color.color_text_annotation);
        int leaberColorSel = getResources().getColor(com.priberix.module.msgcenter.R.color.color_title_important);
        HomeBusinessTabView[] homeBusinessTabViews = storeTabsView.getTabArray();
        if (homeBusinessTabViews != null) {
            for (int i = 0; i < homeBusinessTabViews.length; i++) {
                HomeBusinessTabView tabView = homeBusinessTabViews[i];
                tabView.setLaberColors(leaberColorNor, leaberColorSel);
                tabView.setSelected(i == currentTabIndex);
            }
        }
    }

    private void updateDecorateHeader(boolean decorate) {
        // Transparent only when decorated and not scrolled (scrollDy 0); any other case gives a
        // white header so content does not show through.
        if (decorate && scrollDy == 0) {
            rlFixHeader.setBackgroundColor(Color.TRANSPARENT);
        } else {
            rlFixHeader.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Places the decoration image so its bottom meets the top of the store tabs, a negative top
     * margin, e.g. decorateHeight 222, image 406 gives -184; with one store the tabs are hidden,
     * so 120 more is taken off, giving -304.
     */
    private void updateHeaderDecorate() {
        // 处理搜索框背景
        if (storesParamList.size() > 0) {
            int stroeSize = storesParamList.size();
            int stroeTabTop = decorateHeight;
            if (stroeSize == 1) {
                stroeTabTop = decorateHeight - storeTabHeight;
            }
            RelativeLayout.LayoutParams ivDecorateLp = (RelativeLayout.LayoutParams) ivDecorate.getLayoutParams();
            ivDecorateLp.height = ivDecorateHeight;
            ivDecorateLp.topMargin = stroeTabTop - ivDecorateHeight;
            ivDecorate.setLayoutParams(ivDecorateLp);
            ivDecorate.setScaleType(ImageView.ScaleType.FIT_XY);
            // The image is shown only when the current store has a background URL; otherwise
            // resetDecorate hides it and drops the decoration colors.
            if (currentTabIndex < stroeSize) {
                String imgUrl = storesParamList.get(currentTabIndex).bgImgUrl;
                if (!StringUtil.isEmpty(imgUrl)) {
                    ivDecorate.setVisibility(View.VISIBLE);
                    ivDecorate.setImageUrl(imgUrl, DECORATE_BG_WIDTH, DECORATE_BG_HEIGHT);
                } else {
                    resetDecorate();
                }
            } else {
                resetDecorate();
            }
        } else {
            resetDecorate();
        }
    }

    private void resetDecorate() {
        ivDecorate.setVisibility(View.GONE);
        updateDecorate(false);
    }

    @Override
    public View getActionBarView() {
        return rlFixHeader;
    }

    //================================================== 从顶部进入 分类 Begin =========================================================

    private void onClickShowAllCategory() {
        // Acts only when this page is on top of the navigator; the first-entry flag is cleared in
        // memory and storage so the automatic popup is not shown again.
        if (!(navigator.getTopPage() instanceof CategoryPageV1)) return;
        // 显示全部一级分类
        showFirstCatePopup(rlFixHeader);
        isFirstEnterApp = false;
        GAStorageHelper.setFirstEnterCategory(false);
    }

    private void onClickCloseAll() {
        hidePopupWindow();
    }

    private void onClickMask() {
        hidePopupWindow();
    }

    public void hidePopupWindow() {
        // Besides hiding the popup, this drops any pending category jump by resetting mappingType
        // and firstCategoryId.
        llPopupContainer.setVisibility(View.GONE);
        mappingType = -1;
        firstCategoryId = null;
    }

    private void showFirstCatePopup(View view) {
        // 显示分类弹层
        llPopupContainer.setVisibility(View.VISIBLE);
        if (isMainSlaveType == 0) {
            firstCateDataList = (oneStoreInfoBean.categoryList);
        } else {
            firstCateDataList = mCurrentTab == MAIN_TAB ? (leftStoreInfoBean.categoryList) : (rightStoreInfoBean.categoryList);
            storeClickIndex = tabClickIndex = mCurrentTab;
            storeClickIndex = storeClickIndex == 1 ? 1 : 2;
        }

        // Five-column grid; a new adapter is made on each show, highlighting selectedPosition.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false);
        catePopupAllRv.setLayoutManager(gridLayoutManager);
        firstCategoryAllRvAdapter = new AllCategoryAdapter(getContext(), firstCateDataList, this, selectedPosition);
        catePopupAllRv.setAdapter(firstCategoryAllRvAdapter);
        firstCategoryAllRvAdapter.setListener(new AllCategoryAdapter.AllCategoryItemListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int pos) {
                // If the user previewed the other tab, that tab and its list become current before
                // updateSecondCateData, which reads firstCateDataList; the strip then takes the
                // same list and highlight.
                if (mCurrentTab != tabClickIndex) {
                    mCurrentTab = tabClickIndex;
                    firstCateDataList = mCurrentTab == MAIN_TAB ? leftStoreInfoBean.categoryList : rightStoreInfoBean.categoryList;
                }
                storeClickIndex = mCurrentTab == MAIN_TAB ? 1 : 2;
                updateSecondCateData(pos);
                // 更新一级菜单
                firstCategoryAdapter.setItems(firstCateDataList);
                firstCategoryAdapter.setSelectedPosition(pos);
                // 刷新一级菜单
                firstCategoryAdapter.notifyDataSetChanged();

                selectedPosition = pos;
            }
        });

        // The tab bar is hidden for a single store; for a pair it shows the tab now in use.
        if (isMainSlaveType == 0) {
            catePopupStoreTabView.setTabVisible(false);
        } else {
            catePopupStoreTabView.selectTab(mCurrentTab);
        }
        catePopupStoreTabView.setSwitchStoreCallback(new CateStoreTabView.SwitchStoreListener() {
            @Override
            public void onTabSelected(int tabId) {
                // Picking a tab only previews its list and does not change mCurrentTab; the
                // highlight shows only on the tab that owns the selection, e.g. index 3 chosen on
                // tab 1, previewing tab 2 shows no highlight, returning to tab 1 shows 3 again.
                tabClickIndex = tabId;
                List<Classify2> tabCateList = (tabId == 1 ? leftStoreInfoBean.categoryList : rightStoreInfoBean.categoryList);
                firstCategoryAllRvAdapter.setItems(tabCateList);
                // 非当前选中门店时去除分类的选中状态
                firstCategoryAllRvAdapter.setSelectedPosition(storeClickIndex == tabId ? selectedPosition : -1);
                firstCategoryAllRvAdapter.notifyDataSetChanged();
            }
        });
    }

    private void myShowAsDropDown(PopupWindow popupWindow, View parent) {
        int screenHeight = CategoryPageV1.getAccurateScreenDpi(baseActivity)[1];
        int bottomKeyboardHeight = getBottomKeyboardHeight(baseActivity);
        int windowHeight = getResources().getDisplayMetrics().heightPixels;

        // 7.0及以上的系统，根据锚点View的位置设置PopupWindow高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            popupWindow.setHeight(windowHeight - rect.bottom);
            popupWindow.showAsDropDown(parent);
        } else {
            popupWindow.showAsDropDown(parent);
        }

    }

    //================================================== 从顶部进入 分类 End =========================================================

    public void setEmptyViewState(EmptyStatus status) {
        // The empty view is shown first and bNoScroll cleared; LOADING, LOAD_FAILED and EMPTY set
        // bNoScroll again, and only LOAD_SUCCESS hides the empty view and shows the ware area.
        mPageEmpty.setVisibility(View.VISIBLE);
        bNoScroll = false;
        switch (status) {
            case LOADING:
                bNoScroll = true;
                mPageEmpty.setVisibility(View.VISIBLE);
                mPageEmpty.showLoading();
                break;
            case LOAD_SUCCESS:
                categoryPageMain.setVisibility(View.VISIBLE);
                mPageEmpty.setVisibility(View.GONE);
                break;
            case LOAD_FAILED:
                bNoScroll = true;
                mPageEmpty.hideLoading();
                mPageEmpty.setImage(R.drawable.icon_empty_network_error);
                mPageEmpty.setContent(getResources().getString(R.string.network_error_retry));
                mPageEmpty.getSubContentView().setVisibility(View.GONE);
                // The failure state shows the retry button wired in initView to
                // getCategory(false); the empty state hides it.
                mPageEmpty.setButtonVisible(View.VISIBLE);
                mPageEmpty.setPbText(getResources().getString(R.string.net_work_try));
                categoryPageMain.setVisibility(View.GONE);
                break;
            case EMPTY:
                bNoScroll = true;
                mPageEmpty.hideLoading();
                mPageEmpty.setImage(R.drawable.icon_empty_data_illegal);
                mPageEmpty.setButtonVisible(View.GONE);
                mPageEmpty.setSubContent("");
                categoryPageMain.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public Map<String, Object> magicMoveSet() {
        // Shared elements for the page transition, all taken from the ware area under the keys
        // image, title and price.
        Map<String, Object> element = new HashMap<>();
        element.put("image", categoryPageMain.getMagicMoveImage());
        element.put("title", categoryPageMain.titleView);
        element.put("price", categoryPageMain.priceView);
        return element;
    }

    /**
     * Set when a SearchWordEvent arrives while the page is hidden; onPageDidShown applies it and
     * clears it.
     */
    private boolean mNeedDealSearchWordEvent;

    public void updateSearchView() {
        //更新搜索框
        int businessCode = StoreManager.getInstance().getCurrentBusinessCode();
        CategoryStoresParam storesParam = getCurrentStore();
        if (storesParam != null) {
            businessCode = getCurrentStore().businessCode;
            if (pageTabTitle != null && pageTabId != null) {
                onReportPagePV(true);
            }
            pageTabTitle = TextUtils.isEmpty(storesParam.name) ? "" : storesParam.name;
            pageTabId = String.valueOf(storesParam.businessCode);
        }
        SearchableBusiness searchBean = SearchWordManager.getInstance().findBusiness(businessCode);
        mSearchTips.setText(searchBean.defaultTxtInSearch);
        boolean isShowVoice = SearchWordManager.getInstance().isVoiceSearchShown();
        mSearchVoice.setVisibility(isShowVoice ? View.VISIBLE : View.GONE);
    }

    public void onClickSearchView() {
        // Picks the business the same way as updateSearchView and opens search with that
        // business's default scope.
        int businessCode = StoreManager.getInstance().getCurrentBusinessCode();
        if (getCurrentStore() != null) {
            businessCode = getCurrentStore().businessCode;
        }
        SearchableBusiness business = SearchWordManager.getInstance().findBusiness(businessCode);
        String url = "app://DMSearchHistoryPage?mDefaultBusiness=" + business.searchDefaultScope + "&mCountcurBussiness=" + businessCode + "&searchPos=3";
        HomePageGotoManager.getInstance().pushAndForward(url);
    }

    /**
     * Copies each category's defaultChosed and showTrack flags onto its store object, changing
     * those stores in place, and returns the stores in response order.
     */
    private List<CategoryStoresParam> getStoreListFromCategoryBean(NewCategoryBean newCateBean) {
        List<CategoryStoresParam> resultList = new ArrayList<>();
        List<Classify1> wareCategory = newCateBean.wareCategory;
        for (Classify1 classify1 : wareCategory) {
            if (classify1.defaultChosed) {
                classify1.store.defaultChosed = true;
            }
            if (classify1.showTrack) {
                classify1.store.showTrack = true;
            }
            resultList.add(classify1.store);
        }
        return resultList;
    }

    /**
     * Same flag copying for the YtmCategoryBean response used by getCategory.
     */
    private List<CategoryStoresParam> getStoreListFromYtmCategoryBean(List<YtmCategoryBean> list) {
        List<CategoryStoresParam> resultList = new ArrayList<>();
        for (YtmCategoryBean classify1 : list) {
            if (classify1.defaultChosed) {
                classify1.store.defaultChosed = true;
            }
            if (classify1.showTrack) {
                classify1.store.showTrack = true;
            }
            resultList.add(classify1.store);
        }
        return resultList;
    }

    /**
     * Zero or one store counts as a single business; the store tabs are then hidden and gestures
     * no longer act on them.
     */
    private void initNavigatorBar(List<CategoryStoresParam> storeList) {
        // 1、处理多业态
        if (storeList.size() < 2) {
            mIsSingleBusiness = true;
        } else {
            mIsSingleBusiness = false;
        }

        if (mIsSingleBusiness) {
            storeTabsView.setVisibility(View.GONE);
        } else {
            storeTabsView.setVisibility(View.VISIBLE);
        }

        storeTabsView.setStores(storeList, selectedBusinessCode, firstCategoryId, secondCategoryId);
    }

    /**
     * With silent false a failure shows the error page; with silent true the screen stays as it is
     * on failure, and a success binds data only when the checks below find a reason to refresh.
     */
    private void getCategory(boolean silent) {
        ApiParam param = new NewCategoryParam(CategoryCacheUtil.buildCategoryStoreParams(), 1);
        RequestManager.getInstance().post(BusinessApi.MultiWareCategory.url, param.toJsonString(), YtmCategoryData.class, new RequestListener<YtmCategoryData>() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(YtmCategoryData data) {
                dismissLoadingDialog();
                // Reports "1" and the number of stores when the response has data, otherwise "0"
                // and 0.
                String payBuyletStatus = data != null && data.data != null && data.data.size() != 0 ? "1" : "0";
                int categoryCount = data != null && data.data != null && data.data.size() != 0 ? data.data.size() : 0;
                categoryPageMain.submitCategoryPVStatistics(payBuyletStatus, categoryCount);
                if (data == null || data.data == null || data.data.size() == 0) {
                    setEmptyViewState(EmptyStatus.EMPTY);
                    return;
                }
                setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                List<CategoryStoresParam> storeList = getStoreListFromYtmCategoryBean(data.data);
                if (storeList == null || storeList.size() == 0) {
                    return;
                }

                // For a single store only the first returned bean is used; for a pair the mapping
                // list must have exactly two entries, else the method returns before the store
                // list and the event are updated.
                if (isMainSlaveType == 0) {
                    oneStoreInfoBean = data.data.get(0);
                    firstCateDataList = oneStoreInfoBean.categoryList;
                    if (firstCateDataList != null && firstCateDataList.size() > 0) {
                        //加载一级分类列表
                        initFirstCategory();
                        hasCateData = true;
                    }
                } else {
                    mCurrentTab = MAIN_TAB;
                    List<StoreMappingInfo> storeMappingInfoList = mSelectStoreInfo.storeMappingList;
                    if (storeMappingInfoList == null || storeMappingInfoList.size() != 2)
                        return;

                    // The bean whose erpStoreId matches the first mapping entry's slaveShopId
                    // becomes left (the main tab), so tab order follows the mapping list rather
                    // than the response order; the response must hold at least two beans.
                    if (storeMappingInfoList.get(0).slaveShopId.equals(data.data.get(0).store.erpStoreId)) {
                        leftStoreInfoBean = data.data.get(0);
                        rightStoreInfoBean = data.data.get(1);
                    } else {
                        leftStoreInfoBean = data.data.get(1);
                        rightStoreInfoBean = data.data.get(0);
                    }
                    firstCateDataList = leftStoreInfoBean.categoryList;
                    if (firstCateDataList != null && firstCateDataList.size() > 0) {
                        //加载一级分类列表
                        initFirstCategory();
                        hasCateData = true;
                    }
                }

                // Replaced after the beans so getCurrentStore and the decoration code see the new
                // stores.
                storesParamList.clear();
                storesParamList.addAll(storeList);

                // This check runs after the lists and adapters have been rebuilt, so it only
                // controls binding and the ForwardCategorySuccessEvent: it continues if a bean
                // flagged needReload has categories, or if selectedBusinessCode is non-zero and
                // one of the stores has it.
                if (silent) {
                    boolean findTrack = false;
                    for (YtmCategoryBean bean : data.data) {
                        if (bean.needReload) {
                            if (bean.categoryList != null && bean.categoryList.size() > 0) {
                                findTrack = true;
                                break;
                            }
                        }
                    }

                    boolean needUpdate = findTrack;
                    if (!needUpdate && selectedBusinessCode != 0) {
                        if (storeList != null) {
                            for (int i = 0; i < storeList.size(); i++) {
                                int businessCode = storeList.get(i).businessCode;
                                if (businessCode == selectedBusinessCode) {
                                    needUpdate = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!needUpdate) {
                        DMLog.d(TAG, "return ! no need to refresh");
                        return;
                    } else {
                        DMLog.d(TAG, "need to refresh silently");
                    }
                }

                bindNewCategoryMenuData(data);
                mIsNeedRefresh = false;
                // The event is handled on the main thread, where a pending jump runs or, on first
                // entry, the all-category popup opens.
                EventBus.getDefault().post(new ForwardCategorySuccessEvent(data));
            }

            @Override
            public void onError(String code, String errorMsg) {
                dismissLoadingDialog();
                categoryPageMain.submitCategoryPVStatistics("0", 0);
                // Only a non-silent load shows the failure page and turns off tab gestures by
                // marking a single business.
                if (!silent) {
                    setEmptyViewState(EmptyStatus.LOAD_FAILED);
                    mIsSingleBusiness = true;
                }
                DMLog.d(TAG, "onError, errorCode:" + code + " errorMsg:" + errorMsg);
            }
        });
    }

    /**
     * Refreshes the ware area; when the page is hidden it also sets the flag so onPageDidShown
     * refreshes again. The add toast appears only when the nav bar has no cart icon.
     */
    public void onEventMainThread(CartUpdateEvent e) {
        DMLog.i("CategoryPage", "Cart update event");
        categoryPageMain.notifyDatasetChanged();
        if (isPageFront) {
            categoryPageMain.notifyDatasetChanged();
        } else {
            notifidatesetchanged = true;
        }
        dismissLoadingDialog();
        if (e.type == CartUpdateEvent.TYPE_ADD) {
            if (Main.getInstance().getNavBarView().getShopcartIcon() == null) {
                ToastUtils.showSuccess(getContext(), getString(R.string.manda_add_shop_cart), Toast.LENGTH_SHORT);
            }
        }

    }

    public void onEventMainThread(CartErrorEvent e) {
        DMLog.i("CategoryPage", "CartErrorEvent, add error");
        categoryPageMain.notifyDatasetChanged();
        if (isPageFront) {
            categoryPageMain.notifyDatasetChanged();
        } else {
            notifidatesetchanged = true;
        }
        dismissLoadingDialog();
    }

    public void onEventMainThread(WareBrowserEvent e) {
        categoryPageMain.notifyDatasetChanged();
        if (isPageFront) {
            categoryPageMain.notifyDatasetChanged();
        } else {
            notifidatesetchanged = true;
        }
    }

    /**
     * Applies the new search word now if the page is front, otherwise defers it to onPageDidShown.
     */
    public void onEventMainThread(SearchWordEvent event) {
        if (isPageFront) {
            mNeedDealSearchWordEvent = false;
            updateSearchView();
        } else {
            mNeedDealSearchWordEvent = true;
        }
    }

    /**
     * Re-reads the store and its main/slave type; a store change resets the first-level index and
     * reloads non-silently via initData.
     */
    public void onEventMainThread(StoreBusinessEvent event) {
        mSelectStoreInfo = StoreManager.getInstance().currentStore;
        isMainSlaveType = mSelectStoreInfo.mappingType;
        resetContentY();
        mIsNeedRefresh = StoreBusinessEvent.isStoreChange(event);
        DMLog.i("franksight", "store changed. mIsNeedRefresh=" + mIsNeedRefresh + ",isPageFront=" + isPageFront + ",isMainSlaveType=" + isMainSlaveType);
        if (mIsNeedRefresh) {
            firstCatePosition = 0;
            initData();
        }

        // When hidden, the nav-bar update is only recorded; a later event overwrites an earlier
        // one, e.g. a store change (2) then a list change (1) leaves 1 pending.
        if (event.type == StoreBusinessEvent.EVENT_STORE_LIST_CHANGED) {
            if (isPageFront) {
                updateHomeNavBarView(1);
            } else {
                updateHomeNavBarType = 1;
            }
        } else if (event.type == StoreBusinessEvent.EVENT_STORE_CHANGED) {
            if (isPageFront) {
                updateHomeNavBarView(2);
            } else {
                updateHomeNavBarType = 2;
            }
        }
    }

    public void onEventMainThread(HomeScrollDyEvent event) {
    }

    /**
     * Sets flingState from vertical speed, where positive velocityY is a downward fling; e.g. with
     * flingVelocity 150 px/s, 800 sets 1 if the tabs are collapsed and -800 sets 2 if they are
     * shown. Single-business pages and running slides leave it 0.
     */
    class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            flingState = 0;
            if (velocityY > flingVelocity) {
                if (!mIsSingleBusiness) {
                    if (!tabScrolling) {
                        if (tabCollapse) {
                            flingState = 1;
                        }
                    }
                }
            } else if (velocityY < 0 - flingVelocity) {
                if (!mIsSingleBusiness) {
                    if (!tabScrolling) {
                        if (!tabCollapse) {
                            flingState = 2;
                        }
                    }
                }
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /**
     * Runs the same pending jump as onPageDidForwardToMe, but without its hasCateData and bean
     * checks because it is posted after a successful bind; with nothing pending on first entry it
     * opens the all-category popup.
     */
    public void onEventMainThread(ForwardCategorySuccessEvent event) {
        event.getData();
        if (mappingType != -1 && firstCategoryId != null) {
            if (mappingType >= 1) {
                mCurrentTab = mappingType;
                if (leftStoreInfoBean != null && leftStoreInfoBean.categoryList != null && rightStoreInfoBean != null && rightStoreInfoBean.categoryList != null) {
                    firstCateDataList = mCurrentTab == MAIN_TAB ? leftStoreInfoBean.categoryList : rightStoreInfoBean.categoryList;
                }
            }
            DMLog.d("franksight", "onEventMainThread.firstCateDataList.size====" + firstCateDataList.size());
            int pos = -1;
            // 查找对应firstCategoryId的位置
            if (firstCateDataList != null && firstCateDataList.size() > 0) {
                for (int i = 0; i < firstCateDataList.size(); i++) {
                    if (firstCateDataList.get(i).categoryId.equals(firstCategoryId)) {
                        pos = i;
                        break;
                    }
                }
            }
            if (pos == -1) {
                DMLog.i("franksight", "未找到分类");
                pos = 0;
            }
            if (mappingType == 0) {
                // 选择分类高亮
                firstCategoryAdapter.setSelectedPosition(pos);
                // 刷新一级菜单
                firstCategoryAdapter.notifyDataSetChanged();
                selectedPosition = pos;
            } else {
                // 选择分类高亮
                firstCategoryAdapter.setSelectedPosition(pos);
                // 设置一级菜单数据
                firstCategoryAdapter.setItems(firstCateDataList);
                // 刷新一级菜单
                firstCategoryAdapter.notifyDataSetChanged();
                selectedPosition = pos;
            }

            firstCategoryId = null;
            updateSecondCateData(pos);
        } else {
            if (isFirstEnterApp) {
                // 首次进入时展示全部分类
                onClickShowAllCategory();
            }
        }

    }

    /**
     * oneStoreInfoBean holds a single store's response; leftStoreInfoBean is the main tab
     * (MAIN_TAB) and rightStoreInfoBean the other tab of a main/slave pair.
     */
    private YtmCategoryBean oneStoreInfoBean, leftStoreInfoBean, rightStoreInfoBean;
    private List<Classify4> thirdCateDataList;


}

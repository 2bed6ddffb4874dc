/*
 * Shows the shopping cart as an expandable list and lets the user pull to refresh, edit,
 * batch-delete, batch-collect and long-press to delete goods. Cart data is not loaded here:
 * CartManager is asked to refresh on show, on pull and after the recommend alert is tapped, and
 * results come back through the EventBus handlers registered in onPageInit. Those handlers store
 * the cart and call updateData, which works out whether the current range has goods, feeds
 * CartParamBuilder and asks for recommendations. The edit flag, the foreground flag and the
 * store-change flag are shared between the lifecycle callbacks, the event handlers and the
 * dialogs.
 */
package com.wm.priberix.pages.shopcart;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.firebase.point.FbPointManager;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestFreeGoManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.framework.views.refreshlayout.CommonSmartRefreshLayout;
import com.priberix.framework.views.refreshlayout.header.CartRefreshHeader;
import com.priberix.gacommon.common.PageCallback;
import com.priberix.module.msgcenter.R;
import com.df.lib.ui.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.CartRecommendBean;
import com.wm.priberix.business.dto.CartRecommendItem;
import com.wm.priberix.business.dto.cart.CartChooseStoreInfo;
import com.wm.priberix.business.dto.cart.ReqStore;
import com.wm.priberix.business.dto.cart.RespCart;
import com.wm.priberix.business.dto.cart.RespCartBusiness;
import com.wm.priberix.business.dto.cart.RespCartRangeGroup;
import com.wm.priberix.business.dto.cart.RespCartStore;
import com.wm.priberix.business.dto.cart.RespCartWare;
import com.wm.priberix.business.dto.cart.RespCartWareGroup;
import com.wm.priberix.business.dto.collect.ReqCollect;
import com.wm.priberix.business.event.CartErrorEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.event.StoreBusinessEvent;
import com.wm.priberix.business.tracking.CartTracker;
import com.wm.priberix.business.http.param.CartRecBusiness;
import com.wm.priberix.business.http.param.CartRecStore;
import com.wm.priberix.business.http.param.CartRecommendParam;
import com.wm.priberix.business.http.param.CollectBatchActionParam;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.pages.category.CategoryPageV1;
import com.wm.priberix.pages.home.HomePage;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.main.MainBasePage;
import com.wm.priberix.pages.mine.MinePage;
import com.wm.priberix.pages.mine.user.DMLoginPage;
import com.wm.priberix.views.cart.CartManageView;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车主页
 */
public class DMShopcartPage extends MainBasePage {
    /**
     * Returned by getMainPageIndex.
     */
    public static final int MAIN_INDEX = 3;

    private static final String TAG = DMShopcartPage.class.getSimpleName();

    /**
     * Kept from the constructor and used for strings, toasts, dialogs and CartManager lookups.
     */
    private Context mContext;                               // 上下文
    private ExpandableListView mWareELV;                // 商品列表
    private CartManageView mManageView;                     // 切换到编辑状态View
    /**
     * Replaced only by a CartUpdateEvent that arrives with updateCart set while the page is in the
     * foreground; updateData reads it.
     */
    private RespCart mCartInfo;                         // 购物车商品相关数据
    /**
     * Serves both as the list adapter and as the builder of collect and delete requests; it is
     * created in initWareELV, so it is null until onPageInit has run.
     */
    private CartParamBuilder mCartWareAdapter; // 商品Adapter
    /**
     * Filled when collect is tapped and read later by batchCollect, which can run after the login
     * or phone-binding callbacks return.
     */
    private List<ReqCollect> mCollectGroup; // 收藏商品

    private boolean mIsEdit;                                // 处于编辑状态
    /**
     * Passed to the adapter's setData. It is set to true on show and on a store change, and after
     * each updateData it equals whether the current range had no goods.
     */
    private boolean mIsNeedReexpand;
    private boolean mIsMain = true;
    /**
     * When true, onPageWillBeHidden keeps edit mode because the page is only hidden for login or
     * phone binding; it is reset on every show.
     */
    private boolean mIsHiddenForLogin;// 是否是跳转到登录时前台消失
    /**
     * Event handlers only update the list and show toasts while this is true.
     */
    private boolean mIsForeground;// 是否处于前台
    /**
     * Set by a store-change event so that the next cart update can report success with a toast.
     */
    private boolean mIsAddressStoreChangedRequest;
    /**
     * When true the page works on the out-of-range group: it shows the back button, reports
     * "CartDisable", leaves list paddings alone and skips recommendations.
     */
    private boolean showOutRange;

    private CustomActionBar mActionBar;

    private View mRecommendAlertLayout;
    /**
     * Guards the recommend alert so that the auto-hide and the click handler each hide it once and
     * it is not shown twice.
     */
    private boolean isRecommendAlertShowing;

    private CartRefreshHeader refreshHeader;
    private CommonSmartRefreshLayout mWarePullToRefreshView;
    private RelativeLayout mRoot;
    /**
     * Rebuilt by initSpriteCartView each time the main state changes, because its top margin
     * depends on that state.
     */
    private CartSpritePool cartSpriteAnimHelper;

    /**
     * Saved when scrolling stops and restored when the page is shown again.
     */
    private int mFirstItem = 0;
    /**
     * Pixel offset of the first visible row, so the restore returns to the exact spot rather than
     * to the row's top edge.
     */
    private int mFirstItemTop = 0;

    public DMShopcartPage(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 判断是否显示返回按键
     */
    private void checkIsMain() {
        // The page is treated as a main tab when the navigator returns no page for index 1 or
        // returns one of the four main tab pages; anything else gets a back button.
        boolean isMain = false;
        View topView = navigator.getTopPage(1);
        if (topView == null) {
            isMain = true;
        } else if (topView instanceof HomePage
                || topView instanceof CategoryPageV1
                || topView instanceof DMShopcartPage
                || topView instanceof MinePage) {
            isMain = true;
        }
        // Rebuilds only on change. mIsMain starts true, which matches the UI built in onPageInit,
        // so the first show after init does nothing extra.
        if (isMain != mIsMain) {
            mIsMain = isMain;
            initActionBar();
            initSpriteCartView();
            updateUIByIsEdit(mIsEdit);
        }
    }

    @Override
    protected void dealFirebasePoint() {
        // Screen name depends on which range is shown: "CartDisable" for out-of-range goods,
        // "MyCart" otherwise.
        FbPointManager.getInstance().setCurrentScreen(baseActivity, showOutRange ?
                "CartDisable":"MyCart", DMShopcartPage.class.getSimpleName());
    }

    /**
     * Finds the discounted amount shown for one store within one business type, or 0 if the cart
     * or store is missing. A common store gives its own discountPrice. A non-common store gives
     * mappingTotalDiscountPrice when its own id or any slave store's id matches. For example,
     * asking for slave store B under non-common store A returns A's mappingTotalDiscountPrice. The
     * first match across all range groups wins.
     */
    private long getStoreBusinessPriceAmount(RespCart cart, String storeId, int businessCode) {
        if (cart != null && cart.rangeGroup != null && cart.rangeGroup.size() > 0) {
            for (int i = 0; i < cart.rangeGroup.size(); i++) {
                RespCartRangeGroup group = cart.rangeGroup.get(i);
                if (group.businessGroup != null) {
                    for (int j = 0; j < group.businessGroup.size(); j++) {
                        RespCartBusiness business = group.businessGroup.get(j);
                        if (business.businessType == businessCode) {
                            if (business.storeGroup != null) {
                                for (int k = 0; k < business.storeGroup.size(); k++) {
                                    RespCartStore store = business.storeGroup.get(k);
                                    // Common stores have no slave group to search, so only their
                                    // own id is compared.
                                    if (store.isCommonStore()) {
                                        if (!TextUtils.isEmpty(store.storeId) && store.storeId.equals(storeId)) {
                                            return store.discountPrice;
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(store.storeId) && store.storeId.equals(storeId)) {
                                            return store.mappingTotalDiscountPrice;
                                        } else if (store.slaveStoreGroup != null && store.slaveStoreGroup.size() > 0) {
                                            for (int l = 0; l < store.slaveStoreGroup.size(); l++) {
                                                RespCartStore slaveStore = store.slaveStoreGroup.get(l);
                                                if (slaveStore != null && !TextUtils.isEmpty(slaveStore.storeId) && slaveStore.storeId.equals(storeId)) {
                                                    // A slave store has no total of its own here; the
                                                    // owning store's mapping total is used.
                                                    return store.mappingTotalDiscountPrice;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public Map<String, Object> magicMoveSet() {
        // Keys are looked up by the base page; each value is a view taken from the
        // SpriteViewHolder singleton.
        HashMap<String, Object> map = new HashMap<>();
        map.put("image", SpriteViewHolder.getInstance().getBottomView());
        map.put("title", SpriteViewHolder.getInstance().getTopView());
        map.put("price", SpriteViewHolder.getInstance().getMiddleView());
        return map;
    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        // Out-of-range mode always gets a back button, even when the page is a main tab.
        if(!mIsMain || showOutRange){
            mActionBar.setIsShowBack(true);
            mActionBar.setBackListener(new CustomActionBar.BackListener() {
                @Override
                public void back() {
                    backward();

                }
            });
        }else {
            mActionBar.setIsShowBack(false);
            // Clearing the listener stops a stale backward() from running after the page becomes a
            // main tab again.
            mActionBar.setBackListener(null);
        }
    }

    /**
     * @Description 编辑状态管理
     */
    private void initManageView() {
        // Only delete is offered in edit mode; the collect button is hidden, although its callback
        // is still wired below.
        mManageView.setCollectViewVisible(false);
        mManageView.setOnManageStateChangeListener(new CartManageView.ManageStateListener() {
            @Override
            public void onSelectAllChanged(boolean selectAll) {
                mCartWareAdapter.setAllChecked(selectAll);
            }

            @Override
            public void onCollectClick() {
                // A null list from the adapter means nothing is selected.
                mCollectGroup = mCartWareAdapter.buildCollectRequests();
                if (mCollectGroup == null) {
                    ToastUtils.showError(mContext, mContext.getString(R.string.dm_cart_please_choose_goods), Toast.LENGTH_SHORT);
                    return;
                }
                // Collecting needs a logged-in user whose login is not expired; an expired login
                // leads to the phone-binding dialog instead.
                if (UserManager.getInstance().isLoggedIn()) {
                    if (!UserManager.getInstance().isLoginExpired()) {
                        batchCollect();
                    } else {
                        // 未绑定手机
                        showBindTelDialog();
                    }
                } else {
                    // 未登录
                    mIsHiddenForLogin = true;
                    DMLoginPage.actionToLogin(HomePageGotoManager.getInstance().
                            getNavigator(), new PageCallback() {
                        @Override
                        public void callback(Map<String, String> param) {
                            // The login page reports its result as the string "true" under
                            // isSuccess; any other result leaves the selection untouched.
                            if (param.containsKey("isSuccess")
                                    && param.get("isSuccess").equals("true")) {
                                if (!UserManager.getInstance().isLoginExpired()) {
                                    batchCollect();
                                } else {
                                    // 未绑定手机
                                    showBindTelDialog();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onDeleteClick() {
                DMLog.forceLog("Shopcart edit mode, onDelete sart");
                // A null list again means no goods are selected, so no dialog is shown.
                List<ReqStore> deleteStores = mCartWareAdapter.buildStoreRequests();
                if (deleteStores == null) {
                    showAlertToast(mContext.getString(R.string.dm_cart_please_choose_goods));
                } else {
                    showConfirmDeleteBatcheDialog(mContext.getString(R.string.dm_cart_dialog_title_delete), mContext.getString(R.string.dm_cart_dialog_cancel), mContext.getString(R.string.dm_cart_dialog_confirm), deleteStores);
                }
                DMLog.forceLog("Shopcart edit mode, onDelete end");
            }
        });
    }

    private void initSpriteCartView() {
        // The sprite animation starts 40dp below the top. On a main tab that is in range, the
        // height covered by the main navigation bar is added, e.g. 120px at density 3 plus that
        // cover height.
        int topMargin = AndroidUtil.dp2px(getContext(), 40);
        if(mIsMain && !showOutRange){ //是主页
            topMargin += Main.getInstance().getNavBarView().getCoverViewHeight();
        }
        cartSpriteAnimHelper = new CartSpritePool(mRoot, topMargin);
    }

    /**
     * Order matters: initWareELV creates the adapter that the manage-view callbacks and
     * updateUIByIsEdit use, and the sprite pool needs mIsMain and showOutRange already set.
     */
    private void initView() {
        initActionBar();
        initWareRefreshView();
        initWareELV();
        initManageView();
        initSpriteCartView();
    }

    private void initWareELV() {
        // The adapter takes this page as well as the context.
        mCartWareAdapter = new CartParamBuilder(this.mContext, this);
        mCartWareAdapter.setSelectionListener(new CartParamBuilder.CartWareAdapterListener() {
            @Override
            public void onAllCheckedChanged(boolean selectAll) {
                mManageView.setSelectallChecked(selectAll);
            }

            // Before leaving for address selection, the click is tracked and the current flow is
            // pushed; the new address comes back as a StoreBusinessEvent.
            @Override
            public void onAddressClick() {
                new CartTracker(mContext).trackCartClick("切换地址");
                pushFlow();
                forward("app://HomeSelectAddressPage?@animate=pushtop&mEnterType=1");
                ThrdStatisticsAPI.onEvent(getContext(), "cart_address");
            }
        });
        mWareELV.setAdapter(mCartWareAdapter);
        mCartWareAdapter.setListView(mWareELV);
        // Returning true consumes group clicks, so store headers cannot be collapsed by tapping.
        mWareELV.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                return true;
            }
        });
        mWareELV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,
                                           long id) {
                // Long press deletes only outside edit mode, and only on child rows. The returned
                // true consumes every long press, so nothing else reacts to it.
                if (!mIsEdit) {
                    //获取item类型
                    int type = ExpandableListView.getPackedPositionType(id);
                    if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                        //获取groupPosition
                        int groupPosition = ExpandableListView.getPackedPositionGroup(id);
                        //获取childPosition
                        int childPosition = ExpandableListView.getPackedPositionChild(id);
                        // The business is looked up separately because it is not part of the group
                        // object; -1 is sent when it is not found.
                        RespCartBusiness business = mCartWareAdapter.findBusiness(groupPosition);
                        Object groupObj = mCartWareAdapter.getGroup(groupPosition);
                        Object childObj = mCartWareAdapter.getChild(groupPosition, childPosition);
                        if (groupObj instanceof RespCartStore && childObj instanceof RespCartWare) {
                            RespCartStore store = (RespCartStore) groupObj;
                            RespCartWare ware = (RespCartWare) childObj;
                            // Types 1 and 3 delete a single sku with its own count, checked flag
                            // and promotion id. Type 4 deletes the whole suit the ware belongs to.
                            // Any other type gets no dialog.
                            switch (ware.promotionSkuType){
                                case 1:
                                case 3:
                                    showConfirmDeleteWareDialog(mContext.getString(R.string.dm_cart_dialog_title_delete),
                                            mContext.getString(R.string.dm_cart_dialog_cancel),
                                            mContext.getString(R.string.dm_cart_dialog_confirm), ware.sku, "", ware.count, ware.checked, ware.storeId, business != null ? business.businessType : -1, ware.promotionSkuType, ware.proId);
                                    break;
                                case 4: //搭配套
                                    if (!StringUtil.isEmpty(ware.suitId)) {
                                        // The suit is deleted through its ware group, using the
                                        // group's suit count and checked flag, with empty sku and
                                        // promotion id and type 0. One dialog is shown for each
                                        // matching group, here and in the slave stores below.
                                        for (RespCartWareGroup wareGroup : store.wareGroup) {
                                            if (ware.suitId.equalsIgnoreCase(wareGroup.suitId)) {
                                                showConfirmDeleteWareDialog(mContext.getString(R.string.dm_cart_dialog_title_delete),
                                                        mContext.getString(R.string.dm_cart_dialog_cancel),
                                                        mContext.getString(R.string.dm_cart_dialog_confirm), "", wareGroup.suitId, wareGroup.suitCount, wareGroup.checked, ware.storeId, business != null ? business.businessType : -1, 0, "");
                                            }
                                        }
                                        // Suit groups can also sit under slave stores, so those
                                        // are searched too; null slave entries or slave stores
                                        // without groups are skipped.
                                        if (store.slaveStoreGroup != null && store.slaveStoreGroup.size() > 0) {
                                            for (int index = 0; index < store.slaveStoreGroup.size(); index++) {
                                                RespCartStore slaveStore = store.slaveStoreGroup.get(index);
                                                if (slaveStore == null || slaveStore.wareGroup == null) {
                                                    continue;
                                                }
                                                for (RespCartWareGroup wareGroup : slaveStore.wareGroup) {
                                                    if (ware.suitId.equalsIgnoreCase(wareGroup.suitId)) {
                                                        showConfirmDeleteWareDialog(mContext.getString(R.string.dm_cart_dialog_title_delete),
                                                                mContext.getString(R.string.dm_cart_dialog_cancel),
                                                                mContext.getString(R.string.dm_cart_dialog_confirm), "", wareGroup.suitId, wareGroup.suitCount, wareGroup.checked, ware.storeId, business != null ? business.businessType : -1, 0, "");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                }
                return true;
            }
        });
        mWareELV.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 停止滚动时记录列表位置，页面重新显示时恢复
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Saved only when the list goes idle, so a fling does not write positions on
                    // every frame.
                    mFirstItem = view.getFirstVisiblePosition();
                    if(view.getChildAt(0) != null){
                        mFirstItemTop = view.getChildAt(0).getTop();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initWareRefreshView() {
        // From KitKat on, the refresh layout is padded by the status bar height so that content
        // starts below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWarePullToRefreshView.setPadding(0, AndroidUtil.getStatusBarHeight(getContext()), 0, 0);
        }
        mWarePullToRefreshView.setEnableLoadMore(false);
        mWarePullToRefreshView.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Only asks CartManager to refresh; the spinner is stopped by finishRefresh in the
                // event handlers once the result arrives.
                CartManager.getInstance(getContext()).refreshCart(true);
            }
        });
        refreshHeader = new CartRefreshHeader(getContext());
        refreshHeader.setWhiteBackground(false);
        mWarePullToRefreshView.setRefreshHeader(refreshHeader);
    }

    /**
     * Builds the recommendation request from the in-range group: one entry per business code, each
     * holding its stores' store and vender ids and every sku from all of their ware groups. A null
     * group still sends a request with an empty business list.
     */
    private void requestCartRecommend(RespCartRangeGroup validGroup){
        CartRecommendParam param = new CartRecommendParam();

        List<CartRecBusiness> list = new ArrayList<>();
        if(validGroup != null && validGroup.businessGroup != null){
            for (RespCartBusiness business : validGroup.businessGroup){
                CartRecBusiness recBusiness = new CartRecBusiness();
                recBusiness.businessCode = business.businessType;
                List<CartRecStore> storeList = new ArrayList<>();
                for (RespCartStore store : business.storeGroup){
                    CartRecStore recStore = new CartRecStore();
                    recStore.storeId = store.storeId;
                    recStore.venderId = store.venderId;
                    List<String> skuList = new ArrayList<>();
                    for(RespCartWareGroup group : store.wareGroup){
                        for (RespCartWare ware : group.wares){
                            skuList.add(ware.sku);
                        }
                    }
                    recStore.skuList = skuList;
                    storeList.add(recStore);
                }
                recBusiness.storeGroup = storeList;
                list.add(recBusiness);
            }
        }

        param.businessGroup = list;

        RequestManager.getInstance().post(BusinessApi.CartRecommend.url, param.toJsonString(), CartRecommendBean.class, new RequestListener<CartRecommendBean>() {
            @Override
            public void onSuccess(CartRecommendBean originalResult) {
                // Empty or missing data clears the recommendations. The cast to List picks the
                // list overload of setRecommendItems for the null argument.
                if(originalResult != null && originalResult.data != null && !originalResult.data.isEmpty()){
                    mCartWareAdapter.setRecommendItems(originalResult.data);
                } else {
                    mCartWareAdapter.setRecommendItems((List<CartRecommendItem>) null);
                }
            }

            // On error and while loading the adapter is left as it is.
            @Override
            public void onError(String errorCode, String errorMsg) {

            }

            @Override
            public void onLoading() {

            }


        });
    }

    /**
     * Posts the selection saved in mCollectGroup. The loading dialog opens on onLoading and closes
     * on both success and error, and an error shows the server's message and logs a failure event.
     */
    public void batchCollect() {
        RequestManager.getInstance().post(BusinessApi.CollectBatch.url, new CollectBatchActionParam(mCollectGroup).toJsonString(), BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onSuccess(BasePo basePo) {
                dismissLoadingDialog();
                showSuccessToast(mContext.getString(R.string.dm_cart_collect_success));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                ThrdStatisticsAPI.onEvent(mContext, "bookmark_fail");
                showAlertToast(errorMsg);
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
            }
        });
    }


    private void showBindTelDialog() {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setContent(getString(R.string.dm_iface_bind_tel));
        // Cancel only closes the dialog and leaves the selection as it is.
        dialog.setLeftButton(getContext().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(getContext().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps edit mode while the binding page is on top, as for login; batchCollect is
                // retried only if binding reports success.
                mIsHiddenForLogin = true;
                forward("app://BindPhonePage", new PageCallback() {
                    @Override
                    public void callback(Map<String, String> param) {
                        if (param.containsKey("isSuccess")
                                && param.get("isSuccess").equals("true")) {
                            batchCollect();
                        }
                    }
                });
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * update ui
     *
     * @param isEdit
     */
    private void updateUIByIsEdit(boolean isEdit) {
        // Edit mode turns off pull to refresh and shows the manage bar. On an in-range main tab
        // the bar is padded by the nav cover height so it sits above the navigation bar.
        if (isEdit) {
            mWarePullToRefreshView.setEnableRefresh(false);
            mManageView.setVisibility(View.VISIBLE);
            if(!showOutRange){
                mWareELV.setPadding(0, 0, 0, 0);
                if(mIsMain){
                    mManageView.setPadding(0, 0, 0, Main.getInstance().getNavBarView().getCoverViewHeight());
                }else{
                    mManageView.setPadding(0, 0, 0, 0);
                }
            }
        } else {
            mWarePullToRefreshView.setEnableRefresh(true);
            mManageView.setVisibility(View.GONE);
            // Leaving edit mode also clears the select-all box so that it starts unchecked next
            // time.
            mManageView.setSelectallChecked(false);
            if(!showOutRange){
                if(mIsMain){
                    // The bottom padding keeps the last rows clear of the navigation bar, and
                    // clipToPadding false lets rows scroll under it.
                    mWareELV.setPadding(0, 0, 0, Main.getInstance().getNavBarView().getCoverViewHeight());
                    mWareELV.setClipToPadding(false);
                } else {
                    mWareELV.setPadding(0, 0, 0, 0);
                    mWareELV.setClipToPadding(false);
                }
            }
        }

        // 购物车商品编辑状态传给Adapter
        mCartWareAdapter.setEditMode(isEdit);
    }

    /**
     * 删除商品询问框
     *
     * @param content
     * @param negativeStr
     * @param positiveStr
     */
    private void showConfirmDeleteWareDialog(String content, String negativeStr,
                                             String positiveStr, final String sku, final String suitId, final int itemCount, final int checkedStatus,
                                             final String storeId, final int businessType,
                                             final int promotionSkuType, final String proId) {
        CommonDialog dialog = new CommonDialog(mContext);
        // Suit deletion uses a custom layout for the text; single goods use the plain content
        // line.
        if (!StringUtil.isEmpty(suitId)) {// 套餐商品
            View containerView = View.inflate(getContext(), R.layout.dialog_collect_content, null);
            TextView contentTV = (TextView) containerView.findViewById(R.id.collect_content_tv);
            contentTV.setText(content);
            dialog.setContainerView(containerView);
        } else {
            dialog.setContent(content);
        }
        dialog.setLeftButtonColor(mContext.getResources().getColor(R.color.dm_cart_red));
        dialog.setRightButtonColor(mContext.getResources().getColor(R.color.dm_cart_red));
        dialog.setLeftButton(negativeStr, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(positiveStr, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The loading dialog is closed by the cart event handlers once CartManager reports
                // back.
                dialog.dismiss();
                showLoadingDialog();
                // Sends the ware's or suit's current count and checked status together with its
                // store, business type and promotion data.
                CartManager.getInstance(mContext).addSkuToCart(sku, suitId, itemCount, checkedStatus, storeId, businessType, promotionSkuType, proId);

            }
        });
        dialog.show();
    }

    /**
     * 购物车删除询问
     */
    private void showConfirmDeleteBatcheDialog(String content, String negativeStr,
                                               String positiveStr, final List<ReqStore> productList) {
        final CommonDialog dialog = new CommonDialog(mContext);
        dialog.setContent(content);
        dialog.setLeftButtonColor(mContext.getResources().getColor(R.color.dm_cart_red));
        dialog.setRightButtonColor(mContext.getResources().getColor(R.color.dm_cart_red));
        dialog.setLeftButton(negativeStr, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(positiveStr, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                showLoadingDialog();
                // No single sku and business code are given (null and -1); the selected stores
                // carry what is to be removed.
                CartManager.getInstance(mContext).removeFromCart(null, -1, productList);
            }
        });
        dialog.show();
        DMLog.forceLog("Shopcart edit mode, delete confirm dialog show!");
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    public void onEvent(CartUpdateEvent event) {
        DMLog.i(TAG, "mIsForeground:" + mIsForeground);
        // The previous cart is kept so that the store's price before and after the change can be
        // compared below.
        RespCart oldRespCart = mCartInfo;
        // A background page keeps its old cart; it refreshes again in onPageDidShown.
        if (event.updateCart && mIsForeground) { //刷新购物车
            mCartInfo = event.respCart;
            DMLog.i(TAG, "mIsAddressStoreChangedRequest:" + mIsAddressStoreChangedRequest);
            mWarePullToRefreshView.finishRefresh();

            if (mIsForeground) {
                // 100 is passed through to the adapter's showError when the cart turns out empty.
                updateData(100);
                if (mIsAddressStoreChangedRequest) {
                    mIsAddressStoreChangedRequest = false;
                    showSuccessToast(getContext().getString(R.string.store_change_update_cart_success));
                }
            }

            dismissLoadingDialog();
        }

        if(mIsForeground){
            // The price animation runs only for update or delete events that name a store and a
            // business code of 0 or more. Both prices are taken for that store, e.g. 1500 before
            // and 2300 after leads to playAnimation(1500, 2300) 200ms later; equal prices show
            // nothing.
            if((event.type == CartUpdateEvent.TYPE_UPDATE || event.type == CartUpdateEvent.TYPE_DELETE) && !TextUtils.isEmpty(event.causeByStoreId) && event.causeByBusinessCode >=0){
                final long priceBefore = getStoreBusinessPriceAmount(oldRespCart, event.causeByStoreId, event.causeByBusinessCode);
                // The new price comes from the event's cart even when updateCart is false and
                // mCartInfo was left unchanged.
                final long priceAfter = getStoreBusinessPriceAmount(event.respCart, event.causeByStoreId, event.causeByBusinessCode);

                if (priceBefore != priceAfter) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showSpriteAnim(priceBefore, priceAfter);
                        }
                    }, 200);
                }
            }
        }

        // This page type closes the loading dialog and shows the recommend alert whether or not
        // the page is in the foreground.
        if ("8".equals(event.pageType)) {
            dismissLoadingDialog();
            showRecommendActionAlert();

        }
    }

    /**
     * An error still redraws from the cart held so far and closes the spinner and loading dialog;
     * the error toast falls back to the generic service error text when the event has no message.
     */
    public void onEvent(CartErrorEvent event) {
        if (mIsAddressStoreChangedRequest) {
            mIsAddressStoreChangedRequest = false;
        }
        DMLog.i(TAG, "mIsAddressStoreChangedRequest:" + mIsAddressStoreChangedRequest);
        mWarePullToRefreshView.finishRefresh();
        if (mIsForeground) {
            // 101 is passed to the adapter's showError if no cart is held.
            updateData(101);
            if (mIsAddressStoreChangedRequest) {
                mIsAddressStoreChangedRequest = false;
                showSuccessToast(getContext().getString(R.string.store_change_update_cart_success));
            }
        }
        dismissLoadingDialog();
        if (mIsForeground) {
            if (!TextUtils.isEmpty(event.errorMsg)) {
                ToastUtils.showError(mContext, event.errorMsg, Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showError(mContext, mContext.getString(R.string.service_error), Toast.LENGTH_SHORT);
            }
        }
    }


    /**
     * Decides between three states: no cart at all, a cart whose shown range has no goods, and a
     * cart with goods. The shown range is in-range groups when showOutRange is false and
     * out-of-range groups otherwise. For example, with groups [in-range with 2 businesses,
     * out-of-range empty] and showOutRange false, only the first group matches, so isGroupEmpty
     * stays false and it becomes mValidGroup.
     */
    private void updateData(int refreshType) {
        boolean isCartEmpty = true;
        boolean isGroupEmpty;

        if (mCartWareAdapter != null) {
            // Loading is set on every call, before the state is worked out.
            mCartWareAdapter.setLoading(true);
        }

        RespCartRangeGroup mValidGroup = null;

        if (mCartInfo == null || mCartInfo.rangeGroup == null || mCartInfo.rangeGroup.isEmpty()) { //购物车是空的
            isGroupEmpty = true;
        } else { //购物车有数据
            boolean isValidGroup = false;
            isGroupEmpty = false;
            for (RespCartRangeGroup group : mCartInfo.rangeGroup) {

                //看是否有当前显示范围的购物车分组
                if (showOutRange == !group.inRange) {
                    isValidGroup = true;
                    if(group.businessGroup == null || group.businessGroup.isEmpty()){
                        isGroupEmpty = true;
                    }
                }
            }
            isCartEmpty = false;
            // Groups exist, but none belong to the shown range, so the range is empty.
            if(!isValidGroup){
                isGroupEmpty = true;
            }
        }


        if (isCartEmpty) { //购物车没有分组数据
            // Edit mode is left because there is nothing left to select.
            mCartWareAdapter.showError(refreshType);
            if (mIsEdit) {
                mIsEdit = false;
                updateUIByIsEdit(mIsEdit);
            }
        } else {
            if (isGroupEmpty) { //当前范围没有商品
                if (mIsEdit) {
                    mIsEdit = false;
                    updateUIByIsEdit(mIsEdit);
                }
            } else if(!showOutRange){ //显示有效购物车
                // If several groups are in range, the last one is sent for recommendations.
                for (RespCartRangeGroup group : mCartInfo.rangeGroup) {
                    if (group.inRange) {
                        mValidGroup = group;
                    }
                }
            }

            // Data is set even when the shown range is empty, so the adapter receives all range
            // groups in every case except an empty cart.
            mCartWareAdapter.setData(mCartInfo.rangeGroup, mIsNeedReexpand, showOutRange, mCartInfo.cartPromotionTip);

        }

        // The edit menu appears only when the shown range has goods.
        updateActionBarMenuTitle(mIsEdit, !isGroupEmpty);
        // An empty range asks the next setData to re-expand the groups once goods come back.
        mIsNeedReexpand = isGroupEmpty;
        if (!showOutRange) {
            // Recommendations are requested only in range, even when mValidGroup is null.
            requestCartRecommend(mValidGroup);
        }
    }


    @Override
    public void onPageWillBeShown() {
        super.onPageWillBeShown();
        // Events are only handled from here until onPageWillBeHidden.
        mIsForeground = true;
        mIsHiddenForLogin = false;
        mIsNeedReexpand = true;
        checkIsMain();
        // Closed by the cart event handlers or by onPageWillBeHidden.
        showLoadingDialog();
        // Position 0 needs no restore; the list already starts there.
        if(mFirstItem > 0){
            mWareELV.setSelectionFromTop(mFirstItem, mFirstItemTop);
        }
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        setStatusBarDarkValue(true);
        // initView must run first, because updateUIByIsEdit uses the adapter it creates.
        initView();
        updateUIByIsEdit(mIsEdit);
        // The menu stays hidden until data arrives, so edit mode cannot be entered on an empty
        // page.
        updateActionBarMenuTitle(mIsEdit,false);
        // Registered last so that events only reach a page whose views exist; unregistered in
        // onPageDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPageWillBeHidden() {
        super.onPageWillBeHidden();
        // From here on cart updates leave mCartInfo alone and show no toasts.
        mIsForeground = false;
        // Edit mode and the selection are dropped on a normal hide, but kept when the page is only
        // covered by login or phone binding.
        if (!mIsHiddenForLogin) {
            if (mIsEdit) {
                mIsEdit = false;
                updateUIByIsEdit(mIsEdit);

                // The menu stays available if the cart has any range groups, even though the shown
                // range may be empty.
                if (mCartInfo != null && mCartInfo.rangeGroup != null && !mCartInfo.rangeGroup.isEmpty()) {
                    updateActionBarMenuTitle(mIsEdit,true);
                } else {
                    updateActionBarMenuTitle(mIsEdit,false);
                }
            }
        }
        dismissLoadingDialog();
    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
        mWarePullToRefreshView.finishRefresh();
        // Pending price animations are dropped so they do not play when the page returns.
        cartSpriteAnimHelper.clearAll();
        // Pan mode is set while hidden and resize mode in onPageDidShown, so the window resizes
        // for the keyboard only while this page is shown.
        baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        setStatusBarDarkFont(true);
        baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Each show asks for a fresh cart; the result reaches onEvent(CartUpdateEvent).
        CartManager.getInstance(getContext()).refreshCart(true);
        // Clears any store choice and the free-order flag kept by other pages, so the refreshed
        // cart uses the defaults.
        CartManager.getInstance(getContext()).setChooseStoreInfo((CartChooseStoreInfo) null);
        RequestFreeGoManager.getInstance().isFreeOrder = false;
        mWarePullToRefreshView.finishRefresh();
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With data, the menu reads done or edit to match isEdit, and tapping it flips mIsEdit and
     * updates the UI. Without data the title is empty and the listener removed, so edit mode
     * cannot be turned on.
     */
    public void updateActionBarMenuTitle(boolean isEdit, boolean isHasData) {
        if (isHasData) {
            if (isEdit) {
                mActionBar.setMenuTitle(mContext.getString(R.string.dm_cart_done));
            } else {
                mActionBar.setMenuTitle(mContext.getString(R.string.dm_cart_edit));
            }
            mActionBar.setMenuTitleListener(new CustomActionBar.MenuTitleListener() {
                @Override
                public void clickMenuTitle() {
                    mIsEdit = !mIsEdit;
                    if (mIsEdit) {
                        mActionBar.setMenuTitle(mContext.getString(R.string.dm_cart_done));
                    } else {
                        mActionBar.setMenuTitle(mContext.getString(R.string.dm_cart_edit));
                    }
                    updateUIByIsEdit(mIsEdit);
                }
            });
        } else {
            mActionBar.setMenuTitle("");
            mActionBar.setMenuTitleListener(null);
        }
    }

    public void onEvent(StoreBusinessEvent event) {
        DMLog.i(TAG, "StoreBusinessEvent");
        // Only a real store change takes effect. The cart itself is reloaded in onPageDidShown
        // when the page comes back, and mIsAddressStoreChangedRequest makes that update show a
        // success toast.
        if (StoreBusinessEvent.isStoreChange(event)) {
            if (mCartWareAdapter != null) {
                mCartWareAdapter.setLoading(true);
            }
            mIsAddressStoreChangedRequest = true;
            ThrdStatisticsAPI.onEvent(getContext(), "cart_address_switch_back");
            mIsNeedReexpand = true;
        }
    }

    public void showSpriteAnim(long priceBefore, long priceAfter) {
        // Both prices are passed as they are, so the pool can animate from the old amount to the
        // new one.
        cartSpriteAnimHelper.playAnimation(priceBefore, priceAfter);
    }

    @Override
    public int getMainPageIndex() {
        return MAIN_INDEX;
    }

    private void showRecommendActionAlert() {
        // A second request while the alert is visible is ignored and does not restart the 3000ms
        // timer.
        if (isRecommendAlertShowing) {
            return;
        }
        try {
            // A ViewStub can be inflated only once. On later calls the lookup no longer gives the
            // stub, the exception is ignored and the layout from the first inflate is reused.
            mRecommendAlertLayout = ((ViewStub) findViewById(R.id.stub_recommed_alert)).inflate();
        } catch (Exception e) {
            // 提示布局已加载过时沿用已有布局
        } finally {
            // If inflating failed the first time, the layout is null and no alert is shown.
            if (mRecommendAlertLayout != null) {
                isRecommendAlertShowing = true;
                mRecommendAlertLayout.setVisibility(View.VISIBLE);
                final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_up_recommend_alert);
                mRecommendAlertLayout.startAnimation(animation);
                // Hides the alert after 3000ms unless a tap has already hidden it; the flag stops
                // a second hide animation.
                mRecommendAlertLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isRecommendAlertShowing) {
                            isRecommendAlertShowing = false;
                            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_down_recommend_alert);
                            mRecommendAlertLayout.startAnimation(animation);
                            mRecommendAlertLayout.setVisibility(View.GONE);
                        }
                    }
                }, 3000);
                mRecommendAlertLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (isRecommendAlertShowing) {
                            isRecommendAlertShowing = false;
                            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_down_recommend_alert);
                            mRecommendAlertLayout.startAnimation(animation);
                            mRecommendAlertLayout.setVisibility(View.GONE);
                            // Tapping the alert reloads the cart and scrolls to the top. The saved
                            // position is reset too, so the next show does not jump back.
                            CartManager.getInstance(getContext()).refreshCart(true);
                            mFirstItem = 0;
                            mFirstItemTop =0;
                            mWareELV.setSelectionFromTop(mFirstItem, mFirstItemTop);
                        }
                    }
                });
            }
        }
    }
}

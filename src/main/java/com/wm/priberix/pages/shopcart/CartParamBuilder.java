/*
 * Presents the shopping cart as an expandable list by flattening its tree of range groups,
 * businesses, stores, ware groups and wares into group and child rows. No position index is kept:
 * getGroupType, getGroup, getChildType and getChild walk the tree from the start on each call, so
 * countStoreRows, locateChild and locateChildItem must visit rows in the same order for positions
 * to agree. Selection outside edit mode is sent to CartManager.updateCart. Edit-mode selection
 * stays local, is recorded per store in checkedWareIds and is restored by setData after a reload.
 * Checkout runs from the settlement row through validateAddressAndTrade to goToTrade.
 */
package com.wm.priberix.pages.shopcart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.priberix.framework.R;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.google.gson.Gson;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.CartRecommendItem;
import com.wm.priberix.business.dto.RespAddress;
import com.wm.priberix.business.dto.RespAddressDetail;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.dto.cart.CartChooseStoreInfo;
import com.wm.priberix.business.dto.cart.CartPromotionTip;
import com.wm.priberix.business.dto.cart.ReqStore;
import com.wm.priberix.business.dto.cart.ReqWare;
import com.wm.priberix.business.dto.cart.RespCartBusiness;
import com.wm.priberix.business.dto.cart.RespCartPromotionDisplayInfo;
import com.wm.priberix.business.dto.cart.RespCartRangeGroup;
import com.wm.priberix.business.dto.cart.RespCartStore;
import com.wm.priberix.business.dto.cart.RespCartWare;
import com.wm.priberix.business.dto.cart.RespCartWareGroup;
import com.wm.priberix.business.dto.cart.SingleStoreInfo;
import com.wm.priberix.business.dto.collect.ReqCollect;
import com.wm.priberix.business.dto.collect.ReqSku;
import com.wm.priberix.business.tracking.CartTracker;
import com.wm.priberix.business.tracking.PurchaseTracker;
import com.wm.priberix.business.http.param.ValidateAddressParams;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.pages.home.storeaddr.AddressCreatePage;
import com.wm.priberix.pages.home.storeaddr.cache.StoreAddressCache;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.mine.user.DMLoginPage;
import com.wm.priberix.pages.web.WebViewHelper;
import com.wm.priberix.views.cart.CartAddressView;
import com.wm.priberix.views.cart.CartBusinessView;
import com.wm.priberix.views.cart.CartCommonWareView;
import com.wm.priberix.views.cart.CartOutRangeView;
import com.wm.priberix.views.cart.CartPromotionGiftWareView;
import com.wm.priberix.views.cart.CartPromotionOverlayView;
import com.wm.priberix.views.cart.CartPromotionView2;
import com.wm.priberix.views.cart.CartRangeView;
import com.wm.priberix.views.cart.CartRecommendContainerView;
import com.wm.priberix.views.cart.CartSettlementView;
import com.wm.priberix.views.cart.CartSlaveStoreView;
import com.wm.priberix.views.cart.CartStoreView;
import com.wm.priberix.views.cart.CartSuitActionView;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// group types: 0/1 range title, 2/3 business, 4/5 store, 6 out of range, 7 empty, 8 recommend, 9 address
// child types: 0 promotion, 1 gift, 2 ware, 3 settlement, 4 suit, 5 recommend, 6 promotion overlay, 7 slave store
public class CartParamBuilder extends BaseExpandableListAdapter {

    /**
     * Package-visible so CommonWareCallback can build dialogs, read strings and reach CartManager
     * through it.
     */
    Context context;
    /**
     * May be null; each loading-dialog and toast call in this adapter checks it first.
     */
    DMShopcartPage page;

    /**
     * Read in getGroupView for expansion state and used by setData, setEditMode and
     * setRecommendItems to expand groups, so setListView has to run before any of them.
     */
    private ExpandableListView listView;
    /**
     * Reused list holding the range groups kept by setData: only in-range groups normally, only
     * out-of-range groups in outOfRangeOnly mode. It is cleared rather than replaced on each load.
     */
    private List<RespCartRangeGroup> rangeGroups;
    /**
     * Flat list of title then tip for each out-of-range group that setData drops in normal mode.
     * The out-of-range group row exists only when this holds exactly one pair (size 2).
     */
    private List<String> outOfRangeTitles;
    /**
     * Passed unchanged to every settlement row.
     */
    private CartPromotionTip promotionTip;
    /**
     * Shown two per child row under the recommend header group; null or empty means no recommend
     * group.
     */
    private List<CartRecommendItem> recommendItems;
    /**
     * True only when every range group is edit-checked; kept by syncAllChecked, set by
     * setAllChecked and cleared on entering edit mode.
     */
    private boolean allChecked;
    /**
     * Edit mode hides the out-of-range and recommend groups and keeps check changes local instead
     * of sending them to the server.
     */
    private boolean editMode;

    /** Set when a quantity is edited */
    boolean needRefresh;

    /**
     * Receives the overall edit-check state and address-row taps; may be null.
     */
    private CartWareAdapterListener selectionListener;
    /**
     * One-shot flag: the address row passes it to refreshAddress on its next bind and then resets
     * it to false.
     */
    private boolean addressVisible;

    /**
     * When true the list shows only the empty or error view at group 0, plus the recommend group
     * at 1 outside edit mode.
     */
    private boolean emptyList;
    /**
     * Stored by setLoading; not read by the adapter itself.
     */
    private boolean loading;
    /**
     * Drops the address row, so the first range title sits at group 0.
     */
    private boolean outOfRangeOnly;

    /* Checked ware ids per store id. */
    Map<String, Set<String>> checkedWareIds = new HashMap<>();

    /**
     * Ids of stores whose groups were expanded; setData re-expands stores when this is non-empty
     * and prunes ids no longer in the cart.
     */
    private Set<String> expandedStoreIds = new HashSet<>();
    //错误类型，101 为网络错误
    private int errorType = 100;

    /**
     * outOfRangeTitles is created here so setData and showError can clear it without a null check.
     */
    public CartParamBuilder(Context context, DMShopcartPage page) {
        this.context = context;
        PriberixApplication.getPriberixApplication();
        this.page = page;
        outOfRangeTitles = new ArrayList<>();
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        // Only store groups have per-row objects here; other group types fall through to null.
        int groupType = getGroupType(groupPosition);
        if (groupType == 0
                || groupType == 1
                || groupType == 2
                || groupType == 3
                || groupType == 4
                || groupType == 5) {
            // Child rows are the main store's rows, then each slave store's rows, then one
            // settlement row.
            RespCartStore store = (RespCartStore) getGroup(groupPosition);
            Object child = null;
            // The main store starts at row 0 with no header row; the walk keeps the object at
            // childPosition and returns the row count after the store.
            ChildLocation location = locateChildItem(child, store, childPosition, 0, false);
            child = location.value;
            int count = location.index;
            // Slave stores are added only for mappingType 1. Each continues from the previous
            // count and contributes its own header row first.
            if (store.mappingType == 1 && store.slaveStoreGroup != null) {
                for (int i = 0; i < store.slaveStoreGroup.size(); i++) {
                    if (store.slaveStoreGroup.get(i) != null) {
                        location = locateChildItem(child, store.slaveStoreGroup.get(i), childPosition, count, true);
                        child = location.value;
                        count = location.index;
                    }
                }
            }
            // count is the total of all store rows, which is the settlement row's position. E.g.
            // one ware group with one gift and two wares fills rows 0 to 5 (promotion, gift, ware,
            // ware, suit, overlay), so row 6 is settlement and returns the main store. count != 0
            // keeps a store without rows from reporting it at 0.
            if (count != 0 && count == childPosition) {
                return store;
            } else {
                return child;
            }

        }
        // Recommend rows take their items straight from recommendItems in getChildView, so no
        // child object is needed for them.
        return null;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Ids are positions only, matching hasStableIds returning false.
        return childPosition;
    }

    @Override
    public int getChildTypeCount() {
        // Child types 0 to 7 as listed at the top of the class; the recycler needs every type
        // below this count.
        return 8;
    }

    @Override
    public int getChildType(final int groupPosition, final int childPosition) {
        int groupType = getGroupType(groupPosition);
        if (groupType == 0
                || groupType == 1
                || groupType == 2
                || groupType == 3
                || groupType == 4
                || groupType == 5) {
            RespCartStore store = (RespCartStore) getGroup(groupPosition);
            // -1 is the default left when no row matches, e.g. one position past the settlement
            // row; the lookahead in getChildView relies on getting -1 there.
            ChildLocation location = locateChild(-1, store, childPosition, 0, false);
            int intType = (int) location.value;
            int count = location.index;
            if (store.mappingType == 1 && store.slaveStoreGroup != null) {
                for (int i = 0; i < store.slaveStoreGroup.size(); i++) {
                    if (store.slaveStoreGroup.get(i) != null) {
                        // The type found so far is passed in, so a match in an earlier store
                        // survives walks of later stores that don't match.
                        location = locateChild(intType, store.slaveStoreGroup.get(i), childPosition, count, true);
                        intType = (int) location.value;
                        count = location.index;
                    }
                }
            }
            // Mirrors getChild: position equal to the full row count is the settlement row (3),
            // unless the store has no rows.
            if (count != 0 && count == childPosition) {
                return 3;
            } else {
                return intType;
            }

        } else if (groupType == 8) {
            //推荐商品
            return 5;
        }

        // Groups without child rows report -1.
        return -1;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // For the recommend group getGroup gives null here; only the store child types below read
        // storeGroup.
        RespCartStore storeGroup = (RespCartStore) getGroup(groupPosition);
        int groupType = getGroupType(groupPosition);
        RespCartBusiness businessGroup = findBusiness(groupPosition);
        // True only for in-range stores (group type 4). It selects the address source at checkout
        // and is handed to ware and gift views.
        final boolean isFreash = (groupType == 4 ? true : false);
        View childView = null;
        // Each view type reuses convertView only when it is already the matching view class,
        // otherwise a new view is built.
        int type = getChildType(groupPosition, childPosition);
        switch (type) {
            case 2:

                final CartCommonWareView commonWareView;
                if (convertView != null && (convertView instanceof CartCommonWareView)) {
                    commonWareView = (CartCommonWareView) convertView;
                } else {
                    commonWareView = new CartCommonWareView(context, false);
                }
                RespCartWare ware = (RespCartWare) getChild(groupPosition, childPosition);
                // The ware's group is found by scanning back to the nearest promotion row, which
                // heads each ware group.
                final RespCartWareGroup wareGroup = findWareGroup(groupPosition, childPosition);
                RespCartStore subStore = storeGroup;
                // Looks one row ahead to pick the dashed line; past the last row this gives -1.
                int typeNext = getChildType(groupPosition, childPosition + 1);
                getChildType(groupPosition, childPosition + 2);
                CartCommonWareView.DividerType dividerType = CartCommonWareView.DividerType.NONE;
                // In a real promotion group a ware followed by another ware draws the line both
                // ways (ALL), while the last ware, followed by its suit row (4), draws it upward
                // only (UP). Outside real promotions no dashed line is drawn.
                CartCommonWareView.DashLineType dashLineType =
                        (wareGroup.isRealPromotion() ?
                                (typeNext == 2 ? CartCommonWareView.DashLineType.ALL :
                                        CartCommonWareView.DashLineType.UP) :
                                CartCommonWareView.DashLineType.NONE);
                // businessType falls back to -1 when no business row lies above; the callback
                // carries the ware, its group and the main store for delete, limit and check
                // actions.
                commonWareView.setData(ware, ware.storeId, businessGroup != null ? businessGroup.businessType : -1,
                        ware.storeName, isFreash, dividerType, editMode, dashLineType,
                        new CommonWareCallback(this, ware, wareGroup, subStore));
                childView = commonWareView;
                break;

            case 0:
                final CartPromotionView2 promotionWareView;
                if (convertView != null && (convertView instanceof CartPromotionView2)) {
                    promotionWareView = (CartPromotionView2) convertView;
                } else {
                    promotionWareView = new CartPromotionView2(context);
                }
                RespCartWareGroup wareNewGroup = null;
                // A promotion row normally yields the ware group from locateChildItem; the
                // display-info branch handles that other object type, and anything else leaves the
                // view unbound.
                Object objData = getChild(groupPosition, childPosition);
                if (objData instanceof RespCartWareGroup){
                    wareNewGroup = (RespCartWareGroup) objData;
                    promotionWareView.setData(wareNewGroup, editMode);

                } else if (objData instanceof RespCartPromotionDisplayInfo){
                    RespCartPromotionDisplayInfo respCartPromotionDisplayInfo = (RespCartPromotionDisplayInfo) objData;
                    promotionWareView.setData(respCartPromotionDisplayInfo, editMode, true);

                }
                childView = promotionWareView;
                break;

            case 1:

                //  赠品
                final CartPromotionGiftWareView giftWareView;
                if (convertView != null && (convertView instanceof CartPromotionGiftWareView)) {
                    giftWareView = (CartPromotionGiftWareView) convertView;
                } else {
                    giftWareView = new CartPromotionGiftWareView(context, false);
                }
                final RespCartWare promotionWare = (RespCartWare) getChild(groupPosition, childPosition);
                CartPromotionGiftWareView.OnDeleteListener listener = null;
                // Only promotionSkuType 3 gets a delete action. It calls addSkuToCart with the
                // ware's own sku, suit id, count, checked flag, store, business type, sku type and
                // promotion id.
                if (promotionWare.promotionSkuType == 3) {
                    listener = new CartPromotionGiftWareView.OnDeleteListener() {
                        @Override
                        public void onDelete() {
                            CartManager.getInstance(context).addSkuToCart(promotionWare.sku, promotionWare.suitId,
                                    promotionWare.count, promotionWare.checked, promotionWare.storeId,
                                    promotionWare.businessType, promotionWare.promotionSkuType, promotionWare.proId);
                        }
                    };
                }
                // A gift without its own store name shows the group store's name.
                giftWareView.setData(promotionWare, promotionWare.storeId,
                        TextUtils.isEmpty(promotionWare.storeName) ? storeGroup.storeName : promotionWare.storeName,
                        isFreash, editMode, listener);
                childView = giftWareView;
                break;

            case 4:

                final CartSuitActionView suitView;
                if (convertView != null && (convertView instanceof CartSuitActionView)) {
                    suitView = (CartSuitActionView) convertView;
                } else {
                    suitView = new CartSuitActionView(context, false);
                }

                int typeNext2 = getChildType(groupPosition, childPosition + 1);
                boolean needMargin = typeNext2 != 3;
                // The suit row shares the ware group of the promotion row above it.
                final RespCartWareGroup suitWareGroup = findWareGroup(groupPosition, childPosition);
                suitView.setData(suitWareGroup, needMargin, suitWareGroup.storeId,
                        businessGroup != null ? businessGroup.businessType : -1, editMode,
                        new CartSuitActionView.SuitActionListener() {

                            @Override
                            public void onSelectChanged(boolean checked) {

                                // In edit mode the change stays local: the group's wares are
                                // marked and their ids recorded in checkedWareIds.
                                if (editMode) {
                                    setGroupChecked(suitWareGroup.storeId, suitWareGroup, checked);

                                    // The overall flag is re-synced only when the store's edit
                                    // check now differs from the group's and the store's own state
                                    // changed.
                                    if (storeGroup.isEditChecked != suitWareGroup.isEditChecked
                                            && storeGroup.isEditCheckedStateChanged()) {
                                        refreshCheckState();
                                        notifyDataSetChanged();
                                    }

                                    notifyDataSetChanged();
                                } else {
                                    // Outside edit mode a group without any valid ware is refused
                                    // with a toast and no request.
                                    if (!suitWareGroup.hasWareValid()) {
                                        ToastUtils.showError(context, context.getString(R.string.cart_no_valid_ware), Toast.LENGTH_SHORT);
                                        return;
                                    }
                                    // Flips the whole group: if every ware is already selected all
                                    // are sent unchecked, otherwise all are sent checked.
                                    CartManager.getInstance(context)
                                            .updateCart(suitWareGroup.storeId,
                                                    businessGroup != null ? businessGroup.businessType : -1,
                                                    buildGroupRequests(suitWareGroup.storeId, suitWareGroup, !suitWareGroup.isAllWareSelected()));
                                    // The loading dialog waits on the cart update started above.
                                    if (page != null) {
                                        page.showLoadingDialog();
                                    }
                                }
                            }

                            @Override
                            public void onEditCountChanged() {
                                needRefresh = true;
                            }
                        });
                childView = suitView;
                break;
            case 3:

                final CartSettlementView settlementView;
                if (convertView != null && (convertView instanceof CartSettlementView)) {
                    settlementView = (CartSettlementView) convertView;
                } else {
                    settlementView = new CartSettlementView(context);
                }
                // Captured for the listener so it keeps this bind's in-range state.
                final boolean finalIsFreash = isFreash;
                // The third argument hides the whole bar, for an expanded virtual store only.
                settlementView.setData(promotionTip, storeGroup, false, editMode,
                        new CartSettlementView.SettlementListener() {

                            @Override
                            public void onSettleClick() {

                                CartTracker tracker = new CartTracker(context);
                                // Tracks the tap before any check, so a refused checkout is still
                                // tracked.
                                tracker.trackCartClick("去结算");

                                // Common stores use checkedSum; other stores use
                                // mappingTotalCheckedSum instead. A zero count stops with a toast
                                // before any login check.
                                int _checkedCount = storeGroup.checkedSum;
                                if (!storeGroup.isCommonStore()) {
                                    _checkedCount = storeGroup.mappingTotalCheckedSum;
                                }
                                if (_checkedCount == 0) {
                                    ToastUtils.showError(context, context.getString(R.string.cart_nothing_selected),
                                            0);
                                    return;
                                }

                                // Login comes after the selection check: a logged-out user goes to
                                // the login page, an expired login opens the phone-binding dialog,
                                // and both end the checkout.
                                if (!UserManager.getInstance().isLoggedIn()) {
                                    DMLoginPage.actionToLogin();
                                    return;
                                }
                                if (UserManager.getInstance().isLoginExpired()) {
                                    LoginDialogUtil.showBindPhoneDialog(context,
                                            Main.getInstance().getGANavigator());
                                    return;
                                }
                                //地址
                                final AddrBean addrBean;
                                // In-range stores settle with the address cached in AddressCache;
                                // other stores use the address on the store, which
                                // sortStoresByAddress fills from StoreAddressCache when logged in.
                                if (!finalIsFreash) {
                                    addrBean = storeGroup.addrBean;
                                } else {
                                    addrBean = AddressCache.getInstance().addrBean;
                                }

                                // Only analytics events are chosen here; the try/catch keeps an
                                // exception from them from stopping the checkout call below.
                                try {
                                    if (finalIsFreash) {
                                        if (TextUtils.equals(storeGroup.storeId, StoreManager.getInstance().getCurrentShopId())) {
                                            ThrdStatisticsAPI
                                                    .onEvent(context, "cart_current_store_settle");
                                        } else {
                                            ThrdStatisticsAPI.onEvent(context,
                                                    "cart_distribution_uncurrent_store_settle");
                                        }
                                    } else {
                                        if (storeGroup.addrBean != null) {
                                            ThrdStatisticsAPI
                                                    .onEvent(context, "cart_about_store_settle");
                                        } else {
                                            ThrdStatisticsAPI.onEvent(context,
                                                    "cart_undistribution_current_store_settle");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The business is looked up at click time by walking back from
                                // groupPosition to the nearest business row.
                                validateAddressAndTrade(
                                        findBusiness(groupPosition),
                                        storeGroup,
                                        addrBean);
                            }

                            @Override
                            public void onSelectAllClick() {

                                // Only common stores are checked for valid wares before the
                                // request.
                                if (storeGroup.isCommonStore() && !storeGroup.hasWareValid()) {
                                    ToastUtils.showError(context, context.getString(R.string.cart_no_valid_ware), Toast.LENGTH_SHORT);
                                    return;
                                }
                                // Selects or clears the whole store, its slave stores included
                                // when it is a main store: all are unchecked when every ware is
                                // selected, otherwise all are checked.
                                CartManager.getInstance(context)
                                        .updateCart(storeGroup.storeId,
                                                businessGroup != null ? businessGroup.businessType : -1,
                                                buildCheckedStoreRequests(storeGroup, !storeGroup.isAllWareSelected()));
                                if (page != null) {
                                    page.showLoadingDialog();
                                }
                            }
                        });

                childView = settlementView;
                break;
            case 5:

                final CartRecommendContainerView recommendView;
                if (convertView != null && (convertView instanceof CartRecommendContainerView)) {
                    recommendView = (CartRecommendContainerView) convertView;
                } else {
                    recommendView = new CartRecommendContainerView(context);
                }
                List<CartRecommendItem> itemGroup = new ArrayList<>();
                // Each recommend row holds up to two items starting at childPosition * 2; with 5
                // items row 2 starts at index 4 and shows one item.
                int allSize = recommendItems.size();
                int startIndex = childPosition * 2;
                if (startIndex < allSize) {
                    itemGroup.add(recommendItems.get(startIndex));
                }

                if (startIndex + 1 < allSize) {
                    itemGroup.add(recommendItems.get(startIndex + 1));
                }
                // startIndex gives the view each item's overall position in the list.
                recommendView.setData(itemGroup, startIndex);
                childView = recommendView;
                break;
            case 6:

                final CartPromotionOverlayView overlayView;
                if (convertView != null && (convertView instanceof CartPromotionOverlayView)) {
                    overlayView = (CartPromotionOverlayView) convertView;
                } else {
                    overlayView = new CartPromotionOverlayView(context);
                }
                // The overlay row returns the store that owns it, main or slave.
                RespCartStore group = (RespCartStore) getChild(groupPosition, childPosition);
                overlayView.setData(group, editMode);
                childView = overlayView;
                break;
            case 7:

                // The header row before a slave store's ware groups returns that slave store.
                final RespCartStore storeInfoData = (RespCartStore) getChild(groupPosition, childPosition);
                final CartSlaveStoreView view;
                if (convertView != null && (convertView instanceof CartSlaveStoreView)) {
                    view = (CartSlaveStoreView) convertView;
                } else {
                    view = new CartSlaveStoreView(context);
                }
                // Slave headers are shown without the extra options or any listener.
                view.setData(storeInfoData, false, false, false, null);
                childView = view;
                break;
            default:
                break;
        }

        // Unknown types return null.
        return childView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int groupType = getGroupType(groupPosition);
        // Only store groups and the recommend group have children.
        if (groupType == 4
                || groupType == 5) {
            RespCartStore storeGroup = (RespCartStore) getGroup(groupPosition);
            // The main store counts from 0; each non-null slave store adds its rows plus a header
            // row, in the order locateChild walks.
            int size = countStoreRows(storeGroup, 0, false);
            if (storeGroup.mappingType == 1 && storeGroup.slaveStoreGroup != null) {
                for (int i = 0; i < storeGroup.slaveStoreGroup.size(); i++) {
                    if (storeGroup.slaveStoreGroup.get(i) != null) {
                        size = countStoreRows(storeGroup.slaveStoreGroup.get(i), size, true);
                    }
                }
            }
            // One settlement row is appended unless the store has no rows at all; e.g. 6 store
            // rows give 7 children.
            if (size != 0) {
                size++;
            }

            return size;
        } else if (groupType == 8) {
            // 推荐商品
            int count = 0;
            if (recommendItems != null) {
                int size = recommendItems.size();
                // Rounds up to rows of two: 5 items give 5 % 2 + 5 / 2 = 1 + 2 = 3 rows.
                count = size % 2 + size / 2;
            }
            return count;

        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {

        // The address row takes position 0 unless outOfRangeOnly; it is counted but yields null,
        // as do the out-of-range, recommend and empty groups, which lie past this walk.
        int count = 0;
        if (rangeGroups != null) {
            if (!outOfRangeOnly) {
                count++;
            }
            for (int i = 0; i < rangeGroups.size(); i++) {
                List<RespCartBusiness> businessGroup = rangeGroups.get(i).businessGroup;
                // Range groups or businesses with empty lists get no rows, matching getGroupCount
                // and getGroupType.
                if (businessGroup != null && !businessGroup.isEmpty()) {
                    if (count == groupPosition) {
                        return rangeGroups.get(i);
                    } else {
                        count++;
                    }
                    for (int j = 0; j < businessGroup.size(); j++) {
                        List<RespCartStore> storeGroup = businessGroup.get(j).storeGroup;
                        if (storeGroup != null && !storeGroup.isEmpty()) {

                            if (count == groupPosition) {
                                return businessGroup.get(j);
                            } else {
                                count++;
                            }
                            for (int k = 0; k < storeGroup.size(); k++) {
                                if (count == groupPosition) {
                                    return storeGroup.get(k);
                                } else {
                                    count++;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Positions with no tree object, such as the address or recommend rows, give null.
        return null;
    }

    @Override
    public long getGroupId(int paramInt) {
        return paramInt;
    }

    @Override
    public int getGroupCount() {
        // With emptyList set only the empty-view group is counted, plus the recommend group
        // outside edit mode.
        int count = 1;
        if (!emptyList) {
            // E.g. an address row and one range group holding one business with two stores gives 1
            // + 1 + (2 + 1) = 5 groups.
            count = 0;
            if (rangeGroups != null) {
                if (outOfRangeOnly) {
                    count = 0;
                } else {
                    count = 1;
                }
                for (int i = 0; i < rangeGroups.size(); i++) {
                    List<RespCartBusiness> businessGroup = rangeGroups.get(i).businessGroup;
                    if (businessGroup != null && !businessGroup.isEmpty()) {
                        count++;
                        for (int j = 0; j < businessGroup.size(); j++) {
                            List<RespCartStore> storeGroup = businessGroup.get(j).storeGroup;
                            if (storeGroup != null && !storeGroup.isEmpty()) {
                                // One business row plus one row per store.
                                count += storeGroup.size() + 1;
                            }
                        }
                    }
                }
            }
            if (!editMode) {
                // The out-of-range row exists only for exactly one title and tip pair, that is
                // when setData met one out-of-range group.
                if (outOfRangeTitles != null && outOfRangeTitles.size() == 2) {
                    count++;
                }
            }
        }

        /**
         * recommend items are hidden in edit mode
         */
        if (!editMode) {
            if (recommendItems != null && !recommendItems.isEmpty()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getGroupType(int groupPosition) {

        // The empty layout has at most two groups: empty view (7), then the recommend header (8).
        if (emptyList) {
            if (groupPosition == 0) {
                return 7;
            }
            /**
             * recommend items follow the empty view
             */
            if (!editMode && recommendItems != null && !recommendItems.isEmpty() && groupPosition == 1) {
                return 8;
            }
            return -1;
        }

        int count = 0;
        if (rangeGroups != null) {
            if (outOfRangeOnly) {
                count = 0;
            } else {
                // Position 0 is the address row (9) unless outOfRangeOnly, where counting starts
                // at the first range title.
                if (groupPosition == count) {
                    return 9;
                } else {
                    count = 1;
                }
            }
            for (int i = 0; i < rangeGroups.size(); i++) {
                RespCartRangeGroup rangeGroup = rangeGroups.get(i);
                List<RespCartBusiness> businessGroup = rangeGroups.get(i).businessGroup;
                if (businessGroup != null && !businessGroup.isEmpty()) {
                    if (groupPosition == count) {
                        // Each level has an in-range and an out-of-range type: title 0/1, business
                        // 2/3, store 4/5.
                        return rangeGroup.inRange ? 0 : 1;
                    } else {
                        count++;
                    }
                    for (int j = 0; j < businessGroup.size(); j++) {
                        List<RespCartStore> storeGroup = businessGroup.get(j).storeGroup;
                        if (storeGroup != null && !storeGroup.isEmpty()) {
                            if (groupPosition == count) {
                                return rangeGroup.inRange ? 2 : 3;
                            } else {
                                count++;
                            }
                            for (int k = 0; k < storeGroup.size(); k++) {
                                if (groupPosition == count) {
                                    return rangeGroup.inRange ? 4 : 5;
                                } else {
                                    count++;
                                }
                            }
                        }
                    }
                }
            }
        }
        // The out-of-range and recommend groups follow all store groups, so their positions move
        // when stores are added or removed.
        if (!editMode) {
            if (outOfRangeTitles != null && outOfRangeTitles.size() == 2) {
                if (groupPosition == count) {
                    return 6;
                } else {
                    count++;
                }
            }
        }

        /**
         * recommend items are hidden in edit mode
         */
        if (!editMode && recommendItems != null && !recommendItems.isEmpty() && (groupPosition == count)) {
            return 8;
        }

        // Positions past every group give -1.
        return -1;
    }

    @Override
    public int getGroupTypeCount() {
        return 10;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup paramViewGroup) {
        final View view;

        int type = getGroupType(groupPosition);
        // Nearest business row above this group, or null; store rows pass its businessType, or -1,
        // to updateCart.
        final RespCartBusiness business = findBusiness(groupPosition);
        switch (type) {
            case 9:
                final CartAddressView addressView;
                if (convertView != null && (convertView instanceof CartAddressView)) {
                    addressView = (CartAddressView) convertView;
                } else {
                    addressView = new CartAddressView(context);
                }
                // addressVisible is used by this bind only and then reset, so later rebinds pass
                // false until setAddressVisible(true) is called again.
                addressView.refreshAddress(editMode, addressVisible);
                addressView.setOnClickCallback(new CartAddressView.AddressCallback() {

                    @Override
                    public void onAddressClick() {
                        if (selectionListener != null) {
                            // Address taps are handed to the page through the selection listener,
                            // if one is set.
                            selectionListener.onAddressClick();
                        }
                    }

                    @Override
                    public void onBindChanged() {
                        // A change of binding reloads the cart through refreshCart(false).
                        CartManager.getInstance(context).refreshCart(false);
                    }
                });
                if (addressVisible) {
                    addressVisible = false;
                }
                view = addressView;
                break;

            case 0:
            case 1:
                final CartRangeView rangeView;
                if (convertView != null && (convertView instanceof CartRangeView)) {
                    rangeView = (CartRangeView) convertView;
                } else {
                    rangeView = new CartRangeView(context);
                }
                RespCartRangeGroup rangeData = (RespCartRangeGroup) getGroup(groupPosition);
                rangeView.setData(rangeData);
                view = rangeView;
                break;

            case 2:
            case 3:

                final CartBusinessView businessView;
                if (convertView != null && (convertView instanceof CartBusinessView)) {
                    businessView = (CartBusinessView) convertView;
                } else {
                    businessView = new CartBusinessView(context);
                }

                RespCartBusiness businessData = (RespCartBusiness) getGroup(groupPosition);
                // Business rows drop their border directly under an out-of-range title (1), and in
                // edit mode also directly under an in-range title (0).
                boolean isShowBorder = !(editMode && groupPosition > 0 && getGroupType(groupPosition - 1) == 0);
                if (groupPosition > 0 && (getGroupType(groupPosition - 1) == 1)) {
                    isShowBorder = false;
                }
                businessView.setData(businessData, isShowBorder);
                // Refreshed after setData so the row shows the newly bound business.
                businessView.refreshView();
                view = businessView;
                break;

            case 4:
            case 5:
                final CartStoreView storeView;
                if (convertView != null && (convertView instanceof CartStoreView)) {
                    storeView = (CartStoreView) convertView;
                } else {
                    storeView = new CartStoreView(context);
                }
                final RespCartStore store = (RespCartStore) getGroup(groupPosition);
                // Expansion is read from listView, so setListView must have been called before
                // stores are bound.
                boolean isExpand = listView.isGroupExpanded(groupPosition);
                storeView.setData(store, false, isExpand, editMode, new CartStoreView.StoreActionListener() {

                    @Override
                    public void onExpandChanged(boolean checked) {
                    }

                    @Override
                    public void onSelectChanged(boolean checked) {

                        if (editMode) {
                            // In edit mode the whole store is marked locally and its
                            // checkedWareIds entry replaced, then the overall flag is re-synced.
                            setStoreChecked(store, checked);

                            refreshCheckState();
                            notifyDataSetChanged();
                        } else {
                            // Outside edit mode a store without any valid ware is refused with a
                            // toast and no request.
                            if (!store.hasWareValid()) {
                                ToastUtils.showError(context, context.getString(R.string.cart_no_valid_ware), Toast.LENGTH_SHORT);
                                return;
                            }
                            // Flips the whole store, slave stores included for a main store, like
                            // the settlement row's select-all.
                            CartManager.getInstance(context)
                                    .updateCart(store.storeId, business != null ? business.businessType : -1,
                                            buildCheckedStoreRequests(store, !store.isAllWareSelected()));
                            if (page != null) {
                                page.showLoadingDialog();
                            }
                        }
                    }
                });
                view = storeView;
                break;

            case 6:
                final CartOutRangeView promotionView;

                if (convertView != null && (convertView instanceof CartOutRangeView)) {
                    promotionView = (CartOutRangeView) convertView;
                } else {
                    promotionView = new CartOutRangeView(context);
                }
                // Guarded the same way getGroupType decides this row exists: only with exactly one
                // title and tip pair.
                if (outOfRangeTitles != null && outOfRangeTitles.size() == 2) {
                    promotionView.updateRange(editMode, outOfRangeTitles.get(0), outOfRangeTitles.get(1));
                }
                view = promotionView;
                break;

            case 8:

                // The recommend header is inflated once and reused as given afterwards.
                if (convertView == null) {
                    view = View.inflate(context, R.layout.view_cart_recommend_header, null);
                } else {
                    view = convertView;
                }
                break;
            case 7:

                final EmptyView emptyView;
                if (convertView != null && (convertView instanceof EmptyView)) {
                    emptyView = (EmptyView) convertView;
                } else {
                    emptyView = new EmptyView(context);
                }
                // errorType 101 shows the network-error view whose button reloads the cart with
                // refreshCart(true); any other value shows the empty-cart view whose button goes
                // to the home page.
                if (errorType == 101) {
                    emptyView.setImage(R.drawable.icon_empty_network_error);
                    emptyView.getSubContentView().setVisibility(View.GONE);
                    emptyView.setContent(context.getString(R.string.network_error_retry));
                    emptyView.setButtonVisible(View.VISIBLE);
                    emptyView.setPbText(context.getString(R.string.net_work_try));
                    emptyView.setPageBackground();
                    emptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (page != null) {
                                page.showLoadingDialog();
                            }
                            CartManager.getInstance(context).refreshCart(true);
                        }
                    });

                } else {
                    emptyView.setImage(R.drawable.empty_cart);
                    emptyView.setContent(context.getString(R.string.cart_empty_content));
                    emptyView.getSubContentView().setVisibility(View.GONE);
                    emptyView.setButtonVisible(View.VISIBLE);
                    emptyView.setPbText(context.getString(R.string.cart_empty_button));
                    emptyView.setPageBackground();
                    emptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Main.getInstance().getGANavigator().forward("app://home?@animate=null&@jump=true");
                        }
                    });
                    emptyView.setBackgroundColor(Color.parseColor("#ffffff"));

                }

                // The empty view fills the screen below the status and action bars; e.g. a 1920 px
                // display with a 72 px status bar and 144 px action bar leaves 1704 px.
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int w = wm.getDefaultDisplay().getWidth();
                int h = wm.getDefaultDisplay().getHeight() - AndroidUtil.getStatusBarHeight(context) - context
                        .getResources().getDimensionPixelSize(R.dimen.action_bar_height2x);
                emptyView.setLayoutParams(new LinearLayout.LayoutParams(w, h));
                view = emptyView;
                break;
            default:
                view = null;
                break;
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions (getGroupId, getChildId), so they change whenever the data
        // changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int paramInt1, int paramInt2) {
        // Children can't be selected through the list; each row view handles its own taps through
        // the listeners set in getChildView.
        return false;
    }

    /**
     * Sets allChecked true only if every range group is edit-checked and tells the listener only
     * when the value changes.
     */
    private void syncAllChecked() {
        if (rangeGroups == null) {
            return;
        } else {
            boolean state = true;
            for (RespCartRangeGroup group : rangeGroups) {
                // isEditCheckedStateChanged is called on every group, with no early exit, before
                // that group's isEditChecked is read.
                group.isEditCheckedStateChanged();
                if (!group.isEditChecked) {
                    //just one group is not checked .
                    state = false;
                }
            }
            if (allChecked != state) {
                allChecked = state;
                if (selectionListener != null) {
                    selectionListener.onAllCheckedChanged(allChecked);
                }
            }
        }
    }

    /**
     * Asks each business whether its edit-check state changed and re-syncs the overall flag for
     * each one that did. Each range group's businessGroup must be non-null. Package-visible for
     * CommonWareCallback.
     */
    final void refreshCheckState() {

        if (rangeGroups == null) {
            return;
        } else {
            for (RespCartRangeGroup rangeGroup : rangeGroups) {
                for (RespCartBusiness business : rangeGroup.businessGroup) {
                    if (business.isEditCheckedStateChanged()) {
                        syncAllChecked();
                    }
                }
            }
        }
    }

    /**
     * Re-applies the saved edit-mode selection to freshly loaded stores and reports to the
     * listener whether every store ends up edit-checked. It notifies even when nothing changed and
     * doesn't update allChecked.
     */
    private void syncStoreEditState() {
        boolean state = true;
        if (rangeGroups != null) {
            for (int i = 0; i < rangeGroups.size(); i++) {
                List<RespCartBusiness> businessGroup = rangeGroups.get(i).businessGroup;
                if (businessGroup != null) {
                    for (int j = 0; j < businessGroup.size(); j++) {
                        RespCartBusiness business = businessGroup.get(j);
                        for (int k = 0; k < business.storeGroup.size(); k++) {
                            RespCartStore store = business.storeGroup.get(k);
                            // A store with no saved selection gets null here.
                            Set<String> checkedIds = checkedWareIds.get(store.storeId);
                            store.syncPreWareEditState(checkedIds);
                            if (!store.isEditChecked) {
                                state = false;
                            }
                        }
                    }
                }
            }
        }
        if (selectionListener != null) {
            selectionListener.onAllCheckedChanged(state);
        }
    }

    /**
     * Switches the list to the single empty or error group, dropping range data, out-of-range
     * titles and expanded store ids. errorType chooses the layout in getGroupView, with 101 for
     * the network error view.
     */
    public void showError(int errorType){
        emptyList = true;
        this.errorType = errorType;
        // The list is emptied rather than set to null, so the walks still find a list.
        if (rangeGroups == null) {
            rangeGroups = new ArrayList<>();
        } else {
            rangeGroups.clear();
        }

        outOfRangeTitles.clear();
        expandedStoreIds.clear();
        notifyDataSetChanged();
    }
    /** Set while the page is updating the cart, before its data arrives. */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setListView(ExpandableListView listView) {
        this.listView = listView;
    }

    public void setSelectionListener(CartWareAdapterListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Replaces the cart data and then re-expands groups. Null data shows the empty view; a
     * non-null list, even an empty one, clears emptyList.
     */
    public void setData(List<RespCartRangeGroup> data, boolean isExpand, boolean outOfRangeOnly, CartPromotionTip
            promotionTip) {
        this.promotionTip = promotionTip;
        this.outOfRangeOnly = outOfRangeOnly;
        if (rangeGroups == null) {
            rangeGroups = new ArrayList<>();
        } else {
            rangeGroups.clear();
        }

        outOfRangeTitles.clear();
        if (data != null) {
            // In outOfRangeOnly mode only out-of-range groups are kept; otherwise in-range groups
            // are kept and each out-of-range group adds just its title and tip to
            // outOfRangeTitles.
            if (outOfRangeOnly) {
                for (RespCartRangeGroup rangeGroup : data) {
                    if (!rangeGroup.inRange) {
                        rangeGroups.add(rangeGroup);
                    }
                }
            } else {
                for (RespCartRangeGroup rangeGroup : data) {
                    if (rangeGroup.inRange) {
                        rangeGroups.add(rangeGroup);
                    } else {
                        outOfRangeTitles.add(rangeGroup.rangeTitle);
                        outOfRangeTitles.add(rangeGroup.rangeTip);
                    }
                }
            }
            emptyList = false;
        } else {
            emptyList = true;

        }

        //sort out-of-range stores when logged in
        if (rangeGroups != null && UserManager.getInstance().isLoggedIn()) {
            for (int i = 0; i < rangeGroups.size(); i++) {
                if (!rangeGroups.get(i).inRange) {
                    // Only out-of-range groups are sorted, and they stay in rangeGroups only in
                    // outOfRangeOnly mode; their businessGroup must be non-null.
                    for (int j = 0; j < rangeGroups.get(i).businessGroup.size(); j++) {
                        sortStoresByAddress(rangeGroups.get(i).businessGroup.get(j).storeGroup);
                    }
                }
            }
        }

        // The saved edit-mode selection is re-applied to the new objects.
        if (editMode) {
            syncStoreEditState();
        }

        if (listView != null && getGroupCount() > 0) {

            // When stores were expanded before, every store group is expanded again and the saved
            // ids are cut down to those still in the cart.
            if (!expandedStoreIds.isEmpty()) {
                Set<String> _expandIds = new HashSet<>();
                for (int i = 0; i < getGroupCount(); i++) {
                    int type = getGroupType(i);
                    if (type == 4 || type == 5) {
                        listView.expandGroup(i);
                        RespCartStore _store = (RespCartStore) getGroup(i);
                        if (expandedStoreIds.contains(_store.storeId)) {
                            _expandIds.add(_store.storeId);
                        }
                    }

                }
                expandedStoreIds.clear();
                expandedStoreIds.addAll(_expandIds);
            }

            // isExpand expands all stores only when no earlier expansion survived, and records
            // their ids for the next reload.
            if (isExpand && expandedStoreIds.isEmpty()) {
                for (int i = 0; i < getGroupCount(); i++) {
                    int type = getGroupType(i);
                    if (type == 4 || type == 5) {
                        RespCartStore _store = (RespCartStore) getGroup(i);
                        listView.expandGroup(i);
                        expandedStoreIds.add(_store.storeId);

                    }
                }
            }

        }

        // The recommend group is expanded after every load because its position depends on how
        // many store groups precede it.
        for (int i = 0; i < getGroupCount(); i++) {
            int type = getGroupType(i);
            if (type == 8) {
                listView.expandGroup(i);
            }
        }

        notifyDataSetChanged();
    }

    public void setEditMode(boolean edit) {
        // Repeating the current mode does nothing, so the selection is not reset twice.
        if (editMode == edit) {
            return;
        }
        editMode = edit;
        // Entering edit mode clears every edit check, allChecked and checkedWareIds, and tells the
        // listener nothing is checked; leaving edit mode keeps them.
        if (editMode) {
            if (rangeGroups != null) {
                for (RespCartRangeGroup group : rangeGroups) {
                    group.setEditCheckStateRecursively(false);
                }
                allChecked = false;
                checkedWareIds.clear();
                if (selectionListener != null) {
                    selectionListener.onAllCheckedChanged(false);
                }
            }
        }

        // Toggling adds or removes the out-of-range and recommend groups, so the recommend group
        // is expanded again at its new position.
        for (int i = 0; i < getGroupCount(); i++) {
            int type = getGroupType(i);
            if (type == 8) {
                listView.expandGroup(i);
            }
        }
        notifyDataSetChanged();
    }

    public void setAddressVisible(boolean addressVisible) {
        this.addressVisible = addressVisible;
    }

    //构造收藏的请求
    public List<ReqCollect> buildCollectRequests() {
        // Builds one collect request per store that has edit-checked wares of promotionSkuType 1
        // or 4; slave stores aren't visited, and each businessGroup must be non-null.
        boolean hasChecked = false;
        List<ReqCollect> collectGroup = new ArrayList<>();
        if (rangeGroups != null) {
            for (int i = 0; i < rangeGroups.size(); i++) {
                List<RespCartBusiness> businessGroup = rangeGroups.get(i).businessGroup;
                for (int j = 0; j < businessGroup.size(); j++) {
                    List<RespCartStore> storeGroup = businessGroup.get(j).storeGroup;
                    for (int k = 0; k < storeGroup.size(); k++) {
                        ReqCollect collect = new ReqCollect();
                        List<ReqSku> skus = new ArrayList<>();
                        List<RespCartWareGroup> wareGroups = storeGroup.get(k).wareGroup;
                        if (wareGroups != null) {
                            for (int g = 0; g < wareGroups.size(); ++g) {
                                List<RespCartWare> wares = wareGroups.get(g).wares;
                                for (int n = 0; n < wares.size(); n++) {
                                    if (wares.get(n).isEditChecked
                                            && (wares.get(n).promotionSkuType == 1 || wares.get(n).promotionSkuType == 4)) {
                                        hasChecked = true;
                                        RespCartWare ware = wares.get(n);
                                        ReqSku sku = new ReqSku();
                                        sku.sku = ware.sku;
                                        sku.wareName = ware.name;
                                        skus.add(sku);
                                    }
                                }

                            }
                        }
                        // Stores without a qualifying ware add no request.
                        if (!skus.isEmpty()) {
                            collect.erpStoreId = storeGroup.get(k).storeId;
                            collect.skus = skus;
                            collectGroup.add(collect);
                        }
                    }
                }
            }
            // Returns null when rangeGroups is null or nothing qualified, never an empty list.
            if (hasChecked) {
                return collectGroup;
            }
        }
        return null;
    }

    /**
     * Stores with a saved address come first.
     */
    private void sortStoresByAddress(List<RespCartStore> stores) {
        if (stores != null) {
            for (int i = 0; i < stores.size(); i++) {
                RespCartStore store = stores.get(i);
                // Each store's saved address is looked up for the current login id before sorting,
                // so a user must be logged in.
                String loginId = UserManager.getInstance().getUserInfo().loginId;
                store.addrBean = StoreAddressCache.getStoreAddress(loginId, store.storeId);
            }
            // Collections.sort is stable, so stores with an address move ahead and both parts keep
            // their original order.
            Collections.sort(stores, new Comparator<RespCartStore>() {

                @Override
                public int compare(RespCartStore lhs, RespCartStore rhs) {

                    if (lhs.addrBean != null && rhs.addrBean == null) {
                        return -1;
                    } else if (lhs.addrBean == null && rhs.addrBean != null) {
                        return 1;
                    }
                    return 0;
                }
            });
        }
    }

    /**
     * 设置店铺编辑选中状态
     */
    private void setStoreChecked(final RespCartStore store, final boolean state) {

        // The store's id set is emptied first, so after a check it holds exactly the ids returned
        // by setEditCheckStateRecursively, and after an uncheck it stays empty.
        Set<String> checkedIds = checkedWareIds.get(store.storeId);
        if (checkedIds != null) {
            checkedIds.clear();
        } else {
            checkedIds = new HashSet<>();
            checkedWareIds.put(store.storeId, checkedIds);
        }
        Set<String> _checkedIds = store.setEditCheckStateRecursively(state);
        /** Retain selected product ids */
        if (state) {
            checkedIds.addAll(_checkedIds);
        } else {
            checkedIds.clear();
        }
    }

    public void setRecommendItems(List<CartRecommendItem> items) {
        this.recommendItems = items;

        // Expands the recommend group if one now exists; listView must already be set.
        for (int i = 0; i < getGroupCount(); i++) {
            int type = getGroupType(i);
            if (type == 8) {
                listView.expandGroup(i);
            }
        }
        notifyDataSetChanged();
    }

    private void setGroupChecked(final String storeId, final RespCartWareGroup group, final boolean chcked) {

        // Updates the storeId's entry for this one ware group only, keeping the ids of the
        // store's other groups.
        Set<String> checkedIds = checkedWareIds.get(storeId);
        // The store's id set is created on first use.
        if (checkedIds == null) {
            checkedIds = new HashSet<>();
            checkedWareIds.put(storeId, checkedIds);
        }
        // E.g. unchecking a group whose wares are a and b removes only a and b from the store's
        // set.
        Set<String> _checkedIds = group.setEditCheckStateRecursively(chcked);
        /** Retain selected product ids */
        if (chcked) {
            checkedIds.addAll(_checkedIds);
        } else {
            checkedIds.removeAll(_checkedIds);
        }
    }

    /**
     * Sets every ware's edit check directly without touching checkedWareIds or calling the
     * listener.
     */
    public void setAllChecked(boolean checked) {
        allChecked = checked;
        if (rangeGroups != null) {
            for (RespCartRangeGroup group : rangeGroups) {
                group.setEditCheckStateRecursively(checked);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Builds requests from the edit-mode selection across all stores, adding the slave stores of
     * non-common stores. Stores with nothing selected are skipped, and an empty result is returned
     * as null.
     */
    public List<ReqStore> buildStoreRequests() {
        List<ReqStore> storeRequestGroup = new ArrayList<>();
        if (rangeGroups != null) {

            for (int i = 0; i < rangeGroups.size(); i++) {
                List<RespCartBusiness> businessGroup = rangeGroups.get(i).businessGroup;
                for (int j = 0; j < businessGroup.size(); j++) {
                    List<RespCartStore> storeGroup = businessGroup.get(j).storeGroup;
                    for (int k = 0; k < storeGroup.size(); k++) {

                        RespCartStore respCartStore = storeGroup.get(k);
                        if (respCartStore != null) {
                            ReqStore request = buildStoreRequest(respCartStore);
                            if (request != null) {
                                storeRequestGroup.add(request);
                            }

                            if (!respCartStore.isCommonStore()) {
                                if (respCartStore.slaveStoreGroup != null
                                        && respCartStore.slaveStoreGroup.size() > 0) {
                                    for (int m = 0; m < respCartStore.slaveStoreGroup.size(); m++) {
                                        RespCartStore subStore = respCartStore.slaveStoreGroup.get(m);
                                        if (subStore != null) {
                                            ReqStore subRequest = buildStoreRequest(subStore);
                                            if (subRequest != null) {
                                                storeRequestGroup.add(subRequest);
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
        if (storeRequestGroup.size() > 0) {
            return storeRequestGroup;
        }

        return null;
    }

    private ReqStore buildStoreRequest(RespCartStore store) {
        ReqStore request = new ReqStore();
        List<ReqWare> wares = new ArrayList<>();
        List<RespCartWareGroup> wareGroups = store.wareGroup;
        if (wareGroups != null) {
            for (int i = 0; i < wareGroups.size(); i++) {
                RespCartWareGroup wareGroup = wareGroups.get(i);
                // A selected suit is sent whole by suitId with its editCount and checked flag;
                // plain wares are sent by sku only when promotionSkuType is 1, and other sku types
                // are left out.
                if (wareGroup.isSuit) {
                    if (wareGroup.isEditChecked) {
                        wares.add(new ReqWare("", wareGroup.suitId,
                                wareGroup.editCount, wareGroup.checked));
                    }
                } else {
                    List<RespCartWare> commonWares = wareGroup.wares;
                    for (int j = 0; j < commonWares.size(); ++j) {
                        if (commonWares.get(j).isEditChecked && commonWares.get(j).promotionSkuType == 1) {
                            RespCartWare ware = commonWares.get(j);
                            wares.add(new ReqWare(ware.sku, "", ware.count, ware.checked));
                        }
                    }
                }
            }
        }

        // A store with nothing selected gives null, so callers skip it.
        if (!wares.isEmpty()) {
            request.erpStoreId = store.storeId;
            request.wares = wares;
            return request;
        }
        return null;
    }

    /**
     * Adds a store's child rows to count: a header for a slave store, then per ware group one
     * promotion row, its gifts, selected trade skus, wares and one suit row, and finally one
     * overlay row. A store without wareGroup adds nothing, not even its header. E.g. one group
     * with 1 gift, no trade skus and 2 wares adds 5, plus the overlay gives 6.
     */
    private int countStoreRows(final RespCartStore store, int count, final boolean slave) {
        List<RespCartWareGroup> wareGroups = store.wareGroup;
        if (wareGroups != null) {
            if (slave) {
                count++;
            }
            for (RespCartWareGroup group : wareGroups) {
                count++;
                // giftWares and wares must be non-null for every ware group.
                count += group.giftWares.size();
                if (group.promotion != null && group.promotion.tradeGoods != null
                        && group.promotion.tradeGoods.selectedTradeSkus != null
                        && !group.promotion.tradeGoods.selectedTradeSkus.isEmpty()) {
                    count += group.promotion.tradeGoods.selectedTradeSkus.size();
                }

                count += group.wares.size() + 1 /* suit */;
            }
            count++; // promotion overlay row
        }
        return count;
    }

    /**
     * Result of a row walk: value is the type or object found, and index is the row count after
     * the store, which becomes the start of the next store's walk.
     */
    class ChildLocation {

        public Object value;
        public int index;
    }

    /**
     * Walks a store's rows in countStoreRows order starting at count and keeps the type of the row
     * at childPosition: 7 slave header, 0 promotion, 1 gift or trade sku, 2 ware, 4 suit, 6
     * overlay. With no match the type passed in is returned unchanged.
     */
    private ChildLocation locateChild(final int type, final RespCartStore store, int childPosition, int count,
            boolean mark) {

        ChildLocation location = new ChildLocation();
        location.value = type;
        location.index = count;
        // A store without wareGroup returns the type and count as passed, matching countStoreRows
        // adding no rows for it.
        if (store != null && store.wareGroup != null) {
            int typeValue = type;
            if (mark) {
                if (count == childPosition) {
                    typeValue = 7;
                }
                count++;
            }
            List<RespCartWareGroup> wareGroup = store.wareGroup;
            for (int i = 0; i < wareGroup.size(); i++) {
                if (count == childPosition) {
                    typeValue = 0;
                }
                count++;

                List<RespCartWare> giftWares = wareGroup.get(i).giftWares;
                for (int j = 0; j < giftWares.size(); j++) {
                    if (count == childPosition) {
                        typeValue = 1;
                    }
                    count++;
                }
                if (wareGroup.get(i).promotion != null && wareGroup.get(i).promotion.tradeGoods != null
                        && wareGroup.get(i).promotion.tradeGoods.selectedTradeSkus != null
                        && !wareGroup.get(i).promotion.tradeGoods.selectedTradeSkus.isEmpty()) {
                    List<RespCartWare> tradeSkus = wareGroup.get(i).promotion.tradeGoods.selectedTradeSkus;
                    for (int tradeIndex = 0; tradeIndex < tradeSkus.size(); tradeIndex++) {
                        if (count == childPosition) {
                            // A matched trade sku is marked with localPromotionType 2 during type
                            // lookup and is shown through the gift view (type 1).
                            tradeSkus.get(tradeIndex).localPromotionType = 2;
                            typeValue = 1;
                        }
                        count++;
                    }
                }

                List<RespCartWare> wares = wareGroup.get(i).wares;
                for (int j = 0; j < wares.size(); j++) {
                    if (count == childPosition) {
                        typeValue = 2;
                    }
                    count++;
                }
                if (count == childPosition) {
                    typeValue = 4;
                }
                count++;
            }
            // The overlay row closes the store, after its last suit row.
            if (count == childPosition) {
                typeValue = 6;
            }
            count++;
            location.value = typeValue;
            location.index = count;
        }
        return location;

    }

    /* Finds the child item at childPosition within a store. */
    private ChildLocation locateChildItem(final Object _wareGroup, final RespCartStore store, int childPosition,
            int count, boolean mark) {
        // Same walk as locateChild but returns objects: the slave store for its header, the ware
        // group for a promotion row, the ware for gift, trade and ware rows, and the store for
        // suit and overlay rows. It writes storeId and storeName into a matched group and
        // storeName into matched gifts and wares.
        ChildLocation location = new ChildLocation();
        location.value = _wareGroup;
        location.index = count;
        Object wareGroup = _wareGroup;
        if (store != null && store.wareGroup != null) {

            if (mark) {
                if (count == childPosition) {
                    wareGroup = store;
                }
                count++;
            }
            List<RespCartWareGroup> wareGroups = store.wareGroup;
            for (int i = 0; i < wareGroups.size(); i++) {
                if (count == childPosition) {
                    wareGroup = wareGroups.get(i);
                    if (wareGroup != null) {
                        ((RespCartWareGroup) wareGroup).storeId = store.storeId;
                        ((RespCartWareGroup) wareGroup).storeName = store.storeName;
                    }
                }
                count++;
                List<RespCartWare> giftWares = wareGroups.get(i).giftWares;
                for (int j = 0; j < giftWares.size(); j++) {
                    if (count == childPosition) {
                        wareGroup = giftWares.get(j);
                        if (wareGroup != null) {
                            ((RespCartWare) wareGroup).storeName = store.storeName;
                        }
                    }
                    count++;
                }
                if (wareGroups.get(i).promotion != null && wareGroups.get(i).promotion.tradeGoods != null
                        && wareGroups.get(i).promotion.tradeGoods.selectedTradeSkus != null
                        && !wareGroups.get(i).promotion.tradeGoods.selectedTradeSkus.isEmpty()) {
                    List<RespCartWare> tradeSkus = wareGroups.get(i).promotion.tradeGoods.selectedTradeSkus;
                    for (int tradeIndex = 0; tradeIndex < tradeSkus.size(); tradeIndex++) {
                        if (count == childPosition) {
                            wareGroup = tradeSkus.get(tradeIndex);
                        }
                        count++;
                    }
                }

                List<RespCartWare> wares = wareGroups.get(i).wares;
                for (int j = 0; j < wares.size(); j++) {
                    if (count == childPosition) {
                        wareGroup = wares.get(j);
                        if (wareGroup != null) {
                            ((RespCartWare) wareGroup).storeName = store.storeName;
                        }
                    }
                    count++;
                }
                // The suit row returns the store; getChildView takes the suit's group from
                // findWareGroup instead.
                if (count == childPosition) {
                    wareGroup = store;
                }
                count++;
            }

            if (count == childPosition) {
                wareGroup = store;
            }
            count++;

            location.value = wareGroup;
            location.index = count;

        }
        return location;
    }

    private RespCartWareGroup findWareGroup(int groupPosition, int childPosition) {

        // Scans back to the nearest promotion row (type 0), which heads the ware group. Each
        // getChildType call walks the store again, so the cost grows with rows times position;
        // null comes back if no promotion row lies above.
        for (int i = childPosition - 1; i >= 0; i--) {
            if (getChildType(groupPosition, i) == 0) {
                return (RespCartWareGroup) getChild(groupPosition, i);
            }
        }
        return null;
    }

    public RespCartBusiness findBusiness(int groupPosition) {

        // Business rows precede their stores, so scanning back finds a store's owner; groups above
        // the first business, such as the address row, give null.
        for (int j = groupPosition - 1; j >= 0; j--) {
            if (getGroupType(j) == 2
                    || getGroupType(j) == 3) {
                return (RespCartBusiness) getGroup(j);
            }
        }

        return null;
    }

    private void validateAddressAndTrade(final RespCartBusiness businessGroup,
            final RespCartStore storeGroup, final AddrBean addressBean) {
        // An address with an id is first checked by the server for this business type; without one
        // the checkout goes straight on.
        if (addressBean != null && !TextUtils.isEmpty(addressBean.addressId)) {
            ApiParam param = new ValidateAddressParams(addressBean.addressId, businessGroup.businessType + "");
            RequestManager.getInstance().post(BusinessApi.ValidateAddress.url, param.toJsonString(),
                    RespAddressDetail.class, new RequestListener<RespAddressDetail>() {

                        @Override
                        public void onSuccess(RespAddressDetail response) {
                            if (page != null) {
                                page.dismissLoadingDialog();
                            }

                            RespAddress addr = response.address;
                            if (addr != null) {
                                // needUpdate sends the user to edit that address instead of
                                // checkout; a response without an address does nothing further.
                                if (addr.needUpdate) {
                                    AddressCreatePage.actionToEdit(HomePageGotoManager.getInstance().getNavigator(),
                                            addr.addressId);
                                } else {
                                    goToTrade(storeGroup, addressBean);
                                }
                            }
                        }

                        @Override
                        public void onError(String resultCode, String msg) {
                            if (page != null) {
                                page.dismissLoadingDialog();
                                page.showAlertToast(msg);
                            }
                        }

                        @Override
                        public void onLoading() {
                            // The request's loading callback shows the page's loading dialog,
                            // which success and error both dismiss.
                            if (page != null) {
                                page.showLoadingDialog();
                            }
                        }
                    });
        } else {
            goToTrade(storeGroup, addressBean);
        }
    }

    private void goToTrade(final RespCartStore storeGroup, final AddrBean addressBean) {
        // Without a trade URL nothing happens beyond a log line, not even tracking.
        if (TextUtils.isEmpty(storeGroup.tradeUrl)) {
            DMLog.e("tradeUrl is empty!!!!!");
            return;
        }
        new PurchaseTracker(context, page, storeGroup.storeId, storeGroup.venderId, "account", "").track();

        Map<String, Object> requestMap = new HashMap<>();
        if (addressBean != null) {
            // The chosen address reaches the trade page as JSON in the addressStr URL parameter;
            // with no address the parameter is left out.
            requestMap.put("addressStr", new Gson().toJson(addressBean));
        }

        // Pushes a navigation flow first when the store asks for it.
        if (storeGroup.tradeUrlNeedPushFlow) {
            Main.getInstance().getGANavigator().pushFlow();
        }
        // 非普通店结算时, 保存所选店铺信息
        if (!storeGroup.isCommonStore()) {
            // For non-common stores the checked stores are saved in CartManager before navigation.
            // tradeMode starts at 1 and becomes 2 when this store is a slave store or any slave
            // has a non-zero checkedCountWithoutGift; e.g. a master with checked wares and one
            // such slave gives two entries and mode 2.
            String tradeMode = "1";
            if (storeGroup.isSlaveStore()) {
                tradeMode = "2";
            }

            List<SingleStoreInfo> storeInfos = new ArrayList<>();

            // This store is listed only when its own checkedCountWithoutGift is non-zero.
            if (storeGroup.checkedCountWithoutGift != 0) {
                SingleStoreInfo singleStoreInfo = new SingleStoreInfo();
                singleStoreInfo.storeId = storeGroup.storeId;
                singleStoreInfo.venderId = storeGroup.venderId;
                singleStoreInfo.mappingType = storeGroup.mappingType;
                storeInfos.add(singleStoreInfo);
            }
            if (storeGroup.slaveStoreGroup != null && storeGroup.slaveStoreGroup.size() > 0) {
                for (int k = 0; k < storeGroup.slaveStoreGroup.size(); k++) {
                    RespCartStore slaveStore = storeGroup.slaveStoreGroup.get(k);
                    if (slaveStore != null && slaveStore.checkedCountWithoutGift != 0) {

                        SingleStoreInfo slaveStoreInfo = new SingleStoreInfo();
                        slaveStoreInfo.storeId = slaveStore.storeId;
                        slaveStoreInfo.venderId = slaveStore.venderId;
                        slaveStoreInfo.mappingType = slaveStore.mappingType;
                        storeInfos.add(slaveStoreInfo);
                        tradeMode = "2";
                    }
                }
            }


            CartChooseStoreInfo chooseStoreInfo = new CartChooseStoreInfo();
            chooseStoreInfo.tradeMode = tradeMode;
            if (storeGroup.storeMappingList != null && storeGroup.storeMappingList.size() > 0) {
                // masterStoreId is taken from the first storeMappingList entry only.
                chooseStoreInfo.masterStoreId = storeGroup.storeMappingList.get(0).masterStoreId + "";
            }
            chooseStoreInfo.reqTradeCheckedStoreVOs = storeInfos;

            CartManager.getInstance(context).setChooseStoreInfo(chooseStoreInfo);
        }
        // Navigation runs last, after the chosen-store info is saved.
        Main.getInstance().getGANavigator().forward(
                WebViewHelper.appendUrlParams(storeGroup.tradeUrl, requestMap));
    }

    /**
     * Builds requests that check or uncheck every item of a store at once: suits by suitId with
     * suitCount, and wares passing isValidCommonWare by sku, with checked sent as 1 or 0. The
     * store's request is always first, even with no wares, and each slave of a main store follows.
     * Static because it reads only its arguments.
     */
    public static List<ReqStore> buildCheckedStoreRequests(
            final RespCartStore storeGroup, final boolean isChecked) {

        List<ReqStore> requestStores = new ArrayList<>();
        // 1. 添加自己的数组
        ReqStore storeRequest = new ReqStore();
        List<ReqWare> wareRequests = new ArrayList<>();
        List<RespCartWareGroup> wareGroups = storeGroup.wareGroup;
        for (int i = 0; i < wareGroups.size(); i++) {
            if (wareGroups.get(i).isSuit) {
                wareRequests.add(new ReqWare("", wareGroups.get(i).suitId, wareGroups.get(i).suitCount,
                        isChecked ? 1 : 0));
            } else {
                List<RespCartWare> wares = wareGroups.get(i).wares;
                for (int j = 0; j < wares.size(); ++j) {
                    RespCartWare ware = wares.get(j);
                    // Wares that fail isValidCommonWare keep their current check.
                    if (!ware.isValidCommonWare()) {
                        continue;
                    }
                    wareRequests.add(new ReqWare(ware.sku, "", ware.count, isChecked ? 1 : 0));
                }
            }
        }
        storeRequest.erpStoreId = storeGroup.storeId;
        storeRequest.wares = wareRequests;
        requestStores.add(storeRequest);

        // 2. 添加子店的数组, 判断是否是主店
        if (storeGroup.isMainStore() && storeGroup.slaveStoreGroup != null) {
            // Slave requests are added only for a main store, one per slave, each slave's
            // wareGroup being non-null.
            for (int j = 0; j < storeGroup.slaveStoreGroup.size(); j++) {
                ReqStore reqSlaveStore = new ReqStore();
                List<ReqWare> wares = new ArrayList<>();
                RespCartStore store = storeGroup.slaveStoreGroup.get(j);
                List<RespCartWareGroup> slaveWareGroups = store.wareGroup;

                for (int i = 0; i < slaveWareGroups.size(); i++) {
                    if (slaveWareGroups.get(i).isSuit) {
                        wares.add(new ReqWare("", slaveWareGroups.get(i).suitId,
                                slaveWareGroups.get(i).suitCount, isChecked ? 1 : 0));
                    } else {
                        List<RespCartWare> commonWares = slaveWareGroups.get(i).wares;
                        for (int m = 0; m < commonWares.size(); ++m) {
                            RespCartWare ware = commonWares.get(m);
                            if (!ware.isValidCommonWare()) {
                                continue;
                            }
                            wares.add(new ReqWare(ware.sku, "", ware.count, isChecked ? 1 : 0));
                        }
                    }
                }
                reqSlaveStore.erpStoreId = store.storeId;
                reqSlaveStore.wares = wares;
                requestStores.add(reqSlaveStore);
            }

        }

        return requestStores;
    }

    /**
     * Same rules as buildCheckedStoreRequests for one ware group, returned as a one-store list
     * under storeId.
     */
    public List<ReqStore> buildGroupRequests(String storeId, RespCartWareGroup wareGroup, boolean checked) {
        List<ReqStore> requests = new ArrayList<>();
        ReqStore request = new ReqStore();
        List<ReqWare> wares = new ArrayList<>();

        // A suit is sent as one item by suitId and suitCount instead of per ware.
        if (wareGroup.isSuit) {
            wares.add(new ReqWare("", wareGroup.suitId, wareGroup.suitCount, checked ? 1 : 0));
        } else {
            List<RespCartWare> commonWares = wareGroup.wares;
            for (int i = 0; i < commonWares.size(); ++i) {
                RespCartWare ware = commonWares.get(i);
                if(!ware.isValidCommonWare()){
                    continue;
                }
                wares.add(new ReqWare(ware.sku, "", ware.count, checked ? 1 : 0));
            }
        }
        request.erpStoreId = storeId;
        request.wares = wares;
        requests.add(request);
        return requests;
    }

    /**
     * Callbacks to the cart page: the overall edit-check state and taps on the address row.
     */
    public interface CartWareAdapterListener {

        void onAllCheckedChanged(final boolean checked);

        void onAddressClick();
    }
}

/*
 * Shows the user's favorited wares as a paged, pull-to-refresh list, 20 items per request to the
 * MyFavorite endpoint, with an edit mode for selecting and deleting several at once through
 * DeleteCollects. The constructor binds the views, init() builds the adapter, footers and
 * listeners, and reloadFirstPage() starts the first request. loadCollections either replaces the
 * list (requestType 1) or appends the next page (requestType 2); showState then switches between
 * the loading, empty, failed and list views and records emptyState, which later decides whether
 * edit mode may open and what the empty-view button does. Selection lives in checkedSkus and is
 * shared by the adapter callbacks, select-all, markItems and the delete flow. Dialogs, the menu
 * title and the cart icon belong to the host DMFavorPage.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.framework.views.refreshlayout.PullToRefreshLottieView;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.navigator.GANavigator;
import com.twotoasters.jazzylistview.JazzyListView;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.PageInfo;
import com.wm.priberix.business.dto.PromotionWareVO;
import com.wm.priberix.business.dto.my.CollectionInfo;
import com.wm.priberix.business.dto.my.CollectionInfos;
import com.wm.priberix.business.tracking.WantedTracker;
import com.wm.priberix.business.http.param.CollectionParams;
import com.wm.priberix.business.http.param.DelCollectionParams;
import com.wm.priberix.pages.category.adapter.WareListAdapter;
import com.wm.priberix.pages.mine.user.DMFavorPage;
import com.wm.priberix.pages.mine.user.adapter.CollectionWareAdapter;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.cart.CartManageView;
import com.wm.priberix.views.common.EmptyView;
import com.df.lib.ui.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives per-item cart and checkbox events from CollectionWareAdapter and pull events from the
 * refresh layout; the back callback only logs.
 */
public class MyCollectionsView extends FrameLayout
        implements CustomActionBar.BackListener, CollectionWareAdapter.CartChangeListener, PullToRefreshLottieView.PullToRefreshViewListener {
    private static final String TAG = MyCollectionsView.class.getSimpleName();

    @BindView(R.id.mEmptyView)
    EmptyView mEmptyView;
    @BindView(R.id.mCollectionListView)
    JazzyListView mCollectionListView;
    @BindView(R.id.mCPullRefreshView)
    PullToRefreshLottieView mCPullRefreshView;
    @BindView(R.id.cartManageView)
    CartManageView cartManageView;

    private TextView priceText;
    private NetImageView emptyImage;
    private View emptyFooterView;
    private CollectionWareAdapter adapter;
    /**
     * The same list instance handed to the adapter in initAdapter; this view clears and appends to
     * it and then calls notifyDataSetChanged.
     */
    private List<CollectionInfo> items = null;
    /**
     * Remembers the sku and store of the last cart add or decrease.
     */
    private long sku;
    private String storeId;

    private Context context;
    /**
     * Selected skus, with the sku as both key and value; it is created lazily by addChecked or
     * selectAll and stays null until the first check.
     */
    private Map<Long, Long> checkedSkus = null;
    private StringBuilder skuIdsBuilder;

    private DMFavorPage favorPage;
    /**
     * Next page to request when paging: reset to 1 on reloads, set to 2 after a non-empty first
     * page, and incremented after each appended page.
     */
    private int pageNum = 1;
    /**
     * Server-reported item count; when items.size() reaches it, no further pages are requested and
     * the end footer is shown.
     */
    private int total = 0;
    /**
     * While true, the empty and failed states leave the action-bar menu title alone.
     */
    private boolean refreshing = true;
    /**
     * Set in onLoading and cleared in onSuccess and onError, so reaching the list end during a
     * request does not send a duplicate page request.
     */
    private boolean loadingMore = false;
    private int manageMode = NORMAL_MODE;// 非编辑模式
    /**
     * Last state passed to showState; STATE_SUCCESS is required before edit mode can open, and
     * STATE_FAILED turns the empty-view button into a retry.
     */
    private int emptyState = STATE_EMPTY;

    /**
     * Select-all flag; markItems uses it to check items arriving on a reloaded first page.
     */
    private boolean allChecked;
    private FooterView footer;
    /**
     * 1 means replace with the first page and 2 means append a page; it is stored when a request
     * is sent so that markItems can read it.
     */
    private int requestType;

    private static final int MANAGE_MODE = 1;
    private static final int NORMAL_MODE = 2;


    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_FAILED = 3;
    private static final int STATE_SUCCESS = 4;


    /**
     * ButterKnife has to bind before init(), because init and the listeners it sets up use the
     * bound views.
     */
    public MyCollectionsView(Context context, DMFavorPage favorPage) {
        super(context);
        this.context = context;
        this.favorPage = favorPage;
        inflate(context, R.layout.priberix_need_to_buy_page, this);
        ButterKnife.bind(this, this);
        cartManageView.setCollectViewVisible(false);
        init();
        reloadFirstPage();
    }

    /**
     * Joins the selected skus with commas and strips the trailing one; for example {101, 205}
     * gives "101,205", in HashMap iteration order. It returns null before anything was ever
     * checked and "" once the map has been emptied, and onDeleteClick checks the result with
     * StringUtil.isEmpty before asking for confirmation.
     */
    private String getSkulistStr() {
        if (checkedSkus == null) {
            return null;
        }
        skuIdsBuilder = new StringBuilder();
        StringBuilder tempBuilder = skuIdsBuilder;
        for (Map.Entry<Long, Long> entry : checkedSkus.entrySet()) {
            long sku = Long.valueOf(entry.getValue());
            tempBuilder.append(sku + ",");
        }
        String result = tempBuilder.toString();
        DMLog.d(TAG, "delete sku ids： " + result);
        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Shows the animated loading row for paging and hides the end-of-list footer, so only one of
     * the two rows is visible.
     */
    private void showLoadingFooter() {// 显示加载更多
        emptyFooterView.setVisibility(VISIBLE);
        emptyFooterView.setBackgroundResource(R.color.colorTranslucent);
        emptyImage.setVisibility(VISIBLE);
        footer.setRootVisibility(GONE);
    }

    /**
     * Refreshes the rows, then labels the delete button with the selection count (three selected
     * gives the format string filled with "3") or with the plain delete text when nothing is
     * selected. It reads checkedSkus without a null check.
     */
    private void updateDeleteViewText() {
        adapter.notifyDataSetChanged();
        if (checkedSkus.size() != 0) {
            cartManageView.setDeleteViewText(getContext().getString(R.string.delete_collection_format, String.valueOf(checkedSkus.size())));
        } else {
            cartManageView.setDeleteViewText(getContext().getString(R.string.delete));
        }
    }

    private void setActionBarMenuTitleVisibility(boolean value) {
        favorPage.showActionMenuTitle(value);
    }

    /**
     * Sets a freshly loaded item's checked flag from the current selection, so a reload keeps what
     * the user had ticked; items whose sku is not selected are unchecked.
     */
    private void setCheckedByItemData(CollectionInfo temp) {
        boolean inMap = false;
        if (checkedSkus != null && checkedSkus.size() > 0) {
            for (Map.Entry<Long, Long> entry : checkedSkus.entrySet()) {
                long sku = Long.valueOf(entry.getValue());
                if (temp.sku == sku) {
                    inMap = true;
                    temp.setIsChecked(true);
                }
            }
        }
        if (!inMap) {
            temp.setIsChecked(false);
        }
    }

    /**
     * Any positive addNumber adds exactly one unit; zero or a negative value decreases the ware
     * instead. The click is tracked first and the host's loading dialog is shown before the cart
     * call.
     */
    @Override
    public void addShipingCar(int requestCode, String storeId, long sku, int addNumber) {
        DMLog.d(TAG, "addShipingCar: " + sku + " addNumber: " + addNumber);
        this.storeId = storeId;
        this.sku = sku;

        new WantedTracker(getContext(), favorPage).trackWantedClick("2", "6", String.valueOf(sku));
        showLoadingDialog();
        if (addNumber > 0) {
            DMLog.d(TAG, "购物车加");
            CartManager.getInstance(getContext()).addToCart(this.storeId, String.valueOf(this.sku), "", 1, "11", "", "1");
        } else {
            DMLog.d(TAG, "购物车减");
            CartManager.getInstance(getContext()).decreaseWare(this.storeId, String.valueOf(this.sku), "", "11", "");
        }
    }

    @Override
    public void back() {
        DMLog.d(TAG, "back");
    }

    /**
     * Updates the selection map first and then the item flags, so updateDeleteViewText inside
     * setItemChecked sees the new count.
     */
    @Override
    public void chooseState(boolean value, long sku) {
        DMLog.d(TAG, "chooseState: " + value + " sku: " + sku);
        if (value) {// add
            addChecked(sku);
            setItemChecked(sku, true);
        } else {// remove
            removeChecked(sku);
            setItemChecked(sku, false);
        }
    }

    @Override
    public void onPullBegin() {
    }

    /**
     * Restores the loading animation once the pull is released.
     */
    @Override
    public void onPullEnd() {
        setLottieLoading();
    }

    /**
     * Reloads page 1 with clickLoading false, so the pull indicator shows progress instead of the
     * full-screen loading state.
     */
    @Override
    public void onRefresh() {
        refreshing = true;
        loadCollections(false, 1, 1);
    }

    private void dismissLoadingDialog() {
        favorPage.dismissLoadingDialog();
    }

    /**
     * Hides only the paging loading row and leaves the end-of-list footer as it is.
     */
    private void hideFooter() {
        emptyFooterView.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        emptyImage.setVisibility(GONE);
        emptyFooterView.setVisibility(GONE);
    }

    /**
     * Must run before initFooter, which attaches this adapter to the list.
     */
    private void initAdapter() {
        items = new ArrayList<CollectionInfo>();
        setLottieLoading();
        adapter = new CollectionWareAdapter(getContext(), items);
        adapter.setCartView(favorPage.getDropAnimTargetView());
    }

    /**
     * Adds both footers before setAdapter: the FooterView end-of-list row comes first and the
     * loading-animation row below it, and both start hidden.
     */
    private void initFooter() {
        emptyFooterView = LayoutInflater.from(getContext()).inflate(R.layout.priberix_category_empty_view, mCollectionListView, false);
        emptyImage = (NetImageView) emptyFooterView
                .findViewById(R.id.emptyImage);
        emptyImage.setImageUrl(true, R.raw.loading_animation);
        priceText = emptyFooterView
                .findViewById(R.id.mPriceText);
        priceText.setVisibility(GONE);
        footer = new FooterView(context);
        footer.setRootVisibility(GONE);
        mCollectionListView.addFooterView(footer);
        mCollectionListView.addFooterView(emptyFooterView);
        mCollectionListView.setAdapter(adapter);
    }

    private boolean isManageMode() {
        return MANAGE_MODE == manageMode;
    }

    /**
     * Ends the pull-to-refresh indicator with a callback that does nothing.
     */
    private void finishRefresh() {
        mCPullRefreshView.notifyDataLoaded(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void bindListeners() {
        adapter.setChangeListener(this);
        mCPullRefreshView.setPullToRefreshViewListener(this);
        adapter.setItemClickListener(new WareListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CollectionInfo info = (CollectionInfo) adapter.getItem(position);
                // Items flagged as shown, which is the case in edit mode, ignore taps, so ticking
                // a checkbox never opens the detail page.
                if (info == null || info.isShown) {
                    return;
                }

                openDetail((CollectionInfo) adapter.getItem(position));
            }
        });

        cartManageView.setOnManageStateChangeListener(new CartManageView.ManageStateListener() {

            @Override
            public void onSelectAllChanged(boolean isChecked) {
                // The flag is kept so that later first-page reloads also check the newly loaded
                // items through markItems.
                allChecked = isChecked;
                selectAll(isChecked);
            }

            @Override
            public void onDeleteClick() {
                String deleteSkuStr = getSkulistStr();
                // Shows a toast when nothing is selected; otherwise the delete waits for
                // confirmation in showConfirmDialog.
                if (StringUtil.isEmpty(deleteSkuStr)) {
                    ToastUtils.showError(context, getContext().getString(R.string.select_commodity_delete), 2000);
                    return;
                }
                showConfirmDialog(getContext().getString(R.string.delete_collect_ware), getContext().getString(R.string.cancel), getContext().getString(R.string.sure), deleteSkuStr);
            }

            @Override
            public void onCollectClick() {
            }
        });

        mEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DMLog.d(TAG, "mEmptyState: " + emptyState);
                // After a failed load the button retries page 1 with the full loading state; in
                // the empty state it navigates to the home route.
                if (emptyState == STATE_FAILED) {
                    refreshing = true;
                    loadCollections(true, 1, 1);
                } else {
                    GANavigator.getInstance().forward("app://home?@animate=null&@jump=true");
                }
            }
        });

        mCollectionListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private FrameLayout.LayoutParams params;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the last row visible; getCount includes
                // both footers, so the footer rows count as the end.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {

                    params = (FrameLayout.LayoutParams) mCollectionListView.getLayoutParams();
                    // In edit mode, a 55dp bottom margin keeps the last row above cartManageView,
                    // and no page is loaded.
                    if (isManageMode()) {
                        if (params != null)
                            params.bottomMargin = AndroidUtil.dp2px(getContext(), 55);
                        footer.setRootVisibility(GONE);
                    } else {
                        if (params != null)
                            params.bottomMargin = AndroidUtil.dp2px(getContext(), 0);

                        // With total 45, pages of 20 give 20, then 40, then 45 items as pageNum
                        // goes 2, 3, 4; at 45 >= 45 the end footer is shown and loading stops.
                        if (items != null && items.size() >= total) { // "没有数据了"的底
                            footer.setRootVisibility(VISIBLE);
                            hideFooter();
                            return;
                        }

                        if (!loadingMore) {
                            if (items.size() < total)
                                showLoadingFooter(); // 显示加载更多
                            loadCollections(true, pageNum, 2);
                        }
                    }
                    // Applies the bottom-margin change made to the layout params above.
                    mCollectionListView.requestLayout();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void setLottieLoading() {
        mCPullRefreshView.setLottieAnimationView("lottie/loading/line_orange.zip",
                "lottie/loading/orange.zip");
    }

    private void showLoadingDialog() {
        favorPage.showLoadingDialog();
    }

    /**
     * Works only after a successful load. Because it sets MANAGE_MODE before calling
     * toggleEditMode, that call sees manage mode and switches to normal mode, so the overall
     * result is normal mode with the selection cleared. On any other state it just hides the cart
     * icon.
     */
    public void toggleManageMode() {
        if (emptyState == STATE_SUCCESS) {
            manageMode = MyCollectionsView.MANAGE_MODE;
            favorPage.setMenuTitleText(true);
            toggleEditMode();
        } else {
            favorPage.setCartViewVisibility(GONE);
            favorPage.setMenuTitleText(false);
        }
    }

    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts in the loading state with the menu title hidden; the title appears once showState
     * reaches STATE_SUCCESS.
     */
    public void init() {
        initAdapter();
        initFooter();
        setActionBarMenuTitleVisibility(false);
        showState(MyCollectionsView.STATE_LOADING);
        bindListeners();
    }

    /**
     * Passes clickLoading true, so the full-screen loading state shows while page 1 loads.
     */
    public void reloadFirstPage() {
        pageNum = 1;
        loadCollections(true, pageNum, 1);
    }

    /**
     * Because the map is keyed by sku, checking the same sku twice leaves a single entry.
     */
    private void addChecked(long sku) {
        if (checkedSkus == null) {
            checkedSkus = new HashMap<Long, Long>();
        }
        checkedSkus.put(sku, sku);
    }

    /**
     * Otherwise it tracks the click and opens the detail route, escaping the image, corner-mark,
     * title and price-display values for the URL and using getUnitPrice for the price.
     */
    private void openDetail(CollectionInfo info) {
        if (info != null) {
            int warestatus = info.getWareStatus();
            if (warestatus == 2 ||  warestatus == 5) {
                // 商品已失效也不跳转，toast提示
                ToastUtils.showError(context, context.getString(R.string.commodity_lose_efficacy), 2000);
            } else {
                new WantedTracker(getContext(), favorPage).trackWantedClick("1", "6", String.valueOf(info.sku));
                GANavigator.getInstance().forward("app://DMWareDetailPage?@animate=magicmove&sku=" + info.sku + "&magicImageUrl=" + UrlEncoder.escape(info.imageUrl)
                        + "&magicTagUrls=" + UrlEncoder.escape(StringUtil.list2String(info.cornerMarkImgList, ",")) + "&title=" + UrlEncoder.escape(info.wareName) + "&price=" + getUnitPrice(info) + "&stPageType=11" + "&pageVenderId="+info.venderId+"&pageStoreId="+info.storeId +"&priceDisplay=" + (info.priceDisplay == null ? "" : UrlEncoder.escape(info.priceDisplay)));
            }
        }
    }

    /**
     * Entering edit mode hides the cart icon and disables pull-to-refresh, so a refresh cannot
     * replace the list during selection; leaving clears the selection through
     * setItemsShown(false).
     */
    public void toggleEditMode() {
        if (manageMode == MANAGE_MODE) {
            manageMode = NORMAL_MODE;
            favorPage.setMenuTitleText(R.string.edit);
            favorPage.setCartViewVisibility(VISIBLE);
            setItemsShown(false);
            mCPullRefreshView.setPullEnable(true);
        } else if (manageMode == NORMAL_MODE) {
            manageMode = MANAGE_MODE;
            favorPage.setMenuTitleText(R.string.finish);
            favorPage.setCartViewVisibility(GONE);
            setItemsShown(true);
            mCPullRefreshView.setPullEnable(false);
        }
    }

    /**
     * Changes only the loaded items whose state differs from the request, and calls
     * updateDeleteViewText once per changed item. Items on pages not yet loaded are handled later
     * by markItems through allChecked.
     */
    private void selectAll(boolean isChecked) {
        if (checkedSkus == null) {
            checkedSkus = new HashMap<Long, Long>();
        }
        if (isChecked) {
            for (CollectionInfo info : items) {
                if (info != null) {
                    if (!checkedSkus.containsKey(info.sku)) {
                        checkedSkus.put(info.sku, info.sku);
                        info.isChecked = true;
                        updateDeleteViewText();
                    }
                }
            }
        } else {
            for (CollectionInfo info : items) {
                if (info != null) {
                    if (checkedSkus.containsKey(info.sku)) {
                        checkedSkus.remove(info.sku);
                        info.isChecked = false;
                        updateDeleteViewText();
                    }
                }
            }
        }
    }

    /**
     * The right button closes the dialog and then sends the delete; the left button only closes
     * it.
     */
    private void showConfirmDialog(final String contentText, final String leftText, final String rightText,
                                   final String skuIds) {
        final CommonDialog dialog = new CommonDialog(getContext());
        dialog.setContent(contentText);
        dialog.setLeftButtonColor(getContext().getResources().getColor(R.color.color_222222));
        dialog.setRightButtonColor(getContext().getResources().getColor(R.color.color_e70332));
        dialog.setLeftButton(leftText, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setRightButton(rightText, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteCollections(skuIds);
            }
        });
        dialog.show();
    }

    /**
     * The promotion's unit price takes precedence over the regular price whenever a promotion
     * object is present.
     */
    private long getUnitPrice(CollectionInfo info) {
        PromotionWareVO promotionWareVO = info.prmoPromotionWareVO;
        if (promotionWareVO == null) {
            return info.price;
        } else {
            return promotionWareVO.unitProPrice;
        }
    }

    /**
     * When offline it clears the dialog, footer and pull indicator and returns without changing
     * state or requestType.
     */
    private void loadCollections(final boolean clickLoading, int pageNum, final int requestType) {// 获取收藏列表
        if (!AndroidUtil.isNetworkAvailable(context)) {
            ToastUtils.showNoNetworkTip(getContext());
            dismissLoadingDialog();
            hideFooter();
            finishRefresh();
            return;
        }
        // Stored before the request because markItems, running in onSuccess, reads this field.
        this.requestType = requestType;

        ApiParam apiParam = new CollectionParams(-1);
        apiParam.pageNum = String.valueOf(pageNum);
        // The page size is fixed at 20 and must match the paging arithmetic against total.
        apiParam.pageSize = "20";

        RequestManager.getInstance().post(BusinessApi.MyFavorite.url, apiParam.toJsonString(), CollectionInfos.class, new RequestListener<CollectionInfos>() {
            @Override
            public void onLoading() {
                // The full-screen loading state appears only for a first-page load that asked for
                // it; paging and pull-to-refresh keep the list on screen.
                if (clickLoading && requestType == 1) {
                    showState(STATE_LOADING);
                }
                loadingMore = true;
            }

            @Override
            public void onSuccess(CollectionInfos collectionInfos) {
                DMLog.d(TAG, "onSuccess: " + collectionInfos);
                // A null response changes no data, but the flags and the pull indicator below are
                // still reset.
                if (collectionInfos != null) {
                    PageInfo pageinfo = collectionInfos.pageInfo;
                    if (pageinfo != null) {
                        total = pageinfo.total;
                    }

                    DMLog.d(TAG, "商品总数: " + total);

                    switch (requestType) {
                        case 1://初始化 请求

                            // A first-page load replaces the list; when the server returns no
                            // items, the adapter is reattached to the list view after the change
                            // notification.
                            if (items.size() != 0) {
                                items.clear();
                            }

                            List<CollectionInfo> favList = collectionInfos.favList;
                            if (favList == null || favList.size() == 0) {
                                adapter.notifyDataSetChanged();
                                mCollectionListView.setAdapter(adapter);
                            } else {
                                List<CollectionInfo> infos = markItems(collectionInfos.favList);
                                items.addAll(infos);
                                adapter.notifyDataSetChanged();
                            }

                            if (items.size() != 0) {
                                showState(STATE_SUCCESS);
                            } else {
                                showState(STATE_EMPTY);
                            }
                            favList = collectionInfos.favList;
                            // pageNum moves to 2 only when the first page had items; otherwise it
                            // keeps the value the caller passed.
                            if (favList != null && favList.size() > 0) {
                                MyCollectionsView.this.pageNum = 2;
                            }
                            break;
                        case 2://分页加载
                            // Appended items keep the checked flag from the server, because
                            // markItems skips selection handling when requestType is 2.
                            List<CollectionInfo> infos = markItems(collectionInfos.favList);
                            items.addAll(infos);
                            DMLog.d(TAG, "上拉加载:" + items.size());
                            adapter.notifyDataSetChanged();

                            showState(STATE_SUCCESS);
                            MyCollectionsView.this.pageNum++;
                            break;
                        default:
                            break;
                    }
                }
                // Clearing loadingMore allows the next end-of-list scroll to request another page.
                loadingMore = false;
                refreshing = false;
                mCPullRefreshView.notifyDataLoaded(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onError(String errorCode, String msg) {
                DMLog.d(TAG, "onError");
                // refreshing is not reset here, so a failed pull-to-refresh leaves the menu title
                // visible.
                showState(STATE_FAILED);
                ToastUtils.showError(context, msg, 2000);
                loadingMore = false;
                mCPullRefreshView.notifyDataLoaded(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }
        });
    }

    private void removeChecked(long sku) {
        if (checkedSkus == null) {
            return;
        }
        checkedSkus.remove(sku);
    }

    /**
     * 状态管理
     *
     * @param state
     */
    private void showState(int state) {
        // Nothing happens if the views were never bound; emptyState is recorded at the end for
        // every value, including unknown ones.
        if (mEmptyView == null) {
            return;
        }
        switch (state) {
            case STATE_LOADING:
                mEmptyView.setVisibility(VISIBLE);
                mEmptyView.showLoading();
                cartManageView.setVisibility(GONE);
                mCollectionListView.setVisibility(GONE);
                break;
            case STATE_EMPTY:
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(VISIBLE);
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setContentVisible(View.GONE);
                mEmptyView.setSubContentVisible(View.VISIBLE);
                mEmptyView.setSubContent(context
                        .getString(R.string.sorry_empty_collection_ware));
                mEmptyView.setImage(R.drawable.empty_icon);
                mEmptyView.setPbText(context.getString(R.string.empty_favor));
                cartManageView.setVisibility(GONE);
                mCollectionListView.setVisibility(GONE);
                // During a refresh the menu title stays visible, so it does not flicker while a
                // reload is in progress.
                if (!refreshing) {
                    setActionBarMenuTitleVisibility(false);
                }
                hideFooter();
                favorPage.setCartViewVisibility(GONE);
                break;
            case STATE_FAILED:
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(VISIBLE);
                mEmptyView.setSubContentVisible(GONE);
                mEmptyView.setContent(context.getResources().getString(
                        R.string.network_error_retry));
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setPbText(context.getString(R.string.refresh));
                cartManageView.setVisibility(GONE);
                mCollectionListView.setVisibility(GONE);
                if (!refreshing) {
                    setActionBarMenuTitleVisibility(false);
                }
                hideFooter();
                favorPage.setCartViewVisibility(GONE);
                break;
            case STATE_SUCCESS:
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.GONE);
                setActionBarMenuTitleVisibility(true);
                // 显示控件
                if (manageMode == MANAGE_MODE) {
                    cartManageView.setVisibility(VISIBLE);
                } else {
                    cartManageView.setVisibility(GONE);
                    favorPage.setCartViewVisibility(VISIBLE);
                }
                // Shows the end-of-list row as soon as every item is loaded, even without a
                // scroll.
                if (items != null && items.size() >= total) {
                    footer.setRootVisibility(VISIBLE);
                }
                hideFooter();
                mCollectionListView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
        emptyState = state;
    }

    /**
     * A successful delete clears the selection and reloads page 1 through resetAndReload; a
     * failure only shows the server message.
     */
    private void deleteCollections(String skulistStr) {
        ApiParam apiParam = new DelCollectionParams(skulistStr);
        RequestManager.getInstance().post(BusinessApi.DeleteCollects.url, apiParam.toJsonString(), BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(BasePo BasePO) {
                DMLog.d(TAG, "BasePO>>>>: " + BasePO);
                dismissLoadingDialog();
                resetAndReload(0);
            }

            @Override
            public void onError(String errorCode, String msg) {
                ToastUtils.showError(context, msg, 2000);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * shown controls whether checkboxes appear. Entering edit mode unchecks every item and resets
     * the delete label; leaving clears the selection map and the select-all checkbox. The delete
     * bar's visibility follows shown.
     */
    public void setItemsShown(boolean shown) {
        if (items == null) {
            DMLog.e(TAG, "list is null");
            return;
        }
        // 清除全选
        if (!shown && checkedSkus != null) {
            checkedSkus.clear();
        }

        for (CollectionInfo entity : items) {
            entity.setIsShown(shown);
            if (shown && entity.isChecked()) {
                entity.setIsChecked(false);
                skuIdsBuilder = null;
                cartManageView.setDeleteViewText(getContext().getString(R.string.delete));
            }
        }

        adapter.notifyDataSetChanged();
        if (!shown) {
            cartManageView.setSelectallChecked(false);
        }
        cartManageView.setVisibility(shown ? VISIBLE : GONE);
    }

    /**
     * Updates the server list in place and returns it, with null becoming an empty list. Each item
     * gets the edit-mode flag and its current cart count, and for first-page loads its checked
     * state comes from allChecked or the existing selection.
     */
    private List<CollectionInfo> markItems(List<CollectionInfo> favList) {
        if (favList == null) {
            return new ArrayList<>();
        }

        for (CollectionInfo entity : favList) {
            entity.setIsShown(isManageMode());

            // 设置购物车数量
            entity.addCarCount = CartManager.getInstance(getContext()).getCount(entity.storeId, String.valueOf(entity.sku));

            if (2 != requestType) {
                if (allChecked) {
                    entity.isChecked = true;
                    // When select-all is on, the item is marked checked and its sku is added
                    // to checkedSkus.
                    addChecked(entity.sku);
                } else {
                    setCheckedByItemData(entity);
                }
            }
        }

        return favList;
    }


    /**
     * 在处理全选的check事件时，需根据商品选择状态，判断是否全选。
     *
     * @param sku
     * @param isChecked
     */
    private void setItemChecked(long sku, boolean isChecked) {
        // InCollcetion ends true only if every loaded item is checked after the update; the
        // select-all box is turned on then, and any uncheck always turns it off.
        DMLog.d(TAG, "SKU: " + sku + "   " + isChecked);
        if (items == null) {
            return;
        }
        boolean InCollcetion = true;
        for (CollectionInfo item : items) {
            if (item.getSku() == sku) {
                DMLog.d(TAG, "____:" + sku + "___" + isChecked);
                item.setIsChecked(isChecked);
            }
            if (!item.isChecked) {
                InCollcetion = false;
            }
        }
        if (isChecked) {
            if (InCollcetion) {
                cartManageView.setSelectallChecked(InCollcetion);
            }
        } else {
            cartManageView.setSelectallChecked(false);
        }

        updateDeleteViewText();
    }

    /***
     * 清除已选的check集合及当前数据 重新加载收藏数据
     */
    public void resetAndReload(long sku) {
        // Clears the selection and the select-all state, leaves edit mode when everything had been
        // selected, and reloads page 1 without the full loading state. Setting refreshing to false
        // lets an empty result hide the menu title.
        if (items == null) {
            return;
        }
        if (checkedSkus != null) {
            checkedSkus.clear();
        }

        DMLog.d(TAG, "收藏数据没有加载完成，重新拉去第一页的数据");
        cartManageView.setSelectallChecked(false);
        cartManageView.setDeleteViewText(context.getString(R.string.delete));
        if (allChecked) {
            toggleManageMode();
        }
        allChecked = false;
        pageNum = 1;
        refreshing = false;
        loadCollections(false, pageNum, 1);
    }
}

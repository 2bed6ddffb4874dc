/*
 * Shows the user's saved wares as a paged list with pull-to-refresh, load-more on scrolling to the
 * bottom, a manage mode for deleting several wares at once, and per-row cart quantity buttons.
 * loadCollectionData is the single loader: updateType 1 replaces the list from page one, and
 * updateType 2 appends the page held in mCurrentPage. Every load outcome ends in
 * updateEmptyViewState, which switches between the loading, empty, error and content layouts.
 * Selected skus live in mDelMap, are reapplied to each freshly loaded item, and are joined into a
 * comma list for the delete request, after which page one is reloaded. Cart changes go through
 * CartManager and come back as EventBus events, so the page registers in onPageInit, unregisters
 * in onPageDestroy, and remembers which row it last changed.
 */
package com.wm.priberix.pages.mine.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.garouter.view.PullToRefreshView;
import com.twotoasters.jazzylistview.JazzyListView;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.PromotionWareVO;
import com.wm.priberix.business.dto.my.CollectionInfo;
import com.wm.priberix.business.dto.my.CollectionInfos;
import com.wm.priberix.business.event.CartErrorEvent;
import com.wm.priberix.business.event.CartUpdateEvent;
import com.wm.priberix.business.event.CollectionUpdateEvent;
import com.wm.priberix.business.http.param.CollectionParams;
import com.wm.priberix.business.http.param.DelCollectionParams;
import com.wm.priberix.pages.category.adapter.WareListAdapter;
import com.wm.priberix.pages.mine.user.adapter.CollectionWareAdapter;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.common.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for the action bar back and menu-title taps, the delete button, the
 * adapter's cart and checkbox callbacks, and pull-to-refresh; setOnListener wires all of these up.
 */
public class DMCollectionsPage extends BasePage implements CustomActionBar.BackListener, CustomActionBar.MenuTitleListener, View.OnClickListener, CollectionWareAdapter.CartChangeListener, PullToRefreshView.PullToRefreshViewListener {
    private static final String TAG = DMCollectionsPage.class.getSimpleName();
    private List<CollectionInfo> mCollectionInfos = null;
    /**
     * Skus chosen for deletion, stored with the sku as both key and value so a repeated choice
     * collapses into one entry; null until the first checkbox is ticked, and cleared when manage
     * mode is left or after a deletion-triggered reload.
     */
    private Map<Long, Long> mDelMap = null;
    private LinearLayout mBottomLayout;
    private TextView mDeleteTextView;
    private CustomActionBar mActionBar;
    private JazzyListView mCollectionListView;
    private CollectionWareAdapter mCollectionAdapter;
    private PullToRefreshView mCPullRefreshView;
    private EmptyView mEmptyView;
    /**
     * Footer row appended under the list; it holds the load-more notice and spinner that
     * showRootView and hideRootView toggle.
     */
    private View LoadMoreLayout;
    private TextView tvloadNotice;
    private NetImageView mGitView;
    /**
     * Next page number to request when paging: set to 2 after a non-empty first-page load and
     * incremented after each appended page.
     */
    private int mCurrentPage = 1;
    /**
     * mCurrentAddSku, mCurrentAddPos and mCurrentStoreId describe only the most recent
     * addShipingCar call, so the CartUpdateEvent handler knows which row to refresh.
     */
    private long mCurrentAddSku;
    private int mCurrentAddPos;
    private String mCurrentStoreId;
    /**
     * Server-reported total from the last successful load; compared with the loaded size to decide
     * whether more pages exist and whether the footer spinner shows.
     */
    private int mTotalCount = 0;
    /**
     * ListView position of the last visible row, footer included, refreshed on every scroll
     * callback.
     */
    private int lastIndex = 0;
    private int visibleCount = 0;
    /**
     * True between a request's onLoading and its success or error, so reaching the bottom again
     * does not start a second page request.
     */
    private boolean isLoading = false;
    /**
     * Child views of the last tapped row, handed to magicMoveSet for the transition into the
     * detail page; they stay null until a row is tapped.
     */
    public View titleView,priceView,magicView;

    /**
     * 管理状态：1；非管理默认状态：2
     */
    private int menuState = 2;

    /**
     * 1：全屏的loading
     * 2: 显示空view
     * 3: 有网络错误空view
     * 4: 主体内容
     */
    private int mEmptyState = 2;

    public DMCollectionsPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        DMLog.d(TAG, "onPageInit");
        // Paired with unregister in onPageDestroy; the onEventMainThread methods receive cart and
        // collection events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPageWillForwardToMe() {
        super.onPageWillForwardToMe();
        // Order matters here: initBaseView creates the list and adapter, initListRootView attaches
        // them to the ListView, and setOnListener then registers callbacks on that same adapter.
        initBaseView();
        initListRootView();
        // Shows the full-screen loader until the first request, started in onPageDidForwardToMe,
        // completes.
        updateEmptyViewState(1);
        setOnListener();
        mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DMLog.d(TAG, "mEmptyState: " + mEmptyState);
                // State 3 is the network-error layout, so the button retries page one with the
                // full-screen loader; in the empty layout the same button opens the category tab
                // instead.
                if (mEmptyState == 3) {
                    loadCollectionData(true, 1, 1);
                } else {
                    DMLog.d(TAG, "前往分类tab页");
                    navigator.forward("app://category?selectedBusinessCode=0");
                }
            }
        });

        mCollectionListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                // The footer is added to the ListView but not counted by the adapter, so lastIndex
                // equals getCount() exactly when the footer is the last visible row; for example,
                // 15 loaded wares put the footer at position 15.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastIndex == mCollectionAdapter.getCount()) {
                    DMLog.d(TAG, "滑动到底部了: " + mCollectionInfos.size() + "    " + mTotalCount);
                    // Stops once every item the server reported is loaded, for example 30 loaded
                    // of a total of 30.
                    if (mCollectionInfos.size() >= mTotalCount) {
                        DMLog.d(TAG, "没有更多收藏了");
                        return;
                    }
                    if (!isLoading) {
                        loadCollectionData(true, mCurrentPage, 2);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                visibleCount = visibleItemCount;
                // Index of the last visible row, for example first position 10 with 6 rows visible
                // gives 15.
                lastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // Starts the first request with mCurrentPage, which is still 1 unless paging has already
        // happened, replacing the list and showing the loader.
        loadCollectionData(true, mCurrentPage, 1);
    }

    @Override
    public void onPageWillBeShown() {
        super.onPageWillBeShown();

    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
    }

    @Override
    public void onPageWillBeHidden() {
        super.onPageWillBeHidden();

    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
    }

    @Override
    public void onPageDidBackwardToMe() {
        super.onPageDidBackwardToMe();
        DMLog.d(TAG, "onPageDidBackwardToMe");
    }

    @Override
    public void onPageDidBackwardFromMe() {
        super.onPageDidBackwardFromMe();
        DMLog.d(TAG, "onPageDidBackwardFromMe");
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initBaseView() {
        mActionBar.showActionMenuTitle(false);
        mCollectionInfos = new ArrayList<CollectionInfo>();
        // Uses the raw animated drawable as the pull-down header's background.
        mCPullRefreshView.setHeaderBackgroundGif(getResources().openRawResource(R.drawable.pull_to_dfred_refresh_anim));
        mCollectionAdapter = new CollectionWareAdapter(getContext(), mCollectionInfos);
    }

    private void initListRootView() {
        LoadMoreLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_loadmore_footerview, null);
        tvloadNotice = (TextView) LoadMoreLayout.findViewById(R.id.tv_load_notice);
        mGitView = (NetImageView) LoadMoreLayout.findViewById(R.id.loadmore_footer_git);
        mGitView.setImageUrl(true, R.drawable.simple_progress_with_background);
        // The footer is added before setAdapter, which ListView on older platform versions
        // requires.
        mCollectionListView.addFooterView(LoadMoreLayout);
        mCollectionListView.setAdapter(mCollectionAdapter);
    }

    private void setOnListener() {
        mActionBar.setBackListener(this);
        mActionBar.setMenuTitleListener(this);
        mDeleteTextView.setOnClickListener(this);
        mCollectionAdapter.setChangeListener(this);
        mCPullRefreshView.setPullToRefreshViewListener(this);
        mCollectionAdapter.setItemClickListener(new WareListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CollectionInfo collectionInfo = (CollectionInfo) mCollectionAdapter.getItem(position);
                // isShown is true in manage mode, so tapping a row opens its details only in
                // normal mode; the three child views are captured first so magicMoveSet can
                // animate them.
                if(collectionInfo!=null && !collectionInfo.isShown) {
                    titleView = view.findViewById(R.id.tv_ware_title);
                    priceView = view.findViewById(R.id.tv_ware_price);
                    magicView = view.findViewById(R.id.iv_ware_photo);
                    DMCollectionsPage.this.gotoDetail((CollectionInfo) mCollectionAdapter.getItem(position));
                }

            }
        });
    }

    public void gotoWareDetail(CollectionInfo collectionInfo, int position) {
        gotoDetail(collectionInfo);
    }

    private void gotoDetail(CollectionInfo collectionInfo) {
        if(null != collectionInfo) {
            int wareStatus = collectionInfo.getWareStatus();
            // Ware status 2 or 5 only shows the ware_detail_is_off message for two seconds and
            // does not navigate.
            if(wareStatus == 2 || wareStatus == 5) {
                showAlertToast(getString(R.string.ware_detail_is_off),2000);
            }else {
                // Builds the detail route: the image URL, the comma-joined corner-mark URLs, the
                // title and priceDisplay are escaped, while sku, vendor id and store id go in raw.
                // The price comes from getPromotionPrice, so a promotion unit price of 990
                // replaces a list price of 1200.
                navigator.forward("app://DMWareDetailPage?@animate=magicmove" + "&sku=" + collectionInfo.sku + "&magicImageUrl=" + UrlEncoder.escape(collectionInfo.imageUrl) + "&magicTagUrls=" + UrlEncoder.escape(StringUtil.list2String(collectionInfo.cornerMarkImgList, ",")) + "&title=" + UrlEncoder.escape(collectionInfo.wareName) + "&price=" + getPromotionPrice(collectionInfo)+"&stPageType=11"+"&pageVenderId="+collectionInfo.venderId+"&pageStoreId="+collectionInfo.storeId+"&priceDisplay="+(collectionInfo.priceDisplay == null ? "" : UrlEncoder.escape(collectionInfo.priceDisplay)));
            }
        }
    }

    /**
     * 如果商品有促销价，取促销价 ，如果没有，取普通价格
     */
    private long getPromotionPrice(CollectionInfo collection) {
        PromotionWareVO pwvo = collection.prmoPromotionWareVO;
        long ret = 0;
        if (null == pwvo) {
            ret = collection.price;
        } else {
            ret = pwvo.unitProPrice;
        }
        // Returned as a raw long and appended to the detail route unformatted.
        return ret;
    }

    @Override
    public void onClick(View v) {
        // Only the bottom delete button reaches this method; an empty selection shows a toast
        // instead of the confirmation dialog.
        if (v.getId() == R.id.tv_delete) {
            String skuIds = getSkulistStr();
            if (StringUtil.isEmpty(skuIds)) {
                showAlertToast("没有选择商品", 2000);
                return;
            } else {
                confirmDelDialog("确定要删除吗?", "取消", "确定", skuIds);
            }
        }
    }

    private String getSkulistStr() {
        if (mDelMap != null) {
            // Joins the selected skus in HashMap iteration order and then drops the trailing
            // comma, so {101, 205} gives "101,205," and then "101,205". An empty map yields an
            // empty string and a missing map yields null, and onClick treats both as nothing
            // selected.
            mdelBuilder = new StringBuilder();
            for (Map.Entry<Long, Long> entry : mDelMap.entrySet()) {
                long sku = entry.getValue();
                mdelBuilder.append(sku + ",");
            }
            String skuList = mdelBuilder.toString();
            DMLog.d(TAG, "delete sku ids： " + skuList);
            if (skuList.endsWith(",")) {
                int index = skuList.lastIndexOf(",");
                return skuList.substring(0, index);
            }
            return skuList;
        } else {
            return null;
        }
    }

    /**
     * Scratch buffer that getSkulistStr rebuilds on every call.
     */
    private StringBuilder mdelBuilder;

    private void confirmDelDialog(String dialogContent, String leftButton, String rightButton, final String skuidList) {
        final CommonDialog dlg = new CommonDialog(getContext());
        dlg.setContent(dialogContent);
        dlg.setLeftButtonColor(getContext().getResources().getColor(R.color.dm_red2));
        dlg.setRightButtonColor(getContext().getResources().getColor(R.color.dm_red2));
        dlg.setLeftButton(leftButton, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        dlg.setRightButton(rightButton, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The delete request starts only after the right button is confirmed; the left
                // button just closes the dialog.
                dlg.dismiss();
                deleteCollections(skuidList);
            }
        });
        dlg.show();
    }

    private void deleteCollections(String skuid) {
        // Sends the whole comma-separated sku list in a single post.
        ApiParam mApiParam = new DelCollectionParams(skuid);

        RequestManager.getInstance().post(BusinessApi.DeleteCollects.url, mApiParam.toJsonString(), BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(BasePo result) {
                DMLog.d(TAG, "BasePO>>>>: " + result);
                dismissLoadingDialog();
                // After a successful delete, the selections are dropped and page one is reloaded
                // instead of removing rows locally.
                localDelDataUpdate(0);
            }

            @Override
            public void onError(String code, String error) {
                // Shows the error text from the request in a toast and hides the loading dialog;
                // the list and selections stay as they are.
                showSuccessToast(error,2000);
                dismissLoadingDialog();
            }
        });
    }

    private void pullDelSku(long ware) {
        if (mDelMap != null) {
            // Removes the sku from the selection and then unchecks its row and recounts the delete
            // label.
            mDelMap.remove(ware);
        }
        updateSingleWareChooseState(ware, false);
    }

    private void pushDelSku(long ware) {
        if (mDelMap == null) {
            mDelMap = new HashMap<Long, Long>();
        }
        // Putting the same sku twice keeps one entry, so the count shown on the delete label
        // matches the number of distinct wares.
        mDelMap.put(ware, ware);
        updateSingleWareChooseState(ware, true);
    }

    private void updateSingleWareChooseState(long sku, boolean state) {
        DMLog.d(TAG, "SKU: " + sku + "   " + state);
        if (mCollectionInfos != null) {
            for (CollectionInfo item : mCollectionInfos) {
                // Marks only the first item that carries this sku, then refreshes the list and the
                // delete label; for example, three selected wares fill delete_order_more with "3",
                // and zero restores the plain delete text.
                if (item.getSku() == sku) {
                    DMLog.d(TAG, "____:" + sku + "___" + state);
                    item.setIsChecked(state);
                    break;
                }
            }
            mCollectionAdapter.notifyDataSetChanged();
            if (mDelMap.size() != 0) {
                mDeleteTextView.setText(getContext().getString(R.string.delete_order_more, String.valueOf(mDelMap.size())));
            } else {
                mDeleteTextView.setText(getContext().getString(R.string.delete));
            }
        }
    }

    private void updateShownState(boolean state) {
        if (mCollectionInfos == null) {
            DMLog.e(TAG, "list is null");
            return;
        }
        // Leaving manage mode drops all selections; entering it unchecks any item still marked as
        // checked and resets the delete label.
        if (!state && mDelMap != null) {
            mDelMap.clear();
        }
        for (CollectionInfo item : mCollectionInfos) {
            item.setIsShown(state);
            //修改删除按钮的文字
            if (state) {
                if (item.isChecked()) {
                    item.setIsChecked(false);
                    mdelBuilder = null;
                    mDeleteTextView.setText(getContext().getString(R.string.delete));
                }
            }
        }
        mCollectionAdapter.notifyDataSetChanged();
        // The bottom delete bar is visible only in manage mode.
        mBottomLayout.setVisibility(!state ? View.GONE : View.VISIBLE);
    }

    private List<CollectionInfo> fromNetUpdateLocalData(List<CollectionInfo> serverCollectionList) {
        // A missing server list becomes an empty list, so the addAll calls in loadCollectionData
        // never receive null.
        if (serverCollectionList == null) {
            return new ArrayList<CollectionInfo>();
        }
        for (CollectionInfo item : serverCollectionList) {
            // Each loaded item takes the current mode, its cart count from CartManager and its
            // checked flag from mDelMap, so a page appended in manage mode keeps earlier
            // selections; each item scans the whole map.
            item.setIsShown(menuState == 1 ? true : false);
            item.addCarCount = CartManager.getInstance(getContext()).getCount(item.storeId,String.valueOf(item.sku));
            boolean state = false;
            if (mDelMap != null && mDelMap.size() > 0) {
                for (Map.Entry<Long, Long> entry : mDelMap.entrySet()) {
                    long checkedSku = entry.getValue().longValue();
                    if (item.sku == checkedSku) {
                        item.setIsChecked(true);
                        state = true;
                    }
                }
            }
            if (!state) item.setIsChecked(false);
        }
        return serverCollectionList;
    }

    @Override
    public void clickMenuTitle() {
        // menuState 1 is manage mode, with the menu title set to the complete text; 2 is normal
        // mode, with the manage title.
        if (menuState == 1) {
            menuState = 2;
            mActionBar.setMenuTitle(getString(R.string.collection_manager));
            updateShownState(false);
        } else if (menuState == 2) {
            menuState = 1;
            mActionBar.setMenuTitle(getString(R.string.complete));
            updateShownState(true);
        }
    }

    @Override
    public void back() {
        DMLog.d(TAG, "back");
        navigator.backward();
    }

    @Override
    public void addShipingCar(int position, String storeId, long sku, int addNumber) {
        DMLog.d(TAG, "addShipingCar: " + sku + " addNumber: " + addNumber);
        // Remembers the target row before the asynchronous cart call so the later CartUpdateEvent
        // can update it.
        mCurrentStoreId = storeId;
        mCurrentAddSku = sku;
        mCurrentAddPos = position;
        showLoadingDialog();
        // A positive addNumber adds one unit and zero or less removes one; the loading dialog is
        // hidden by the CartUpdateEvent or CartErrorEvent handler.
        if (addNumber > 0) {
            DMLog.d(TAG, "购物车加");
            CartManager.getInstance(getContext()).addToCart(storeId, String.valueOf(mCurrentAddSku), "", 1, "11", "","1");
        } else {
            DMLog.d(TAG, "购物车减");
            CartManager.getInstance(getContext()).decreaseWare(storeId, String.valueOf(mCurrentAddSku),"","11","");
        }
    }

    @Override
    public void chooseState(boolean isChecked, long sku) {
        DMLog.d(TAG, "chooseState: " + isChecked + " sku: " + sku);
        // Called by the adapter's checkbox, which routes the sku into or out of mDelMap.
        if (isChecked) {
            pushDelSku(sku);
        } else {
            pullDelSku(sku);
        }
    }

    /**
     * 本地没有收藏了，重新拉去第一页数据
     */
    private void localDelDataUpdate(long sku) {
        if (mCollectionInfos != null) {
            // Clears the selections, resets paging and reloads page one without the full-screen
            // loader, replacing the current list.
            if (mDelMap != null) {
                mDelMap.clear();
            }
            DMLog.d(TAG, "收藏数据没有加载完成，重新拉去第一页的数据");
            mCurrentPage = 1;
            loadCollectionData(false, 1, 1);
            mDeleteTextView.setText(getString(R.string.delete));
        }
    }

    /**
     * 加载收藏数据
     */
    private void loadCollectionData(final boolean animEnbale, final int pageNo, final int updateType) {
        // Requests 15 items per page, and pageNum is the page asked for; the same listener handles
        // both replace and append loads.
        ApiParam mApiParamData = new CollectionParams(-1);
        mApiParamData.pageNum = String.valueOf(pageNo);
        mApiParamData.pageSize = "15";
        RequestManager.getInstance().post(BusinessApi.MyFavorite.url, mApiParamData.toJsonString(), CollectionInfos.class, new RequestListener<CollectionInfos>() {
            @Override
            public void onLoading() {
                // Only a first-page load that asks for animation shows the full-screen loader;
                // pull-to-refresh and reloads after a deletion keep the current list visible.
                if (animEnbale && updateType == 1) {
                    updateEmptyViewState(1);
                }

                isLoading = true;

            }

            @Override
            public void onSuccess(CollectionInfos result) {
                DMLog.d(TAG, "onSuccess: " + result);
                if (result != null) {
                    if (result.pageInfo != null) {
                        // When pageInfo is absent, the previous total is kept.
                        mTotalCount = result.pageInfo.total;
                    }

                    DMLog.d(TAG, "商品总数: " + mTotalCount);

                    // Type 1 replaces the list and scrolls to the top; the next page is set to 2
                    // only when this page returned items.
                    if (updateType == 1) {
                        if (DMCollectionsPage.this.mCollectionInfos.size() != 0) {
                            DMCollectionsPage.this.mCollectionInfos.clear();
                        }
                        DMCollectionsPage.this.mCollectionInfos.addAll(fromNetUpdateLocalData(result.favList));
                        mCollectionAdapter.notifyDataSetChanged();

                        if (DMCollectionsPage.this.mCollectionInfos.size() != 0) {
                            mCollectionListView.setSelection(0);
                            updateEmptyViewState(4);
                        } else {
                            updateEmptyViewState(2);
                        }

                        if (result.favList != null && result.favList.size() > 0) {
                            mCurrentPage = 2;
                        }

                    } else if (updateType == 2) {
                        // Type 2 appends the page and advances the page counter even when the page
                        // came back empty.
                        DMCollectionsPage.this.mCollectionInfos.addAll(fromNetUpdateLocalData(result.favList));
                        DMLog.d(TAG, "上拉加载:" + mCollectionInfos.size());
                        mCollectionAdapter.notifyDataSetChanged();
                        updateEmptyViewState(4);
                        mCurrentPage++;
                    }
                }
                // On every success, including a null result, isLoading is cleared and the pull
                // view is told that loading has ended.
                isLoading = false;
                DMCollectionsPage.this.mCPullRefreshView.notifyDataLoaded(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onError(String code, String error) {
                DMLog.d(TAG, "onError");
                // Any error, including one while paging, switches to the network-error layout,
                // whose button then retries page one.
                updateEmptyViewState(3);
                DMCollectionsPage.this.showSuccessToast(error,2000);
                isLoading = false;
                DMCollectionsPage.this.mCPullRefreshView.notifyDataLoaded(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * 刷新界面化的状态
     *
     * @param state
     */
    private void updateEmptyViewState(final int state) {
        // Without the empty view nothing changes, and mEmptyState keeps its previous value.
        if (mEmptyView == null) {
            return;
        }

        switch (state) {
            case 1:
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.showLoading();
                mBottomLayout.setVisibility(View.GONE);
                mCollectionListView.setVisibility(View.GONE);
                break;
            case 2:
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setContentVisible(View.GONE);
                mEmptyView.setSubContentVisible(View.VISIBLE);
                mEmptyView.setSubContent(getString(R.string.me_collection_empty_text));
                mEmptyView.setImage(R.drawable.nocollection);
                mEmptyView.setPbText(getString(R.string.go_to_shop));
                mBottomLayout.setVisibility(View.GONE);
                mCollectionListView.setVisibility(View.GONE);
                // The manage menu is hidden while the list is empty, so manage mode cannot start
                // without content.
                mActionBar.showActionMenuTitle(false);
                hideRootView();
                break;
            case 3:
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setSubContentVisible(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setPbText(getString(R.string.refresh));
                mBottomLayout.setVisibility(View.GONE);
                mCollectionListView.setVisibility(View.GONE);
                // The manage menu is hidden on the error layout as well.
                mActionBar.showActionMenuTitle(false);
                hideRootView();
                break;
            case 4:
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.GONE);
                mActionBar.showActionMenuTitle(true);
                // Content keeps the bottom bar only if manage mode is active.
                mBottomLayout.setVisibility(menuState == 1 ? View.VISIBLE : View.GONE);
                // For example, 15 loaded of a total of 40 shows the load-more notice and spinner,
                // while 40 of 40 hides them.
                if (mCollectionInfos.size() < mTotalCount) {
                    showRootView();
                } else {
                    hideRootView();
                }
                mCollectionListView.setVisibility(View.VISIBLE);
            default:
                break;
        }
        // Read by the empty view's button to choose between retrying and browsing categories.
        this.mEmptyState = state;
    }

    private void showRootView() {
        // Gives the footer a translucent background while more pages remain.
        DMCollectionsPage.this.LoadMoreLayout.setBackgroundResource(R.color.colorTranslucent);
        DMCollectionsPage.this.tvloadNotice.setVisibility(View.VISIBLE);
        DMCollectionsPage.this.mGitView.setVisibility(View.VISIBLE);
    }

    private void hideRootView() {
        DMCollectionsPage.this.LoadMoreLayout.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        DMCollectionsPage.this.tvloadNotice.setVisibility(View.GONE);
        DMCollectionsPage.this.mGitView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page one in place, without the full-screen loader.
        loadCollectionData(false, 1, 1);
    }

    @Override
    public Map<String, String> getPageParams() {
        DMLog.d(TAG, "getPageParams");

        return super.getPageParams();
    }

    @Override
    public void onPullBegin() {

    }

    @Override
    public void onPullEnd() {

    }

    /**
     * 加车结果回来后，刷新对应商品的加车数量
     */
    public void onEventMainThread(CartUpdateEvent event) {
        dismissLoadingDialog();
        //如果topPage 不是CollectionsPage  那么就不处理
        if (!(GANavigator.getInstance().getTopPage() instanceof DMCollectionsPage)) {
            return;
        }


        if (event != null) {
            if (event.type == CartUpdateEvent.TYPE_ADD) {
                ToastUtils.showSuccess(getContext(), getString(R.string.add_to_shppingcar_success), 2000);
            } else if (event.type == CartUpdateEvent.TYPE_UPDATE) {
                ToastUtils.showSuccess(getContext(), getString(R.string.refresh_shop_cart_success), 2000);
            }
        }
        DMLog.d(TAG, "添加商品的sku为: " + mCurrentAddSku + " 位置: " + mCurrentAddPos);
        // Reads the new quantity back from CartManager instead of adjusting the old count locally.
        int count = CartManager.getInstance(getContext()).getCount(mCurrentStoreId,String.valueOf(mCurrentAddSku));
        DMLog.d(TAG, "当前购物车中的数量: " + count);
        updateAddCarCount(mCurrentAddSku, mCurrentAddPos, count);
    }

    public void onEventMainThread(CollectionUpdateEvent event) {
        if (null != event) {
            // A collection change reported elsewhere triggers the same page-one reload used after
            // a deletion.
            localDelDataUpdate(event.sku);
        }
    }

    public void onEventMainThread(CartErrorEvent event) {
        // A failed cart change only hides the loading dialog; the row's count stays as it was.
        dismissLoadingDialog();
    }

    /**
     * 更新加车数量
     */

    private void updateAddCarCount(long sku, int position, int count) {
        // Updates the row only if the position still lies inside the list and the item there still
        // has the tracked sku; if a reload has moved that ware, nothing changes.
        if (mCollectionInfos != null && (mCollectionInfos.size() - 1) >= position && mCurrentAddSku == mCollectionInfos.get(position).sku) {
            DMLog.d(TAG, "找到该商品");
            mCollectionInfos.get(position).addCarCount = count;
            mCollectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Map<String, Object> magicMoveSet() {
        // Keys the captured row views for the detail page transition; the values are null if no
        // row has been tapped yet.
        Map<String, Object> moveSet = new HashMap<String, Object>();
        moveSet.put("image", magicView);
        moveSet.put("title", titleView);
        moveSet.put("price", priceView);
        return moveSet;
    }
}

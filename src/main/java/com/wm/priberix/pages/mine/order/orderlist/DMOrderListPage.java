/*
 * Shows the user's order list in a one-page pager under a titled action bar, with an optional
 * floating ad loaded from the server. Refreshes come from EventBus events and from pageReload.
 * Both read the row and button action stored in the static OrderRefreshHolder. A row is then
 * refetched alone and replaced in place, removed locally, or its whole list is reloaded. Only page
 * index 0 or -1 maps to the list view here, and other indexes are ignored. Registration on the bus
 * happens in initViews and is undone in onPageDestroy.
 */
package com.wm.priberix.pages.mine.order.orderlist;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.FrontOrderVO;
import com.wm.priberix.business.dto.OrderBtnInfoVO;
import com.wm.priberix.business.dto.my.RespFloatData;
import com.wm.priberix.business.dto.my.response.SingleOrderInfoResponse;
import com.wm.priberix.business.event.AddressChangeEvent;
import com.wm.priberix.business.event.CartUpdateEvent2;
import com.wm.priberix.business.event.CodeEvent;
import com.wm.priberix.business.event.ModeEvent;
import com.wm.priberix.business.tracking.SuspendedTracker;
import com.wm.priberix.business.http.param.SingleOrderInfoParams;
import com.wm.priberix.pages.home.advert.AdvertActionListener;
import com.wm.priberix.pages.home.advert.HomeAdvertFloatView;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.mine.order.OrderForHomeAddressView;
import com.wm.priberix.pages.mine.user.adapter.TabPagerAdapter;
import com.wm.priberix.views.order.CustomViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DMOrderListPage extends BasePage implements CustomActionBar.BackListener {

    private Context mContext;
    private CustomActionBar mCustomActionBar;

    private ArrayList<View> mViewList;
    private CustomViewPager mViewPager;
    private TabPagerAdapter simplePagerAdapter;

    private OrderForHomeAddressView mOrderForHomeAddessView;

    private HomeAdvertFloatView mIconAdvert;
    private RespFloatData respFloatData;
    /**
     * isFirstLoad limits the float-ad request to the first forward arrival, and firstShowFloatView
     * applies the 240dp top margin only on the first successful response.
     */
    private boolean firstShowFloatView = true;
    private boolean isFirstLoad = true;

    private static final int VIEWS_SIZE = 2;

    public DMOrderListPage(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        initViews();
        setListener();
    }

    @Override
    public void onPageWillForwardToMe() {
        super.onPageWillForwardToMe();
    }

    @Override
    public void onPageWillBackwardToMe() {
        // Coming back from a later page keeps the loaded rows and only restores the scroll
        // position, while a forward arrival reloads them.
        if (mOrderForHomeAddessView != null) {
            mOrderForHomeAddessView.restoreScrollPosition();
        }
    }

    /**
     * Each forward arrival reloads the list from the first page; the first also loads the float ad.
     */
    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();

        if (mOrderForHomeAddessView != null) {
            mOrderForHomeAddessView.requestData(true, 1, 1);
        }
        if (isFirstLoad) {
            isFirstLoad = false;
            loadFloatData();
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Pairs with the register call in initViews; otherwise the bus would keep delivering
        // events to a destroyed page.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void pageReload() {
        super.pageReload();
        // The button action recorded in OrderRefreshHolder decides what a reload means here.
        refreshWhenClickBtn();
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void back() {
        backward();
    }

    /**
     * The loading dialog shown on an address change is closed by the CartUpdateEvent2 handler
     * below; greenrobot EventBus picks each onEvent method by its parameter type.
     */
    public void onEvent(AddressChangeEvent event) {
        showLoadingDialog();
    }

    public void onEvent(CartUpdateEvent2 event) {
        dismissLoadingDialog();
    }

    public void onEvent(CodeEvent event) {
        // The event's code is treated as a page index, so only 0 or -1 trigger a reload.
        loadDataByPageIndex(event.code);
    }

    public void onEvent(ModeEvent event) {
        // MODE_TWO refetches the stored order from the server and MODE_ONE removes it locally
        // without a request; a null event or any other mode does nothing.
        if (event != null) {
            if(event.mode == ModeEvent.MODE_TWO){
                refreshItem();
            }else if(event.mode == ModeEvent.MODE_ONE){
                refreshWhenDelete();
            }
        }
    }

    // refreshType 1 reloads the single clicked order, 2 reloads the whole page it belongs to
    private void refreshWhenClickBtn(){
        OrderBtnInfoVO btnInfo = OrderRefreshHolder.refreshBtnInfo;
        // No stored button info, or any other refreshType, leaves the list untouched, and type 2
        // also needs a stored refreshItemBean.
        if(btnInfo != null){
            if(btnInfo.refreshType == 1){
                refreshItem();
            }else if(btnInfo.refreshType == 2){
                OrderListRefreshItemBean bean = OrderRefreshHolder.refreshItemBean;
                if(bean != null){
                    loadDataByPageIndex(bean.pageIndex);
                }
            }
        }
    }


    /**
     * Deletes the stored row from the list in place. With itemPos 3 and five orders, the fourth
     * row is removed and four remain; itemPos 5 or more leaves the list unchanged.
     */
    private void refreshWhenDelete(){
        int index = OrderRefreshHolder.refreshItemBean.pageIndex;
        if(index == 0 || index == -1){
            if(mOrderForHomeAddessView != null){
                ArrayList<FrontOrderVO> data =
                        (ArrayList<FrontOrderVO>) mOrderForHomeAddessView.getDataList();
                if (data != null ) {
                    int size = data.size();
                    int _index = OrderRefreshHolder.refreshItemBean.itemPos;
                    if(size > _index){
                        data.remove(_index);
                        mOrderForHomeAddessView.refreshList();
                    }
                }
                // Checked after the removal, so deleting the last remaining row switches to the
                // empty view.
                if(data != null && data.size() == 0){
                    mOrderForHomeAddessView.showEmpty();
                }
            }
        }
    }

    /**
     * Maps a page index to the one list this page holds; 0 and -1 both mean that list, which is
     * reloaded with the same arguments as a forward arrival.
     */
    private void loadDataByPageIndex(int index) {
        if (index == 0 || index == -1) {
            if (mOrderForHomeAddessView != null) {
                mOrderForHomeAddessView.requestData(true, 1, 1);
            }
        }
    }

    private void initViews() {
        EventBus.getDefault().register(this);
        // VIEWS_SIZE is only the initial capacity; the pager gets a single page, the order list at
        // index 0.
        mViewList = new ArrayList<View>(VIEWS_SIZE);
        mOrderForHomeAddessView = new OrderForHomeAddressView(mContext);
        mViewList.add(mOrderForHomeAddessView);

        simplePagerAdapter = new TabPagerAdapter(mViewList);
        mViewPager.setAdapter(simplePagerAdapter);
        mViewPager.setCurrentItem(0);

        mCustomActionBar.setTitle(getString(R.string.order_list_title_ro));
    }

    private void setListener() {
        mCustomActionBar.setBackListener(this);

        mIconAdvert.setCallBack(new AdvertActionListener() {
            @Override
            public void onImageClick() {
                // Reads the respFloatData field, which loadFloatData fills only from a response
                // with a non-empty imgUrl; the click is tracked even when the ad url is empty, but
                // navigation is then skipped.
                new SuspendedTracker(DMOrderListPage.this).suspendedClick("23",respFloatData.name);
                BuryPointApi.onElementClick(respFloatData.url, "myorder_fuceng", "我的订单_浮层");
                if (!StringUtil.isEmpty(respFloatData.url)) {
                    Main.getInstance().getGANavigator().forward(respFloatData.url);
                }
            }

            @Override
            public void dismiss() {

            }
        });
    }

    private void loadFloatData() {
        ApiParam param = new ApiParam();
        RequestManager.getInstance().post(BusinessApi.OrderList.floatingLayerUrl, param.toJsonString(), RespFloatData.class, new RequestListener<RespFloatData>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(RespFloatData respFloatData) {
                // The callback parameter shadows the field, hence the explicit
                // DMOrderListPage.this when storing it. A response without an image leaves the
                // ad's visibility as it was, and an error hides the ad.
                if (respFloatData != null && !StringUtil.isEmpty(respFloatData.imgUrl)) {
                    DMOrderListPage.this.respFloatData = respFloatData;
                    mIconAdvert.setVisibility(View.VISIBLE);
                    final SuspendedTracker suspendedTracker = new SuspendedTracker(DMOrderListPage.this);
                    suspendedTracker.suspendedPv("23", DMOrderListPage.this.respFloatData.name);
                    if (firstShowFloatView) {
                        firstShowFloatView = false;
                        mIconAdvert.setImageMarginTop(AndroidUtil.dp2px(getContext(), 240));
                    }
                    BuryPointApi.onElementImpression(DMOrderListPage.this.respFloatData.url, "myorder_fuceng", "我的订单_浮层");
                    mIconAdvert.setImageAdvertUrl(respFloatData.imgUrl);
                }
            }

            @Override
            public void onError(String code, String msg) {
                mIconAdvert.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Refetches one order by the id stored in OrderRefreshHolder and swaps it into the list. pos
     * is copied before the request, while pageIndex is read from the same bean when the response
     * arrives. The row is replaced only if the list still has more than pos entries. With pos 2
     * and three rows, row 2 is replaced and only that row is redrawn; a list that shrank to two
     * rows is left alone.
     */
    public void refreshItem(){
        final OrderListRefreshItemBean bean = OrderRefreshHolder.refreshItemBean;
        if(bean != null){
            final int pos = bean.itemPos;
            ApiParam param = new SingleOrderInfoParams(bean.orderId);
            RequestManager.getInstance().post(BusinessApi.OrderList.singleOrderInfoUrl, param.toJsonString(), SingleOrderInfoResponse.class, new RequestListener<SingleOrderInfoResponse>() {
                @Override
                public void onLoading() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(SingleOrderInfoResponse singleOrderInfoResponse) {
                    dismissLoadingDialog();
                    if(singleOrderInfoResponse != null){
                        FrontOrderVO data = singleOrderInfoResponse.frontOrderVO;
                        if(data != null){
                            // The replacement is marked with needReloadCount before it takes the
                            // old row's place.
                            data.needReloadCount = true;
                            int index = bean.pageIndex;
                            if (index == 0 || index == -1) {
                                if(mOrderForHomeAddessView != null){
                                    ArrayList<FrontOrderVO> orderList =
                                            (ArrayList<FrontOrderVO>) mOrderForHomeAddessView.getDataList();
                                    if (orderList != null ) {
                                        int size = orderList.size();
                                        if(size > pos){
                                            orderList.set(pos, data);
                                            mOrderForHomeAddessView.refreshItem(pos);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(String code, String msg) {
                    // A failure closes the dialog and shows the server message as a short toast,
                    // leaving the list unchanged.
                    dismissLoadingDialog();
                    ToastUtils.showInfo(getContext(), msg, Toast.LENGTH_SHORT);
                }
            });
        }
    }


}

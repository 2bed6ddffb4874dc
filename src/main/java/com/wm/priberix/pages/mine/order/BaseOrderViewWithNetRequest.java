/*
 * Adds server-backed paging to the order list. loadData records the page and range, then posts an
 * order-list request with page size 15. A successful response goes to onOrderListLoaded, which
 * resets or extends the shared orders list, updates hasNext and the tab titles, may show a rate
 * prompt and reports the view state. A failed response moves currentPage back for a failed
 * next-page load and shows either the failure view or a toast. The loading flag is set in
 * onLoading and cleared after each outcome. The base scroll listener reads that flag, together
 * with hasNext and dataRange, to decide whether to ask for more.
 */
package com.wm.priberix.pages.mine.order;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.DateUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.R;
import com.wm.priberix.base.BaseActivity;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.FrontOrderVO;
import com.wm.priberix.business.dto.OrderListBean;
import com.wm.priberix.business.http.param.OrderListParams;
import com.wm.priberix.pages.category.evalute.DMOrderEvaluationPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 带网络请求的订单列表
 */
public abstract class BaseOrderViewWithNetRequest extends BaseOrderListView {
    /**
     * 当前分页
     **/
    private int currentPage = 1;
    /**
     * This is true from onLoading until the success or error callback finishes, which blocks
     * scroll-triggered requests in between.
     */
    private boolean loading;
    /**
     * This holds the range of the latest loadData call: 1 for normal loads and 2 for the retry
     * path. The base class reads it to choose the end-of-list footer.
     */
    private int dataRange = 1;
    /**
     * The adapter holds this same instance, set in the base constructor through getDataList. It
     * must be changed in place and never replaced.
     */
    private ArrayList<FrontOrderVO> orders;
    private String noRateOrderHint;
    private boolean showComments;

    public BaseOrderViewWithNetRequest(Context context) {
        super(context);
    }

    @Override
    protected boolean isLoading() {
        return loading;
    }

    /**
     * This is true only for page 1 with range 1, the normal first load, and it gates the rate
     * prompt.
     */
    protected boolean isFirstPageRequest() {
        return currentPage == 1 && dataRange == 1;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public List<? extends BasePo> getDataList() {
        if (orders == null) {
            orders = new ArrayList<>();
        }
        return orders;
    }

    @Override
    protected int getDataRange() {
        return dataRange;
    }

    public int getmDataRange() {
        return dataRange;
    }

    @Override
    public void refresh() {
        // currentPage advances before the request is sent. A failed request takes it back, so the
        // next scroll asks for the same page again.
        currentPage++;
        // The next page is requested with the current range and no empty-view spinner.
        loadData(false, currentPage, dataRange);
    }

    public interface OrderTabTitleCallback {
        void onOrderTabTitles(List<String> titles);
    }


    /**
     * 设置获取订单列表数据
     */
    private void onOrderListLoaded(OrderListBean orderListBean) {

        // A server-reported empty list shows the empty layout and leaves existing orders
        // untouched.
        if (orderListBean != null && orderListBean.orderListIsEmpty) {
            updateViewState(EmptyStatus.EMPTY, currentPage);
            return;
        }

        if (orders == null) {
            orders = new ArrayList<>();
        }
        // A page-1 response with range 1 replaces the list. With range 2 the existing rows stay
        // and a marker item of itemType 1 is added before the new ones. For example, 15 loaded
        // orders followed by a retry become 15 + 1 marker + the returned orders.
        if (currentPage == 1) {
            if (dataRange == 2) {
                FrontOrderVO emptyVO = new FrontOrderVO();
                emptyVO.itemType = 1;
                orders.add(emptyVO);
            } else {
                if (dataRange == 1 && orders.size() > 0) {
                    orders.clear();
                }
            }
        }

        if (orderListBean != null) {
            if (callback != null) {
                callback.onOrderTabTitles(orderListBean.orderTabTitle);
            }
            noRateOrderHint = orderListBean.hasNoRateOrder;
            showComments = orderListBean.showComments;
            ArrayList<FrontOrderVO> tmp = orderListBean.orderList;
            if (tmp != null && tmp.size() > 0) {
                for (int i = 0; i < tmp.size(); i++) {
                    FrontOrderVO order = tmp.get(i);
                    // Orders flagged showPayDown have their id passed to the adapter's
                    // recordOrderTime before the list is updated.
                    if (order.showPayDown) {
                        adapter.recordOrderTime(order.orderId);

                    }
                }
                orders.addAll(tmp);
            }

            // A null response sets hasNext to false, so the end-of-list footer is shown.
            hasNext = orderListBean.hasNextPage;
            if (orderListBean.orderList != null) {
                // The rate prompt is considered only on a normal first load whose order list is
                // non-null.
                if (isFirstPageRequest()) {
                    showRateDialogIfNeeded();
                }
            }
        } else {
            hasNext = false;
        }
        // notifyDataSetChanged runs before LOAD_SUCCESS, so the footer logic there sees the
        // updated list size.
        adapter.notifyDataSetChanged();
        DMLog.e("hasNext=====" + hasNext);
        updateViewState(EmptyStatus.LOAD_SUCCESS, currentPage);
    }


    private void showRateDialogIfNeeded() {
        // The loop finds the first order, in list order, that is completed and rateable and was
        // created after the stored time (or any such order if no time is stored). It stops early
        // at a null entry.
        String orderTime = SharedPrefsHelper.getValue("order_has_commented_time");
        if (currentPage == 1 && orders != null) {
            for (int i = 0; i < orders.size(); i++) {
                final FrontOrderVO order = orders.get(i);
                if (order == null) {
                    return;
                }
                if ((orderTime == null || DateUtil.compareDates(orderTime, order.orderCreateTime) == -1)
                        //orderType=3的订单不弹窗
                        && order.orderType != 3
                        && order.orderStatus == 4 && order.commentNum == 0 && order.showRate && order.orderCanRate) {
                    // The dialog needs a non-empty hint and showComments. The order's create time
                    // is saved even when no dialog appears, so that order and any earlier ones are
                    // not matched again.
                    if (!StringUtil.isEmpty(noRateOrderHint) && showComments) {
                        final CommonDialog dialog = new CommonDialog((BaseActivity) getContext());
                        dialog.setContent(noRateOrderHint);
                        dialog.setLeftButton(getContext().getString(R.string.rate_order_later), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setRightButton(getContext().getString(R.string.rate_order_now), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                //跳转订单评价页面
                                DMOrderEvaluationPage.actionPageIn(order.orderId, order.shopName,order.deliveryManId,order.shipmentType, true);
                            }
                        });
                        dialog.show();
                    }

                    SharedPrefsHelper.setKeyValue("order_has_commented_time", order.orderCreateTime);
                    return;
                }
            }
        }
    }


    /**
     * Order type 0 is sent unless a subclass overrides this.
     */
    protected int getOrderType() {
        return 0;
    }

    @Override
    public void loadData(boolean isShow, int pageNum, int range) {
        // currentPage and dataRange are updated before the request, so the callbacks and the base
        // class see the requested page even before a response arrives.
        currentPage = pageNum;
        dataRange = range;

        OrderListParams params = new OrderListParams(getOrderType());
        params.pageNum = String.valueOf(pageNum);
        params.pageSize = "15";
        params.dataRange = range; // 查询范围传递
        RequestManager.getInstance().post(BusinessApi.OrderList.orderListUrl, params.toJsonString(), OrderListBean.class, new RequestListener<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean orderListBean) {
                onOrderListLoaded(orderListBean);
                // loading is cleared only after the list and views are updated, so a scroll during
                // that work cannot start another request.
                loading = false;
            }

            @Override
            public void onError(String errorCode, String errorStr) {
                // The page moves back only for a next-page load, and only if no later loadData has
                // changed currentPage since.
                if (pageNum > 1 && currentPage == pageNum) {
                    currentPage--;
                }
                // With no rows, the full network-failure layout is shown. Otherwise the loaded
                // rows stay, and the empty view and footers are hidden.
                if (adapter.getCount() == 0) {
                    updateViewState(EmptyStatus.LOAD_FAILED, 0);
                } else {
                    emptyView.hideLoading();
                    emptyView.setVisibility(GONE);
                    resetFooter();
                }
                ToastUtils.showError(getContext(), errorStr, Toast.LENGTH_SHORT);
                loading = false;
            }

            @Override
            public void onLoading() {
                // isShow only controls the empty-view spinner. The loading flag is set either way.
                if (isShow) {//是否显示加载状态
                    updateViewState(EmptyStatus.LOADING, 0);
                }
                loading = true;
            }
        });
    }

}

/*
 * Lets the user cancel an order. On init it loads the orders related to orderId, lists one
 * OrderCancelItemView per order with an optional tip, and leaves the page if none come back.
 * Cancel all requests the cancel reasons; CancelReasonsListener fills mCancelReasons and shows the
 * selection dialog, and ReasonSelectListener calls cancelOtherOrder with the chosen reason. A
 * successful cancel posts OrderDetailRefreshEvent on the EventBus and goes back. Each request
 * shows the loading dialog, and every reply, success or error, dismisses it.
 */
package com.wm.priberix.pages.mine.order;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.CancelReasonsBean;
import com.wm.priberix.business.dto.Dict;
import com.wm.priberix.business.dto.OrderCancelRelatedBean;
import com.wm.priberix.business.event.OrderDetailRefreshEvent;
import com.wm.priberix.business.http.param.CancelOrderReasonsParams;
import com.wm.priberix.business.http.param.CancelOtherOrderParams;
import com.wm.priberix.business.http.param.OrderParams;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.views.order.OrderCancelItemView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Function 订单取消后的选择cell页面
 */
public class OrderCancelPage extends BasePage implements CustomActionBar.BackListener {


    private CustomActionBar mCustomActionBar;

    private LinearLayout mOrderItemsLayout;

    private TextView mCancelAll;
    private TextView mThinkAgain;
    /**
     * Shown only when the related-order reply carries non-empty extInfo content.
     */
    TextView mCancelTip;

    /**
     * The order whose related orders are listed and which is cancelled. It is read in onPageInit.
     */
    private String orderId;

    /**
     * 可供选择的订单取消原因
     */
    public List<Dict> mCancelReasons;

    public OrderCancelPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();

        // The list has to exist before any cancel-reasons reply clears and refills it.
        mCancelReasons = new ArrayList<Dict>();
        mCustomActionBar.setBackListener(this);
        bindItems();
    }

    private void bindItems() {
        getRelatedOrderList(orderId);
    }

    @Override
    public void back() {
        backward();
    }

    /**
     * Leaves the page without sending any cancel request.
     */
    public void onThinkAgain() {
        backward();
    }

    public void onCancelAll() {
        showOrderCancelReasonsDialog(orderId);
    }

    /**
     * 第一步订单进入的时候需要获得子单信息
     */
    private void getRelatedOrderList(final String orderId) {
        showLoadingDialog();
        ApiParam param = new OrderParams(orderId);
        RequestManager.getInstance().post(BusinessApi.RelatedOrder.url, param.toJsonString(),
                OrderCancelRelatedBean.class, new RequestListener<OrderCancelRelatedBean>() {

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(OrderCancelRelatedBean bean) {
                        dismissLoadingDialog();
                        // A missing or empty list of related orders closes the page at once,
                        // leaving nothing to cancel here.
                        if (bean.allBrotherOrder == null || bean.allBrotherOrder.size() == 0) {
                            backward();
                        } else {
                            if (!StringUtil.isEmpty(bean.extInfo.content)) {
                                mCancelTip.setText(bean.extInfo.content);
                                mCancelTip.setVisibility(View.VISIBLE);
                            } else {
                                mCancelTip.setVisibility(View.GONE);
                            }

                            OrderCancelItemView cancelItemView = null;
                            // Item views are appended after any existing children of
                            // mOrderItemsLayout; nothing is removed first.
                            for (int i = 0; i < bean.allBrotherOrder.size(); ++i) {
                                cancelItemView = new OrderCancelItemView(getContext(), bean.allBrotherOrder.get(i));
                                mOrderItemsLayout.addView(cancelItemView);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorNo, String msg) {
                        dismissLoadingDialog();
                        ToastUtils.showError(getContext(), msg, Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * 让用户选择页面
     */
    public void showOrderCancelReasonsDialog(String orderId) {

        // A tap within 800 ms of the last one returns before the loading dialog appears, so a
        // double tap sends only one request.
        if (CommonUtils2.isFrequentClick(800)) {
            return;
        }
        showLoadingDialog();
        ApiParam param = new CancelOrderReasonsParams("4", "1");
        // The listener keeps this page and the order id, so the later selection can reach
        // cancelOtherOrder for the same order.
        RequestManager.getInstance().post(BusinessApi.CommonDict.url, param.toJsonString(),
                CancelReasonsBean.class, new CancelReasonsListener(this , orderId));
    }

    /**
     * 发起取消订单的网络请求
     */
    private void cancelOrder(final String orderId, final String url, Object param) {
        showLoadingDialog();
        // param is cast to ApiParam here, so passing any other type throws ClassCastException
        // before a request is sent.
        RequestManager.getInstance().post(url, ((ApiParam) param).toJsonString(), BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(BasePo b) {
                dismissLoadingDialog();

                // The success toast appears only for the CancelAfterConfirm endpoint, compared by
                // URL string. Any other URL refreshes and goes back without a toast.
                if (BusinessApi.CancelAfterConfirm.url.equals(url)) {
                    ToastUtils.showSuccess(getContext(), getContext().getString(R.string.order_cancel_done), Toast.LENGTH_SHORT);
                }

                // Posted before going back, so every EventBus subscriber to
                // OrderDetailRefreshEvent hears of the cancel.
                EventBus.getDefault().post(new OrderDetailRefreshEvent());

                backward();
            }

            @Override
            public void onError(String errorNo, String msg) {
                dismissLoadingDialog();
                ToastUtils.showError(getContext(), msg, Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * 网络之后的取消订单
     */
    final void cancelOtherOrder(String orderId, Dict dict) {
        // dict.id is narrowed with an int cast and boxed as Integer; dictName is sent along as the
        // reason text.
        cancelOrder(orderId, BusinessApi.CancelAfterConfirm.url,
                new CancelOtherOrderParams(orderId, new Integer((int)dict.id), dict.dictName));
    }

}

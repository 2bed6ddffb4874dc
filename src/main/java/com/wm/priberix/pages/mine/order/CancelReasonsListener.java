/*
 * Handles the reply to the cancel-reasons request sent by OrderCancelPage. On success it refreshes
 * the page's shared reasons list and opens a selection dialog whose choice goes to
 * ReasonSelectListener. On error it shows the server message. Both paths dismiss the page's
 * loading dialog first.
 */
package com.wm.priberix.pages.mine.order;

import android.app.Dialog;
import android.widget.Toast;

import com.priberix.framework.network.listener.RequestListener;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.business.dto.CancelReasonsBean;
import com.wm.priberix.views.order.DictSelectDialog;

class CancelReasonsListener implements RequestListener<CancelReasonsBean>{
    /**
     * ReasonSelectListener reads this page back through this field to reach mCancelReasons and
     * cancelOtherOrder.
     */
    final OrderCancelPage page;
    final String orderId;

    CancelReasonsListener(OrderCancelPage page, String orderId){
        this.page = page;
        this.orderId = orderId;
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onSuccess(CancelReasonsBean bean) {
        // The reasons list is replaced only when a body with reasons arrives; the title is read
        // only from a body, otherwise it is left empty.
        page.dismissLoadingDialog();
        if (bean != null && bean.dicts != null) {
            page.mCancelReasons.clear();
            page.mCancelReasons.addAll(bean.dicts);
        }
        // The dialog gets the same list instance that ReasonSelectListener later indexes, so a
        // selected position maps straight to an entry of mCancelReasons.
        Dialog dialog = new DictSelectDialog(page.getContext(), bean != null ? bean.orderCancelTitle : null,
                page.mCancelReasons, new ReasonSelectListener(this));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onError(String errorNo, String msg) {
        page.dismissLoadingDialog();
        ToastUtils.showError(page.getContext(), msg, Toast.LENGTH_SHORT);
    }

}

/*
 * Base class for order list rows. bindData casts the bound item to an order, records its position,
 * and passes the order to the subclass's bindOrder together with the time value last stored by
 * setTimeData. Subclasses also get helpers that show or hide one lazily created loading dialog,
 * post order update and action events on the default EventBus, and place a BusinessInfoPopup
 * either as a drop-down or at an absolute screen position.
 */
package com.wm.priberix.views.order;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.df.lib.ui.dialog.LoadingDialog;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.FrontOrderVO;
import com.wm.priberix.business.event.OrderItemActionEvent;
import com.wm.priberix.business.event.OrderItemUpdateEvent;
import com.wm.priberix.pages.mine.order.BusinessInfoPopup;
import com.wm.priberix.views.common.holder.BaseHolderView;

import de.greenrobot.event.EventBus;

/**
 * Subclasses implement bindOrder() to bind the order data.
 */
public abstract class BaseOrderListItem extends BaseHolderView {
    private FrontOrderVO orderData;
    protected int position;
    private long timeData;
    private Context itemContext;
    private LoadingDialog loadingDialog;

    public BaseOrderListItem(Context context, int layoutId) {
        super(context, layoutId);
        itemContext = context;
    }

    @Override
    protected void bindData(BasePo basePo, int position) {
        // Throws ClassCastException if the bound item is not a FrontOrderVO.
        orderData = (FrontOrderVO) basePo;
        this.position = position;
        // timeData is whatever setTimeData stored last, and 0 if it was never called, so call
        // setTimeData before binding for bindOrder to see the current value.
        bindOrder(orderData, timeData);
    }

    /** Shows the loading dialog while an order action's request runs. */
    protected void showLoading() {
        // One dialog is created on first use and then reused; the isShowing check prevents a
        // second show call on a dialog that is already visible.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(itemContext);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void postOrderItemUpdateEvent() {
        EventBus.getDefault().post(new OrderItemUpdateEvent());
    }

    public void setTimeData(long timeData) {
        this.timeData = timeData;
    }

    protected void showPopupCentered(BusinessInfoPopup orderAttachmentsPopMenu, int anchorWidth, int selfWidth,
                                     View popupView) {
        orderAttachmentsPopMenu.resetArrow();
        // The x offset centres the popup under the anchor. For example, anchorWidth 200 and
        // selfWidth 120 give 100 - 60 = 40 px; each half is rounded down by integer division.
        orderAttachmentsPopMenu.showAsDropDown(popupView, anchorWidth / 2 - selfWidth / 2, 0);
    }

    protected void postOrderItemActionEvent() {
        EventBus.getDefault().post(new OrderItemActionEvent());
    }

    /**
     * Shows the menu at an absolute screen position derived from the view's on-screen location,
     * horizontally offset by half the difference of the two widths.
     */
    protected void showPopupOnScreen(BusinessInfoPopup orderAttachmentsPopMenu, int anchorWidth, int selfWidth,
                                     View popupView) {
        orderAttachmentsPopMenu.flipArrow();
        int[] xy = AndroidUtil.getLocationOnScreen(popupView);
        // x is the view's screen x plus the centring offset. y is the screen y minus the status
        // bar height minus the view's bottom within its parent; for example, screen y 600, status
        // bar 60 and bottom 80 give 460.
        orderAttachmentsPopMenu.showAtLocation(popupView, Gravity.TOP | Gravity.START,
                xy[0] + anchorWidth / 2 - selfWidth / 2, xy[1] - AndroidUtil.getStatusBarHeight(itemContext)
                        - popupView.getBottom());
    }

    /**
     * bind order data to subview
     */
    protected abstract void bindOrder(FrontOrderVO orderData, long timeDiff);
}

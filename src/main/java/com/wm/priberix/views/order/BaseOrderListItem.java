package com.wm.priberix.views.order;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.FrontOrderVO;
import com.wm.priberix.business.event.OrderItemActionEvent;
import com.wm.priberix.business.event.OrderItemUpdateEvent;
import com.wm.priberix.pages.mine.order.OrderPopMenu;
import com.wm.priberix.views.common.holder.BaseHolderView;

import de.greenrobot.event.EventBus;

/**
 * Subclasses implement bindOrder() to bind the order data.
 */
public abstract class BaseOrderListItem extends BaseHolderView {
    /**
     * Cast from BasePo in bindData; any other item type there throws ClassCastException.
     */
    private FrontOrderVO orderData;
    protected int position;
    /**
     * Passed to bindOrder on every bind, so setTimeData must run before bindData to take effect.
     */
    private long timeData;
    private Context itemContext;

    public BaseOrderListItem(Context context, int layoutId) {
        super(context, layoutId);
        itemContext = context;
    }

    @Override
    protected void bindData(BasePo basePo, int position) {
        orderData = (FrontOrderVO) basePo;
        this.position = position;
        // Subclasses receive the most recent timeData, which is 0 if it was never set.
        bindOrder(orderData, timeData);
    }

    protected void postOrderItemUpdateEvent() {
        EventBus.getDefault().post(new OrderItemUpdateEvent());
    }

    public void setTimeData(long timeData) {
        this.timeData = timeData;
    }

    protected void showPopupCentered(OrderPopMenu orderAttachmentsPopMenu, int anchorWidth, int selfWidth,
                                     View popupView) {
        orderAttachmentsPopMenu.prepareDropDown();
        // Offset centres the menu under the anchor, e.g. anchor 200 and menu 120 give 100 - 60 =
        // 40.
        orderAttachmentsPopMenu.showDropDown(popupView, anchorWidth / 2 - selfWidth / 2, 0);
    }

    protected void postOrderItemActionEvent() {
        EventBus.getDefault().post(new OrderItemActionEvent());
    }

    /**
     * Shows the menu at an absolute screen position derived from the view's on-screen location,
     * horizontally offset by half the difference of the two widths.
     */
    protected void showPopupOnScreen(OrderPopMenu orderAttachmentsPopMenu, int anchorWidth, int selfWidth,
                                     View popupView) {
        orderAttachmentsPopMenu.prepareAtLocation();
        int[] xy = AndroidUtil.getLocationOnScreen(popupView);
        // The y value subtracts the status bar height because screen coordinates include it, then
        // subtracts the view's bottom to raise the menu above it.
        orderAttachmentsPopMenu.showAtPosition(popupView, Gravity.TOP | Gravity.START,
                xy[0] + anchorWidth / 2 - selfWidth / 2, xy[1] - AndroidUtil.getStatusBarHeight(itemContext)
                        - popupView.getBottom());
    }

    /**
     * bind order data to subview
     */
    protected abstract void bindOrder(FrontOrderVO orderData, long timeDiff);
}

/*
 * Builds one order detail screen, with no map, from six child item views that all come from a
 * single layout. The constructor inflates that layout and binds the child fields. setData then
 * hands one FrontOrderVO to each item, and each item decides its own visibility and content.
 * resetStatusItem, release and isStatusExpanded act on the status item alone. setData has to run
 * after construction, because the bind call is what fills the fields.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wm.priberix.R;
import com.wm.priberix.business.dto.FrontOrderVO;
import com.wm.priberix.business.dto.OrderDetailBean;
import com.wm.priberix.pages.mine.order.orderdetail.DMOrderDetailsPage;

public class OrderDetailContentWithOutMap extends FrameLayout {

    @BindView(R.id.order_detail_status_item)
    OrderDetailStatusItem orderDetailStatusItem;

    @BindView(R.id.order_detail_exchangeinfo_item)
    OrderDetailExchangeInfoItem orderDetailExchangeinfoItem;

    @BindView(R.id.order_detail_shopinfo_item)
    OrderDetailShopInfoItem orderDetailShopinfoItem;

    @BindView(R.id.order_detail_activity_item)
    OrderDetailActivityItem orderDetailActivityItem;

    @BindView(R.id.order_detail_ware_list_item)
    OrderDetailWareListItem orderDetailWareListItem;

    @BindView(R.id.order_detail_ware_orderinfo_item)
    OrderDetailOrderInfoItem orderDetailWareOrderinfoItem;

    /**
     * The layout is inflated before binding because the bind call looks the child ids up inside
     * this view; in the other order they would not be found yet.
     */
    public OrderDetailContentWithOutMap(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.order_detail_content_layout, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Only the status item's button list is rebuilt. The null check lets this run after the
     * bindings have cleared the field.
     */
    public void resetStatusItem() {
        if (orderDetailStatusItem != null) {
            orderDetailStatusItem.refreshBtnList();
        }
    }

    /**
     * The page is going away: running timers stop.
     */
    public void release() {
        if (orderDetailStatusItem != null) {
            orderDetailStatusItem.release();
        }
    }

    /**
     * 是否需要刷新
     */
    public boolean isStatusExpanded() {
        return orderDetailStatusItem.needsRefresh();
    }


    /**
     * A null bean, or one without frontOrderVO, leaves every item exactly as an earlier call left
     * it, including stale content.
     */
    public void setData(DMOrderDetailsPage mActivity, OrderDetailBean bean) {
        if (bean == null || bean.frontOrderVO == null) {
            return;
        }

        final FrontOrderVO frontOrderVO = bean.frontOrderVO;
        orderDetailStatusItem.setOrderData(frontOrderVO);

        orderDetailShopinfoItem.bindShopInfo(frontOrderVO);

        orderDetailExchangeinfoItem.bindExchangeInfo(frontOrderVO);

        orderDetailActivityItem.bindActivityInfo(mActivity, frontOrderVO);

        // This item gets only the delivery-man button and the item list, while the ware list item
        // below also receives the whole bean.
        orderDetailWareOrderinfoItem.bindOrderItems(frontOrderVO.deliveryManDetailBtnVO, frontOrderVO.orderItemList);

        orderDetailWareListItem.bindOrder(frontOrderVO, bean);
    }
}

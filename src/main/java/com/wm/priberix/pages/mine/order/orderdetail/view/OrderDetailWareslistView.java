/*
 * Fills a vertical LinearLayout with one OrderDetailWareItem per ware in an order. bindWares
 * decides how many rows to show: every ware when full listing is asked for or the list has at most
 * two entries, otherwise at most three. When the list is cut, the total quantity goes back to the
 * caller through WareListListener. Tapping a row opens the ware, either through a jump URL from
 * the order data or through a built route to the ware detail page. A tap is refused when the
 * order's trade type or its jump flag forbids it.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priberix.framework.utils.StringUtil;
import com.priberix.gacommon.base.UrlEncoder;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.business.dto.OrderDetailBean;
import com.wm.priberix.business.dto.OrderWareListBean;
import com.wm.priberix.business.event.DataMapEvent;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.homepage.HomePageGotoManager;
import com.wm.priberix.views.order.OrderStyleUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

//订单下的商品列表
public class OrderDetailWareslistView extends LinearLayout {
    private final Context context;

    public interface WareListListener {
        void onWareCount(int allCount, boolean hasMore);

        void onSmallList();
    }

    public OrderDetailWareslistView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
        this.context = context;
    }

    /**
     * A null or empty list returns before removeAllViews, so earlier rows stay on screen. For
     * example, five wares with isAllOrder false render three rows and report onWareCount(sum of
     * their wareCount fields, true). Two wares call onSmallList, force full listing and never call
     * onWareCount. Exactly three wares with isAllOrder false render all three and report hasMore
     * as false.
     */
    public void bindWares(ArrayList<OrderWareListBean> wareListBeans, OrderDetailBean orderDetailBean, boolean isAllOrder, final WareListListener wareListener) {
        if (wareListBeans == null || wareListBeans.isEmpty()) {
            return;
        }
        if (this.getChildCount() > 0) {
            this.removeAllViews();
        }
        int wareCount = wareListBeans.size();
        if (wareCount <= 2) {
            if (wareListener != null) {
                wareListener.onSmallList();
            }
            isAllOrder = true;
        }
        //设置商品总数显示
        wareCount = isAllOrder ? wareCount : Math.min(3, wareCount);
        if (!isAllOrder) {
            int allCount = totalWareCount(wareListBeans);
            if (wareListener != null) {
                wareListener.onWareCount(allCount, wareListBeans.size() > 3);
            }
        }

        // Null entries are skipped without taking another ware in their place, so fewer rows than
        // wareCount can appear.
        for (int i = 0; i < wareCount; i++) {
            final OrderWareListBean wareBean = wareListBeans.get(i);
            if (wareBean == null) {
                continue;
            }
            this.addView(createWareItem(orderDetailBean, wareBean));
        }
    }

    @NonNull
    private OrderDetailWareItem createWareItem(final OrderDetailBean orderDetailBean, final OrderWareListBean wareBean) {
        final OrderDetailWareItem item = new OrderDetailWareItem(context, orderDetailBean.frontOrderVO);
        item.setOnViewClickListener(new OrderDetailWareItem.WareItemClickListener() {
            @Override
            public void onClick() {
                navigateToWare(wareBean, item, orderDetailBean);
            }
        });
        item.bindWare(wareBean);
        return item;
    }

    private void navigateToWare(final OrderWareListBean wareBean, OrderDetailWareItem item, OrderDetailBean orderDetailBean) {
        // For highlight-code trade types, taps do nothing: no toast and no navigation.
        if (OrderStyleUtil.isHighlightCode(orderDetailBean.frontOrderVO.tradeType)) {
            return;
        }

        // When jumping is disabled, the order supplies the error text shown in the toast.
        if (!orderDetailBean.frontOrderVO.orderWareDetailCanJump) {
            ToastUtils.showError(getContext(), orderDetailBean.frontOrderVO.orderWareDetailNotJumpText, Toast.LENGTH_SHORT);
            return;
        }
        String jumpUrl = orderDetailBean.frontOrderVO.orderWareDetailJumpUrl;
        // A non-empty jump URL from the order always wins over the built detail route.
        if (!StringUtil.isEmpty(jumpUrl)) {
            Main.getInstance().getGANavigator().forward(jumpUrl);
        } else {
            // The item's magic-move data is posted on the event bus before navigation starts, and
            // the route below asks for the magicmove animation.
            EventBus.getDefault().post(new DataMapEvent(item.getMagicMoveSet()));

            // Only the image URL and the name are escaped. The sku, price, store ID and vendor ID
            // are added to the query as they are.
            HomePageGotoManager.getInstance().getNavigator().forward("app://" + "DMWareDetailPage" +
                    "?@animate=magicmove&sku=" + wareBean.sku +
                    "&magicImageUrl=" + UrlEncoder.escape(wareBean.wareImg) +
                    "&title=" + UrlEncoder.escape(wareBean.wareName) +
                    "&price=" + wareBean.warePromotionPrice +
                    "&stPageType=9" +
                    "&pageStoreId=" + orderDetailBean.frontOrderVO.shopId +
                    "&pageVenderId=" + orderDetailBean.frontOrderVO.venderId);
        }
    }

    /**
     * Sums the wareCount quantity fields rather than counting rows. For example, entries with
     * counts 1, 2 and 4 give 7. A null list gives 0.
     */
    private int totalWareCount(ArrayList<OrderWareListBean> wareListBeans) {
        if (wareListBeans == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < wareListBeans.size(); i++) {
            // Null elements are skipped here, as in the render loop.
            if (wareListBeans.get(i) == null) {
                continue;
            }
            count += wareListBeans.get(i).wareCount;
        }
        return count;
    }
}

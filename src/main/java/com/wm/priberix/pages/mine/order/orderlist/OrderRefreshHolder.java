/*
 * Static slots telling the order list which row and button action to refresh.
 */
package com.wm.priberix.pages.mine.order.orderlist;

import com.wm.priberix.business.dto.OrderBtnInfoVO;

public class OrderRefreshHolder {

    public static OrderListRefreshItemBean refreshItemBean;

    public static OrderBtnInfoVO refreshBtnInfo;

}

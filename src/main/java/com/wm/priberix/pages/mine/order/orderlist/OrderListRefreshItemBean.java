/*
 * Locates one order row to refresh: list position, order id, page index.
 */
package com.wm.priberix.pages.mine.order.orderlist;

import com.priberix.framework.other.INoConfuse;

public class OrderListRefreshItemBean implements INoConfuse{

    public int itemPos;
    public String orderId;
    public int pageIndex;

}

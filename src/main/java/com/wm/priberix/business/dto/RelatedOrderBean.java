/*
 * An order id and creation time string, with the order's OrderWareListBean items in an ArrayList.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.ArrayList;

public class RelatedOrderBean implements INoConfuse {
    public ArrayList<OrderWareListBean> itemList;
    public String orderId;
    public String orderCreateTime;
}

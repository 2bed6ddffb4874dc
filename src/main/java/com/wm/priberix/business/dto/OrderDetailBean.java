/*
 * Wraps one order's detail view: the FrontOrderVO order record plus small-ticket entries,
 * pay-result buttons, a string-to-string saleTypeMapping table and a jumpWareDetailText label.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.storeaddr.SmallTicketInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * 订单详情 bean
 */
public class OrderDetailBean implements INoConfuse {

    public FrontOrderVO frontOrderVO; //object	订单信息

    public Map<String, String> saleTypeMapping;

    public ArrayList<SmallTicketInfo> smallTicketInfo; // 小票信息

    public ArrayList<OrderPayResultButton> orderPayButton;

    public String jumpWareDetailText;
}

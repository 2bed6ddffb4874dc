/*
 * Holds one delivery lookup value, with type telling whether phoneNo or orderId applies.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;

public class NewestOrderOfDeliverInfo implements INoConfuse {
    public int type; // 1:手机号，2:运单号
    public String phoneNo; // 电话号
    public String orderId; // 运单号
}

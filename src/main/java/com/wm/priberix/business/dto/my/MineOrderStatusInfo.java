/*
 * Holds one order's status for the personal page: a numeric status with its name, description,
 * image and action, the update time, a "more" action table and optional delivery lookup data.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;

public class MineOrderStatusInfo implements INoConfuse {
    public String orderId;
    public int status;
    public String statusName;

    public String statusDesc;
    public String statusImg;
    public String statusAction;
    public String statusActionText;
    public String orderUpdateTime;
    /** “更多”按钮弹窗中的动作表 **/
    public String orderAction;
    /** 是否展示物流或订单信息 **/
    public boolean showOrderInfo;
    /** 展示物流或订单信息的数据参数 **/
    public NewestOrderOfDeliverInfo hidePhoneParam;
}

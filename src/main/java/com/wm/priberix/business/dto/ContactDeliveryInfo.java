/*
 * Extends BasePo with deliveryPhone, xNumber, a showXNumber flag and orderId.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class ContactDeliveryInfo extends BasePo {
    public String deliveryPhone;
    public String xNumber;
    public boolean showXNumber;
    public String orderId;
}

/*
 * Request-side copy of a checkout address, built from a CheckoutAddr by the static factory. It
 * holds three area names, the address line, and latitude and longitude as strings.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

/**
 * 支付/确认结算,请求参数三级地址
 */

public class ReqCurrentConsignVO implements INoConfuse {

    public String areaName1;
    public String areaName2;
    public String areaName3;
    public String addressName;
    public String latitude;
    public String longitude;

    /**
     * A null argument returns null. Otherwise the six fields are copied one by one, so a field
     * added here stays empty unless it is also copied.
     */
    public static ReqCurrentConsignVO fromCheckoutAddr(CheckoutAddr checkoutAddr) {
        if (checkoutAddr == null) {
            return null;
        }
        ReqCurrentConsignVO reqCurrentConsignVO = new ReqCurrentConsignVO();
        reqCurrentConsignVO.latitude = checkoutAddr.latitude;
        reqCurrentConsignVO.longitude = checkoutAddr.longitude;
        reqCurrentConsignVO.addressName = checkoutAddr.addressName;
        reqCurrentConsignVO.areaName1 = checkoutAddr.areaName1;
        reqCurrentConsignVO.areaName2 = checkoutAddr.areaName2;
        reqCurrentConsignVO.areaName3 = checkoutAddr.areaName3;

        return reqCurrentConsignVO;
    }
}

/*
 * Bind result plus order context, filled in DFBindCardInfoPage and serialized for the verify page;
 * the order fields are filled only when refer is 1.
 */
package com.wm.priberix.dfpay.request;

import com.priberix.framework.network.http.ApiParam;

public class DFBindInfo extends ApiParam{
    public int refer;
    public String cardNumber;
    public String sessionId;
    public String cardScheme;
    public int payWay;
    public int isSaveCardNo;
    public int payChannelId;
    public String orderNo;
    public String userId;
    public String vendorId;
    public String storeId;
    public int cardNo;
    public int orderType;
    public int saleType;
}

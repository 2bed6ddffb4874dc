/*
 * Scan request. Store and vender ids come from the constructor, while the code, card bind type,
 * and smart-purchase and self-counter flags are private and set only through setters. Any not set
 * stay false, 0 or null.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class CommonScanParam extends ApiParam {
    private int cardBindType;
    private String code;
    private boolean smartPurchase;
    private boolean selfCounter;
    public String storeId;
    public String venderId;

    public CommonScanParam(String storeId, String venderId) {
        this.storeId = storeId;
        this.venderId = venderId;
    }

    public void setSelfCounter(boolean selfCounter) {
        this.selfCounter = selfCounter;
    }

    public void setSmartPurchase(boolean smartPurchase) {
        this.smartPurchase = smartPurchase;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCardBindType(int cardBindType) {
        this.cardBindType = cardBindType;
    }
}

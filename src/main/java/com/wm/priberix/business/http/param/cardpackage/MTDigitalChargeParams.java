package com.wm.priberix.business.http.param.cardpackage;

import com.priberix.framework.network.http.ApiParam;

/**
 * Recharge history of the digital cards; cardNo and rechargeType narrow it (empty for all).
 */
public class MTDigitalChargeParams extends ApiParam {
    public String cardNo;
    public String rechargeType;

    public MTDigitalChargeParams(String cardNo, String rechargeType) {
        this.cardNo = cardNo;
        this.rechargeType = rechargeType;
    }
}

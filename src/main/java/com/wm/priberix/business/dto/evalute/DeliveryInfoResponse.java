/*
 * Holds a courier's profile and rating summary as public fields. Counts and scores are strings,
 * except the double mileage. It also carries a list of per-norm tallies, each an EvaluateNormVo.
 */
package com.wm.priberix.business.dto.evalute;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class DeliveryInfoResponse extends BasePo {
    public String deliveryAccount;
    public String deliveryName;
    public String phone;
    public String photoUrl;
    public String carrierId;
    public String carrierName;
    public String deliveryCount;
    public String avgScore;
    public String evaluateCount;
    public double deliveryMiles;
    public String deliveryTypeId;
    public String deliveryTypeName;
    public String deliveryId;
    public String stationId;
    public String stationName;
    public String totalScore;
    public List<EvaluateNormVo> evaluateNormVos;


}

/*
 * Request fields for rating an order: one string field for the whole rating, and a nested type
 * with the order id, score, text, tags, attachments, delivery and cashier ratings and per-ware
 * ratings.
 */
package com.wm.priberix.business.http.param.evalute;

import com.priberix.framework.network.http.ApiParam;
import com.wm.priberix.business.dto.evalute.DeliveryInfoVO;
import com.wm.priberix.business.dto.evalute.WareRateVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Order evaluation; the OrderRateParams are sent as one JSON string in orderWareRate.
 */
public class OrderWareRateParams extends ApiParam {
    public String orderWareRate;

    public static class OrderRateParams extends ApiParam {
        public String orderId;
        public int score;
        public String content;
        public String normTags;
        public ArrayList<String> attachments;
        public DeliveryInfoVO deliveryInfoVO;
        /**
         * This is typed as DeliveryInfoVO like deliveryInfoVO, so the cashier rating has the same
         * shape as the delivery one.
         */
        public DeliveryInfoVO cashierInfoVO;
        public List<WareRateVO> wareRateVOs;
    }
}

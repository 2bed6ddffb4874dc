/*
 * Checkout response: the main checkout info under the field tradeResponse, the promotions applied,
 * and delivery instruction and time chooser texts.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

/**
 * 结算信息
 */

public class TradeResponse extends BasePo {

    public CheckoutInfoNew tradeResponse;

    public List<PromotionEnjoy> promotionEnjoy;
    /**
     * 配送说明标题文本
     */
    public String useInstructionsTitle;
    /**
     * 配送说明内容
     */
    public String useManual;
    /**
     * 配送时间组件说明
     */
    public String timeChooseTip;
}

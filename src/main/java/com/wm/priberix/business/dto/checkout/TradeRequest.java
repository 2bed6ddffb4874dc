package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.network.http.ApiParam;

import java.util.List;

/**
 * export ability TradeRequest, used to check trade info
 */
public class TradeRequest extends ApiParam {

    // 点券
    public boolean buyVirtualCard;
    public String appVersion;
    /**
     * Delivery address for the trade; reqCurrentConsignVO holds the three-level area form.
     */
    public ConsignVO consignVO;//客户地址
    public List<String> couponCodeList;
    public String equipmentNo;
    public InvoiceVO invoiceContent;//发票信息

    public String maCode;
    public boolean needAssets;
    public boolean needCovert;
    public boolean needInvoice;
    public boolean needPoint;
    public String orderOrigin;// 面对面资源 来自 菜单无界 tc
    public String paymentType;// 支付方式
    public ReqCurrentConsignVO reqCurrentConsignVO;
    /**
     * Date and time are sent as two separate strings, the date and the time slot.
     */
    public String shipmentDate;//时间配送 目前是日期
    public String shipmentTime;//时间配送 目前是时间段

    public String stationStoreId;// 站融店铺id
    public String storeId;
    public String switchConsignId;
    public String tradeConfId;
    public String userId;
    /**
     * Set locally when the checkout page is reached by switching address; it is not a server
     * value.
     */
    public boolean isSwitchConsign;// 是否切换地址进入结算页(本地)
    public String shipmentType;// 运送类型
    public String shipmentOption;
    public long savingFreightFee;

}

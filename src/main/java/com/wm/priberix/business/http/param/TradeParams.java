/*
 * Collects the values a checkout confirmation request may carry: shipment mode, address, store,
 * coupons, freight amounts, invoice, bag, balance and card choices. There is no constructor, so
 * every field starts null and callers set only the public fields they need. Nearly all values are
 * strings, including amounts and flags.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;
import com.wm.priberix.business.dto.cart.SingleStoreInfo;
import com.wm.priberix.business.dto.checkout.ReqCurrentConsignVO;
import com.wm.priberix.business.dto.checkout.TradeCouponVO;

import java.util.List;

public class TradeParams extends ApiParam {
	/**
	 * Named values for shipmentType, matching its comment: "1" is delivery and "2" is pickup at
	 * the store.
	 */
	public static final String TYPE_DELIVERY = "1";
	public static final String TYPE_PICKUP = "2";

	public String shipmentType;// 1,配送；2，到店取货
	public String shipmentTypeName;
	public String consignee;
	public String userId; // 用户id
    public String areaId1;// 一级地址id 必传
    public String areaId2;//  必传 (当areaId1为7时 areaId2填0,areaId3为商圈ID)
    public String areaId3; //可不传
    public String areaName1; // 一级地址name
    public String areaName2;
    public String areaName3;
	public String storeId; // 门店id
    public String stationStoreId;//门店站id 必传
	public String shipmentOption; // 配送方案，有后台的返回值，且提交给后台
	public String shipmentDate; // 具体配送日期，用户页面选择，暂定格式：yyyy-MM-dd 09:00:00
	public String shipmentTime; // 配送时间段选择，有后台的返回值
	public String addressId; // 收货地址信息：收货人+地址+手机号拼接字符串，type=配送时必传
	public String addressName;// 收货地址信息：地址名称，type=配送时必传
    public String addressDetail;// 收货人地址，送货上门必传
	public String mobilPhone; // 收货人电话
	public String latitude; // 维度，配送时必传
	public String longitude; // 经度，配送时必传
	public String paymentType; // 支付方式

	public String needBag; // 是否需要袋子 1：需要，0：不需要。若用户选择了没有袋子，请置值为0
	public String needInvoice; // 是否需要发票，“1”：需要，“0”：不需要，仅送货上门

	public String needPoint; // 是否使用积分 标记为需要使用积分

	public String usedVirtualCardAmount; // 使用虚拟卡支付金额，选择到店自提框，为0，仅到店自提
	public String buyVirtualCard; // 是否购买加量卡

	public String useCardFee; // 电子卡金额

	public String invoiceFlag; //  发票种类标识 若用户选择开发票，type=配送时必传

	public String invoiceTitle; // 发票抬头,抬头首字符为1代表企业,=0代表个人
	public String maCode; // 营业执照编号
	public String normalCouponCode; // 普通券CODE，仅送货上门
	public String freightCouponCode; // 运费券CODE


    /**
     * Uses different codes from shipmentType. Delivery is 10 here where shipmentType uses "1", and
     * pickup is 20 where shipmentType uses "2".
     */
    public String tradeMode; // 送货上门:10 到店自提:20

	public String orderOrigin; //30-快速下单

	/**
	 * The lists here stay null unless assigned, so code that reads them must handle null as well
	 * as empty.
	 */
	public List<TradeCouponVO> tradeCouponVOs;

	public ReqCurrentConsignVO reqCurrentConsignVO; //换货信息
    public List<String> couponCodeList;
	public String freightTotalDiscount; // 最终券优惠后的金额
	public String initialFreightFee; // 商品原始运费 (最终本次基础运费)
	public String overweightFreightFee;
	public String savingFreightFee;


    public List<SingleStoreInfo> reqTradeCheckedStoreVOs;

	public String timeDisplay; // true-展示，false-不展示

	public String currentUseBalance; // 当前选中金额

	public String tradeConfId; //确认单标识
	public String isSwitchConsign;
	public String switchConsignId;

	/**
	 * needAssets and needCovert are "1"/"0" strings rather than booleans, so they are compared as
	 * text.
	 */
	public String needAssets; // 是否使用余额支付，使用，传1，不使用，传0

	public String needCovert; // 是否使用家乐卡，“1”：使用，“0”：不使用
	public String equipmentNo; // 设备号
	public String appVersion;

}

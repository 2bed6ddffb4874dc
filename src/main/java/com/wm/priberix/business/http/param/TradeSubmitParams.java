/*
 * Collects the values of an order submission: shipment and address details, payment choices,
 * coupon and freight amounts, invoice data and the checked stores. Like TradeParams it has no
 * constructor, and every field starts at its default, so callers set only what applies. Most
 * values are strings. isUseCovert and isBuyVirtualCard are booleans and buyVirtualCardAmount is a
 * long, so they start as false and 0 rather than null.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;
import com.wm.priberix.business.dto.cart.SingleStoreInfo;
import com.wm.priberix.business.dto.checkout.TradeCouponVO;

import java.util.List;

@SuppressWarnings("serial")
public class TradeSubmitParams extends ApiParam {

	public String shipmentOption;
	public String shipmentDate;
	public String shipmentTime;
	public String addressId;
	public String addressName;
	public String addressAndPhone;
	public String shipmentType;
	public String recipient;
	public String userId;
	public String name;
	public String zip;
	public String areaId1;
    public String areaId2;
    public String areaId3; // 先传空, 后台后续用
    public String areaName1;
    public String areaName2;
    public String areaName3; // 先传空, 后台后续用
	public String phone;
	public String tradeConfId;
	public String addressDetail;// 保存修改地址
	public String latitude;
	public String longitude;
	public String storeId;
    public String stationStoreId;//门店站id 必传

	public String timeInfoType; //送货时间选择类型 1：快速选择 2：自由选择
	public String timeDisplay;
	public String needBag; //是否打包袋子 0:不需要袋子, 1:需要袋子
	public String paymentType; //支付方式
	public String paymentPwd;
	public String bankAccount; //银行帐号，暂不用
	public String bank; //支付银行
	public String useCard; //是否使用家乐卡
	public String isUsePoints; //是否使用积分
	public String cardType;
	public String needPopPwd; //是否输入家乐卡密
    public String shipmentTypeName; //配送方式名称
    public String couponCode;
    public List<String> couponCodeList;
    public String afterPromotionPrice;//活动后购物车商品金额到后台用来校验 必传
    public String oldInitialFreightFee;//原始运费金额  必传
    public String oldOverweightFreightFee;//超重运费金额  必传
    public String oldFreightTotalDiscount;//运费优惠金额  必传
    /**
     * useBalance and needAssets both carry a "1"/"0" balance flag. Each must be set on its own,
     * because nothing here keeps them in sync.
     */
    public String useBalance; // 是否使用余额支付，1 - 使用  0 - 未使用
    public String needAssets; // 是否使用余额支付，使用，传1，不使用，传0
    public String useCardFee; //用券（家乐卡、免运费券、普通券）金额
    public String tipCode; //是否弹出支持送货上门提示
    public String lackTip; //是否弹出优惠券不只用提示
    /**
     * tradeCouponVOs and reqTradeOrderCheckedStoreVOs use the same element types as TradeParams'
     * tradeCouponVOs and reqTradeCheckedStoreVOs, though the store list has a different field name
     * here. Both stay null until assigned.
     */
    public List<TradeCouponVO> tradeCouponVOs;
    public String venderCouponAmount;//商家优惠券抵扣金额
    public List<SingleStoreInfo> reqTradeOrderCheckedStoreVOs;
    public String currentUseBalance; // 当前选中金额
    public String priberixCardFee; //电子卡金额
    public boolean isUseCovert;//是否使用电子卡
    public String tradeMode; // 送货上门:10 到店自提:20
    public String invoiceFlag; //  发票种类标识 若用户选择开发票，改参数为必传参数
	public String invoiceAddress; // 发票地址
	public String invoiceTitle; // 发票抬头
	public String taxNum; // 纳税人识别号
	public boolean isBuyVirtualCard; //是否购买加量卡
	public String usedVirtualCardAmount; //使用虚拟卡支付金额，选择到店自提框，为0
	public long buyVirtualCardAmount; //购买加量卡金额
    public String usePriberixCard; //是否选中免运费券
    public String idCard;
    public String email;
    public String remarks;
    public String wareTotalNum;
    public String contactNumber;
    public String invoiceType;
    public String invoiceContentType;
    public String invoiceContent;
    public String invoiceContentCode ;
}

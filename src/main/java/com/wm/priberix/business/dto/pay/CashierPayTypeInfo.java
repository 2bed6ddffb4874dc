/*
 * Description of one selectable payment type: channel and way ids, display fields, state flags and
 * nested coupon, sub-item, slogan and promotion lists. It is Serializable, so every nested type it
 * holds must stay Serializable or serializing an instance throws NotSerializableException.
 */
package com.wm.priberix.business.dto.pay;

import com.priberix.framework.other.INoConfuse;

import java.io.Serializable;
import java.util.List;

public class CashierPayTypeInfo implements INoConfuse, Serializable {
    public String unusableImageUrl; //不可用图片
    public String payChannelId;             // 支付渠道Id
    public String payTypeInfoUrl; // 支付类型扩展信息的url
    public String title;
    public String code; // 支付渠道的code值
    public int payWay;      // 支付渠道的id
    public boolean isChecked; //是否选中
    public String logoUrl;                            //logo_url
    public String official;                            //是否推荐
    public String isDefaultPayWay;                   //是否默认支付方式
    public boolean supportFreePwd;                      //支持免密支付
    public String totalFee;                             //总金额 String
    public String pwdMsg;                               //支付方式提示信息

    public PayCoupon payCoupon;
    public List<CashierPayTypeItemInfo> payItemInfoList;  //支付子项目
    public List<CashierPayPromitonSlogan> payPromitonSloganList;    //支付之前 ， 支付之后 营销文案
    public List<CashierPromotionInfo> promotionInfos;
    public boolean discountFlag; // 是否有优惠
    /**
     * Static but not final, so these two String values are shared by all instances, and an
     * assignment anywhere changes them for every caller.
     */
    public static String PAY_WAY_AVAILABLE = "0";
    public static String PAY_WAY_DEFAULT = "0";

    /**
     * Fixed int codes of the same type as payWay; PAY_CHANNEL_ID_MPGS is an int while payChannelId
     * is a String, so comparing the two needs a conversion.
     */
    public static final int PAY_WAY_CARD = 1;
    public static final int PAY_WAY_BALANCE = 2;
    public static final int PAY_WAY_MPGS = 800;
    public static final int PAY_WAY_GOOGLE_PAY = 804;
    public static final int PAY_CHANNEL_ID_MPGS = 800000;

}

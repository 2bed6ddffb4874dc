package com.wm.priberix.business.dto.pay;

import com.priberix.framework.other.INoConfuse;

import java.io.Serializable;
import java.util.List;

/***
 * 支付项目信息
 */
public class CashierPayTypeItemInfo implements INoConfuse, Serializable {

    /**
     * A sub-option under a pay type, such as a particular bank card.
     */
    public String payItemId;//支付项目Id
    public String payItemTitle;//支付项目标题
    public String payItemTitleForSelected;//支付项目子标题
    public String payItemContent;//支付项目子标题
    public String payItemIcon;//支付子项目Icon,不同银行,（微信支付宝图片这里获取不到）
    public String bankCardTitle;//银行卡类型
    public String cardSuffix;//卡号后四位
    public String paymentDiscountAmount;  //支付优惠金额
    public String afterPaymentProPrice;   //已优惠    amount本次支付明细中应付总金额
    public String afterAllOriginOrderProPrice;// 订单原价减去多少钱
    public List<CashierPayPromitonSlogan> payPromitonSloganList;//营销文案
    public String elementName;//类型标题
    public int    elementType;//类型标题
    public String signNum;//类型
    public boolean lastUsed;//最近使用，过滤过可用与最近使用
    public String icon;//最近使用icon
}

package com.df.module.freego.dto.cart;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

/**
 * A promotion attached to a store or ware group; the integer flags use 0 and 1 as stated on each
 * field.
 */
public class CartPromotion implements INoConfuse {
    public String promotionId;//促销活动ID
    public String promotionName;//促销活动名称
    public int promotionType;//促销类型 (1:商品赠送;2:赠品;3:商品,服务;4:商品,赠品;5:会员权益)
    public int promotionDisplayType;//前台展示最高优先级的活动类型(1:赠品;2:收货方式;3:满折/满减/阶梯满减/支付类型)
    public int promotionSubType;//促销子类型(0:单品满折/满减;1:订单满折/满减;2:赠品;3.收货方式;4:阶梯满减;5:支付类型;6:会员权益/品类免外卖)
    public int promotionSmartTrade;//是否X分钟达:0:否  1:是
    public int proRunningStatus;//活动促销是否进行中:0 否（既可能是未开始，也可能是已结束）  1：是（进行中）
    public int hasSatisfied;//买赠或满折/满减活动是否已满足条件, 0 未满足  1 已满足
    /**
     * Together with hasEnjoy this gives the remaining uses, e.g. enjoyProTimes 3 and hasEnjoy 1
     * leaves 2 more items that can be added.
     */
    public int enjoyProTimes;//享受优惠的次数, 对于自由换购活动来说，就是可以加购的商品的件数
    public int hasEnjoy;//已使用的优惠次数,对于自由换购来说是已加购的商品件数
    public List<CartWareInfo> giftWareList;//如果活动已满足条件，返回的是活动的赠品列表，否则返回活动满足条件可以得到的赠品列表
    public int hasSelectTrade;//是否已经勾选收货方式, 0 未勾选  1 已勾选
    public String promotionSubTypeDesc;//支付方式活动描述
    public CartPromotionDisplayInfo promotionDisplayInfo;//促销子类型描述

    /**
     * Amounts are plain int, so a missing key stays 0 rather than null.
     */
    public int promotionDiscountAmount;//促销优惠 活动级， 已优惠的金额
    public int calculateProDiscountAmount;//勾选商品满折满减计算下来优惠掉的钱
}

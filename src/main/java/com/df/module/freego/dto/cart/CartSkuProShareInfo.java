package com.df.module.freego.dto.cart;

import com.priberix.framework.other.INoConfuse;

/**
 * 如果该sku享受了单品满折的促销，那么该sku会返回多个该List数据
 */
public class CartSkuProShareInfo implements INoConfuse {
    /**
     * One entry per single-item promotion the sku takes part in, so a sku can carry several of
     * these.
     */
    public String proId;//单品满折的促销活动ID
    public String proCode;//单品满折促销价
    public String proSchedule;//单品满折的促销进度标语 : 比如 满2件，再买3件   满3件，可赠送礼品
    public int proType;//单品满折的促销类型
    public int proMainBody;//单品满折的促销商品主体
    public int sharePriority;//单品满折的促销优先级,1:显示该团的分摊金额 ；2：不显示该团的分摊金额
    public int proSubType;//单品满折促销子类型(0:批发价;1:满减;2:满折)
    public Object venderProType;//周期购场景下,促销子类型
    /**
     * Amount in fen, so 150 means 1.50 yuan.
     */
    public int shareDiscount;//单品满折的优惠分摊金额,单位为分
    public String uuid;//活动uuid
}

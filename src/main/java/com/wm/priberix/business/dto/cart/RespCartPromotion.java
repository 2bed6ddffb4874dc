/*
 * A cart promotion's batch number, code, id, name, type and progress. It also carries
 * add-on-purchase fields for the subtype, type name, main price, gift goods, trade goods and
 * display info.
 */
package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.CartGiftGoods;

public class RespCartPromotion implements INoConfuse {
    public String promotionBatchNum;//满减批次号
    public String promotionCode;
    public String promotionId;//活动ID
    public String promotionName;
    public String promotionType;
    public String promotionSchedule;//活动进度

    /** 加价购新增字段*/
    public String promotionSubType;//活动子类型
    public String typeName;//促销类型名称(如类型名称为：加价购)
    public long displayMainPrice;//加价购需要加价购的商品价格
    public CartGiftGoods giftGoods;//赠品商品
    public TradeGoodsVO tradeGoods;//加价购商品

    public RespCartPromotionDisplayInfo displayInfo;
}

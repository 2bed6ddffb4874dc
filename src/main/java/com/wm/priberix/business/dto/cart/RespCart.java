/*
 * Top-level cart response with totals, wares, header styles, range groups and a promotion tip.
 * dealWithSlaveStoreData starts the slave-store regrouping by handing it to each range group,
 * which hands it on to its business groups.
 */
package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class RespCart implements INoConfuse {
    public String cartId;
    public int count;                // 总件数 包括赠品等;
    public int wareCount;            // 商品件数 不包括赠品等;
    public List<RespCartSimpleWare> wares;      // 商品列表(仅编辑状态)
    public List<RespCartStyle> style;       // 购物车顶部信息
    public List<RespCartRangeGroup> rangeGroup;  // 按照商圈分组
    public String promotion; // 购物车加价购活动分界线，如果活动商品有变成加价购商品，这个标签不展示
    public boolean merge;     // 是否有合并规则

    public CartPromotionTip cartPromotionTip;

    public void dealWithSlaveStoreData() {
        // A null rangeGroup leaves the cart unchanged.
        if (rangeGroup != null) {
            for (int i = 0; i < rangeGroup.size(); i++) {
                RespCartRangeGroup rangeItem = rangeGroup.get(i);
                rangeItem.dealWithSlaveStoreData();
            }
        }
    }
}

/*
 * Describes a purchase limit shared across several SKUs: the rule text, the count summaries, and
 * which limited wares keep the discount and which exceed the limit.
 */
package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class ProBatchLimitDetailVO implements INoConfuse {
    public String batchLimitRuleDesc;//以下商品，每不同SKU限购3件

    public String batchCountDesc;     // 活动商品一共：26件
    public String batchOverCountDesc;   // 超出3件：23件
    public String batchEnjoyCountDesc;  // 可享优惠：3件

    public List<ProLimitWareVO> batchEnjoySkuList; // productsVO_in
    public List<ProLimitWareVO> batchOverSkuList; // productsVO_out

    public String overBatchLimitTitle;  // 以下商品超出活动限购数量
}

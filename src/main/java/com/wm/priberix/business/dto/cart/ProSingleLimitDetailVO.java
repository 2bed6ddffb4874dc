/*
 * Describes a single-ware purchase limit: the rule text, the over-limit title, the enjoyed and
 * exceeded count texts, and the affected ware.
 */
package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

public class ProSingleLimitDetailVO implements INoConfuse {
    public String limitRuleDesc;    // 限购规则：满10件限购
    public String overSingleLimitTitle; // 超出单商品限购提示title


    public String enjoyCountDesc; // 可享优惠活动商品：20件
    public String overCountDesc; // 超出单品限购商品：20件

    public ProLimitWareVO proLimitWareVO;
}

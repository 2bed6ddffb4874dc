/*
 * Six display strings, proTag through exemptionTipDesc; PromotionInfoVO, DisplaySuitGroupVO and
 * SuitDetailVo each hold one of these.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class DisplayInfoVO implements INoConfuse {
    public String proTag;
    public String proActUrl;
    public String proActLinkDesc;
    public String proSlogan;
    public String proLimitDesc;
    public String exemptionTipDesc;
}

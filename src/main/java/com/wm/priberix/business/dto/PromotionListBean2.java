/*
 * A list of PromotionListBean1 entries, with totalCount kept as a String rather than a number.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class PromotionListBean2 extends BasePo {
    public List<PromotionListBean1> salesPromotionList;
    public String totalCount;
}

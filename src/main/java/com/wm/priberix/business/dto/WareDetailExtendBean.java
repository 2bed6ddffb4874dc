/*
 * Extra ware-page data: coupon labels, sell packages with their title, related wares, store
 * display info, more surprises and the comment rating summary.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class WareDetailExtendBean implements INoConfuse {
    public CouponInfoVO couponInfoVO;
    public List<WareSellPackageVO> wareSellPackageList;
    public String packageTitle;
    public List<RelatedWareVO> relatedWareList;
    public WareBizDisplayVO wareBizDisplayVO;
    public List<MoreSurprise> moreSurpriseList;
    public WareCommentDetailRateVO wareCommentDetailRateVO;

    /**
     * Static nested, so it is built without an outer WareDetailExtendBean; it holds only the
     * coupon label strings.
     */
    public static class CouponInfoVO implements INoConfuse {
        public List<String> couponLabelList;
    }
}

/*
 * Carries a tagCode, an int curPage and a businessType. The constructor order is tagCode, curPage,
 * businessType, which matches TagListParams with the tag code added in front.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class TagWareListParam extends ApiParam {
    public String tagCode;
    public String businessType;
    public int curPage;

    public TagWareListParam(String tagCode, int curPage, String businessType) {
        this.tagCode = tagCode;
        this.curPage = curPage;
        this.businessType = businessType;
    }
}

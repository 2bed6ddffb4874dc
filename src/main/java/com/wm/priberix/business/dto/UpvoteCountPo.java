/*
 * Extends BasePo with praiseCount and curUserPraiseCount, both kept as strings.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class UpvoteCountPo extends BasePo {
    public String praiseCount;
    public String curUserPraiseCount;
}

/*
 * Counter values kept as strings: praise count, the current user's praise count, page views and
 * rating count.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class MemberSingleCountValuePo extends BasePo {
    public String praiseCount;
    public String curUserPraiseCount;
    public String pv;
    public String ratingCount;
}

/*
 * Extends BasePo with two counts, thumbsupTotal and userPraiseCount, kept as strings.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class ShowPraisePo extends BasePo {
    public String thumbsupTotal;
    public String userPraiseCount;
}

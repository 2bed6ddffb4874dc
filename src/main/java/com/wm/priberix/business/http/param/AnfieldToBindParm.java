package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

/**
 * Pairs the priberix member id with the anfield member id.
 */
public class AnfieldToBindParm extends ApiParam {
    public String priberixMemberId;
    public String anfieldMemberId;
}

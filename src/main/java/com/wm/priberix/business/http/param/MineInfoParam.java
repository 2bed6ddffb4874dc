/*
 * Personal page request carrying the member image URL.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class MineInfoParam extends ApiParam {
    public String memberImgUrl;

    public MineInfoParam(String memberImgUrl) {
        this.memberImgUrl = memberImgUrl;
    }
}

/*
 * Request parameter object carrying a single client id, cid, from the constructor.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class BindClientIdParam extends ApiParam {
    public String cid;

    public BindClientIdParam(String cid) {
        this.cid = cid;
    }
}

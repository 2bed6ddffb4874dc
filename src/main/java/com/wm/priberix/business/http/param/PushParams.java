/*
 * Carries one cid string, which the constructor stores unchanged; null is accepted.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class PushParams extends ApiParam {
    public String cid;

    public PushParams(String cid) {
        this.cid = cid;
    }
}

/*
 * Request parameter object carrying the new nickname, set by the constructor.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class ChangeNameParams extends ApiParam {
    public String nickName;

    public ChangeNameParams(String nickName) {
        this.nickName = nickName;
    }
}

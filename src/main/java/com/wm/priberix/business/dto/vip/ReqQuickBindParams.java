/*
 * Request parameters carrying only a bind type, set once through the constructor.
 */
package com.wm.priberix.business.dto.vip;

import com.priberix.framework.network.http.ApiParam;

public class ReqQuickBindParams extends ApiParam {

    public ReqQuickBindParams(String bindType)
    {
        this.bindType = bindType;
    }
    // 绑定类型
    public String bindType;
}

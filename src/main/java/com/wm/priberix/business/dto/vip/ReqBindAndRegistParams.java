/*
 * Request parameters for binding with a phone number and a verification code; the constructor only
 * stores the three values in the public fields.
 */
package com.wm.priberix.business.dto.vip;

import com.priberix.framework.network.http.ApiParam;

public class ReqBindAndRegistParams extends ApiParam {


    public ReqBindAndRegistParams(String bindType, String phone, String authCode) {
        this.bindType = bindType;
        this.phone = phone;
        this.authCode = authCode;
    }

    // 绑定类型
    public String bindType;
    // 手机号码
    public String phone;
    // 验证码
    public String authCode;
}

/*
 * Request parameter object with the phone number to check for a WeChat binding.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class CheckWechatBindParams extends ApiParam {
    public String phone;

    public CheckWechatBindParams(String phone) {
        this.phone = phone;
    }
}

package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

/**
 * opType switches the tag on or off.
 */
public class ChangeTagParam extends ApiParam {

    public int opType;//开通//关闭
    public String tagCode;//- PHONE : 手机号码， TAOBAO : 淘宝 CUTOMIZE_DEFINE : 自定义

    public ChangeTagParam(int opType, String tagCode) {
        this.opType = opType;
        this.tagCode = tagCode;
    }
}

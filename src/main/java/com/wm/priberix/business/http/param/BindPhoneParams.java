/*
 * Request parameter object for binding a phone, combining phone and auth code with openId,
 * unionId, profile, cid and Alipay fields, none set by default.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class BindPhoneParams extends ApiParam {
    public String phone;
    public String authCode;
    public String openId;
    public String unionId;
    public String nickName;
    public String sex;
    public String headImgUrl;
    public String cid;
    public String alipayUserId;
    public String alipayAuthCode;
}

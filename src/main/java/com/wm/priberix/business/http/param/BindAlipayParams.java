/*
 * Request parameter object for binding an Alipay account, holding profile fields, an auth code and
 * integer codes for bind source and channel.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class BindAlipayParams extends ApiParam {
    public String alipayUserId;
    public String headImgUrl;
    public String nickName;
    public String sex;
    public String authCode;
    public int bindSource;//1-验码绑定，2-密码绑定
    public int bindChannel; //绑定渠道， 支付宝授权的渠道值=10
}

/*
 * Request parameter object for binding WeChat, holding the ticket, open and union ids, profile
 * fields and cid, all public.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class BindWechatParams extends ApiParam {
    public String ticket;
    public String openId;
    public String unionId;
    public String nickName;
    public String sex;
    public String headImgUrl;
    public String cid;
}

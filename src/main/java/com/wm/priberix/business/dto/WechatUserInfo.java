/*
 * User profile fields in the shape of the WeChat user info answer: nickname, openid and unionid,
 * city, province and country, avatar url and sex, all as strings.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class WechatUserInfo implements INoConfuse {
    public String nickname;
    public String unionid;
    public String city;
    public String country;
    public String headimgurl;
    public String openid;
    public String province;
    public String sex;
}

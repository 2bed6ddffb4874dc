/*
 * Holds third-party binding data: an Alipay user id, a union login id, a tip text and a URL.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;

public class ThirdPartBindInfo implements INoConfuse {
    // 支付宝用户id
    public String alipayUserId;
    // 联合登录id
    public String unionId;
    // 关闭支付宝一键登录后弹窗文案
    public String tipText;
    // 版本更新再进入页面链接地址
    public String vipInfoUrl;
}

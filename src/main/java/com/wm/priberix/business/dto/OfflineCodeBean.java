/*
 * Offline member code page data: phone, vip link, poster ad image, the event block with member,
 * points and coupon info, a dm poster and the bottom function icons.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class OfflineCodeBean implements INoConfuse {
    public String userphone;

    public String vipInfoUrl;

    public String favorable;// 海报广告图

    public OfflineEventBean offline;// 活动促销信息

    public OfflinePosterBean dm;

    public List<OfflineFuncBean> offLineIcons;// 功能块
}

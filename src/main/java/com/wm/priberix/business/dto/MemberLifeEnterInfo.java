/*
 * Display data for one entry card: title, subtitle, icon, background image and target url.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class MemberLifeEnterInfo implements INoConfuse {
    public String title;// 清单头部展示的标题
    public String subTitle;// 清单头部副标题的展示
    public String icon;// 图标展示
    public String backgroudImg;// 清单头部背景图
    public String url;
}

package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

/**
 * One function tile at the bottom of the member page.
 */
public class OfflineFuncBean implements INoConfuse {
    public String title;//会员界面的底部的功能块

    public String icon;//线下会员二维码 功能块 icon

    public String smallIcon;//线下会员二维码 功能块 小标签

    public String action;//跳转到的地址
}

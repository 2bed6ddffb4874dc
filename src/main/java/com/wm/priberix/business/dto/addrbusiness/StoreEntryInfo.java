package com.wm.priberix.business.dto.addrbusiness;

import com.priberix.framework.other.INoConfuse;

/**
 * 门店页面入口图标信息
 */

public class StoreEntryInfo implements INoConfuse {
    /**
     * 图标
     */
    public String icon;
    /**
     * 移动图标
     */
    public String moveIcon;

    /**
     * 跳转链接
     */
    public String action;
    /**
     * 文案提醒
     */
    public String label;

    /**
     * 弹层时的标题文案
     */
    public String title;
}

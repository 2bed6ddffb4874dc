package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

/**
 * 引导绑卡、显示二维码
 */
public class OfflinetTipBean implements INoConfuse {
    public String name;//名称

    public String text;//提示

    /**
     * Documented as "0" for image and "1" for text, unlike the OfflineEventBean constants 1 and 2.
     */
    public String displayType;//显示类型  0:图片显示，1:文字显示

    public String url;// 海报连接
}

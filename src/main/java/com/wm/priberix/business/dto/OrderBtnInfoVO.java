/*
 * One order list button: visibility, title, link, tag, special color style, a backup link and a
 * refresh type for embedded H5.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public  class OrderBtnInfoVO implements INoConfuse {
    public boolean btnShow;//订单列表界面底部按钮是否显示 true：显示
    public String btnTitle;
    public String btnUrl;
    public int btnTag;
    public int btnColorType;// 特殊的按钮样式，点评单、指定取货人时使用，对应颜色变化。 0：不展示（默认值） 1：点评 2：指定自提人 ；
    public String backupBtnUrl;
    public int refreshType;//内嵌H5时订单列表是否需要刷新

    /**
     * Prints all seven fields; string values sit in single quotes, so a null title shows as
     * 'null', while the int fields print 0 when unset.
     */
    @Override
    public String toString() {
        return "OrderBtnInfoVO{" +
                "btnShow=" + btnShow +
                ", btnTitle='" + btnTitle + '\'' +
                ", btnUrl='" + btnUrl + '\'' +
                ", btnTag=" + btnTag +
                ", btnColorType=" + btnColorType +
                ", backupBtnUrl='" + backupBtnUrl + '\'' +
                ", refreshType=" + refreshType +
                '}';
    }
}

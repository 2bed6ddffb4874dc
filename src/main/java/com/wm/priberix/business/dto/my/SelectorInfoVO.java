/*
 * Describes a two-button dialog: a title and body text, and for each of the left and right buttons
 * a text color, a label and a target URL.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;

public class SelectorInfoVO implements INoConfuse {
    /** 标题 **/
    public String title;
    /** 内容 **/
    public String context;
    /** 左侧按钮颜色 **/
    public String leftBtnTextColor;
    /** 左侧按钮文字 **/
    public String leftBtnText;
    /** 左侧按钮跳转地址 **/
    public String leftBtnUrl;
    /** 右侧按钮颜色 **/
    public String rightBtnTextColor;
    /** 右侧按钮文字 **/
    public String rightBtnText;
    /** 右侧按钮跳转地址 **/
    public String rightBtnUrl;
}

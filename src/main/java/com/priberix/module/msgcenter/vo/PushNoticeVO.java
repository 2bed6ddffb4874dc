/*
 * Serializable settings for a push-notice dialog: title, body, button text, image URL, an on/off
 * flag and a repeat interval, with Lombok-generated getters and setters.
 */
package com.priberix.module.msgcenter.vo;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class PushNoticeVO implements Serializable {
    /**
     * 弹框标题
     */
    private String title;

    /**
     * 弹框内容
     */
    private String content;

    /**
     * 确定按钮文案
     */
    private String buttonText;

    /**
     * 间隔时间
     */
    private long intervalTime;

    /**
     * 弹框图片地址
     */
    private String imgUrl;

    /**
     * 是否开启推送弹框
     */
    private boolean isOpen;
}

/*
 * Notification prompt content: title, text, button label, image, an open flag and an interval
 * time.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class NotificationBean extends BasePo {
    public String title;
    public String content;
    public String buttonText;
    public String imgUrl;
    public boolean isOpen;
    public long intervalTime;//间隔时间
}

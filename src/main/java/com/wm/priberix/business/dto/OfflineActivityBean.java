/*
 * One offline activity image: name, image url, target url and timestamp.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class OfflineActivityBean implements INoConfuse {
    public String name;
    public String imgUrl;
    public String url;//图片跳转地址
    public String timestamp;

}

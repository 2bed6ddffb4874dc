/*
 * Poster image data: url, name, timestamp and an update flag.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class OfflinePosterBean implements INoConfuse {
    public String url;// 海报广告图连接

    public String name;// 海报广告图名称

    public String timestamp;

    public boolean isUpdate;
}

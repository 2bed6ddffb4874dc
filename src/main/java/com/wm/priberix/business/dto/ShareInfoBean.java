/*
 * Fields for one share: title, text, link and image, id and type, plus mp-prefixed image, id, path
 * and type, an onlyMP flag and a platform string.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class ShareInfoBean implements INoConfuse {
    public String title;
    public String info;
    public String url;
    public String imgUrl;
    public String shareId;
    public String shareType;
    public String mpHDImage;
    public String mpId;
    public String mpPath;
    public boolean onlyMP;
    public String mpType;
    public String platform;
}

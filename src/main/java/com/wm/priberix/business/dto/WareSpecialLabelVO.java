/*
 * A special label on a ware: title, subtitle, link url and icon link.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class WareSpecialLabelVO implements INoConfuse {
    public String title;
    public String subTitle;
    public String linkUrl;
    public String iconLink;
}

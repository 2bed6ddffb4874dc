/*
 * Extends BasePo with four share strings: title, text, URL and image.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class ShareMTCardResponse extends BasePo {
    public String shareTitle;
    public String shareText;
    public String shareUrl;
    public String shareImg;
}

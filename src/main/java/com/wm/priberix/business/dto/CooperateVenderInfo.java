/*
 * One entry of CooperateVenderBean's venderImg list: an image URL and a link URL.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class CooperateVenderInfo implements INoConfuse {
    public String imgUrl;
    public String url;
}

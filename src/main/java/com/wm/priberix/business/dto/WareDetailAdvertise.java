/*
 * Ad words of a ware page: the content text, a link url and the link's label.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class WareDetailAdvertise implements INoConfuse {
    public String content;
    public String url;
    public String linkDesc;
}

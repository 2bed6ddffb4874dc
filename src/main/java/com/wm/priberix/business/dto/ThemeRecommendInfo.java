/*
 * One theme: id, name, subhead, a resource string and a list of image URLs.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class ThemeRecommendInfo implements INoConfuse {
    public String name;
    public String subhead;
    public List<String> imgUrlList;
    public String resource;
    public String id;
}

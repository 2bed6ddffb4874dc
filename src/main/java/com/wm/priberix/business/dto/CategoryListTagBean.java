/*
 * One category tag with type, display text and resource.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class CategoryListTagBean implements INoConfuse{

    public int type;
    public String display;
    public String resource;

}

/*
 * A titled group of CategoryListTagBean tags.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class CategoryListTagItemBean implements INoConfuse{

    public String title;
    public List<CategoryListTagBean> tagList;
}

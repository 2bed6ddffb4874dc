/*
 * Holds one category with its id, name, int type, selection flag, image path and a list of
 * Classify3 child categories.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class Classify2 implements INoConfuse {
    public List<Classify3> childCategoryList;
    public String categoryId;
    public int categoryType;
    public boolean globalSelection;
    public String categoryName;
    public String categoryImgPathReal;
}

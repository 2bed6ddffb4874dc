/*
 * A category with an id, a name and a list of Classify4 children.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class Classify3 implements INoConfuse {
    public String categoryId;
    public String categoryName;
    public List<Classify4> childCategoryList;
}

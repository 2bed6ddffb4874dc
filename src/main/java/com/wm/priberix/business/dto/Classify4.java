/*
 * Leaf category with an id and a name; its only constructor takes both, so it has no no-argument
 * constructor.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class Classify4 implements INoConfuse {
    public String categoryId;
    public String categoryName;

    public Classify4(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }
}

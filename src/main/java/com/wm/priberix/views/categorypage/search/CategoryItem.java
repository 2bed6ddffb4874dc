/*
 * A stateless type offering only a no-argument constructor and a label accessor.
 */
package com.wm.priberix.views.categorypage.search;

public class CategoryItem {

    public CategoryItem() {
    }

    public String getLabel() {
        throw null;
    }

}

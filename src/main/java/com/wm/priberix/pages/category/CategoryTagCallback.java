/*
 * Single-method listener that receives a chosen CategoryListTagBean.
 */
package com.wm.priberix.pages.category;

import com.wm.priberix.business.dto.CategoryListTagBean;

public interface CategoryTagCallback {
    void onCategoryTagSelected(CategoryListTagBean tag);
}

/*
 * Holds one row of brands with an optional title, plus a flag that tells BrandInfoAllLineView
 * whether to add 10 dp of bottom padding under that row.
 */
package com.wm.priberix.pages.member.brand;

import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.business.dto.BrandInfo;

import java.util.ArrayList;
import java.util.List;

public class BrandGroupItem {

    public String title;

    public List<BrandInfo> brands;

    public boolean withPadding = true;//adds bottom padding to the brand line

    public BrandGroupItem() {
        title = "";
        brands = new ArrayList<>();
    }

    /**
     * Calls the no-arg constructor first, so a title that StringUtil.isEmpty rejects keeps the
     * default, and a null brand list leaves an empty list; a given list is copied into the field's
     * own list.
     */
    public BrandGroupItem(String title, List<BrandInfo> brands, boolean withPadding) {
        this();
        if (!StringUtil.isEmpty(title)) {
            this.title = title;
        }
        if (brands != null) {
            this.brands.addAll(brands);
        }
        this.withPadding = withPadding;
    }


}

/*
 * Category list of one store, given as a CategoryStoresParam, with flags for reloading, for being
 * chosen by default and for tracking.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.http.param.CategoryStoresParam;

import java.util.List;

public class YtmCategoryBean implements INoConfuse {
    public boolean needReload;
    public CategoryStoresParam store;
    public List<Classify2> categoryList;
    public boolean defaultChosed;
    public boolean showTrack;
}

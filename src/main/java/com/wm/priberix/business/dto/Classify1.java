/*
 * Category response: timestamp, category lists, reload and selection switches, track switch, store
 * param and found marker.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.http.param.CategoryStoresParam;

import java.util.List;

public class Classify1 implements INoConfuse{

	public String timestamp;
	public List<Classify2> categoryList;
	public List<Classify2> globalCategoryList;
	public boolean needReload;
	public boolean defaultChosed;
	public boolean showTrack;
	/**
	 * Store parameters from CategoryStoresParam attached to this category result.
	 */
	public CategoryStoresParam store;

	public boolean isFound;

}

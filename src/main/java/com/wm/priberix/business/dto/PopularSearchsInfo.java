/*
 * Pairs a list of hot-search words with the store, held as a CategoryStoresParam.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.http.param.CategoryStoresParam;

import java.util.List;

public class PopularSearchsInfo implements INoConfuse {

	public List<PopularKeywordsBean> words;
	public CategoryStoresParam store;
}

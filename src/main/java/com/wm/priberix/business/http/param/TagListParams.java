/*
 * Carries an int curPage and a businessType string. The constructor takes the page number first.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

/**
 * @描述 标签列表接口
 */
public class TagListParams extends ApiParam{
	public String businessType;
	public int curPage;
	public TagListParams(int curPage,String businessType){
		this.curPage = curPage;
		this.businessType= businessType;
	}
}

/*
 * Names an article's first- and second-level categories and gives the title, subtitle and
 * background of the second-level page. It also holds a total article count. IndexConfigPo carries
 * it as articleCat.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

public class ArticleInfo implements INoConfuse {

	/**
	 * 一级分类
	 */
	public String article1stCat;

	/**
	 * 二级分类
	 */
	public String article2edCat;

	/**
	 * 二级页背景
	 */
	public String secendPageBackgroud;

	/**
	 * 二级页标题
	 */
	public String secendPageTitle;

	/**
	 * 二级页副标题
	 */
	public String secendPageSubTitle;

	/**
	 * 文章总数
	 */
	public long articleCount;
}

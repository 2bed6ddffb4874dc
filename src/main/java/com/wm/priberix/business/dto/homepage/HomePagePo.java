/*
 * Holds one page of the home screen: the floor config list, a bottom activity entry, paging state,
 * a background image, a reload flag, time values and a page config.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class HomePagePo extends BasePo {


    public long currentMils;
	/**
	 * 楼层配置列表
	 */
	public List<IndexConfigPo> indexConfig;
	
	/**
	 * 活动入口信息
	 */
	public BottomMenuActivityPo bottomMenuActivity;
	
	/**
	 * 当前时间
	 */
	public long timestamp;
	
	/**
	 * 当前页
	 */
	public int currentPage;

	/**
	 * 是否还有下一页
	 */
	public boolean hasMore;

	/**
	 * 背景底图
	 */
	public String backgroundImg;
	
	// 活动结束时间
	public long endMils;

	/**
	 * 刷新底纹
	 */
	public boolean reload;
	public PageConfigPo actPageConfig;

}

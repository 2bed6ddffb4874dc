/*
 * Holds one hot label with its sublabel and a forward keyword.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;

public class HotLabelPo extends BasePo{
	/**
	 * 关键字
	 */
	public String forward;
	
	/**
	 * 热点标签
	 */
	public String label;
	
	/**
	 * 子标签
	 */
	public String sublabel;
}

/*
 * One page of poster items; hasMore and offset tell whether and where the next request continues.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class ElecPosterPo implements INoConfuse {

	/**
	 * 是否还可以加载更多
	 */
	public boolean hasMore;

	/**
	 * 下次偏移量
	 */
	public int offset;

	/**
	 * 商品列表
	 */
	public List<PromotionWareInfo> wareDisplayList;
}

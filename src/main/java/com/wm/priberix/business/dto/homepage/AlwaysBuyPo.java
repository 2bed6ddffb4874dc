package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

/**
 * 经常买的东西商品下发的数据
 */
public class AlwaysBuyPo implements INoConfuse {

	/**
	 * 商品列表
	 */
	public List<PromotionWareInfo> wareDisplayList;
}

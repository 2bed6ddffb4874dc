/*
 * One page of the order list: FrontOrderVO entries with paging data in PageInfo, plus a total, a
 * comment red-dot flag and dynamic tab titles.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.ArrayList;
import java.util.List;

public class OrderListBean extends BasePo {

	public ArrayList<FrontOrderVO> orderList;

    /**
     * {
     *     "hasMore": true,
     *     "nextPage": 2,
     *     "pageCount": 11,
     *     "pageNum": 1,
     *     "pageSize": 2,
     *     "total": 21
     * }
     */
	public PageInfo pageInfo;

	/**
	 * A separate count from pageInfo.total; nothing here ties the two together.
	 */
	public int totalCount;

	public boolean showComments; // 是否展示红点（未评论或有晒单的需要展示红点变化），评论开关展示,true 展示 状态 false 不展示
    public String hasNoRateOrder;// 多少单未评价，true 显示 数字

	// 新订单列表页动态tabs start @{
	public boolean orderListIsEmpty;
	public List<String> orderTabTitle;
	// 新订单列表页动态tabs @}

	public boolean hasNextPage;

	@Override
	public String toString() {
		// Nested values print through their own toString; PageInfo defines none, so it prints as
		// its class name and hash.
		return "OrderListBean{" +
				"orderList=" + orderList +
				", pageInfo=" + pageInfo +
				", totalCount=" + totalCount +
				", showComments=" + showComments +
				", hasNoRateOrder='" + hasNoRateOrder + '\'' +
				", orderListIsEmpty=" + orderListIsEmpty +
				", orderTabTitle=" + orderTabTitle +
				", hasNextPage=" + hasNextPage +
				'}';
	}
}

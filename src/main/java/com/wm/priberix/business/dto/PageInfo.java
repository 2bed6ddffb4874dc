/*
 * Paging counters for a list, as in OrderListBean's sample; unset fields read 0 or false.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class PageInfo implements INoConfuse {
    public int initPageSize;

	public boolean hasMore;
	public int nextPage;
	public int pageCount;
	public int pageNum;
	public int pageSize;
	public int total;
}

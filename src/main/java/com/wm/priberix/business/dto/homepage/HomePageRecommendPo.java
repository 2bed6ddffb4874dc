/*
 * One page of recommendations as IndexConfigPo items. It also gives the page number, a string
 * offset and a hasMore flag for fetching the next page.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class HomePageRecommendPo extends BasePo {

    /**
     * 当前页
     */
    public int currentPage;

    /**
     * 偏移量
     */
    public String offset;

    /**
     * 是否有下一页
     */
    public boolean hasMore;

    /**
     * 推荐数据列表
     */
    public List<IndexConfigPo> data;

}

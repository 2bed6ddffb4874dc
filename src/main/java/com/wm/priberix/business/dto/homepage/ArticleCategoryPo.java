/*
 * Holds one page of a second-level article category. hasMore and nextPage carry the paging state.
 * It also has the category's name, subtitle, link and background, text summaries of views and
 * praise, and the articles on the page.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

/**
 * 文章分类
 */
public class ArticleCategoryPo implements INoConfuse {

    /**
     * 是否有下一页
     */
    public boolean hasMore;

    /**
     * 下一页
     */
    public int nextPage;

    /**
     * 所有PV描述
     */
    public String allPvText;

    /**
     * 所有点赞描述
     */
    public String allPraiseText;

    /**
     * 二级分类名称
     */
    public String category2Name;

    /**
     * 二级分类副名称
     */
    public String category2SubName;

    /**
     * 二级分类url
     */
    public String category2Url;

    /**
     * 二级分类背景图
     */
    public String category2BgUrl;

    public List<ArticleCategoryInfo> list;

}

/*
 * Holds one article in a category list: link, title, description, date, images, and whether the
 * current user has praised it. The pv, totalComment and totalPraise counts are strings, so callers
 * must parse them before doing arithmetic.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

/**
 * 文章分类中单个文章信息
 */
public class ArticleCategoryInfo implements INoConfuse {

    /**
     * 跳转连接
     */
    public String url;

    /**
     * 标题
     */
    public String title;

    /**
     * 描述
     */
    public String desc;

    /**
     * 日期
     */
    public String date;

    public String imgUrl;

    /**
     * PV(页面浏览量或者点击量)
     */
    public String pv;

    /**
     * 总评论数
     */
    public String totalComment;

    /**
     * 总点赞数
     */
    public String totalPraise;

    /**
     * 封面图片地址
     */
    public String fengmianImgUrl;

    /**
     * 点赞标识 true:已点赞;false:未点赞
     */
    public boolean userPraise;

    /**
     * 是否需要展示视频播放按钮
     */
    public int videoAct;

    /**
     * 主键
     */
	public String key;

}

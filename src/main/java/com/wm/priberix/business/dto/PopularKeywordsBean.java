/*
 * One hot-search word plus an int highlight flag; nothing here limits it to 0 or 1.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

/**
 * 热门搜索关键字bean
 *         [{"word":"语音测试","highlight":0},
 *          {"word":"商品","highlight":1}]
 * highlight也许为1，就要高亮
 */
public class PopularKeywordsBean implements INoConfuse {
    public String word; // 热搜的关键字
    public int highlight; // 这个字段也许是1，也许是0，假如是1，就高亮显示
}

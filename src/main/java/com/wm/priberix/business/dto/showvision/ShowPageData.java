/*
 * Generic page of results: page index, size and count, plus the items of type T.
 */
package com.wm.priberix.business.dto.showvision;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

/**
 * 索引、列表数据
 */
public class ShowPageData<T> implements INoConfuse {

    public int pageIndex;
    public int pageSize;
    public int pageCount;
    public List<T> list;

}

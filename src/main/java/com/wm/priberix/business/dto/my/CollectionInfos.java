/*
 * One page of favourites: PageInfo paging data and the list of CollectionInfo entries.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.business.dto.PageInfo;

import java.util.List;

public class CollectionInfos extends BasePo {
    public PageInfo pageInfo;
    public List<CollectionInfo> favList;
}

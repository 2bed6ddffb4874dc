/*
 * One page of finished vote activities, with the next page number and a flag for further pages.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class VoteHistoryActivityPo extends BasePo {
    public List<VoteActivityPo> voteOverResponseList;
    public int nextPage;
    public boolean hasMore;
}

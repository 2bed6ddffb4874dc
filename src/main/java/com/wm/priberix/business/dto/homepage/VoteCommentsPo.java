/*
 * One page of vote comments, with the total count, the next page number and whether more pages
 * remain.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class VoteCommentsPo extends BasePo {
    public int totalCount;
    public List<VoteCommentInfo> comments;
    public int nextPage;
    public boolean hasMore;
}

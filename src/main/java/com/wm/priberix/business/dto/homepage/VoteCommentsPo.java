package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;

public class VoteCommentsPo extends BasePo {
    public int totalCount;
    public String comments;
    public int nextPage;
    public boolean hasMore;
}

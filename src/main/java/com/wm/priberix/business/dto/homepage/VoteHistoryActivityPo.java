package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;

public class VoteHistoryActivityPo extends BasePo {
    public String voteOverResponseList;
    public int nextPage;
    public boolean hasMore;
}

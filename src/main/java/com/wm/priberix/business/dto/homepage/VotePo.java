package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;

public class VotePo extends BasePo {
    public VoteActivityPo voteOngoingResponse;
    public Object voteReward;
    public String result;
}

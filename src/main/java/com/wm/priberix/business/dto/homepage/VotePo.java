/*
 * Response pairing the ongoing vote activity with the StartupCoupon given as the vote reward.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.business.dto.StartupCoupon;

public class VotePo extends BasePo {
    public VoteActivityPo voteOngoingResponse;
    public StartupCoupon voteReward;
}

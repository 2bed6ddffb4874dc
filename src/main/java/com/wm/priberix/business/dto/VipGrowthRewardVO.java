/*
 * Plain data object for a reward: the amount to receive, whether receiving is allowed, its label
 * and status, an activity link and the reward id.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class VipGrowthRewardVO implements INoConfuse {
    public int receiveAmount;
    public boolean allowReceive;
    public String receiveText;
    public int receiveStatus;
    public String activityUrl;
    public String rewardId;
}

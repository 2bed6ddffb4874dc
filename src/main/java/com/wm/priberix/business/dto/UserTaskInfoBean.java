/*
 * One task: name, jump URL, button text, an int taskStatus and a list of rewards, each a nested
 * RewardItemInfo with name, image and color strings.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.UserTaskInfoBean.RewardItemInfo;

import java.util.List;

public class UserTaskInfoBean implements INoConfuse {
    public String jumpUrl;
    public String taskName;
    public List<RewardItemInfo> rewardItemInfos;
    public String buttonText;
    public int taskStatus;

    public static class RewardItemInfo implements INoConfuse {
        public String rewardName;
        public String rewardImg;
        public String rewardColor;
    }
}

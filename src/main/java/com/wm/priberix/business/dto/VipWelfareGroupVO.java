/*
 * Groups the welfare entries of one level under the level's name, and carries the boolean
 * userLevel flag with them.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class VipWelfareGroupVO implements INoConfuse {
    public boolean userLevel;
    public String levelName;
    public List<VipWealListBean> configWelfareVOList;
}

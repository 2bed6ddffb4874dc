/*
 * Growth and reward growth as strings, with a list of VipGrowthRecordVO records.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class VipGrowthDetailList implements INoConfuse {
    public String growth;
    public String rewardGrowth;
    public List<VipGrowthRecordVO> recordList;
}

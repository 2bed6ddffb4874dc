/*
 * Member benefit page data: the user's avatar and the grouped welfare entries.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class MyVipBenefitBean implements INoConfuse {
    public String userImg;
    public List<VipWelfareGroupVO> welfareGroup;
}

/*
 * One record: description, time and an amount color as public strings, with pointStr private
 * behind a getter.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class VipGrowthRecordVO implements INoConfuse {
    public String businessDesc;
    public String time;
    public String amountColor;
    private String pointStr;

    public String getPointStr() {
        return pointStr;
    }
}

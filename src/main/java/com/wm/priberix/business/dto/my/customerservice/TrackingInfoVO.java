/*
 * One step in an after-sale application's tracking list: a numeric stage with its name and
 * description, and the operation time as a string. toString prints all four fields.
 */
package com.wm.priberix.business.dto.my.customerservice;

import com.priberix.framework.other.INoConfuse;

public class TrackingInfoVO implements INoConfuse {
    /** 阶段 **/
    public int stage;
    /** 阶段名 **/
    public String stageName;
    /** 阶段描述 **/
    public String stageDesc;
    /** 操作时间 **/
    public String operTime;

    @Override
    public String toString() {
        return "TrackingInfoVO{" +
                "stage=" + stage +
                ", stageName='" + stageName + '\'' +
                ", stageDesc='" + stageDesc + '\'' +
                ", operTime='" + operTime + '\'' +
                '}';
    }
}

/*
 * Result of saving an after-sale application: the new application number, its creation time and a
 * URL for the result page, on top of BasePo. toString prints all three fields.
 */
package com.wm.priberix.business.dto.my.customerservice;

import com.priberix.framework.network.http.BasePo;

public class SaveApplyOrder extends BasePo {
    /** 售后单编号 **/
    public String applyOrderNum;
    /** 申请创建时间 **/
    public String createTime;

    /** 申请结果URL **/
    public String applyOrderDetailUrl;

    @Override
    public String toString() {
        return "SaveApplyOrder{" +
                "applyOrderNum='" + applyOrderNum + '\'' +
                ", createTime='" + createTime + '\'' +
                ", applyOrderDetailUrl='" + applyOrderDetailUrl + '\'' +
                '}';
    }
}

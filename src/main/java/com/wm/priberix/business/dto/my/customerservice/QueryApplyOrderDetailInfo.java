/*
 * Response for one after-sale application's details: the application itself, its ratings, the
 * problem-type tree, the tracking steps and a policy URL. toString prints all five, delegating to
 * each nested type.
 */
package com.wm.priberix.business.dto.my.customerservice;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class QueryApplyOrderDetailInfo extends BasePo {
    /** 售后订单详情 **/
    public ApplyOrderDetailVO applyOrder;
    /** 评价信息 **/
    public List<AfterSaleEvaluation> orderRate;
    /** 问题类型列表(层级结构) **/
    public List<ProblemTypeVO> problemType;
    /** 跟踪信息列表 **/
    public List<TrackingInfoVO> trackingInfos;
    /** 保险理赔政策地址 **/
    public String policyUrl;

    @Override
    public String toString() {
        return "QueryApplyOrderDetailInfo{" +
                "applyOrder=" + applyOrder +
                ", orderRate=" + orderRate +
                ", problemType=" + problemType +
                ", trackingInfos=" + trackingInfos +
                ", policyUrl='" + policyUrl + '\'' +
                '}';
    }
}

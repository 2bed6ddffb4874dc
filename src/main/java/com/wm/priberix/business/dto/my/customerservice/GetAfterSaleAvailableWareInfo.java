/*
 * Response listing the wares available for after-sale service, the problem-type tree to pick from,
 * a policy URL and the rule groups in aftersaleItemRule. toString prints all four.
 */
package com.wm.priberix.business.dto.my.customerservice;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class GetAfterSaleAvailableWareInfo extends BasePo {
    public List<ApplyOrderWareVO> wares;
    public List<ProblemTypeVO> problemType;
    public String policyUrl;
    public AftersaleItemRuleEntity aftersaleItemRule;

    @Override
    public String toString() {
        return "GetAfterSaleAvailableWareInfo{" +
                "wares=" + wares +
                ", problemType=" + problemType +
                ", policyUrl='" + policyUrl + '\'' +
                ", aftersaleItemRule=" + aftersaleItemRule +
                '}';
    }
}

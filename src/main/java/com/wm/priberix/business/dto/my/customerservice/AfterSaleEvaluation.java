/*
 * One rating left on an after-sale order: a score, text and time, listed in
 * QueryApplyOrderDetailInfo.orderRate. toString prints all three.
 */
package com.wm.priberix.business.dto.my.customerservice;

import com.priberix.framework.other.INoConfuse;

public class AfterSaleEvaluation implements INoConfuse {
    /** 评分 **/
    public int score;
    /** 评价内容 **/
    public String content;
    /** 评价时间 **/
    public String rateTime;

    @Override
    public String toString() {
        return "AfterSaleEvaluation{" +
                "score=" + score +
                ", content='" + content + '\'' +
                ", rateTime='" + rateTime + '\'' +
                '}';
    }
}

/*
 * Paged bonus points response with totals, expiry message, rule link and history entries.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class BonusBean extends BasePo {

    public int pageSize;
    private int expiredFlag;
    public String expiredMsg;
    public long totalPoints;
    public String ruleUrl;
    public int pageIndex;
    public int totalPage;
    public int totalNum;
    public List<BonusPointsBean> historyList;

    /**
     * True only when expiredFlag is 1; the default 0 and any other value give false.
     */
    public boolean hasExpiredFlag(){
        return expiredFlag == 1;
    }

}

/*
 * Paged points-history request; the constructor stores page number and size as strings and leaves
 * incomeFlag and expiredFlag at 0, so by default it asks for income entries that are not expired.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class BonusPointsParams extends ApiParam {
    public int incomeFlag;//0-收入明细，1-支出明细 2-即将过期
    public int expiredFlag;//0-否，1-是

    public BonusPointsParams(int pageNum, int pageSize) {
        this.pageNum = String.valueOf(pageNum);
        this.pageSize = String.valueOf(pageSize);
    }
}

/*
 * Paged balance-details request; the constructor stores page number and size as strings in
 * inherited fields, and incomeFlag defaults to 0.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class BalanceDetailsParams extends ApiParam {
    public int incomeFlag;

    public BalanceDetailsParams(int pageNum, int pageSize) {
        this.pageNum = String.valueOf(pageNum);
        this.pageSize = String.valueOf(pageSize);
    }
}

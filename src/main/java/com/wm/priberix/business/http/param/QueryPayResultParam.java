/*
 * Bundles a list of trade numbers with a scanType and a callCount. All three are private and are
 * set only through the constructor.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

import java.util.List;

/**
 * 类描述：查询支付结果参数
 */
public class QueryPayResultParam extends ApiParam {
    private final int callCount;
    private final int scanType;
    private List<String> tradeNoList;

    /**
     * The list reference is stored directly, so later changes to the caller's list show through in
     * this object.
     */
    public QueryPayResultParam(List<String> tradeNoList, int scanType, int callCount) {
        this.tradeNoList = tradeNoList;
        this.scanType = scanType;
        this.callCount = callCount;
    }
}

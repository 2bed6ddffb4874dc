/*
 * Request for a batch favourite action; it stores the caller's ReqCollect list itself, not a copy.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;
import com.wm.priberix.business.dto.collect.ReqCollect;

import java.util.List;

public class CollectBatchActionParam extends ApiParam {
    public List<ReqCollect> collectGroup;

    public CollectBatchActionParam(List<ReqCollect> collectGroup) {
        this.collectGroup = collectGroup;
    }
}

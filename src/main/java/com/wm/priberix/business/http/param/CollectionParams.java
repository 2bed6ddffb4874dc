package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

/**
 * Favourites list query; the paging fields are set by the caller.
 */
public class CollectionParams extends ApiParam {
    public int wareStatus;

    public CollectionParams(int wareStatus) {
        this.wareStatus = wareStatus;
    }
}

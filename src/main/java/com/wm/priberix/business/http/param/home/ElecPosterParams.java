/*
 * Request fields for a page of posters: limitCount and offset page through the results, and the
 * other three strings narrow them by search type and promotion.
 */
package com.wm.priberix.business.http.param.home;

import com.priberix.framework.network.http.ApiParam;

public class ElecPosterParams extends ApiParam {
    /**
     * limitCount is text while offset is an int, so callers pass the limit already formatted as a
     * string.
     */
    public String limitCount;
    public int offset;
    public String searchType;
    public String promotionType;
    public String promotionIds;

    public ElecPosterParams(String limitCount, int offset, String searchType, String promotionType, String promotionIds) {
        this.limitCount = limitCount;
        this.offset = offset;
        this.searchType = searchType;
        this.promotionType = promotionType;
        this.promotionIds = promotionIds;
    }
}

/*
 * Request fields for one page of a ware's ratings, filtered by sku and score.
 */
package com.wm.priberix.business.http.param.evalute;

import com.priberix.framework.network.http.ApiParam;

public class WareEvaluteListParams extends ApiParam {
    public String sku;
    public int score;
    public int currentPage;

    public WareEvaluteListParams(String sku, int score, int currentPage, int pageSize) {
        this.sku = sku;
        this.score = score;
        this.currentPage = currentPage;
        // pageSize comes from ApiParam and holds text, so the int is stored as its decimal string;
        // for example, 20 becomes "20".
        this.pageSize = String.valueOf(pageSize);
    }
}

/*
 * Request fields selecting a page of articles by article1stCat and article2edCat, the first- and
 * second-level categories; the constructor sets all three fields in argument order.
 */
package com.wm.priberix.business.http.param.home;

import com.priberix.framework.network.http.ApiParam;

public class ArticleCategoryParams extends ApiParam {
    public String article1stCat;
    public String article2edCat;
    public int page;

    public ArticleCategoryParams(String article1stCat, String article2edCat, int page) {
        this.article1stCat = article1stCat;
        this.article2edCat = article2edCat;
        this.page = page;
    }
}

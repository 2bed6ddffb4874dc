/*
 * Carries one sku string, which the constructor stores unchanged.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

/**
 * 类描述：查询相似商品的参数
 */
public class SimilarWareInfoParams extends ApiParam {

    public String sku;

    public SimilarWareInfoParams(String sku) {
        this.sku = sku;
    }

}

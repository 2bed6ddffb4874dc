/*
 * Top-level cart recommendation request wrapping a list of CartRecBusiness groups, each holding
 * CartRecStore entries with their SKU lists.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

import java.util.List;

public class CartRecommendParam extends ApiParam {
    public List<CartRecBusiness> businessGroup;
    public CartRecommendParam(){}

    public CartRecommendParam(List<CartRecBusiness> businessGroup,String dynamicParams){
        this.businessGroup = businessGroup;
    }
}

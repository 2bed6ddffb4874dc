/*
 * Carries one businessType string, taken unchanged from the constructor argument with no default
 * applied.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

/**
 * 类描述： 二级页商品接口参数
 */
public class SpecialFloorParam extends ApiParam {

    public String businessType;

    public SpecialFloorParam(String businessType) {
        this.businessType = businessType;
    }

}

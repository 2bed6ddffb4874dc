/*
 * Carries a single int, thirdCategory, stored as passed; zero or negative values are not rejected.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

/**
 * 类描述：三级分类接口参数
 */
public class ThirdClassfiyParams extends ApiParam {

    public int thirdCategory;

    public ThirdClassfiyParams(int thirdCategory) {
        this.thirdCategory = thirdCategory;
    }

}

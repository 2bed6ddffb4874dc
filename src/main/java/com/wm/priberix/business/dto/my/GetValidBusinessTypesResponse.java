/*
 * Response listing valid business types as strings, with a floor title and an image URL.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class GetValidBusinessTypesResponse extends BasePo {
    public List<String> validBusinessTypes;
    public String imgUrl;
    public String floorTitle;
}

/*
 * Response carrying the list of cities, each a RespCity code and name pair.
 */
package com.wm.priberix.business.dto.storeaddr;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class RespCityList extends BasePo {

    public List<RespCity> cityList;// 已支持城市列表

}

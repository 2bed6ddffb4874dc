/*
 * Request parameters for a place query: a coordinate and radius, a city, a place id, a keyword and
 * a query flag.
 */
package com.wm.priberix.googlemap.bean;

import com.priberix.framework.network.http.ApiParam;

public class GooglePoiParam extends ApiParam {
    public String queryFlag;

    public double latitude;
    public double longitude;
    public int radius;

    public String city;

    public String placeId;

    /**
     *  查询关键字
     */
    public String keyword;
}

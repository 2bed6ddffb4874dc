/*
 * Response object that carries a list of GoogleMapPoi items.
 */
package com.wm.priberix.googlemap.bean;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class GooglePoiResult extends BasePo {
    public List<GoogleMapPoi> googleMapPois;
}

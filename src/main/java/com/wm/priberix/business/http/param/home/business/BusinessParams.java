/*
 * Request parameters pairing two BusinessLocation values, delivery and user, with Wi-Fi readings
 * and online store fields; callers set the public fields directly.
 */
package com.wm.priberix.business.http.param.home.business;

import com.priberix.framework.network.http.ApiParam;

import java.util.List;

public class BusinessParams extends ApiParam {
    public BusinessLocation deliveryLocation;
    public String mode;
    public int onlineBizCode;
    public int onlineShowType;
    public String onlineStore;
    public BusinessLocation userLocation;
    public List<BusinessWifiInfo> wifiList;
}

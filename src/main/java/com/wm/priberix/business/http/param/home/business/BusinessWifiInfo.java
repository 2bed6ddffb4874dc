/*
 * One Wi-Fi reading, a BSSID with its signal held as a string, listed in BusinessParams.wifiList.
 */
package com.wm.priberix.business.http.param.home.business;

import com.priberix.framework.other.INoConfuse;

public class BusinessWifiInfo implements INoConfuse {
    public String bssid;
    public String signal;

    public BusinessWifiInfo(String bssid, String signal) {
        this.bssid = bssid;
        this.signal = signal;
    }
}

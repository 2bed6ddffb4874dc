/*
 * Request fields with coordinates, version strings and a list of nearby Wi-Fi readings held as
 * FreeGoWifiParam entries.
 */
package com.df.module.freego.param;

import com.priberix.framework.network.http.ApiParam;

import java.util.List;

public class FreeGoNearStoreParam extends ApiParam{

    public String longitude;
    public String latitude;
    public String freeVersion;
    public String appVersion;
    public List<FreeGoWifiParam> wifi;
}

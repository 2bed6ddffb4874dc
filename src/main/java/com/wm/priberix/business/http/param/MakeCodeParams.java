package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

/**
 * Asks for the member code; timestamp is the one of the poster last shown, scene the place it is
 * shown in (e.g. "dm_booth").
 */
public class MakeCodeParams extends ApiParam {
    public String timestamp;
    public String scene;

    public MakeCodeParams(String timestamp, String scene) {
        this.timestamp = timestamp;
        this.scene = scene;
    }
}

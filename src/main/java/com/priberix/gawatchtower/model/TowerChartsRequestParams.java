/*
 * Plain holder: the constructor copies its nine arguments into public fields in order. The extend
 * map is kept by reference, so later changes to that map show in this object.
 */
package com.priberix.gawatchtower.model;

import java.util.HashMap;

/**
 * Body ("param") of the lighthouse/charts request.
 */
public class TowerChartsRequestParams {
    public String device_id;
    public String platform;
    public HashMap<String, Object> extend;
    public String user_id;
    public String storeId;
    public String venderId;
    public String app_version;
    public String channel;
    public int app_type;

    /**
     * storeId and venderId are adjacent String parameters, as are app_version and channel, so
     * swapping them still compiles and goes unnoticed.
     */
    public TowerChartsRequestParams(String device_id, String platform, HashMap<String, Object> extend, String user_id,
            String storeId, String venderId, String app_version, String channel, int app_type) {
        this.device_id = device_id;
        this.platform = platform;
        this.extend = extend;
        this.user_id = user_id;
        this.storeId = storeId;
        this.venderId = venderId;
        this.app_version = app_version;
        this.channel = channel;
        this.app_type = app_type;
    }
}

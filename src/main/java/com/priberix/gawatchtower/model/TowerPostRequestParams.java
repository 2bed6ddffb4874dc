/*
 * Plain holder of the report body; the constructor fills five fields and leaves modules null until
 * a caller assigns the list.
 */
package com.priberix.gawatchtower.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Body ("param") of the reports/add request: the packages unpacked and in use.
 */
public class TowerPostRequestParams {
    public String device_id;
    public String platform;
    public HashMap<String, Object> extend;
    public String app_version;
    public String user_id;
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public ArrayList<Module> modules;

    /**
     * extend is kept by reference, not copied.
     */
    public TowerPostRequestParams(String device_id, String platform, HashMap<String, Object> extend, String app_version,
            String user_id) {
        this.device_id = device_id;
        this.platform = platform;
        this.extend = extend;
        this.app_version = app_version;
        this.user_id = user_id;
    }
}

/*
 * Event holding a map of string keys to arbitrary values, kept by reference.
 */
package com.wm.priberix.business.event;

import java.util.Map;

/**
 * 用于传递Map数据的Event
 */
public class DataMapEvent {

    public Map<String, Object> params;

    public DataMapEvent(Map<String, Object> params) {
        this.params = params;
    }
}

/*
 * Event whose public params field keeps the same map instance the caller passed in.
 */
package com.wm.priberix.business.event;

import java.util.Map;

/**
 * 用于传递Map数据的Event
 */
public class MapPayloadEvent {

    public Map<String, Object> params;

    public MapPayloadEvent(Map<String, Object> params) {
        this.params = params;
    }
}

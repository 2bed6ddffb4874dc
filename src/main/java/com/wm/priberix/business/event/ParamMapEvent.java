package com.wm.priberix.business.event;

import java.util.Map;

/**
 * 用于传递Map数据的Event<br/>
 * 当前的 params 是 Map&lt;String, Object&gt;
 */
public class ParamMapEvent {
    public Map<String, Object> params;

    /**
     * The map is stored by reference, not copied.
     */
    public ParamMapEvent(Map<String, Object> params) {
        this.params = params;
    }
}

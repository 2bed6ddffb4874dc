package com.wm.priberix.business.event;

import java.util.Map;

/**
 * 用于传递“特定结构”Map数据的Event<br/>
 * 当前的 params 是 Map&lt;String, Object&gt;
 */
public class ExtraMapEvent {

    public Map<String, Object> params;

    /**
     * The map is stored by reference, not copied.
     */
    public ExtraMapEvent(Map<String, Object> params) {
        this.params = params;
    }
}

/*
 * Holds a parsed navigator forward message: the handler name plus the target url, param, back
 * count and context map.
 */
package com.priberix.gabridge.web.model;

import java.util.Map;

/**
 * A navigator message from H5: {"handlerName":"galleon.navigator.forward","data":{...}}.
 */
public class ForwardModel {
    public String handlerName;
    public Data data;

    public static class Data {
        public String url;
        public String param;
        public String backCount;
        public Map<String, Object> context;
    }

    @Override
    public String toString() {
        // Logs only the handler name and url, and prints null when data is missing.
        return "ForwardModel{handlerName=" + handlerName + ", url=" + (data == null ? null : data.url) + "}";
    }
}

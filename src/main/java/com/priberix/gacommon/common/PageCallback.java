package com.priberix.gacommon.common;

import java.util.Map;

/**
 * Receives the params a page hands back (backward/callback) to the page that forwarded to it.
 */
public interface PageCallback {
    void callback(Map<String, String> params);
}

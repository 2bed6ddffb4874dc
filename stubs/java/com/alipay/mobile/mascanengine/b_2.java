package com.alipay.mobile.mascanengine;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the scan engine's recognizer parameters (mascanengine "b_2"; the engine is not
 * served): e() gives the parameter map handed to the scanner, empty for the defaults.
 */
public class b_2 {
    private final Map<String, Object> mParams = new HashMap<>();

    public Map<String, Object> e() {
        return mParams;
    }
}

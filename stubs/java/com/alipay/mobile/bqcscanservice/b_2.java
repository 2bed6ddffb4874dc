package com.alipay.mobile.bqcscanservice;

/**
 * Stand-in for the scan engine's recognizer holder (bqcscanservice "b_2"; the engine is not
 * served): only its nested recognition-callback type is used.
 */
public class b_2 {

    /** A recognition callback handed to the scanner with a scan type. */
    public interface a_2 {
    }
}

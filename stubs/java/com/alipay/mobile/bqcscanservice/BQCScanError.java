package com.alipay.mobile.bqcscanservice;

/**
 * Stand-in for the scan engine's error type (bqcscanservice.BQCScanError; the engine is not
 * served). The stand-in engine opens no camera and so reports no errors.
 */
public class BQCScanError {
}

package com.alipay.mobile.mascanengine;

/**
 * Stand-in for the scan engine's result callback (mascanengine "c_2"; the engine is not served):
 * told of each recognition result.
 */
public interface c_2 extends com.alipay.mobile.bqcscanservice.b_2.a_2 {
    void a(e result);
}

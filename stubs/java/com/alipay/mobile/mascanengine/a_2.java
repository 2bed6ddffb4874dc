package com.alipay.mobile.mascanengine;

/**
 * Stand-in for the scan engine's zoom callback (mascanengine "a_2"; the engine is not served):
 * told when the engine wants to zoom. The stand-in engine never asks.
 */
public interface a_2 {
    void a(float rate);

    void a(int curZoom);
}

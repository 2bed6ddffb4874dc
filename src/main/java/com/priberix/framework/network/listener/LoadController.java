package com.priberix.framework.network.listener;

/**
 * Handle of a sent request. After cancel() its listener hears nothing more.
 */
public interface LoadController {

    void cancel();
}

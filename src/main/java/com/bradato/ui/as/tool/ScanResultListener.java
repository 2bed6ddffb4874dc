/*
 * Three callbacks a scan reports through: decoded text, result error and camera error.
 */
package com.bradato.ui.as.tool;

public interface ScanResultListener {

    void handleResult(String result);

    void handleResultError();

    void handleCameraError();
}

package com.scan;

/**
 * Stand-in for com.scan.ScanSwitchListener of the scan library (not served): told when the user
 * switches between scanning and manual input, and when a typed code is confirmed.
 */
public interface ScanSwitchListener {

    void switchScan(int cardType);

    void switchScanTip(String tip);

    void onInputSure(String scanCode, int cardType);
}

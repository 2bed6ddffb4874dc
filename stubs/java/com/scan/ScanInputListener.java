package com.scan;

/**
 * Stand-in for com.scan.ScanInputListener of the scan library (not served): the listener a scan
 * page implements for its manual-input panel.
 */
public interface ScanInputListener extends ScanSwitchListener {
}

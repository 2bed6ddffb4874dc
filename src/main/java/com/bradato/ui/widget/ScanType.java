package com.bradato.ui.widget;

/**
 * What the scanner reads. SCAN_MA reads barcodes and QR codes.
 */
public enum ScanType {
    SCAN_MA("MA");

    private final String bqcScanType;

    ScanType(String bqcScanType) {
        this.bqcScanType = bqcScanType;
    }

    /**
     * The scan engine's name for this type.
     */
    public String toBqcScanType() {
        return bqcScanType;
    }
}

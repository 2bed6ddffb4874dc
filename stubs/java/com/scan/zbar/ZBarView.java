package com.scan.zbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bradato.ui.as.tool.ScanResultListener;

/**
 * Stand-in for com.scan.zbar.ZBarView, the ZBar camera scan view (not served): it opens no camera
 * and decodes nothing. A code reaches the result handler only when a caller or test hands one in
 * with {@link #deliverCode(String)} while the camera is started and scanning is on; each delivered
 * shot ends the scan until startScan or retryScan is called again, as a camera shot does.
 */
public class ZBarView extends FrameLayout {
    private ScanResultListener mResultHandler;
    private boolean mCameraOn;
    private boolean mScanning;

    public ZBarView(Context context) {
        super(context);
    }

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setResultHandler(ScanResultListener resultHandler) {
        mResultHandler = resultHandler;
    }

    public void startCamera() {
        mCameraOn = true;
    }

    public void stopCamera() {
        mCameraOn = false;
        mScanning = false;
    }

    public void startScan() {
        mScanning = true;
    }

    public void stopScan() {
        mScanning = false;
    }

    public void retryScan() {
        mScanning = true;
    }

    /**
     * Hands in a decoded code as if the camera had read it; an empty code counts as a failed shot.
     * Returns false when no shot is taken (camera off, not scanning or no handler).
     */
    public boolean deliverCode(String code) {
        if (!mCameraOn || !mScanning || mResultHandler == null) {
            return false;
        }
        mScanning = false;
        if (TextUtils.isEmpty(code)) {
            mResultHandler.handleResultError();
        } else {
            mResultHandler.handleResult(code);
        }
        return true;
    }
}

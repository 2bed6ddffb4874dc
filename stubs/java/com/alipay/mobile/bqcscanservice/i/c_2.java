package com.alipay.mobile.bqcscanservice.i;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;

import com.alipay.mobile.bqcscanservice.b_2;
import com.alipay.mobile.bqcscanservice.d_2;
import com.alipay.mobile.bqcscanservice.f;
import com.alipay.mobile.mascanengine.e;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the scan engine's scanner implementation (bqcscanservice.i "c_2"; the engine is not
 * served). It opens no camera (b() gives null) and decodes nothing: a code reaches the recognition
 * callback only when a caller or test hands one in with {@link #deliverCode(String)} while
 * recognition is on for a registered scan type. {@link #getLastCreated()} reaches the scanner an
 * app class made for itself.
 */
public class c_2 extends f {
    private static volatile c_2 sLastCreated;
    private final d_2 mSession = new d_2();
    private final Map<String, b_2.a_2> mCallbacks = new HashMap<>();
    private volatile b_2.a_2 mCallback;
    private volatile String mScanType;
    private volatile boolean mEnabled;
    private volatile boolean mTorchOn;
    private volatile int mZoom;
    private volatile Rect mCrop;
    private volatile TextureView mTextureView;

    public c_2() {
        sLastCreated = this;
    }

    /** The scanner made last, or null. */
    public static c_2 getLastCreated() {
        return sLastCreated;
    }

    @Override
    public void a(Bundle params) {
    }

    @Override
    public d_2 e() {
        return mSession;
    }

    @Override
    public void a(TextureView textureView) {
        mTextureView = textureView;
    }

    @Override
    public Camera b() {
        return null;
    }

    @Override
    public void a(Rect crop) {
        mCrop = crop;
    }

    @Override
    public void b(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public void b(b_2.a_2 callback) {
        mCallback = callback;
    }

    @Override
    public boolean d() {
        return mTorchOn;
    }

    @Override
    public void a(boolean torchOn) {
        mTorchOn = torchOn;
    }

    @Override
    public void a(int zoom) {
        mZoom = zoom;
    }

    @Override
    public synchronized void a(String scanType, Map<String, Object> params, b_2.a_2 callback) {
        mCallbacks.put(scanType, callback);
        mScanType = scanType;
        mCallback = callback;
    }

    @Override
    public synchronized void a(String scanType) {
        mScanType = scanType;
        if (mCallbacks.containsKey(scanType)) {
            mCallback = mCallbacks.get(scanType);
        }
    }

    /**
     * Hands in a decoded code as if the camera had read it. Returns false when nothing is
     * delivered (recognition off, no callback, empty code).
     */
    public boolean deliverCode(String code) {
        b_2.a_2 callback = mCallback;
        if (!mEnabled || TextUtils.isEmpty(code) || !(callback instanceof com.alipay.mobile.mascanengine.c_2)) {
            return false;
        }
        e result = new e();
        e.Code item = new e.Code();
        item.b = code;
        result.a = new e.Code[] { item };
        ((com.alipay.mobile.mascanengine.c_2) callback).a(result);
        return true;
    }
}

package com.alipay.mobile.bqcscanservice;

import android.app.Activity;

/**
 * Stand-in for the scan engine's camera session (bqcscanservice "d_2", obfuscated names kept as
 * the code calls them; the engine is not served). There is no camera: starting the session reports
 * the (empty) preview as shown and its first frame at once, so the app's scan flow can run; no
 * frames are read.
 */
public class d_2 {
    private a_2 mCallback;
    private boolean mStarted;
    private long mFirstFrameTime = -1;

    /** Registers the session callback. */
    public void a(Activity activity, a_2 callback) {
        mCallback = callback;
    }

    /** Starts the preview. */
    public void e() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        a_2 callback = mCallback;
        if (callback != null) {
            callback.b();
            mFirstFrameTime = System.currentTimeMillis();
            callback.a(mFirstFrameTime);
        }
    }

    /** Pauses the preview. */
    public void a() {
        mStarted = false;
    }

    /** Resumes preview frames for recognition; with no camera there are none. */
    public void d() {
    }

    /** Takes back the first-frame time when the app pauses. */
    public void a(long firstFrameTime) {
        mFirstFrameTime = firstFrameTime;
    }
}

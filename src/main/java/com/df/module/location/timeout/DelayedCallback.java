/*
 * Runs a one-shot timeout: schedule posts this object as a Runnable on its own Handler, run hands
 * the stored key to the listener when the delay ends, and cancel drops the pending post before it
 * fires.
 */
package com.df.module.location.timeout;

import android.os.Handler;

import androidx.annotation.NonNull;

/**
 * 定时回调
 */

public class DelayedCallback extends Handler implements Runnable {

    private final String key;
    private final TimeoutListener listener;

    public interface TimeoutListener {
        void onTimeout(@NonNull String key);
    }

    public DelayedCallback(@NonNull String key, @NonNull TimeoutListener listener) {
        this.key = key;
        this.listener = listener;
    }

    public void schedule(long delayMillis) {
        postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        listener.onTimeout(key);
    }

    public void cancel() {
        this.removeCallbacks(this);
    }

}

/*
 * Base receiver for a single Wi-Fi scan result. It unregisters itself on the first scan-results
 * broadcast or after five seconds, whichever comes first. A volatile flag is shared by the delayed
 * task and onReceive, so the timeout path only unregisters and calls onScanTimeout when no result
 * has arrived by then.
 */
package com.wm.priberix.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.priberix.framework.other.AppBase;
import com.priberix.framework.utils.DMLog;

/**
 * 自动反注册接收器
 */

public abstract class AutoUnregisterReceiver extends BroadcastReceiver {

    private volatile boolean unregistered;

    public AutoUnregisterReceiver(final Context context) {
        // new Handler() binds to the constructing thread's Looper, so this constructor needs a
        // thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!unregistered) {
                    unregistered = true;
                    try {
                        context.getApplicationContext().unregisterReceiver(AutoUnregisterReceiver.this);
                    } catch (IllegalArgumentException e) {
                        DMLog.d("AutoUnregisterReceiver", "AutoUnregister");
                    }
                    onScanTimeout();
                }
            }
        }, 5000);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            // The flag is set before the callback, so the pending timeout skips both unregistering
            // and onScanTimeout.
            unregistered = true;
            onScanResults(context, intent);
            AppBase.INSTANCE.unregisterReceiver(this);
        }
    }

    /**
     * 扫描结果成功时回调
     */
    public abstract void onScanResults(Context context, Intent intent);

    /**
     * 扫描wifi超时回调
     */
    public abstract void onScanTimeout();
}

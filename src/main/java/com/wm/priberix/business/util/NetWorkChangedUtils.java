/*
 * Listens for connectivity broadcasts and turns each one into an integer code posted on the
 * default EventBus as a NetWorkChangedEvent. register creates the single shared receiver on first
 * use and registers it for CONNECTIVITY_ACTION. unregister removes it and clears the field, so the
 * next register starts with a new receiver. The code is 0 when nothing matching is found, and it
 * is worked out one way before Lollipop and another way from Lollipop on.
 */
package com.wm.priberix.business.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.priberix.framework.module.event.BaseEvent;

import de.greenrobot.event.EventBus;

public class NetWorkChangedUtils {
    /**
     * Shared by register and unregister across all contexts; null means no receiver has been
     * created since the last unregister.
     */
    private static NetworkChangeReceiver receiver;

    static class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stays 0 when the connectivity service or the network info is unavailable, so
            // subscribers should read 0 as no known connection.
            int type = 0;
            // Before Lollipop the code comes from fixed cases: both connected gives 5, only wifi
            // gives 4 and only mobile gives 2. A missing info object counts as not connected.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo mMobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (wifiNetworkInfo != null
                            && mMobileNetworkInfo != null) {
                        if (wifiNetworkInfo.isConnected() && mMobileNetworkInfo.isConnected()) {
                            type = 5;
                        } else if (wifiNetworkInfo.isConnected() && !mMobileNetworkInfo.isConnected()) {
                            type = 4;
                        } else if (!wifiNetworkInfo.isConnected() && mMobileNetworkInfo.isConnected()) {
                            type = 2;
                        }
                    } else if (wifiNetworkInfo == null) {
                        if (mMobileNetworkInfo != null && mMobileNetworkInfo.isConnected()) {
                            type = 2;
                        }
                    } else {
                        if (wifiNetworkInfo.isConnected()) {
                            type = 4;
                        }
                    }
                }
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    // From Lollipop each network found adds its flag, so the result is a sum. For
                    // example, a disconnected mobile network plus a wifi network gives 1 + 4 = 5,
                    // and wifi is counted whether or not it is connected.
                    Network[] networks = connectivityManager.getAllNetworks();
                    if (networks != null && networks.length > 0) {
                        // sum of flags: 1 mobile disconnected, 2 mobile connected, 4 wifi present
                        for (int i = 0; i < networks.length; i++) {
                            Network network = networks[i];
                            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                            if (networkInfo != null) {
                                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                                        && !networkInfo.isConnected()) {
                                    type = type + 1;
                                }
                                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                                        && networkInfo.isConnected()) {
                                    type = type + 2;
                                }
                                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                    type = type + 4;
                                }
                            }
                        }
                    }
                }
            }
            // Posted on every broadcast, even when the code is the same as last time.
            EventBus.getDefault().post(new NetWorkChangedEvent(type));
        }
    }

    /**
     * type carries the code computed by the receiver above.
     */
    public static class NetWorkChangedEvent extends BaseEvent{
        public int type;

        public NetWorkChangedEvent(int type) {
            this.type = type;
        }
    }

    /**
     * Each call registers the shared receiver with the given context, so it should be paired with
     * unregister on that same context.
     */
    public static void register(Context context){
        if (receiver == null) {
            receiver = new NetworkChangeReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Exceptions from unregisterReceiver, such as when the receiver was never registered with this
     * context, are swallowed, and the field is cleared either way.
     */
    public static void unregister(Context context){
        if (receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        receiver = null;

    }
}

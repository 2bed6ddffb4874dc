/*
 * Broadcast receiver whose onReceive ignores every intent it is given.
 */
package com.wm.priberix.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShortCutCreatedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

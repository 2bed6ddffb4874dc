/*
 * Listens for system connectivity-change broadcasts and calls DSNetwortManager.init with the
 * receiving context each time one arrives. register filters for that single action, and onReceive
 * checks the action again before acting.
 */
package com.priberix.dns.dnscache.netw

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.text.TextUtils
import com.priberix.gacommon.log.GALog
import com.priberix.gadns.network.DSNetwortManager

class NetworkStateReceiver : BroadcastReceiver() {
    companion object {
        val log: GALog = GALog(NetworkStateReceiver::class.java)

        fun register(context: Context?) {
            val intentFilter = IntentFilter()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            // A null context skips registration, and each call registers a new receiver, so
            // repeated calls trigger init once per instance.
            context?.registerReceiver(NetworkStateReceiver(), intentFilter)
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        if (TextUtils.equals(intent?.action, ConnectivityManager.CONNECTIVITY_ACTION)) {
            log.debug("收到网络变化通知")
            DSNetwortManager.init(context)
        }
    }
}

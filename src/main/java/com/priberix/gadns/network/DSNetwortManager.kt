package com.priberix.gadns.network

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import com.priberix.gadns.DSCacheManager

/**
 * Network state for the HTTP-DNS cache: whether the device is online (the scheduled refresh, speed
 * test and report tasks only run then), with the network type and operator sent along with the
 * DNS server's requests. Read again on each connectivity change (NetworkStateReceiver).
 */
object DSNetwortManager {

    @Volatile
    var networkState = false

    fun init(context: Context) {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = connectivity?.activeNetworkInfo
        networkState = info != null && info.isConnected
        DSCacheManager.netStatus = (if (networkState) info?.typeName else null) ?: ""
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        DSCacheManager.ISPCode = telephony?.networkOperator ?: ""
    }
}

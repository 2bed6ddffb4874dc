package com.priberix.gadns.network

import com.priberix.gadns.DSCache
import com.priberix.gadns.DSCacheManager
import com.priberix.ganetwork.GAHttpClient
import com.priberix.ganetwork.http.respone.GAHttpListener
import com.priberix.gastorage.GAStorage
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Requests of the HTTP-DNS server: its config (props), the IPs of the domains, and error reports.
 * Each is a JSON POST of the device's common fields plus the call's own, through the app's HTTP
 * client; the answer is the API envelope, read by the GAHttpListener.
 */
object DSOkHttp {

    /** Domain the DNS server's name is built on, like the API hosts (with ":port" where it listens elsewhere). */
    @JvmStatic
    var domain = ".retail.example"

    private val host: String
        get() = "httpdns$domain"

    /**
     * Address of the DNS server for the calls made by IP: the serverIp its config gave last, kept in
     * GAStorage so that a restart reaches it before any name is resolved; the server's name until
     * then.
     */
    val ip: String
        get() {
            val stored = GAStorage.getInstance().get(DSCache.ipStorageKey)
            return if (stored.isNullOrEmpty()) host else stored
        }

    const val propsUrlSuffix = "/dns/props"

    const val domainUrlSuffix = "/dns/domains"

    private const val reportUrlSuffix = "/dns/report"

    val configDominUrl: String
        get() = "https://$host$propsUrlSuffix"

    val domainUrl: String
        get() = "https://$host$domainUrlSuffix"

    val reportErrorUrl: String
        get() = "https://$host$reportUrlSuffix"

    fun postHttp(url: String, params: HashMap<String, String>?, listener: GAHttpListener<*>) {
        val body = HashMap<String, String>()
        body["appID"] = DSCacheManager.appID
        body["appVersion"] = DSCacheManager.appVersion
        body["dnsSdkVersion"] = DSCacheManager.dnsSdkVersion
        body["platform"] = DSCacheManager.platformType
        body["manufacturer"] = DSCacheManager.manufacturer
        body["deviceName"] = DSCacheManager.deviceName
        body["sysVersion"] = DSCacheManager.sysVersion
        body["ISPCode"] = DSCacheManager.ISPCode
        body["netStatus"] = DSCacheManager.netStatus
        if (params != null) {
            body.putAll(params)
        }
        val request = try {
            Request.Builder().url(url)
                .post(RequestBody.create(DSCacheManager.JSON, DSCache.mGson.toJson(body)))
                .build()
        } catch (e: IllegalArgumentException) {
            listener.onError("-1", "bad url: $url")
            return
        }
        GAHttpClient.getHttpClient().okhttp3Client.newCall(request).enqueue(listener)
        listener.onLoading()
    }
}

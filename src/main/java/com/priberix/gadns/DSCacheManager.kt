/*
 * Keeps the process-wide state of a domain-resolution cache in one singleton: settings from a
 * config response, the domains to resolve with their fastest IPs, expiry marks, per-IP timings,
 * and app and device details. Kotlin builds the object on first access, so DSCache must already
 * hold its app ID, context, release flag and version by then.
 */
package com.priberix.gadns

import com.priberix.gadns.model.DominModel
import okhttp3.MediaType
import java.util.concurrent.ConcurrentHashMap

object DSCacheManager {



    /**
     * 是否处于前台
     */
    var isAppForeground=false
    /**
     * 网络变更时，是否需要重新获取配置
     */
    var isNeedretryConfig=false
    /**
     * 配置中心返回的公共参数
     */
    var timestamp: String?=null
    var timestampgap:Long=0
    var ttlInterval: String?="30"
    var checkInterval: String?="30"
    /**
     * 10 * 60 * 1000 gives 600,000 ms, which is ten minutes; toLong applies only to the last
     * factor but makes the whole product a Long.
     */
    var anomalyInterval: Long=10*60*1000.toLong()
    var serverIp: String?=""
    var topSwitch:String="off"
    var allowedZone=ArrayList<String>()


    var allDominUrl: MutableSet<String> = LinkedHashSet()
    var errorHashMap: HashMap<String,String> = HashMap()
    //存储需要解析得域名(包括解析成功和失败的)
    val domin= ConcurrentHashMap<String, DominModel>()
    //存储domin及最快域名ip
    val dominAndFastIp= ConcurrentHashMap<String, String>()

    //存储需要剔除的刷新的域名
    val overdueDomin= ConcurrentHashMap<String, Long>()
    //存储ip及耗时
    val ipAndCostTime= ConcurrentHashMap<String, Int>()


    //配置字段名
    object PropsModel{
        // Each string is the key for the config field with the same name.
        var ttlInterval="ttlInterval"
        var checkInterval="checkInterval"
        var anomalyInterval="anomalyInterval"
        var serverIp="serverIp"
        var timestamp="timestamp"
        var allowedZone="allowedZone"
    }
    //上报错误码
    object reportCode{
        var configIpError="5"
        var dominError="0"
        var dominTimout="1"
        var ipError="2"
        var ipTimeout="3"
        var lackDomin="4"
    }
    //重新获取配置的时间间隔
    var retryConfigTimeInterval: Long=30*1000
    //缓存存储的key
    var dsCacheConfigkey="DSCache.ip"
    var dsCacheConfigTestkey="DSCache.iptest"
    var dsCachaDominKey="DSCache.domin"
    var dsCacheErrorKey="DSCache.error"
    /**
     * These DSCache values are read once, when this object is built, so later changes in DSCache
     * do not reach here.
     */
    val appID:String=DSCache.mAppID
    var context=DSCache.mContext
    val isRealse=DSCache.isRealse
    var dnsSdkVersion="1.0.0"
    val appVersion=DSCache.mAppVersion
    //平台名：ANDROID/IOS
    var platformType = "ANDROID"
    //厂商信息
    val manufacturer=android.os.Build.MANUFACTURER
    //设备名字
    val deviceName=android.os.Build.MODEL
    //android系统版本号
    val sysVersion=android.os.Build.VERSION.RELEASE
    //ISP code
    var ISPCode = ""
    //网络状态
    var netStatus = ""

    /**
     * MediaType.parse returns null for a malformed string, so the type is nullable.
     */
    val JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")

    /**
     * 60,000 ms is one minute, and the next field is 30,000 ms.
     */
    var ip_test_speed_time_interval = 1000 * 60
    var ip_test_speed_max_overtime_rtt = 1000 * 30
    //域名更新时间间隔
    var domin_update_time_interval = (1000 * 60 ).toLong()
}

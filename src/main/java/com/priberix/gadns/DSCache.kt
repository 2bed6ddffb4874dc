/*
 * Keeps an in-process DNS cache that maps allowed domains to the fastest measured IP, fed by a
 * remote config service and a domain-resolution service. init stores the app identity, starts the
 * error-report schedule and requests config through the server IP. A config success stores the
 * settings, preloads the domains persisted earlier and starts two scheduled tasks: one refreshes
 * overdue domains and one re-measures IP latency. Each resolution response passes through
 * setDNSValue into the shared DSCacheManager maps (domin, overdueDomin, ipAndCostTime), which
 * dominSortIp turns into dominAndFastIp, the table that getDominInfo and
 * swithDomianToIpImmediately read. Failures are stored as ReportModel JSON under one storage key,
 * one entry per event code, and are posted and cleared on a schedule.
 */
package com.priberix.gadns

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.priberix.dns.dnscache.netw.NetworkStateReceiver
import com.priberix.gadns.model.DNSModel
import com.priberix.gadns.model.DominModel
import com.priberix.gadns.model.IpModel
import com.priberix.gadns.model.ReportModel
import com.priberix.gadns.network.DSNetwortManager
import com.priberix.gadns.network.DSOkHttp
import com.priberix.gadns.network.SocketUtil
import com.priberix.ganetwork.http.respone.GAHttpListener
import com.priberix.gastorage.GAStorage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The object holds the Context given to init in a static field; the annotation silences lint's
 * static-field warning for it.
 */
@SuppressLint("StaticFieldLeak")
object DSCache {
    /**
     * Null until init runs; init assigns it before any network or scheduling work starts.
     */
    internal var mContext: Context? = null

    /**
     * Three threads shared by the error-report task, the domain refresh task and the IP speed
     * task.
     */
    private val threadPool = Executors.newScheduledThreadPool(3)
    /**
     * Set by init; ipStorageKey reads it to choose which storage key holds the server IP.
     */
    internal var isRealse = false

    /**
     * startTimer is called from both the first config success and the retry success, so this flag
     * keeps the two periodic tasks from being scheduled more than once.
     */
    private var isStartSchdeuleTask = false

    /**
     * One map is reused for every getDNSHeader call, so every caller receives the same instance.
     */
    private val headerMap = HashMap<String, String>()

    /**
     * Merged snapshot of every resolution response: the first response object is kept as is, and
     * later responses overwrite its switch and add their domains to it. It is persisted as JSON
     * after each merge.
     */
    private var dnsCacheDominInfo: DNSModel? = null

    /**
     * 排序域名下的ips，速度快排到前面
     */
    private val ipsort =
        Comparator<IpModel> { left, right -> left.costTime - right.costTime }

    /**
     * One lazily created Gson serves all report and cache JSON in this object.
     */
    internal val mGson: Gson by lazy {
        Gson()
    }

    internal var mAppID = ""

    internal var mAppVersion = ""

    /**
     * Starts with no delay and uses the period in anomalyInterval at the moment of the call.
     * Because init calls this before any config arrives, a later config value for anomalyInterval
     * does not change the running schedule.
     */
    private fun initReportErrorTask() {
       threadPool.scheduleAtFixedRate(
            reportErrorCaseRunnable,
            0,
            DSCacheManager.anomalyInterval,
            TimeUnit.MILLISECONDS
        )
    }

    /**
     * runnable 上报错误task
     */
    private val reportErrorCaseRunnable = Runnable {
        Thread.currentThread().name = "updateDominThread"
        // When offline or in the background this tick does nothing, and stored errors wait for a
        // later tick.
        if (DSNetwortManager.networkState && DSCacheManager.isAppForeground) {
            reportErrorCases()
        }
    }

    /**
     * runnable 更新域名task
     */
    private val updateDominThread = Runnable {
        Thread.currentThread().name = "updateDominThread"
        updateDomain()
    }

    /**
     *runnable 更新IP测速结果task
     */
    private val updateIpSpeedThread = Runnable {
        Thread.currentThread().name = "updateIpSpeedThread"
        updateIpSpeed()
    }

    /**
     * Plain substring test: an allowed zone "example.com" accepts "api.example.com" and also any
     * other string that contains that text. An empty allowedZone rejects every domain.
     */
    private fun isSupportDomin(dominStr: String): Boolean {
        for (supportDomin in DSCacheManager.allowedZone) {
            if (dominStr.contains(supportDomin)) {
                return true
            }
        }
        return false
    }

    /**
     * 更新具体的IP的接口
     */
    interface IpSpeed {
        /**
         * SocketUtil reports each measured latency through this interface; updateIpSpeed's
         * implementation stores it and re-sorts.
         */
        fun handleIpSpeedResult(ip: String, ipConstTime: Int)
    }

    /**
     *  对域名下的IP进行排序
     */
    private fun dominSortIp() {
        // Rebuilds dominAndFastIp for every domain in domin. Costs are copied from ipAndCostTime
        // into each IpModel, a copy of the list is sorted by ascending cost, and the first IP is
        // kept only if its cost is below the threshold. Example: with costs 120, 40 and 300 and a
        // threshold above 40, the IP with cost 40 is chosen.
        val elements = DSCacheManager.domin.keys()
        while (elements.hasMoreElements()) {
            val dominStr = elements.nextElement()
            //将当前域名下的ips，测速结果同步到model里面
            for (ipModel in DSCacheManager.domin[dominStr]!!.ips!!) {
                // setDNSValue seeds every IP of an "on" domain into ipAndCostTime, so this lookup
                // finds either that seed or a measured value.
                ipModel.costTime = DSCacheManager.ipAndCostTime[ipModel.ip]!!
            }

            val ips = DSCacheManager.domin[dominStr]!!.ips
            if (ips != null && ips.size > 0) {
                // A copy is sorted so that the model's ips list keeps the order the server sent.
                val ipList  = ArrayList(ips);
                Collections.sort(ipList, ipsort)
                //判断第一个IP耗时是否小于超时阈值，若大于超时值则认为当前域名下所有IP均不可用
                if (ipList[0].costTime < DSCacheManager.ip_test_speed_max_overtime_rtt) {
                    DSCacheManager.dominAndFastIp[dominStr] = ipList[0].ip ?:""
                } else {
                    // An empty string marks "no usable IP"; both lookup methods treat it as a
                    // miss.
                    DSCacheManager.dominAndFastIp[dominStr] = ""
                }


            } else {
                DSCacheManager.dominAndFastIp[dominStr] = ""
            }


        }
    }

    /**
     * 初始化配置值
     */
    private fun initconfig() {
        // The first config request goes over HTTPS to the server IP that DSOkHttp holds, not to a
        // domain name.
        val url = "https://${DSOkHttp.ip}${DSOkHttp.propsUrlSuffix}"
        DSOkHttp.postHttp(url, null, object : GAHttpListener<HashMap<String, Any>>() {
            override fun onSuccess(t: HashMap<String, Any>) {
                // Config is applied first because the preload and the timers started next read its
                // intervals, zones and time gap.
                setDSConfigValue(t)
                //存储到本地，防止下次重启还没更新缓存，先用上次的iP
                GAStorage.getInstance().set(ipStorageKey, t[DSCacheManager.PropsModel.serverIp] as String?)
                //从持久化中拿指定的域名如果有从中初始化数据
                getDNSCache(getDominFromStorage(), true)
                //启动IP测速和更新TTl定时器任务
                startTimer()

            }

            override fun onError(code: String?, error: String?) {
                // An error is recorded only while the network is reported up; the retry loop below
                // starts in either case.
                if (!DSNetwortManager.networkState) {
                    //无网络情况不管弱网
                } else {
                    //请求config接口失败上报
                    saveErrorInfo(
                        ReportModel(
                            reportModelTime, DSCacheManager.reportCode.configIpError, error
                        )
                    )
                }
                retryInitConfigByDomin()

            }

            override fun onLoading() {

            }
        })
    }

    /**
     *使用serverip 请求config接口失败，使用域名重试
     */
    private fun retryInitConfigByDomin() {
        // Loops on GlobalScope until a success cancels it. Each pass sends a request only while
        // online and in the foreground, then waits retryConfigTimeInterval. Requests are
        // asynchronous, so the next pass does not wait for the previous answer.
        GlobalScope.launch {
            while (true) {
                if (DSNetwortManager.networkState && DSCacheManager.isAppForeground) {
                    DSOkHttp.postHttp(DSOkHttp.configDominUrl,
                                      null,
                                      object : GAHttpListener<HashMap<String, Any>>() {
                        override fun onSuccess(t: HashMap<String, Any>) {
                            setDSConfigValue(t)
                            //存储到本地，防止下次重启还没更新缓存，先用上次的iP
                            GAStorage.getInstance().set(ipStorageKey, t[DSCacheManager.PropsModel.serverIp] as String?)
                            //从持久化中拿指定的域名如果有从中初始化数据
                            getDNSCache(getDominFromStorage(), true)
                            //启动IP测速和更新TTl定时器任务
                            startTimer()
                            // Cancelling the coroutine ends the loop at its next suspension in
                            // delay.
                            this@launch.cancel()

                        }

                        // Every failed retry is stored under dominError; saveErrorInfo keeps only
                        // the newest entry for that code.
                        override fun onError(code: String?, error: String?) {
                            //请求config接口失败上报
                            saveErrorInfo(
                                ReportModel(
                                    reportModelTime, DSCacheManager.reportCode.dominError, error
                                )
                            )
                        }

                        override fun onLoading() {

                        }
                    })

                }
                delay(DSCacheManager.retryConfigTimeInterval)
            }
        }

    }


    /**
     * 获取预加载所有的域名并缓存
     */

    private fun getDNSCache(dominStr: String, isByIp: Boolean) {
        // A preload with no callback; the response updates the shared maps through setDNSValue.
        getIpImmediately(dominStr, isByIp, null)
    }

    /**
     * Builds a comma-terminated list from the keys of the persisted snapshot: keys a.com and b.com
     * give "a.com,b.com,". With nothing stored the result is "".
     */
    private  fun getDominFromStorage() : String {
        val dominStr = StringBuilder()
        // Reads the snapshot that setDNSValue writes under dsCachaDominKey.
        val dnsModel = GAStorage.getInstance().get(DSCacheManager.dsCachaDominKey,DNSModel::class.java)
        if ( dnsModel!= null) {
            val domainHash = dnsModel.domains
            val enum = domainHash.keys()
            while (enum.hasMoreElements()) {
                dominStr.append(enum.nextElement()).append(",")
            }
        }
        return dominStr.toString()
    }

    /**
     * 获取hosts，并判断是否获取成功
     * dominStr 域名，多个以，分割
     * result 回调
     * isByIp--true 使用serverip进行访问，false 使用域名访问
     */
    private fun getIpImmediately(
        dominStr: String,
        isByIp: Boolean,
        result: ((resultMap: HashMap<String, String>) -> Unit)?
    ) {
        val dominParaMap = HashMap<String, String>()
        dominParaMap["domains"] = dominStr
        // isByIp true sends the request to the server IP over HTTPS; false uses the domain-based
        // domainUrl.
        val url = if (isByIp) {
            "https://${DSOkHttp.ip}${DSOkHttp.domainUrlSuffix}"
        } else {
            DSOkHttp.domainUrl
        }
        DSOkHttp.postHttp(url,
                          dominParaMap,
                          object : GAHttpListener<DNSModel>() {
            // Each success first updates the shared cache state, then works out what to hand to
            // the callback.
            override fun onSuccess(dnsModel: DNSModel) {
                //更新解析key 指定域名的值
                setDNSValue(dnsModel)
                //当前域名获取ip返回
                try {
                    // The callback receives the first IP in the server's order, not the
                    // speed-sorted one, and only when the global switch, the domain switch and a
                    // non-empty list all agree. The lookup uses the whole dominStr as the key, so
                    // it finds an entry when a single domain was requested.
                    if (dnsModel.switch == "on" && dnsModel.domains[dominStr]?.ips?.size!! > 0 && dnsModel.domains[dominStr]?.switch == "on") {
                        if (result != null) {
                            val ip = dnsModel.domains[dominStr]?.ips?.get(0)?.ip ?: ""
                            result.invoke(hashMapOf(Pair(dominStr, ip)))
                        }
                    } else {
                        result?.invoke(hashMapOf(Pair(dominStr, "")))
                    }
                } catch (e: Exception) {

                    // A missing domain or IP list makes the !! above throw, and that case ends
                    // here with an empty IP.
                    result?.invoke(hashMapOf(Pair(dominStr, "")))
                }
            }

            override fun onError(code: String?, error: String?) {
                //预加载接口请求失败上报
                saveErrorInfo(
                    ReportModel(
                        reportModelTime, DSCacheManager.reportCode.dominError, error
                    )
                )

                // An empty request string switches off the global topSwitch; otherwise only that
                // domain's entry in domin, if it exists, is switched off.
                if (dominStr.isNullOrEmpty() || "" == dominStr) {
                    DSCacheManager.topSwitch = "off"
                } else {
                    DSCacheManager.domin[dominStr]?.switch = "off"
                }
                //请求失败，使用域名访问接口
                if (isByIp) {
                    // A failed request by server IP is retried once through the domain URL with
                    // the same callback; a failed domain request ends with an empty IP.
                    getIpImmediately(dominStr, false, result)
                } else {
                    result?.invoke(hashMapOf(Pair(dominStr, "")))
                }
            }

            override fun onLoading() {

            }
        })
    }

    /**
     * Application 中初始化
     */
    fun init(context: Context, appID: String, appVersion: String, isRealse: Boolean) {

        // Identity and the release flag are stored first because ipStorageKey depends on isRealse.
        // The report task then starts on whatever anomalyInterval holds before config arrives.
        this.mContext = context
        this.mAppID = appID
        this.mAppVersion = appVersion
        this.isRealse = isRealse
        //初始化网络监听类
        DSNetwortManager.init(context)
        //启动上报错误定时task
        initReportErrorTask()
        //请求config接口
        initconfig()
        //注册网络监听广播
        NetworkStateReceiver.register(context)
    }


    /**
     * 设置dns全局变量的基本参数
     */
    private fun setDSConfigValue(model: HashMap<String, Any>) {
        // Config values come in as strings. anomalyInterval is converted from seconds to
        // milliseconds ("60" becomes 60000), and its non-null cast throws if the key is missing or
        // not a string.
        DSCacheManager.ttlInterval = model[DSCacheManager.PropsModel.ttlInterval] as String?
        DSCacheManager.checkInterval = model[DSCacheManager.PropsModel.checkInterval] as String?

        DSCacheManager.anomalyInterval =
            ((model[DSCacheManager.PropsModel.anomalyInterval]) as String).toLong() * 1000

        // Server time as a string, used just below to compute the clock gap.
        DSCacheManager.timestamp = model[DSCacheManager.PropsModel.timestamp] as String?

        DSCacheManager.serverIp = model[DSCacheManager.PropsModel.serverIp] as String?

        if (model[DSCacheManager.PropsModel.allowedZone] != null) {
            // The zone list is replaced only when the config contains one; otherwise the earlier
            // zones stay.
            DSCacheManager.allowedZone.clear()
            DSCacheManager.allowedZone.addAll((model[DSCacheManager.PropsModel.allowedZone])
                                                  as ArrayList<String>)
        }

        // Local time minus server time: local 1000500 and server 1000000 give a gap of 500. A
        // missing timestamp makes the gap equal to local time. reportModelTime and the timegap
        // header both use this gap.
        DSCacheManager.timestampgap =
            System.currentTimeMillis() - (DSCacheManager.timestamp?.toLong()
                ?: 0L)
    }

    private fun startTimer() {
        //启动获取域名task
        if (!isStartSchdeuleTask) {
            // Domain refresh runs at once and repeats every domin_update_time_interval; IP testing
            // starts 2000 ms later. Both periods are read only here.
            threadPool.scheduleAtFixedRate(
                updateDominThread,
                0,
                DSCacheManager.domin_update_time_interval,
                TimeUnit.MILLISECONDS
            )
            //启动获取域名下IP，耗时时测试
            threadPool.scheduleAtFixedRate(
                updateIpSpeedThread,
                2000,
                DSCacheManager.ip_test_speed_time_interval.toLong(),
                TimeUnit.MILLISECONDS
            )
            isStartSchdeuleTask = true
        }
    }

    /**
     * The Gson type for ArrayList<ReportModel>, used for every stored or posted error list.
     */
    val type: Type = object :TypeToken<ArrayList<ReportModel>>() {}.type

    /**
     * 上报错误case
     */
    fun reportErrorCases() {

        // Combines the stored error list with the pending missing-domain entry and posts them as
        // one batch.
        val errorModelListStr = GAStorage.getInstance()
            .get(DSCacheManager.dsCacheErrorKey)
        //先获取本地已经存储了的错误信息，在拼接今日的错误
        val sb: ArrayList<ReportModel> = ArrayList<ReportModel>()
        if (!TextUtils.isEmpty(errorModelListStr)) {
            sb.addAll(
                mGson.fromJson(errorModelListStr, type) as ArrayList<ReportModel>
            )
        }

        // errorHashMap is keyed by code, so only the most recent missing domain is reported.
        if (!TextUtils.isEmpty(DSCacheManager.errorHashMap[DSCacheManager.reportCode.lackDomin])) {
            sb.add(
                ReportModel(
                    reportModelTime
                    , DSCacheManager.reportCode.lackDomin
                    , DSCacheManager.errorHashMap[DSCacheManager.reportCode.lackDomin]
                )
            )
        }
        // With nothing to send, no request is made.
        if (sb.isEmpty()) {
            return
        }
        // The list is serialized here and parsed again in reportPost, which accepts both single
        // and batch JSON.
        val errorsInfoStr = mGson.toJson(sb)
        //发起请求
        reportPost(false, errorsInfoStr)

    }


    /**
     * With isRealTimeReport true, errorData is one ReportModel in JSON, as generateReportData
     * produces; otherwise it is a JSON array. Both are wrapped into a list and posted under
     * "errors".
     */
    fun reportPost(isRealTimeReport: Boolean, errorData: String) {
        val list = ArrayList<ReportModel>()
        if (isRealTimeReport) {
            list.add(mGson.fromJson(errorData, ReportModel::class.java))
        } else {
            list.addAll(
                mGson.fromJson(
                    errorData,
                    type
                ) as ArrayList<ReportModel>
            )
        }
        val dominParaMap = HashMap<String, String>()
        dominParaMap["errors"] = mGson.toJson(list)
        DSOkHttp.postHttp(
            DSOkHttp.reportErrorUrl,
            dominParaMap,
            object : GAHttpListener<String>() {
                override fun onSuccess(response: String) {
                    //成功后清空所有
                    if (!isRealTimeReport) {
                        GAStorage.getInstance().set(DSCacheManager.dsCacheErrorKey, "")
                        DSCacheManager.errorHashMap.clear()
                    }

                }

                override fun onError(code: String?, error: String?) {
                    //上报失败后默认不要重新保存
                    GAStorage.getInstance().set(DSCacheManager.dsCacheErrorKey, "")
                    DSCacheManager.errorHashMap.clear()
                }

                override fun onLoading() {

                }
            })
    }
    /**
      * 存储本次域名请求失败情况
     */
    fun saveErrorInfo(newErrorData: ReportModel) {
        // Keeps at most one entry per eventCode: existing entries with the new code are removed
        // and the new one is appended. Stored [A(code1), B(code2)] plus a new C(code1) become [B,
        // C].
        val errorModelListStr = GAStorage.getInstance()
            .get(DSCacheManager.dsCacheErrorKey)
        if (TextUtils.isEmpty(errorModelListStr)){
            val temp = ArrayList<ReportModel>()
            temp.add(newErrorData)
            GAStorage.getInstance()
                .set(DSCacheManager.dsCacheErrorKey, mGson.toJson(temp))
        } else {
            val oldModels = mGson.fromJson(
                errorModelListStr, type
            )  as ArrayList<ReportModel>
            //遍历副本，避免遍历时修改列表
            for(model in ArrayList(oldModels)){
                //判断是否存在相同的，如果存在干掉
                if (newErrorData.eventCode == model.eventCode) {
                    oldModels.remove(model)
                }
            }
            oldModels.add(newErrorData)
            GAStorage.getInstance()
                .set(DSCacheManager.dsCacheErrorKey, mGson.toJson(oldModels))
        }
    }
    /**
     *  为http请求添加timegap-header
     */
    fun getDNSHeader(): HashMap<String, String> {
        // Refreshes timegap in the shared map and returns that same instance.
        val timeGap = DSCacheManager.timestampgap
        headerMap["timegap"] = timeGap.toString()
        return headerMap
    }

    /**
     * 获取域名对应IP，并校验需不需要上报
     */
    fun getDominInfo(dominStr: String): String? {
        // Any domain never seen in a resolution response is recorded as missing, even one that
        // isSupportDomin will reject.
        if (!DSCacheManager.allDominUrl.contains(dominStr)) {
            //域名缺失上报
            DSCacheManager.errorHashMap[DSCacheManager.reportCode.lackDomin] = dominStr
        }

        // Returns a non-empty IP only for a supported domain when topSwitch is "on", the domain is
        // known, its switch is "on" and a fast IP is cached. Every other case gives null.
        if (!isSupportDomin(dominStr)) {
            return null
        } else {
            //查看总开关
            when (DSCacheManager.topSwitch) {
                "on" -> {
                    //在来看各个域名的开关
                    var dominModel: DominModel? = null
                    // An unknown domain is given a due time of now in overdueDomin, so the next
                    // updateDomain tick requests it.
                    if (DSCacheManager.domin[dominStr] != null) {
                        val dominTemp = DSCacheManager.domin[dominStr]
                        if (dominTemp != null) {
                            dominModel = dominTemp
                        }
                    } else {
                        //当前域名无法使用，放入超时map中，走定时器加入活跃map
                        DSCacheManager.overdueDomin[dominStr] = System.currentTimeMillis()
                        return null
                    }
                    //当前域名能用直接返回，不做判空类型保护了
                    if (dominModel!!.switch == "on") {
                        val ip = DSCacheManager.dominAndFastIp[dominStr]
                        // The literal text "null" is treated as missing, like null and the empty
                        // string.
                        if ("null" != ip && !TextUtils.isEmpty(ip)) {
                            return ip
                        }
                    }

                }
                else -> {
                    return null
                }
            }
        }
        return null
    }

    /**
     * 根据域名立即获取域名对应IP，或者域名，并校验需不需要上报 result.invoke 枚举值的关系涵盖以下3种情况，
     * 1 该域名，全局和域名下缓存开关存在，拿到可用IP直接返回IP
     * 2 该域名，全局和域名下缓存开关存在，IP列表为空或者开关是已关闭状态，直接返回原域名
     * 3 该域名，全局缓存开关或者域名下缓存开关不存在，回调拿不到可用IP，直接返回原域名
     */
    fun swithDomianToIpImmediately(dominStr: String, result: ((resultMap: HashMap<String, String>) -> Unit)?) {
        if (!DSCacheManager.allDominUrl.contains(dominStr)) {
            //域名缺失上报
            DSCacheManager.errorHashMap[DSCacheManager.reportCode.lackDomin] = dominStr
        }
        // The callback always gets a single-key map from dominStr to an IP, or "" when the caller
        // should use the domain itself.
        if (!isSupportDomin(dominStr)) {
            result?.invoke(hashMapOf(Pair(dominStr, "")))
            return
        } else {
            //查看总开关
            when (DSCacheManager.topSwitch) {
                "on" -> {
                    //在来看各个域名的开关
                    if (DSCacheManager.domin[dominStr] != null) {
                        // With topSwitch "on" and a known domain, the answer comes from the cache
                        // without any network call.
                        val dominModel  = DSCacheManager.domin[dominStr]
                        if (dominModel!!.switch == "on") {
                            val ip = DSCacheManager.dominAndFastIp[dominStr]
                            if ("null" != ip && !TextUtils.isEmpty(ip)) {
                                if (ip != null) {
                                    result?.invoke(hashMapOf(Pair(dominStr, ip)))
                                } else {
                                    result?.invoke(hashMapOf(Pair(dominStr, "")))
                                }

                            } else {
                                result?.invoke(hashMapOf(Pair(dominStr, "")))
                            }
                        } else {
                            result?.invoke(hashMapOf(Pair(dominStr, "")))
                        }
                        // Returns after the cached answer whether or not an IP was found.
                        return
                    } else {
                        //当前域名无法使用，放入超时map中，走定时器加入活跃map
                        DSCacheManager.overdueDomin[dominStr] = System.currentTimeMillis()
                    }

                }
                "off" -> {
                    // A global "off" answers at once with no request.
                    result?.invoke(hashMapOf(Pair(dominStr, "")))
                    return
                }
                else -> {
                }
            }
        }
        // Reached for an unknown domain under "on", or when topSwitch is neither "on" nor "off".
        // The request goes by server IP, and the result is the server's first IP.
        getIpImmediately(dominStr, true, result)
    }
    /**
     * 更新域名的方法
     */
    private fun updateDomain() {
        // Values in overdueDomin are due times: setDNSValue stores now plus ttl, and a lookup miss
        // stores now. Each entry past due is requested again in one comma-joined preload. A ttl of
        // 60000 set at 1000000 comes due after 1060000.
        val domins = StringBuilder()
        if (DSNetwortManager.networkState && DSCacheManager.isAppForeground) {
            for (domin in DSCacheManager.overdueDomin) {
                val timeStemp = domin.value.toLong()
                //是否过了惩罚时间
                if (System.currentTimeMillis() > timeStemp) {
                    //删除当前域名下的所有IP缓存
                    DSCacheManager.dominAndFastIp.remove(domin.key)
                    // The fast IP is dropped just above, and setDNSValue does not refill it, so
                    // lookups for this domain miss until the IP speed task runs dominSortIp again.
                    domins.append(domin.key).append(",")
                }
            }
            val dominsStr = domins.toString()
            if (!TextUtils.isEmpty(dominsStr)) {
                //存在超时域名，直接发起域名预加载
                getDNSCache(dominsStr, true)
            }
        }
    }

    /**
     * 更新ip测速结果的方法
     */
    private fun updateIpSpeed() {
        // Tests every known IP. Each result stores the cost and re-sorts all domains, so one tick
        // runs dominSortIp once per IP.
        if (DSNetwortManager.networkState && DSCacheManager.isAppForeground) {
            for (ip in DSCacheManager.ipAndCostTime) {
                SocketUtil.testSpeed(ip.key, object : IpSpeed {
                    override fun handleIpSpeedResult(ip: String, ipConstTime: Int) {
                        //更新测速结果
                        DSCacheManager.ipAndCostTime[ip] = ipConstTime
                        //用新的IP测速结果更新域名与IP的关系
                        dominSortIp()
                    }
                })
            }
        }
    }

    internal val ipStorageKey: String
        get() {
           // Release and test builds keep the server IP under separate keys.
           return if (DSCache.isRealse) {
               DSCacheManager.dsCacheConfigkey
            } else {
               DSCacheManager.dsCacheConfigTestkey
            }
        }

    /**
     * 设置上一次同步的域名表，批量
     */
    private fun setDNSValue(dnsModel: DNSModel) {
        // Every response overwrites topSwitch and serverIp and persists the new server IP.
        DSCacheManager.topSwitch = dnsModel.switch
        DSCacheManager.serverIp = dnsModel.serverIp
        GAStorage.getInstance().set(ipStorageKey,dnsModel.serverIp)
        if (dnsCacheDominInfo == null) {
            dnsCacheDominInfo = dnsModel
        } else {
            dnsCacheDominInfo?.switch = dnsModel.switch
            dnsCacheDominInfo?.domains?.putAll(dnsModel.domains)
        }
        //以json的形式同步更新本地持久化
        GAStorage.getInstance()
            .set(DSCacheManager.dsCachaDominKey, mGson.toJson(dnsCacheDominInfo))
        /**
         * 域名校验，域名缓存本地
         */
        val domains = dnsCacheDominInfo?.domains
        // Walks the merged snapshot rather than only the new response. Every domain seen so far
        // gets its due time reset to now plus ttl, so a response for b.com also pushes a.com's
        // refresh back.
        if (domains != null && !domains.isEmpty()) {
            for (key in domains.keys) {
                // Every key is recorded here whatever its switch; lookups use this set to detect
                // missing domains.
                DSCacheManager.allDominUrl.add(key)
                // An entry with no switch is skipped after being recorded in allDominUrl.
                when (domains[key]?.switch ?: continue) {
                    "on" -> {
                        DSCacheManager.domin[key] = domains[key]!!
                        val ipModels = domains[key]!!.ips
                        //更新域名惩罚TTL
                        val overTtl = domains[key]!!.ttl.toLong() + System.currentTimeMillis()
                        // ttl is added to the millisecond clock, so it is treated as milliseconds.
                        DSCacheManager.overdueDomin[key] = overTtl
                        //更新IP测速列表，如果本地没有则添加默认值
                        for (ipModel in ipModels!!) {
                           // New IPs are seeded at the threshold, so dominSortIp does not pick
                           // them until a measurement comes in below it.
                           if (!DSCacheManager.ipAndCostTime.containsKey(ipModel.ip)) {
                               DSCacheManager.ipAndCostTime[ipModel.ip!!] = DSCacheManager.ip_test_speed_max_overtime_rtt
                            }
                        }
                    }
                    //下次活跃域名的map没有值，下下次，就不预请求了
                    "off" -> {
                        // An "off" domain leaves both domin and overdueDomin. A later getDominInfo
                        // call under a global "on" then finds no entry and puts it back into
                        // overdueDomin, so it is requested again.
                        DSCacheManager.domin.remove(key)
                        //主要在关闭时移除，惩罚时间
                        DSCacheManager.overdueDomin.remove(key)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    internal val reportModelTime: String
        inline get() {
            // Server-aligned time: local now minus timestampgap. With a gap of 500, local time
            // 1000500 is reported as 1000000.
            return (System.currentTimeMillis() - DSCacheManager.timestampgap).toString()
        }

    /**
     * 生成上报数据
     */
    internal fun generateReportData(eventCode: String, detail: String?): String {
        // One ReportModel in JSON, the form reportPost expects when isRealTimeReport is true.
        return mGson.toJson(
            ReportModel(
                reportModelTime, eventCode, detail
            )
        )
    }

    /**
     * 供外部调用app置前后台
     */
    fun setAppFrontOrBack(isAppForeground: Boolean) {
        // Gates the error report, the domain refresh, the IP tests and the config retry; each
        // skips its work while this is false.
        DSCacheManager.isAppForeground = isAppForeground
    }
}

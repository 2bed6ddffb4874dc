package com.priberix.gadns.model

import androidx.annotation.Keep
import java.util.concurrent.ConcurrentHashMap

/**
 *
 * DNS配置数据
 *
 */
@Keep
data class DNSModel(
    var switch: String, //开关
    var serverIp: String,
    var domains: ConcurrentHashMap<String, DominModel>
)

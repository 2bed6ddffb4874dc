package com.priberix.gadns.model

import androidx.annotation.Keep
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 单个域名下的数据
 */
@Keep
data class DominModel (
    var switch: String, //开关
    var ips: CopyOnWriteArrayList<IpModel>, //IP地址列表
    var ttl: String //缓存时间
)

package com.priberix.gadns.model

import androidx.annotation.Keep
import com.priberix.gadns.DSCacheManager

/**
 * 这里放单个ip地址和权重
 */
@Keep
data class IpModel (
    var ip: String,
    var weight: String,
    // 探测时间
    var costTime: Int = DSCacheManager.ip_test_speed_max_overtime_rtt,
)

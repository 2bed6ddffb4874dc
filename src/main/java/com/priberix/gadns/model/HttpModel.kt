package com.priberix.gadns.model

import androidx.annotation.Keep

/**
 * API 返回数据
 */
@Keep
data class HttpModel(
    var code : String,
    var result : String?,
    var message : String?,
    var msg : String?,
    var data : Any)

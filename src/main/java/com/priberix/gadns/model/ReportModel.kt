package com.priberix.gadns.model

import androidx.annotation.Keep

/**
 * 埋点信息
 */
@Keep
data class ReportModel (var timestamp : String,
                        var eventCode : String,
                        var detail : String?)

package com.oplus.questionnaire.data.bean

import androidx.annotation.Keep

/**
 * 请求防疲劳策略的请求体
 */
@Keep
data class AntiFatigueRequestBody(
    val moduleId: String,
    val appId: String,
    val appName: String,
    val appVersionName: String,
    val appVersionCode: Int,
    val timestamp: String
)

/*
 * This is the request body for space data. serviceInfos pairs each kept space's id with its
 * version, and timestamp may be null.
 */
package com.oplus.questionnaire.data.bean

import androidx.annotation.Keep

/**
 * 请求展位数据的请求体：已保存的展位及其版本，首次请求时为空
 */
@Keep
data class SpaceDataRequestBody(
    val moduleId: String,
    val serviceInfos: MutableList<ServiceInfo>?,
    val timestamp: Long?
) {
    @Keep
    data class ServiceInfo(val serviceId: String, val version: Int)
}

// Stand-in for the remote configuration SDK's update-check messages (com.heytap.nearx.cloudconfig.bean): the
// request with the config codes and local versions, the conditions of the device, and the server's answer
// with one item per config. ADAPTER writes and reads them as JSON (the SDK's wire format is not rebuilt).
package com.heytap.nearx.cloudconfig.bean

import com.google.gson.Gson

class MessageAdapter<T>(private val type: Class<T>) {
    fun encode(value: T): ByteArray = Gson().toJson(value).toByteArray()

    fun decode(bytes: ByteArray): T = Gson().fromJson(String(bytes), type)
}

data class CheckUpdateConfigItem(val config_code: String? = null, val version: Int? = null)

data class SystemCondition(
    val language: String? = null,
    val rom_version: String? = null,
    val os_version: String? = null,
    val android_version: String? = null,
    val model: String? = null,
    val region: String? = null,
    val app_version: String? = null,
    val channel_id: String? = null,
    val brand: String? = null,
    val platform_version: String? = null,
    val sdk_version: Int? = null
)

data class CheckUpdateConfigRequest(
    val item_list: List<CheckUpdateConfigItem>? = null,
    val product_id: String? = null,
    val system_condition: SystemCondition? = null,
    val custom_params: Map<String, String>? = null
) {
    companion object {
        @JvmField
        val ADAPTER = MessageAdapter(CheckUpdateConfigRequest::class.java)
    }
}

data class UpdateConfigItem(
    val config_code: String? = null,
    val type: Int? = null,
    val version: Int? = null,
    val download_under_wifi: Int? = null,
    val url: String? = null
)

data class CheckUpdateConfigResponse(
    val error_code: Int? = null,
    val item_list: List<UpdateConfigItem>? = null,
    val product_max_version: Int? = null
) {
    companion object {
        @JvmField
        val ADAPTER = MessageAdapter(CheckUpdateConfigResponse::class.java)
    }
}

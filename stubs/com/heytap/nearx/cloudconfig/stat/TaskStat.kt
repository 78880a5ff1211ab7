// Stand-in for the remote configuration SDK's download statistic (com.heytap.nearx.cloudconfig.stat): how one
// config's download and storing went.
package com.heytap.nearx.cloudconfig.stat

import android.content.Context
import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem

class TaskStat(private val item: UpdateConfigItem) {
    var errorCode: Int = 0
    var errorMessage: String = ""
    private var stored = false

    fun onStored() {
        stored = true
    }

    fun isSuccess(): Boolean = stored && errorCode == 0

    fun recordException(t: Throwable) {
        if (errorCode == 0) errorCode = -1
        errorMessage = t.toString()
    }

    fun toMap(context: Context): Map<String, String>? = mapOf(
        "config_code" to (item.config_code ?: ""),
        "config_version" to (item.version ?: 0).toString(),
        "success" to isSuccess().toString(),
        "error_code" to errorCode.toString(),
        "error_message" to errorMessage
    )
}

package com.oplus.nearx.track.internal.remoteconfig

import org.json.JSONArray

/**
 * One test device of an app's cloud config: any of its ids that is set marks this device as a
 * test device when it equals the device's own.
 */
data class DeviceInfo(
    val imei: String = "",
    val duid: String = "",
    val ouid: String = "",
    val customClientId: String = ""
) {
    companion object {

        /** The devices of a JSON array of objects with those keys; a missing key is empty. */
        fun parseList(json: String): List<DeviceInfo> {
            val array = runCatching { JSONArray(json) }.getOrNull() ?: return emptyList()
            return (0 until array.length()).mapNotNull { array.optJSONObject(it) }.map {
                DeviceInfo(
                    imei = it.optString("imei"),
                    duid = it.optString("duid"),
                    ouid = it.optString("ouid"),
                    customClientId = it.optString("customClientId")
                )
            }
        }
    }
}

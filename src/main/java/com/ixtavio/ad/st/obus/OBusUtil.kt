/*
 * Sends one analytics event: the non-empty entries of the map, kept in their order, become a JSON
 * object, the "dataType" entry gives the event id, and the event goes to the tracker bound to
 * OBusInit.appId under a fixed group.
 */
package com.ixtavio.ad.st.obus

import android.content.Context
import android.text.TextUtils
import com.oplus.nearx.track.TrackApi
import com.ixtavio.acs.st.utils.LogUtil
import org.json.JSONObject

object OBusUtil {
    private val eventGroupId = "opocs"

    const val tag = "OBusUtil"

    @JvmStatic
    fun recordEvent(context: Context?, eventMap: Map<String, String?>) {
        val paramsMap: MutableMap<String, String?> = LinkedHashMap()
        for ((key, value) in eventMap) {
            if (!TextUtils.isEmpty(value)) {
                paramsMap[key] = value
            }
        }
        val jsonObject = JSONObject(paramsMap)
        val eventId = eventMap["dataType"]
        // Only a missing "dataType" stops here; an empty one passes but is left out of the JSON.
        if (eventId == null) {
            LogUtil.e(tag, " obus eventId is null !!! $jsonObject")
            return
        }
        LogUtil.d(tag, "obus jsonObject = $jsonObject")

        // Hyphens become underscores, so "a-b" is tracked as "a_b".
        val filter = eventId.replace("-", "_")
        TrackApi.getInstance(OBusInit.appId).track(eventGroupId, filter, jsonObject)
    }
}

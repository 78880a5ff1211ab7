package com.oplus.nearx.track.internal.utils

import android.os.Build
import com.oplus.nearx.track.internal.common.content.AppContextHolder
import org.json.JSONObject

/**
 * The JSON that statistics uploads are built of.
 */
object TrackParseUtil {

    /** The head of an upload: which app and device it comes from, and its config's update time. */
    fun buildHead(appId: Long, configUpdateTime: Long): JSONObject = JSONObject()
        .put("app_id", appId)
        .put("package_name", AppContextHolder.getContext().packageName)
        .put("brand", PhoneMsgUtil.getBrand())
        .put("model", Build.MODEL)
        .put("sdk_version", 30420)
        .put("config_update_time", configUpdateTime)
}

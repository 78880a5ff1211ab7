package com.oplus.nearx.track.internal.utils

import android.os.Build
import com.oplus.nearx.track.internal.common.content.AppContextHolder
import com.oplus.nearx.track.internal.record.TrackBean
import crash.CrashEntity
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

    /**
     * One event as it is stored and uploaded: a head (which app and device) and a body (the event's
     * group, id and time, with its properties beside them).
     */
    fun buildTrackJson(trackBean: TrackBean, appId: Long): JSONObject {
        val body = runCatching { JSONObject(trackBean.event_info) }.getOrDefault(JSONObject())
            .put("event_group", trackBean.event_group)
            .put("event_id", trackBean.event_id)
            .put("event_time", trackBean.event_time)
            .put("event_time_type", trackBean.event_time_type)
            .put("is_first", trackBean.isFirst)
            .put("data_type", trackBean.data_type)
            .put("upload_type", trackBean.upload_type)
        return JSONObject()
            .put("head", buildHead(appId, 0L))
            .put("body", body)
    }

    /** Completes an event's head as it is sent: when it is posted, and the head fields the event asked for ([headSwitch]). */
    fun fillHead(appId: Long, head: JSONObject, postTime: Long, headSwitch: Long) {
        head.put("app_id", appId)
        head.put("post_time", postTime)
        head.put("head_switch", headSwitch)
    }

    /** The properties of a crash event: the crash and the module that let it through. */
    fun fillException(entity: CrashEntity, json: JSONObject) {
        json.put("module_id", entity.moduleId)
        json.put("module_version", entity.moduleVersion)
        json.put("thread_name", entity.threadName)
        json.put("exception", entity.exception)
        json.put("crash_time", entity.crashTime)
        entity.kvProperties?.values?.forEach { (key, value) -> json.put(key, value) }
    }
}

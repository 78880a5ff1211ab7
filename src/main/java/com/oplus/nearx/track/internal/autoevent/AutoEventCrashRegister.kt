/*
 * Connects crash capture to event tracking. register adds a recorder to CrashMonitor that sends
 * each reported crash as a preset event. It adds a phone-version filter only when the app's
 * TrackApi has no crash filter yet. It also attaches, through TaskScheduler, a filter that matches
 * crashes involving this tracking package.
 */
package com.oplus.nearx.track.internal.autoevent

import com.oplus.nearx.track.CrashFilter
import com.oplus.nearx.track.CrashMonitor
import com.oplus.nearx.track.TaskScheduler
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.AppContextHolder
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import crash.CrashEntity
import org.json.JSONObject
import properties.KvProperties

internal object AutoEventCrashRegister {

    fun register() {
        CrashMonitor.addRecorder(CrashRecorder())

        val trackApi = TrackApi.getAppTrackApi()
        //未设置Crash过滤时，注册ROM版本过滤
        if (trackApi?.getCrashFilter() == null) {
            trackApi?.addCrashFilter(PhoneVersionCrashFilter())
        }
        //注册自身Crash过滤
        TaskScheduler.schedule(AppContextHolder.getContext(), 30388L).addFilter(SdkCrashFilter())
    }

    /**
     * 记录Crash
     */
    class CrashRecorder : CrashMonitor() {
        override fun recordCrash(entity: CrashEntity): Boolean {
            // The event goes to the TrackApi of the module that reported the crash, not to the
            // app-level instance.
            val trackApi = TrackApi.getInstance(entity.moduleId)
            val j = JSONObject()
            TrackParseUtil.fillException(entity, j)
            // The exception details filled into j become the properties of the $app_crash preset
            // event.
            trackApi.track("\$preset_event", "\$app_crash", j)

            LogHelper.getLogger().debug("TrackCrash", "recordException----->${entity.exception}")

            return true
        }
    }

    /**
     * 按版本过滤，ROM + 版本号
     */
    class PhoneVersionCrashFilter : CrashFilter {

        override fun filter(t: Thread, e: Throwable): Boolean {
            // Every thread and throwable is accepted, so this filter adds only the phone version
            // reported below.
            return true
        }

        override fun getKvProperties(): KvProperties? {
            return null
        }

        override fun getModuleVersion(): String {
            return PhoneMsgUtil.getPhoneVersion().toString()
        }
    }

    /**
     * 按SDK过滤
     */
    class SdkCrashFilter : CrashFilter {

        override fun filter(t: Thread, e: Throwable): Boolean {
            // This matches only when the full stack trace text names the tracking package, so
            // crashes purely in app code are not matched.
            return LogHelper.getStackTraceString(e).contains("com.oplus.nearx.track")
        }

        override fun getKvProperties(): KvProperties? {
            return null
        }

        override fun getModuleVersion(): String {
            return "3.4.20"
        }
    }
}

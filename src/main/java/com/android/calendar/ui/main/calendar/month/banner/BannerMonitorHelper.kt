/*
 * Reports impression tracking URLs for the month view's service cards. reportTrackUrls runs only
 * while the app is in the foreground and keeps only entries whose event is 1. It hands every URL
 * of those entries to ReplaceMonitorHelper on a fresh IO-dispatcher scope. The string given back
 * to the callback is then flagged through the injected AdvertiseBridge.
 */
package com.android.calendar.ui.main.calendar.month.banner

import android.util.Log
import com.android.calendar.ui.main.calendar.month.ReplaceMonitorHelper
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.dependeninjectability.injection.AdvertiseBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.RecommendCardResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import log.Logger2
import org.koin.core.component.inject

/**
 * 功能说明:月视图服务卡片埋点上报
 */
object BannerMonitorHelper {

    /**
     * 服务卡片各监测地址的上报工具
     */
    @JvmStatic
    fun reportTrackUrls(trackItems: List<RecommendCardResponse.TrackItem>?) {
        if (!DataReport.isAppForeground) {
            Logger2.d("BannerMonitorHelper", "bannerBurryPointMonitor, is not foreground")
            return
        }
        // 只上报 event 为 1 的监测地址
        trackItems?.forEach { target ->
            val urls = target.urls
            // An empty list is skipped here; a null list passes this check but then yields no URLs
            // below.
            if (urls?.isEmpty() == true) {
                return@forEach
            }
            when (target.event) {
                1 -> {
                    val trackUrls = target.urls ?: emptyList()
                    for (trackUrl in trackUrls) {
                        ReplaceMonitorHelper.replaceMonitor(
                            CoroutineScope(Dispatchers.IO),
                            monitorUrl = trackUrl) {
                            reportMonitorUrl(it)
                        }
                    }
                }
            }
        }
    }

    private fun reportMonitorUrl(monitorUrl: String) {
        // An injection failure is logged and swallowed, so a missing binding only means this URL
        // is not flagged.
        val result = runCatching {
            KoinInjectorHolder.inject<AdvertiseBridge>().value
        }
        result.exceptionOrNull()?.let {
            Log.e("Injector", "inject has error:${it.message}")
        }
        result.getOrNull()?.setAdvertiseFlag(monitorUrl, true)
    }
}

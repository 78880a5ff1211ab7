/*
 * An OkHttp interceptor that carries event config versions between the tracking apps and the
 * gateway. Before each request, it gathers the event priorities of every registered app into a
 * header of id:version pairs joined by commas. After the response, it reads the same header back
 * and applies each pair. Ids starting with compass_ update the event policy in every app; any
 * other id schedules a product update on the app's batch uploader after a random delay under ten
 * minutes.
 */
package track.cloudconfig

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.upload.TrackUploadManager
import com.oplus.nearx.track.internal.utils.LogHelper
import kotlin.random.Random
import okhttp3.Interceptor
import okhttp3.Response

class CloudCtrlUpdateInterceptor : Interceptor{
    /**
     * Parses a value such as compass_a:3,50351:2. A pair with fewer than two colon-separated parts
     * is skipped, parts after the second are ignored, and a non-numeric version becomes 0, so
     * x:abc applies version 0.
     */
    fun applyGatewayUpdate(value: String) {
        LogHelper.getLogger().debug(
            "GatewayUpdate",
            "gateway exists update, result=[$value]"
        )
        for (pairsRaw in value.split(",")) {
            val pairs = pairsRaw.split(":")
            if (pairs.size >= 2) {
                val eventId = pairs.first()
                val configVersion = pairs[1].toIntOrNull() ?: 0
                if (eventId.startsWith("compass_")) {
                    // The catch sits outside the per-app loop, so a throw stops the remaining apps
                    // for this pair, but later pairs are still processed.
                    try {
                        ContextManager.getAppIds()?.forEach { appId ->
                            TrackApi.getInstance(appId)
                                .getRemoteConfigManager()
                                .setEventPolicy(eventId, configVersion)
                        }
                    } catch (throwable: Throwable) {
                        LogHelper.getLogger().error(
                            "CloudCtrlUpdateInterceptor",
                            "Throwable error=[$throwable]"
                        )
                    }
                } else {
                    val trackApi = TrackApi.getAppTrackApi()
                    if (trackApi != null) {
                        val traceTrackUploadManager = trackApi.getUploadManager() as TrackUploadManager
                        // The delay is drawn from 0 up to, but not including, 600000 ms.
                        val delayInMillis = Random.nextLong(0L, 600000L)
                        // Id 50351 is posted under its own number; every other id is posted under
                        // 1281.
                        if (eventId == "50351") {
                            traceTrackUploadManager.batchUploader.postProductUpdate(
                                50351, delayInMillis, eventId, configVersion
                            )
                        } else {
                            traceTrackUploadManager.batchUploader.postProductUpdate(1281, delayInMillis, eventId, configVersion)
                        }
                    } else {
                        LogHelper.getLogger().warn(
                            "CloudCtrlUpdateInterceptor",
                            "trackApi for app is null"
                        )
                    }
                }
            }
        }
    }

    /**
     * Merges the priorities of all app ids into one map, so when two apps report the same event
     * the app iterated later wins. With no app ids, or no priorities, the result is an empty
     * string.
     */
    fun buildVersionHeader(): String {
        val versionMap = mutableMapOf<String, String>()
        ContextManager.getAppIds()?.forEach { appId ->
            TrackApi.getInstance(appId)
                .getRemoteConfigManager()
                .getEventPriorities()
                .forEach { pair ->
                    LogHelper.getLogger().debug(
                        "CloudCtrlUpdateInterceptor",
                        "appId=[$appId] productVersion=$pair"
                    )
                    versionMap[pair.first] = pair.second.toString()
                }
        }
        // A map of e1 to 2 and e2 to 5 gives e1:2,e2:5.
        return versionMap.entries.map { (k, v) -> "$k:$v" }.joinToString(",")
    }

    /**
     * The header is set on a rebuilt copy of the request, replacing any existing value. The
     * response is returned unchanged after any versions it carries are applied.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val versions = buildVersionHeader()
        val response = chain.proceed(
            chain.request()
                .newBuilder()
                .header("TAP-APP-CONF-VER", versions)
                .build()
        )
        response.header("TAP-APP-CONF-VER")?.let { result ->
            applyGatewayUpdate(result)
        }
        return response
    }

    companion object
}

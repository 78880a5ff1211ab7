/*
 * Probes which statistics SDK can be used. Each probe catches Throwable, so an absent or failing
 * library reports false instead of crashing. TrackAdapter's factory calls these checks in order.
 * configure sets a config on the same TrackApi instance that isReady probes and V3TrackAdapter
 * sends through.
 */
package track

import android.content.Context
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.statistics.NearMeStatistics
import com.oplus.nearx.track.TrackApi

internal object TrackAvailability {

    private var enabled = true

    fun isSwitchOn(context: Context): Boolean {
        return try {
            NearMeStatistics.isSwitchOn(context)
        } catch (t: Throwable) {
            false
        }
    }

    fun isInitialized(): Boolean {
        return try {
            NearxTrackHelper.hasInit
        } catch (t: Throwable) {
            false
        }
    }

    fun isReady(): Boolean {
        return try {
            // When enabled is false the SDK is not touched at all.
            if (!enabled) return false
            // Only whether getInstance throws matters; the returned instance is ignored.
            TrackApi.getInstance(20214L)
            true
        } catch (t: Throwable) {
            false
        }
    }

    fun configure() {
        val builder = TrackApi.Config.Builder("YOUR_APP_ID", "YOUR_APP_SECRET")
        val config = builder.build()

        TrackApi.getInstance(20214L).setConfig(config)
    }
}

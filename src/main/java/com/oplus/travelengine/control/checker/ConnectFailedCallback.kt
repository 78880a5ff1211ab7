/*
 * On a failed service connection, it logs, reports the feature as unavailable and then destroys
 * the checker's engine.
 */
package com.oplus.travelengine.control.checker

import com.oplus.travelengine.common.utils.EngineLogUtil
import com.oplus.travelengine.listener.FeatureAvailabilityListener

internal class ConnectFailedCallback(
    private val callback: FeatureAvailabilityListener,
    private val checker: FeatureChecker
) : () -> Unit {
    override fun invoke() {
        EngineLogUtil.i("EngineFeatureChecker", "featureAvailable checkServiceConnected connFailed")
        callback.featureAvailable(false)
        // This runs after the listener is told, so a destroy failure cannot hold back the false
        // result.
        checker.engine.destroy()
    }
}

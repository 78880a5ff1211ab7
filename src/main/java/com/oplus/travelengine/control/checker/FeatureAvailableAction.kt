/*
 * Runs a feature's function check and passes it an availability callback that wraps the listener,
 * then destroys the engine. Any exception leads to another destroy attempt and a false
 * availability result.
 */
package com.oplus.travelengine.control.checker

import com.oplus.travelengine.common.utils.EngineLogUtil
import com.oplus.travelengine.listener.CallbackReference
import com.oplus.travelengine.listener.FeatureAvailabilityListener

internal class FeatureAvailableAction(
    private val callback: FeatureAvailabilityListener,
    private val checker: FeatureChecker
) : () -> Unit {
    override fun invoke() {
        val reference = CallbackReference(callback)
        EngineLogUtil.i("EngineFeatureChecker", "check feature:${checker.featureType} available")
        try {
            // A null function checker skips the check, but the engine is still destroyed.
            checker.functionChecker?.accept(AvailabilityCallback(reference))
            checker.engine.destroy()
        } catch (exception: Exception) {
            EngineLogUtil.e("EngineFeatureChecker", "check feature:${checker.featureType} exception", exception)
            // Also reached if destroy throws after a successful check; destroy is attempted again
            // here.
            runCatching { checker.engine.destroy() }
            // The false result goes through the same reference that the check was given.
            reference.consume {
                it?.featureAvailable(false)
            }
        }
    }
}

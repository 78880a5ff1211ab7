/*
 * Reports a fixed availability result to a listener when invoked, and ignores a null listener.
 */
package com.oplus.travelengine.control.checker

import com.oplus.travelengine.listener.FeatureAvailabilityListener

internal class AvailabilityNotifier(
    private val available: Boolean
) : (FeatureAvailabilityListener?) -> Unit {
    override fun invoke(callback: FeatureAvailabilityListener?) {
        callback?.featureAvailable(available)
    }
}

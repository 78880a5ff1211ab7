/*
 * Takes the car service's feature-availability answer as an IFeatureCallback binder and forwards
 * it to the listener held in a CallbackReference.
 */
package com.oplus.travelengine.control.checker

import com.oplus.travelengine.IFeatureCallback
import com.oplus.travelengine.listener.CallbackReference
import com.oplus.travelengine.listener.FeatureAvailabilityListener

/**
 * 车机服务回传功能可用性，交给引用中的监听（只消费一次）
 */
internal class AvailabilityCallback(
    private val reference: CallbackReference<FeatureAvailabilityListener>
) : IFeatureCallback.Stub() {
    override fun featureAvailable(available: Boolean) {
        // If the reference yields a null listener, the answer is dropped.
        reference.consume {
            it?.featureAvailable(available)
        }
    }
}

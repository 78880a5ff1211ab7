/*
 * A single-method interface, so Kotlin callers can pass a lambda.
 */
package com.oplus.travelengine.listener

fun interface FeatureAvailabilityListener {
    fun featureAvailable(available: Boolean)
}

/*
 * Decides at runtime whether URL subscription is available by trying to resolve optional bridges
 * from Koin. Any failure to resolve is logged and treated as the bridge being absent. The
 * subscription ability is resolved once and cached for the lifetime of this object. The
 * duplicate-calendar toast checks CloudSyncBridge on each call to choose its message.
 */
package com.android.calendar.ui.main.mine

import android.util.Log
import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.UrlSubscribeBridge
import com.oplus.calendar.R
import org.koin.core.component.inject
import app.ui.message.MessageHelper

object UrlSubscribeInterfaceHelper {

    /**
     * Resolved on the first read, then cached; later calls return the same answer even if the
     * injection bindings change.
     */
    private val urlSubscribeAbility = lazy {
        injectUrlSubscribeEnabled()
    }

    private fun injectUrlSubscribeEnabled(): Boolean {
        // The feature counts as available only when a UrlSubscribeBridge can be resolved; errors are
        // logged, not thrown.
        val urlSubscribeBridge = runCatching {
            val bridge: UrlSubscribeBridge by KoinInjectorHolder.inject()
            // Reading the delegated property forces Koin to resolve it here, inside runCatching,
            // so a missing definition becomes a null result instead of an exception.
            bridge
        }.onFailure {
            Log.e("Injector", "inject has error:" + it.message)
        }.getOrNull()
        return urlSubscribeBridge != null
    }

    fun getUrlSubscribeAbility(): Boolean {
        return urlSubscribeAbility.value
    }


    /**
     * Returns the same cached value as getUrlSubscribeAbility.
     */
    fun isUrlSubscribeEnabled(): Boolean {
        return getUrlSubscribeAbility()
    }

    fun showSyncSameCalendarToast() {
        val cloudSyncBridge = runCatching {
            val bridge: CloudSyncBridge by KoinInjectorHolder.inject()
            bridge
        }.onFailure {
            Log.e("Injector", "inject has error:" + it.message)
        }.getOrNull()

        // If the bridge cannot be resolved or is not recovering, the same-calendar message is
        // shown.
        MessageHelper.showToastById(
            if (cloudSyncBridge?.isInRecovering() == true) {
                R.string.subscribe_fail_for_in_sync
            } else {
                R.string.subscribe_same_calendar
            }
        )
    }
}

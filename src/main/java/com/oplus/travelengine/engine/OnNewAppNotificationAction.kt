/*
 * When invoked, passes the notification to IntelligenceEngine's service if one is available, then
 * destroys the engine in either case.
 */
package com.oplus.travelengine.engine

import android.service.notification.StatusBarNotification

internal class OnNewAppNotificationAction(private val sbn: StatusBarNotification) :
    Function0<Unit> {
    override fun invoke() {
        with(IntelligenceEngine) {
            getIntelligenceService()?.onNewAppNotification(sbn)
            this.destroy()
        }
    }
}

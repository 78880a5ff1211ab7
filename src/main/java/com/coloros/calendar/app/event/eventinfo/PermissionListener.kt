/*
 * Handles PermissionHelper results for EventInfoActivity by logging most outcomes under the
 * activity's tag. When permissions are refused and will not be asked for again, it opens the
 * notification permission dialog instead.
 */
package com.coloros.calendar.app.event.eventinfo

import app.consent.PermissionHelper
import com.coloros.calendar.widget.CommonDialogView
import log.Logger2

class PermissionListener(private val activity: EventInfoActivity) : PermissionHelper.PermissionListener {
    override fun onGuaranteed() {
        Logger2.i("EventInfoActivity", "onGuaranteed")
    }

    override fun onRefused(unguaranteedPerms: List<String>) {
        Logger2.i("EventInfoActivity", "onRefused")
    }

    override fun alreadyGuaranteed() {
        Logger2.i("EventInfoActivity", "alreadyGuaranteed")
    }

    override fun onUnGuaranteed() {
        Logger2.i("EventInfoActivity", "onUnGuaranteed")
    }

    /**
     * This callback is the only one that uses the held activity, which serves as the host for the
     * dialog.
     */
    override fun onRefusedAndNeverAsked(unguaranteedPerms: List<String>) {
        CommonDialogView.showNotificationPermissionDialog2(activity)
    }
}

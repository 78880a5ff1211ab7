/*
 * Handles the outcomes of a permission request for the held activity. Every outcome is logged
 * under the EventInfoViewHelper tag, and only a refusal marked never-ask-again goes further by
 * showing the notification permission dialog.
 */
package com.android.calendar.oppo.view

import androidx.activity.ComponentActivity
import app.consent.PermissionHelper
import com.coloros.calendar.widget.CommonDialogView
import log.Logger2

class PermissionCallback(private val activity: ComponentActivity) :
    PermissionHelper.PermissionListener {

    override fun onUnGuaranteed() {
        Logger2.info("EventInfoViewHelper", "onUnGuaranteed")
    }

    override fun onRefused(unguaranteedPerms: MutableList<String>) {
        Logger2.info("EventInfoViewHelper", "onRefused")
    }

    override fun onRefusedAndNeverAsked(unguaranteedPerms: MutableList<String>) {
        Logger2.info("EventInfoViewHelper", "onRefusedAndNeverAsked")
        // The list of refused permissions is not consulted, so the same dialog appears whichever
        // permissions were refused.
        CommonDialogView.showNotificationPermissionDialog2(activity)
    }

    override fun alreadyGuaranteed() {
        Logger2.info("EventInfoViewHelper", "alreadyGuaranteed")
    }

    override fun onGuaranteed() {
        Logger2.info("EventInfoViewHelper", "onGuaranteed")
    }

}

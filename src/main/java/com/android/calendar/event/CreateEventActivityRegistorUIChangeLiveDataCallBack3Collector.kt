/*
 * Asks for the notification permission when signalled: title focus is cleared first. If a
 * rationale should be shown, the system permission launcher runs; otherwise a custom notification
 * permission dialog appears.
 */
package com.android.calendar.event

import android.Manifest
import com.coloros.calendar.widget.CommonDialogView
import kotlinx.coroutines.flow.FlowCollector

internal class CreateEventActivityRegistorUIChangeLiveDataCallBack3Collector(private val activity: CreateEventActivity) : FlowCollector<Unit> {
    /** 申请通知权限 */
    override suspend fun emit(value: Unit) {
        activity.contentBinding?.let {
            it.etEventTitle?.clearFocus()
        }
        if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            activity.permissionLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
        } else {
            CommonDialogView.showNotificationPermissionDialog2(activity)
        }
    }
}

/*
 * Flow collector that, for each emitted Unit, clears the title field's focus and then asks for
 * notification permission. It uses the fragment's activity result launcher when a rationale should
 * be shown, otherwise the notification permission dialog.
 */
package com.android.calendar.event

import android.Manifest
import com.coloros.calendar.widget.CommonDialogView
import kotlinx.coroutines.flow.FlowCollector

class PermissionFocusCollector<T>(private val fragment: CreateEventFragment) :
    FlowCollector<T> {
    suspend fun requestNotificationPermission(v: Unit) {
        // Focus is cleared before any prompt appears; if the binding or title is missing, this
        // step is skipped.
        fragment.contentBinding?.etEventTitle?.clearFocus()
        if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
        ) {
            CreateEventFragment.getActivityResultLauncher(fragment)
                .launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
        } else {
            CommonDialogView.showNotificationPermissionDialog2(
                fragment.context
            )
        }
    }

    override suspend fun emit(value: T) {
        requestNotificationPermission(value as Unit)
    }
}

/*
 * Starts the location click flow on each emission, unless the fold override check returns true. If
 * internet consent has not been given, the internet dialog is shown first and the location click
 * is handed to it as the callback.
 */
package com.android.calendar.event

import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import kotlinx.coroutines.flow.FlowCollector

internal class CreateEventActivityRegistorUIChangeLiveDataCallBack1Collector(private val activity: CreateEventActivity) : FlowCollector<Boolean> {

    companion object {
        /** 允许网络请求回调 */
        private fun onInternetGranted(activity: CreateEventActivity) {
            CreateEventActivity.onLocationClick(activity)
        }
    }

    /** 未同意联网时先弹出联网授权弹窗，同意后再处理 */
    override suspend fun emit(value: Boolean) {
        if (CommonUtils.isFoldOverride()) {
            return
        }

        if (!RequestInternetDialog.getAgreeInternet()) {
            // In this branch the location click runs only through the callback passed to the
            // dialog, never directly.
            RequestInternetDialog.show(
                activity.supportFragmentManager,
                { onInternetGranted(activity) }
            )
        } else {
            CreateEventActivity.onLocationClick(activity)
        }
    }
}

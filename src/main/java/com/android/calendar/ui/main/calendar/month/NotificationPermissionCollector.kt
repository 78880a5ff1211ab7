/*
 * Collects a flow of Unit signals and, for each, asks for the notification posting permission,
 * either relaunching the fragment's request or opening the app permission details dialog.
 */
package com.android.calendar.ui.main.calendar.month

import android.Manifest
import com.coloros.calendar.widget.CommonDialogView
import kotlinx.coroutines.flow.FlowCollector

class NotificationPermissionCollector<T>(
    private val fragment: MonthFragment
) : FlowCollector<T> {
    /**
     * 动态申请通知权限
     */
    private suspend fun requestNotificationPermission(unit: Unit) {
        if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            // 用户已拒绝权限但未选择"不再询问"，再次申请权限
            fragment.calendarPermissionLauncher
                .launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
        } else {
            // 没有权限,弹窗引导跳系统设置打开权限
            val mMonthCardNoPermissionList = ArrayList<String>()
            // The dialog takes a list, here holding only the notification permission.
            mMonthCardNoPermissionList.add(Manifest.permission.POST_NOTIFICATIONS)
            CommonDialogView.openAppPermissionDetail(fragment.context, mMonthCardNoPermissionList)
        }
    }

    override suspend fun emit(value: T) {
        // Emitted values must be Unit; any other type fails this cast.
        requestNotificationPermission(value as Unit)
    }
}

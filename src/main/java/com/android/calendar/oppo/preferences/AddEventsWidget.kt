/*
 * Suspends while LauncherWidgetUtils adds the events app widget, named by its package/class
 * component string.
 */
package com.android.calendar.oppo.preferences

import android.content.Context
import com.coloros.calendar.launcher.widget.LauncherWidgetUtils

/**
 * 添加事件部件。
 *
 * 调用小部件管理工具处理事件小部件组件。
 */
internal suspend fun addEventsWidget(context: Context) {
    LauncherWidgetUtils.addWidget(context, "com.oplus.calendar/com.coloros.calendar.launcher.widget.event.EventsAppWidget")
}

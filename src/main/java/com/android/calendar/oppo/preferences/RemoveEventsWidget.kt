package com.android.calendar.oppo.preferences

import android.content.Context
import com.coloros.calendar.launcher.widget.LauncherWidgetUtils

/**
 * 移除事件部件。
 *
 * 调用小部件管理工具处理事件小部件组件。
 */
internal suspend fun removeEventsWidget(context: Context) {
    // Same flattened component name as addEventsWidget, so both target one widget.
    LauncherWidgetUtils.deleteWidget(context, "com.oplus.calendar/com.coloros.calendar.launcher.widget.event.EventsAppWidget")
}

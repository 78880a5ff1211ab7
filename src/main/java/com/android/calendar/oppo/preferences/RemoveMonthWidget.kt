package com.android.calendar.oppo.preferences

import android.content.Context
import com.coloros.calendar.launcher.widget.LauncherWidgetUtils

/**
 * 移除月视图部件。
 *
 * 调用小部件管理工具处理月视图小部件组件。
 */
internal suspend fun removeMonthWidget(context: Context) {
    // Same flattened component name as addMonthWidget, so both target one widget.
    LauncherWidgetUtils.deleteWidget(context, "com.oplus.calendar/com.coloros.calendar.launcher.widget.MonthWidgetProvider")
}

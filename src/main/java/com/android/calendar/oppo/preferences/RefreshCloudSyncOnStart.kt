/*
 * Aligns the cloud sync preference with CalendarPreferences on start. Its summary shows opened or
 * not-opened text from cloudSwitchIsOpen, and it is visible only when isCloudSyncEnabled returns
 * true.
 */
package com.android.calendar.oppo.preferences

import app.util.VersionUtil
import log.Logger2
import calendar.settings.CalendarPreferences

/**
 * 启动时刷新云服务同步状态摘要并调整可见性。
 */
internal suspend fun CalendarSettingFragment.refreshCloudSyncOnStart() {
    Logger2.info("CalendarSettingFragment", "cloudSwitchIsOpen = ${CalendarPreferences.getInstance().cloudSwitchIsOpen}")

    cloudSyncPreference?.setAssignment(
        if (CalendarPreferences.getInstance().cloudSwitchIsOpen) context?.getString(com.oplus.calendar.R.string.switcher_opened)
        else context?.getString(com.oplus.calendar.R.string.switcher_not_opened)
    )
    cloudSyncPreference?.isVisible = isCloudSyncEnabled()

    // Below Android R, with the switch on, syncDataState is forced to true; on R or later it stays
    // as is.
    if (!VersionUtil.isAndroidROrLater() && CalendarPreferences.getInstance().cloudSwitchIsOpen) {
        Logger2.info("CalendarSettingFragment", "android Q set syncData state")
        CalendarPreferences.getInstance().syncDataState = true
    }
}

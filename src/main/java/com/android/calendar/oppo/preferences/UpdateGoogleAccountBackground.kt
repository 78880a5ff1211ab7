/*
 * Turns the default calendar preference's background animation on or off to match
 * googleAccountLoggedIn.
 */
package com.android.calendar.oppo.preferences

/**
 * 按谷歌账号登录状态设置默认日历偏好项的背景动画。
 */
internal suspend fun CalendarSettingFragment.updateGoogleAccountBackground() {
    defaultCalendarPreference?.setBackgroundAnimationEnabled(googleAccountLoggedIn)
}

/*
 * Refreshes the countdown cards through refreshAllCountdownCard when the date changes.
 */
package com.android.calendar.seedling

/**
 * 汽车：日历水滴卡片，日期变化的广播处理
 */
fun CarEventCardProvider.onDateChanged() {
    refreshAllCountdownCard()
}

/*
 * Builds local and UTC query specs and runs doAllQuery on the calling thread, passing both flags
 * through.
 */
package com.coloros.calendar.app.home.month

import app.calendar.util.CalendarTime2

internal fun MonthEventHelper.queryEventsByTimeRange(time: CalendarTime2, utcTime: CalendarTime2, needHoliday: Boolean, queryMutators: Boolean): MonthEventHelper.EventBuckets = doAllQuery(buildQuerySpec(time), buildQuerySpec(utcTime), needHoliday, queryMutators)

/*
 * Carries the data passed along when an event is sent: its URI, type and id, time range, x/y
 * position, selected time and several flags.
 */
package com.android.calendar.ui.bean

import android.net.Uri

data class SendEventParam(
    val sender: Any,
    val uri: Uri,
    val eventType: Long,
    val eventId: Long,
    val startMillis: Long,
    val endMillis: Long,
    val x: Int,
    val y: Int,
    val selectedMillis: Long,
    val isBirthday: Boolean,
    val enterAgendaDetailFromSourceType:Int,
    val isPersonalProfileData: Boolean,
    var extraLong: Int = -1,
    var isFlexible: Boolean = false
)

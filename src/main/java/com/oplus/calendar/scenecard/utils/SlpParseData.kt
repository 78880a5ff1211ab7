/*
 * Immutable value holder for one parse result: an optional date, time and lunar flag, plus two
 * integers, offset and end.
 */
package com.oplus.calendar.scenecard.utils

data class SlpParseData(
    val date: String?,
    val time: String?,
    val isLunar: Boolean?,
    val offset: Int,
    val end: Int
)

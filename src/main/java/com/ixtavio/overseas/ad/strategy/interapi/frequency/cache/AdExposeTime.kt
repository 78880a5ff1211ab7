/*
 * Holds a year, month, day and hour, each defaulting to -1.
 */
package com.ixtavio.overseas.ad.strategy.interapi.frequency.cache

internal data class AdExposeTime(
    var year: Int = -1,
    var month: Int = -1,
    var day: Int = -1,
    var hour: Int = -1
)

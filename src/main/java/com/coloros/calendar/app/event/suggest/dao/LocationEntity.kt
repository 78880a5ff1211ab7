package com.coloros.calendar.app.event.suggest.dao

import androidx.annotation.Keep

/**
 * 位置信息(经纬度和名称)
 *
 */
@Keep
data class LocationEntity(
    val lat: Double,
    val lon: Double,
    val title: String)

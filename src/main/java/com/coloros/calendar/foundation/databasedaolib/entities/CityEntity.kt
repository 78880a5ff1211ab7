package com.coloros.calendar.foundation.databasedaolib.entities

import java.io.Serializable

/**
 * This class is mapping database table entity
 * 数据库表字段属性
 * @param cityId 城市id
 * @param firstLetter 城市名首字母
 * @param cityName 城市名
 * @param gmtDisplayName GMT时区名称
 * @param gmt GMT时区, GMT+0:00
 * @param timeZoneValue 时区机器标识, Asia/ShangHai
 * @param isLocal 是本地字段
 */
data class CityEntity(
        var cityId: Int,
        var firstLetter: String?,
        var cityName: String?,
        var gmt: String?,
        var gmtDisplayName: String?,
        var timeZoneValue: String?,
        var isLocal: Boolean = false
) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID keeps serialized instances readable after compatible class
         * changes.
         */
        private const val serialVersionUID = 131415161718191143L
    }
}

/*
 * Maps one row of suggested event data to properties through the Column annotations, and offers
 * helpers that decode two of its JSON text columns. A single lazily created Gson turns extJson
 * into an ExtJsonEntity and the eventLocation value into a LocationEntity. isLocationValid and
 * hasLocationTitle both rely on that location decoding, each with a different test. equals,
 * hashCode and toString are written out by hand over the constructor properties, including
 * suggestTask, which has no column annotation.
 */
package com.coloros.calendar.app.event.suggest.dao

import com.coloros.calendar.foundation.databasedaolib.orm.annotations.Column
import com.google.gson.Gson
import log.Logger2 as Logger

/**
 * Two location columns exist: eventLocation maps to location, which the methods below parse as
 * JSON, while the location column maps to taskLocation and is never parsed here.
 */
class SuggestEvent(
        @Column(value = "_id", treatNullAsDefault = false)
        val eventId: Long = -1,
        @Column("title")
        var title: String? = "",
        @Column("recom_id")
        var recomId: String? = "",
        @Column("origin_recom_id")
        var originRecomId: String? = "",
        @Column(value = "dtstart", allowNull = true)
        var dtStart: Long? = null,
        @Column(value = "dtend", allowNull = true)
        var dtEnd: Long? = null,
        @Column(value = "allDay", treatNullAsDefault = false)
        var allDay: Int = 0,
        @Column("eventLocation")
        var location: String? = "",
        @Column("eventTimezone")
        var timeZone: String? = "",
        @Column("description")
        var description: String? = "",
        @Column("create_pkg")
        val createPkg: String? = "",
        @Column(value = "create_time", treatNullAsDefault = false)
        val createTime: Long = 0,
        @Column("reserved1")
        val reserved1: String? = "",
        @Column("reserved2")
        val reserved2: String? = "",
        @Column("content")
        val content: String? = "",
        @Column("location")
        var taskLocation: String? = "",
        @Column("timezone")
        var taskTimeZone: String? = "",
        @Column("resource")
        val resource: String? = "",
        @Column(value = "source_time", treatNullAsDefault = false)
        val sourceTime: Long = 0,
        @Column("launch_id")
        val launchId: String? = "",
        @Column("extJson")
        val extJson: String? = "",
        var suggestTask: Boolean = false
) {
    companion object {
        /**
         * Tag used by the parse failure logs below.
         */
        private const val TAG = "SuggestEvent"
    }

    // Created on the first parse and reused by later calls on the same instance; it is not used by
    // equals, hashCode or toString.
    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * 获取从extJson字段取出的数据，主要用于处理和解析
     */
    fun getExtJsonEntity(): ExtJsonEntity? {
        // Null or empty text returns null before Gson runs, so a caller gets the same null for no
        // data as for text that fails to parse.
        if (extJson.isNullOrEmpty()) {
            return null
        }
        return try {
            gson.fromJson(extJson, ExtJsonEntity::class.java)
        } catch (e: Throwable) {
            // Any Throwable from parsing, malformed JSON included, is logged and turned into null
            // rather than thrown.
            Logger.log(TAG, "getExtJsonEntity() error=${e.message}")
            null
        }
    }

    // 解析失败时返回经纬度为-200的实体，标题为原始位置字符串
    fun getLocationEntity(): LocationEntity? {
        // Null or empty location yields null, which isLocationValid treats as having no location.
        if (location.isNullOrEmpty()) {
            return null
        }

        return try {
            gson.fromJson(location, LocationEntity::class.java)
        } catch (e: Throwable) {
            Logger.log(TAG, "getLocationEntity() error=${e.message}")
            // Plain text that is not JSON, e.g. "Room 5", becomes LocationEntity(-200.0, -200.0,
            // "Room 5"), so the title survives while -200 lies outside both coordinate ranges.
            LocationEntity(-200.0, -200.0, location ?: "")
        }
    }

    /**
     * 判断是否有位置，并校验经纬度范围
     */
    fun isLocationValid(): Boolean {
        // Passes only when the title has non-whitespace text and both coordinates fall in the
        // inclusive ranges, so the -200 fallback for plain text always fails.
        var temp = getLocationEntity()
        return if (temp != null) {
            temp.title.isNotBlank() &&
                    (temp.lat in -90.0..90.0) && (temp.lon in -180.0..180.0)
        } else {
            false
        }
    }

    // Unlike isLocationValid this ignores coordinates, so plain text such as "Room 5" still
    // returns true through the -200 fallback.
    fun hasLocationTitle(): Boolean {
        if (location.isNullOrEmpty()) {
            return false
        }

        return try {
            // isNullOrBlank covers both a null entity and a blank title; not() makes the result
            // true only when a usable title exists.
            getLocationEntity()?.title.isNullOrBlank().not()
        } catch (e: Throwable) {
            Logger.log(TAG, "isLocationValid() error=${e.message}")
            false
        }
    }

    // Compares every constructor property with ==, which is null-safe for the nullable ones, so
    // two nulls count as equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SuggestEvent) return false

        return (eventId == other.eventId) &&
                (title == other.title) &&
                (recomId == other.recomId) &&
                (originRecomId == other.originRecomId) &&
                (dtStart == other.dtStart) &&
                (dtEnd == other.dtEnd) &&
                (allDay == other.allDay) &&
                (location == other.location) &&
                (timeZone == other.timeZone) &&
                (description == other.description) &&
                (createPkg == other.createPkg) &&
                (createTime == other.createTime) &&
                (reserved1 == other.reserved1) &&
                (reserved2 == other.reserved2) &&
                (content == other.content) &&
                (taskLocation == other.taskLocation) &&
                (taskTimeZone == other.taskTimeZone) &&
                (resource == other.resource) &&
                (sourceTime == other.sourceTime) &&
                (launchId == other.launchId) &&
                (extJson == other.extJson) &&
                (suggestTask == other.suggestTask)

    }

    // Combines the same 22 properties that equals compares, so equal objects give equal hashes;
    // each null contributes 0.
    override fun hashCode(): Int {
        // Each later step multiplies by 31 before adding, e.g. eventId 1 and a null title give 31
        // * 1 + 0 = 31 after two steps.
        var result = eventId.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (recomId?.hashCode() ?: 0)
        result = 31 * result + (originRecomId?.hashCode() ?: 0)
        result = 31 * result + (dtStart?.hashCode() ?: 0)
        result = 31 * result + (dtEnd?.hashCode() ?: 0)
        result = 31 * result + allDay.hashCode()
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (timeZone?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (createPkg?.hashCode() ?: 0)
        result = 31 * result + createTime.hashCode()
        result = 31 * result + (reserved1?.hashCode() ?: 0)
        result = 31 * result + (reserved2?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (taskLocation?.hashCode() ?: 0)
        result = 31 * result + (taskTimeZone?.hashCode() ?: 0)
        result = 31 * result + (resource?.hashCode() ?: 0)
        result = 31 * result + sourceTime.hashCode()
        result = 31 * result + (launchId?.hashCode() ?: 0)
        result = 31 * result + (extJson?.hashCode() ?: 0)
        result = 31 * result + suggestTask.hashCode()

        return result
    }

    // Leaves out createTime, reserved1, reserved2, taskLocation and taskTimeZone, but prints the
    // raw location and extJson text.
    override fun toString(): String {
        return "SuggestEvent{eventId=$eventId, isSuggestTask=$suggestTask, title=$title, allDay=$allDay, dtStart=$dtStart, dtEnd=$dtEnd, timeZone=$timeZone, location=$location, " +
                "createPkg=$createPkg, description=$description, content=$content, recomId=$recomId, originRecomId=$originRecomId, " +
                "resource=$resource, sourceTime=$sourceTime, launchId=$launchId, extJson=$extJson}"
    }
}

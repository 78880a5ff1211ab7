/*
 * Carries one calendar row between the local database and a cloud sync record. MicroOrm fills it
 * from a cursor and turns it back into ContentValues through the @Column names, while @Expose
 * marks the fields that Gson puts into the record's JSON. Each conversion makes a new MicroOrm, so
 * no state is shared between calls.
 */
package com.coloros.calendar.foundation.databasedaolib.entities.cloudsync

import android.content.ContentValues
import android.database.Cursor
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm
import com.coloros.calendar.foundation.databasedaolib.orm.annotations.Column
import com.google.gson.annotations.Expose

/**
 * A calendar row as the cloud sync sends it (its fields are the record's JSON) and writes it back.
 */
class CalendarSyncData {

    @Transient
    @field:Column("_id", readonly = true)
    var id: Int? = null

    @field:Expose
    @field:Column("account_name")
    var accountName: String? = null

    @field:Expose
    @field:Column("account_type")
    var accountType: String? = null

    @field:Expose
    @field:Column("_sync_id")
    var syncId: String? = null

    @field:Expose
    @field:Column("dirty")
    var dirty: Int? = null

    @field:Expose
    @field:Column("deleted")
    var deleted: Int? = null

    @field:Expose
    @field:Column("name")
    var name: String? = null

    @field:Expose
    @field:Column("calendar_displayName")
    var calendarDisplayName: String? = null

    @field:Expose
    @field:Column("calendar_color")
    var calendarColor: Int? = null

    @field:Expose
    @field:Column("calendar_access_level")
    var calendarAccessLevel: Int? = null

    @field:Expose
    @field:Column("visible")
    var visible: Int? = null

    @field:Expose
    @field:Column("sync_events")
    var syncEvents: Int? = null

    @field:Expose
    @field:Column("ownerAccount")
    var ownerAccount: String? = null

    @field:Expose
    @field:Column("calendar_local_global_id")
    var localGlobalId: String? = null

    @field:Expose
    @field:Column("calendar_create_time")
    var createTime: Long? = null

    /**
     * Non-null with 0 as the default, so an object never given an update time holds 0 rather than
     * null, unlike createTime.
     */
    @field:Expose
    @field:Column("calendar_update_time")
    var updateTime: Long = 0

    /**
     * Non-null, so an object never given a url holds its default rather than null.
     */
    @field:Expose
    @field:Column("subscribe_url")
    var subscribeUrl: String = ""

    @field:Expose
    @field:Column("is_subscribe")
    var isSubscribe: Int? = null

    @field:Expose
    @field:Column("calendar_is_share")
    var isShare: Int? = null

    @field:Expose
    @field:Column("calendar_is_owner")
    var isOwner: Int? = null

    @field:Expose
    @field:Column("calendar_owner_id")
    var userId: String? = null

    @field:Expose
    @field:Column("remarks")
    var remarks: String? = null

    @field:Expose
    @field:Column("calendar_json_extensions")
    var calendarJsonExtensions: String? = null

    @field:Expose
    @field:Column("calendar_type")
    var calendarType: Int? = null

    @field:Expose
    @field:Column("cal_sync1", allowNull = true)
    var sync1: String? = null

    /** The cursor's current row, or this object when there is none. */
    fun fromCursor(cursor: Cursor?): CalendarSyncData = MicroOrm().fromCursor(cursor, CalendarSyncData::class.java) ?: this

    fun toContentValues(): ContentValues = MicroOrm().toContentValues(this)
}

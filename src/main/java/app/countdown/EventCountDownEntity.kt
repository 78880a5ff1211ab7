/*
 * Room row holding one event's countdown direction, type, locality and creation time, keyed by
 * eventId.
 */
package app.countdown

import androidx.room.Entity

@Entity(tableName = "EventCountDownEntity", primaryKeys = ["eventId"])
data class EventCountDownEntity(
    val eventId: Long,
    val countDown: Boolean,

    val type: Int,

    val isLocal: Boolean,

    val createTime: Long
)

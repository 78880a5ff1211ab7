package dao

import event.TrackEventData

/**
 * The stored events of one app id, in the table of each event class (net type and upload type).
 */
interface TrackEventDao {

    /** Saves [events]; how many were saved, or -1 when none was. */
    fun insertEvents(events: List<TrackEventData>): Int

    /** Up to [num] events of [clazz]'s table from id [startIndex] on, of [dataType] and [cacheStatus]. */
    fun queryEvents(startIndex: Long, num: Int, dataType: Int, cacheStatus: Int, clazz: Class<out TrackEventData>): List<TrackEventData>

    /** Deletes [events]; how many rows went. */
    fun removeEvents(events: List<TrackEventData>): Int

    /** Sets the cache status of the rows [ids] of [dataType] in [clazz]'s table; how many changed. */
    fun updateCacheStatus(ids: List<Long>, cacheStatus: Int, dataType: Int, clazz: Class<out TrackEventData>): Int
}

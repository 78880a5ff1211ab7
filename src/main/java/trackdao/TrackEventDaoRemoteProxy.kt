/*
 * Forwards each TrackEventDao call to the main process as a ContentResolver.call on
 * TrackEventProvider's uri, with the method name and a Bundle of arguments. Events cross the
 * process boundary as a JSON array that toJson builds and fromJson rebuilds by reflection, and a
 * table class travels by its name. A call that throws or returns no result gives the empty answer:
 * -1 for insert, an empty list for query, and 0 for remove and update.
 */
package trackdao

import android.content.Context
import android.os.Bundle
import app.provider.TrackEventProvider
import com.oplus.nearx.track.internal.utils.LogHelper
import dao.TrackEventDao
import event.TrackEventData
import org.json.JSONArray
import org.json.JSONObject

/**
 * TrackEventDao of a process other than the main one: every call goes to the main process through
 * TrackEventProvider's call(), and a failed call is logged and answers as an empty store.
 */
class TrackEventDaoRemoteProxy(private val appId: Long, private val context: Context) : TrackEventDao {

    private fun call(method: String, extras: Bundle): Bundle? = runCatching {
        // appId is added to every extras Bundle here, so the methods below don't put it
        // themselves.
        context.contentResolver.call(TrackEventProvider.contentUri, method, null, extras.apply { putLong("appId", appId) })
    }.onFailure {
        LogHelper.getLogger().debug(TAG, "appId=[$appId] $method: error=$it")
    }.getOrNull()

    override fun insertEvents(events: List<TrackEventData>): Int =
        call("insertEvents", Bundle().apply { putString("events", toJson(events).toString()) })
            ?.getInt("result", -1) ?: -1

    override fun queryEvents(
        startIndex: Long,
        num: Int,
        dataType: Int,
        cacheStatus: Int,
        clazz: Class<out TrackEventData>
    ): List<TrackEventData> {
        // A null result Bundle or a missing events string returns an empty list before any
        // parsing.
        val result = call("queryEvents", Bundle().apply {
            putLong("startIndex", startIndex)
            putInt("num", num)
            putInt("dataType", dataType)
            putInt("cacheStatus", cacheStatus)
            putString("className", clazz.name)
        })?.getString("events") ?: return emptyList()
        return fromJson(JSONArray(result))
    }

    override fun removeEvents(events: List<TrackEventData>): Int =
        call("removeEvents", Bundle().apply { putString("events", toJson(events).toString()) })
            ?.getInt("result", 0) ?: 0

    override fun updateCacheStatus(ids: List<Long>, cacheStatus: Int, dataType: Int, clazz: Class<out TrackEventData>): Int =
        call("updateCacheStatus", Bundle().apply {
            putLongArray("ids", ids.toLongArray())
            putInt("cacheStatus", cacheStatus)
            putInt("dataType", dataType)
            putString("className", clazz.name)
        })?.getInt("result", 0) ?: 0

    companion object {
        private const val TAG = "TrackEventDaoRemoteProxy"

        /** The stored columns of each event, with the name of its table class. */
        fun toJson(events: List<TrackEventData>): JSONArray = JSONArray().apply {
            // Each object carries its own className, so a list that mixes event classes rebuilds
            // each element as its own subclass.
            events.forEach {
                put(
                    JSONObject()
                        .put("className", it.javaClass.name)
                        .put("_id", it._id)
                        .put("data", it.data)
                        .put("eventTime", it.eventTime)
                        .put("encryptType", it.encryptType)
                        .put("dataType", it.dataType)
                        .put("eventCacheStatus", it.eventCacheStatus)
                )
            }
        }

        fun fromJson(array: JSONArray): List<TrackEventData> = (0 until array.length()).map { index ->
            val json = array.getJSONObject(index)
            // The named class is loaded and built with its no-argument constructor, so every event
            // class needs one. A class or constructor that can't be found throws out of fromJson.
            val event = Class.forName(json.getString("className")).getDeclaredConstructor().newInstance() as TrackEventData
            // The stored columns that are not the event's own id, data and time are final: set as the
            // database sets them.
            for (name in listOf("encryptType", "dataType", "eventCacheStatus")) {
                // getDeclaredField looks only at the runtime class itself, so these three fields
                // must be declared there and not only on a superclass.
                event.javaClass.getDeclaredField(name).apply { isAccessible = true }.setInt(event, json.getInt(name))
            }
            event.apply {
                _id = json.getLong("_id")
                data = json.getString("data")
                eventTime = json.getLong("eventTime")
            }
        }
    }
}

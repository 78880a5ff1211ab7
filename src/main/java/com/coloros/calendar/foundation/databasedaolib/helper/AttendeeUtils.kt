/*
 * Stores one Long event id per account name in an in-memory HashMap mirrored as JSON to the
 * default SharedPreferences under a single key. The map is loaded lazily on first access. Each
 * save updates the map, then serializes the whole map back with a synchronous commit.
 */
package com.coloros.calendar.foundation.databasedaolib.helper

import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.util.AppContextHolder
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlin.jvm.JvmStatic
import log.Logger2

object AttendeeUtils {

    private var mPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())

    @JvmStatic
    private val lastCreateEventMap: HashMap<String, Long?> by lazy {
        // A missing key falls back to "{}", giving an empty map. Malformed JSON is logged and also
        // gives an empty map, so earlier entries are then lost on the next save.
        mPreferences.getString("last_create_event_attendee_event_key", "{}").let {
            return@let try {
                Gson().fromJson<HashMap<String, Long?>>(it, object : TypeToken<HashMap<String, Long?>>() {}.type)!!
            } catch (e: JsonSyntaxException) {
                Logger2.warn("AttendeeUtils", "lastCreateEventMap ${e.message}")
                hashMapOf()
            }
        }
    }

    /**
     * 获取上次创建日程的id
     */
    @JvmStatic
    fun getLastEventId(accountName: String): Long? {
        // Returns null for an account that has never been saved.
        return lastCreateEventMap[accountName]
    }

    /**
     * 存入hashmap的日程id
     */
    @JvmStatic
    fun saveCreateEventAttendee(accountName: String, eventId: Long) {
        lastCreateEventMap[accountName] = eventId
        saveToSP()
    }

    @JvmStatic
    private fun saveToSP() {
        val map = Gson().toJson(lastCreateEventMap)
        mPreferences.edit().putString("last_create_event_attendee_event_key", map).commit()
    }
}

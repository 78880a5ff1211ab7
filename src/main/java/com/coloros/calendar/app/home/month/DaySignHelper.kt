/*
 * Loads day-sign rows (year, day of year, title, location, color type) from the day-sign
 * provider's SQLite database into a process-wide two-level SparseArray cache, keyed by year and
 * then by day, and hands that cache to a DaySignListener. getDaySigns chooses between answering
 * from the cache and starting a load. A load runs under a shared Mutex, queries through
 * getDaySignCursor, and fills the cache through buildDaySignFromCursor and cacheEntity. Every
 * failure path logs and reports the stored holiday and day-sign versions. An exception while
 * reading rows also triggers resetLegalHoliday, which clears the XML holiday data and asks for a
 * reload.
 */
package com.coloros.calendar.app.home.month

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.SparseArray
import app.statistics.EventReporter
import calendar.settings.CalendarPreferences
import com.android.calendar.oppo.day.sign.DaySignProvider
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.foundation.uikitlib.entity.DaySignEntity
import com.coloros.calendar.framework.dependeninjectability.injection.HolidayXmlBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.oplus.calendar.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import log.Logger2

class DaySignHelper {
    /**
     * Application context, used only to resolve the workday background color.
     */
    private var context: Context = OPlusCalendarApplication.getApplication()
    @Volatile
    private var resetting = false
    /**
     * Counts resets on this instance; resetLegalHoliday does nothing once it reaches 1.
     */
    private var resetCount = 0

    companion object {
        private const val TAG = "DaySignHelper"

        /**
         * Synchronized lazy, so concurrent first calls to getInstance share one helper.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DaySignHelper() }
        fun getInstance() = instanceLazy.value

        /**
         * The outer key is the year and the inner key is mYearDay, which is the database year_day
         * plus one. It lives in the companion, so all instances share it, and listeners receive
         * this object itself.
         */
        private val daySignCache = SparseArray<SparseArray<DaySignEntity>>()

        /**
         * Serializes loads: a load started while another holds the lock waits, so clearing and
         * refilling the cache never interleave between two loads.
         */
        private val loadMutex = Mutex()
    }

    /**
     * 通过Cursor构造DaySigns
     */
    private fun buildDaySignFromCursor(cursor: Cursor?, listener: DaySignListener) {
        // A null cursor leaves the cache as getDaySigns cleared it, and getDaySigns still notifies
        // the listener with that cache.
        if (cursor == null) {
            Logger2.error(TAG, "buildDaySignFromCursor, cursor is null")
            EventReporter.reportHolidayErrorDefault(
                "legal_holiday",
                "queryHolidayLocalData",
                "${CalendarPreferences.getInstance().legalHolidayLocalVersion}-${CalendarPreferences.getInstance().daySignVersion}",
                "buildDaySignFromCursor, cursor is null"
            )
            return
        }

        try {
            // With an empty result set, moveToFirst fails and the first read below throws, so the
            // catch path runs and holiday data is reset.
            cursor.moveToFirst()
            Logger2.info(TAG, "buildDaySignFromCursor size: ${cursor.count}")

            do {
                // Missing columns fall back to defaults (0, an empty title, color type 1) instead
                // of failing.
                val year: Int = cursor.getColumnIndex("year").run {
                    if (this >= 0) cursor.getInt(this) else 0
                }
                val yearDay: Int = cursor.getColumnIndex("year_day").run {
                    if (this >= 0) cursor.getInt(this) else 0
                }
                val signTitle: String =
                    cursor.getColumnIndex("sign_title").run {
                        if (this >= 0) cursor.getString(this) else ""
                    }
                val location: Int = cursor.getColumnIndex("location").run {
                    if (this >= 0) cursor.getInt(this) else 0
                }
                val colorType: Int =
                    cursor.getColumnIndex("color_type").run {
                        if (this >= 0) cursor.getInt(this) else 1
                    }
                // The day key is shifted by one: a row with year_day 0 is cached under day 1.
                // Color type 1 gets background 0, and any other type gets the legal-workday
                // background color.
                cacheEntity(
                    DaySignEntity(
                        year,
                        yearDay + 1,
                        signTitle,
                        location,
                        colorType,
                        if (colorType == 1) 0 else context.getColor(R.color.calendar_month_legal_workday_text_bg_color)
                    )
                )
            } while (cursor.moveToNext())

        } catch (e: Exception) {
            val message = e.message
            Logger2.error(TAG, "buildDaySignFromCursor exception: ${message}")
            EventReporter.reportHolidayErrorDefault(
                "legal_holiday",
                "queryHolidayLocalData",
                "${CalendarPreferences.getInstance().legalHolidayLocalVersion}-${CalendarPreferences.getInstance().daySignVersion}",
                message
            )
            // Rows cached before the failure stay in the cache.
            resetLegalHoliday(listener)
        } finally {
            // Closing here covers success, failure and the reset path, so callers never close this
            // cursor.
            cursor.close()
        }
    }

    /**
     * 获取Cursor
     */
    private fun getDaySignCursor(): Cursor? {
        // Each missing link (provider, database helper, database) is logged and reported and
        // yields null, which buildDaySignFromCursor treats as nothing to load.
        val daySignProvider = DaySignProvider.getInstance()
        if (daySignProvider == null) {
            Logger2.error(TAG, "getDaySignCursor, daySignProvider is null")
            EventReporter.reportHolidayErrorDefault(
                "legal_holiday",
                "queryHolidayLocalData",
                "${CalendarPreferences.getInstance().legalHolidayLocalVersion}-${CalendarPreferences.getInstance().daySignVersion}",
                "getDaySignCursor, daySignProvider is null"
            )
            return null
        }
        val daySignDatabaseHelper: SQLiteOpenHelper? = daySignProvider.mDaySignDatabaseHelper
        if (daySignDatabaseHelper == null) {
            Logger2.error(TAG, "getDaySignCursor, daySignDatabaseHelper is null")
            EventReporter.reportHolidayErrorDefault(
                "legal_holiday",
                "queryHolidayLocalData",
                "${CalendarPreferences.getInstance().legalHolidayLocalVersion}-${CalendarPreferences.getInstance().daySignVersion}",
                "getDaySignCursor, daySignDatabaseHelper is null"
            )
            return null
        }
        val db: SQLiteDatabase? = daySignDatabaseHelper.writableDatabase
        if (db == null) {
            Logger2.error(TAG, "queryLocalEventBySql error db is null")
            EventReporter.reportHolidayErrorDefault(
                "legal_holiday",
                "queryHolidayLocalData",
                "${CalendarPreferences.getInstance().legalHolidayLocalVersion}-${CalendarPreferences.getInstance().daySignVersion}",
                "queryLocalEventBySql error db is null"
            )
            return null
        }
        var cursor: Cursor? = null;
        // The transaction is marked successful only if rawQuery returns. On an exception the
        // cursor stays null, and that null is returned.
        db.beginTransaction()
        try {
            val sql =
                "SELECT year, year_day, sign_title, location, color_type FROM sign ORDER BY year,year_day"
            cursor = db.rawQuery(sql, null, null)
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            val message = e.message
            Logger2.error(TAG, "getDaySignCursor, error: ${message}")
            EventReporter.reportHolidayErrorDefault(
                "legal_holiday",
                "queryHolidayLocalData",
                "${CalendarPreferences.getInstance().legalHolidayLocalVersion}-${CalendarPreferences.getInstance().daySignVersion}",
                message
            )
        } finally {
            db.endTransaction()
        }
        // Returned still open; buildDaySignFromCursor takes over closing it.
        return cursor
    }

    /**
     * Reloads when the cache is empty or the legalHolidayUpdated preference is set. Otherwise the
     * listener is called at once on the caller's thread. After a load, onLoaded runs on the main
     * dispatcher.
     */
    fun getDaySigns(listener: DaySignListener) {
        if (daySignCache.size() == 0 || CalendarPreferences.getInstance().legalHolidayUpdated) {
            GlobalScope.launch {
                loadMutex.withLock {
                    // The flag is cleared before reading, so an update flagged while this load
                    // runs makes the next call reload again.
                    CalendarPreferences.getInstance().legalHolidayUpdated = false
                    withContext(Dispatchers.IO) {
                        Logger2.debug(TAG, "start: ${System.currentTimeMillis()}")
                        // Clearing first means rows removed from the table do not linger in the
                        // cache.
                        daySignCache.clear()
                        val cursor = getDaySignCursor()
                        buildDaySignFromCursor(cursor, listener)
                    }
                    withContext(Dispatchers.Main) {
                        listener.onLoaded(daySignCache)
                        Logger2.debug(TAG, "end: ${System.currentTimeMillis()}")
                    }
                }
            }

        } else {
            Logger2.debug(TAG, " the data is ok")
            listener.onLoaded(daySignCache)
        }
    }

    private fun cacheEntity(entity: DaySignEntity) {
        // Gets or creates the year's inner array; putting it back is harmless when it already
        // exists. A duplicate (year, day) pair keeps the later row in query order.
        val list = daySignCache[entity.mYear] ?: SparseArray<DaySignEntity>()
        list.put(entity.mYearDay, entity)
        daySignCache.put(entity.mYear, list)
    }

    private fun resetLegalHoliday(listener: DaySignListener) {
        if (resetting) {
            return
        }
        resetting = true
        // When the holiday ability is unusable, nothing is reset.
        if (HolidayHelper.isHolidayAbilityUsable()) {
            Logger2.info(TAG, "resetLegalHoliday execute")
        } else {
            return
        }
        // Limits this instance to one reset, so a table that keeps failing cannot start an endless
        // reload cycle.
        if (resetCount >= 1) {
            return
        }
        val holidayXmlBridge = KoinInjectorHolder.injectFactory<HolidayXmlBridge>()
        // The stored versions are set to local 0 and day-sign 1 only when a default XML entity
        // exists.
        if (holidayXmlBridge?.getXmlDefaultEntity() != null) {
            Logger2.debug(TAG, "set legalHolidayLocalVersion = 0, daySignVersion = 1")
            CalendarPreferences.getInstance().legalHolidayLocalVersion = 0
            CalendarPreferences.getInstance().daySignVersion = 1
        }
        val holidayXmlBridge2 = KoinInjectorHolder.injectFactory<HolidayXmlBridge>()
        holidayXmlBridge2?.clearXmlHolidays()
        resetCount += 1
        // This runs inside a load that holds loadMutex. If the cache is empty or the flag is set,
        // the new load waits for that lock, so the listener can receive onLoaded twice. If rows
        // cached before the failure remain and the flag is clear, the listener is instead called
        // immediately.
        getDaySigns(listener)
        resetting = false
    }

    /**
     * Receives the shared cache itself. It is invoked on the main dispatcher after a load, or on
     * the caller's thread when cached data is used.
     */
    interface DaySignListener {
        fun onLoaded(daySigns: SparseArray<SparseArray<DaySignEntity>>)
    }
}

/*
 * Keeps the national and religious holidays in memory, grouped by year, and answers which holiday
 * names fall on a given day. Each load method clears its map and sets holidayType. It then either
 * asks the injected HolidayDataBridge on an IO coroutine to clear or refresh its data, or it reads
 * the saved JSON from preferences. The local path goes parseContent, then parseHolidays, which
 * fills the map that holidayType names, and then a broadcast asks the month view to reload.
 * setContext must run before any local load that reaches the broadcast.
 */
package com.coloros.calendar.foundation.lunarcalendarlib

import android.content.Context
import android.content.Intent
import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import android.os.Bundle
import android.util.Log
import app.datetime.DateUtils2
import app.util.HolidayCountryRegistry
import calendar.settings.CalendarPreferences
import com.coloros.calendar.framework.dependeninjectability.injection.HolidayDataBridge
import com.coloros.calendar.framework.dependeninjectability.injection.Injector
import com.oppo.ajson.JsonBeanReaderCreator
import com.oppo.ajson.impl.GsonBundleReader
import java.lang.ref.WeakReference
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import log.Logger2
import org.koin.core.component.inject

private const val TAG = "ExportCalendar"

object ExportHolidayCalendar {

    /**
     * This lateinit is only set by setContext, so a broadcast before that throws. The weak
     * reference means that if the Context has been collected, the broadcast is skipped without an
     * error.
     */
    private lateinit var mContext: WeakReference<Context>

    /**
     * This is shared state read later by parseHolidays to choose the destination map. Whatever
     * value it holds at parse time decides where the entries go.
     */
    private var holidayType: String = "country"

    /**
     * The keys are four-digit year strings built by formatDate, and each list keeps entries in the
     * order of the JSON data array. The map is public and mutable, so outside writes bypass the
     * load methods.
     */
    val countryHolidays = HashMap<String, ArrayList<HolidayEntry>>()

    private val religionHolidays = HashMap<String, ArrayList<HolidayEntry>>()

    /**
     * A value of 0 means no religion is selected, and loadReligionHolidays stops early in that
     * case.
     */
    private var religionType: Int = 0

    private var countryCode = ""
    private var countryName = ""

    private var religionName = ""

    fun setContext(context: Context) {
        mContext = WeakReference(context)
    }

    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope for later loads. The
     * launches switch to IO, so the Main dispatcher only acts as the default.
     */
    private val job = SupervisorJob()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    fun loadCountryHolidays(needRefresh: Boolean = false) {
        // The map is cleared even on the refresh path, so it stays empty until a later call with
        // needRefresh false parses it again.
        countryHolidays.clear()
        holidayType = "country"
        if (needRefresh) {
            scope.launch(Dispatchers.IO) {
                // If injection fails, the error is only logged. getOrNull then yields null, so
                // clearHolidayCache is skipped.
                runCatching {
                    Injector.inject<HolidayDataBridge>().value
                }.onFailure { e ->
                    Log.e("Injector", "inject has error:" + e.message)
                }.getOrNull()?.clearHolidayCache()
            }
        } else {
            countryCode = CalendarPreferences.instance.holidayCountry
            // An unknown code maps to an empty name, and the method returns before parsing or
            // broadcasting, so the cleared map stays empty.
            countryName = HolidayCountryRegistry.getCountryMap()[countryCode] ?: ""
            if (countryName.isEmpty()) {
                Logger2.w(TAG, "loadCountryHolidays, code: $countryCode not exist, name: $countryName")
                return
            }
            val content = CalendarPreferences.instance.countryHolidayContent
            Logger2.d(
                TAG,
                "loadCountryHolidays, code: $countryCode not exist, name: $countryName, content: $content"
            )
            parseContent(content)

            sendRefreshBroadcast()
        }
    }

    fun loadReligionHolidays(isExport: Boolean = false, needRefresh: Boolean = false) {
        religionHolidays.clear()
        holidayType = "religion"
        if (needRefresh) {
            scope.launch(Dispatchers.IO) {
                runCatching {
                    Injector.inject<HolidayDataBridge>().value
                }.onFailure { e ->
                    Log.e("Injector", "inject has error:" + e.message)
                }.getOrNull()?.refreshHolidays()
            }
        } else {
            // When exporting, the religion map has just been cleared, so the broadcast alone makes
            // the UI drop religious holidays without parsing anything.
            if (isExport) {
                Logger2.d(TAG, "Clear Religion holiday")
                sendRefreshBroadcast()
                return
            }

            religionType = CalendarPreferences.instance.religiousHolidayType
            if (religionType == 0) {
                Logger2.i(TAG, "No Religion holiday selected")
                return
            }
            // A missing type in the religion map gives an empty name and ends the load with an
            // empty map and no broadcast.
            religionName = HolidayCountryRegistry.getReligionMap()[religionType] ?: ""
            if (religionName.isEmpty()) {
                Logger2.w(TAG, "loadReligionHolidays, $religionType not exist")
                return
            }
            val content = CalendarPreferences.instance.religiousHolidayContent
            Logger2.d(
                TAG,
                "loadReligionHolidays, type: $religionType, name: $religionName, content: $content"
            )
            parseContent(content)

            sendRefreshBroadcast()
        }
    }

    /**
     * Null content does nothing. The version is parsed only for the log, and a non-numeric value
     * leaves it at 0 without stopping the parse.
     */
    private fun parseContent(content: String?) {
        content?.let {
            val jsonBeanReader =
                JsonBeanReaderCreator.createBundleReader() as? GsonBundleReader
            val root = jsonBeanReader?.read(it)
            var mLocalVersion = 0
            val saveVersion = root?.getString("version")
            if (saveVersion != null) {
                if (saveVersion.isNotEmpty()) {
                    try {
                        mLocalVersion = saveVersion.toInt()
                    } catch (e: NumberFormatException) {
                        Logger2.d(TAG, "parseContent, parse error: " + e.message)
                    }
                }
            }
            Logger2.d(TAG, "parseContent, local version = $mLocalVersion")

            root?.let {
                parseHolidays(it)
            }
        }
    }

    private fun parseHolidays(root: Bundle) {
        // The method expects a "data" array of Bundles, each with a "summary" name and a "start"
        // date string.
        val holidays = root.getParcelableArray("data")
        if (holidays.isNullOrEmpty()) {
            Logger2.w(TAG, "no data")
            return
        }

        // 按年份分组
        val holidayMap = HashMap<String, ArrayList<HolidayEntry>>()
        for (holiday in holidays) {
            // This hard cast throws ClassCastException if any element is not a Bundle.
            val holidayBundle = holiday as Bundle
            val name = holidayBundle.getString("summary", "")
            val start = holidayBundle.getString("start", "")

            // For example, a start of "2024-10-01" gives the key "2024", while an empty start
            // gives the key "".
            val yearKey = formatDate(start)
            if (!holidayMap.containsKey(yearKey)) {
                val yearMap = ArrayList<HolidayEntry>()
                yearMap.add(HolidayEntry(name, start))
                holidayMap[yearKey] = yearMap
            } else {
                holidayMap[yearKey]?.add(HolidayEntry(name, start))
            }
        }

        // putAll follows the earlier clear, so the map holds only this parse. Duplicate entries
        // stay in the lists.
        if (holidayType == "religion") {
            religionHolidays.putAll(holidayMap)
            Logger2.d(TAG, "parser finish,mReligionMap:" + religionHolidays)
        } else {
            countryHolidays.putAll(holidayMap)
            Logger2.d(TAG, "parser finish,mCountryMap:" + countryHolidays)
        }
    }

    private fun sendRefreshBroadcast() {
        val refreshUI = Intent()
        refreshUI.action = "com.ralrazo.action.MONTH_VIEW_LOAD_DATA"
        mContext.get()?.sendBroadcast(refreshUI)
    }

    /**
     * The month is 1-based. For example, (2024, 10, 1) becomes Calendar month 9, then
     * "2024-10-01", and the lookup uses the key "2024". Only entries whose start string matches
     * exactly are kept. Country names come before religion names, and the result is empty when
     * nothing matches.
     */
    fun getHolidayNames(year: Int, month: Int, day: Int): List<String> {
        val c = Calendar.getInstance()
        c.set(year, month - 1, day)
        val currentDate = Date(c.timeInMillis)
        // The fixed locale keeps the formatted date independent of the device locale, so it
        // compares the same way against the stored start strings.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val date = format.format(currentDate)

        val yearsData: MutableList<String> = mutableListOf()

        val countryHolidayList = countryHolidays[year.toString()]?.run {
            this.filter {
                it.start == date
            }.map {
                it.name
            }
        }
        countryHolidayList?.let {
            yearsData.addAll(it)
        }

        val religionHolidayList = religionHolidays[year.toString()]?.run {
            this.filter {
                it.start == date
            }.map {
                it.name
            }
        }
        religionHolidayList?.let {
            yearsData.addAll(it)
        }

        return yearsData
    }

    private fun formatDate(
        date: String,
        formatPattern: String = "yyyy-MM-dd",
        returnPattern: String = "yyyy"
    ): String {
        // An empty date yields the empty key, so such entries are grouped together rather than
        // dropped.
        if (date.isEmpty()) return ""
        val timestamp = DateUtils2.parseTimestampWithFormat(date, formatPattern)
        val inputDateObj: Date? = Date(timestamp)
        val returnFormat = SimpleDateFormat(returnPattern, Locale.CHINA)
        return returnFormat.format(inputDateObj)
    }

    /**
     * An empty list returns "", a single item is returned as is, and longer lists are joined with
     * a bare comma. For example, ["A", "B"] gives "A,B".
     */
    fun joinNames(list: List<String>): String {
        if (list.size == 1) {
            return list.get(0)
        }

        val sb = StringBuilder()
        var isFirst = true
        for (item in list) {
            if (isFirst) {
                sb.append(item)
                isFirst = false
            } else {
                sb.append(",")
                sb.append(item)
            }
        }
        return sb.toString()
    }

    /**
     * Entries are equal when both name and start match. hashCode combines the same two fields with
     * a factor of 31, so it stays consistent with equals.
     */
    class HolidayEntry(var name: String = "", var start: String = "") {
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is HolidayEntry) return false
            val that = o
            return name == that.name && start == that.start
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + start.hashCode()
            return result
        }

        override fun toString(): String {
            return "TempEntity(name=$name, start=$start)"
        }

    }
}

/*
 * Builds the push that opens the today-in-history page from a URL fetched from the server.
 * isSubscribed requires both the cached subscription preference and the agreement flag.
 * getPushIntent runs on the IO dispatcher and formats today's local date as yyyyMMdd. It then asks
 * SubscribeServerApi for that day's entry and uses its detailUrl. When the server ability is
 * disabled, injection fails, or no non-blank URL comes back, it returns null instead of an intent.
 */
package com.coloros.calendar.push.bean

import android.content.Context
import android.content.Intent
import android.util.Log
import calendar.settings.CalendarPreferences
import app.calendar.util.CalendarTime2
import com.android.calendar.module.subscription.ServerSubscribeAblitityHelper
import com.android.calendar.module.subscription.historyToday.HistoryTodayActivity
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.framework.dependeninjectability.injection.Injector
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubHistoryTodayResponse
import com.coloros.calendar.push.PushProvider
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.PreferenceUtils2
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import log.Logger2

/**
 * Push that opens the today-in-history page.
 *
 */
class PushTypeTodayInHistory(private val backPage: Int, private val title: String) : PushProvider {

    companion object {
        private const val TAG = "PushTypeTodayInHistory"
    }

    override fun getPushType(): Int {
        return 4
    }

    override suspend fun isSubscribed(context: Context): Boolean {
        return CalendarPreferences.getInstance().isTodayHistorySubscribed
                && PreferenceUtils2.isAgreed2()
    }

    override suspend fun getPushIntent(context: Context): Intent? {

        return withContext(Dispatchers.IO) {
            // Calling async and then awaiting it at once runs the query sequentially; it only
            // places the blocking network call in a child coroutine of the IO context.
            val deferred = async {
                val mCalendarTime2 = CalendarTime2(CalendarUtils2.getLocalTimeZoneId(OPlusCalendarApplication.getApplicationInstance(), null))
                mCalendarTime2.setToNow()
                mCalendarTime2.normalize(true)
                val mHistoryTodayResponse =
                    querySubscribeHistoryToday(context, mCalendarTime2.toMillis(true))
                mHistoryTodayResponse?.data?.detailUrl
            }
            val hisToryUrl = deferred.await()

            Logger2.info(TAG, "getContentClickIntent() param=$hisToryUrl")
            var intent: Intent? = null

            // A null or whitespace-only URL, such as "  ", produces no intent, so the method
            // returns null rather than an activity with an empty url.
            if (hisToryUrl != null && !hisToryUrl.isBlank()) {
                intent = Intent(
                    OPlusCalendarApplication.getApplicationInstance(),
                    HistoryTodayActivity::class.java
                )
                intent.putExtra("url", hisToryUrl)
                intent.putExtra("extra_push_back_main_tab", backPage)
                intent.putExtra("extra_title", title)
            }
            intent
        }
    }

    fun formatDate(context: Context, timeMissMs: Long): String {
        // The result is eight digits (year, month, day) for the day in the device's local time
        // zone rather than UTC, so a moment just after local midnight maps to the new local day.
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)

        simpleDateFormat.timeZone = TimeZone.getTimeZone(
            CalendarUtils2.getLocalTimeZoneId(context, null)
        )
        return simpleDateFormat.format(timeMissMs)
    }

    fun querySubscribeHistoryToday(context: Context, timeMissMs: Long): SubHistoryTodayResponse? {
        if (ServerSubscribeAblitityHelper.isEnabled()) {
            // An injection failure is logged and not rethrown; getOrNull then yields null, so this
            // method returns null instead of throwing.
            val subscribeServerApiResult = runCatching {
                Injector.inject<SubscribeServerApi>().value
            }.onFailure { throwable ->
                Log.e(
                    "Injector",
                    "inject has error:${throwable.message}"
                )
            }


            // The date string is the local day of timeMissMs, and the second argument is the fixed
            // source string "calendar".
            return subscribeServerApiResult.getOrNull()?.getHistoryToday(
                formatDate(context, timeMissMs),
                "calendar"
            )
        }
        return null
    }


}

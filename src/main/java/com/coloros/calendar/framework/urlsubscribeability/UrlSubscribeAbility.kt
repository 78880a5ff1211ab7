package com.coloros.calendar.framework.urlsubscribeability

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import calendar.sync.db.CalendarEventParser
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.framework.dependeninjectability.injection.UrlSubscribeBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger2
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.BufferedReader
import java.io.StringReader
import java.util.UUID
import callback.SubscribeCallback

/**
 * Subscribes a calendar by its URL: reads the calendar file the URL serves (webcal:// over http) and
 * keeps it as a read-only calendar of the account, named by the file, with the file's events. The
 * cloud's subscription server, which would read the file and sync it down, is not here.
 */
class UrlSubscribeAbility(private val context: Context) : UrlSubscribeBridge {

    override fun subscribe(token: String, url: String, color: Int, callback: SubscribeCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                val request = Request.Builder().url(url.replaceFirst("webcal://", "http://")).build()
                val text = OkHttpClient().newCall(request).execute().use { response ->
                    check(response.isSuccessful) { "HTTP ${response.code}" }
                    response.body!!.string()
                }
                val events = CalendarEventParser.readEvents(BufferedReader(StringReader(text)))
                val name = Regex("^X-WR-CALNAME:(.*)$", RegexOption.MULTILINE).find(text)?.groupValues?.get(1)?.trim()
                val resolver = context.contentResolver
                val calendarId = ContentUris.parseId(resolver.insert(CalendarContractOPlus.Calendars.getContentUri(false), ContentValues().apply {
                    put("account_name", "heytap")
                    put("account_type", CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP)
                    put("calendar_displayName", name ?: Uri.parse(url).host)
                    put("calendar_color", color)
                    put("subscribe_url", url)
                    put("is_subscribe", 1)
                    // Its own sync id, as the cloud's calendars have one: its page (OtherAccountActivity) looks it up by that.
                    put("_sync_id", UUID.randomUUID().toString())
                    put("calendar_access_level", 200)
                    put("visible", 1)
                    put("sync_events", 1)
                })!!)
                CalendarEventParser.insertEvents(resolver, CalendarContractOPlus.Events.getContentUri(false), calendarId, events, null)
                Logger2.info(TAG, "subscribed $url: ${events.size} events")
            }.onSuccess {
                callback.onSuccess(emptyList(), emptyList())
            }.onFailure {
                Logger2.error(TAG, "subscribe $url failed: ${it.message}")
                callback.onFail(null)
            }
        }
    }

    companion object {
        private const val TAG = "UrlSubscribeAbility"
    }
}

/*
 * Writes each match of a MatchInfoEntity into the local calendar as an event. It updates the event
 * with the same match id and type, and inserts one when none exists, so running it again with the
 * same matches does not duplicate them. The instance is a double-checked singleton built on the
 * application context.
 */
package matchinfo

import android.content.ContentValues
import android.content.Context
import android.text.format.DateUtils
import app.util.AppContextHolder
import com.android.calendar.oppo.barcelona.entity.MatchInfoEntity
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel
import com.google.gson.Gson
import log.Logger2

/**
 * Keeps the team's matches as events of the local calendar (type BARCELONA_MATCH, one per match,
 * found again by its match id): the description holds the match as JSON, which the match screen
 * and the reminder read back.
 */
class MatchInfoStore private constructor(private val context: Context) {

    fun updateMatchInfo(entity: MatchInfoEntity?) {
        // A null entity, data or match list returns before the provider is touched.
        val matches = entity?.data?.monthMatchInfo ?: return
        val dao = CalendarDao.getInstance(context)
        // Uses the existing local calendar's id, or else the id that creating the default local
        // account returns.
        val calendarId = dao.queryColorOSLocalCalendar(false)?.id ?: dao.createDefaultLocalAccount()
        val resolver = context.contentResolver
        val eventsUri = CalendarContractOPlus.Events.getContentUri(false)
        val gson = Gson()
        for (match in matches) {
            // A match without an id is skipped, since the id is what finds its event again.
            if (match.matchId.isNullOrEmpty()) {
                continue
            }
            val values = ContentValues()
            values.put("calendar_id", calendarId)
            values.put("title", "${match.homeTeam} - ${match.awayTeam}")
            values.put("eventLocation", match.venue)
            values.put("description", gson.toJson(match))
            values.put("dtstart", match.startTime)
            // Each event lasts two hours: a start of 1,000,000 ms gives an end of 8,200,000 ms.
            values.put("dtend", match.startTime + 2 * DateUtils.HOUR_IN_MILLIS)
            values.put("eventTimezone", "UTC")
            values.put("hasExtendedProperties", CalendarEventModel.EditType.BARCELONA_MATCH.value)
            values.put("sync_data1", match.matchId)
            // Both the match id and the BARCELONA_MATCH type must match, so other events with the
            // same sync_data1 are left alone.
            val updated = resolver.update(
                eventsUri, values, "sync_data1=? AND hasExtendedProperties=?",
                arrayOf(match.matchId, CalendarEventModel.EditType.BARCELONA_MATCH.value.toString())
            )
            // No row updated means the match has no event yet.
            if (updated == 0) {
                resolver.insert(eventsUri, values)
            }
        }
        // The count is the whole list, matches skipped for a missing id included.
        Logger2.info(TAG, "updateMatchInfo, ${matches.size} matches")
    }

    companion object {
        private const val TAG = "MatchInfoStore"

        @Volatile
        private var instance: MatchInfoStore? = null

        @JvmStatic
        fun getInstance(): MatchInfoStore = instance ?: synchronized(this) {
            instance ?: MatchInfoStore(AppContextHolder.getApplication()).also { instance = it }
        }
    }
}

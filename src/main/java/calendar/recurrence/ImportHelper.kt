package calendar.recurrence

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import calendar.sync.db.CalendarEventParser
import calendar.sync.db.DbOperationHelper
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import log.Logger2
import java.io.BufferedReader
import java.io.File
import java.io.StringReader

/**
 * Imports the events of vCalendar (.vcs/.ics) text into the local account's calendar: from a
 * shared or picked file, from files found on the device, or after the preview screen. Events that
 * already stand in the calendar are not inserted twice; they count as imported.
 */
object ImportHelper {
    private const val TAG = "ImportHelper"

    /** The events of the last insert, in the file's order (the preview opens the first). */
    private val insertedUris = ArrayList<Uri>()

    @JvmStatic
    fun getInsertedUris(): List<Uri> = insertedUris

    /** The file's text, or null when it cannot be read. */
    @JvmStatic
    fun readVcsContent(context: Context, uri: Uri): String? = try {
        context.contentResolver.openInputStream(uri)?.use { it.readBytes().toString(Charsets.UTF_8) }
    } catch (e: Exception) {
        Logger2.error(TAG, "readVcsContent, cannot read $uri: ${e.message}")
        null
    }

    /** The events of the text, as event column values in the calendar they go to; null when it cannot be parsed. */
    @JvmStatic
    fun parseVcsEvents(context: Context, data: String?): List<ContentValues?>? {
        val calendarId = DbOperationHelper("local account", 0, context).getCalendarIds().firstOrNull() ?: -1L
        return readBundles(data)?.map { it.eventValues.apply { put("calendar_id", calendarId) } }
    }

    /** Inserts the events of the text; gives how many now stand in the calendar. */
    @JvmStatic
    fun insertVcsEvents(context: Context, data: String?): Int {
        insertedUris.clear()
        val bundles = readBundles(data) ?: return 0
        if (bundles.isEmpty()) {
            return 0
        }
        val helper = DbOperationHelper("local account", 0, context)
        val calendarId = helper.getCalendarIds().firstOrNull() ?: -1L
        bundles.forEachIndexed { index, bundle ->
            bundle.eventValues.put("calendar_id", calendarId)
            helper.insertEvent(bundle, index == bundles.size - 1)
            // The merged provider keeps imported events in the system table.
            var local = true
            var id = helper.getExistedEventId(bundle.eventValues, true)
            if (id < 0 && helper.mergeVersion) {
                local = false
                id = helper.getExistedEventId(bundle.eventValues, false)
            }
            if (id >= 0) {
                insertedUris.add(ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(local), id))
            }
        }
        Logger2.info(TAG, "insertVcsEvents, ${insertedUris.size} of ${bundles.size} events")
        return insertedUris.size
    }

    /** A file shared to the app (ReceiveAgendaActivity). */
    @JvmStatic
    fun importAgendaFile(context: Context, uri: Uri): Int = insertVcsEvents(context, readVcsContent(context, uri))

    /** A file:// path picked in the file manager (ImportEventActivity). */
    @JvmStatic
    fun importEventFile(context: Context, uri: Uri): Int = insertVcsEvents(context, readVcsContent(context, uri))

    /** Files found on the device; gives the events imported from all of them. */
    @JvmStatic
    fun importFiles(context: Context, filePaths: List<String>, keepInsertedUris: Boolean): Int {
        var count = 0
        val uris = ArrayList<Uri>()
        for (path in filePaths) {
            count += insertVcsEvents(context, readVcsContent(context, Uri.fromFile(File(path))))
            uris.addAll(insertedUris)
        }
        if (keepInsertedUris) {
            insertedUris.clear()
            insertedUris.addAll(uris)
        }
        return count
    }

    private fun readBundles(data: String?): List<DbOperationHelper.ContentValuesBundle>? {
        if (data.isNullOrEmpty()) {
            return null
        }
        return try {
            CalendarEventParser.readEvents(BufferedReader(StringReader(data)))
        } catch (e: Exception) {
            Logger2.error(TAG, "parse error: ${e.message}")
            null
        }
    }
}

/*
 * Reads notes from the notes app's content provider through a "query_notes_no_limit" URI and turns
 * the rows into NotesEntity objects. Both query methods build that URI with getQueryNoLimitUri,
 * filter by local_id or by a create_time range, pass the cursor to buildEntitiesFromCursor, and
 * close the cursor afterwards. buildEntitiesFromCursor first calls isQueryNoLimitSupported, which
 * reads a meta-data flag on the provider, and returns an empty list when the flag is false or
 * cannot be read. Failures are logged and turned into null or an empty list instead of being
 * thrown.
 */
package com.coloros.calendar.framework.notesability

import android.content.ComponentName
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import com.coloros.calendar.framework.interfaceability.router.interfacebean.noteability.NotesEntity
import log.Logger2
import app.util.AppContextHolder
import app.util.NoteIntentUtils
import kotlin.math.abs

object NotesHelper {

    private const val TAG = "NotesHelper"

    fun buildEntitiesFromCursor(cursor: Cursor?): ArrayList<NotesEntity> {
        Logger2.info(TAG, "buildEntityForCursor cursor:" + cursor?.count)
        val entities = ArrayList<NotesEntity>()

        // A null cursor or a provider without the flag gives an empty list; the flag is looked up
        // again through the package manager on every call.
        if (cursor != null) {
            if (isQueryNoLimitSupported()) {
                while (cursor.moveToNext()) {

                    // A missing local_id column yields an empty string rather than skipping the
                    // row.
                    val idIndex = cursor.getColumnIndex("local_id")
                    val localId = if (idIndex >= 0) cursor.getString(idIndex) else ""

                    val titleIndex = cursor.getColumnIndex("title")
                    // Missing columns and SQL NULL values both become empty strings, so title and
                    // text are never null below.
                    val title = if (titleIndex >= 0) (cursor.getString(titleIndex) ?: "") else ""

                    val textIndex = cursor.getColumnIndex("text")
                    val text = if (textIndex >= 0) (cursor.getString(textIndex) ?: "") else ""

                    val alarmIndex = cursor.getColumnIndex("alarm_time")
                    val alarmTime = if (alarmIndex >= 0) cursor.getLong(alarmIndex) else 0L

                    val updateIndex = cursor.getColumnIndex("update_time")
                    val updateTime = if (updateIndex >= 0) cursor.getLong(updateIndex) else 0L

                    val createIndex = cursor.getColumnIndex("create_time")
                    val createTime = if (createIndex >= 0) cursor.getLong(createIndex) else 0L

                    // A row is kept only when it has a title or text and a non-zero create_time;
                    // abs makes negative times pass too, e.g. title "", text "x", create_time 0 is
                    // dropped.
                    if (localId != null && (title.isNotEmpty() || text.isNotEmpty()) && abs(createTime) > 0L) {
                        val entity = NotesEntity(
                            localId,
                            title,
                            text,
                            alarmTime,
                            updateTime,
                            createTime
                        )

                        // At most 30 entities are returned, in the provider's order since no sort
                        // is requested; later rows are still read but discarded.
                        if (entities.size < 30) {
                            entities.add(entity)
                        }
                    }
                }
            } else {
                Logger2.info(TAG, "isNoteSupportNotes false")
            }
        }

        return entities
    }


    fun isQueryNoLimitSupported(): Boolean {
        try {
            val context = AppContextHolder.getApplication()
            // Looks up the provider component by fixed package and class; a missing app throws and
            // falls through to false.
            val providerInfo = context.packageManager.getProviderInfo(
                ComponentName("com.coloros.note", "com.nearme.note.db.NotesProvider"),
                PackageManager.GET_META_DATA
            )
            // If the provider declares no meta-data, metaData is null and this call throws inside
            // the try, which also yields false.
            return providerInfo.metaData.getBoolean("com.oplus.note.query_notes_no_limit", false)
        } catch (e: Throwable) {
            Logger2.warn(TAG, "isNoteSupportTodo, exception: ${e.message}")
        }
        return false
    }

    fun getQueryNoLimitUri(): String {
        return "content://" + NoteIntentUtils.getNotesPackageName() + "/query_notes_no_limit"
    }

    /**
     * Returns the first matching note, or null when contentID is null, nothing matches, the
     * provider lacks the flag, or the query throws.
     */
    fun queryNoteByContentId(contentID: String?): NotesEntity? {
        var entity: NotesEntity? = null
        if (contentID == null) {
            Logger2.warn(TAG, "queryNoteByContentID, contentID is null")
            return null
        }

        val selectionArgs = arrayOf(contentID)
        var cursor: Cursor? = null
        val resolver = AppContextHolder.getApplication().contentResolver

        val builder = Uri.parse(getQueryNoLimitUri()).buildUpon()
        val uri = builder.build()

        try {
            // The id goes in as a bound selection argument, so it needs no quoting.
            cursor = resolver.query(uri, null, "local_id = ?", selectionArgs, null)
            val entities = buildEntitiesFromCursor(cursor)
            if (entities.isNotEmpty()) {
                entity = entities[0]
            }
        } catch (t: Throwable) {
            Logger2.warn(TAG, "queryNoteByContentID, error: ${t.message}")
        }

        // Runs after the try, so the cursor is closed whether or not building the entities threw;
        // if the query itself threw, cursor is still null.
        cursor?.close()
        return entity
    }

    /**
     * Both bounds are inclusive: with startTime 1000 and endTime 2000, a note created at 2000 is
     * included; results are still capped at 30.
     */
    fun queryNotesByTimes(startTime: Long, endTime: Long): ArrayList<NotesEntity> {
        var entities = ArrayList<NotesEntity>()
        val selectionArgs = arrayOf(startTime.toString(), endTime.toString())
        var cursor: Cursor? = null
        val resolver = AppContextHolder.getApplication().contentResolver

        val builder = Uri.parse(getQueryNoLimitUri()).buildUpon()
        val uri = builder.build()

        try {
            cursor = resolver.query(uri, null, "create_time >= ? AND create_time <= ?", selectionArgs, null)
            // On an exception entities keeps the empty list created above.
            entities = buildEntitiesFromCursor(cursor)
        } catch (t: Throwable) {
            Logger2.warn(TAG, "queryNotesByTimes error: ${t.message}")
        }

        cursor?.close()
        return entities
    }

}

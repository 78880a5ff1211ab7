/*
 * Writes every calendar with its events, then every to-do task, into a text file on external media
 * storage, and also sends each written line to the log. flushCalendarTask runs the stages in
 * order: open the writer, dump calendars, dump tasks, close the writer. The writer and its line
 * counter are shared state for the whole object, so initExternalPath2 has to set filePath before
 * initWriter2 opens the file. Each stage catches and logs its own failures, so a failed query or
 * write does not stop later stages. While the writer is null, lines still reach the log but not
 * the file.
 */
package com.android.calendar.ui.activity

import android.app.Application
import android.database.Cursor
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.dao.EventDao
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm
import com.oplus.todotaskability.dao.TaskProvider
import com.oplus.todotaskability.entity.TaskTodoEntity
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import log.Logger2

@Suppress("SpellCheckingInspection")
object CalendarDeveloperModeHelper {
    /**
     * Resolved once when the object is first used; its content resolver serves every query below.
     */
    private val application: Application = OPlusCalendarApplication.getApplicationInstance()
    private val resolver = application.contentResolver

    private val microOrm = MicroOrm()
    /**
     * The negated merge check is passed to getContentUri to choose which calendars URI
     * getAllCalendars2 queries.
     */
    private val isNotMergedProvider = !DataBaseMergeUtil.isCalendarProviderMergeVerison(application)

    /**
     * Only initExternalPath2 assigns this; callers can read it but not set it.
     */
    var filePath = ""
        private set
    private var writer: BufferedWriter? = null
    /**
     * Lines appended since the last flush; open, close and every flush reset it to 0.
     */
    private var writeCount = 0

    @JvmStatic
    fun closeWriter2() {
        runCatching {
                // Nulling the writer after close means later appendAndWrite2 calls only log and
                // write nothing to the file.
                writer?.close()
                writer = null
                writeCount = 0
            }.onFailure {
                Logger2.log(tag = "CalendarDeveloperModeHelper",message =  "closeWriter() error: $it")
            }
    }

    @JvmStatic
    fun dumpCalendars() {
        runCatching {
            appendAndWrite2("==================== calendar start ===================")
            val calendars = getAllCalendars2()
            // A null or empty result still produces the start and end markers, with nothing
            // between them.
            if (calendars != null && calendars.isNotEmpty()) {
                val size = calendars.size
                appendAndWrite2("calendar_size ====== $size")
                for (i in 0 until size) {
                    appendAndWrite2("calendar_one === ${calendars[i]}")
                    val calendarId = calendars[i].id
                    // Events are fetched separately for each calendar by its id, so the output
                    // lists each calendar's events directly under that calendar.
                    val events = EventDao.getInstance(CustomBaseApplication.getApplication())
                        .queryEventsByCalendarId(calendarId, false)
                    if (events != null && events.isNotEmpty()) {
                        val eventSize = events.size
                        appendAndWrite2("calendar_event_size ------ $calendarId, ${calendars[i].calendarDisplayName}, eventSize=$eventSize")
                        for (j in 0 until eventSize) {
                            appendAndWrite2("event_one --- ${events[j]}")
                        }
                    }
                }
            }
            // The end marker forces a flush, so the whole section reaches the file even when it
            // holds fewer than 100 lines.
            appendAndWrite2("===================== calendar end ====================\n\n\n\n", true)
        }.onFailure {
            Logger2.logError(tag = "CalendarDeveloperModeHelper",message =  "getTasks failure", t = it)
        }
    }

    @JvmStatic
    fun flushCalendarTask() {
        runCatching {
            // The writer must exist before either dump; otherwise their lines go only to the log.
            initWriter2()
            dumpCalendars()
            dumpTasks()
            closeWriter2()
        }.onFailure {
            Logger2.logError(tag = "CalendarDeveloperModeHelper",message =  "flushCalendarTask failure", t = it)
        }
    }

    @JvmStatic
    fun dumpTasks() {
        runCatching {
            appendAndWrite2("==================== task start ===================")
            val mTasks = getAllTasks()
            if (mTasks != null && mTasks.isNotEmpty()) {
                val size = mTasks.size
                appendAndWrite2("task_size ====== $size")
                for (i in 0 until size) {
                    appendAndWrite2("task_one === ${mTasks[i]}")
                }
            }
            appendAndWrite2("===================== task end ====================\n\n\n\n", true)
        }.onFailure {
            Logger2.logError(tag = "CalendarDeveloperModeHelper",message =  "getTasks failure", t =  it)
        }
    }

    @JvmStatic
    fun getAllCalendars2(): List<CalendarEntity>? {
        Logger2.logWithCount("query_event_", "CalendarDeveloperModeHelper getAllCourseCalendars ", 10)
        var cursor: Cursor? = null
        var result: List<CalendarEntity>? = null
        runCatching {
            cursor = resolver.query(
                CalendarContractOPlus.Calendars.getContentUri(isNotMergedProvider), null, null,
                null, null
            )
            result = microOrm.listFromCursor(cursor, CalendarEntity::class.java)
        }.onFailure {
            Logger2.log(tag = "CalendarDeveloperModeHelper",message =  "getAllCalendars() error: $it")
        }
        // Closed outside runCatching, so the cursor is released even when mapping throws; if the
        // query itself throws, cursor stays null and the result is null.
        cursor?.close()
        return result
    }

    @JvmStatic
    fun getAllTasks(): List<TaskTodoEntity>? {
        var cursor: Cursor? = null
        var result: List<TaskTodoEntity>? = null
        runCatching {
            cursor = resolver.query(TaskProvider.TasksContract.tasksUri, null, null, null, null)
            // Positions the cursor on its first row before it is mapped to task entities.
            cursor?.moveToFirst()
            result = microOrm.listFromCursor(cursor, TaskTodoEntity::class.java)
        }.onFailure {
            Logger2.logError(tag = "CalendarDeveloperModeHelper",message =  "getTasks failure", t =  it)
        }
        cursor?.close()
        return result
    }

    @JvmStatic
    fun initExternalPath2() {
        runCatching {
            // Uses the first external media directory; if that array is empty, indexing throws,
            // the error is logged and filePath keeps its previous value.
            filePath = "${application.externalMediaDirs[0]}${File.separator}cal.txt"
        }.onFailure {
            Logger2.log(tag = "CalendarDeveloperModeHelper",message =  "initExternalPath() error: $it")
        }
    }

    @JvmStatic
    fun initWriter2() {
        runCatching {
            // FileWriter is opened without append, so each run replaces the previous file
            // contents.
            writer = BufferedWriter(FileWriter(File(filePath)))
            writeCount = 0
        }.onFailure {
            Logger2.log(tag = "CalendarDeveloperModeHelper",message =  "initWriter() error: $it")
        }
    }

    @JvmStatic
    fun appendAndWrite2(s: String, flush: Boolean = false) {
        runCatching {
            writer?.append(s)
            writer?.newLine()
            // Flush every 100 lines, or when asked to
            if (++writeCount % 100 == 0 || flush) {
                writeCount = 0
                writer?.flush()
            }
            // Every line is logged whether or not the file write succeeded.
            Logger2.log(tag = "CalendarDeveloperModeHelper", message = s)
        }.onFailure {
            Logger2.log(tag = "CalendarDeveloperModeHelper",message =  "appendAndWrite() error: $it")
        }

    }
}

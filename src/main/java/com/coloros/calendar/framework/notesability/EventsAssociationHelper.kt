/*
 * Links calendar event instances to notes through an association table in the local database.
 * relateNotes is the main path: canRelateNote gates it, then stored associations for the event,
 * instance and account are loaded. If none are stored, notes are found by the instance's time
 * range and saved as new associations. The result is filtered and handed to a callback together
 * with a first-time flag. isEventRelatedToNote runs a similar check for one content id, and
 * updateNoteAssociations writes state 1 back for given entries. Every database call gets the
 * database again from the application context.
 */
package com.coloros.calendar.framework.notesability

import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import com.coloros.calendar.framework.dependeninjectability.injection.Injector
import com.coloros.calendar.framework.dependeninjectability.injection.MeetingBridge
import com.coloros.calendar.framework.interfaceability.router.interfacebean.noteability.CalendarNoteEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.noteability.NotesEntity
import com.coloros.calendar.framework.notesability.db.CalendarAppDatabase
import java.io.IOException
import log.Logger2
import model.NoteAssociation
import calendar.settings.CalendarPreferences
import app.util.AppContextHolder
import app.util.VersionUtil

object EventsAssociationHelper {

    private const val TAG = "EventsAssociationHelper"

    /**
     * Keeps the input order with one entry per association; noteEntity is null when no note
     * matches the contentId, and relateNotes drops such entries later.
     */
    fun toCalendarNoteEntities(list: List<NoteAssociation>): ArrayList<CalendarNoteEntity> {
        val list1 = arrayListOf<CalendarNoteEntity>()
        list.forEach {
            val calendarNoteEntity = CalendarNoteEntity()
            calendarNoteEntity.id = it.id
            calendarNoteEntity.eventId = it.eventId
            calendarNoteEntity.instanceId = it.instanceId
            calendarNoteEntity.contentId = it.contentId
            calendarNoteEntity.type = it.type
            calendarNoteEntity.delete = it.delete
            calendarNoteEntity.accountName = it.accountName
            calendarNoteEntity.accountType = it.accountType
            calendarNoteEntity.noteEntity = NotesHelper.queryNoteByContentId(calendarNoteEntity.contentId)
            list1.add(calendarNoteEntity)
        }
        return list1
    }

    fun insertNoteAssociations(
        eventId: Long,
        instanceId: Long,
        name: String?,
        type: String?,
        list: ArrayList<NotesEntity>,
    ) {
        // An IOException ends the loop: rows already saved stay, the rest are skipped, and the
        // caller is not told.
        try {
            list.forEach {
                Logger2.info(
                    TAG,
                    "insertNoteToAssociation:${list.size},accountName:$name,accountType:$type"
                )
                val contentId = it.localId
                val association = NoteAssociation(
                    eventId = eventId, instanceId = instanceId, type = "note", contentId = contentId,
                    accountName = name ?: "", accountType = type ?: ""
                )
                CalendarAppDatabase.getDatabase(AppContextHolder.getApplication())
                    .getAssociationDao().saveNoteAssociation(association)
            }
        } catch (e: IOException) {
            Logger2.info(TAG, "insertNoteToAssociation exception:$e")
        }
    }

    fun isMeetingDescription(description: String?): Boolean {
        description?.let {
            // Returns true only when a MeetingBridge can be injected and finds a meeting app in
            // the text; a null description or a missing bridge gives false.
            val helper: MeetingBridge? = Injector.injectFactory<MeetingBridge>()
            if (helper?.getMeetingApp(it) != null) {
                Logger2.info(TAG, "isMeetingDescription：true")
                return true
            }
        }
        Logger2.info(TAG, "isMeetingDescription：false")
        return false
    }

    /**
     * notes 查询逻辑
     * 1.只查询会议日程
     * 2.软神隐私开启，不查询
     * 3.settings 开关
     * 4.插件侧查询权限支持
     * */
    fun canRelateNote(description: String?): Boolean {
        // Confidential mode overrides the other checks; a null description also gives false.
        if (VersionUtil.isSoftwareConfidential()) {
            return false
        }
        return description?.let {
            isMeetingDescription(it)
                    && CalendarPreferences.getInstance().isRelationNote
                    && NotesHelper.isQueryNoLimitSupported()
        } ?: false
    }

    /**
     * 判断日程是否有关联便签
     * */
    fun isEventRelatedToNote(
        eventId: Long,
        instanceId: Long,
        type: String?,
        contentId: String?,
        description: String?
    ): Boolean {
        if (VersionUtil.isSoftwareConfidential()) {
            Logger2.info(TAG, "queryEventIsRelationNote, isSoftWareConfidential")
            return false
        }
        if (!isMeetingDescription(description)) {
            return false
        }
        if (type == null || contentId == null) {
            Logger2.info(TAG, "queryEventIsRelationNote, name or type is null")
            return false
        }
        val associations =
            CalendarAppDatabase.getDatabase(AppContextHolder.getApplication())
                .getAssociationDao()
                .queryNoteAssociations(eventId, instanceId, type, contentId)
        // Returns true at the first association that is not flagged deleted (delete != 1) and
        // whose note still resolves; a null or empty result gives false.
        if (!associations.isNullOrEmpty()) {
            associations.forEach {
                if (it.delete != 1
                    && NotesHelper.queryNoteByContentId(it.contentId) != null
                ) {
                    return true
                }
            }
        }
        return false
    }

    fun relateNotes(
        eventInstance: InstanceEntity,
        notesCallBack: (ArrayList<CalendarNoteEntity>, Boolean) -> Unit
    ) {
        // #1 判断描述是否是会议日程
        if (!canRelateNote(eventInstance.event?.description)) {
            Logger2.info(
                TAG,
                "relationNotes, don't need relation note: ${eventInstance.event?.description}"
            )
            // The callback is not invoked on this path, so callers receive no empty list.
            return
        }
        val noteList = arrayListOf<CalendarNoteEntity>()

        // eventId is asserted non-null below, so an instance without an event id throws
        // NullPointerException.
        val eventId = eventInstance.eventId
        val instanceId = eventInstance.id
        val associations =
            CalendarAppDatabase.getDatabase(AppContextHolder.getApplication())
                .getAssociationDao().queryNoteAssociations(
                    eventId!!, instanceId, eventInstance.event.calendarAccountName,
                    eventInstance.event.calendarAccountType
                )
        val size = associations?.size
        Logger2.info(TAG, "relationNotes, params: $eventId, $instanceId result: $size")
        // 首次关联时为 true
        val isFirstTimeRelated = if (!associations.isNullOrEmpty()) {
            noteList.addAll(toCalendarNoteEntities(associations))
            false
        } else {
            // The time range is taken from the instance's begin and end. If it yields no notes,
            // nothing is saved, so later calls repeat this lookup and report first-time again.
            val notes = NotesHelper.queryNotesByTimes(
                eventInstance.begin.toLong(), eventInstance.end.toLong()
            )
            insertNoteAssociations(
                eventId, instanceId, eventInstance.event.calendarAccountName,
                eventInstance.event.calendarAccountType, notes
            )
            // Entries built here carry only type, contentId and the note; their ids and account
            // fields are not set.
            notes.forEach {
                val calendarNoteEntity = CalendarNoteEntity()
                calendarNoteEntity.type = "note"
                calendarNoteEntity.noteEntity = it
                calendarNoteEntity.contentId = it.localId
                noteList.add(calendarNoteEntity)
            }
            true
        }
        // #3 过滤掉已删除或无效的便签
        val list = arrayListOf<CalendarNoteEntity>()
        // Keeps an entry only if its delete flag is 0, its type is "note" and its note resolved; a
        // stored association whose note is gone from the notes store is dropped here.
        noteList.forEach {
            if (it.delete == 0 && it.type == "note" && it.noteEntity != null) {
                list.add(it)
            }
        }
        // The callback runs on the calling thread before this method returns.
        notesCallBack(list, isFirstTimeRelated)
    }

    /**
     * Sets state 1 on each entry's association, keyed by event, instance, account name, account
     * type and contentId (a null contentId becomes ""). Returns false only on an IOException;
     * entries after the failing one are not updated.
     */
    fun updateNoteAssociations(data: ArrayList<CalendarNoteEntity>): Boolean {
        try {
            data.forEach {
                CalendarAppDatabase.getDatabase(AppContextHolder.getApplication())
                    .getAssociationDao().updateNoteAssociationState(
                        it.eventId, it.instanceId, it.accountName, it.accountType,
                        it.contentId ?: "", 1
                    )
            }
            return true
        } catch (e: IOException) {
            Logger2.info(TAG, "updateNoteToAssociation exception:$e")
            return false
        }
    }
}

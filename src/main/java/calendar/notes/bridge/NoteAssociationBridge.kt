/*
 * Implements CalendarNoteBridge as a stateless singleton that passes each call on to the
 * note-association layer. The four write methods go to the association DAO of the app-wide
 * CalendarAppDatabase. The query and check methods go to EventsAssociationHelper or NotesHelper.
 * Each DAO call fetches the database again through the application held by AppContextHolder.
 */
package calendar.notes.bridge

import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import com.coloros.calendar.framework.dependeninjectability.injection.CalendarNoteBridge
import com.coloros.calendar.framework.interfaceability.router.interfacebean.noteability.CalendarNoteEntity
import com.coloros.calendar.framework.notesability.EventsAssociationHelper
import com.coloros.calendar.framework.notesability.NotesHelper
import com.coloros.calendar.framework.notesability.db.CalendarAppDatabase
import app.util.AppContextHolder

/**
 * 跟笔记便签关联相关的类
 **/
object NoteAssociationBridge : CalendarNoteBridge {

    override fun updateNote(eventId: Long, noteId: Long, time: Long) {
        // The bridge and DAO method names do not match: updateNote is routed to notifyDataChanged.
        // Anyone changing either side must keep this pairing, and the same holds for the three
        // writes below.
        CalendarAppDatabase.getDatabase(AppContextHolder.getApplication()).getAssociationDao().notifyDataChanged(eventId, noteId, time)
    }

    override fun deleteNote(eventId: Long, noteId: Long) {
        CalendarAppDatabase.getDatabase(AppContextHolder.getApplication()).getAssociationDao().notifyItemRemoved(eventId, noteId)
    }

    override fun saveNote(eventId: Long, noteId: Long, accountName: String, accountType: String) {
        CalendarAppDatabase.getDatabase(AppContextHolder.getApplication()).getAssociationDao().notifyPackageChanged(eventId, noteId, accountName, accountType)
    }

    override fun shareNote(eventId: Long, accountName: String, accountType: String) {
        // shareNote has no note id, so this DAO call is keyed only by the event and the account.
        CalendarAppDatabase.getDatabase(AppContextHolder.getApplication()).getAssociationDao().notifyServiceRemoved(eventId, accountName, accountType)
    }

    override fun getNoteIds(): List<Int> {
        // The DAO's list is returned as it is, with no filtering or sorting here.
        return CalendarAppDatabase.getDatabase(AppContextHolder.getApplication()).getAssociationDao().getCategoryList()
    }

    override fun loadNotes(eventInstance: InstanceEntity, notesCallBack: (ArrayList<CalendarNoteEntity>, Boolean) -> Unit) {
        // Results arrive through notesCallBack rather than a return value, so callers must handle
        // the list and flag inside that callback.
        EventsAssociationHelper.relateNotes(eventInstance, notesCallBack)
    }

    override fun hasNotes(data: ArrayList<CalendarNoteEntity>): Boolean {
        return EventsAssociationHelper.updateNoteAssociations(data)
    }

    override fun isNoteEnabled(): Boolean {
        return NotesHelper.isQueryNoLimitSupported()
    }

    override fun isNoteExists(contentId: String?): Boolean {
        // The answer comes entirely from EventsAssociationHelper.canRelateNote, with contentId
        // passed on even when it is null.
        return EventsAssociationHelper.canRelateNote(contentId)
    }

    override fun isNoteEditable(eventId: Long, noteId: Long, contentId: String?, accountName: String?, accountType: String?): Boolean {
        return EventsAssociationHelper.isEventRelatedToNote(eventId, noteId, contentId, accountName, accountType)
    }
}

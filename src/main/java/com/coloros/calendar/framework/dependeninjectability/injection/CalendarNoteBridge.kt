package com.coloros.calendar.framework.dependeninjectability.injection

import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.noteability.CalendarNoteEntity

interface CalendarNoteBridge {
  fun isNoteEnabled(): Boolean

  fun getNoteIds(): List<Int>

  /**
   * Both the list and its elements are nullable.
   */
  fun hasNotes(notes: ArrayList<CalendarNoteEntity?>?): Boolean

  fun isNoteEditable(noteId: Long, id: Long, dtStart: String?, dtEnd: String?, duration: String?): Boolean

  /**
   * The callback receives the loaded list together with a Boolean.
   */
  fun loadNotes(eventEntity: InstanceEntity, callback: (ArrayList<CalendarNoteEntity>, Boolean) -> Unit)

  fun saveNote(noteId: Long, eventId: Long, source: String?, title: String?)

  fun updateNote(id: Long, eventId: Long, title: Long)

  fun shareNote(noteId: Long, dtStart: String?, dtEnd: String?)

  fun deleteNote(noteId: Long, eventId: Long)

  /**
   * The noteId is a String here, unlike the Long noteId used in the other methods.
   */
  fun isNoteExists(noteId: String): Boolean
}

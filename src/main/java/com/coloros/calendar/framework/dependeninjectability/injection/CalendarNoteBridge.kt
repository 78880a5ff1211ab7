/*
 * Declares note operations tied to calendar events: an enable check, note ids, editability judged
 * from an event's id and time fields, loading through a callback that also receives a Boolean, and
 * saving, updating, sharing and deleting by event and note ids.
 */
package com.coloros.calendar.framework.dependeninjectability.injection

import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.noteability.CalendarNoteEntity

interface CalendarNoteBridge {
  fun isNoteEnabled(): Boolean

  fun getNoteIds(): List<Int>

  fun hasNotes(notes: ArrayList<CalendarNoteEntity>): Boolean

  fun isNoteEditable(noteId: Long, id: Long, dtStart: String?, dtEnd: String?, duration: String?): Boolean

  fun loadNotes(eventEntity: InstanceEntity, callback: (ArrayList<CalendarNoteEntity>, Boolean) -> Unit)

  fun saveNote(eventId: Long, noteId: Long, accountName: String, accountType: String)

  fun updateNote(id: Long, eventId: Long, title: Long)

  fun shareNote(eventId: Long, accountName: String, accountType: String)

  fun deleteNote(noteId: Long, eventId: Long)

  /**
   * Takes the event's description, which may be null.
   */
  fun isNoteExists(contentId: String?): Boolean
}

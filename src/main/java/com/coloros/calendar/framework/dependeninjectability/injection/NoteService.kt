package com.coloros.calendar.framework.dependeninjectability.injection

interface NoteService {

  /**
   * Whether the notes app can hold meeting notes for an event with this description.
   */
  fun supportsMeetingNotes(description: String?): Boolean
}

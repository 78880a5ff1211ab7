package com.coloros.calendar.framework.dependeninjectability.injection

/**
 * The event screen's name for the notes bridge, which tells whether an event has notes.
 */
typealias NoteService = CalendarNoteBridge

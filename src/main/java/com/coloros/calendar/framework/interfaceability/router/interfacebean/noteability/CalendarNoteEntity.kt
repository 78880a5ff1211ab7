/*
 * Ties an event id and instance id to an optional NotesEntity; every field has a default, so an
 * empty instance can be built.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.noteability

data class CalendarNoteEntity(
    var id: Long = 0,
    var eventId: Long = 0,
    var instanceId: Long = 0,
    var contentId: String? = null,
    var accountName: String = "",
    var accountType: String = "",
    var type: String? = null,
    var delete: Int = 0,
    var noteEntity: NotesEntity? = null
)

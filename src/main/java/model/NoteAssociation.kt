package model

/**
 * A note linked to an event: one row of CalendarAppDatabase ("note_association"). contentId is the
 * note's local id; delete is 1 once the link is dropped.
 */
data class NoteAssociation(
    val id: Long = 0,
    val eventId: Long,
    val instanceId: Long,
    val type: String?,
    val contentId: String?,
    val accountName: String,
    val accountType: String,
    val delete: Int = 0
)

package column

/**
 * The columns that a caller may write into a suggested task (the suggest_task table of
 * SuggestEventProvider, less its _id); any other key is dropped before the insert.
 */
object TaskInvalidColumnRule {
    private val COLUMNS = setOf(
        "resource", "recom_id", "origin_recom_id", "title", "content", "dtstart", "dtend", "allDay", "location",
        "description", "timezone", "duration", "rrule", "rdate", "availability", "create_pkg", "create_time",
        "reserved1", "reserved2", "reserved3", "reserved4", "reserved5", "reserved6", "reserved7", "reserved8",
        "source_time", "launch_id", "extJson", "extJson1"
    )

    fun columns(): Set<String> = COLUMNS
}

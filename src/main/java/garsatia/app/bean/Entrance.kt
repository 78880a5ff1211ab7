package garsatia.app.bean

/**
 * A host that shows cards. [entranceType] is the host's code, [host] its id for the cards it creates,
 * [clientName] and [providerAuthority] name its data channel (the authority of CalendarCardServerProvider
 * in the manifest).
 */
enum class Entrance(
    val entranceType: Int,
    val host: Int,
    val clientName: String,
    val providerAuthority: String
) {
    UNKNOWN(0, 0, "", ""),
    CALENDAR(8192, 8192, "calendar", "com.oplus.card.server.calendar.provider");

    companion object {
        /** The entrance with this code, or [UNKNOWN]. */
        @JvmStatic
        fun findByType(type: Int): Entrance = values().firstOrNull { it.entranceType == type } ?: UNKNOWN
    }
}

package zone

/**
 * The home time zone's label with its offset, e.g. "Beijing (GMT+8:00)", that CalendarUtils2
 * publishes for event times shown in another zone. Empty until it is published.
 */
object ZoneSuffixHelper {
    @Volatile
    private var suffix: String = ""

    fun getSuffix(): String = suffix

    fun setSuffix(suffix: String) {
        this.suffix = suffix
    }
}

/*
 * Parses an RFC 2445 duration string into a sign and unit counts and turns them into milliseconds.
 * parse resets every field first, so one instance can be reused and getMillis reflects only the
 * latest string.
 */
package util

/**
 * An RFC 2445 duration such as "P3600S", "P1D" or "-PT15M", as the provider stores an event's
 * DURATION.
 */
class Duration {
    private var sign = 1
    private var weeks = 0
    private var days = 0
    private var hours = 0
    private var minutes = 0
    private var seconds = 0

    /**
     * Reads [str]; a null or empty string leaves the duration at zero.
     */
    fun parse(str: String?) {
        sign = 1
        weeks = 0
        days = 0
        hours = 0
        minutes = 0
        seconds = 0
        if (str.isNullOrEmpty()) return
        var index = 0
        // The leading sign is optional, and only '-' changes it.
        when (str[0]) {
            '-' -> { sign = -1; index++ }
            '+' -> index++
        }
        if (index >= str.length || str[index] != 'P') {
            throw IllegalArgumentException("Duration.parse(str='$str') expected 'P' at index=$index")
        }
        index++
        if (index < str.length && str[index] == 'T') index++
        var n = 0
        // Digits build up in n until a unit letter stores it and resets it. P1DT2H gives days=1
        // and hours=2, a later T is skipped, and digits with no unit after them are dropped.
        while (index < str.length) {
            val c = str[index]
            when {
                c in '0'..'9' -> n = n * 10 + (c - '0')
                c == 'W' -> { weeks = n; n = 0 }
                c == 'H' -> { hours = n; n = 0 }
                c == 'M' -> { minutes = n; n = 0 }
                c == 'S' -> { seconds = n; n = 0 }
                c == 'D' -> { days = n; n = 0 }
                c == 'T' -> {}
                else -> throw IllegalArgumentException("Duration.parse(str='$str') unexpected char '$c' at index=$index")
            }
            index++
        }
    }

    fun getMillis(): Long {
        // Weeks turn into days before the seconds per day are applied. -PT15M gives 900 seconds,
        // and the sign makes it -900000 ms.
        val total = ((weeks * 7L + days) * 24L * 3600L) + hours * 3600L + minutes * 60L + seconds
        return sign * total * 1000L
    }
}

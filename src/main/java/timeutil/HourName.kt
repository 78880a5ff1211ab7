package timeutil

import java.util.Calendar

private const val HOUR_NAMES = "子丑寅卯辰巳午未申酉戌亥"

/**
 * The two-hour period (时辰) that holds this timestamp, as its one-character name: 23:00-00:59 is 子,
 * 01:00-02:59 is 丑, and so on.
 */
fun Long.toHourName(): String {
    val hour = Calendar.getInstance().apply { timeInMillis = this@toHourName }.get(Calendar.HOUR_OF_DAY)
    return HOUR_NAMES[(hour + 1) / 2 % 12].toString()
}

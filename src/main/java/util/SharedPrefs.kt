/*
 * Reads and writes int and long values in one private preferences file, opened from the given
 * context on each call. Writes use apply, so they take effect in memory at once and reach disk in
 * the background.
 */
package util

import android.content.Context
import android.content.SharedPreferences

/** The questionnaire space's small values (sync times, exposure counts, last operation). */
object SharedPrefs {
    private const val NAME = "questionnaire_prefs"

    private fun prefs(context: Context): SharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /**
     * A missing key returns defValue, which is 0 unless the caller gives one.
     */
    @JvmStatic
    fun getInt(context: Context, key: String, defValue: Int = 0): Int = prefs(context).getInt(key, defValue)

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) = prefs(context).edit().putInt(key, value).apply()

    @JvmStatic
    fun getLong(context: Context, key: String, defValue: Long = 0L): Long = prefs(context).getLong(key, defValue)

    @JvmStatic
    fun putLong(context: Context, key: String, value: Long) = prefs(context).edit().putLong(key, value).apply()
}

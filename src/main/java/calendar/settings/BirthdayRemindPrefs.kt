package calendar.settings

import android.content.Context
import android.content.SharedPreferences
import android.provider.CalendarContract

/**
 * The settings screens' values in the app's default preferences file (packageName + "_preferences",
 * the file that the preference screens and CalendarPreferences write): default reminder times,
 * the home time zone switch and single values read by key.
 */
object BirthdayRemindPrefs {

    private const val KEY_EVENT_REMINDERS = "preferences_default_reminders"
    private const val KEY_ALL_DAY_REMINDERS = "key_all_day_agendas"
    private const val KEY_BIRTHDAY_REMINDERS = "key_birthdays_anniversaries_countdowns"
    private const val KEY_HOME_TZ_ENABLED = "preferences_home_tz_enabled"
    private const val KEY_BIRTHDAY_SAME_DAY = "preferences_birthday_same_day"

    /**
     * Some callers hold the context as nullable (a fragment's activity); they call only while it
     * is attached.
     */
    @JvmStatic
    fun getPreferences(context: Context?): SharedPreferences =
        context!!.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(context: Context, key: String): String = getPreferences(context).getString(key, "") ?: ""

    @JvmStatic
    fun putString(context: Context, key: String, value: String) = getPreferences(context).edit().putString(key, value).apply()

    @JvmStatic
    fun getBoolean(context: Context, key: String): Boolean = getPreferences(context).getBoolean(key, false)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) = getPreferences(context).edit().putBoolean(key, value).apply()

    @JvmStatic
    fun getInt(context: Context, key: String, defaultValue: Int): Int = getPreferences(context).getInt(key, defaultValue)

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) = getPreferences(context).edit().putInt(key, value).apply()

    /**
     * Minutes before a timed event, as strings; 15 minutes until the user picks others.
     */
    @JvmStatic
    fun getEventReminders(context: Context): HashSet<String> = getReminders(context, KEY_EVENT_REMINDERS, "15")

    /**
     * Minutes from the start of an all-day event's day; -540 is 9:00 on that day.
     */
    @JvmStatic
    fun getAllDayReminders(context: Context): HashSet<String> = getReminders(context, KEY_ALL_DAY_REMINDERS, "-540")

    /**
     * Birthdays, anniversaries and countdowns share one choice of all-day reminders.
     */
    @JvmStatic
    fun getBirthdayReminders(context: Context): HashSet<String> = getReminders(context, KEY_BIRTHDAY_REMINDERS, "-540")

    private fun getReminders(context: Context, key: String, defaultValue: String): HashSet<String> =
        HashSet(getPreferences(context).getStringSet(key, setOf(defaultValue)) ?: emptySet())

    /**
     * Every stored reminder notifies by alert; a forced (ringing) reminder is the event's own flag.
     */
    @JvmStatic
    fun getReminderMethods(context: Context): HashSet<String> = hashSetOf(CalendarContract.Reminders.METHOD_ALERT.toString())

    @JvmStatic
    fun isHomeTimeZoneEnabled(context: Context): Boolean = getPreferences(context).getBoolean(KEY_HOME_TZ_ENABLED, false)

    /**
     * Events are shown in the device's zone unless a home time zone is switched on.
     */
    @JvmStatic
    fun isFollowDeviceTimeZone(context: Context): Boolean = !isHomeTimeZoneEnabled(context)

    @JvmStatic
    fun isSameDay(context: Context): Boolean = getPreferences(context).getBoolean(KEY_BIRTHDAY_SAME_DAY, false)

    @JvmStatic
    fun setSameDay(context: Context, sameDay: Boolean) = getPreferences(context).edit().putBoolean(KEY_BIRTHDAY_SAME_DAY, sameDay).apply()
}

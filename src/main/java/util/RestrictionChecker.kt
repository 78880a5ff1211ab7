package util

import android.content.Context
import calendar.settings.CalendarPreferences

/**
 * Which targeted contents the user's switches keep away: ads follow the content promotion switch,
 * which also removes the month view's ads; the app has no switch for questionnaires.
 */
object RestrictionChecker {
    @JvmStatic
    fun isAdRestricted(context: Context): Boolean = !CalendarPreferences.getInstance().contentPromotion

    @JvmStatic
    fun isNpsRestricted(context: Context): Boolean = false
}

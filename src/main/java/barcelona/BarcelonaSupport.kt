package barcelona

import android.content.Context
import android.text.TextUtils
import app.system.OplusSystemPropertiesUtils
import com.android.calendar.GeneralPreferences
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel

/**
 * The football club edition: its devices name the club in their custom product property, and
 * there the user can switch the club's match calendar on in the settings. Match events carry the
 * type BARCELONA_MATCH.
 */
object BarcelonaSupport {
    private const val KEY_PREFERENCES_BARCELONA = "preferences_barcelona"

    /** True on the club edition of the device. */
    @JvmStatic
    fun isSupported(): Boolean = !TextUtils.isEmpty(OplusSystemPropertiesUtils.getCustomProductName())

    /** True when the match calendar is switched on in the settings of a club edition. */
    @JvmStatic
    fun isEnabled(context: Context?): Boolean {
        if (context == null || !isSupported()) {
            return false
        }
        return GeneralPreferences.getSharedPreferences(context).getBoolean(KEY_PREFERENCES_BARCELONA, false)
    }

    @JvmStatic
    fun isBarcelonaEvent(type: Int): Boolean = type == CalendarEventModel.EditType.BARCELONA_MATCH.value

    @JvmStatic
    fun isBarcelonaEvent(type: CalendarEventModel.EditType?): Boolean = type == CalendarEventModel.EditType.BARCELONA_MATCH
}

package device

import android.os.Build
import app.system.isOplusOsVersionAtLeast

/**
 * Which system version the device runs.
 */
object OsVersionUtils {

    /** The vendor system 11.3 or later, with its navigation bar styling and its restore of removed system apps. */
    @JvmStatic
    fun isNewVersion(): Boolean = isOplusOsVersionAtLeast()

    /** Android 13 or later. */
    @JvmStatic
    fun isAtLeastT(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}

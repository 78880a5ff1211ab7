package garsatia.foundation.utils

import android.content.Context
import android.content.pm.PackageManager

object SupportUtils {
    /** The device's card service (UMS) that the data channel prefers. */
    private const val CARD_SERVICE_PACKAGE = "com.oplus.garsatia.ums"

    /** Whether the device has the card service; the data channel then talks to it. */
    @JvmStatic
    fun isSupported(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(CARD_SERVICE_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/*
 * Reports whether the installed calendar provider declares extended year support, by reading a
 * boolean from the provider package's application meta-data.
 */
package app.calendar.util

import android.content.pm.PackageManager
import app.util.AppContextHolder
import log.Logger2

object DateTimeUtils {
    private const val TAG = "DateTimeUtils"

    private const val KEY_META_DATA_SUPPORT_2099 = "maxYearVersion"

    private const val PACKAGE_CALENDAR_PROVIDER = "com.android.providers.calendar"

    @JvmStatic
    fun isSupport2099(): Boolean {
        var isExtendYear = false
        try {
            isExtendYear = AppContextHolder.getContext()
                ?.run {
                    val appInfo = packageManager.getApplicationInfo(
                        PACKAGE_CALENDAR_PROVIDER,
                        PackageManager.GET_META_DATA
                    )
                    // A missing provider package or absent meta-data throws here. The catch logs
                    // the error, and the result stays false.
                    appInfo.metaData.getBoolean(KEY_META_DATA_SUPPORT_2099, false)
                } ?: false
        } catch (ex: Throwable) {
            Logger2.error(
                TAG, "isSupport2099 get CalendarProvider meta data error: ${ex.message}"
            )
        }
        Logger2.debug(TAG, "isSupport2099 get CalendarProvider meta data result = $isExtendYear")
        return isExtendYear
    }
}

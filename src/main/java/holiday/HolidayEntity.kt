package holiday

import android.graphics.Bitmap

/**
 * A holiday that the server adds to the calendar views: its name and image, the day it falls on,
 * and where a click on it leads. The bitmaps are loaded later and are not cached with the rest.
 */
data class HolidayEntity(
    val name: String? = null,
    val imageUrl: String? = null,
    val backgroundImage: String = "",
    val effectiveTime: Long = 0L,
    val forecast: Int = 1,
    val jumpType: Int = 1,
    val pageUrl: String = "",
    val appPkg: String = "",
    val bakPageUrl: String = "",
    val exposeDetectUrl: String = "",
    val clickDetectUrl: String = "",
    val priority: Int = 1,
    val appId: String = "",
    val eventNameColor: String = "",
    val serviceId: Int = -1
) {
    @Transient
    var iconBitmap: Bitmap? = null

    @Transient
    var largeBitmap: Bitmap? = null

    /** The day the holiday falls on. */
    val timeInMillis: Long
        get() = effectiveTime
}

/*
 * Holds one widget day cell with year and month fixed at construction and the other fields
 * mutable, logging a debug line on each creation.
 */
package widget

import log.Logger2

class CalendarWidgetBean(val year: Int, val month: Int) {
    /**
     * The labels here are m-prefixed under a different class name, so log searches must use them.
     */
    override fun toString(): String {
        return "OPlusCalendarWidgetBean(mYear=$year, mMonth=$month, mMonthOfDay=$monthOfDay," +
                " mDayOfYear=$dayOfYear, mDaySign='$daySign', mDyaSignType=$dyaSignType," +
                " mIsHighLight=${highLight}, mLunarInfo='$lunarInfo')"
    }

    var monthOfDay = 0
    var dayOfYear = 0
    var daySign = ""
    var dyaSignType = 0
    var highLight = false
    var lunarInfo = ""

    init {
        Logger2.debug("init year and month")
    }
}

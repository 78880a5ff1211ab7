/*
 * Reads the current hour from the default Calendar and classifies it by checking a chain of hour
 * ranges in order, logging which range matched. Each range includes its start hour and excludes
 * its end hour. Late evening and early morning share slot 8, and 6:00-7:59 shares slot 0 with the
 * final fallback.
 */
package app.brivavik

import java.util.Calendar
import log.Logger2

object TimeUtils {

    /**
     * 按当前小时返回时段：8:00-9:59 为 1，之后每两小时加 1，22:00-23:59 与 0:00-5:59 为 8，其余为 0
     */
    @JvmStatic
    fun getTimeSlot(): Int {
        val tag = "TimeUtils"
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // The hour of the day, 0 to 23. For example, 14:30 gives 14 and slot 4.
        val hour = calendar[Calendar.HOUR_OF_DAY]
        // Each check tests the lower bound inclusively and the upper bound exclusively. For
        // example, 21:15 gives hour 21, fails every earlier range and returns 7 from the 20-22
        // check.
        if (0 <= hour && hour < 6) {
            Logger2.info(tag, "当前时间 $hour, >= 0:00 && <= 5:59")
            return 8
        }
        if (6 <= hour && hour < 8) {
            Logger2.info(tag, "当前时间 $hour ,  >= 6:00 && <= 7:59")
            return 0
        }
        if (8 <= hour && hour < 10) {
            Logger2.info(tag, "当前时间 $hour , >= 8:00 && <= 9:59")
            return 1
        }
        if (10 <= hour && hour < 12) {
            Logger2.info(tag, "当前时间 $hour , >= 10:00 && <= 11:59")
            return 2
        }
        if (12 <= hour && hour < 14) {
            Logger2.info(tag, "当前时间 $hour, >= 12:00 && <= 13:59")
            return 3
        }
        if (14 <= hour && hour < 16) {
            Logger2.info(tag, "当前时间 $hour, >= 14:00 && <= 15:59")
            return 4
        }
        if (16 <= hour && hour < 18) {
            Logger2.info(tag, "当前时间 $hour, >= 16:00 && <= 17:59")
            return 5
        }
        if (18 <= hour && hour < 20) {
            Logger2.info(tag, "当前时间 $hour, >= 18:00 && <= 19:59")
            return 6
        }
        if (20 <= hour && hour < 22) {
            Logger2.info(tag, "当前时间 $hour, >= 20:00 && <= 21:59")
            return 7
        }
        if (22 <= hour && hour < 24) {
            Logger2.info(tag, "当前时间 $hour, >= 22:00 && <= 23:59")
            return 8
        }
        // HOUR_OF_DAY gives 0 to 23, and every value in that range matches a check above, so this
        // line is reached only for an hour outside 0 to 23.
        Logger2.info(tag, "else ")
        return 0
    }
}

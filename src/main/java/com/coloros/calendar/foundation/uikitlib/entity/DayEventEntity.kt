/*
 * Holds one day's events together with the layout and animation state used to draw them. The
 * constructor turns a day offset into the year, 1-based month, day of month and Julian day of that
 * day, using the helpers in DayCalendarHelper. events carries Event2 records, while eventHeights
 * carries EventHeight measurements made of name rows and a time row. getTotalHeightByEventIndex
 * adds those measurements up by position, and getEventListByIndex groups events into slots under a
 * cap. The animation indexes are reset together by eventAnimatorEnd, and clearInfo drops
 * measurement state while keeping the events.
 */
package com.coloros.calendar.foundation.uikitlib.entity

import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewDelegate
import com.coloros.calendar.foundation.uikitlib.weekview.WeekView
import log.Logger2
import java.io.Serializable
import java.util.Calendar

/**
 * idx is the day's offset both from startTime and from firstLoadJulianDay, so idx 0 is the start
 * day itself; firstLoadJulianDay 2460000 with idx 3 gives mJulianDay 2460003 and the date three
 * calendar days after startTime.
 */
class DayEventEntity(var mEventType: Int, idx: Int, firstLoadJulianDay: Int, startTime: Long) : Serializable {
    var mJulianDay = -1
    var mMatchEventNum = 0
    var mEventsNum = 0
    var suggestEventNum = 0
    /**
     * The day's events by position; getEventListByIndex slices this list, and clearInfo leaves it
     * untouched.
     */
    var events: MutableList<Event2> = mutableListOf()
    /**
     * Measurements read by position in getTotalHeightByEventIndex; clearInfo empties it.
     */
    var eventHeights: MutableList<EventHeight> = mutableListOf()
    var needAnimationEventIndex = -1 //用于判断是否需要动画，-1默认值，大于-1表示需要做动画，且是第i个需要动画
    var isExpandAnimation = false
    var needAnimationLineInEvent = -1 //事件第j行要做动画，-1表示已经做完动画，不需要收起动画
    /**
     * Nullable; clearInfo empties it in place only when it is non-null.
     */
    var lastEventDrawCount: MutableList<Int>? = null
    /**
     * -1 means no cap is set here, so getEventListByIndex falls back to
     * WeekView.getMaxEventCount().
     */
    var eventMaxCount = -1
    var eventOldMaxCount = -1
    var mYear = -1
    var mMonth = -1
    var mDayOfMonth = -1

    init {
        // Adds idx calendar days to startTime, so a daylight-saving change keeps the same
        // time of day. mMonth below is 1-based.
        val calendar = getCalendarOfDay(idx, startTime)
        mYear = calendar.get(Calendar.YEAR)
        mMonth = calendar.get(Calendar.MONTH) + 1
        mDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        mJulianDay = firstLoadJulianDay + idx
    }

    /**
     * Equality, hashing and toString use only the constructor properties. The body properties
     * below, such as eventId, syncId or isPinned, never affect them, so two events that differ
     * only there compare equal.
     */
    class Event2(var mAccountType: String?
                 , var name: String?
                 , var color: Int
                 , var begin: Long
                 , var end: Long
                 , var startDay: Int
                 , var endDay: Int
                 , var allDay: Boolean
                 , var queryTime: Long = 0
                 , var forceReminder: Int
                 , var eventType: Int
                 , var otherCalendar: Boolean = false
                 , var selfAttendeeStatus: Int = -1
                 , var isOrganizer: Int = -1) {
        var ownerAccount: String? = null
        var location: String? = null
        var description: String? = null
        var reminderMinutes: Int? = null
        var alarmTime: Long? = null
        var repeating = false
        var eventId: Int? = null
        var attendeeStatus: Int? = null

        var lineIndex = -1
        var visibleCount = -1

        var sortIndex = -1
        var isPinned = false

        var sortKey: Long = 0

        var isHidden = false

        var drawIndex = -1

        var syncId: String? = null
        var lunar = false
        var isLocked = false
        var isFavorite = false
        var synced = false
        var lastModified: Long? = null

        var deadline: Long? = null
        var createdTime: Long? = null

        var priority: Int? = null
        var repeatCount: Int? = null

        var rawData: String? = null
        var eventTag: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Event2
            if (mAccountType != other.mAccountType) return false
            if (name != other.name) return false
            if (color != other.color) return false
            if (begin != other.begin) return false
            if (end != other.end) return false
            if (startDay != other.startDay) return false
            if (endDay != other.endDay) return false
            if (allDay != other.allDay) return false
            if (queryTime != other.queryTime) return false
            if (forceReminder != other.forceReminder) return false
            if (eventType != other.eventType) return false
            if (otherCalendar != other.otherCalendar) return false
            if (selfAttendeeStatus != other.selfAttendeeStatus) return false
            if (isOrganizer != other.isOrganizer) return false

            return true
        }

        override fun hashCode(): Int {
            // Kotlin's hashCode on a nullable String gives 0 for null, so a null account type or
            // name does not throw, and it stays consistent with equals, which treats two nulls as
            // equal.
            var result = mAccountType.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + color
            result = 31 * result + begin.hashCode()
            result = 31 * result + end.hashCode()
            result = 31 * result + startDay
            result = 31 * result + endDay
            result = 31 * result + allDay.hashCode()
            result = 31 * result + queryTime.hashCode()
            result = 31 * result + forceReminder
            result = 31 * result + eventType
            result = 31 * result + otherCalendar.hashCode()
            result = 31 * result + selfAttendeeStatus
            result = 31 * result + isOrganizer
            return result
        }

        override fun toString(): String = "Event(mAccountType=$mAccountType, name=$name, color=$color, begin=$begin, end=$end, startDay=$startDay, endDay=$endDay, allDay=$allDay, queryTime=$queryTime, forceReminder=$forceReminder, eventType=$eventType, otherCalendar=$otherCalendar, selfAttendeeStatus=$selfAttendeeStatus, isOrganizer=$isOrganizer)"

        companion object EventFactory {
            /**
             * Builds an event with an empty account type, -1 for color, begin, end, both days,
             * forceReminder and eventType, queryTime 0 and isPinned set, so only the name carries
             * data.
             */
            fun createNamedEvent(name: String): Event2 {
                return Event2("", name, -1, -1, -1, -1, -1, false, 0, -1, -1).also {
                    it.isPinned = true
                }
            }
        }
    }

    companion object DayCalendarHelper  {
        /**
         * Starts from startTime on the calendar from MonthViewDelegate.createCalendar and moves by
         * whole calendar days; a negative offset moves backwards.
         */
        fun getCalendarOfDay(offsetDay: Int, startTime: Long): Calendar {
            val calendar = MonthViewDelegate.createCalendar()
            calendar.timeInMillis = startTime
            calendar.add(Calendar.DAY_OF_MONTH, offsetDay)
            return calendar
        }

        /**
         * month is 1-based and shifted to 0-based for Calendar.set, which changes only year, month
         * and day. For 2024, 3, 1 the result is 61, since January has 31 days and February 29.
         */
        fun getDayOfYear(year: Int, month: Int, day: Int): Int {
            val calendar = MonthViewDelegate.createCalendar()
            calendar.set(year, month - 1, day)
            return calendar.get(Calendar.DAY_OF_YEAR)
        }
    }

    /**
     * Resets measurement state only; events, the counters and the animation indexes keep their
     * values.
     */
    fun clearInfo() {
        eventHeights.clear()
        lastEventDrawCount?.clear()
    }

    /**
     * Both indexes go back to -1 together, which the field comments define as no pending
     * animation.
     */
    fun eventAnimatorEnd() {
        Logger2.info("BaseWeekView", "calculateEventItemMaxHeight needAnimator eventAnimatorEnd")
        needAnimationEventIndex = -1
        needAnimationLineInEvent = -1
    }

    /**
     * The cap is eventMaxCount, or WeekView.getMaxEventCount() while eventMaxCount is -1,
     * limited to events.size. Slots before the last one hold a single event, and the last slot
     * takes everything from index on. With 5 events and a cap of 3, indexes 0 and 1 return one
     * event each and index 2 returns events 2 to 4. An index equal to events.size gives an empty
     * list, and a larger one throws.
     */
    fun getEventListByIndex(eventIndex: Int): MutableList<Event2> {
        val index = eventIndex
        val result = mutableListOf<Event2>()
        val eventMaxCount = if (eventMaxCount == -1) {
            WeekView.getMaxEventCount().coerceAtMost(events.size)
        } else {
            this.eventMaxCount.coerceAtMost(events.size)
        }
        if (index + 1 < eventMaxCount) {
            result.add(events[index])
        } else {
            result.addAll(events.subList(index, events.size))
        }
        return result
    }

    /**
     * Sums entries 0 to index-1, each at its own shouldDrawCount, giving the top offset of entry
     * index. Index 0 returns 0, and an index past eventHeights.size throws. Two earlier entries
     * with timeHeight 30, nameLineHeight 20 and counts 3 and 1 give 70 + 20 = 90.
     */
    fun getTotalHeightByEventIndex(index: Int): Int {
        var totalHeight = 0
        for (i in 0 until index) {
            val item = eventHeights[i]
            totalHeight += item.getTotalHeight(item.shouldDrawCount)
        }
        return totalHeight
    }

    override fun toString(): String {
        return "DayEventEntity{" +
                "mEventType=$mEventType, " +
                "mJulianDay=$mJulianDay, " +
                "mMatchEventNum=$mMatchEventNum, " +
                "mEventsNum=$mEventsNum, " +
                "mYear=$mYear, " +
                "mMonth=$mMonth, " +
                "mDayOfMonth=$mDayOfMonth, " +
                "suggestEventNum=$suggestEventNum, " +
                "events=$events}"
    }

    /**
     * Equality and hashing cover the constructor values only; expanded, collapsed, drawnIndex,
     * lastEvent and lines are left out.
     */
    class EventHeight(
        val nameLineTotalHeight: Int,
        val nameLineHeight: Int,
        val nameLineCount: Int,
        var shouldDrawCount: Int,
        val timeHeight: Int,
        val lineSpacing: Float
    ) {
        var expanded = false //垂直扩展
        var collapsed = false //垂直收起
        var drawnIndex = -1
        var lastEvent = false
        val lines: MutableList<EventLineInfo> = mutableListOf()

        /**
         * Row index 2 uses timeHeight, and every other index, including 0 and 1, uses
         * nameLineHeight.
         */
        fun getHeight(i: Int): Int {
            if (i == 2) {
                return timeHeight
            } else {
                return nameLineHeight
            }
        }

        /**
         * Returns 1 when expanded or lastEvent is set or shouldDrawCount is below 2; otherwise it
         * returns one less than shouldDrawCount, so 4 gives 3 and 2 gives 1.
         */
        fun getShownCount(): Int {
            return if (expanded || lastEvent) {
                1
            } else {
                if (shouldDrawCount<2){
                    1
                } else {
                    shouldDrawCount - 1
                }
            }
        }

        /**
         * Any of the three flags reduces this to 1; otherwise it is the name lines plus one, so
         * nameLineCount 2 gives 3.
         */
        fun getExpandedRowCount(): Int {
            return if (expanded || lastEvent || collapsed) 1 else nameLineCount + 1
        }

        /**
         * A count above 1 adds one timeHeight and count-1 name lines, while 1, 0 or a negative
         * count gives a single nameLineHeight. With timeHeight 30 and nameLineHeight 20, count 3
         * gives 30 + 2 × 20 = 70.
         */
        fun getTotalHeight(count: Int): Int {
            return if (count > 1) {
                timeHeight + ((count - 1) * nameLineHeight)
            } else {
                nameLineHeight
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EventHeight

            if (nameLineTotalHeight != other.nameLineTotalHeight) return false
            if (nameLineHeight != other.nameLineHeight) return false
            if (nameLineCount != other.nameLineCount) return false
            if (shouldDrawCount != other.shouldDrawCount) return false
            if (timeHeight != other.timeHeight) return false
            // Float.compareTo uses a total order, so NaN matches NaN while 0.0 and -0.0 differ,
            // which agrees with Float.hashCode below.
            if (lineSpacing.compareTo(other.lineSpacing) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            var result = nameLineTotalHeight.hashCode()
            result = 31 * result + nameLineHeight.hashCode()
            result = 31 * result + nameLineCount.hashCode()
            result = 31 * result + shouldDrawCount.hashCode()
            result = 31 * result + timeHeight.hashCode()
            result = 31 * result + lineSpacing.hashCode()
            return result
        }

        override fun toString(): String {
            return "EventHeight(" +
                    "nameLineTotalHeight=$nameLineTotalHeight, " +
                    "nameLineHeight=$nameLineHeight, " +
                    "nameLineCount=$nameLineCount, " +
                    "shouldDrawCount=$shouldDrawCount, " +
                    "timeHeight=$timeHeight, " +
                    "lineSpacing=$lineSpacing)"
        }
    }

    /**
     * All three strings take part in equality and hashing, so two lines with the same text but a
     * different end character are unequal.
     */
    class EventLineInfo(val lineFullText: String, val lineNoEndText: String, val lineEndChar: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EventLineInfo

            if (lineFullText != other.lineFullText) return false
            if (lineNoEndText != other.lineNoEndText) return false
            if (lineEndChar != other.lineEndChar) return false

            return true
        }

        override fun hashCode(): Int {
            var result = lineFullText.hashCode()
            result = 31 * result + lineNoEndText.hashCode()
            result = 31 * result + lineEndChar.hashCode()
            return result
        }

        override fun toString(): String {
            return "EventLineInfo(lineFullText=$lineFullText, lineNoEndText=$lineNoEndText, lineEndChar=$lineEndChar)"
        }
    }
}

package com.coloros.calendar.app.event.suggest.provider

import android.content.ContentValues
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.suggest.dao.SuggestEventDao
import com.coloros.calendar.foundation.databasedaolib.dao.EventDao
import com.coloros.calendar.utils.PreferenceUtils2
import java.util.Calendar
import java.util.TimeZone
import log.Logger2
import calendar.settings.CalendarPreferences
import app.util.StringUtils

object SuggestProviderUtil {
    private const val TAG = "SuggestProviderUtil"

    /**
     * 删除过期的推荐信息
     */
    @JvmStatic
    fun deleteExpiredSuggests(_ExpiredInterval: Long = 2592000000L) {
        val currentTime = System.currentTimeMillis()
        val lastDeleteTime = CalendarPreferences.getInstance().lastDeleteSuggestTime
        Logger2.v(
            TAG,
            "checkDeleteExpiredSuggestInfo() start: $currentTime, $lastDeleteTime, $_ExpiredInterval"
        )
        // Deletion runs only when a previous run is recorded and more than 604800000 ms (7 days)
        // have passed. When the stored time is 0, the call only records the current time, so the
        // very first call never deletes anything. A negative stored time does neither.
        if (lastDeleteTime > 0 && currentTime - lastDeleteTime > 604800000L) {
            try {
                // The timestamp is written before the deletes. A delete that throws is therefore
                // not retried until another 7 days have passed.
                CalendarPreferences.getInstance().lastDeleteSuggestTime = currentTime
                val cr = OPlusCalendarApplication.getApplicationInstance().contentResolver
                // Example: with now = T, rows go when they were created before T − 30 days and
                // their dtstart is missing, empty, or also before T − 30 days. Rows with a start
                // after that cutoff are kept.
                val expiredTime = currentTime - _ExpiredInterval

                val suggestEvents = cr.delete(
                    SuggestEventProvider.CONTENT_URI_SUGGEST_EVENT,
                    "(create_time < ?) AND (dtstart IS NULL OR dtstart='' OR dtstart < ?)",
                    arrayOf(expiredTime.toString(), expiredTime.toString())
                )
                // The task table uses the same selection and cutoff as the event table.
                val suggestTask = cr.delete(
                    SuggestEventProvider.CONTENT_URI_SUGGEST_TASK,
                    "(create_time < ?) AND (dtstart IS NULL OR dtstart='' OR dtstart < ?)",
                    arrayOf(expiredTime.toString(), expiredTime.toString())
                )
                Logger2.i(TAG, "checkDeleteExpiredSuggestInfo() end: $suggestEvents $suggestTask")
            } catch (e: Throwable) {
                // Any failure is logged and swallowed, so callers never see an exception from this
                // cleanup.
                Logger2.e(TAG, "checkDeleteExpiredSuggestInfo() error=${e.message}")
            }
        } else if (lastDeleteTime == 0.toLong()) {
            Logger2.d(TAG, "checkDeleteExpiredSuggestInfo() lastDeleteTime 0")
            CalendarPreferences.getInstance().lastDeleteSuggestTime = currentTime
        }
    }

    /**
     * 判断新增活动是否重复
     */
    @JvmStatic
    fun isDuplicateEvent(values: ContentValues): Boolean {
        // Returns true at the first matching candidate. A new event with missing times, or a start
        // after its end, is reported as not a duplicate.
        Logger2.d(TAG, "checkIsDuplicate() values=$values")
        val newStart = values.getAsLong("dtstart")
        val newEnd = values.getAsLong("dtend")
        if (newStart == null || newEnd == null || newStart > newEnd) {
            Logger2.i(TAG, "checkIsDuplicate() start end wrong")
            return false
        }
        // A missing title becomes empty, and isEventItemDuplicate treats a blank title as never
        // duplicate.
        val newTitle = values.getAsString("title").orEmpty()
        val newRecomId = values.getAsString("origin_recom_id").orEmpty()
        // The time zone may be null here. getDayStartMillis then falls back to the device's
        // default zone.
        val eventTimeZone = values.getAsString("eventTimezone")

        // 判断新活动是否与推荐活动库中类型为活动的信息重复
        val suggestEventList = SuggestEventDao.getEventInfoList(
            getDayStartMillis(newStart, true, eventTimeZone),
            getDayStartMillis(newEnd, false, eventTimeZone),
            "dtstart>=? AND dtend<?"
        )
        Logger2.d(
            TAG, "checkIsDuplicate() suggestEventList?.size="
                    + "${suggestEventList?.size}, suggestEventList=$suggestEventList"
        )
        // The day window runs from midnight of the start day to the midnight after the end day.
        // Only suggestion rows pass recommendation ids, so the id-plus-containment rule can match
        // only against them.
        suggestEventList?.forEach {
            if (isEventItemDuplicate(
                    _NewTitle = newTitle,
                    _ItemTitle = it.title.orEmpty(),
                    _NewStart = newStart,
                    _NewEnd = newEnd,
                    _ItemStart = it.dtStart,
                    _ItemEnd = it.dtEnd,
                    _NewRecomId = newRecomId,
                    _ItemRecomId = it.originRecomId
                )
            ) {
                return true
            }
        }

        // 判断新活动是否与本地的活动信息重复
        val eventEntityList = EventDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).queryEventList(
            false, getDayStartMillis(newStart, true, eventTimeZone),
            getDayStartMillis(newEnd, false, eventTimeZone), "deleted=0"
        )
        Logger2.d(
            TAG, "checkIsDuplicate() eventEntityList?.size="
                    + "${eventEntityList?.size}, eventEntityList=$eventEntityList"
        )
        // Local events are compared without recommendation ids, so only the title-similarity rules
        // can match.
        eventEntityList?.forEach {
            if (isEventItemDuplicate(
                    _NewTitle = newTitle,
                    _ItemTitle = it.title,
                    _NewStart = newStart,
                    _NewEnd = newEnd,
                    _ItemStart = it.dtstart,
                    _ItemEnd = it.dtend
                )
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 判断新活动是否重复
     */
    @JvmStatic
    fun isEventItemDuplicate(
        _NewTitle: String,
        _ItemTitle: String,
        _NewStart: Long,
        _NewEnd: Long,
        _ItemStart: Long?,
        _ItemEnd: Long?,
        _NewRecomId: String? = null,
        _ItemRecomId: String? = null
    ): Boolean {
        // A blank title on either side never counts as a duplicate, whatever the times.
        if (_NewTitle.isBlank() || _ItemTitle.isBlank()) {
            Logger2.i(TAG, "checkEventItemDuplicate() newTitle itemTitle blank")
            return false
        }
        // The overlap test is inclusive. For example, new 10:00–11:00 and item 11:00–12:00 overlap
        // because the ends touch. An item with any null time is skipped.
        if (_ItemStart != null && _ItemEnd != null && _NewEnd >= _ItemStart && _NewStart <= _ItemEnd) {
            val similarity = StringUtils.similarity(_NewTitle, _ItemTitle)
            // When both times are exactly equal, either a shared non-null recommendation id with
            // one title containing the other, or a similarity of at least 80, makes it a
            // duplicate.
            if (_NewStart == _ItemStart && _NewEnd == _ItemEnd) {
                if (_NewRecomId != null && _NewRecomId == _ItemRecomId && isTitleContained(_NewTitle, _ItemTitle)) {
                    Logger2.i(TAG, "checkEventItemDuplicate() isTitleContain true")
                    return true
                }
                if (similarity >= 80.0f) {
                    Logger2.i(TAG, "checkEventItemDuplicate() TITLE_SIMILARITY_80")
                    return true
                }
            } else if (((_NewStart + 1).._NewEnd - 1).contains(_ItemStart) ||
                ((_NewStart + 1).._NewEnd - 1).contains(_ItemEnd)
            ) {
                // This branch needs the item's start or end strictly inside the new interval, plus
                // a similarity of at least 90. For example, new 10–12 and item 11–13 qualify. An
                // item covering the whole new range, such as 9–13, does not, and an item that only
                // touches at an end is rejected.
                if (similarity >= 90.0f) {
                    Logger2.i(TAG, "checkEventItemDuplicate() TITLE_SIMILARITY_90")
                    return true
                }
            }
        }
        return false
    }

    /**
     * 判断新待办事项重复
     */
    @JvmStatic
    fun isDuplicateTask(values: ContentValues): Boolean {
        // Unlike events, a missing time zone becomes an empty string rather than null, so the
        // default-zone fallback in getDayStartMillis does not apply.
        val newStart = values.getAsLong("dtstart")
        val newTitle = values.getAsString("title").orEmpty()
        val eventTimeZone = values.getAsString("timezone").orEmpty()
        Logger2.d(
            TAG, "checkTaskDuplicate() values=$values, $newStart, "
                    + "$newTitle, $eventTimeZone"
        )

        // 判断新的待办事项是否重复推荐库中类型为待办事项的信息
        val suggestTaskList = when {
            // Only a positive start selects the day query. A null or zero start falls back to
            // suggestion tasks without a start.
            newStart != null && newStart > 0L -> SuggestEventDao.getTaskInfoList(
                getDayStartMillis(newStart, true, eventTimeZone)
            )
            else -> SuggestEventDao.getTaskInfoListWithoutStart()
        }
        Logger2.d(
            TAG, "checkTaskDuplicate() $newStart, "
                    + "suggestTaskList?.size=${suggestTaskList?.size}, suggestTaskList=$suggestTaskList"
        )
        // Each suggestion task is compared by title and start, and the first match wins.
        suggestTaskList?.forEach {
            if (isTaskItemDuplicate(
                    _NewTitle = newTitle,
                    _ItemTitle = it.title.orEmpty(),
                    _NewStart = newStart,
                    _ItemStart = it.dtStart
                )
            ) {
                return true
            }
        }

        // 判断新的待办事项是否与系统下拉栏的待办事项重复
        val taskEntityList = if (newStart != null) SuggestEventDao.getTodoTaskList(
            getDayStartMillis(newStart, true, eventTimeZone)
        ) else SuggestEventDao.getTodoTaskListWithoutStart()
        Logger2.d(
            TAG, "checkTaskDuplicate() taskEntityList?.size="
                    + "${taskEntityList?.size}, taskEntityList=$taskEntityList"
        )
        taskEntityList?.forEach {
            if (isTaskItemDuplicate(
                    _NewTitle = newTitle,
                    _ItemTitle = it.content.orEmpty(),
                    _NewStart = newStart,
                    _ItemStart = it.dtstart
                )
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 判断新待办事项是否重复
     */
    @JvmStatic
    fun isTaskItemDuplicate(
        _NewTitle: String,
        _ItemTitle: String,
        _NewStart: Long?,
        _ItemStart: Long?
    ): Boolean {
        // A blank title on either side never counts as a duplicate.
        if (_NewTitle.isBlank() || _ItemTitle.isBlank()) {
            Logger2.i(TAG, "checkTaskItemDuplicate() newTitle itemTitle blank")
            return false
        }
        val similarity = StringUtils.similarity(_NewTitle, _ItemTitle)
        // When neither task has a start (the item's start is null or 0), a similarity of at least
        // 90 is required.
        if (_NewStart == null && (_ItemStart == null || _ItemStart == 0L)) {
            if (similarity >= 90.0f) {
                Logger2.i(TAG, "checkTaskItemDuplicate() TITLE_SIMILARITY_90")
                return true
            }
        } else if (_NewStart != null && _NewStart > 0L && _NewStart == _ItemStart) {
            // When both tasks share the same positive start, a similarity of at least 80 is
            // enough. Any mix of dated and undated tasks is never a duplicate.
            if (similarity >= 80.0f) {
                Logger2.i(TAG, "checkTaskItemDuplicate() TITLE_SIMILARITY_80")
                return true
            }
        }
        return false
    }


    /**
     * isStart为true表示当天的开始，isStart为false表示当天的结束
     */
    @JvmStatic
    fun getDayStartMillis(_Millis: Long, _IsStart: Boolean, _TimeZone: String?): Long {
        // The millisecond value is read in the given zone, or in the default zone when the zone is
        // null.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(_TimeZone ?: TimeZone.getDefault().id))
        calendar.timeInMillis = _Millis
        // Clearing hour, minute, second and millisecond moves the value to midnight of that day in
        // the chosen zone. For example, 14:30 becomes 00:00 of the same day.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        // For an end bound, a fixed 86400000 ms (24 hours) is added to that midnight.
        return calendar.timeInMillis + if (_IsStart) 0L else 86400000L
    }

    /**
     *  判断开关打开和网络权限
     */
    @JvmStatic
    val isSuggestEnabled: Boolean//是否开启推荐信息
        get() {
            // Both internet consent and the suggestion switch must be on.
            return CalendarPreferences.getInstance().agreeInternet && PreferenceUtils2.isSuggestSwitchOn()
        }

    /**
     * 判断两个标题是否包含
     */
    @JvmStatic
    fun isTitleContained(title1: String, title2: String): Boolean {
        // Matching is case-sensitive in either direction. For example, "meeting" is contained in
        // "Team meeting", but "Meeting" is not.
        if (title1.isNotBlank() && title2.isNotBlank()) {
            return title1.contains(title2) || title2.contains(title1)
        }
        return false
    }
}

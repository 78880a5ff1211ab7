package com.android.calendar.event

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.event.suggest.dao.SuggestEventDao
import com.coloros.calendar.app.event.suggest.provider.SuggestProviderUtil
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DefaultCalendarUtils
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.framework.dependeninjectability.ability.IMapAbility
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.JsonUtils
import com.coloros.calendar.utils.ReminderUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.x0_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import text.TextSimilarity

class CreateEventViewModel : OBaseViewModel() {

    // Equality is decided by the id only.
    class IdNamePair(val mId: String?, val mDisplayName: String?) {
        override fun equals(other: Any?): Boolean {
            return other is IdNamePair && other.mId == mId
        }

        override fun hashCode(): Int {
            return (mId?.hashCode() ?: 0) * 31 + (mDisplayName?.hashCode() ?: 0)
        }
    }

    companion object {
        private const val TAG = "CreateEventViewModel"

        /**
         * Read once when the companion is initialised. The click and init callbacks query the flag
         * again on each call.
         */
        val isExpApp: Boolean = CommonUtils.isFoldOverride()

        private fun onCheckTextClick(view: CreateEventViewModel, msg: View?) {
            (msg as? AppCompatCheckedTextView)?.let { view.mCheckTextClickID.a(it.id) }
        }

        private fun onBelongCalendarClick(view: CreateEventViewModel) {
            DataReport.reportOwnCalendarClick()
            // Focus is cleared before either calendar picker is opened.
            view.mClearNameEditViewFocus.value = true
            if (CommonUtils.isFoldOverride()) {
                view.clickExpBelongCalendar.a(Unit)
            } else {
                view.startBelongCalendarActivity()
            }
        }

        private fun onCheckLayoutClick(view: CreateEventViewModel, msg: View?) {
            (msg as? LinearLayout)?.let { view.mCheckTextClickID.a(it.id) }
        }

        /**
         * On the fold path, a missing calendar is filled in before initSecond reads its account
         * name. initCalendarSuccess fires on both paths.
         */
        private fun initDataCallback(view: CreateEventViewModel, action: String?) {
            if (CommonUtils.isFoldOverride()) {
                if (view.mEditEventModel.calendar == null) {
                    view.setDefaultCalendar()
                }
                Logger2.debug(
                    "CreateEventViewModel",
                    "initData, export calendar is null: ${view.mEditEventModel.calendar == null}"
                )
                view.initSecond(action)

                view.displayBelongCalendar()
                view.initRRule()
            }
            view.initCalendarSuccess.a(Unit)
        }

        private fun resolveMapAbility(): Boolean {
            return KoinInjectorHolder.injectFactory<IMapAbility>() != null
        }
    }

    private var mIsEditMode = false
    private lateinit var mEditEventModel: EventEntity
    private lateinit var mDefaultCalendarMap: MutableMap<String, CalendarEntity?>
    private lateinit var mCheckTextClickID: x0_2<Int>


    private lateinit var mClearNameEditViewFocus: MutableLiveData<Boolean>

    private val clickExpBelongCalendar: x0_2<Unit>

    private lateinit var initCalendarSuccess: x0_2<Unit>
    private var mIsFromShortcuts = false
    private var mIsFromEventInfo = false
    private var mOldEventModel: EventEntity? = null
    /**
     * -1 means no creation source has been set.
     */
    private var mCreateAgendaSource = -1
    private var suggestEventRecomId: String? = null
    private var mCurrentSelectedIndex = 0


    /**
     * A suggestion is deleted only when its start and end both equal the edited event's. It must
     * then also match the stored recommendation id, have a title contained in the event title, or
     * have title similarity above 80. Null titles are compared as empty strings.
     */
    private fun filterAndDeleteSuggestEvent(originRecomId: String) {
        val originList = SuggestEventDao.queryByRecomId(originRecomId)
        Logger2.debug(TAG, "filterAndDeleteSuggestEvent() originList=$originList")
        if (originList.isNullOrEmpty()) return
        val resultList = originList.filter {
            if (mEditEventModel.dtstart == it.getDtStart()
                && mEditEventModel.dtend == it.getDtEnd()
            ) {
                (suggestEventRecomId == it.getRecomId())
                        || SuggestProviderUtil.isTitleContained(
                    mEditEventModel.title ?: "", it.getTitle() ?: ""
                )
                        || TextSimilarity.similarity(mEditEventModel.title ?: "", it.getTitle() ?: "") > 80.0f
            } else {
                false
            }
        }

        val idList: List<Long> = resultList.map { it.getEventId() }
        Logger2.debug(TAG, "filterAndDeleteSuggestEvent() idList=$idList")
        if (idList.isNotEmpty()) {
            val deleteResult = SuggestEventDao.deleteByIds(idList)
            Logger2.info(TAG, "filterAndDeleteSuggestEvent() delete result=$deleteResult, $idList")
        }
    }

    /**
     * Counts attendees whose email differs from the calendar's account name, so the organizer is
     * left out. If anything throws, the full list size is returned instead.
     */
    private fun filterAttendeesOrganizer(attendee: ArrayList<EventAttendeeEntity>): Int {
        return try {
            attendee.filter { it.getAttendeeEmail() != mEditEventModel.calendar?.accountName }.size
        } catch (e: Throwable) {
            Logger2.error(
                TAG,
                "filterAttendeesOrganizer, error: ${e.message}"
            )
            attendee.size
        }
    }


    /**
     * Indexes 1 to 3 take the birthday defaults. Otherwise, all-day events and timed events read
     * different stored defaults.
     */
    private fun getDefaultReminderTimeBySp(): ArrayList<Int> = when (mCurrentSelectedIndex) {
        1, 2, 3 -> ReminderUtil.getDefaultBirthdayMinutes()
        else -> {
            when (mEditEventModel.allDay) {
                EVENT_ALL_DAY_TRUE -> ReminderUtil.getStoredReminderMinutes()
                else -> ReminderUtil.getStoredTodoReminderMinutes()
            }
        }
    }

    /**
     * Each minute value maps to its position in the default reminder values, keeping the input
     * order. A value not in the list becomes -1 through indexOf.
     */
    private fun getIndexInDefaultReminderData(minutes: List<Int>): ArrayList<Int> {
        val actualMinutes = ArrayList<Int>()
        Logger2.debug(TAG, "getIndexInDefaultReminderData, minutes: $minutes")
        getDefaultReminderData().values?.let {
            minutes.forEach { reminderMinute ->
                actualMinutes.add(it.indexOf(reminderMinute))
            }
        }
        return actualMinutes
    }


    /**
     * A reminder with null minutes is looked up as 0. A null list yields an empty result.
     */
    private fun getReminderIndex(reminders: List<ReminderEntity>?): ArrayList<Int> {
        val result = ArrayList<Int>()
        val reminderData = getDefaultReminderData()
        Logger2.verbose(TAG, "getReminderIndex, reminders: $reminders")
        reminders?.forEach {
            val minute = it.minutes
            reminderData.values.indexOf(minute ?: 0).apply { result.add(this) }
        }
        return result
    }

    /**
     * In edit mode, the old event's reminders are reused only while the all-day flag is unchanged.
     * Switching all-day falls through to the defaults.
     */
    private fun getReminderIndexDefault(): ArrayList<Int> {
        if (mIsEditMode) {
            if (mOldEventModel?.allDay == mEditEventModel.allDay) {
                return getReminderIndex(mOldEventModel?.reminders)
            }
        }
        // 取缓存的提醒设置
        return getIndexInDefaultReminderData(getDefaultReminderTimeBySp())
    }

    /**
     * Result is the device zone's offset minus the event zone's offset, in milliseconds, at the
     * given instant. For example, a device at UTC+8 and an event at UTC+1 give 25200000. An event
     * zone equal to UTC always yields 0.
     */
    private fun getTimeZoneOffset(timeMillis: Long): Int {
        val defaultTimeZone = TimeZone.getTimeZone(mEditEventModel.eventTimezone)
        if (defaultTimeZone == TimeZone.getTimeZone("UTC")) return 0
        return Calendar.getInstance().timeZone.getOffset(timeMillis) - defaultTimeZone.getOffset(timeMillis)
    }

    private fun getUTCZoneOffset(timeMillis: Long): Int {
        val defaultTimeZone = TimeZone.getTimeZone(mEditEventModel.eventTimezone)
        return defaultTimeZone.getOffset(timeMillis)
    }

    private fun getWeekOfDay(timeMillis: Long): String {
        // "E" gives the short weekday name in the default locale.
        return SimpleDateFormat("E", Locale.getDefault()).format(timeMillis)
    }

    /**
     * Each default calendar is fetched only when its key is absent or maps to null. If a getter
     * returns null, the key stays unset, so a later call retries it.
     */
    private fun initAllDefaultCalendarToMap() {
        if (!mDefaultCalendarMap.containsKey("local account") || mDefaultCalendarMap.get(
                "local account"
            ) == null
        ) {
            DefaultCalendarUtils.getDefaultCalendar()?.let {
                mDefaultCalendarMap["local account"] = it
            }
        }
        if (!mDefaultCalendarMap.containsKey("oplus_new_birthday_default_calendar") || mDefaultCalendarMap.get(
                "oplus_new_birthday_default_calendar"
            ) == null
        ) {
            DefaultCalendarUtils.getNewBirthdayCalendar()?.let {
                mDefaultCalendarMap["oplus_new_birthday_default_calendar"] = it
            }
        }
        if (!mDefaultCalendarMap.containsKey("oplus_anniversary_default_calendar") || mDefaultCalendarMap.get(
                "oplus_anniversary_default_calendar"
            ) == null
        ) {
            DefaultCalendarUtils.getAnniversaryCalendar()?.let {
                mDefaultCalendarMap["oplus_anniversary_default_calendar"] = it
            }
        }
        if (!mDefaultCalendarMap.containsKey("oplus_countdown_default_calendar") || mDefaultCalendarMap.get(
                "oplus_countdown_default_calendar"
            ) == null
        ) {
            DefaultCalendarUtils.getCountdownCalendar()?.let {
                mDefaultCalendarMap["oplus_countdown_default_calendar"] = it
            }
        }
    }

    /**
     * The edit type is set from the account name before the reminder and countdown views update.
     * Other accounts leave hasExtendedProperties unchanged.
     */
    fun initSecond(action: String?) {
        when (mEditEventModel.calendar?.accountName) {
            "oplus_new_birthday_default_calendar" -> mEditEventModel.hasExtendedProperties =
                EventEntity.EditType.BIRTHDAY.value
            "oplus_countdown_default_calendar" -> mEditEventModel.hasExtendedProperties =
                EventEntity.EditType.COUNTDOWN.value
            "oplus_anniversary_default_calendar" -> mEditEventModel.hasExtendedProperties =
                EventEntity.EditType.ANNIVERSARY.value
        }
        updateForceReminderVisible()
        mIsFromShortcuts = TextUtils.equals(action, "oppo.intent.action.shortcut.CREATE_NEW_EVENT")
        if (TextUtils.equals(action, "oppo.intent.action.shortcut.CREATE_NEW_EVENT")) {
            mCreateAgendaSource = 5
        }
        // The source is reported only when it has been set and the editor was not opened from
        // event info.
        if (mCreateAgendaSource != -1 && !mIsFromEventInfo) {
            DataReport.reportCreateAgendaSourceTwo(mCreateAgendaSource.toString())
        }
        showCountDownLayout()
        updateReminderEnabled()
    }

    /**
     * A null old event always gives false.
     */
    fun isFirstEventInSeries(editEvent: EventEntity, oldEvent: EventEntity?): Boolean {
        return oldEvent?.let {
            editEvent.instanceStart == it.dtstart
        } ?: false
    }

    private fun isLunarCountdown(): Boolean {
        // Only an IS_LUNAR value of exactly 1 counts as lunar.
        return JsonUtils.optIntFromJson(mEditEventModel.eventsJsonExtensions, "IS_LUNAR") == 1
    }

    /**
     * 判断正在编辑的所在的日历是否被删除
     */
    private fun judgeCalendarIsDeleted() {
        // The lookup runs on the IO dispatcher, and its result is only logged, on Main.
        viewModelScope.launch(Dispatchers.IO) {
            val calendarEntity: CalendarEntity? = CalendarDao.getInstance(
                CustomBaseApplication.getApplication()
            )
                .queryCalendarByAccountNameType(
                    getMEditEventModel().calendar?.accountName,
                    getMEditEventModel().calendar?.accountType
                )
            withContext(Dispatchers.Main) {
                Logger2.debug(TAG, "judgeCalendarIsDeleted, calendar deleted: ${calendarEntity == null}")
            }
        }
    }
}

private const val EVENT_ALL_DAY_TRUE = 1

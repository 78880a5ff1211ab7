package com.android.calendar.event

import android.net.Uri
import android.text.format.DateUtils
import androidx.lifecycle.MutableLiveData
import app.system.PermissionUtils
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity.EditType
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar
import com.coloros.calendar.framework.interfaceability.router.interfacebean.PoiAddress
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.oplus.calendar.R
import command.ClickCommand
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Calendar.DATE
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone
import java.util.stream.Collectors
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import log.Logger2

class CreateEventViewModel : OBaseViewModel() {
    companion object {
        const val TAG = "CreateEventViewModel"
    }

    var uri: Uri? = null

    /**
     * 当前view is SLP还是OLED
     */
    var viewType = EdItConstant.VIEW_TYPE_OLED
    var fromType = EdItConstant.FROM_DEFAULT

    /**
     * 从事件详情页点击编辑进来的
     */
    var mIsFromEventInfo = false

    /**
     * 从桌面入口进入
     */
    var mIsFromEventsWidget = false

    /**
     * 从快捷方式进入
     */
    var mIsFromShortcuts = false

    /**
     * 是否是第一次启动
     */
    var mIsFirstInt = false

    var mIsActivityStateChanged = false

    var mOldEventModel: EventEntity? = null // 记录旧的EventEntity实例

    var mEditEventModel = EventEntity() // 记录编辑的EventEntity副本状态
    var slpCalendar: Calendar? = null

    var mTooManyPeopleKnown = false

    var mIsEditMode = false

    var mCurrentSelectedIndex = 0

    /**
     * 是否为第三方方式插入默认日程
     */
    var mIsThirdAppInsert = false

    var mAnniversaryCalendar: CalendarEntity? = null
    var mNewBirthdayCalendar: CalendarEntity? = null

    /**
     * 倒数日日历
     */
    var mCountdownCalendar: CalendarEntity? = null
    var mTimeZone: TimeZone? = null
    var mHasTimeZoneChanged = false

    var mGeneralDefaultCalendar: CalendarEntity? = null

    var mDefaultCalendarMap: MutableMap<String, CalendarEntity>? = null
    var mRepeatData = RepeatData()
    val titleSpanList: List<Any> = ArrayList()
    var mEventTitle = MutableLiveData<String>()
    var mEventLocation = MutableLiveData<String>()
    var mEventDescription = MutableStateFlow("")
    var mEventType: String = EventType.EVENT
    var mBeginDataString = MutableLiveData<String>()
    var mBeginTimeString = MutableLiveData<String>()
    var mEndDataString = MutableLiveData<String>()
    var mEndTimeString = MutableLiveData<String>()
    var mRepeatString = MutableLiveData<String>()
    var mBelongCalendarString = MutableLiveData<String>()
    var selectCalendarResult = MutableLiveData<Boolean>()
    var mReminderString = MutableLiveData<String>()
    var mTypeString = MutableLiveData<String>()

    var mTimeZoneString = MutableLiveData<String>()
    var mIsShowEmptyView = MutableLiveData<Boolean>(false)
    var mIsLocationVisible = MutableLiveData<Boolean>(true)
    var mIsLocationIconVisible = MutableLiveData<Boolean>(true)
    var mIsShowEventAttendee = MutableLiveData<Boolean>()
    var mIsShowLoadingDialog = MutableLiveData<Boolean>(false)

    var mIsTimeZoneVisible = MutableLiveData<Boolean>(false)
    var mIsForceReminderVisible = MutableLiveData<Boolean>(false)
    var mIsTimeZoneLineVisible = MutableLiveData<Boolean>(false)
    var mIsDescriptionVisible = MutableLiveData<Boolean>(false)

    var mClearNameEditViewFocus = MutableLiveData<Boolean>(true)

    var mIsShowDialogWithLoginMsg = MutableLiveData<Boolean>(false)
    var mIsShowSimpleRepeatEventDialog = MutableLiveData<Boolean>(false)
    var mIsShowModifyAllRepeatEventDialog = MutableLiveData<Boolean>(false)
    var mIsEventTypeVisible = MutableLiveData<Boolean>(false)
    var mRepeatEventTimeTips = MutableLiveData<String>()
    var mIsShowRepeatEventTime = MutableLiveData<Int>()

    var mIsFinishActivity = MutableLiveData<Boolean>(false)
    var mUpdateForceReminderDisable = MutableLiveData<Boolean>(false)
    var mEditBelongCalendar = MutableLiveData<Boolean>(true)
    var mAddress = MutableLiveData<PoiAddress>()
    var mLocationAddress = MutableLiveData<PoiAddress>()
    var forceRemindCheck = MutableLiveData<Boolean>()

    /**
     * Evaluated once per view model, so later changes in map ability are not seen.
     */
    val mHasMapAbility: Boolean by lazy {
        MapFunctionUtil.hasMapAbility()
    }

    var generalStartTimeFlag = false

    var lastEndTime: Long = 0

    /**
     * The backing StateFlow starts at false, replays its latest value to new collectors, and drops
     * an emit equal to the current value.
     */
    var mIsClickLocation: MutableSharedFlow<Boolean> = MutableStateFlow(false)
    /**
     * With no replay or buffer, an emit made while nothing collects is dropped.
     */
    var mIsClickEventPanel = MutableSharedFlow<RepeatEventTimeModel>()
    var mIsClickSwitchCalculate = MutableSharedFlow<Boolean>()
    var reminderEnable = MutableLiveData<Boolean>(true)
    var brivaVikEnable = MutableLiveData<Boolean>()

    var mChangeEventAttendee = false
    var mNewAddAttendeesList = ArrayList<Attendee>()

    var mBelongCalendarClick: ClickCommand<*> = ClickCommand<Any> { voice, _ ->

    }
    var mInviteClick: ClickCommand<*> = ClickCommand<Any> {
    }
    var mRepeatClick: ClickCommand<*> = ClickCommand<Any> {

    }
    var mLocationClick: ClickCommand<*> = ClickCommand<Any> {
    }
    var mTimeZoneClick: ClickCommand<*> = ClickCommand<Any> {
    }
    var mCheckTextClick: ClickCommand<*> = ClickCommand<Any> {
    }
    var mCheckLayoutClick: ClickCommand<*> = ClickCommand<Any> {
    }
    var mCheckTextClickID = MutableSharedFlow<Int>()

    var mReminderClick: ClickCommand<*> = ClickCommand<Any> {
    }

    var mRepeatTimeEventClick: ClickCommand<*> = ClickCommand<Any> {
    }

    var onForceReminderClick = ClickCommand<Any> {
    }

    var onSwitchCalculateClick = ClickCommand<Any> {
    }
    /**
     * A StateFlow of Unit hands Unit to each new collector at once, but emitting Unit again never
     * notifies anyone.
     */
    var initCalendarSuccess: MutableSharedFlow<Unit> = MutableStateFlow(Unit)

    /**
     * Set once on first access and then fixed: the start of the month 150 years after the time of
     * that first read. minTime mirrors it 150 years back.
     */
    val maxTime: Long by lazy {
        withoutStrict {
            CalendarFun.startOfMonthMillis(Time.getCurrentByTime().apply {
                year += 150
            })
        }
    }
    val minTime: Long by lazy {
        withoutStrict {
            CalendarFun.startOfMonthMillis(Time.getCurrentByTime().apply {
                year -= 150
            })
        }
    }

    var showAddDeskTopCard = MutableLiveData<Int>()
    var showCountDown = MutableLiveData<Int>()

    class IdNamePair(var id: String, var name: String)


    var mTimezoneDataList = ArrayList<IdNamePair>()

    /**
     * True when the edit copy is a birthday, anniversary or countdown entry, judged only by
     * hasExtendedProperties.
     */
    fun getEditEventType(): Boolean = with(mEditEventModel) {
        return hasExtendedProperties == EditType.BIRTHDAY.value || hasExtendedProperties == EditType.ANNIVERSARY.value ||hasExtendedProperties == EditType.COUNTDOWN.value
    }

    fun getLunarDateText(time: Long): Pair<String, String> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        // Calendar months start at 0, so one is added before the lunar lookup. January is passed
        // as 1.
        val fullDate = LunarCalendar.getLunarDate(calendar[YEAR], calendar[MONTH] + 1, calendar[DATE])
        // "EE" gives the short weekday name in the default locale.
        val simpleDateFormat = SimpleDateFormat("EE", Locale.getDefault())
        val week = simpleDateFormat.format(time)
        return Pair(fullDate, week)
    }

    fun getLunarTimeText(time: Long): Pair<String, String> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val fullDate = LunarCalendar.getLunarDate(calendar[YEAR], calendar[MONTH] + 1, calendar[DATE])
        val stringBuilder = StringBuilder(50)
        val formatter = Formatter(stringBuilder, Locale.getDefault())
        // The same start and end with FORMAT_SHOW_TIME formats a single time of day, not a range.
        val dateTime = DateUtils.formatDateRange(
            OPlusCalendarApplication.getInstance(),
            formatter, time, time,
            DateUtils.FORMAT_SHOW_TIME
        ).toString()
        return Pair(fullDate, dateTime)
    }

    fun getReminderValueLabelAndSaveReminderEntry(reminderIndexOriginal: ArrayList<Int>): String {
        val builder = StringBuilder()
        runCatching {
            val defaultReminderData = getDefaultReminderData()
            val dayDelimiter = CustomBaseApplication.getAppContext().getString(R.string.day_delimiter)
            mEditEventModel.reminders?.let {
                // Existing reminders are cleared first, so the result always reflects exactly the
                // given indices.
                it.clear()
                val reminderLabels = defaultReminderData.labels
                val reminderValues = defaultReminderData.values
                // 提醒去重
                val reminderIndex = reminderIndexOriginal.stream().distinct().collect(Collectors.toList())
                reminderIndex.sortWith { obj: Int, integer:Int -> compareReminderEntries(obj, integer) }
                Logger2.info(TAG, "getReminderValueLabelAndSaveReminderEntry, reminderIndex: $reminderIndex")
                if (PermissionUtils.hasNotificationPermission()) {
                    // Runs only with notification permission and checks the deduplicated list
                    // before the range filter, so a list holding only 0 still counts as non-empty
                    // here.
                    brivaVikEnable.value = reminderIndex.isNotEmpty()
                }
                for (i in reminderIndex) {
                    // Index 0 and indices at or past the end of the values table are skipped, so
                    // they add neither a reminder nor a label.
                    if (i in 1 until reminderValues.size) {
                        // 如果是0，说明是“无”
                        val reminder = com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity()
                        reminder.setMinutes( reminderValues[i])
                        reminder.setMethod( 1)
                        it.add(reminder)
                        builder.append(reminderLabels[i]).append(dayDelimiter)
                    }
                }
                // hasAlarm is 1 only when at least one reminder was actually added.
                mEditEventModel.setHasAlarm( if (it.size > 0) 1 else 0)
            }
            // Each label is followed by the delimiter, so the last one is cut off. "A,B," becomes
            // "A,B".
            if (builder.isNotEmpty() && builder.endsWith(dayDelimiter)) {
                builder.delete(builder.length - dayDelimiter.length, builder.length)
            }
            // Covers an empty or all-zero index list and a null reminders list, which all show the
            // "none" label.
            if (builder.length == 0) {
                builder.append(CustomBaseApplication.getAppContext().getString(R.string.none))
            }
            // This return leaves the function directly. The line below is reached only after a
            // failure and returns whatever labels were built so far, possibly still ending with
            // the delimiter.
            return builder.toString()
        }.onFailure {
            Logger2.error(TAG, "getReminderValueLabelAndSaveReminderEntry, error: ${it.message}")
        }
        return builder.toString()
    }

    /**
     * Subtracts the offset at that instant. With an offset of 28,800,000 ms, 100,000,000 becomes
     * 71,200,000.
     */
    fun getTimeZoneOffsetTime(time: Long): Long = time - getTimeZoneOffset(time)

}

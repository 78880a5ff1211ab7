package com.android.calendar.event

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DefaultCalendarUtils
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.CalendarUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.ReminderUtil
import com.oplus.calendar.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import calendar.settings.CalendarPreferences

/**
 * 日历创建接口ViewModel
 *
 */
class CreateEventViewModel : OBaseViewModel() {

    companion object {
        private const val TAG: String = "CreateEventViewModel"

        /**
         * ExpApp变量
         */
        val isExpApp: Boolean = CustomBaseApplication.isExpApp
    }

    /**
     * 新生日选项开关
     */
    var birthdaySwitchStatus = false
        private set
    var countDownSwitchStatus = false
        private set

    /**
     * 纪念日选项开关
     */
    var anniversarySwitchStatus = false
        private set
    var mNewBirthdayCalendar: CalendarEntity? = null

    /**
     * 倒数日开关日历缓存
     */
    var mCountdownCalendar: CalendarEntity? = null

    /**
     * 纪念日开关日历缓存
     */
    var mAnniversaryCalendar: CalendarEntity? = null

    /**
     * 常规默认日历
     */
    var mGeneralDefaultCalendar: CalendarEntity? = null

    private var mNewAddAttendeesList: ArrayList<Attendee>? = null
    private var mBelongCalendarString = MutableLiveData<String>()

    /**
     * 必修变量
     * 事件类型
     */
    private lateinit var mEventType: String

    /**
     * 必修变量
     * 当前事件model
     */
    private var mEditEventModel: EventEntity = EventEntity()

    /**
     * 可空变量
     * 修改（老）事件model
     * 非单一存在
     */
    private var mOldEventModel: EventEntity? = null
    private var mNormalLastCalendar = MutableLiveData<CalendarEntity?>()

    /**
     * 是否处于编辑模式
     */
    private var mIsEditMode = false

    /**
     * 显示邀请num
     */
    var addInviterSize: MutableLiveData<String?>? = null
    var defaultCalendarSetNotify: MutableLiveData<Boolean?>? = null
    var mCurrentSelectedIndex = 0
    var editEventStartTime: Long = 0
        private set

    /**
     * 是否正在保存事件
     */
    @Volatile
    private var isSavingEvent = false
    val clickEitherReminder: MutableSharedFlow<Unit> = MutableSharedFlow()
    val clickExpBelongCalendar: MutableSharedFlow<Unit> = MutableSharedFlow()
    var clickEnable = MutableLiveData<Boolean>()
    val currentCountDownType = MutableLiveData<String>()

    /**
     * 展示所属日历
     */
    fun displayBelongCalendar() {
        // In edit mode the event's own calendar is kept and only its display name is refreshed
        // below.
        if (!mIsEditMode) {
            when (mEventType) {
                "oplus_new_birthday_default_calendar" -> {
                    if (mNewBirthdayCalendar == null) {
                        // The calendar is looked up on the IO dispatcher and cached, then applied
                        // on Main. While it is still null, the line after this block does nothing,
                        // so the first call shows the calendar only once the lookup finishes.
                        viewModelScope.launch(Dispatchers.IO) {
                            mNewBirthdayCalendar = DefaultCalendarUtils.getNewBirthdayCalendar()
                            withContext(Dispatchers.Main) { mNewBirthdayCalendar?.let { setBelongCalendar(it) } }
                        }
                    }
                    mNewBirthdayCalendar?.let { setBelongCalendar(it) }
                }

                "oplus_countdown_default_calendar" -> {
                    if (mCountdownCalendar == null) {
                        viewModelScope.launch(Dispatchers.IO) {
                            mCountdownCalendar = DefaultCalendarUtils.getCountdownCalendar()
                            withContext(Dispatchers.Main) { mCountdownCalendar?.let { setBelongCalendar(it) } }
                        }
                    }
                    mCountdownCalendar?.let { setBelongCalendar(it) }
                }

                "oplus_anniversary_default_calendar" -> {
                    if (mAnniversaryCalendar == null) {
                        viewModelScope.launch(Dispatchers.IO) {
                            mAnniversaryCalendar = DefaultCalendarUtils.getAnniversaryCalendar()
                            withContext(Dispatchers.Main) { mAnniversaryCalendar?.let { setBelongCalendar(it) } }
                        }
                    }
                    mAnniversaryCalendar?.let { setBelongCalendar(it) }
                }

                "local account" -> {
                    if (mEditEventModel.calendar != null) {
                        // Only an event still on the default calendar is switched. Any other
                        // calendar the user chose stays as it is.
                        if (DefaultCalendarUtils.isDefaultCalendar(
                                mEditEventModel.calendar?.accountName,
                                mEditEventModel.calendar?.accountType
                            )
                        ) {
                            if (mGeneralDefaultCalendar == null) {
                                viewModelScope.launch(Dispatchers.IO) {
                                    mGeneralDefaultCalendar = DefaultCalendarUtils.getDefaultCalendar()
                                    withContext(Dispatchers.Main) { mGeneralDefaultCalendar?.let { setBelongCalendar(it) } }
                                }
                            } else {
                                // A cached last-used calendar takes priority over the general
                                // default.
                                if (mNormalLastCalendar.value == null) {
                                    mGeneralDefaultCalendar?.let { setBelongCalendar(it) }
                                } else {
                                    mNormalLastCalendar.value?.let { setBelongCalendar(it) }
                                }
                            }
                        } else {
                            Logger2.info(TAG, "displayBelongCalendar, The current calendar is not the default calendar, use the current calendar directly")
                        }
                    }
                }
            }
        }
        // This runs even in edit mode and right after a background load has started, so the name
        // comes from whatever calendar the event holds at this moment; the coroutine's later
        // setBelongCalendar call does not rerun this step.
        mBelongCalendarString.value = CalendarUtils.getDisplayCalendarName(
            CustomBaseApplication.getApplication(),
            mEditEventModel.calendar?.accountName,
            mEditEventModel.calendar?.accountType,
            mEditEventModel.calendar?.calendarDisplayName,
            CalendarPreferences.getInstance().isWorkVersion,
            true
        )
    }

    /**
     * 关闭页面
     */
    suspend fun finishActivity() {
        // The flags are reset on Main so the finish signal and the cleared saving state reach
        // observers together.
        withContext(Dispatchers.Main) {
            mIsFinishActivity.value = true
            isSavingEvent = false
            viewType = -1
        }
    }


    /**
     * 格式化endTime
     * 全天事件的结束时间减去一天（86400000毫秒）
     */
    fun formatEndTime() {
        if (mEditEventModel.allDay == 1) {
            if (mOldEventModel != null) {
                // For all-day events the stored end is one day past the last day, so 86400000 ms
                // (one day) is taken off. For example, an end of 1700086400000 becomes
                // 1700000000000. If the old event has no value, the edit event's instanceEnd is
                // used instead.
                mOldEventModel.let { oldEventModel ->
                    val temp = oldEventModel?.instanceEnd ?: mEditEventModel.instanceEnd
                    oldEventModel?.instanceEnd = temp - 86400000L

                    oldEventModel?.dtend = (oldEventModel?.dtend ?: mEditEventModel.instanceEnd).let {
                        it - 86400000L
                    }
                }
            }
            // When an old event exists, the edit event copies its already shifted values, so the
            // day is only subtracted once.
            mEditEventModel.let { editEvent ->
                editEvent.instanceEnd =
                    mOldEventModel?.instanceEnd ?: (editEvent.instanceEnd - 86400000L)

                editEvent.dtend =
                    mOldEventModel?.dtend
            }
        }
    }

    fun getAttendNumText(): String {
        // The count is passed both as the plural quantity and as the format argument. A null or
        // empty list shows the uninvited text.
        return if (!mNewAddAttendeesList.isNullOrEmpty()) {
            val size = mNewAddAttendeesList!!.size
            OPlusCalendarApplication.getApplicationInstance().resources.getQuantityString(
                R.plurals.has_invited_attendees_nums,
                size, size
            )
        } else CustomBaseApplication.getApplication().getString(R.string.uninvited)
    }

    /**
     * 获提醒ReminderOptions
     */
    fun getDefaultReminderData(): ReminderUtil.ReminderOptions {
        // Indices 1, 2 and 3 always use the all-day reminder options. Any other index uses them
        // only when the event is all-day.
        return if (mCurrentSelectedIndex != 1 && mCurrentSelectedIndex != 2 && mCurrentSelectedIndex != 3) {
            if (mEditEventModel.allDay != 1) {
                ReminderUtil.getEventReminderOptions()
            } else ReminderUtil.getAllDaysReminderData()
        } else ReminderUtil.getAllDaysReminderData()
    }

    /**
     * 获取默认时区
     */
    val defaultTimeZone: String
        get() = if (mOldEventModel != null && mOldEventModel?.allDay != 1) {
            mEditEventModel.eventTimezone
        } else CalendarUtils2.getLocalTimeZoneId(CustomBaseApplication.getApplication(), null)

}

package com.android.calendar.event

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.system.PermissionUtils
import app.ui.message.MessageHelper
import timezone.TimeZoneInfo
import uuid.UuidGenerator
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.home.month.MonthEventHelper
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import java.util.Calendar
import java.util.TimeZone

class CreateEventViewModel : OBaseViewModel() {
    companion object {
        val isExpApp: Boolean = CommonUtils.isFoldOverride()
    }

	/*************************NLP*************************/

    /**
     * 是否nlp返回数据
     */
    private var isNlpValid = false

    /**
     * 是否Nlp返回的待办数据
     */
    private var isTodoData = false

    /*************************repeatEvent*************************/

    /**
     * 上次查询的开始时间
     */
    private var lastStartTime = 0L

    /**
     * 上次查询的结束时间
     */
    private var lastEndTime = 0L

    private var mReminderString = MutableLiveData<String>()

    /*************************calendar*************************/
    private lateinit var mIsShowRepeatEventTime: MutableLiveData<Int>

    /**
     * 是否展示日程参与者
     */
    private lateinit var mIsShowEventAttendee: MutableLiveData<Boolean>

    /**
     * 展示简单类型的重复日程编辑弹窗
     */
    private lateinit var mIsShowSimpleRepeatEventDialog: MutableLiveData<Boolean>

    /**
     * 展示复杂类型的重复日程编辑弹窗
     */
    private lateinit var mIsShowModifyAllRepeatEventDialog: MutableLiveData<Boolean>

    /**
     * 是否可以点击所属日历
     */
    private var mBelongCalenderClickEnable = false

    private lateinit var clickEnable: MutableLiveData<Boolean>

    /**
     * 是否进入了编辑日程页面
     */
    private var isCreateEventStared = false

    /**
     * 是否本地日程
     */
    private var isLocal = false

    /**
     * 编辑前的原始日程
     */
    private var mOldEventModel: EventEntity? = null

    private lateinit var mEditEventModel: EventEntity

    private var mIsEditMode = false

    private var mTimeZone: TimeZone? = null

    private var mAttendeesListSrc: ArrayList<Attendee>? = null

    private lateinit var mNewAddAttendeesList: ArrayList<Attendee>

    /**
     * 倒计时标识
     */
    private lateinit var isCountDownEnabled: MutableLiveData<Boolean>

    private lateinit var isCountDownType: MutableLiveData<Boolean>

    /**
     * 是否偏移开始时间
     */
    private var mIsOffsetStartTime = false

    /**
     * 初始化开始时间
     */
    fun initStartTime(): Calendar {
        val mFrom = Calendar.getInstance()
        val isAllDay = mEditEventModel.allDay
        val isOffset = mIsOffsetStartTime
        val dtstart = mEditEventModel.dtstart
        val dtend = mEditEventModel.dtend
        val startOffset = getTimeZoneOffset(mEditEventModel.dtstart)
        val endOffset = getTimeZoneOffset(mEditEventModel.dtend)
        Logger2.info(
            "CreateEventViewModel",
            "initStartTime, isAllDay: $isAllDay mIsOffsetStartTime: $isOffset dtStart: $dtstart dtEnd: $dtend "
                    + "getTimeZoneOffset dtStart: $startOffset dtEnd:$endOffset"
        )
        // All-day events, and events without an offset, keep dtstart's date and time. Only the
        // seconds are cleared below.
        mFrom.timeInMillis = mEditEventModel.dtstart
        // 非全天日程采用当前时间
        if (mEditEventModel.allDay != 1) {
            // 偏移时取当前时间之后最近的半点或整点
            if (mIsOffsetStartTime) {
                val current = Calendar.getInstance()
                val minute = current.get(Calendar.MINUTE)
                // Only the hour comes from the current time. The date stays the one taken from
                // dtstart.
                mFrom.set(Calendar.HOUR_OF_DAY, current.get(Calendar.HOUR_OF_DAY))
                if (minute >= 30) {
                    // Rounds up to the next half hour on the start day. For example, 10:42 becomes
                    // 11:00 and 10:05 becomes 10:30. Adding an hour at 23:xx rolls over into the
                    // next day.
                    mFrom.add(Calendar.HOUR, 1)
                    mFrom.set(Calendar.MINUTE, 0)
                } else {
                    mFrom.set(Calendar.MINUTE, 30)
                }
            }
        }
        mFrom[Calendar.SECOND] = 0
        return mFrom
    }

    /**
     * 初始化时区
     */
    fun initTimeZone(activity: Activity?, isRestore: Boolean) {
        // A UTC zone on an all-day event is replaced with defaultTimeZone. This happens before the
        // activity check, so it applies even when activity is null.
        if (CommonUtils.isFoldOverride()) {
            if (mEditEventModel.allDay == 1) {
                if (mEditEventModel.eventTimezone == "UTC") {
                    mEditEventModel.eventTimezone = defaultTimeZone
                }
            }
        }
        if (activity == null) return
        val timeZoneInfo = TimeZoneInfo(
            OPlusCalendarApplication.getApplicationInstance(), mEditEventModel.eventTimezone, System.currentTimeMillis()
        )
        // Time zone info is loaded off the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            loadTimeZoneInfo(timeZoneInfo, false, isRestore)
        }
    }

    fun isClickEnable() {
        if (!CommonUtils.isFoldOverride()) {
            clickEnable.setValue(true)
        } else {
            // The account lookup runs on Default. The result goes back to Main because
            // LiveData.setValue must be called on the main thread.
            viewModelScope.launch(Dispatchers.Default) {
                val hasGoogleAccount = DefaultCalendarHelper.instance.hasGoogleAccount()
                withContext(Dispatchers.Main) {
                    clickEnableOnMain(hasGoogleAccount)
                }
            }
        }

    }

    fun isCountDownEnabled(): MutableLiveData<Boolean> = isCountDownEnabled
    fun isCountDownType(): MutableLiveData<Boolean> = isCountDownType

    fun isCreateEventStared(): Boolean = isCreateEventStared

    fun isLocal(): Boolean = isLocal

    fun isNeedShowAttendee() {
        // Attendees are shown only for a "com.google" calendar, and only when isExpApp is set.
        mIsShowEventAttendee.value = mEditEventModel.calendar?.accountType == "com.google" && isExpApp
    }

    fun isNlpValid(): Boolean = isNlpValid

    /**
     * 判断是否为重复日程
     */
    fun isRepeatEvent(): Boolean {
        // This is based only on the original event, so a new event (no old model) is never a
        // repeat event.
        return !TextUtils.isEmpty(mOldEventModel?.rrule)
    }

    fun isShowNotificationDialog(): Boolean {
        // TextUtils.equals treats two nulls as equal. With no old model, the nullable time and
        // all-day comparisons below are always unequal, so the result is true.
        val isTitleEdit = !TextUtils.equals(mOldEventModel?.title, mEditEventModel.title)
        val isLocationEdit = !TextUtils.equals(mOldEventModel?.eventLocation, mEditEventModel.eventLocation)
        val isDtStartEdit: Boolean
        val isDtEndEdit: Boolean
        if (isRepeatEvent()) {
            // For repeat events the edited times are compared with the old instance's start and
            // end, not the series dtstart and dtend.
            isDtEndEdit = (mOldEventModel?.instanceEnd != mEditEventModel.dtend)
            isDtStartEdit = (mOldEventModel?.instanceStart != mEditEventModel.dtstart)
        } else {
            isDtEndEdit = (mOldEventModel?.dtend != mEditEventModel.dtend)
            isDtStartEdit = (mOldEventModel?.dtstart != mEditEventModel.dtstart)
        }
        val isAllDayEdit = (mOldEventModel?.allDay != mEditEventModel.allDay)

        return isTitleEdit || isLocationEdit || isDtStartEdit || isDtEndEdit || isAllDayEdit
    }

    /**
     * 判断是否为nlp返回的待办数据
     */
    fun isTodoData(): Boolean = isTodoData

    fun modifySimpleRepeatEvent(which: Int) {
        // 0 and 1 clear syncId and assign a fresh localGlobalId before saving as type 1 or 2. 2
        // keeps the ids and saves as type 3. Any other value falls back to type 0.
        val modifyWhich: Int = when (which) {
            0 -> {
                mEditEventModel.syncId = null
                mEditEventModel.localGlobalId = UuidGenerator.generate()
                1
            }

            1 -> {
                mEditEventModel.syncId = null
                mEditEventModel.localGlobalId = UuidGenerator.generate()
                2
            }

            2 -> 3
            else -> 0
        }
        // This is set after the mapping, so every choice from the repeat dialog is marked for
        // cloud sync.
        mEditEventModel.needSyncCloud = true
        saveByModifyType(modifyWhich)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.info("CreateEventViewModel", "onDestroy")
        lastStartTime = 0
        lastEndTime = 0
        dismissDialog()
    }

    fun onEndTimeChange(calendar: Calendar) {
        // Seconds and milliseconds are cleared so end and start compare at minute precision.
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        var newTime = calendar.timeInMillis
        val all = mEditEventModel.allDay
        if (all == 1) {
            // 全天日程结束日与开始日相同且早于开始时间时，结束时间取当天23:59
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            val startTime = Calendar.getInstance(calendar.timeZone)
            startTime.timeInMillis = mEditEventModel.dtstart
            val startYear = startTime.get(Calendar.YEAR)
            val startMonth = startTime.get(Calendar.MONTH)
            val startDay = startTime.get(Calendar.DAY_OF_MONTH)

            // Compares calendar days in the picker's time zone. For example, with start 2nd 09:00
            // and a picked end of 2nd 00:00, the end becomes 2nd 23:59.
            if (year == startYear && month == startMonth && day == startDay && newTime < mEditEventModel.dtstart) {
                calendar[Calendar.HOUR_OF_DAY] = 23
                calendar[Calendar.MINUTE] = 59
                newTime = calendar.timeInMillis
            }
        }
        // 要判断结束时间是否大于起始时间
        if (newTime < mEditEventModel.dtstart) {
            return
        }
        mEditEventModel.dtend = newTime
        // The picker's time zone is stored only when the new end is accepted.
        mTimeZone = calendar.timeZone
        setBeginOrEndTime(false)
    }

    override fun onResume() {
        super.onResume()
        updateReminderEnabled()
    }

    /**
     * 保存点击事件
     */
    fun onSaveClick() {
        // This is set before the permission check, so it is true even when saving is refused.
        mBelongCalenderClickEnable = true
        if (!PermissionUtils.hasWriteCalendarPermission()) {
            MessageHelper.postToast(
                CustomBaseApplication.getApplication().getString(com.oplus.calendar.R.string.perm_not_granted_hint)
            )
        } else {
            judgeCalendarIsDeleted()
            // 是否为本地日历
            val isLocalCalendar = OPlusCalendarCustomization.Accounts.isLocalAccount(
                mEditEventModel.calendar?.accountName, mEditEventModel.calendar?.accountType
            )
            // 根据登录状态和日历类型决定是否需要同步云端
            mEditEventModel.needSyncCloud =
                !AccountManager2.getInstance().isLoggedIn || !isLocalCalendar
            val isAddAttendee = mNewAddAttendeesList.isNotEmpty()
            // 是否为共享日历
            val isShareCalendar = mEditEventModel.calendar?.isShare == 1
            if (mIsEditMode) {
                // 是否修改了所属日历
                val isEditTitle = mOldEventModel?.calendar?.id != mEditEventModel.calendar?.id
                // 原日程有参与者且没有新增参与者
                val isEdEventHasOwner = !mAttendeesListSrc.isNullOrEmpty() && mNewAddAttendeesList.isEmpty()
                // Repeat events are not saved here. The dialog shown leads to the save. Added
                // attendees, a changed calendar, a shared calendar, or existing attendees with
                // none added all show the modify-all dialog.
                if (isRepeatEvent()) {
                    // 重复日程
                    // 新增参与者或修改所属日历时展示修改全部弹窗
                    if (isAddAttendee || isEditTitle) {
                        mIsShowModifyAllRepeatEventDialog.setValue(true)
                    } else if (isShareCalendar || isEdEventHasOwner) {
                        // 共享日历或原日程有参与者时展示修改全部弹窗
                        mIsShowModifyAllRepeatEventDialog.setValue(true)
                    } else {
                        // 展示简单重复弹窗
                        mIsShowSimpleRepeatEventDialog.setValue(true)
                    }
                } else {
                    saveByModifyType(0)
                }
            } else {
                saveByModifyType(0)
            }
        }
    }

    fun onStartTimeChange(calendar: Calendar) {
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // The start is clamped to getMaxTime().
        if (calendar.timeInMillis > getMaxTime()) {
            mEditEventModel.dtstart = getMaxTime()
        } else {
            mEditEventModel.dtstart = calendar.timeInMillis
        }

        // The end is set to the picked start plus one hour, capped separately. When the start is
        // at the maximum, start and end become equal.
        val newCalendar = Calendar.getInstance()
        newCalendar.timeInMillis = calendar.timeInMillis
        //开始时间加1h处理
        newCalendar.add(Calendar.HOUR_OF_DAY, 1)
        if (newCalendar.timeInMillis > getMaxTime()) {
            mEditEventModel.dtend = getMaxTime()
        } else {
            mEditEventModel.dtend = newCalendar.timeInMillis
        }
        Logger2.info(
            "CreateEventViewModel", "onStartTimeChange, dtStart: ${mEditEventModel.dtstart} " +
                    "dtEnd: ${mEditEventModel.dtend}"
        )
        // Both labels are refreshed because this method always rewrites both dtstart and dtend.
        setBeginOrEndTime(true)
        setBeginOrEndTime(false)
    }

    fun queryEventByPeriod(startTime: Long, endTime: Long) {
        if (mEditEventModel.allDay != 1) {
            //两次start和end都一样时不再重新查询
            if (startTime == lastStartTime && endTime == lastEndTime) {
                Logger2.info("CreateEventViewModel", "queryEventByPeriod, is same time")
            } else {
                lastEndTime = endTime
                lastStartTime = startTime
                MonthEventHelper.FACTORY.getInstance().doAllQueryByPeriod(startTime, endTime) { eventInfoList ->
                    queryEventByPeriodResult(this, eventInfoList)
                }
            }
        } else {
            // All-day events never run the period query and post 8 instead.
            mIsShowRepeatEventTime.value = 8
            Logger2.info("CreateEventViewModel", "queryEventByPeriod, is allDay event")
        }
    }

    fun resetReminderText() {
        mReminderString.value = getReminderValueLabelAndSaveReminderEntry(getReminderIndexDefault())
    }

    /**
     * 重置请求返回数据时间
     */
    fun resetRequestTime() {
        // The value -1 differs from the initial 0 and from the 0 set in onDestroy.
        lastStartTime = -1
        lastEndTime = -1
    }

    /**
     * 根据修改方式保存日程
     */
    fun saveByModifyType(modifyWhich: Int) {
        // Only type 0 checks checkModelAvailable(). A new event saves as 0 and an edited one as 3.
        // Types 1 to 3 save without that check.
        if (modifyWhich == 0) {
            if (!mIsEditMode) { //新增
                if (checkModelAvailable()) {
                    dealEventTimeAndSave(0)
                } else {
                    MessageHelper.showToastById(com.oplus.calendar.R.string.empty_event)
                }
            } else { // 修改日程
                if (checkModelAvailable()) {
                    dealEventTimeAndSave(3)
                } else {
                    MessageHelper.showToastById(com.oplus.calendar.R.string.empty_event)
                }
            }
        } else {
            dealEventTimeAndSave(modifyWhich)
        }
    }

    class IdNamePair(private val id: String?, private val displayName: String?) {
        fun getDisplayName(): String? {
			return displayName
		}

        fun getId(): String? {
			return id
		}

        override fun equals(other: Any?): Boolean {
            return other is IdNamePair && other.id == id
        }

        override fun hashCode(): Int {
            var result = id?.hashCode() ?: 0
            result = 31 * result + (displayName?.hashCode() ?: 0)
            return result
        }
    }
}

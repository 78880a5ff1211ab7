package com.android.calendar.event

import androidx.lifecycle.MutableLiveData
import com.coloros.calendar.databinding.FragmentCreateEventContentBinding
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.PoiAddress
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import command.ClickCommand
import java.util.ArrayList
import kotlinx.coroutines.flow.x0_2
import kotlinx.coroutines.flow.MutableStateFlow
import log.Logger2
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils

/**
 * Form state for creating or editing an event, exposed to the view as LiveData, StateFlow and
 * click commands.
 */
open class CreateEventViewModel : OBaseViewModel() {
    var mIsFromEventInfo = false
    var mIsEditMode = false
    var mIsActivityStateChanged = false //修改时的标记
    var isLocal = false //是否是本地账户
    var editEventStartTime = 0L
    var generalStartTimeFlag = false //检测普通活动开始时间是否被修改
    var fromType = 0
    var mIsFromEventsWidget = false
    var mIsFromShortcuts = false
    var mIsFirstInt = false
    var mHasTimeZoneChanged = false
    var isCreateEventStared = false
    var lastEndTime = 0L
    private var isTodoData = false // 是否需要处理待办进入的数据

    var mEventTitle: MutableLiveData<String> = MutableLiveData()
    var mEventLocation: MutableLiveData<String> = MutableLiveData()
    var mEventDescription = MutableStateFlow("")
    var mBeginDataString: MutableLiveData<String> = MutableLiveData()
    var mBeginTimeString: MutableLiveData<String> = MutableLiveData()
    var mEndDataString: MutableLiveData<String> = MutableLiveData()
    var mEndTimeString: MutableLiveData<String> = MutableLiveData()
    var mBelongCalendarString: MutableLiveData<String> = MutableLiveData()
    var forceRemindCheck:MutableLiveData<Boolean> = MutableLiveData()
    lateinit var mCheckTextClickID: x0_2<Int>
    lateinit var mIsEventTypeVisible: MutableLiveData<Boolean>
    lateinit var mIsForceReminderVisible: MutableLiveData<Boolean>
    lateinit var mIsDescriptionVisible: MutableLiveData<Boolean>
    lateinit var mIsShowEmptyView: MutableLiveData<Boolean>
    private lateinit var mAddInviterList :ArrayList<EventAttendeeEntity>
    lateinit var mIsShowEventAttendee: MutableLiveData<Boolean>
    lateinit var mIsShowDialogWithLoginMsg: MutableLiveData<Boolean>
    lateinit var mIsShowLoadingDialog: MutableLiveData<Boolean>
    lateinit var mIsFinishActivity: MutableLiveData<Boolean>
    lateinit var mEditBelongCalendar: MutableLiveData<Boolean>
    lateinit var mAddress: MutableLiveData<PoiAddress>
    lateinit var defaultCalendarSetNotify:MutableLiveData<Boolean>
    lateinit var isCountDownEnabled:MutableLiveData<Boolean>
    lateinit var mClearNameEditViewFocus: MutableLiveData<Boolean>
    lateinit var mEventType: String
    //默认日历
    lateinit var mDefaultCalendarMap: Map<String, CalendarEntity>
    var mGeneralDefaultCalendar: CalendarEntity? = null
    var mCountdownCalendar: CalendarEntity? = null
    var mAnniversaryCalendar: CalendarEntity? = null
    var mChangeEventAttendee = false
    lateinit var brivaVikEnable:MutableLiveData<Boolean>
    var mIsLocationVisible = MutableLiveData<Boolean>()
    var mIsLocationIconVisible = MutableLiveData<Boolean>()
    lateinit var initCalendarSuccess:x0_2<Unit>
    lateinit var mEditEventModel: EventEntity
    lateinit var mIsClickLocation: x0_2<Boolean>
    lateinit var mIsClickEventPanel: x0_2<RepeatEventTimeModel>
    lateinit var mIsClickSwitchCalculate: x0_2<Boolean>
    lateinit var clickEnable: MutableLiveData<Boolean>
    lateinit var mBelongCalendarClick: ClickCommand<*>
    lateinit var mInviteClick: ClickCommand<*>
    lateinit var mCheckTextClick: ClickCommand<*>
    lateinit var mCheckLayoutClick: ClickCommand<*>
    lateinit var isCountDownType: MutableLiveData<Boolean>
    var mCurrentSelectedIndex = 0
    var countDownSwitchStatus=false

    fun setCoverTaskData(activityViewModel: CreateEventOrTaskViewModel, binding: FragmentCreateEventContentBinding?, fragment: CreateEventFragment) {
        // Without a carried-over time, the event starts at the current moment.
        mEditEventModel.dtstart = activityViewModel.tmpTimeInMillis?:System.currentTimeMillis()
        Logger2.log("CreateEventViewModel", "setCoverTaskData time" + activityViewModel.tmpAllDay + "  " + activityViewModel.tmpTimeInMillis +
                " ruleStr " + activityViewModel.tmpRule + " tmpReminders " + activityViewModel.tmpReminders + "  tmpForceReminder " + activityViewModel.tmpForceReminder)
        // Sets the switch and the model to the same all-day value before changeAllDay runs, so the
        // two agree.
        binding?.switchAllDay?.setChecked(activityViewModel.tmpAllDay)
        mEditEventModel.allDay = if(activityViewModel.tmpAllDay) 1 else 0
        mEventTitle.value = activityViewModel.tmpContent
        // A null or false value both give 0.
        mEditEventModel.forceReminder = if (activityViewModel.tmpForceReminder == true) 1 else 0
        forceRemindCheck.value = activityViewModel.tmpForceReminder
        mEditEventModel.rrule = activityViewModel.tmpRule
        // True only while the calls below run, so they can tell the data came from a to-do; it is
        // reset at the end of this method.
        isTodoData = true
        // With no binding, changeAllDay is skipped, but allDay on the model is still set.
        binding?.let {
            changeAllDay(it, fragment)
        }
        // Runs after rrule is assigned, so it sees the carried-over rule.
        initRRule()

        // Only minutes and method are copied; other reminder fields stay at their defaults.
        val todoRemind: ArrayList<ReminderEntity> = ArrayList()
        activityViewModel.tmpReminders.forEach {
            val reminderEntity = ReminderEntity()
            reminderEntity.minutes = it.minutes
            reminderEntity.method = it.method
            todoRemind.add(reminderEntity)
        }
        initReminder(todoRemind)

        isTodoData = false
    }
    fun setForceReminderViewShow(calendar: CalendarEntity?) {
        // This check comes first, so the option is shown whatever the calendar's account is.
        if (CommonUtils.isFoldOverride()) {
            mIsForceReminderVisible.value = true
            return
        }
        if (calendar != null) {
            mIsForceReminderVisible.value = OPlusCalendarCustomization.Accounts.isLocalAccount(calendar.accountName, calendar.accountType)
        } else {
            // With no calendar given, falls back to the event's own calendar, which may also be
            // null.
            mIsForceReminderVisible.value = OPlusCalendarCustomization.Accounts.isLocalAccount(mEditEventModel.calendar?.accountName, mEditEventModel.calendar?.accountType)
        }
    }


    /**
     * inviters的处理
     */
    fun setInviterList(inviters: ArrayList<String>) {
        // Replaces any earlier list; with empty input the list ends up empty and the count is
        // still recalculated.
        mAddInviterList.clear()
        for (inviter in inviters) {
            // Every inviter gets the same second argument, 3.
            val attendee: EventAttendeeEntity = EventAttendeeEntity(inviter, 3)
            mAddInviterList.add(attendee)
        }
        calculateAttendeeNum()
    }
}

package com.android.calendar.event

import android.os.Bundle
import android.text.format.DateUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.helper.AttendeeUtils
import com.coloros.calendar.foundation.databasedaolib.helper.DefaultCalendarUtils
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.CalendarUtils
import com.coloros.calendar.utils.JsonUtils
import com.oplus.calendar.R
import java.text.SimpleDateFormat
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import repository.CalendarRepository
import app.calendar.util.CalendarTime2

open class CreateEventViewModel : OBaseViewModel {

    private var mRepeatData: RepeatData

    var mEditEventModel: EventEntity

    private var mCurrentSelectedIndex: Int = 0

    private var mBeginDataString = MutableLiveData<String>()
    private var mBeginTimeString = MutableLiveData<String>()

    private var mEndDataString = MutableLiveData<String>()
    private var mEndTimeString = MutableLiveData<String>()

    private var mBelongCalendarString = MutableLiveData<String>()

    private var mAttendeesNumString = MutableLiveData<String>()
    private var mNewAddAttendeesList: ArrayList<Attendee>

    // the mNormalLastCalendar is for the selected calendar before backing
    private var mNormalLastCalendar = MutableLiveData<CalendarEntity>()

    // the mAnniversaryLastCalendar is for the selected calendar before backing
    private var mAnniversaryLastCalendar = MutableLiveData<CalendarEntity>()

    // the mBirthdayLastCalendar is for the selected calendar before backing
    private var mBirthdayLastCalendar = MutableLiveData<CalendarEntity>()

    // the mCountDownLastCalendar is for the selected calendar before backing
    private var mCountDownLastCalendar = MutableLiveData<CalendarEntity>()

    // the anniversarySwitchStatus is Record the status of Anniversary switch
    var anniversarySwitchStatus: Boolean = false

    fun setAttendees(cloudSyncClosed: Boolean) {
        if (cloudSyncClosed) {
            // With cloud sync closed, newly added invitees are discarded and the label shows none
            // invited.
            showOperationErrorSnackBarDialog(null)
            mNewAddAttendeesList.clear()
            // if has no new Attendees, view will set none
            mAttendeesNumString.value = CustomBaseApplication.getApplication().getString(R.string.uninvited)
        } else {
            mAttendeesNumString.value = getAttendNumText()
        }
    }

    fun saveEventRepeatRule() {
        if (mEditEventModel.hasExtendedProperties != null
                && mEditEventModel.hasExtendedProperties == EventEntity.EditType.BIRTHDAY.value) {
            // A birthday gets the default yearly rule only when it is new (originalId null, -1 or
            // 0). An edited birthday keeps its stored rule.
            if (mEditEventModel.originalId == null
                    || mEditEventModel.originalId == -1L
                    || mEditEventModel.originalId == 0L) {
                val repeatData = RepeatData()
                // when it is typed birthday, the repeat is default
                repeatData.setIsLunar(mEditEventModel.isLunar)
                repeatData.setChoseRepeatType(5)
                mEditEventModel.rrule = repeatData.getRuleStr(CustomBaseApplication.getApplication())
            }
        } else if (mEditEventModel.hasExtendedProperties != null
                && mEditEventModel.hasExtendedProperties == EventEntity.EditType.ANNIVERSARY.value) {
            // An anniversary always gets the default rule, even when an existing one is edited.
            val repeatData = RepeatData()
            // when it is typed anniversary, the repeat is default
            repeatData.setIsLunar(mEditEventModel.isLunar)
            repeatData.setChoseRepeatType(5)
            mEditEventModel.rrule = repeatData.getRuleStr(CustomBaseApplication.getApplication())
        } else if (mEditEventModel.hasExtendedProperties != null
                && mEditEventModel.hasExtendedProperties == EventEntity.EditType.COUNTDOWN.value) {
            // A countdown stores its lunar flag as 1 or 0 in the JSON extensions and carries no
            // repeat rule.
            val isLunar = if (mEditEventModel.isLunar) 1 else 0
            mEditEventModel.eventsJsonExtensions = JsonUtils.putIntToJson(mEditEventModel.eventsJsonExtensions,
                    "IS_LUNAR", isLunar)
            mEditEventModel.rrule = null
        } else {
            // Any other event type takes the rule the user built in mRepeatData.
            mEditEventModel.rrule = mRepeatData.getRuleStr(CustomBaseApplication.getApplication())
        }
    }

    private var mTimeZone: TimeZone? = null

    @Volatile
    private var isSavingEvent = false

    private var mAddInviterList: ArrayList<EventAttendeeEntity>

    var addInviterSize: MutableLiveData<String>

    var birthdaySwitchStatus: Boolean = false

    /**
     * @param editEvent   event to modified to db
     * @param oldEvent    event in db
     * @param modifyWhich modify which events, e.g. all, one event ...
     */
    fun saveEventAsync(editEvent: EventEntity, oldEvent: EventEntity?, modifyWhich: Int) {
        // Rejects a second save while one is in flight. The flag is volatile so a repeated tap on
        // another thread sees it, and nothing shown here clears it.
        if (isSavingEvent) {
            Logger2.e("CreateEventViewModel", "saveEventAsync, is saving event async")
            return
        }
        isSavingEvent = true
        viewModelScope.launch {
            // Runs before the async jobs start. It is true only when the event has a calendar
            // global id and the repository finds that calendar.
            setLocal(editEvent.calendarLocalGlobalId != null
                    && (model as CalendarRepository).getCalendarByGlobalId(editEvent.calendarLocalGlobalId, true) != null)
            // The save and the function check run at the same time. Both are awaited before
            // anything is reported, so the result always reflects both.
            val asyncSave = async(Dispatchers.IO) {
                saveEventDeferred(editEvent, oldEvent, modifyWhich)
            }
            val asyncCheck = async(Dispatchers.IO) {
                checkFunctionDeferred()
            }

            val success: Boolean = asyncSave.await()
            val isNeedRemindForceRequestPermission: Boolean = asyncCheck.await()

            // Runs whether or not the save succeeded.
            notifyCountdownCardUpdate(editEvent, modifyWhich)

            // The view type is reported only for a successful save with a view type other than -1.
            if (getViewType() != -1 && success) {
                DataReport.reportAgendaViewType(OPlusCalendarApplication.getApplicationInstance(), getViewType())
            }

            // In the exp app a successful save ends here. Invitees are recorded, the activity is
            // finished, and saveEventResult is never reached.
            if (isExpApp() && success) {
                if (mAddInviterList.isNotEmpty()) {
                    val accountName = mEditEventModel.calendar?.accountName
                    // Invitees are not recorded when the event has no calendar or its account name
                    // is null.
                    if (accountName != null) {
                        AttendeeUtils.saveCreateEventAttendee(accountName, editEvent.id)
                    }
                }
                finishActivity()
                return@launch
            }

            // handle the result
            withContext(Dispatchers.Main) {
                saveEventResult(success, isNeedRemindForceRequestPermission, modifyWhich, oldEvent, editEvent)
            }
        }
    }

    fun setBeginOrEndTime(isBegin: Boolean) {
        // this is no events, to reset dtstart and dtend to prevent crash
        if (mEditEventModel.dtstart == null) {
            Logger2.i("CreateEventViewModel", "setBeginOrEndTime, dtstart is null isBegin: $isBegin")
            mEditEventModel.dtstart = System.currentTimeMillis()
        }
        if (mEditEventModel.dtend == null) {
            Logger2.i("CreateEventViewModel", "setBeginOrEndTime, dtend is null isBegin: $isBegin")
            mEditEventModel.dtend = System.currentTimeMillis()
        }

        var start: Long = mEditEventModel.dtstart
        var end: Long = mEditEventModel.dtend
        // All-day times that fall exactly on 00:00:00 UTC are shifted by getUTCZoneOffset of that
        // instant before display. Any other value is used as is.
        if (mEditEventModel.allDay != null && mEditEventModel.allDay == 1) {
            val calendarTime2 = CalendarTime2()
            calendarTime2.switchTimezone("UTC")
            calendarTime2.set(mEditEventModel.dtstart)
            // test is begin utc
            if (calendarTime2.hour == 0 && calendarTime2.minute == 0
                    && calendarTime2.second == 0) {
                start = mEditEventModel.dtstart - getUTCZoneOffset(mEditEventModel.dtstart)
            } else {
                start = mEditEventModel.dtstart!!
            }
            calendarTime2.set(mEditEventModel.dtend)
            // test is end utc
            if (calendarTime2.hour == 0 && calendarTime2.minute == 0
                    && calendarTime2.second == 0) {
                end = mEditEventModel.dtend - getUTCZoneOffset(mEditEventModel.dtend)
            } else {
                end = mEditEventModel.dtend!!
            }
        }
        val startTimeOffset = getTimeZoneOffsetTime(start)
        val endTimeOffset = getTimeZoneOffsetTime(end)

        Logger2.i("CreateEventViewModel", "setBeginOrEndTime, dtstart: "
                + mEditEventModel.dtstart + " dtend: "
                + mEditEventModel.dtend
                + "  timeZoneStart: " + startTimeOffset
                + " timeZoneEnd: " + endTimeOffset)

        if (mEditEventModel.allDay != null && mEditEventModel.allDay == 1) {
            // all-day event
            if (mEditEventModel.isLunar && CalendarNavigation.isPadMode()) {
                if (isBegin) {
                    mBeginTimeString.value = getLunarDateText(startTimeOffset).first
                    mBeginDataString.value = getWeekOfDay(startTimeOffset)
                } else {
                    mEndTimeString.value = getLunarDateText(endTimeOffset).first
                    mEndDataString.value = getWeekOfDay(endTimeOffset)
                }
            } else {
                val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

                if (isBegin) {
                    mBeginTimeString.value = dateFormat.format(startTimeOffset)
                    mBeginDataString.value = getWeekOfDay(startTimeOffset)
                } else {
                    // A pending time zone applies to the end date only once, then it is cleared.
                    // The begin date always uses the default zone.
                    val timeZone = mTimeZone
                    if (timeZone != null) {
                        dateFormat.timeZone = timeZone
                    }
                    mEndTimeString.value = dateFormat.format(endTimeOffset)
                    mEndDataString.value = getWeekOfDay(endTimeOffset)
                    mTimeZone = null
                }
            }
        } else {
            // non-all-day event
            if (mEditEventModel.isLunar && CalendarNavigation.isPadMode()) {
                if (isBegin) {
                    val lunarTimeText = getLunarTimeText(startTimeOffset)
                    mBeginDataString.value = lunarTimeText.first
                    mBeginTimeString.value = lunarTimeText.second
                } else {
                    val lunarTimeText = getLunarTimeText(endTimeOffset)
                    mEndDataString.value = lunarTimeText.first
                    mEndTimeString.value = lunarTimeText.second
                }
            } else {
                // solar
                val dateSb = StringBuilder(50)
                val formatter = Formatter(dateSb)
                val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                if (isBegin) {
                    mBeginDataString.value = dateFormat.format(startTimeOffset)
                    // different local language formatDateRange the time format
                    val timeDislay = DateUtils.formatDateRange(CustomBaseApplication.getApplication(),
                            formatter, startTimeOffset, startTimeOffset,
                            DateUtils.FORMAT_SHOW_TIME).toString()
                    mBeginTimeString.value = timeDislay
                } else {
                    mEndDataString.value = dateFormat.format(endTimeOffset)
                    dateSb.clear()
                    // different local language formatDateRange the time format
                    val timeDislay = DateUtils.formatDateRange(OPlusCalendarApplication.getApplicationInstance(),
                            formatter, endTimeOffset, endTimeOffset, DateUtils.FORMAT_SHOW_TIME).toString()
                    mEndTimeString.value = timeDislay
                }
            }
        }
        // The period query uses the stored dtstart and dtend, not the display-adjusted values.
        queryEventByPeriod(mEditEventModel.dtstart, mEditEventModel.dtend)
    }

    fun setBelongActivityCalendar(bundle: Bundle, calendarEntity: CalendarEntity?) {
        val accountName = calendarEntity?.accountName
        val accountType = calendarEntity?.accountType
        // A null calendar writes null account strings. calendar_id is left out entirely, so
        // readers see no id rather than a zero.
        bundle.putString("account_name", accountName)
        bundle.putString("account_type", accountType)
        if (calendarEntity != null) {
            bundle.putLong("calendar_id", calendarEntity.id)
        }
        bundle.putString("calendar_global_id", calendarEntity?.localGlobalId)
    }

    /**
     * set select calendar
     *
     * @param calendarEntity calendar
     */
    fun setBelongCalendar(calendarEntity: CalendarEntity) {
        mBelongCalendarString.value = CalendarUtils.getCalendarDisplayName(CustomBaseApplication.getApplication(),
                calendarEntity.accountName, calendarEntity.accountType, calendarEntity.calendarDisplayName)
        setCalendarToEvent(calendarEntity)
        updateRemindersWithCalendar(calendarEntity)
        updateForceReminderVisible()
    }

    fun setBelongCalendarForActivityResult(calendarEntity: CalendarEntity) {
        // Index 0 is normal, 1 birthday, 2 anniversary and 3 countdown. Any other index is treated
        // as normal.
        when (mCurrentSelectedIndex) {
            0 -> mNormalLastCalendar.value = calendarEntity
            1 -> mBirthdayLastCalendar.value = calendarEntity
            2 -> mAnniversaryLastCalendar.value = calendarEntity
            3 -> mCountDownLastCalendar.value = calendarEntity
            else -> mNormalLastCalendar.value = calendarEntity
        }

        // Uses the selected-calendar display name, unlike setBelongCalendar.
        mBelongCalendarString.value = CalendarUtils.getSelectedCalendarDisplayName(CustomBaseApplication.getApplication(),
                calendarEntity.accountName, calendarEntity.accountType, calendarEntity.calendarDisplayName)
        setCalendarToEvent(calendarEntity)
        updateRemindersWithCalendar(calendarEntity)
        updateForceReminderVisible()

        // If not default calendar, reset all default calendar default value
        if (!DefaultCalendarUtils.isDefaultCalendar(calendarEntity)) {
            resetAllDefaultCalendarAfterActivityResult(calendarEntity)
        } else {
            // If is default calendar, init the all default calendar
            initAllDefaultCalendarAfterActivityResult()
        }
    }

    companion object {
        fun isExpApp(): Boolean {
            return isExpApp
        }
    }
}

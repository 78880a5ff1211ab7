package com.android.calendar.event

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.system.PermissionUtils
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.event.belongcalendar.BelongCalendarActivity
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.CityEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.framework.interfaceability.router.interfacebean.PoiAddress
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import command.ClickCommand
import log.Logger2
import java.util.Calendar
import java.util.TimeZone

open class CreateEventViewModel : OBaseViewModel() {

    var mTooManyPeopleKnown = false
    var isTodoData = false

    var mRepeatString = MutableLiveData<String>()

    var selectCalendarResult = MutableLiveData<Boolean>()

    var mReminderString = MutableLiveData<String>()

    var mTypeString = MutableLiveData<String>()

    var mTimeZoneString = MutableLiveData<String>()

    var mIsShowRepeatEventTime = MutableLiveData<Int>()

    var mRepeatEventTimeTips = MutableLiveData<String>()

    var mIsTimeZoneVisible = MutableLiveData<Boolean>()

    var mIsTimeZoneLineVisible = MutableLiveData<Boolean>()

    var mIsShowSimpleRepeatEventDialog = MutableLiveData<Boolean>()

    var mIsShowModifyAllRepeatEventDialog = MutableLiveData<Boolean>()

    var mUpdateForceReminderDisable = MutableLiveData<Boolean>()

    var mLocationAddress = MutableLiveData<PoiAddress>()

    lateinit var mRepeatData: RepeatData

    private lateinit var mEditEventModel: EventEntity

    var mNewAddAttendeesList = ArrayList<Attendee>()

    private var mIsEditMode: Boolean = false

    var mTimeZone: TimeZone? = null

    var mOldEventModel: EventEntity? = null

    var uri: Uri? = null

    var slpCalendar: Calendar? = null

    var mNewBirthdayCalendar: CalendarEntity? = null

    var mTimezoneDataList = ArrayList<IdNamePair>()

    internal var mTimezoneNameArray = ArrayList<CityEntity>()

    var reminderEnable = MutableLiveData<Boolean>()

    lateinit var mRepeatClick: ClickCommand<*>

    lateinit var mLocationClick: ClickCommand<*>

    lateinit var mTimeZoneClick: ClickCommand<*>

    lateinit var mReminderClick: ClickCommand<*>

    lateinit var mRepeatTimeEventClick: ClickCommand<*>

    lateinit var onForceReminderClick: ClickCommand<Any>

    lateinit var showAddDeskTopCard: MutableLiveData<Int>

    lateinit var showCountDown: MutableLiveData<Int>

    lateinit var onSwitchCalculateClick: ClickCommand<Any>

    var isNlpValid: Boolean = false

    private var mHasTimeZoneChanged: Boolean = false

    var viewType: Int = 0

    var mIsThirdAppInsert: Boolean = false

    class IdNamePair(private val mId: String?, private val mDisplayName: String?) {

        val displayName: String? get() = mDisplayName
        val id2: String? get() = mId

        /**
         * Equality looks at the id only; the display name is ignored.
         */
        override fun equals(other: Any?): Boolean {
            return (other is IdNamePair) && other.mId == mId
        }

        override fun hashCode(): Int {
            return mId.hashCode() * 31 + mDisplayName.hashCode()
        }
    }

    companion object {
        private const val TAG = "CreateEventViewModel"
        val isExpApp = CommonUtils.isFoldOverride()
    }

    fun setReminderData(stringIndexes: ArrayList<String>) {
        val reminderIndexList = ArrayList<Int>()
        for (stringIndex in stringIndexes) {
            // Every entry must be a decimal integer, or parseInt throws NumberFormatException.
            reminderIndexList.add(Integer.parseInt(stringIndex))
        }
        mReminderString.setValue(getReminderValueLabelAndSaveReminderEntry(reminderIndexList))
    }

    fun setRepeatData(data: Intent) {
        val bundle = data.extras
        // Needs a RepeatData under "re_data". Missing extras or a missing key make the cast fail.
        mRepeatData = bundle?.getParcelable<RepeatData>("re_data") as RepeatData
        mRepeatString.setValue(
                mRepeatData.getRepeatHint(CustomBaseApplication.getAppContext())
        )
        mEditEventModel.setRrule(
            mRepeatData.getRuleStr(CustomBaseApplication.getAppContext())
        )
    }

    fun setTimeZoneData(tzIndex: Int) {

        // The old zone must be read before the loop changes the event's zone, since both times are
        // shifted from it below.
        val oldTimezone = TimeZone.getTimeZone(mEditEventModel.getEventTimezone())
        val spinnerItemCount = mTimezoneDataList.size
        for (i in 0 until spinnerItemCount) {
            // Relies on mTimezoneNameArray being aligned by index with mTimezoneDataList and at
            // least as long. The loop does not stop at a match, so the last match wins.
            if (mTimezoneNameArray[i].getCityId() == tzIndex) {
                val displayName =
                        mTimezoneDataList[i].displayName
                if (displayName != null) {
                    mTimeZoneString.setValue(displayName)
                }
                val timeZone =
                        mTimezoneDataList[i].id2
                if (timeZone != null) {
                    mEditEventModel.setEventTimezone(timeZone)
                }
            }
        }
        val newTimezone = TimeZone.getTimeZone(mEditEventModel.getEventTimezone())
        // If no city matches tzIndex, the zone is unchanged and the shift below adds zero.
        if (oldTimezone != newTimezone) {
            mHasTimeZoneChanged = true
        }
        // Missing start or end times become the current time so the toLong calls below have a
        // value.
        if (mEditEventModel.getDtstart() == null) {
            Logger2.log(TAG, "setTimeZoneData, dtstart is null")
            mEditEventModel.setDtstart(System.currentTimeMillis())
        }
        if (mEditEventModel.getDtend() == null) {
            Logger2.log(TAG, "setTimeZoneData, dtend is null")
            mEditEventModel.setDtend(System.currentTimeMillis())
        }
        val cal = Calendar.getInstance()

        var dtStart = mEditEventModel.getDtstart().toLong()
        dtStart = getTimeZoneOffset(dtStart, oldTimezone)
        mEditEventModel.setDtstart(dtStart)
        var dtEnd = mEditEventModel.getDtend().toLong()
        dtEnd = getTimeZoneOffset(dtEnd, oldTimezone)
        mEditEventModel.setDtend(dtEnd)
        cal.timeInMillis = mEditEventModel.getDtstart().toLong()
        // The shifted end is saved here and written back after onStartTimeChange. That way
        // onEndTimeChange receives this end, whatever onStartTimeChange does to dtend.
        val endTime = mEditEventModel.getDtend().toLong()
        onStartTimeChange(cal)
        mEditEventModel.setDtend(endTime)
        // Cloned from cal so the end calendar keeps the same zone and settings as the start.
        val endCal = cal.clone() as Calendar
        endCal.timeInMillis = mEditEventModel.getDtend().toLong()
        onEndTimeChange(endCal)
    }

    fun startBelongCalendarActivity() {
        val bundle = Bundle()
        bundle.putLong("calendar_id",
                mEditEventModel.getCalendar()?.getId() ?: 0)
        bundle.putString("calendar_global_id",
                mEditEventModel.getCalendarLocalGlobalId())
        bundle.putString("account_name",
                mEditEventModel.getCalendar()?.getAccountName() ?: "")
        bundle.putString("account_type",
                mEditEventModel.getCalendar()?.getAccountType()
                        ?: "")
        bundle.putBoolean("edit_mode", mIsEditMode)
        bundle.putInt("event_type", mEditEventModel.getHasExtendedProperties().toInt())
        // share_agenda is only added when an old event exists. It is true if the event or its
        // calendar is shared.
        mOldEventModel?.run {
            bundle.putBoolean("share_agenda",
                    (isShare == 1) || calendar?.isShare == 1
            )
        }
        startActivityForResult(BelongCalendarActivity::class.java, 100, bundle, true, false, true)
    }

    fun updateReminderEnabled() {
        updateBrivaVikEnabled()
        // Reminders are enabled only while notification permission is granted.
        reminderEnable.setValue(PermissionUtils.hasNotificationPermission())
    }

    fun updateRemindersWithCalendar(calendarEntity: CalendarEntity) {
        // Only Exchange calendars are trimmed. The first getMaxReminders entries are kept, e.g.
        // four reminders with a limit of three keep the first three.
        if (OPlusCalendarCustomization.Calendars.isExchangeCalendar(calendarEntity.getAccountType())
                && mEditEventModel.getReminders().size > calendarEntity.getMaxReminders()) {
            mEditEventModel.setReminders(mEditEventModel.getReminders().subList(0,
                    calendarEntity.getMaxReminders()))
            setReminder()
        }
    }
    fun updateSlpCalendar(calendar: Calendar?) {
        calendar?.apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        slpCalendar = calendar
    }

    // Moves the time so that its wall-clock value in the old zone is kept in the event's current zone.
    private fun getTimeZoneOffset(time: Long, oldTimeZone: TimeZone): Long {
        val newTimeZone = TimeZone.getTimeZone(mEditEventModel.getEventTimezone())
        // Offsets are taken at the original instant, e.g. old zone UTC+8 and event zone UTC+0 add
        // 8 hours, so 10:00 stays 10:00 on the clock.
        return time + (oldTimeZone.getOffset(time) - newTimeZone.getOffset(time))
    }
}

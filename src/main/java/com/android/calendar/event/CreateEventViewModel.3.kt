package com.android.calendar.event

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import com.android.calendar.module.invitation.AddInviterActivity
import com.android.calendar.oppo.agenda.event.EventInfo
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DefaultCalendarUtils
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.DateException
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.calendar.R
import com.platform.usercenter.BaseApp
import kotlinx.coroutines.flow.MutableSharedFlow
import log.Logger2
import app.report.PageReporter
import app.system.FastClickUtils
import app.system.PermissionUtils
import util.Duration
import app.util.PinyinHelper
import java.util.ArrayList
import java.util.Calendar

open class CreateEventViewModel(application: Application) : OBaseViewModel(application) {
    companion object {
        private const val TAG = "CreateEventViewModel"
        private const val ADD_INVITER_REQUEST_CODE = 10009
        private const val KEY_ADDED_INVITER_CONTACT_LIST = "added_inviter_contact_list"
        private const val KEY_TOO_MANY_PEOPLE_KNOWN = "too_many_people_known"
        val isExpApp = DeviceHelper.isExpVersion()

        /**
         * In edit mode the instance being edited is dropped so it never counts as conflicting with
         * itself.
         */
        private fun doAllQueryByPeriod(model: CreateEventViewModel, eventList: ArrayList<EventInfo>) {
            val finalEventList = ArrayList<EventInfo>()
            if (model.mIsEditMode) {
                for (event in eventList) {
                    if (event.instanceId != model.mEditEventModel.instanceId) {
                        finalEventList.add(event)
                    }
                }
            } else {
                finalEventList.addAll(eventList)
            }
            model.mIsShowRepeatEventTime.value =
                if (finalEventList.isEmpty() || model.mEditEventModel.allDay?.toInt() == 1) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            val eventSize = finalEventList.size
            // For all-day events the tip is hidden and the method returns early, leaving the tip
            // text and eventList at their previous values.
            if (model.mEditEventModel.allDay?.toInt() == 1) {
                Logger2.info(TAG, "queryEventByPeriod, doAllQueryByPeriod but event is allDay")
                return
            }
            if (finalEventList.isNotEmpty()) {
                DataReport.reportTimeConflict()
            }
            val tipsFormat = OPlusCalendarApplication.getInstance().resources.getQuantityString(
                R.plurals.repeat_time_reminder_tip,
                eventSize,
                eventSize
            )
            model.mRepeatEventTimeTips.value = String.format(tipsFormat, eventSize)
            // Only set for timed events; the conflict panel click reads this list and does nothing
            // while it is null.
            model.eventList = finalEventList
        }

        /**
         * click invitation card
         */
        private val inviteClickLambda: (Application, CreateEventViewModel) -> Unit = { application, model ->
            PageReporter.reportClickEvent(application, "inviter_item")
            val attendeeList = ArrayList<Attendee>()
            val originalInviterList = if (model.mChangeEventAttendee) {
                // Once attendees have been changed the edited list is shown, otherwise the list
                // loaded in queryEvent.
                model.mAddInviterList
            } else {
                model.mOriginInviterList
            }
            for (inviter in originalInviterList) {
                val bean = Attendee()
                // Name and email both come from the attendee email.
                bean.name = inviter.attendeeEmail
                bean.email = inviter.attendeeEmail
                bean.role = inviter.attendeeRelationship
                bean.status = inviter.attendeeStatus
                if (!TextUtils.isEmpty(bean.name)) {
                    val pinyin = PinyinHelper.getPinyin(bean.name)
                    // firstLetter is the first character of the pinyin and is set only for a
                    // non-empty name.
                    bean.firstLetter = pinyin.substring(0, 1)
                }
                attendeeList.add(bean)
            }
            val b = Bundle()
            b.putBoolean("is_edit_model", model.mIsEditMode)
            b.putSerializable(KEY_ADDED_INVITER_CONTACT_LIST, attendeeList)
            b.putString("add_inviter_account_name", model.mEditEventModel.calendar?.accountName)
            b.putBoolean(KEY_TOO_MANY_PEOPLE_KNOWN, model.mTooManyPeopleKnown)
            model.startActivityForResult(AddInviterActivity::class.java, ADD_INVITER_REQUEST_CODE, b,
                true, false, false)
        }

        /**
         * With extraBufferCapacity 1, tryEmit never suspends; with no collector the event is
         * dropped, since there is no replay.
         */
        private val switchCalculateClickLambda: (CreateEventViewModel) -> Unit = { model ->
            model.mIsClickSwitchCalculate.tryEmit(true)
        }

        private val timeZoneClickLambda: (CreateEventViewModel) -> Unit = { model ->
            DataReport.reportCreateAgendaTimezone()
            model.mClearNameEditViewFocus.value = true
            model.startTimeZoneSelectActivity()
        }

        private val repeatClickLambda: (CreateEventViewModel) -> Unit = { model ->
            DataReport.reportRepeatRemind()
            model.mClearNameEditViewFocus.value = true
            model.startRepeatTypeSelectionActivity()
        }

        private val locationClickLambda: (CreateEventViewModel) -> Unit = { model ->
            if (!isExpApp) {
                model.mClearNameEditViewFocus.value = true
                model.mIsClickLocation.tryEmit(true)
            }
        }

        private val forceReminderClickLambda: (CreateEventViewModel) -> Unit = { model ->
            if (!FastClickUtils.isFastClick() && !PermissionUtils.hasNotificationPermission()) {
                model.clickEitherReminder.tryEmit(Unit)
            }
        }

        private val reminderClickLambda: (CreateEventViewModel) -> Unit = { model ->
            if (!FastClickUtils.isFastClick() && !PermissionUtils.hasNotificationPermission()) {
                model.clickEitherReminder.tryEmit(Unit)
            } else {
                model.showEventReminderDialog(
                    model.mEditEventModel.calendar?.maxReminders ?: 0,
                    model.mEditEventModel.allDay,
                    model.mEditEventModel.reminders,
                    ReminderSelectionListener(model)
                )
            }
        }

        private val repeatTimeEventClickLambda: (CreateEventViewModel) -> Unit = { model ->
            model.eventList?.let { eventList ->
                val repeatEventTimeModel =
                    RepeatEventTimeModel(
                        eventList,
                        model.mEditEventModel.dtstart,
                        model.mEditEventModel.dtend,
                    )
                model.mIsClickEventPanel.tryEmit(repeatEventTimeModel)
            }
        }

        /**
         * Lower bound: 1902-01-01 00:00:00.000 in the default time zone.
         */
        private val minTimeDelegateLambda: () -> Long = {
            val cal = Calendar.getInstance()
            cal[Calendar.YEAR] = 1902
            cal[Calendar.DAY_OF_YEAR] = 1
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            cal.timeInMillis
        }

        /**
         * Upper bound: one millisecond before the start of MAX_YEAR + 1, i.e. 23:59:59.999 on the
         * last day of MAX_YEAR.
         */
        private val maxTimeDelegateLambda: () -> Long = {
            val cal = Calendar.getInstance()
            cal[Calendar.YEAR] = CalendarConstants.MAX_YEAR + 1
            cal[Calendar.DAY_OF_YEAR] = 1
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            cal.timeInMillis - 1
        }
    }

    /**
     * Equality and hash use the id only, so pairs with the same id and different names are equal,
     * and all null-id pairs are equal with hash 0.
     */
    class IdNamePair(val mId: String?, val mDisplayName: String?) {
        override fun equals(other: Any?): Boolean {
            return other is IdNamePair && mId == other.mId
        }

        // equality is by id only, so the hash uses the id only
        override fun hashCode(): Int {
            return mId?.hashCode() ?: 0
        }
    }

    /**
     * Shared by both reminder clicks to ask for notification permission.
     */
    private val clickEitherReminder = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val currentCountDownType: MutableLiveData<String> = MutableLiveData()

    /**
     * edit model
     */
    private var mIsEditMode = false

    /**update the edit card*/
    private fun notifyCountdownCardUpdate(editEvent: EventEntity, modifyWhich: Int) {
        // Only birthday, anniversary and countdown events broadcast an update.
        if (editEvent.hasExtendedProperties == EventEntity.EditType.BIRTHDAY.value ||
            editEvent.hasExtendedProperties == EventEntity.EditType.ANNIVERSARY.value ||
            editEvent.hasExtendedProperties == EventEntity.EditType.COUNTDOWN.value
        ) {
            val localBroadcast = LocalBroadcaster.getInstance(BaseApp.mContext)
            val dataIntent = Intent("action_modify_countdown_event")
            dataIntent.putExtra("event_id", editEvent.id)
            dataIntent.putExtra("is_local_calendar", isLocal)
            dataIntent.putExtra("instance_time", editEvent.dtstart)
            // True only when the selected type label equals the localized countdown string.
            dataIntent.putExtra("is_countdown",
                currentCountDownType.value == CustomBaseApplication.getApplication().getString(R.string.countdown))
            dataIntent.putExtra("event_type", editEvent.hasExtendedProperties)
            localBroadcast.sendBroadcast(dataIntent)
        }
    }

    // Edit event query time
    private var editEventStartTime: Long = -1
    private var mNewBirthdayCalendar: CalendarEntity? = null
    private var mAnniversaryCalendar: CalendarEntity? = null
    private var mCountdownCalendar: CalendarEntity? = null
    private var eventList: ArrayList<EventInfo>? = null
    private var isLocal = false
    private var mChangeEventAttendee = false
    private var mOldEventModel: EventEntity? = null
    private var mTooManyPeopleKnown = false
    private var uri: Uri? = null
    private var mEventLocation = MutableLiveData<String>()
    private var mIsShowRepeatEventTime = MutableLiveData<Int>()
    private var mRepeatEventTimeTips = MutableLiveData<String>()
    private var mOriginInviterList = ArrayList<InviterItem>()
    private var mAddInviterList = ArrayList<InviterItem>()
    private var mIsShowEventAttendee = MutableLiveData<Boolean>()
    private var mEditBelongCalendar = MutableLiveData<Boolean>()
    private var mClearNameEditViewFocus = MutableLiveData<Boolean>()
    private var suggestEventOriginRecomId: String? = null
    private var mEditEventModel = EventEntity()
    private var mBelongCalenderClickEnable = true
    private var mIsClickLocation = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    private var mIsClickEventPanel = MutableSharedFlow<RepeatEventTimeModel>(extraBufferCapacity = 1)
    private var mIsClickSwitchCalculate = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    @Throws(DateException::class)
    private fun queryEvent(eventId: Long, isLocal: Boolean) {
        /* query eventModel */
        val eventEntityTmp = model.queryEvent(isLocal, eventId)
        val tmpInstanceList = CreateEventHelper.queryInviters(eventId)
        mOriginInviterList = tmpInstanceList
        // All-day events are queried in UTC and others in the device zone, so the instance lookup
        // by dtstart matches how each kind is stored.
        val timezone = if (eventEntityTmp?.allDay != null && eventEntityTmp.allDay == 1) {
            "UTC"
        } else {
            CalendarUtils2.getLocalTimeZoneId(CustomBaseApplication.getApplication(), null)
        }


        /* query instance event */
        val eventInstance: InstanceEntity =
            model.queryInstance(isLocal, eventId, mEditEventModel.dtstart, timezone) ?: InstanceEntity().apply {
                mUri = Uri.parse(mEditEventModel.uri)
                begin = mEditEventModel.dtstart
                end = mEditEventModel.dtend
                this.eventId = eventId
                event = queryEventInner(this, isLocal, eventEntityTmp)
            }

        // get the event instance's start time
        editEventStartTime = eventInstance.event.dtstart

        eventInstance.event.reminders = model.queryReminders(isLocal, eventId)

        // enable force reminder when a reminder uses method 4
        if (DeviceHelper.isExpVersion()) {
            // return@forEach skips to the next reminder and does not stop the loop, so later
            // reminders are still visited; the flag only ever becomes 1.
            eventInstance.event.reminders.forEach {
                if (it.method == 4) {
                    eventInstance.event.forceReminder = 1
                    return@forEach
                }
            }
        }
        // carry the event location over to the edit model
        mEditEventModel.eventLocation = eventInstance.event.eventLocation
        mEventLocation.value = mEditEventModel.eventLocation
        mOldEventModel = eventInstance.event
        // The rrule already on the edit model is kept and put back after the model is rebuilt from
        // the stored event, so a rule chosen before this query is not lost; a null one is not
        // restored.
        val temp = mEditEventModel.rrule
        mEditEventModel = CalendarUtils2.copyParcelable(eventInstance.event)
        temp?.let { mEditEventModel.rrule = it }
        mEditEventModel.calendar = CalendarUtils2.copyParcelable(
            eventInstance.event.calendar)
        mEditEventModel.reminders = eventInstance.event.reminders
        mOldEventModel?.instanceStart = eventInstance.begin
        mOldEventModel?.instanceEnd = eventInstance.end
        mEditEventModel.instanceStart = eventInstance.begin
        mEditEventModel.instanceEnd = eventInstance.end
        // dtstart and dtend are replaced with this occurrence's begin and end, so editing a
        // recurring event starts from the chosen instance, not the series start.
        mEditEventModel.dtstart = eventInstance.begin
        mEditEventModel.dtend = eventInstance.end
        mEditEventModel.instanceId = eventInstance.id
        // lunar event
        val isLunar = mEditEventModel.hasExtendedProperties == EventEntity.EditType.LUNAR_GENERAL.value ||
                isLunarCountdown() ||
                mEditEventModel.rrule != null && mEditEventModel.rrule.contains("LUNAR")
        mOldEventModel?.isLunar = isLunar
        mEditEventModel.isLunar = isLunar
        Logger2.info(TAG, "queryEvent, originalStart: ${mOldEventModel?.instanceStart}, originalEnd: ${mOldEventModel?.instanceEnd}, event: $eventInstance")
        // If uri is null, Kotlin's toString stores the text "null" here.
        mOldEventModel?.uri = uri.toString()
        mEditEventModel.uri = uri.toString()
        Logger2.info(TAG, "model content: $uri")
        // Shared calendars and recurring events lock the calendar choice; nothing here sets it
        // back to true.
        if (mEditEventModel.calendar?.isShare == 1 || !TextUtils.isEmpty(mEditEventModel.rrule)) {
            mBelongCalenderClickEnable = false
        }
        //when share calender or rrule event, belong_calender can`t modify
        this.mEditBelongCalendar.postValue(mBelongCalenderClickEnable)
        // attendees are shown only for google events in the exp app
        mIsShowEventAttendee.value = eventEntityTmp?.calendarAccountType == "com.google" && isExpApp
        calculateAttendeeNum()
    }

    @Throws(DateException::class)
    private fun queryEventInner(
        eventInstance: InstanceEntity,
        isLocal: Boolean,
        eventEntity: EventEntity?,
    ): EventEntity? {
        // Returns null only when no entity is passed and the query finds none.
        val event = eventEntity ?: (model.queryEvent(isLocal, eventInstance.eventId) ?: return null)
        eventInstance.event = event
        eventInstance.begin = event.dtstart
        // A null or -1 dtend means the end is derived from event.duration added to begin.
        if (event.dtend == null || event.dtend == -1L) {
            eventInstance.end = eventInstance.begin + Duration().apply { parse(event.duration) }.getMillis()
        } else {
            eventInstance.end = event.dtend
        }
        return event
    }

    private fun resetAllDefaultCalendarAfterActivityResult(calendarEntity: CalendarEntity?) {
        // In the exp version the remembered calendars are never changed.
        if (DeviceHelper.isExpVersion()) return
        // A default calendar leaves all three remembered calendars as they were.
        if (!DefaultCalendarUtils.isDefaultCalendar(calendarEntity)) {
            mNewBirthdayCalendar = calendarEntity
            mAnniversaryCalendar = calendarEntity
            mCountdownCalendar = calendarEntity
        }
    }

    /**
     * Read and written from more than one thread; saveEvent clears it only when an exception is
     * caught.
     */
    @Volatile
    var isSavingEvent = false

    @Suppress("LongMethod")
    internal fun saveEvent(editEvent: EventEntity, oldEvent: EventEntity?, modifyWhich: Int): Boolean {
        try {
            // The local flag reaches the save only outside the exp app.
            val eventResult = model.saveEvent(editEvent, oldEvent, modifyWhich, isLocal && !isExpApp)
            Logger2.info(TAG, "saveEvent() eventResult=$eventResult, ${editEvent.id}, ${!suggestEventOriginRecomId.isNullOrBlank()}")
            // The suggestion is removed only after a successful save with a non-blank id.
            if (eventResult && !suggestEventOriginRecomId.isNullOrBlank()) {
                filterAndDeleteSuggestEvent(suggestEventOriginRecomId!!)
            }
            // Inviters are written only in the exp app and only after the event saved.
            if (eventResult && isExpApp) {
                CreateEventHelper.saveInviters(editEvent.id, mAddInviterList, editEvent,
                    oldEvent, modifyWhich, mOriginInviterList, mChangeEventAttendee)
            }
            return eventResult
        } catch (e: Exception) {
            Logger2.error(TAG, "saveEventAsync, error: ${e.message}")
            isSavingEvent = false
            return false
        }
    }
}

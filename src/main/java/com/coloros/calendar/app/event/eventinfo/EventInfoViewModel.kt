package com.coloros.calendar.app.event.eventinfo

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.coloros.calendar.app.attendee.BaseAttendeeViewModel
import com.coloros.calendar.app.event.eventinfo.richtext.EventRichTextHelper
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.DeleteEventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.DeleteInstanceEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import com.coloros.calendar.foundation.databasedaolib.entities.orm.AttendeeOrm
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.oplus.calendar.R
import com.platform.usercenter.BaseApp
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import repository.CalendarRepository

/**
 * The event details page: loads the event of a VIEW intent (its instance, calendar, reminders and
 * attendees) through the repository, and deletes it as this / this and following / all.
 * [model] is public: the extension functions beside it (loadEventEntity, loadInstance...) read it.
 */
open class EventInfoViewModel(application: Application, val model: CalendarRepository) :
    BaseAttendeeViewModel<CalendarRepository>(application, model) {

    var eventInstance = InstanceEntity()
    var isLocalCalendar = true
    var savedInstanceState: Bundle? = null
    var cardIndex = ""
    var isFromTabletOpt = false
    var mNotFindEvent = false
    var needReloadEvent = false
    var mEditEventModel = EventEntity()
    var attendees: List<AttendeeOrm> = ArrayList()

    val title: MutableLiveData<String> = MutableLiveData()
    val localDate: MutableLiveData<String> = MutableLiveData()
    val localTime: MutableLiveData<String> = MutableLiveData()
    val localCity: MutableLiveData<String> = MutableLiveData()
    val eventDate: MutableLiveData<String> = MutableLiveData()
    val eventTime: MutableLiveData<String> = MutableLiveData()
    val eventCityAndGmt: MutableLiveData<String> = MutableLiveData()
    val isLocalCity = MutableStateFlow(false)
    val isLocalTime = MutableStateFlow(false)
    val isLocalDate = MutableStateFlow(false)
    val isEventCityAndGmt = MutableStateFlow(false)
    val isEventTime = MutableStateFlow(false)
    val isEventDate = MutableStateFlow(false)
    val isCrossDayEvent = MutableStateFlow(false)

    // 时间字体大小
    var mTimeTextSize = ObservableField<Float>(
        com.coloros.calendar.utils.ResourcesUtils
            .getDimension3(com.oplus.calendar.R.dimen.sp_14)
    )

    val location: MutableLiveData<String> = MutableLiveData()
    val showLocation = MutableStateFlow(false)
    val showDescription = MutableLiveData(View.GONE)
    val description: MutableLiveData<Spanned> = MutableLiveData()
    val belongCalendar: MutableLiveData<CalendarEntity> = MutableLiveData()
    val showInviter = MutableLiveData(false)
    val showNoEventView = MutableLiveData(false)
    val showEditMenu = MutableLiveData(false)
    val showShareMenu = MutableLiveData(false)
    val showDeleteMenu = MutableLiveData(false)
    val showDeleteSyncingDialog = MutableLiveData(false)
    val showNavigationTool = MutableStateFlow<Boolean?>(null)
    val isFollowingPanel = MutableLiveData(false)
    val showDealInvitationBtn = MutableLiveData(false)
    val showNormalDealInvitationBtn = MutableLiveData(false)
    val showAcceptedText = MutableLiveData(false)
    val showRejectedText = MutableLiveData(false)
    var isDealAccept = false
    var isDealReject = false

    var onDeleteTypeSelectCallback: EventInfoActionListener? = null
    var deleteFinishCallback: (() -> Unit)? = null
    val deleteCallBack = DeleteDialogCallBack(this, model)
    private var loadDataFinishListener: EventInfoListener? = null
    private var loadJob: Job? = null

    fun setLoadDataFinishListener(listener: EventInfoListener?) {
        loadDataFinishListener = listener
    }

    fun setOnDeleteTypeSelectCallback(listener: EventInfoActionListener?) {
        onDeleteTypeSelectCallback = listener
    }

    fun setDeleteFinishCallback(callback: () -> Unit) {
        deleteFinishCallback = callback
    }

    /**
     * Returns the event id of the intent, or -1 when the intent names no event.
     */
    fun initData(intent: Intent?): Long {
        initIntentData(intent)
        return parseAndLoadEvent(intent, true)
    }

    fun parseAndLoadEvent(intent: Intent?, isNewIntent: Boolean): Long {
        val instance = EventInfoHelper.parseEventInfo(intent)
        val eventId = instance?.eventId ?: -1L
        Logger2.info(TAG, "parseAndLoadEvent, eventId = $eventId, isNewIntent = $isNewIntent")
        if (instance == null || eventId == -1L) {
            mNotFindEvent = true
            showNoEventView.value = true
            return -1L
        }
        isLocalCalendar = OPlusCalendarCustomization.isLocalCalendarUri(instance.mUri, true)
        eventInstance = instance
        loadData()
        return eventId
    }

    override fun loadData() {
        loadJob = viewModelScope.launch {
            val found = withContext(Dispatchers.IO) { queryEventData() }
            mNotFindEvent = !found
            showNoEventView.value = !found
            if (!found) {
                Logger2.warn(TAG, "loadData, event not found: " + eventInstance.eventId)
                return@launch
            }
            updateEventView()
            loadDataFinishListener?.onConfirm()
        }
    }

    /**
     * The event, its occurrence at the intent's begin time, its calendar, reminders and attendees.
     */
    private fun queryEventData(): Boolean {
        val event = loadEventEntity() ?: return false
        val begin = eventInstance.begin
        if (begin == null || begin <= 0L) {
            eventInstance.begin = event.dtstart
            eventInstance.end = event.dtend ?: event.dtstart
        } else {
            // The occurrence row carries its instance id and calendar; the intent's uri and
            // profile stay.
            loadInstance(TimeZone.getDefault().id)?.let {
                it.mUri = eventInstance.mUri
                it.isPersonalProfileData = eventInstance.isPersonalProfileData
                if (eventInstance.end != null && eventInstance.end!! > 0L) {
                    it.end = eventInstance.end
                }
                eventInstance = it
            }
        }
        if (event.calendar == null) {
            event.calendar = model.queryCalendar(event.calendarId, isLocalCalendar, eventInstance.isPersonalProfileData)
        }
        event.reminders = model.queryReminders(isLocalCalendar, event.id)
        attendees = queryAttendees(event.id, isLocalCalendar, eventInstance.isPersonalProfileData)
        eventInstance.event = event
        mEditEventModel = event
        return true
    }

    private fun updateEventView() {
        val event = eventInstance.event
        title.value = if (TextUtils.isEmpty(event.title)) getString(R.string.no_title_label) else event.title
        location.value = event.eventLocation
        showLocation.value = !TextUtils.isEmpty(event.eventLocation)
        if (TextUtils.isEmpty(event.description)) {
            showDescription.value = View.GONE
        } else {
            showDescription.value = View.VISIBLE
            description.value = android.text.Html.fromHtml(EventRichTextHelper.convertToHtml(event.description), 63, null, null)
        }
        belongCalendar.value = event.calendar
        showInviter.value = attendees.isNotEmpty()
        // A shared event that someone else owns can only be deleted, not edited.
        val readOnly = isShareEvent(event.isShare, event.isOwner, event.calendar?.isOwner)
        showEditMenu.value = !readOnly && !eventInstance.isPersonalProfileData
        showShareMenu.value = true
        showDeleteMenu.value = !eventInstance.isPersonalProfileData
        showNavigationTool.value = true
        updateInvitationState(event)
        updateEventTime()
    }

    /**
     * The reply of this account's attendee row: accepted, declined, or still to answer when the
     * event has one and this account is not its organizer.
     */
    private fun updateInvitationState(event: EventEntity) {
        val accountName = event.calendar?.accountName
        val self = attendees.firstOrNull { it.attendeeEmail != null && it.attendeeEmail == accountName }
        when {
            self == null || self.attendeeRelationship == CalendarContract.Attendees.RELATIONSHIP_ORGANIZER -> {
                showDealInvitationBtn.value = false
                showAcceptedText.value = false
                showRejectedText.value = false
            }
            self.attendeeStatus == CalendarContract.Attendees.ATTENDEE_STATUS_ACCEPTED -> showAcceptedInvitation()
            self.attendeeStatus == CalendarContract.Attendees.ATTENDEE_STATUS_DECLINED -> {
                showDealInvitationBtn.value = false
                showAcceptedText.value = false
                showRejectedText.value = true
            }
            else -> showDealInvitationBtn.value = true
        }
    }

    fun updateAcceptedInvitationState(model: EventInfoViewModel) {
        model.showAcceptedInvitation()
    }

    /**
     * Date and time of the occurrence in the event's time zone; when that zone is not the
     * device's, the local date and time are given too.
     */
    open fun updateEventTime() {
        val event = eventInstance.event ?: return
        val context = getApplication<Application>()
        val begin = eventInstance.begin ?: event.dtstart ?: return
        val end = eventInstance.end ?: event.dtend ?: begin
        val allDay = event.allDay == 1
        val dateFlags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_YEAR
        // All-day events are stored in UTC and shown on their own dates.
        val eventZone = if (allDay) "UTC" else (event.eventTimezone ?: TimeZone.getDefault().id)
        val lastDay = if (allDay && end > begin) end - DateUtils.DAY_IN_MILLIS else end
        val crossDay = !sameDay(begin, lastDay, eventZone)
        isCrossDayEvent.value = crossDay
        eventDate.value = if (crossDay) {
            DateUtils.formatDateRange(context, java.util.Formatter(StringBuilder()), begin, lastDay + 1, dateFlags, eventZone).toString()
        } else {
            DateUtils.formatDateRange(context, java.util.Formatter(StringBuilder()), begin, begin, dateFlags, eventZone).toString()
        }
        eventTime.value = if (allDay) {
            getString(R.string.all_day)
        } else {
            DateUtils.formatDateRange(context, java.util.Formatter(StringBuilder()), begin, end, DateUtils.FORMAT_SHOW_TIME, eventZone).toString()
        }
        isEventDate.value = true
        isEventTime.value = true
        val otherZone = !allDay && TimeZone.getTimeZone(eventZone).getOffset(begin) != TimeZone.getDefault().getOffset(begin)
        isEventCityAndGmt.value = otherZone
        isLocalCity.value = otherZone
        isLocalDate.value = otherZone
        isLocalTime.value = otherZone
        if (otherZone) {
            val localZone = TimeZone.getDefault().id
            eventCityAndGmt.value = TimeZone.getTimeZone(eventZone).getDisplayName(false, TimeZone.LONG)
            localCity.value = TimeZone.getDefault().getDisplayName(false, TimeZone.LONG)
            localDate.value = DateUtils.formatDateRange(context, java.util.Formatter(StringBuilder()), begin, begin, dateFlags, localZone).toString()
            localTime.value = DateUtils.formatDateRange(context, java.util.Formatter(StringBuilder()), begin, end, DateUtils.FORMAT_SHOW_TIME, localZone).toString()
        } else {
            eventCityAndGmt.value = ""
        }
    }

    private fun sameDay(first: Long, second: Long, zone: String): Boolean {
        val calendar = java.util.Calendar.getInstance(TimeZone.getTimeZone(zone))
        calendar.timeInMillis = first
        val firstYear = calendar.get(java.util.Calendar.YEAR)
        val firstDay = calendar.get(java.util.Calendar.DAY_OF_YEAR)
        calendar.timeInMillis = second
        return firstYear == calendar.get(java.util.Calendar.YEAR) && firstDay == calendar.get(java.util.Calendar.DAY_OF_YEAR)
    }

    /**
     * Runs the callback once the load that initData started has ended with an event.
     */
    fun loadDataForLongDelete(callback: () -> Unit) {
        viewModelScope.launch {
            loadJob?.join()
            if (eventInstance.event == null) {
                Logger2.warn(TAG, "loadDataForLongDelete, event not loaded")
                return@launch
            }
            callback.invoke()
        }
    }

    /**
     * Asks the page to offer the delete choices for this occurrence.
     */
    fun deleteEvent() {
        if (eventInstance.event == null) {
            Logger2.warn(TAG, "deleteEvent, event not loaded")
            return
        }
        showDeleteEventDialog(eventInstance, deleteCallBack)
    }

    /**
     * Deletes as the user chose: 0 this occurrence, 1 this and following, 2 all.
     */
    fun deleteEventAndSetResultFinish(deleteType: Int) {
        val event = eventInstance.event ?: return
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val deleteEntity = DeleteEventEntity().apply {
                    eventEntity = event
                    this.deleteType = deleteType
                    setLocalCalendar(isLocalCalendar)
                    accountName = event.calendar?.accountName
                    accountType = event.calendar?.accountType
                    addDeleteInstanceEntity(DeleteInstanceEntity().apply {
                        this.isLocalCalendar = this@EventInfoViewModel.isLocalCalendar
                        id = eventInstance.id
                        eventId = event.id
                        startTime = eventInstance.begin
                        endTime = eventInstance.end
                    })
                }
                val selected = ArrayList<DeleteEventEntity>()
                val originalEvents = ArrayList<DeleteEventEntity>()
                val notOriginalEvents = ArrayList<DeleteEventEntity>()
                // The whole event goes as MultipleEventInfoViewModel sends it, split by whether
                // the event is an exception of another.
                when {
                    deleteType != 2 -> selected.add(deleteEntity)
                    event.originalId != null -> originalEvents.add(deleteEntity)
                    else -> notOriginalEvents.add(deleteEntity)
                }
                model.deleteEvents(selected, originalEvents, notOriginalEvents)
                runDeleteEventRelation(deleteType == 2)
            }
            DeleteFinishListener(deleteType, this@EventInfoViewModel).onCheckedChanged(true)
        }
    }

    fun isShareEvent(isEventShare: Int?, isEventOwner: Int?, isCalendarOwner: Int?): Boolean {
        return isEventShare != null && isEventShare == 1 &&
            (isEventOwner == null || isEventOwner != 1) && (isCalendarOwner == null || isCalendarOwner != 1)
    }

    fun isExpApp(): Boolean = CommonUtils.isFoldOverride()

    fun sendEventDeleteAction() {
        val eventId = eventInstance.eventId ?: return
        LocalBroadcastManager.getInstance(BaseApp.mContext)
            .sendBroadcast(Intent("calendar.events.delete.action").apply {
                putExtra("events_id", arrayOf<Long?>(eventId))
            })
    }

    companion object {
        const val TAG = "EventInfoViewModel"
    }
}

package com.coloros.calendar.app.event.eventinfo

import android.animation.ValueAnimator
import android.app.Application
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Parcel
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
import app.util.NetworkUtils
import calendar.settings.CalendarPreferences
import com.android.calendar.customviews.PermissionSettingView
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.app.event.eventinfo.invitation.InviterActivity
import com.coloros.calendar.app.event.eventinfo.viewmodel.NoteItemViewModel
import com.coloros.calendar.framework.dependeninjectability.injection.Injector
import com.coloros.calendar.framework.dependeninjectability.injection.MapService
import com.coloros.calendar.framework.dependeninjectability.injection.MeetingBridge
import com.coloros.calendar.framework.dependeninjectability.injection.NoteService
import com.coloros.calendar.framework.interfaceability.router.interfacebean.PoiAddress
import com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability.ServiceEventContract
import com.coloros.calendar.utils.CalendarUtils
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.ReminderUtil
import com.android.calendar.oppo.serviceevent.ServiceEventUtils
import app.countdown.CardCountDownEntity
import command.ClickCommand
import java.io.File
import com.coloros.calendar.app.attendee.BaseAttendeeViewModel
import com.coloros.calendar.app.event.eventinfo.richtext.EventRichTextHelper
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.DeleteEventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.DeleteInstanceEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity
import com.coloros.calendar.app.data.entity.AgendaParams
import com.coloros.calendar.app.settings.remindertime.DefaultReminderTimeViewModel
import app.calendar.util.CalendarTime2
import com.coloros.calendar.foundation.databasedaolib.entities.orm.AttendeeOrm
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.oplus.calendar.R
import com.platform.usercenter.BaseApp
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import repository.CalendarRepository
import util.Duration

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
    val inviteCount: MutableLiveData<String> = MutableLiveData()
    val repeatText: MutableLiveData<String> = MutableLiveData()
    val reminderText: MutableLiveData<String> = MutableLiveData()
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

    // The page's own state: scrolling, where it was opened from, the countdown card it shows.
    var isScrolling = false
    var enterDetailFromCreate = false
    private var formCard = false
    var countDownEntity: CardCountDownEntity? = null
    var lastPostNoteRelation: Pair<Long?, Boolean>? = null

    // Map, weather, meeting and notes of the event.
    var mapTag = MAP_TAG
    val mHasMapAbility: Boolean by lazy { runCatching { Injector.injectFactory<MapService>() != null }.getOrDefault(false) }
    val address = MutableStateFlow<PoiAddress?>(null)
    val mapImage = MutableStateFlow<File?>(null)
    val clickMap = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val clickWeather = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val clickEitherReminder = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val modifyRepeatRule = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val showWeather = MutableLiveData(false)
    val weatherInfo = MutableLiveData<String>()
    val gotoMeeting = MutableLiveData<String>()
    val showMeetingView = MutableLiveData(false)
    private var meetingUrl: String? = null
    val showNotes = MutableLiveData(View.GONE)
    val observableNotesList = MutableLiveData<List<NoteItemViewModel>>(emptyList())
    val registerNote = MutableLiveData<Boolean>()
    val showEventRelation = MutableLiveData(false)
    val showEventMutators = MutableLiveData(false)
    val brivaVikImg = MutableLiveData(false)
    val brivaVikEnable = MutableLiveData(false)
    val reminderEnable = MutableLiveData(false)
    val continueOccasion = MutableLiveData<Boolean>()
    val showGoContact = MutableLiveData(false)
    val showSuperLinkJump = MutableLiveData<SuperLinkInfo>()
    val viewOpenAnimator: ValueAnimator by lazy { ValueAnimator.ofFloat(0f, 1f) }
    val viewCloseAnimator: ValueAnimator by lazy { ValueAnimator.ofFloat(1f, 0f) }

    // The service event (travel, tickets...) part of the page.
    val serviceEventInfo = MutableLiveData<ServiceEventContract.IBaseServiceInfo?>()
    val serviceEventShowDesc = MutableLiveData(View.GONE)
    val serviceEventShowNav = MutableLiveData(View.GONE)
    val serviceEventOriginContent = MutableLiveData<String>()
    val serviceEventReminderLabel = MutableLiveData<String>()
    val serviceEventReminderClickCommand = ClickCommand<Any>({ showServiceEventReminders() })
    val serviceEventReminderSelectedIndex = MutableLiveData<Int>()
    val serviceEventDeleteEventId = MutableLiveData<Long>()
    /** The reminder choices the service event offers (minutes and their labels). */
    var mGeneralReminderData: DefaultReminderTimeViewModel.ReminderData? = null

    // The parts of the details panel beside the day and week views (EventInfoViewHelper).
    val showTopTitle = MutableLiveData(View.GONE)
    val showNoticeMessage = MutableLiveData(View.GONE)
    val showOpenInstantBt = MutableLiveData(false)
    val showTableNavigationTool = MutableLiveData(false)
    val showNormalNavigationTool = MutableLiveData(false)
    val noEventDateText = MutableLiveData<String>()
    private var viewTag = 0
    /** The travel, ticket or bill details that the service bridge keeps for the event, read with it. */
    private var serviceInfo: ServiceEventContract.IBaseServiceInfo? = null
    val serviceEventNavClickCommand = ClickCommand<Any>({ clickMap.tryEmit(Unit) })

    /** The event with the repeat rule that the user just chose, until they say which occurrences it is for. */
    private var pendingRepeatEvent: EventEntity? = null

    /** A link in the event's text that the page offers to open. */
    data class SuperLinkInfo(val text: String, val link: String)

    var onDeleteTypeSelectCallback: EventInfoActionListener? = null
    var deleteFinishCallback: (() -> Unit)? = null
    val deleteCallBack = DeleteDialogCallBack(this, model)
    private var loadDataFinishListener: EventInfoListener? = null
    private var loadJob: Job? = null

    fun setLoadDataFinishListener(listener: EventInfoListener?) {
        loadDataFinishListener = listener
    }



    /**
     * Returns the event id of the intent, or -1 when the intent names no event.
     */
    fun initData(intent: Intent?): Long {
        initIntentData(intent)
        formCard = IntentExtras.getBooleanExtra(intent, "IS_FORM_CARD", false)
        enterDetailFromCreate = IntentExtras.getBooleanExtra(intent, "enterEventDetailFromCreate", false)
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
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val found = withContext(Dispatchers.IO) { queryEventData() }
            mNotFindEvent = !found
            showNoEventView.value = !found
            if (!found) {
                Logger2.warn(TAG, "loadData, event not found: " + eventInstance.eventId)
                return@launch
            }
            updateEventView()
            serviceEventInfo.value = serviceInfo
            updateServiceEventView(serviceInfo)
            updateMeeting()
            updateLocation()
            relationNotes(false)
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
            // A repeating event keeps no dtend: it ends its duration after its start.
            eventInstance.end = event.dtend ?: (event.dtstart + Duration().apply { parse(event.duration) }.getMillis())
        }
        // The occurrence row (the first one when the intent gives no begin time) carries its instance id, which
        // the notes linked to it are kept under, and its calendar; the intent's uri and profile stay.
        loadInstance(TimeZone.getDefault().id)?.let {
            it.mUri = eventInstance.mUri
            it.isPersonalProfileData = eventInstance.isPersonalProfileData
            eventInstance = it
        }
        if (event.calendar == null) {
            event.calendar = model.queryCalendar(event.calendarId, isLocalCalendar, eventInstance.isPersonalProfileData)
        }
        // The calendar row and the shared text name the calendar by its label.
        event.calendar?.let {
            it.label = CalendarUtils.getCalendarDisplayLabel(getApplication(), it.accountName, it.accountType,
                it.calendarDisplayName, CalendarPreferences.getInstance().isWorkVersion && !it.isPersonalProfileData, true)
        }
        event.reminders = model.queryReminders(isLocalCalendar, event.id)
        attendees = queryAttendees(event.id, isLocalCalendar, eventInstance.isPersonalProfileData)
        serviceInfo = runCatching { ServiceEventUtils.query(getApplication(), event.id) }.getOrNull()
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
        inviteCount.value = getApplication<Application>().resources.getQuantityString(R.plurals.has_invited_attendees_nums, attendees.size, attendees.size)
        repeatText.value = RepeatData(eventInstance.begin ?: event.dtstart ?: 0L, true).apply { analyzing(event.rrule) }.getRepeatHint(getApplication())
        // Each reminder by its label among the choices of a timed or an all-day event, once: a full-screen
        // reminder's minutes stand twice (method 1 and 4, CreateEventHelper.addMethodReminderOp).
        val options = if (event.allDay == 1) ReminderUtil.getAllDaysReminderData() else ReminderUtil.getEventReminderOptions()
        reminderText.value = event.reminders.orEmpty().mapNotNull { options.labels.getOrNull(options.values.indexOf(it.minutes)) }
            .distinct().joinToString(getString(R.string.day_delimiter)).ifEmpty { getString(R.string.none) }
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

    fun isFormCard(): Boolean = formCard

    /** The invitees of the event and their replies. */
    override fun inviteAttendee() {
        startActivity(InviterActivity::class.java, Bundle().apply {
            putLong("event_id", eventInstance.eventId ?: -1L)
            putBoolean("is_local_calendar", isLocalCalendar)
        })
    }

    /** The panel's view (day view 101, event view 102) that shows this event. */
    fun setTag(tag: Int) {
        viewTag = tag
        Logger2.debug(TAG, "setTag $tag")
    }

    /** The panel shows an event of the list that the agenda params describe. */
    fun initData(intent: Intent?, fromPanel: Boolean, params: AgendaParams?): Long {
        Logger2.debug(TAG, "initData fromPanel=$fromPanel, view=$viewTag, params=$params")
        return initData(intent)
    }

    /** The date that the panel shows when the day has no event. */
    fun setNoEventDateText(time: CalendarTime2) {
        noEventDateText.value = DateUtils.formatDateTime(getApplication(), time.toMillis(true),
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY)
    }

    private fun showServiceEventReminders() {
        val resources = getApplication<Application>().resources
        val data = DefaultReminderTimeViewModel.ReminderData().apply {
            minutes = ArrayList(resources.getIntArray(R.array.reminder_minutes_values).toList())
            labels = ArrayList(resources.getStringArray(R.array.reminder_minutes_labels).toList())
        }
        mGeneralReminderData = data
        val current = eventInstance.event?.reminders?.firstOrNull()?.minutes
        serviceEventReminderSelectedIndex.value = data.minutes.indexOf(current).coerceAtLeast(0)
    }

    /** which: the chosen entry of mGeneralReminderData; the service event keeps that one reminder. */
    fun updateReminderMinutes(which: Int) {
        val minutes = mGeneralReminderData?.minutes?.getOrNull(which) ?: return
        val event = eventInstance.event ?: return
        val reminder = ReminderEntity().apply {
            this.minutes = minutes
            method = CalendarContract.Reminders.METHOD_ALERT
        }
        viewModelScope.launch(Dispatchers.IO) {
            EventReminderSelectListener(event, this@EventInfoViewModel, model).onItemSelected(listOf(reminder))
        }
    }

    /** The lunar month and day of the occurrence (a birthday's date), in the event's zone. */
    fun getLunarDateString(): String {
        val event = eventInstance.event ?: return ""
        val begin = eventInstance.begin ?: event.dtstart ?: return ""
        val zone = if (event.allDay == 1) "UTC" else (event.eventTimezone ?: TimeZone.getDefault().id)
        val calendar = java.util.Calendar.getInstance(TimeZone.getTimeZone(zone))
        calendar.timeInMillis = begin
        return LunarCalendar.getLunarDate(calendar.get(java.util.Calendar.YEAR),
            calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DAY_OF_MONTH))
    }

    fun isNetworkConnected(): Boolean = NetworkUtils.isNetworkConnected(getApplication())

    fun requestAccountSync() {
        (getApplication<Application>() as? OPlusCalendarApplication)?.requestAccountSync()
    }

    /** The countdown card that opened the page (its index came with the intent), if any. */
    fun initCardCountDownEntity(eventId: Long) {
        if (eventId <= 0L) return
        viewModelScope.launch(Dispatchers.IO) {
            countDownEntity = runCatching { queryCountDownEntity(eventId) }.getOrNull()
        }
    }

    /** Tells the countdown cards to reload (the event they show may be gone). */
    fun notifyCountdownCardUpdate() {
        LocalBroadcastManager.getInstance(BaseApp.mContext).sendBroadcast(Intent("action_save_countdown_event"))
    }

    /** With the location permission given, the event's place can be shown on the map. */
    fun permissionStatus(status: PermissionSettingView.PermissionStatus) {
        if (status == PermissionSettingView.PermissionStatus.PERMISSION_STATUS && address.value == null) {
            updateLocation()
        }
    }

    /** This build shows no ad on the page, so there is no ad view to report. */
    fun reportResumeShowAdEvent() {
        Logger2.debug(TAG, "reportResumeShowAdEvent, no ad shown")
    }

    /** The place of the event as the map finds it, and the picture the map keeps of it. */
    private fun updateLocation() {
        val location = eventInstance.event?.eventLocation
        if (!mHasMapAbility || TextUtils.isEmpty(location)) return
        viewModelScope.launch(Dispatchers.IO) {
            val bridge = Injector.injectFactory<MapService>() ?: return@launch
            val poi = runCatching { bridge.getPoiAddress(eventInstance.event?.eventsJsonExtensions ?: "", mapTag) }.getOrNull()
                ?: return@launch
            address.value = poi
            mapImage.value = runCatching { bridge.getLocationFile(mapTag) }.getOrNull()?.takeIf { it.exists() }
            // The weather and navigation views' LiveData are set on the main thread.
            withContext(Dispatchers.Main) {
                serviceEventShowNav.value = if (serviceEventInfo.value != null) View.VISIBLE else View.GONE
                fetchWeather(poi, isCrossDayEvent.value)
            }
        }
    }

    fun updateWeatherView(weatherInfo: String?, temperature: String?, weatherType: Int) {
        Logger2.debug(TAG, "updateWeatherView $weatherInfo $temperature $weatherType")
        this.weatherInfo.postValue(listOfNotNull(weatherInfo, temperature).filter { it.isNotEmpty() }.joinToString(" "))
        showWeather.postValue(!TextUtils.isEmpty(weatherInfo) || !TextUtils.isEmpty(temperature))
    }

    /** The meeting app that the event's description links to, if the meeting ability knows it. */
    fun updateMeeting() {
        val description = eventInstance.event?.description
        val meeting = if (TextUtils.isEmpty(description)) null else runCatching {
            Injector.injectFactory<MeetingBridge>()?.getMeetingApp(description!!)
        }.getOrNull()
        meetingUrl = meeting?.first
        showMeetingView.value = meeting != null
    }

    /** The link of the meeting app that the event's description names, for the continued page. */
    fun getUrlMeetingApp(): String? = meetingUrl

    /** Loads the notes linked to the event through the notes ability; force reloads a loaded list. */
    fun relationNotes(force: Boolean) {
        val bridge = runCatching { Injector.injectFactory<NoteService>() }.getOrNull() ?: return
        if (eventInstance.event == null || (!force && observableNotesList.value?.isNotEmpty() == true)) return
        registerNote.value = true
        viewModelScope.launch(Dispatchers.IO) {
            bridge.loadNotes(eventInstance) { notes, _ ->
                viewModelScope.launch(Dispatchers.Main) { RunMainLaunchBlock(notes, this@EventInfoViewModel).run() }
            }
        }
    }

    /** The scroll has settled: the mutator row may show again. */
    fun viewAnimByType(settled: Boolean) {
        if (!settled) return
        isScrolling = false
        val event = eventInstance.event ?: return
        viewModelScope.launch {
            viewAnimForMutators(event.ismIsRelationNote() || brivaVikImg.value == true ||
                getEventMutatorsDrawable(event.mutators) != null)
        }
    }

    /** The icon of the app that last changed the event, when it is another app. */
    fun getEventMutatorsDrawable(mutators: String?): Drawable? {
        val context = getApplication<Application>()
        if (TextUtils.isEmpty(mutators) || mutators == context.packageName) return null
        return runCatching { context.packageManager.getApplicationIcon(mutators!!) }.getOrNull()
    }

    fun updateServiceEventView(info: ServiceEventContract.IBaseServiceInfo?) {
        serviceEventShowDesc.value = if (info?.origContent.isNullOrEmpty()) View.GONE else View.VISIBLE
        serviceEventShowNav.value = if (info != null && address.value != null) View.VISIBLE else View.GONE
        serviceEventOriginContent.value = info?.origContent
        if (info != null) {
            val resources = getApplication<Application>().resources
            val index = resources.getIntArray(R.array.reminder_minutes_values).indexOf(info.remind.toInt())
            serviceEventReminderLabel.value = resources.getStringArray(R.array.reminder_minutes_labels).getOrNull(index)
        }
    }

    /** The edit screen saved the event: it is read again (under its new id when it got one). */
    fun updateEvent(data: Intent?) {
        val newId = IntentExtras.getLongExtra(data, "eventID", -1L)
        if (newId > 0L) {
            eventInstance.eventId = newId
        }
        needReloadEvent = false
        loadData()
    }

    /**
     * The repeat rule that the user chose: a repeating event first asks which occurrences it is for
     * (modifySimpleRepeatEvent), any other event changes whole.
     */
    fun setRepeatData(data: Intent?) {
        val repeatData: RepeatData = IntentExtras.getParcelableExtra(data, "re_data") ?: return
        val event = eventInstance.event ?: return
        val edit = copyOf(event)
        edit.rrule = repeatData.getRuleStr(getApplication())
        if (TextUtils.isEmpty(event.rrule)) {
            viewModelScope.launch { saveEventAsync(edit, event, MODIFY_ALL) }
        } else {
            pendingRepeatEvent = edit
            modifyRepeatRule.tryEmit(Unit)
        }
    }

    /** which: the choice of R.array.modify_repeat_event (this, this and following, all). */
    fun modifySimpleRepeatEvent(which: Int) {
        val edit = pendingRepeatEvent ?: return
        pendingRepeatEvent = null
        viewModelScope.launch { saveEventAsync(edit, eventInstance.event, which + 1) }
    }

    fun saveEventResult(editEvent: EventEntity, oldEvent: EventEntity?, modifyWhich: Int): Any =
        SaveEventAsyncTask(editEvent, this, oldEvent ?: editEvent, modifyWhich).run()

    fun updateAfterSave(result: Any?, editEvent: EventEntity) {
        SaveEventUpdateBlock(result, this, editEvent).run()
    }

    private fun copyOf(event: EventEntity): EventEntity {
        val parcel = Parcel.obtain()
        return try {
            event.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            EventEntity.CREATOR.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    companion object {
        const val TAG = "EventInfoViewModel"
        private const val MAP_TAG = "EVENT_INFO"
        private const val MODIFY_ALL = 3
    }
}

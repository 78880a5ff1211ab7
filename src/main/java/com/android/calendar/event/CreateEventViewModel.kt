package com.android.calendar.event

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import app.calendar.util.CalendarTime2
import app.report.PageReporter
import app.system.FastClickUtils
import app.system.PermissionUtils
import app.ui.message.MessageHelper
import app.util.AppContextHolder
import app.util.PinyinHelper
import calendar.settings.CalendarPreferences
import com.android.calendar.module.invitation.AddInviterActivity
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.oppo.selection.SettingsSelectionActivity
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.belongcalendar.BelongCalendarActivity
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.app.event.repeatrule.RepeatTypeSelectionActivity
import com.coloros.calendar.app.event.suggest.dao.SuggestEventDao
import com.coloros.calendar.app.event.suggest.provider.SuggestProviderUtil
import com.coloros.calendar.app.home.month.MonthEventHelper
import com.coloros.calendar.databinding.FragmentCreateEventContentBinding
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.CityEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity.EditType
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity
import com.coloros.calendar.foundation.databasedaolib.helper.AttendeeUtils
import com.coloros.calendar.foundation.databasedaolib.helper.DefaultCalendarUtils
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.DateException
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.framework.dependeninjectability.ability.IMapAbility
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.interfaceability.router.interfacebean.PoiAddress
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.coloros.calendar.utils.CalendarUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.JsonUtils
import com.coloros.calendar.utils.PrivacyAvatarUtil
import com.coloros.calendar.utils.ReminderUtil
import com.oplus.calendar.R
import com.platform.usercenter.BaseApp
import command.ClickCommand
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Calendar.DATE
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.Formatter
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.stream.Collectors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import log.Logger2
import org.json.JSONObject
import repository.CalendarRepository
import app.util.StringUtils as TextSimilarity
import timezone.TimeZoneInfo
import util.Duration
import uuid.UuidGenerator

/**
 * Open so it can be subclassed. The inherited model property is the repository; several methods
 * cast it to CalendarRepository for calendar, countdown and global-id lookups.
 */
open class CreateEventViewModel(application: Application, repository: CalendarRepository) :
    OBaseViewModel(application, repository) {

    var anniversarySwitchStatus = false
    var birthdaySwitchStatus = false
    var countDownSwitchStatus = false
    /**
     * Set by queryEvent to the dtstart of the stored event behind the instance, which is the
     * series start rather than the begin time of the tapped occurrence.
     */
    var editEventStartTime: Long = 0
    var eventList: ArrayList<EventInfo>? = null
    /**
     * Latch for initGeneralStartAndEndTime, so the computed start is applied at most once per view
     * model.
     */
    var generalStartTimeFlag = false
    /**
     * Only read and written through isCreateEventStared and setCreateEventStared; nothing else in
     * this class changes it.
     */
    private var isCreateEventStared = false
    var isFromByLocal = false
    /**
     * Decided in saveEventAsync just before each save by looking up the event's calendar global
     * id. saveEvent and the countdown card broadcast both read it, so it reflects the calendar of
     * the last save attempt.
     */
    private var isLocal = false
    /**
     * Computed at the end of intent parsing in initData by comparing the event start date with
     * today's date, both formatted with dateFormat. It can be overridden later through
     * setNlpValid.
     */
    private var isNlpValid = false

    /**
     * Re-entry guard for saveEventAsync, which refuses to start while it is true. saveEvent clears
     * it after an exception, and finishActivity clears it when the screen closes.
     */
    @JvmField
    @Volatile
    var isSavingEvent: Boolean = false
    /**
     * Null until the first checkSyncFunctionEnable call, which computes the value once and caches
     * it.
     */
    private var isSyncFunctionEnable: Boolean? = null
    /**
     * True only during setCoverTaskData. While it is set, initRRule parses the copied rule and
     * initReminder uses the reminders passed in by the caller.
     */
    private var isTodoData = false
    /**
     * Together with lastStartTime, remembers the last period sent to queryEventByPeriod so that an
     * identical request is skipped. resetRequestTime sets both to -1 and onDestroy sets them to 0.
     */
    var lastEndTime: Long = 0
    var lastStartTime: Long = 0
    var mAnniversaryCalendar: CalendarEntity? = null
    var mAttendeesListSrc: ArrayList<Attendee>? = null
    var mChangeEventAttendee = false
    var mCountdownCalendar: CalendarEntity? = null
    /**
     * -1 means no source is known. The shortcut action sets 5, and a local insert copies the
     * createAgendaSource extra. initSecond reports any value other than -1 unless the screen was
     * opened from event info.
     */
    var mCreateAgendaSource = -1
    /**
     * Matches the INDEX_ constants: 0 general, 1 birthday, 2 anniversary, 3 countdown. It selects
     * the reminder option list and default minutes, and which last-calendar LiveData
     * setBelongCalendarForActivityResult updates.
     */
    var mCurrentSelectedIndex = 0
    var mGeneralDefaultCalendar: CalendarEntity? = null
    /**
     * Raised by setTimeZoneData when the selected zone resolves to a different TimeZone than the
     * one the event had before. It is never cleared in this class.
     */
    var mHasTimeZoneChanged = false
    /**
     * When true, initData only rebuilds the reminder label and skips all intent parsing, so values
     * already held in this view model are kept.
     */
    var mIsActivityStateChanged = false
    /**
     * Becomes true only on the edit path of initData, and only when the Intent carries a data Uri;
     * everything else is treated as creating a new event.
     */
    var mIsEditMode = false
    var mIsFirstInt = false
    var mIsFromEventInfo = false
    var mIsFromEventsWidget = false
    var mIsFromShortcuts = false
    var mIsThirdAppInsert = false
    var mIsThirdAppJumpToEdit = false
    var mNewBirthdayCalendar: CalendarEntity? = null
    /**
     * The event as read from the store, with instanceStart and instanceEnd taken from the queried
     * instance. It is the baseline for change detection, the choice of repeat dialog and the
     * modify-which save paths.
     */
    var mOldEventModel: EventEntity? = null
    /**
     * One-shot zone used by setBeginOrEndTime to format the all-day end date. onEndTimeChange sets
     * it and the end-label branch clears it after use.
     */
    var mTimeZone: TimeZone? = null
    var mTooManyPeopleKnown = false
    var slpCalendar: Calendar? = null
    var uri: Uri? = null
    var mEventTitle: MutableLiveData<String> = MutableLiveData<String>()
    var mEventLocation: MutableLiveData<String> = MutableLiveData<String>()
    var mEventDescription: MutableStateFlow<String> = MutableStateFlow("")
    var mBeginDataString: MutableLiveData<String> = MutableLiveData<String>()
    var mBeginTimeString: MutableLiveData<String> = MutableLiveData<String>()
    var mEndDataString: MutableLiveData<String> = MutableLiveData<String>()
    var mEndTimeString: MutableLiveData<String> = MutableLiveData<String>()
    var mRepeatString: MutableLiveData<String> = MutableLiveData<String>()
    var mBelongCalendarString: MutableLiveData<String> = MutableLiveData<String>()
    var selectCalendarResult = MutableLiveData<Boolean>()
    var mReminderString: MutableLiveData<String> = MutableLiveData<String>()
    var mTypeString: MutableLiveData<String> = MutableLiveData<String>()
    var mTimeZoneString: MutableLiveData<String> = MutableLiveData<String>()
    var mAttendeesNumString = MutableLiveData<String>()
    var mNormalLastCalendar = MutableLiveData<CalendarEntity>()
    var mAnniversaryLastCalendar = MutableLiveData<CalendarEntity>()
    var mBirthdayLastCalendar = MutableLiveData<CalendarEntity>()
    var mCountDownLastCalendar = MutableLiveData<CalendarEntity>()
    var forceRemindCheck = MutableLiveData<Boolean>()
    var mCheckTextClickID: MutableSharedFlow<Int> = MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)
    /**
     * Holds a View visibility value for the time-conflict row; doAllQueryByPeriod writes View.GONE
     * or View.VISIBLE into it.
     */
    var mIsShowRepeatEventTime: MutableLiveData<Int> = MutableLiveData(8)
    var mRepeatEventTimeTips: MutableLiveData<String> = MutableLiveData<String>()
    var mIsEventTypeVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    var mIsForceReminderVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    var mIsDescriptionVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    var mIsShowEmptyView: MutableLiveData<Boolean> = MutableLiveData(false)
    var mIsTimeZoneVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    var mIsTimeZoneLineVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * Attendees loaded for the edited event by queryEvent. While mChangeEventAttendee is false,
     * this list is what is counted and shown to the inviter screen.
     */
    private var mOriginInviterList: ArrayList<AttendeeEntity> = ArrayList()
    /**
     * Attendees chosen by the user, rebuilt by setInviterList. They are counted when
     * mChangeEventAttendee is true or when creating an event, and saveEvent stores them in the exp
     * app.
     */
    private var mAddInviterList: ArrayList<AttendeeEntity> = ArrayList()
    var mIsShowEventAttendee: MutableLiveData<Boolean> = MutableLiveData(false)
    var addInviterSize: MutableLiveData<String> = MutableLiveData<String>()
    var mIsShowDialogWithLoginMsg: MutableLiveData<Boolean> = MutableLiveData(false)
    var mIsShowSimpleRepeatEventDialog: MutableLiveData<Boolean> = MutableLiveData(false)
    var mIsShowModifyAllRepeatEventDialog: MutableLiveData<Boolean> = MutableLiveData(false)
    var mIsShowLoadingDialog: MutableLiveData<Boolean> = MutableLiveData(false)
    var mIsFinishActivity: MutableLiveData<Boolean> = MutableLiveData(false)
    var mUpdateForceReminderDisable: MutableLiveData<Boolean> = MutableLiveData(false)
    var mEditBelongCalendar: MutableLiveData<Boolean> = MutableLiveData(true)
    var mAddress: MutableLiveData<PoiAddress> = MutableLiveData<PoiAddress>()
    var mLocationAddress: MutableLiveData<PoiAddress> = MutableLiveData<PoiAddress>()
    var defaultCalendarSetNotify: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private var isCountDownEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
    var mClearNameEditViewFocus: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Account name key that displayBelongCalendar switches on to pick the default calendar for a
     * new event; it starts as the local account key.
     */
    var mEventType: String = "local account"
    /**
     * Cache of default calendars keyed by account name, filled off the main thread by
     * initAllDefaultCalendarToMap. A LinkedHashMap keeps insertion order.
     */
    var mDefaultCalendarMap: MutableMap<String, CalendarEntity> = LinkedHashMap()
    var brivaVikEnable: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Resolved on first read; true when the injector can supply an IMapAbility.
     */
    val mHasMapAbility: Boolean by lazy {
        resolveMapAbility()
    }

    /**
     * Shown whenever location is always supported; otherwise only when a map ability exists.
     * Reading mHasMapAbility here forces its lazy resolution at construction.
     */
    var mIsLocationVisible: MutableLiveData<Boolean> =
        MutableLiveData(if (CalendarSettings.isLocationAlwaysSupported()) true else mHasMapAbility)
    /**
     * The location icon is hidden in the exp app, where locationClickLambda also ignores taps.
     */
    var mIsLocationIconVisible: MutableLiveData<Boolean> = MutableLiveData(!isExpApp)
    /**
     * Emitted once initDataCallback has finished. It has no replay and a buffer of one, so only
     * collectors already subscribed see it.
     */
    var initCalendarSuccess: MutableSharedFlow<Unit> = MutableSharedFlow(0, 1)
    /**
     * viewType comes from the view_type extra, is reported after a successful save when not -1,
     * and finishActivity resets it to -1.
     */
    var viewType = -1
    var fromType = -1
    /**
     * Lazily computed as the last millisecond before the start of year MAX_YEAR + 1 in the default
     * zone. Start and end times are clamped to it in onStartTimeChange.
     */
    val maxTime: Long by lazy {
        maxTimeDelegateLambda()
    }
    /**
     * Lazily computed as midnight at the start of 1902 in the default zone.
     */
    val minTime: Long by lazy {
        minTimeDelegateLambda()
    }
    /**
     * Both come from Intent extras and default to an empty string. A non-blank origin id makes
     * saveEvent remove matching suggestions after a successful save.
     */
    var suggestEventRecomId = ""
    var suggestEventOriginRecomId = ""
    /**
     * When true, initStartTime replaces the time of day with the next half-hour mark after now.
     * Intent paths that carry an explicit start set it to false.
     */
    var mIsOffsetStartTime = true
    /**
     * Working copy that every edit writes to and that is passed to the repository on save. It
     * starts as a general, non-all-day event in the device time zone, and queryEvent replaces it
     * when editing.
     */
    var mEditEventModel: EventEntity = EventEntity.Builder()
        .mHasExtendedProperties(EventEntity.EditType.GENERAL.getValue())
        .mEventTimezone(CalendarSettings.getLocalTimeZoneId(CustomBaseApplication.getApplication(), null))
        .mAllDay(0)
        .build()
    var mRepeatData = RepeatData()
    var mNewAddAttendeesList = ArrayList<Attendee>()
    val titleSpanList: MutableList<Any> = ArrayList()
    /**
     * Parallel to mTimezoneNameArray; setTimeZoneData walks the same index across both lists.
     */
    var mTimezoneDataList = ArrayList<IdNamePair>()

    @JvmField
    var mTimezoneNameArray = ArrayList<CityEntity>()
    /**
     * Cleared by queryEvent for shared-calendar or recurring events and posted to
     * mEditBelongCalendar. onSaveClick sets it back to true.
     */
    var mBelongCalenderClickEnable = true
    /**
     * Fixed pattern and locale, used only to compare calendar days for isNlpValid; both sides are
     * formatted the same way, so the comparison does not depend on the device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    /**
     * These click flows replay nothing, buffer one value and drop the oldest on overflow, so
     * tryEmit from a click handler never suspends or fails.
     */
    var mIsClickLocation: MutableSharedFlow<Boolean> = MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)
    var mIsClickEventPanel: MutableSharedFlow<RepeatEventTimeModel> =
        MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)
    var mIsClickSwitchCalculate: MutableSharedFlow<Boolean> =
        MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)
    var reminderEnable: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Emitted when a reminder row is tapped without notification permission, so the view can ask
     * for it.
     */
    val clickEitherReminder: MutableSharedFlow<Unit> = MutableSharedFlow(0, 1)
    val clickExpBelongCalendar: MutableSharedFlow<Unit> = MutableSharedFlow(0, 1)
    var clickEnable: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * Each ClickCommand wraps a companion-object handler and passes this view model to it, so the
     * handlers reach instance state without capturing views.
     */
    var mBelongCalendarClick: ClickCommand<*> = ClickCommand<Any>({
        onBelongCalendarClick(this)
    })
    var mInviteClick: ClickCommand<*> = ClickCommand<Any>({
        inviteClickLambda(application, this)
    })
    var mRepeatClick: ClickCommand<*> = ClickCommand<Any>({
        repeatClickLambda(this)
    })
    var mLocationClick: ClickCommand<*> = ClickCommand<Any>({
        locationClickLambda(this)
    })
    var mTimeZoneClick: ClickCommand<*> = ClickCommand<Any>({
        timeZoneClickLambda(this)
    })
    var mCheckTextClick: ClickCommand<*> = ClickCommand<View>({ view: View ->
        onCheckTextClick(this, view)
    })
    var mCheckLayoutClick: ClickCommand<*> = ClickCommand<View>({ view: View ->
        onCheckLayoutClick(this, view)
    })
    var mReminderClick: ClickCommand<*> = ClickCommand<Any>({
        reminderClickLambda(this)
    })
    var mRepeatTimeEventClick: ClickCommand<*> = ClickCommand<Any>({
        repeatTimeEventClickLambda(this)
    })
    var onForceReminderClick: ClickCommand<Any> = ClickCommand<Any>({
        forceReminderClickLambda(this)
    })
    var showAddDeskTopCard: MutableLiveData<Int> = MutableLiveData(8)
    var showCountDown: MutableLiveData<Int> = MutableLiveData(8)
    private var isCountDownType: MutableLiveData<Boolean> = MutableLiveData(true)
    var onSwitchCalculateClick: ClickCommand<Any> = ClickCommand<Any>({
        switchCalculateClickLambda(this)
    })
    /**
     * Label of the chosen countdown direction, either the countdown string or the positive-number
     * string. notifyCountdownCardUpdate compares it with the countdown string to fill the
     * is_countdown extra.
     */
    val currentCountDownType =
        MutableLiveData<String>(CustomBaseApplication.getApplication().getString(R.string.countdown))

    /**
     * Saving requires a non-empty title; saveByModifyType shows the empty-event toast when this
     * fails.
     */
    private fun checkModelAvailable(): Boolean {
        return !TextUtils.isEmpty(this.mEditEventModel.title)
    }

    /**
     * Computed once and cached in isSyncFunctionEnable: always false in the exp app, otherwise
     * whether the module is visible. Later calls return the cached value.
     */
    fun checkSyncFunctionEnable(): Boolean {
        if (this.isSyncFunctionEnable == null) {
            this.isSyncFunctionEnable = if (isExpApp) {
                false
            } else {
                CalendarSettings.isModuleVisible(OPlusCalendarApplication.getApplicationInstance())
            }
        }
        val isSync = isSyncFunctionEnable
        // Non-null here because the branch above assigns it whenever it was null.
        return isSync!!
    }

    // Runs the cloud backup of the given events off the main thread.
    fun cloudSyncBackup(isLocal: Boolean, list: ArrayList<EventEntity>) {
        // Launched in GlobalScope, so the backup is not cancelled when viewModelScope is cleared.
        // The work is done by the package-level cloudSyncBackup.
        GlobalScope.launch(Dispatchers.IO) {
            com.android.calendar.event.cloudSyncBackup(list, isLocal)
        }
    }

    /**
     * Equality and hash use only id, so two pairs with the same id but different display names are
     * equal, and two pairs with null ids are equal too.
     */
    class IdNamePair(private val id: String?, private val displayName: String?) {
        fun getId(): String? {
            return this.id
        }

        fun getDisplayName(): String? {
            return this.displayName
        }

        override fun equals(other: Any?): Boolean {
            return other is IdNamePair && other.id == this.id
        }

        override fun hashCode(): Int {
            return if (this.id != null) this.id.hashCode() else 0
        }
    }


    /**
     * Deletes stored suggestions under the origin recommendation id that match the saved event. A
     * suggestion matches only if its start and end equal the event's and either its recomId equals
     * suggestEventRecomId, one title contains the other, or the title similarity is above 80.
     * Example: same times, titles "Team lunch" and "Team lunch today" match by containment. A null
     * or empty query result returns before anything is deleted.
     */
    private fun filterAndDeleteSuggestEvent(originRecomId: String) {
        val originList = SuggestEventDao.queryByRecomId(originRecomId)
        Logger2.debug(TAG, "filterAndDeleteSuggestEvent() originList=$originList")
        if (originList.isNullOrEmpty()) return
        val resultList = originList.filter {
            if (mEditEventModel.dtstart == it.dtStart
                && mEditEventModel.dtend == it.dtEnd
            ) {
                (suggestEventRecomId == it.recomId)
                        || SuggestProviderUtil.isTitleContained(
                    mEditEventModel.title ?: "", it.title ?: ""
                )
                        || TextSimilarity.similarity(mEditEventModel.title ?: "", it.title ?: "") > 80.0f
            } else {
                false
            }
        }

        // Deletion happens only when at least one suggestion matched, so no empty id list reaches
        // the DAO.
        val idList: List<Long> = resultList.map { it.eventId }
        Logger2.debug(TAG, "filterAndDeleteSuggestEvent() idList=$idList")
        if (idList.isNotEmpty()) {
            val deleteResult = SuggestEventDao.deleteByIds(idList)
            Logger2.info(TAG, "filterAndDeleteSuggestEvent() delete result=$deleteResult, $idList")
        }
    }

    /**
     * Counts attendees whose email differs from the event calendar's account name, so the account
     * owner is not counted. If the filter throws, the full list size is returned instead.
     */
    private fun filterAttendeesOrganizer(attendee: ArrayList<AttendeeEntity>): Int {
        return try {
            attendee.filter { it.attendeeEmail != mEditEventModel.calendar?.accountName }.size
        } catch (e: Throwable) {
            Logger2.error(
                TAG,
                "filterAttendeesOrganizer, error: ${e.message}"
            )
            attendee.size
        }
    }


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
     * Maps each minute value to its position in the current option values. A value that is not
     * among the options gives -1, which getReminderValueLabelAndSaveReminderEntry later drops
     * because it only accepts indexes from 1 up.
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
     * Same mapping for stored ReminderEntity rows. A null minutes field is looked up as 0, and a
     * null list gives an empty result.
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
     * In edit mode with the all-day flag unchanged, the stored reminders are kept. Otherwise the
     * defaults for the current type and all-day state are used, because stored indexes belong to a
     * different option list.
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
     * Device zone offset minus event zone offset at the given instant, or 0 when the event zone is
     * UTC. Example: device at UTC+8 and event zone at UTC+1 give 7 hours, 25200000 ms, which
     * getTimeZoneOffsetTime subtracts.
     */
    private fun getTimeZoneOffset(timeMillis: Long): Int {
        val defaultTimeZone = TimeZone.getTimeZone(mEditEventModel.eventTimezone)
        if (defaultTimeZone == TimeZone.getTimeZone("UTC")) return 0
        return Calendar.getInstance().timeZone.getOffset(timeMillis) - defaultTimeZone.getOffset(timeMillis)
    }

    /**
     * Full offset of the event zone at the instant, daylight saving included; setBeginOrEndTime
     * uses it to turn UTC-midnight all-day values into local midnights.
     */
    private fun getUTCZoneOffset(timeMillis: Long): Int {
        val defaultTimeZone = TimeZone.getTimeZone(mEditEventModel.eventTimezone)
        return defaultTimeZone.getOffset(timeMillis)
    }

    /**
     * Short weekday name in the device locale, shown beside the dates.
     */
    private fun getWeekOfDay(timeMillis: Long): String {
        return SimpleDateFormat("E", Locale.getDefault()).format(timeMillis)
    }

    /**
     * Fills only missing or null entries for the local, birthday, anniversary and countdown
     * default calendars. A lookup that returns null leaves its key absent, so the next call tries
     * again. Both callers run this on the IO dispatcher.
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
     * Second initialization step. The calendar's account name selects the birthday, countdown or
     * anniversary edit type; the force-reminder row is updated; the shortcut source is recorded
     * and reported; then the countdown label and reminder permission state are refreshed.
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
        // The shortcut action both flags the shortcut origin and forces the creation source to 5
        // before the report below.
        mIsFromShortcuts = TextUtils.equals(action, "oppo.intent.action.shortcut.CREATE_NEW_EVENT")
        if (TextUtils.equals(action, "oppo.intent.action.shortcut.CREATE_NEW_EVENT")) {
            mCreateAgendaSource = 5
        }
        if (mCreateAgendaSource != -1 && !mIsFromEventInfo) {
            DataReport.reportCreateAgendaSourceTwo(mCreateAgendaSource.toString())
        }
        showCountDownLayout()
        updateReminderEnabled()
    }

    /**
     * True when the edited instance starts exactly at the stored event's dtstart; without an old
     * event the answer is false.
     */
    fun isFirstEventInSeries(editEvent: EventEntity, oldEvent: EventEntity?): Boolean {
        return oldEvent?.let {
            editEvent.instanceStart == it.dtstart
        } ?: false
    }

    /**
     * Reads the IS_LUNAR integer from the event's JSON extensions; only the value 1 counts as
     * lunar.
     */
    private fun isLunarCountdown(): Boolean {
        return JsonUtils.optIntFromJson(mEditEventModel.eventsJsonExtensions, "IS_LUNAR") == 1
    }

    /**
     * 判断正在编辑的所在的日历是否被删除
     */
    private fun judgeCalendarIsDeleted() {
        // Looks up the edited event's calendar by account name and type on IO, then logs on the
        // main thread whether no calendar was found.
        viewModelScope.launch(Dispatchers.IO) {
            val calendarEntity: CalendarEntity? = CalendarDao.getInstance(
                CustomBaseApplication.getApplication()
            )
                .queryCalendarByAccountNameType(
                    mEditEventModel.calendar?.accountName,
                    mEditEventModel.calendar?.accountType
                )
            withContext(Dispatchers.Main) {
                Logger2.debug(TAG, "judgeCalendarIsDeleted, calendar deleted: ${calendarEntity == null}")
            }
        }
    }

    /**update the edit card*/
    private fun notifyCountdownCardUpdate(editEvent: EventEntity, modifyWhich: Int) {
        if (editEvent.hasExtendedProperties == EventEntity.EditType.BIRTHDAY.value ||
            editEvent.hasExtendedProperties == EventEntity.EditType.ANNIVERSARY.value ||
            editEvent.hasExtendedProperties == EventEntity.EditType.COUNTDOWN.value
        ) {
            val localBroadcast = LocalBroadcaster.getInstance(BaseApp.mContext)
            val dataIntent = Intent("action_modify_countdown_event")
            dataIntent.putExtra("event_id", editEvent.id)
            dataIntent.putExtra("is_local_calendar", isLocal)
            dataIntent.putExtra("instance_time", editEvent.dtstart)
            dataIntent.putExtra("is_countdown",
                currentCountDownType.value == CustomBaseApplication.getApplication().getString(R.string.countdown))
            dataIntent.putExtra("event_type", editEvent.hasExtendedProperties)
            localBroadcast.sendBroadcast(dataIntent)
        }
    }

    @Throws(DateException::class)
    private fun queryEvent(eventId: Long, isLocal: Boolean) {
        /* query eventModel */
        val eventEntityTmp = model.queryEvent(isLocal, eventId)
        val tmpInstanceList = CreateEventHelper.queryEventAttendees(eventId)
        mOriginInviterList = tmpInstanceList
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
            // In the exp version, a reminder whose method is 4 turns on forceReminder for the
            // loaded event.
            eventInstance.event.reminders.forEach {
                if (it.method == 4) {
                    eventInstance.event.forceReminder = 1
                    return@forEach
                }
            }
        }
        // carry the event location over to the edit model
        mEditEventModel.eventLocation = eventInstance.event.eventLocation
        // Location is copied to the current edit model and its LiveData before that model is
        // replaced below; the replacement carries the same stored location.
        mEventLocation.value = mEditEventModel.eventLocation
        mOldEventModel = eventInstance.event
        // Any rrule already on the edit model is kept over the stored one; a null rrule leaves the
        // stored rule in place.
        val temp = mEditEventModel.rrule
        mEditEventModel = CalendarUtils2.copyParcelable(eventInstance.event)
        temp?.let { mEditEventModel.rrule = it }
        mEditEventModel.calendar = CalendarUtils2.copyParcelable(
            eventInstance.event.calendar)
        mEditEventModel.reminders = eventInstance.event.reminders
        // Both models get the instance's begin and end, and the edit model's dtstart and dtend
        // become those same values, so the form shows the tapped occurrence rather than the series
        // start.
        mOldEventModel?.instanceStart = eventInstance.begin
        mOldEventModel?.instanceEnd = eventInstance.end
        mEditEventModel.instanceStart = eventInstance.begin
        mEditEventModel.instanceEnd = eventInstance.end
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
        mOldEventModel?.uri = uri.toString()
        mEditEventModel.uri = uri.toString()
        Logger2.info(TAG, "model content: $uri")
        // A shared calendar or a non-empty rrule locks the belong-calendar row; the result is
        // posted for the view.
        if (mEditEventModel.calendar?.isShare == 1 || !TextUtils.isEmpty(mEditEventModel.rrule)) {
            mBelongCalenderClickEnable = false
        }
        //when share calender or rrule event, belong_calender can`t modify
        this.mEditBelongCalendar.postValue(mBelongCalenderClickEnable)
        // attendees are shown only for google events in the exp app
        mIsShowEventAttendee.value = eventEntityTmp?.calendarAccountType == "com.google" && isExpApp
        calculateAttendeeNum()
    }

    /**
     * Uses the given event or queries it, and returns null when neither exists. The instance
     * begins at the event's dtstart. When dtend is null or -1, the end is begin plus the Duration
     * parsed from the event's duration string; otherwise it is dtend.
     */
    @Throws(DateException::class)
    private fun queryEventInner(
        eventInstance: InstanceEntity,
        isLocal: Boolean,
        eventEntity: EventEntity?,
    ): EventEntity? {
        val event = eventEntity ?: (model.queryEvent(isLocal, eventInstance.eventId) ?: return null)
        eventInstance.event = event
        eventInstance.begin = event.dtstart
        if (event.dtend == null || event.dtend == -1L) {
            eventInstance.end = eventInstance.begin + Duration().apply { parse(event.duration) }.getMillis()
        } else {
            eventInstance.end = event.dtend
        }
        return event
    }

    /**
     * Skipped in the exp version. A chosen calendar that is not a default one replaces the
     * birthday, anniversary and countdown slots, so later type switches keep the user's calendar.
     */
    private fun resetAllDefaultCalendarAfterActivityResult(calendarEntity: CalendarEntity?) {
        if (DeviceHelper.isExpVersion()) return
        if (!DefaultCalendarUtils.isDefaultCalendar(calendarEntity)) {
            mNewBirthdayCalendar = calendarEntity
            mAnniversaryCalendar = calendarEntity
            mCountdownCalendar = calendarEntity
        }
    }

    @Suppress("LongMethod")
    @PublishedApi
    internal fun saveEvent(editEvent: EventEntity, oldEvent: EventEntity?, modifyWhich: Int): Boolean {
        try {
            val eventResult = model.saveEvent(editEvent, oldEvent, modifyWhich, isLocal && !isExpApp)
            Logger2.info(TAG, "saveEvent() eventResult=$eventResult, ${editEvent.id}, ${!suggestEventOriginRecomId.isNullOrBlank()}")
            if (eventResult && !suggestEventOriginRecomId.isNullOrBlank()) {
                filterAndDeleteSuggestEvent(suggestEventOriginRecomId!!)
            }
            if (eventResult && isExpApp) {
                CreateEventHelper.saveEventAttendees(editEvent.id, mAddInviterList, editEvent,
                    oldEvent, modifyWhich, mOriginInviterList, mChangeEventAttendee)
            }
            return eventResult
        } catch (e: Exception) {
            Logger2.error(TAG, "saveEventAsync, error: ${e.message}")
            isSavingEvent = false
            return false
        }
    }

    /**
     * Copies the calendar's id, account, global id, owner and access level into the edit model and
     * marks the user as organizer; null is ignored. It uses postValue, which works off the main
     * thread; setDefaultCalendar reaches this from an IO coroutine.
     */
    private fun setCalendarToEvent(calendarEntity: CalendarEntity?) {
        if (calendarEntity == null) {
            return
        }
        mEditEventModel.calendar = calendarEntity
        mEditEventModel.calendarId = calendarEntity.id
        mEditEventModel.calendarAccountName = calendarEntity.accountName
        mEditEventModel.calendarAccountType = calendarEntity.accountType
        mEditEventModel.calendarLocalGlobalId = calendarEntity.localGlobalId
        mEditEventModel.organizer = calendarEntity.ownerAccount
        mEditEventModel.accessLevel = calendarEntity.calendarAccessLevel
        mEditEventModel.isOrganizer = 1
        mIsShowEventAttendee.postValue(
            calendarEntity.accountType == "com.google" && isExpApp
        )
        defaultCalendarSetNotify.postValue(true)
    }

    /**
     * In the exp app, until the preference records a choice, it picks the first primary com.google
     * calendar, stores it as the default and sets the preference so the choice happens once.
     * Without such a calendar, and outside the exp app, the stored default calendar is used.
     * Errors are only logged.
     */
    private fun setDefaultCalendar() {
        try {
            if (CommonUtils.isFoldOverride() && !CalendarPreferences.getInstance().isSetDefaultCalendar) {
                val calendarList = (model as CalendarRepository).queryCalendars()!!
                var originalCalendar: CalendarEntity? = null
                for (calendar in calendarList) {
                    if (calendar.accountType == "com.google") {
                        val isOriginalCalendar: Boolean = (calendar.isPrimary == 1)
                        if (isOriginalCalendar) {
                            originalCalendar = calendar
                            break
                        }
                    }
                }

                if (originalCalendar != null) {
                    setBelongCalendarForActivityResult(originalCalendar)
                    CalendarPreferences.getInstance().isSetDefaultCalendar = (true)
                    DefaultCalendarUtils.setDefaultCalendar(
                        originalCalendar.id,
                        originalCalendar.accountName,
                        originalCalendar.accountType,
                        originalCalendar.calendarDisplayName
                    )
                } else {
                    setCalendarToEvent(DefaultCalendarUtils.getDefaultCalendar())
                }
            } else {
                setCalendarToEvent(DefaultCalendarUtils.getDefaultCalendar())
            }
        } catch (e: Throwable) {
            Logger2.info("CreateEventViewModel", "setDefaultCalendar, error:${e.message}")
        }
    }

    /**
     * Only new events get the creator key, and only when PrivacyAvatarUtil reports support.
     */
    private fun setEventCreatePackage() {
        if (!mIsEditMode && PrivacyAvatarUtil.isSupported()) {
            mEditEventModel.eventCreatePackage = PrivacyAvatarUtil.buildCacheKey()
        }
    }

    /**
     * Converts the current reminders back to indexes and rebuilds both the label and the reminder
     * list from them.
     */
    private fun setReminder() {
        val reminders: List<ReminderEntity>? = mEditEventModel.reminders
        val selectedIndexArray: ArrayList<Int> = getReminderIndex(reminders)
        val reminderText = getReminderValueLabelAndSaveReminderEntry(selectedIndexArray)
        mReminderString.value = (reminderText)
    }

    /**
     * Runs only in edit mode for birthday, anniversary and countdown events. The countdown row is
     * read on IO; true picks the countdown label and any other non-null flag picks the
     * positive-number label. A missing row or flag leaves the label unchanged.
     */
    private fun showCountDownLayout() {
        if (mIsEditMode && getEditEventType()) {
            viewModelScope.launch(Dispatchers.Main) {
                val countDownEntity = withContext(Dispatchers.IO) {
                    (model as CalendarRepository).queryCountDown(mEditEventModel.id)
                }
                Logger2.info("CreateEventViewModel", "showCountDownLayout, current countDownEntity is: $countDownEntity")
                countDownEntity?.countDown?.also {
                    currentCountDownType.value =
                        when {
                            it == true -> OPlusCalendarApplication.getApplicationInstance().getString(
                                R.string.countdown)
                            else -> OPlusCalendarApplication.getApplicationInstance().getString(
                                R.string.positive_number)
                        }
                }
            }
        }
    }

    /**
     * The current start is stamped into mRepeatData before launching, so the picker works from the
     * event's start. Request code 4 matches REPEAT_SELECT_REQUEST.
     */
    private fun startRepeatTypeSelectionActivity() {
        val bundle = Bundle()
        mRepeatData.currentTime = (mEditEventModel.dtstart)
        bundle.putParcelable("re_data", mRepeatData)
        this.startActivityForResult(RepeatTypeSelectionActivity::class.java, 4, bundle, false, true, false, true)
    }

    /**
     * Passes the whole city list with titles and a timezone flag. Request code 1 matches
     * TIMEZONE_SELECT_REQUEST.
     */
    private fun startTimeZoneSelectActivity() { // 跳转到时区选择
        val bundle = Bundle()
        val arrayList: ArrayList<CityEntity>? = mTimezoneNameArray
        bundle.putSerializable("list", arrayList)
        val application = CustomBaseApplication.getApplication()
        bundle.putString("title", application.getString(R.string.preferences_home_tz_title))
        bundle.putString("navigate_title_text", application.getString(R.string.app_label))
        bundle.putInt("timezone", 1)
        startActivityForResult(SettingsSelectionActivity::class.java,
                                                      1, bundle, false,
                                                      true, false, true)
    }

    /**
     * Enabled whenever the reminder label is anything other than the none string.
     */
    private fun updateBrivaVikEnabled() {
        val noneReminderText: String = CustomBaseApplication.getApplication().getString(R.string.none)
        val isNoneReminder: Boolean = TextUtils.equals(mReminderString.value, noneReminderText)
        brivaVikEnable.value = isNoneReminder.not()
    }

    /**
     * In the exp app the force-reminder row is always shown. Otherwise it is shown only for a
     * local-account calendar; edit and new events apply the same test, and a null result counts as
     * not local.
     */
    private fun updateForceReminderVisible() {
        if (CommonUtils.isFoldOverride()) {
            mIsForceReminderVisible.value = true
        } else {
            if (mIsEditMode) {
                val isLocalAccount: Boolean? = OPlusCalendarCustomization.Accounts.isLocalAccount(
                    mEditEventModel.calendar?.accountName, mEditEventModel.calendar?.accountType)
                if (isLocalAccount == true) {
                    mIsForceReminderVisible.value = true
                } else {
                    mIsForceReminderVisible.value = false
                }
            } else {
                // 新建事件时，如果为本地日历，则显示强制提醒。
                val isLocalAccount: Boolean? = OPlusCalendarCustomization.Accounts.isLocalAccount(
                    mEditEventModel.calendar?.accountName, mEditEventModel.calendar?.accountType)
                if (isLocalAccount == true) {
                    mIsForceReminderVisible.value = true
                } else {
                    mIsForceReminderVisible.value = false
                }
            }
        }
    }

    /**
     * In edit mode it counts the changed list or the original list, depending on
     * mChangeEventAttendee, without the calendar-owner entries; a zero count or empty list shows
     * the none string. For new events it first removes entries whose email equals the organizer,
     * which changes mAddInviterList itself, and then shows the remaining size.
     */
    fun calculateAttendeeNum() {
        if (mIsEditMode) {
            if (mChangeEventAttendee) {
                if (mAddInviterList.isNotEmpty()) {
                    val count = filterAttendeesOrganizer(mAddInviterList)
                    val countStr: String = if (count > 0) count.toString() else {
                        AppContextHolder.getContext().resources.getString(R.string.none)
                    }
                    addInviterSize.value = countStr
                } else {
                    addInviterSize.value = OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.none)
                }
            } else {
                if (mOriginInviterList.isNotEmpty()) {
                    val count = filterAttendeesOrganizer(mOriginInviterList)
                    val countStr: String = if (count > 0) count.toString() else {
                        AppContextHolder.getContext().resources.getString(R.string.none)
                    }
                    addInviterSize.value = countStr
                } else {
                    addInviterSize.value = OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.none)
                }
            }
        } else {
            if (mAddInviterList.isNotEmpty()) {
                // 移除组织者本人
                mAddInviterList.removeIf {
                    TextUtils.equals(it.attendeeEmail, mEditEventModel.organizer)
                }
            }
            addInviterSize.value = if (mAddInviterList.isNotEmpty()) {
                mAddInviterList.size.toString()
            } else {
                OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.none)
            }
        }
    }

    /**
     * Reminders are rebuilt first because the option list depends on the all-day flag. The period
     * cache is then cleared so the conflict query runs again before the fragment refreshes its
     * times. Time-zone rows are hidden while all-day is on.
     */
    fun changeAllDay(binding: FragmentCreateEventContentBinding, fragment: CreateEventFragment) {
        resetReminderText()
        resetRequestTime()
        fragment.updateTimeInfo()
        mIsTimeZoneVisible.value = !binding.switchAllDay.isSwitchChecked()
        mIsTimeZoneLineVisible.value = !binding.switchAllDay.isSwitchChecked()
    }

    /**
     * Same extras as startBelongCalendarActivity; share_agenda is added only when an old event
     * exists and it or its calendar is shared.
     */
    fun createBelongBundle(): Bundle {
        val intent = Bundle()
        intent.putLong("calendar_id", mEditEventModel.calendar?.id ?: 0L)
        intent.putString("calendar_global_id", mEditEventModel.calendarLocalGlobalId)
        intent.putString("account_name", mEditEventModel.calendar?.accountName ?: "")
        intent.putString("account_type", mEditEventModel.calendar?.accountType ?: "")
        intent.putBoolean("edit_mode", mIsEditMode)
        intent.putInt("event_type", mEditEventModel.hasExtendedProperties.toInt())
        mOldEventModel?.let {
            intent.putBoolean("share_agenda",
                                                it.isShare == 1 || it.calendar?.isShare == 1)
        }
        return intent
    }

    /**
     * Order matters: the repeat rule is fixed for the event type first, then type-specific fields,
     * then all-day normalization, then instance fields for new events, and finally the async save
     * with the given modify scope.
     */
    fun dealEventTimeAndSave(modifyWhich: Int) {
        saveEventRepeatRule()

        // 普通日程保存地址信息，其他类型清空描述和地点
        if (mEditEventModel.hasExtendedProperties == EventEntity.EditType.GENERAL.value ||
                mEditEventModel.hasExtendedProperties == EventEntity.EditType.LUNAR_GENERAL.value ||
                mEditEventModel.hasExtendedProperties == EventEntity.EditType.DEFAULT.value) {
            val property = runCatching {
                JSONObject(mEditEventModel.eventsJsonExtensions)
            }.getOrDefault(JSONObject())
            // The address JSON is merged into the existing extensions, and unparseable extensions
            // start from an empty object. A null address removes the key, as JSONObject.put does
            // for null values.
            property.put("EVENT_ADDRESS", mAddress.value?.toJson())
            mEditEventModel.eventsJsonExtensions = property.toString()
        } else {
            mEditEventModel.description = ""
            mEditEventModel.eventLocation = ""
        }

        // 判断日程时间转换为全天日程
        if (mEditEventModel.allDay == 1) {
            // 将事件类型转换为通用类型
            if (mOldEventModel != null && mOldEventModel!!.hasExtendedProperties == 0) {
                mEditEventModel.hasExtendedProperties = EventEntity.EditType.GENERAL.value
            }

            // Start is always normalized with toAllDayMillis. General and lunar general events
            // normalize their end the same way, flagged as an end. Other types end exactly one day
            // after start, so a countdown starting at S ends at S + 86400000.
            mEditEventModel.dtstart = EventDateHelper
                .toAllDayMillis(mEditEventModel.dtstart,
                                        false, false, mEditEventModel.eventTimezone)
            if (mEditEventModel.hasExtendedProperties == EventEntity.EditType.GENERAL.value ||
                    mEditEventModel.hasExtendedProperties == EventEntity.EditType.LUNAR_GENERAL.value) {
                mEditEventModel.dtend = EventDateHelper
                    .toAllDayMillis(mEditEventModel.dtend,
                                            true, false, mEditEventModel.eventTimezone)
            } else {
                mEditEventModel.dtend = mEditEventModel.dtstart + TimeUnit.DAYS.toMillis(1)
            }
        }

        // 新建日程时instanceStart/instanceEnd和dtstart/dtend一致，Uri为空
        if (!mIsEditMode) {
            mEditEventModel.instanceStart = mEditEventModel.dtstart
            mEditEventModel.instanceEnd = mEditEventModel.dtend
            mEditEventModel.uri = null
        }

        setEventCreatePackage()

        Logger2.debug("CreateEventViewModel", "dealEventTimeAndSave, oldModel: $mOldEventModel, editModel: $mEditEventModel")
        saveEventAsync(mEditEventModel, mOldEventModel, modifyWhich)
    }

    /**
     * 展示所属日历
     */
    fun displayBelongCalendar() {
        // Only new events get a calendar chosen by mEventType. A default calendar that is not
        // loaded yet is fetched on IO and applied on the main thread; one already loaded is
        // applied at once. For the local account this happens only while the current calendar is
        // the default, and the last calendar the user picked wins over the default. The label is
        // then recomputed from whatever calendar is set now.
        if (!mIsEditMode) {
            when (mEventType) {
                "oplus_new_birthday_default_calendar" -> {
                    if (mNewBirthdayCalendar == null) {
                        viewModelScope.launch(Dispatchers.IO) {
                            mNewBirthdayCalendar = DefaultCalendarUtils.getNewBirthdayCalendar()
                            withContext(Dispatchers.Main) { mNewBirthdayCalendar?.let { setBelongCalendar(it) } }
                        }
                    }
                    // When the coroutine above was launched, the field is still null here and
                    // nothing happens; the coroutine applies the calendar later. When the calendar
                    // was cached, it is applied here.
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
        // Switches to Main because LiveData.value must be set there; clearing isSavingEvent here
        // ends the save started by saveEventAsync.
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
        // Old model: its instanceEnd and dtend each lose one day, falling back to the edit model's
        // instanceEnd when missing. The edit model then copies the old values when they exist, and
        // subtracts a day from its own only when they do not. Example: old instanceEnd D +
        // 86400000 becomes D, and the edit model's instanceEnd also becomes D.
        if (mEditEventModel.allDay == 1) {
            if (mOldEventModel != null) {
                mOldEventModel.let { oldEventModel ->
                    val temp = oldEventModel?.instanceEnd ?: mEditEventModel.instanceEnd
                    oldEventModel?.instanceEnd = temp - 86400000L

                    oldEventModel?.dtend = (oldEventModel?.dtend ?: mEditEventModel.instanceEnd).let {
                        it - 86400000L
                    }
                }
            }
            mEditEventModel.let { editEvent ->
                editEvent.instanceEnd =
                    mOldEventModel?.instanceEnd ?: (editEvent.instanceEnd - 86400000L)

                editEvent.dtend =
                    mOldEventModel?.dtend ?: editEvent.dtend?.let { it - 86400000L }
            }
        }
    }

    /**
     * With new attendees, the plural string gets the count twice, as quantity and as the format
     * argument; otherwise the uninvited text is returned.
     */
    fun getAttendNumText(): String {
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
        // Birthday, anniversary and countdown always use the all-day option list; general events
        // use it only when all-day, and the event list otherwise.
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

    /**
     * True for the three special types that initSecond and showCountDownLayout treat separately
     * from general events.
     */
    fun getEditEventType(): Boolean = with(mEditEventModel) {
        return hasExtendedProperties == EditType.BIRTHDAY.value || hasExtendedProperties == EditType.ANNIVERSARY.value ||hasExtendedProperties == EditType.COUNTDOWN.value
    }

    fun getLunarDateText(time: Long): Pair<String, String> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        // Calendar months are zero-based, hence the + 1; a March date is passed as month 3.
        val fullDate = LunarCalendar.getLunarDate(calendar[YEAR], calendar[MONTH] + 1, calendar[DATE])
        val simpleDateFormat = SimpleDateFormat("EE", Locale.getDefault())
        val week = simpleDateFormat.format(time)
        return Pair(fullDate, week)
    }

    /**
     * Returns the lunar date and the time of day formatted for the device locale, the form used
     * for timed lunar events in pad mode.
     */
    fun getLunarTimeText(time: Long): Pair<String, String> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val fullDate = LunarCalendar.getLunarDate(calendar[YEAR], calendar[MONTH] + 1, calendar[DATE])
        val stringBuilder = StringBuilder(50)
        val formatter = Formatter(stringBuilder, Locale.getDefault())
        val dateTime = DateUtils.formatDateRange(
            OPlusCalendarApplication.getApplicationInstance(),
            formatter, time, time,
            DateUtils.FORMAT_SHOW_TIME
        ).toString()
        return Pair(fullDate, dateTime)
    }

    /**
     * Rebuilds mEditEventModel.reminders from indexes into the current option list and returns the
     * joined labels. Indexes are deduplicated and sorted ascending; index 0 and anything outside
     * the list are skipped, each kept index adds one reminder with method 1, and hasAlarm follows
     * whether any were added. Example: [3, 1, 3, 0] becomes [0, 1, 3] and yields the labels for 1
     * and 3 joined by the day delimiter. An empty result, or a null reminder list, gives the none
     * string.
     */
    fun getReminderValueLabelAndSaveReminderEntry(reminderIndexOriginal: ArrayList<Int>): String {
        val builder = StringBuilder()
        runCatching {
            val defaultReminderData = getDefaultReminderData()
            val dayDelimiter = CustomBaseApplication.getAppContext().getString(R.string.day_delimiter)
            mEditEventModel.reminders?.let {
                it.clear()
                val reminderLabels = defaultReminderData.labels
                val reminderValues = defaultReminderData.values
                // 提醒去重
                val reminderIndex = reminderIndexOriginal.stream().distinct().collect(Collectors.toList())
                reminderIndex.sortWith { obj: Int, integer:Int -> compareReminderEntries(obj, integer) }
                Logger2.info(TAG, "getReminderValueLabelAndSaveReminderEntry, reminderIndex: $reminderIndex")
                if (PermissionUtils.hasNotificationPermission()) {
                    // With notification permission, the brivaVik switch follows whether any index
                    // was passed.
                    brivaVikEnable.value = reminderIndex.isNotEmpty()
                }
                for (i in reminderIndex) {
                    if (i in 1 until reminderValues.size) {
                        // 如果是0，说明是“无”
                        val reminder = com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity()
                        reminder.setMinutes( reminderValues[i])
                        reminder.setMethod( 1)
                        it.add(reminder)
                        builder.append(reminderLabels[i]).append(dayDelimiter)
                    }
                }
                mEditEventModel.setHasAlarm( if (it.size > 0) 1 else 0)
            }
            if (builder.isNotEmpty() && builder.endsWith(dayDelimiter)) {
                builder.delete(builder.length - dayDelimiter.length, builder.length)
            }
            if (builder.length == 0) {
                builder.append(CustomBaseApplication.getAppContext().getString(R.string.none))
            }
            // This return leaves the function from inside runCatching. The return below is reached
            // only after a failure and gives whatever text was built before it.
            return builder.toString()
        }.onFailure {
            Logger2.error(TAG, "getReminderValueLabelAndSaveReminderEntry, error: ${it.message}")
        }
        return builder.toString()
    }

    private fun compareReminderEntries(first: Int, second: Int): Int = first.compareTo(second)

    /**
     * Converts an instant into the instant whose device-zone wall clock equals the event-zone wall
     * clock. With the 7-hour example above, 12:00 in the event zone shows as 12:00.
     */
    fun getTimeZoneOffsetTime(time: Long): Long = time - getTimeZoneOffset(time)

    /**
     * The map is filled on IO; the package-level initAllDefaultCalendar then runs on the main
     * thread and is given queryCallBack.
     */
    fun initAllDefaultCalendar(queryCallBack: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            initAllDefaultCalendarToMap()
            withContext(Dispatchers.Main) { com.android.calendar.event.initAllDefaultCalendar(this@CreateEventViewModel, queryCallBack) }
        }
    }
    fun initAllDefaultCalendarAfterActivityResult() {
        viewModelScope.launch(Dispatchers.IO) {
            initAllDefaultCalendarToMap()
            withContext(Dispatchers.Main) {
                com.android.calendar.event.initAllDefaultCalendarAfterActivityResult(this@CreateEventViewModel)
            }
        }
    }

    /**
     * Entry point for the launching Intent. It reads the view and source types, the suggestion ids
     * and ReminderUtil state, then either only restores the reminder label or parses the Intent
     * into the edit model. After that it chooses default calendars and starts the sync check, the
     * attendee count and the click-enable check.
     */
    fun initData(intent: Intent) {
        val action = intent.action
        viewType = intent.getIntExtra("view_type", -1)
        fromType = intent.getIntExtra("from_type", -1)
        mIsFirstInt = true
        ReminderUtil.init()
        suggestEventRecomId = IntentExtras.getStringExtra(intent, "recom_id") ?: ""
        suggestEventOriginRecomId = IntentExtras.getStringExtra(intent, "origin_recom_id") ?: ""
        Logger2.info(
            "CreateEventViewModel",
            "initData() suggestEventRecomId=$suggestEventRecomId, $suggestEventOriginRecomId"
        )
        if (mIsActivityStateChanged) {
            setReminder()
        } else {
            try {
                // Third-party insert: start and end come from the extras. A missing start falls
                // back to now with offsetting on, and a missing end becomes -1.
                mIsThirdAppInsert = Intent.ACTION_INSERT == action
                mIsThirdAppJumpToEdit = Intent.ACTION_EDIT == action
                mIsFromEventInfo = IntentExtras.getLongExtra(intent, "event_id", -1L) != -1L
                isFromByLocal = "local.intent.action.event.INSERT" == action
                if (mIsThirdAppInsert) {
                    mEditEventModel.setDtstart(IntentExtras.getLongExtra(intent, "beginTime", -1L))
                    mEditEventModel.setDtend(IntentExtras.getLongExtra(intent, "endTime", -1L))
                    if (mEditEventModel.getDtstart() != -1L) {
                        // An end time that is missing or before the start collapses to the start
                        if (mEditEventModel.getDtend() == -1L ||
                            mEditEventModel.getDtend() < mEditEventModel.getDtstart()
                        ) {
                            mEditEventModel.setDtend(mEditEventModel.getDtstart())
                        }
                        // An explicit start must be kept, so the half-hour rounding in
                        // initStartTime is turned off.
                        mIsOffsetStartTime = false
                        Logger2.info("CreateEventViewModel", "initData, mIsInsert mIsOffsetStartTime is false")
                    } else {
                        mEditEventModel.setDtstart(System.currentTimeMillis())
                        mIsOffsetStartTime = true
                        mEditEventModel.setDtend(-1L)
                    }
                    mEditEventModel.setDescription(IntentExtras.getStringExtra(intent, "description"))
                    mEditEventModel.setAllDay(if (IntentExtras.getBooleanExtra(intent, "allDay", false)) 1 else 0)
                    mEditEventModel.setEventLocation(IntentExtras.getStringExtra(intent, "eventLocation"))
                    mEditEventModel.setTitle(IntentExtras.getStringExtra(intent, "title"))
                    mEventTitle.value = mEditEventModel.getTitle()
                    mEventLocation.value = mEditEventModel.getEventLocation()
                    mEventDescription.value = mEditEventModel.getDescription() ?: ""
                    Logger2.info(
                        "CreateEventViewModel",
                        "initData() third insert: ${mEditEventModel.getTitle()}, " +
                            "${mEditEventModel.getDtstart()}, ${mEditEventModel.getDtend()}"
                    )
                } else if (!mIsFromEventInfo && !mIsThirdAppJumpToEdit) {
                    // Local insert keeps the caller's times and all-day flag, lets the caller
                    // decide the offset, and can preset the calendar through the ownerCalendar
                    // parcelable.
                    if (isFromByLocal) {
                        mEditEventModel.setId(-1L)
                        mEditEventModel.setDtstart(IntentExtras.getLongExtra(intent, "beginTime", -1L))
                        mEditEventModel.setDtend(IntentExtras.getLongExtra(intent, "endTime", -1L))
                        mEditEventModel.setAllDay(if (IntentExtras.getBooleanExtra(intent, "allDay", false)) 1 else 0)
                        mIsOffsetStartTime = IntentExtras.getBooleanExtra(intent, "offSetTime", false)
                        Logger2.info(
                            "CreateEventViewModel",
                            "initData, isFromByLocal mIsOffsetStartTime: $mIsOffsetStartTime"
                        )
                        mCreateAgendaSource = IntentExtras.getIntExtra(intent, "createAgendaSource", -1)
                        setCalendarToEvent(IntentExtras.getParcelableExtra(intent, "ownerCalendar") as CalendarEntity?)
                    } else {
                        // Plain new event: id -1, start now to be rounded later, end left unset as
                        // -1.
                        mEditEventModel.setId(-1L)
                        mEditEventModel.setDtstart(System.currentTimeMillis())
                        mIsOffsetStartTime = true
                        mEditEventModel.setDtend(-1L)
                    }
                } else {
                    // Edit path: the times come from the extras. With a data Uri, edit mode is
                    // entered and the id is replaced by the Uri's last path segment, so a segment
                    // of 42 gives id 42. A segment that is not a number throws; the error is
                    // logged, the extra id stays and the event type extra is not read.
                    mEditEventModel.setId(IntentExtras.getLongExtra(intent, "event_id", -1L))
                    mEditEventModel.setDtstart(IntentExtras.getLongExtra(intent, "beginTime", -1L))
                    mEditEventModel.setDtend(IntentExtras.getLongExtra(intent, "endTime", -1L))
                    mEditEventModel.setAllDay(if (IntentExtras.getBooleanExtra(intent, "allDay", false)) 1 else 0)
                    mIsOffsetStartTime = false
                    val data = intent.data
                    uri = data
                    if (data != null) {
                        mEditEventModel.setUri(data.toString())
                        mIsEditMode = true
                        try {
                            val lastPathSegment = Uri.parse(mEditEventModel.getUri()).lastPathSegment
                            mEditEventModel.setId(lastPathSegment?.toLong() ?: -1L)
                            mCurrentSelectedIndex =
                                IntentExtras.getIntExtra(intent, "event_type", EventType.GENERAL.type)
                        } catch (e: Exception) {
                            Logger2.error(
                                "CreateEventViewModel",
                                "initData, parse event id error, uri = ${mEditEventModel.getUri()}, error = ${e.message}"
                            )
                        }
                        // A local-calendar Uri is queried from the local store, but never in the
                        // exp app.
                        val localCalendarUri =
                            OPlusCalendarCustomization.isLocalCalendarUri(mEditEventModel.getUri(), true)
                        queryEvent(mEditEventModel.getId(), localCalendarUri && !isExpApp)
                    }
                    Logger2.info(
                        "CreateEventViewModel",
                        "initData, mIsFromEventInfo mIsOffsetStartTime: $mIsOffsetStartTime, mEditEventModel content: $uri"
                    )
                }
                // Valid only when the event starts on the current day
                isNlpValid = dateFormat.format(mEditEventModel.getDtstart()) ==
                    dateFormat.format(System.currentTimeMillis())
            } catch (e: Exception) {
                Logger2.error("CreateEventViewModel", "initData, error = ${e.message}")
            }
            // Runs after parsing because the reminder choice depends on the edit mode and all-day
            // flag read above.
            initReminder()
            // start view model query default calendar
            initAllDefaultCalendar {
                // Only insert and edit actions from other apps trigger the sync check inside the
                // callback.
                if (action == Intent.ACTION_INSERT || action == Intent.ACTION_EDIT) {
                    checkSyncFunctionEnable()
                }
            }
        }
        // Also runs after a state change, on both paths. It fills in a default calendar only when
        // none is set yet, then calls back on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // No order is set between this coroutine and the one started by
            // initAllDefaultCalendar; each runs on IO independently.
            if (mEditEventModel.getCalendar() == null) {
                setDefaultCalendar()
            }
            withContext(Dispatchers.Main) { initDataCallback(this@CreateEventViewModel, action) }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Warms the cached sync flag off the main thread.
            checkSyncFunctionEnable()
        }
        calculateAttendeeNum()
        isClickEnable()
    }

    /**
     * Rounds and applies the start only once; later calls do nothing while the flag is set.
     */
    fun initGeneralStartAndEndTime() {
        if (!generalStartTimeFlag) {
            onStartTimeChange(initStartTime())
            generalStartTimeFlag = true
        }
    }

    fun initRRule() {
        val startTimeMillis: Long = mEditEventModel.getDtstart() ?: System.currentTimeMillis()
        mRepeatData.setCurrentTime(startTimeMillis)
        if (mIsEditMode || isTodoData) {
            val rRule: String? = mEditEventModel.getRrule()
            if (!TextUtils.isEmpty(rRule)) {
                mRepeatData.analyzing(rRule)
                val oldEventModel = mOldEventModel
                if (oldEventModel != null && mRepeatData.getFreqType() == 1) {
                    val checkWeeks = mRepeatData.getWeekCheckDatas()
                    if (checkWeeks.isNotEmpty()) {
                        val oldStartTimeMillis: Long = oldEventModel.getDtstart()
                        mRepeatData.setOldRepeatTimeStart(oldStartTimeMillis)
                    }
                }
            }
        }
        mRepeatString.value = mRepeatData.getRepeatHint(CustomBaseApplication.getApplication())
    }

    fun initReminder(todoRemind: List<ReminderEntity>? = null) {
        mEditEventModel.setReminders(ArrayList())
        val reminderIndex: ArrayList<Int>
        if ((!mIsEditMode && !isTodoData) ||
            mOldEventModel?.getAllDay() != mEditEventModel.getAllDay()
        ) {
            if (isTodoData) {
                reminderIndex = getReminderIndex(todoRemind)
            } else {
                val defaultReminderTime = getDefaultReminderTimeBySp()
                reminderIndex = getIndexInDefaultReminderData(defaultReminderTime)
            }
        } else {
            val listReminders = mOldEventModel?.getReminders()
            reminderIndex = getReminderIndex(listReminders)
        }
        mReminderString.value =
            getReminderValueLabelAndSaveReminderEntry(reminderIndex)
    }


    /**
     * 初始化开始时间
     */
    fun initStartTime(): Calendar {
        // Keeps the date of dtstart and takes only the hour and minute from now. Example: now
        // 14:40 gives 15:00 and 14:10 gives 14:30; at minute 30 exactly it moves to the next hour,
        // and 23:40 rolls into the next day. Seconds are zeroed here; milliseconds are left for
        // onStartTimeChange.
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
        mFrom.timeInMillis = mEditEventModel.dtstart
        // 非全天日程采用当前时间
        if (mEditEventModel.allDay != 1) {
            // 偏移时取当前时间之后最近的半点或整点
            if (mIsOffsetStartTime) {
                val current = Calendar.getInstance()
                val minute = current.get(Calendar.MINUTE)
                mFrom.set(Calendar.HOUR_OF_DAY, current.get(Calendar.HOUR_OF_DAY))
                if (minute >= 30) {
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
        // In the exp app an all-day event stored in UTC is moved to defaultTimeZone before the
        // zone label is built.
        if (CommonUtils.isFoldOverride()) {
            if (mEditEventModel.allDay == 1) {
                if (mEditEventModel.eventTimezone == "UTC") {
                    mEditEventModel.eventTimezone = defaultTimeZone
                }
            }
        }
        // Without an activity only the zone fix above happens; the zone list load runs on the
        // Default dispatcher.
        if (activity == null) return
        val timeZoneInfo = TimeZoneInfo(
            OPlusCalendarApplication.getApplicationInstance(), mEditEventModel.eventTimezone, System.currentTimeMillis()
        )
        viewModelScope.launch(Dispatchers.Default) {
            initTimeZoneLoadTask(timeZoneInfo, this@CreateEventViewModel, Ref.BooleanRef(), isRestore)
        }
    }

    /**
     * Outside the exp app clicks are always enabled; in the exp app the account check runs on
     * Default and the result is applied on Main.
     */
    fun isClickEnable() {
        if (!CommonUtils.isFoldOverride()) {
            clickEnable.setValue(true)
        } else {
            viewModelScope.launch(Dispatchers.Default) {
                val hasGoogleAccount = DefaultCalendarHelper.hasGoogleAccount()
                withContext(Dispatchers.Main) {
                    updateClickEnable(this@CreateEventViewModel, hasGoogleAccount)
                }
            }
        }

    }

    /**
     * Both expose the private LiveData objects themselves, so callers can observe and also write
     * them.
     */
    fun isCountDownEnabled(): MutableLiveData<Boolean> = isCountDownEnabled
    fun isCountDownType(): MutableLiveData<Boolean> = isCountDownType

    fun isCreateEventStared(): Boolean = isCreateEventStared

    fun setCreateEventStared(stared: Boolean) {
        isCreateEventStared = stared
    }

    fun isLocal(): Boolean = isLocal

    /**
     * Same rule as queryEvent: attendees show only in the exp app for com.google calendars.
     */
    fun isNeedShowAttendee() {
        mIsShowEventAttendee.value = mEditEventModel.calendar?.accountType == "com.google" && isExpApp
    }

    fun isNlpValid(): Boolean = isNlpValid

    fun setNlpValid(nlpValid: Boolean) {
        isNlpValid = nlpValid
    }

    /**
     * 判断是否为重复日程
     */
    fun isRepeatEvent(): Boolean {
        return !TextUtils.isEmpty(mOldEventModel?.rrule)
    }

    /**
     * True when title, location, all-day or time changed. Recurring events compare the new start
     * and end with the old instance bounds, others with the old event bounds. Without an old
     * event, every non-null field counts as changed.
     */
    fun isShowNotificationDialog(): Boolean {
        val isTitleEdit = !TextUtils.equals(mOldEventModel?.title, mEditEventModel.title)
        val isLocationEdit = !TextUtils.equals(mOldEventModel?.eventLocation, mEditEventModel.eventLocation)
        val isDtStartEdit: Boolean
        val isDtEndEdit: Boolean
        if (isRepeatEvent()) {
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

    /**
     * Maps the dialog choice to a modify scope: 0 gives 1, 1 gives 2, 2 gives 3, anything else 0,
     * matching the MODIFY_ constants. The first two choices save with no syncId and a freshly
     * generated localGlobalId. Every choice marks the event for cloud sync.
     */
    fun modifySimpleRepeatEvent(which: Int) {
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
        mEditEventModel.needSyncCloud = true
        saveByModifyType(modifyWhich)
    }

    /**
     * Clears the period cache so a later screen queries again, and closes any open dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger2.info("CreateEventViewModel", "onDestroy")
        lastStartTime = 0
        lastEndTime = 0
        dismissDialog()
    }

    /**
     * Seconds and milliseconds are dropped. For an all-day event, an end on the start's day that
     * is earlier than the start becomes 23:59 that day; a start at 10:00 with a picked end of
     * 00:00 gives 23:59. An end still before the start is ignored, with no model or label change.
     */
    fun onEndTimeChange(calendar: Calendar) {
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
        // The picker's zone is kept for the end-date label in setBeginOrEndTime, which clears it
        // after use.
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
        // Every save attempt unlocks the belong-calendar row again.
        mBelongCalenderClickEnable = true
        if (!PermissionUtils.hasWriteCalendarPermission()) {
            MessageHelper.postToast(
                CustomBaseApplication.getApplication().getString(com.oplus.calendar.R.string.perm_not_granted_hint)
            )
        } else {
            // Without write permission only a toast is shown. Otherwise cloud sync is needed
            // unless the user is logged in and the calendar is local.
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
                // A recurring edit asks for the scope first: new attendees, a changed calendar, a
                // shared calendar or existing attendees force the modify-all dialog; otherwise the
                // simple dialog is shown. Everything else saves directly with scope 0.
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

    /**
     * Start is clamped to maxTime, and end is set one hour after the picked time, also clamped.
     * Near maxTime both end up equal to maxTime. Both labels are refreshed; the second refresh
     * repeats the same period, so queryEventByPeriod skips it.
     */
    fun onStartTimeChange(calendar: Calendar) {
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // The start is clamped to maxTime.
        if (calendar.timeInMillis > maxTime) {
            mEditEventModel.dtstart = maxTime
        } else {
            mEditEventModel.dtstart = calendar.timeInMillis
        }

        val newCalendar = Calendar.getInstance()
        newCalendar.timeInMillis = calendar.timeInMillis
        //开始时间加1h处理
        newCalendar.add(Calendar.HOUR_OF_DAY, 1)
        if (newCalendar.timeInMillis > maxTime) {
            mEditEventModel.dtend = maxTime
        } else {
            mEditEventModel.dtend = newCalendar.timeInMillis
        }
        Logger2.info(
            "CreateEventViewModel", "onStartTimeChange, dtStart: ${mEditEventModel.dtstart} " +
                    "dtEnd: ${mEditEventModel.dtend}"
        )
        setBeginOrEndTime(true)
        setBeginOrEndTime(false)
    }

    /**
     * Timed events query overlapping events unless the period equals the last one. All-day events
     * hide the conflict row instead and clear nothing.
     */
    fun queryEventByPeriod(startTime: Long, endTime: Long) {
        if (mEditEventModel.allDay != 1) {
            //两次start和end都一样时不再重新查询
            if (startTime == lastStartTime && endTime == lastEndTime) {
                Logger2.info("CreateEventViewModel", "queryEventByPeriod, is same time")
            } else {
                lastEndTime = endTime
                lastStartTime = startTime
                MonthEventHelper.getDefaultInstance().doAllQueryByPeriod(startTime, endTime) { eventInfoList ->
                    doAllQueryByPeriod(this, eventInfoList)
                }
            }
        } else {
            mIsShowRepeatEventTime.value = 8
            Logger2.info("CreateEventViewModel", "queryEventByPeriod, is allDay event")
        }
    }

    /**
     * Reapplies the default reminder choice for the current mode and rebuilds the reminder list
     * along with the label.
     */
    fun resetReminderText() {
        mReminderString.value = getReminderValueLabelAndSaveReminderEntry(getReminderIndexDefault())
    }

    /**
     * 重置请求返回数据时间
     */
    fun resetRequestTime() {
        // -1 makes the next queryEventByPeriod call with real times differ from the cache and run.
        lastStartTime = -1
        lastEndTime = -1
    }

    /**
     * 根据修改方式保存日程
     */
    fun saveByModifyType(modifyWhich: Int) {
        // Scope 0 means no dialog was shown: new events save with scope 0 and edits with 3,
        // matching MODIFY_ALL, but only with a title. Other scopes come from the repeat dialogs
        // and skip the title check.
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

    /**
     * A closed cloud sync discards the new attendees and shows the error; otherwise the label
     * shows their count.
     */
    fun setAttendees(cloudSyncClosed: Boolean) {
        if (cloudSyncClosed) {
            showOperationErrorSnackBarDialog(null)
            mNewAddAttendeesList.clear()
            // if has no new Attendees, view will set none
            mAttendeesNumString.value = CustomBaseApplication.getApplication().getString(R.string.uninvited)
        } else {
            mAttendeesNumString.value = getAttendNumText()
        }
    }

    /**
     * Birthday events get the fixed repeat type 5 rule only when they have no original id (null,
     * -1 or 0). Anniversaries always get it. Countdowns store the lunar flag in the JSON
     * extensions and drop any rule. Other types take the rule from mRepeatData.
     */
    fun saveEventRepeatRule() {
        if (mEditEventModel.hasExtendedProperties != null
                && mEditEventModel.hasExtendedProperties == EventEntity.EditType.BIRTHDAY.value) {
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
            val repeatData = RepeatData()
            // when it is typed anniversary, the repeat is default
            repeatData.setIsLunar(mEditEventModel.isLunar)
            repeatData.setChoseRepeatType(5)
            mEditEventModel.rrule = repeatData.getRuleStr(CustomBaseApplication.getApplication())
        } else if (mEditEventModel.hasExtendedProperties != null
                && mEditEventModel.hasExtendedProperties == EventEntity.EditType.COUNTDOWN.value) {
            val isLunar = if (mEditEventModel.isLunar) 1 else 0
            mEditEventModel.eventsJsonExtensions = JsonUtils.putIntToJson(mEditEventModel.eventsJsonExtensions,
                    "IS_LUNAR", isLunar)
            mEditEventModel.rrule = null
        } else {
            mEditEventModel.rrule = mRepeatData.getRuleStr(CustomBaseApplication.getApplication())
        }
    }

    /**
     * @param editEvent   event to modified to db
     * @param oldEvent    event in db
     * @param modifyWhich modify which events, e.g. all, one event ...
     */
    fun saveEventAsync(editEvent: EventEntity, oldEvent: EventEntity?, modifyWhich: Int) {
        // A second call while a save runs is only logged and returns, so double taps do not save
        // twice.
        if (isSavingEvent) {
            Logger2.error("CreateEventViewModel", "saveEventAsync, is saving event async")
            return
        }
        isSavingEvent = true
        viewModelScope.launch {
            // isLocal is true only when a calendar exists for the event's global id; saveEvent and
            // the broadcast read it afterwards.
            isLocal = (editEvent.calendarLocalGlobalId != null
                    && (model as CalendarRepository).getCalendarByGlobalId(editEvent.calendarLocalGlobalId, true) != null)
            // The save and the sync-permission check run in parallel on IO, and both are awaited
            // before anything else happens.
            val asyncSave = async(Dispatchers.IO) {
                saveEventDeferred(editEvent, oldEvent, modifyWhich)
            }
            val asyncCheck = async(Dispatchers.IO) {
                checkSyncFunctionDeferred(this@CreateEventViewModel)
            }

            val success: Boolean = asyncSave.await()
            val isNeedRemindForceRequestPermission: Boolean = asyncCheck.await()

            notifyCountdownCardUpdate(editEvent, modifyWhich)

            if (viewType != -1 && success) {
                DataReport.reportAgendaViewType(OPlusCalendarApplication.getApplicationInstance(), viewType)
            }

            // The exp app records attendees when any were added, then closes the screen and skips
            // saveEventFlow.
            if (isExpApp && success) {
                if (mAddInviterList.isNotEmpty()) {
                    val accountName = mEditEventModel.calendar?.accountName
                    if (accountName != null) {
                        AttendeeUtils.saveCreateEventAttendee(accountName, editEvent.id)
                    }
                }
                finishActivity()
                return@launch
            }

            // handle the result
            withContext(Dispatchers.Main) {
                saveEventFlow(success, this@CreateEventViewModel, isNeedRemindForceRequestPermission, modifyWhich, oldEvent, editEvent)
            }
        }
    }

    /**
     * Both labels for one side are written, then the conflict query runs on the stored times.
     * Missing times become now. An all-day time at exactly 00:00:00 UTC is first shifted by the
     * event-zone offset, so with a zone at UTC+8 it becomes local midnight in that zone. Both
     * values then go through getTimeZoneOffsetTime before formatting.
     */
    fun setBeginOrEndTime(isBegin: Boolean) {
        // this is no events, to reset dtstart and dtend to prevent crash
        if (mEditEventModel.dtstart == null) {
            Logger2.info("CreateEventViewModel", "setBeginOrEndTime, dtstart is null isBegin: $isBegin")
            mEditEventModel.dtstart = System.currentTimeMillis()
        }
        if (mEditEventModel.dtend == null) {
            Logger2.info("CreateEventViewModel", "setBeginOrEndTime, dtend is null isBegin: $isBegin")
            mEditEventModel.dtend = System.currentTimeMillis()
        }

        var start: Long = mEditEventModel.dtstart
        var end: Long = mEditEventModel.dtend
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

        Logger2.info("CreateEventViewModel", "setBeginOrEndTime, dtstart: "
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
                // All-day events show only the date and weekday, formatted in the device locale.
                val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

                if (isBegin) {
                    mBeginTimeString.value = dateFormat.format(startTimeOffset)
                    mBeginDataString.value = getWeekOfDay(startTimeOffset)
                } else {
                    // The end date may use the zone left by onEndTimeChange; it is cleared right
                    // after so later refreshes use the default zone.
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
        queryEventByPeriod(mEditEventModel.dtstart, mEditEventModel.dtend)
    }

    /**
     * Writes the account name, type and global id even when null; calendar_id is added only for a
     * real calendar.
     */
    fun setBelongActivityCalendar(bundle: Bundle, calendarEntity: CalendarEntity?) {
        val accountName = calendarEntity?.accountName
        val accountType = calendarEntity?.accountType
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
        // Applies a calendar chosen in code: the display label, the event fields, Exchange
        // reminder trimming, and force-reminder visibility, in that order.
        mBelongCalendarString.value = CalendarUtils.getCalendarDisplayName(CustomBaseApplication.getApplication(),
                calendarEntity.accountName, calendarEntity.accountType, calendarEntity.calendarDisplayName)
        setCalendarToEvent(calendarEntity)
        updateRemindersWithCalendar(calendarEntity)
        updateForceReminderVisible()
    }

    /**
     * Used for a calendar the user picked. It is stored as the last calendar for the current type,
     * with unknown indexes treated as general, and then applied like setBelongCalendar. A
     * non-default pick reuses it for the special types; a default pick reloads all defaults.
     */
    fun setBelongCalendarForActivityResult(calendarEntity: CalendarEntity) {
        when (mCurrentSelectedIndex) {
            0 -> mNormalLastCalendar.value = calendarEntity
            1 -> mBirthdayLastCalendar.value = calendarEntity
            2 -> mAnniversaryLastCalendar.value = calendarEntity
            3 -> mCountDownLastCalendar.value = calendarEntity
            else -> mNormalLastCalendar.value = calendarEntity
        }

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

    /**
     * Copies a task's temporary values into the event. isTodoData is true while the rule and
     * reminders are applied, so initRRule parses the copied rule and initReminder uses the copied
     * reminders; it is cleared at the end. Without a binding the all-day refresh is skipped.
     */
    fun setCoverTaskData(activityViewModel: CreateEventOrTaskViewModel, binding: FragmentCreateEventContentBinding?, fragment: CreateEventFragment) {
        mEditEventModel.dtstart = activityViewModel.tmpTimeInMillis?:System.currentTimeMillis()
        Logger2.log("CreateEventViewModel", "setCoverTaskData time" + activityViewModel.tmpAllDay + "  " + activityViewModel.tmpTimeInMillis +
                " ruleStr " + activityViewModel.tmpRule + " tmpReminders " + activityViewModel.tmpReminders + "  tmpForceReminder " + activityViewModel.tmpForceReminder)
        binding?.switchAllDay?.setChecked(activityViewModel.tmpAllDay)
        mEditEventModel.allDay = if(activityViewModel.tmpAllDay) 1 else 0
        mEventTitle.value = activityViewModel.tmpContent
        mEditEventModel.forceReminder = if (activityViewModel.tmpForceReminder == true) 1 else 0
        forceRemindCheck.value = activityViewModel.tmpForceReminder
        mEditEventModel.rrule = activityViewModel.tmpRule
        isTodoData = true
        binding?.let {
            changeAllDay(it, fragment)
        }
        initRRule()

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
    /**
     * The exp app always shows the row. Otherwise the passed calendar, or the event's own calendar
     * when none is passed, must be a local account.
     */
    fun setForceReminderViewShow(calendar: CalendarEntity?) {
        if (CommonUtils.isFoldOverride()) {
            mIsForceReminderVisible.value = true
            return
        }
        if (calendar != null) {
            mIsForceReminderVisible.value = OPlusCalendarCustomization.Accounts.isLocalAccount(calendar.accountName, calendar.accountType)
        } else {
            mIsForceReminderVisible.value = OPlusCalendarCustomization.Accounts.isLocalAccount(mEditEventModel.calendar?.accountName, mEditEventModel.calendar?.accountType)
        }
    }


    /**
     * inviters的处理
     */
    fun setInviterList(inviters: ArrayList<String>) {
        mAddInviterList.clear()
        for (inviter in inviters) {
            val attendee: AttendeeEntity = AttendeeEntity(inviter, 3)
            mAddInviterList.add(attendee)
        }
        calculateAttendeeNum()
    }

    /**
     * Each string must be an integer index; Integer.parseInt throws for anything else, and nothing
     * is changed before that.
     */
    fun setReminderData(stringIndexes: ArrayList<String>) {
        val reminderIndexList = ArrayList<Int>()
        for (stringIndex in stringIndexes) {
            reminderIndexList.add(Integer.parseInt(stringIndex))
        }
        mReminderString.setValue(getReminderValueLabelAndSaveReminderEntry(reminderIndexList))
    }

    /**
     * The result must carry a re_data parcelable; the non-null cast throws otherwise. The label
     * and the event's rule are both refreshed from it.
     */
    fun setRepeatData(data: Intent) {
        val bundle = data.extras
        mRepeatData = bundle?.getParcelable<RepeatData>("re_data") as RepeatData
        mRepeatString.setValue(
                mRepeatData.getRepeatHint(CustomBaseApplication.getAppContext())
        )
        mEditEventModel.setRrule(
            mRepeatData.getRuleStr(CustomBaseApplication.getAppContext())
        )
    }

    /**
     * Finds the city whose cityId equals tzIndex and applies the display name and zone id at the
     * same position of mTimezoneDataList; mTimezoneNameArray must be at least as long as that
     * list. Start and end are shifted to keep their wall-clock values. onStartTimeChange resets
     * the end to start plus one hour, so the shifted end is saved first and applied again through
     * onEndTimeChange.
     */
    fun setTimeZoneData(tzIndex: Int) {

        val oldTimezone = TimeZone.getTimeZone(mEditEventModel.getEventTimezone())
        val spinnerItemCount = mTimezoneDataList.size
        for (i in 0 until spinnerItemCount) {
            if (mTimezoneNameArray[i].cityId == tzIndex) {
                val displayName =
                        mTimezoneDataList[i].getDisplayName()
                if (displayName != null) {
                    mTimeZoneString.setValue(displayName)
                }
                val timeZone =
                        mTimezoneDataList[i].getId()
                if (timeZone != null) {
                    mEditEventModel.setEventTimezone(timeZone)
                }
            }
        }
        val newTimezone = TimeZone.getTimeZone(mEditEventModel.getEventTimezone())
        if (oldTimezone != newTimezone) {
            mHasTimeZoneChanged = true
        }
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
        val endTime = mEditEventModel.getDtend().toLong()
        onStartTimeChange(cal)
        mEditEventModel.setDtend(endTime)
        val endCal = cal.clone() as Calendar
        endCal.timeInMillis = mEditEventModel.getDtend().toLong()
        onEndTimeChange(endCal)
    }

    /**
     * Request code 100 matches REQUEST_BELONG_CALENDAR; share_agenda is added only when editing a
     * stored event.
     */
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
        mOldEventModel?.run {
            bundle.putBoolean("share_agenda",
                    (isShare == 1) || calendar?.isShare == 1
            )
        }
        startActivityForResult(BelongCalendarActivity::class.java, 100, bundle, true, false, true)
    }

    /**
     * Refreshes the brivaVik switch from the current label and the reminder row from notification
     * permission.
     */
    fun updateReminderEnabled() {
        updateBrivaVikEnabled()
        reminderEnable.setValue(PermissionUtils.hasNotificationPermission())
    }

    /**
     * Only Exchange calendars limit reminders; extra ones beyond getMaxReminders are dropped from
     * the end and the label is rebuilt. Example: a maximum of 1 with 3 reminders keeps the first
     * one.
     */
    fun updateRemindersWithCalendar(calendarEntity: CalendarEntity) {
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
        // Stores the calendar with seconds and milliseconds zeroed; null is stored as is.
        slpCalendar = calendar
    }

    // Moves the time so that its wall-clock value in the old zone is kept in the event's current zone.
    private fun getTimeZoneOffset(time: Long, oldTimeZone: TimeZone): Long {
        val newTimeZone = TimeZone.getTimeZone(mEditEventModel.getEventTimezone())
        // Example: old zone UTC+8 and new zone UTC+1 add 7 hours, so 10:00 in the old zone reads
        // 10:00 in the new one.
        return time + (oldTimeZone.getOffset(time) - newTimeZone.getOffset(time))
    }

    companion object {
        /**
         * Read once when the class loads; other members call CommonUtils.isFoldOverride directly
         * each time.
         */
        val isExpApp: Boolean = CommonUtils.isFoldOverride()
        const val LOCAL_INTENT_ACTION_INSERT: String = "local.intent.action.event.INSERT"
        private const val SHORTCUT_ACTION: String = "oppo.intent.action.shortcut.CREATE_NEW_EVENT"
        const val GOOGLE_ACCOUNT_TYPE: String = "com.google"
        const val ANDROID_INTENT_ACTION_INSERT: String = "android.intent.action.INSERT"
        const val CREATE_AGENDA_SOURCE: String = "createAgendaSource"
        const val EXTRA_ID: String = "event_id"
        const val EVENT_TYPE: String = "event_type"
        const val VIEW_TYPE: String = "view_type"
        const val FROM_TYPE: String = "from_type"
        const val FROM_WORK_QUERY_PERSONAL_DATA: String = "work_query_personal_data"
        const val TAG: String = "CreateEventViewModel"
        const val NO_VALUE: Long = -1L
        const val REQUEST_CODE_ADD_INVITER: Int = 10009
        const val MAX_EDIT_LINES: Int = 50
        const val MAP_TAG: String = "CREATE_EVENT"
        const val EVENT_ADDRESS: String = "EVENT_ADDRESS"
        const val EDIT_REPEAT_EVENT_TITLE_SIZE: Int = 3
        const val MAX_EDIT_LENGTH_DESCRIPTION: Int = 600
        const val MAX_EDIT_LENGTH_NAME: Int = 600
        const val MAX_EDIT_LENGTH_LOCATION: Int = 100
        const val REQUEST_BELONG_CALENDAR: Int = 100
        const val REQUEST_ADD_ATTENDEES: Int = 101
        const val ACCOUNT_SELECT_REQUEST: Int = 3
        const val TIME_STRING_LENGTH: Int = 50
        const val DELAY_SHOW_INPUT_METHOD: Long = 600L
        const val FINISH_DELAY: Long = 500L
        const val DESCRIPTION: String = "description"
        const val TITLE: String = "title"
        const val ALL_DAY: String = "allDay"
        const val IS_LUNAR: String = "IS_LUNAR"
        const val LUNAR_STR: String = "LUNAR"
        const val REMINDER_SELECT_REQUEST: Int = 2
        const val TIMEZONE_SELECT_REQUEST: Int = 1
        const val REPEAT_SELECT_REQUEST: Int = 4
        const val OFF_SET_TIME: String = "offSetTime"
        const val NLP_VALID: String = "isNlpValid"
        const val OWNER_CALENDAR: String = "ownerCalendar"
        const val ENTER_PAGE_BY_CLICK: String = "enter_page_by_click"
        const val INVITER_PARAMS_KEY: String = "inviter_value"
        private const val ALL_DEFAULT_HOUR: Int = 8
        const val DURATION_END_D: String = "D"
        const val DURATION_END_S: String = "S"
        const val DURATION_P_3600_S: String = "P3600S"
        const val DURATION_P_ONE_D: String = "P1D"
        const val DURATION_START_P: String = "P"
        const val HALF_AN_HOUR: Int = 30
        const val HOUR_OF_DAY_23: Int = 23
        const val INDEX_ANNIVERSARY: Int = 2
        const val INDEX_BIRTHDAY: Int = 1
        const val INDEX_COUNTDOWN: Int = 3
        const val INDEX_GENERAL: Int = 0
        const val MINUTE_59: Int = 59
        const val MODIFY_ALL: Int = 3
        const val MODIFY_ALL_FOLLOWING: Int = 2
        const val MODIFY_SELECTED: Int = 1
        const val MODIFY_UNINITIALIZED: Int = 0
        const val WITCH_ONE: Int = 1
        const val WITCH_THREE: Int = 3
        const val WITCH_TWO: Int = 2
        const val WITCH_ZERO: Int = 0

        /**
         * Only checked text views emit their id; clicks from any other view type are ignored.
         */
        private fun onCheckTextClick(view: CreateEventViewModel, msg: View?) {
            (msg as? AppCompatCheckedTextView)?.let { view.mCheckTextClickID.tryEmit(it.id) }
        }

        /**
         * Reports the click and clears name-field focus. The exp app lets the view show its own
         * picker through the flow; otherwise the belong-calendar activity starts.
         */
        private fun onBelongCalendarClick(view: CreateEventViewModel) {
            DataReport.reportOwnCalendarClick()
            view.mClearNameEditViewFocus.value = true
            if (CommonUtils.isFoldOverride()) {
                view.clickExpBelongCalendar.tryEmit(Unit)
            } else {
                view.startBelongCalendarActivity()
            }
        }

        private fun onCheckLayoutClick(view: CreateEventViewModel, msg: View?) {
            (msg as? LinearLayout)?.let { view.mCheckTextClickID.tryEmit(it.id) }
        }

        /**
         * Runs on Main after the default calendar step of initData. The exp app sets a default
         * calendar if still missing, then runs initSecond, the belong-calendar display and the
         * repeat rule in that order. Otherwise the package-level initDataSecond gets the action,
         * with null replaced by an empty string. initCalendarSuccess is emitted on both paths.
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
            } else {
                initDataSecond(view, action ?: "")
            }
            view.initCalendarSuccess.tryEmit(Unit)
        }

        private fun resolveMapAbility(): Boolean {
            return KoinInjectorHolder.injectFactory<IMapAbility>() != null
        }

        private const val ADD_INVITER_REQUEST_CODE = 10009
        private const val KEY_ADDED_INVITER_CONTACT_LIST = "added_inviter_contact_list"
        private const val KEY_TOO_MANY_PEOPLE_KNOWN = "too_many_people_known"

        /**
         * In edit mode the instance being edited is removed from the overlapping events. The row
         * is hidden for no overlaps or all-day events, and all-day events stop before reporting.
         * Otherwise a conflict is reported when any remain, and the tip text and eventList are
         * updated; eventList is what repeatTimeEventClickLambda shows.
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
            if (model.mEditEventModel.allDay?.toInt() == 1) {
                Logger2.info(TAG, "queryEventByPeriod, doAllQueryByPeriod but event is allDay")
                return
            }
            if (finalEventList.isNotEmpty()) {
                DataReport.reportTimeConflict()
            }
            val tipsFormat = OPlusCalendarApplication.getApplicationInstance().resources.getQuantityString(
                R.plurals.repeat_time_reminder_tip,
                eventSize,
                eventSize
            )
            // The plural string is formatted once more with the count, so its placeholder is
            // filled.
            model.mRepeatEventTimeTips.value = String.format(tipsFormat, eventSize)
            model.eventList = finalEventList
        }

        /**
         * click invitation card
         */
        private val inviteClickLambda: (Application, CreateEventViewModel) -> Unit = { application, model ->
            PageReporter.reportClickEvent(application, "inviter_item")
            val attendeeList = ArrayList<Attendee>()
            val originalInviterList = if (model.mChangeEventAttendee) {
                model.mAddInviterList
            } else {
                model.mOriginInviterList
            }
            for (inviter in originalInviterList) {
                val bean = Attendee()
                bean.name = inviter.attendeeEmail
                bean.email = inviter.attendeeEmail
                bean.role = inviter.attendeeRelationship
                bean.status = inviter.attendeeStatus
                if (!TextUtils.isEmpty(bean.name)) {
                    val pinyin = PinyinHelper.getPinyin(bean.name)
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
         * Start of day one of 1902 in the device zone, with all smaller fields zeroed.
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
         * One millisecond before the start of year MAX_YEAR + 1, which is the last instant of
         * MAX_YEAR in the device zone.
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
}


/**
 * The all-day flag value that getDefaultReminderTimeBySp compares against; private to this file.
 */
private const val EVENT_ALL_DAY_TRUE = 1

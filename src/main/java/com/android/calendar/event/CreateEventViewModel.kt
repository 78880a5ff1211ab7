package com.android.calendar.event

import android.app.Application
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.android.calendar.oppo.agenda.event.EventInfo
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.CityEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.framework.interfaceability.router.interfacebean.PoiAddress
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.CalendarSettings
import com.oplus.calendar.R
import command.ClickCommand
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import repository.CalendarRepository

/**
 * Holds the state and click handlers for the create and edit event screen; most fields are
 * LiveData or flows the view observes.
 */
open class CreateEventViewModel(application: Application, repository: CalendarRepository) :
    OBaseViewModel(application, repository) {

    private var anniversarySwitchStatus = false
    private var birthdaySwitchStatus = false
    private var countDownSwitchStatus = false
    private var editEventStartTime: Long = 0
    private var eventList: ArrayList<EventInfo>? = null
    private var generalStartTimeFlag = false
    private var isCreateEventStared = false
    private var isFromByLocal = false
    private var isLocal = false
    private var isNlpValid = false

    /**
     * Volatile so a save flag set on one thread is seen on others; JvmField exposes it to Java as
     * a plain field.
     */
    @JvmField
    @Volatile
    var isSavingEvent: Boolean = false
    private var isSyncFunctionEnable: Boolean? = null
    private var isTodoData = false
    private var lastEndTime: Long = 0
    private var lastStartTime: Long = 0
    private var mAnniversaryCalendar: CalendarEntity? = null
    private var mAttendeesListSrc: ArrayList<Attendee>? = null
    private var mChangeEventAttendee = false
    private var mCountdownCalendar: CalendarEntity? = null
    private var mCreateAgendaSource = 0
    private var mCurrentSelectedIndex = 0
    private var mGeneralDefaultCalendar: CalendarEntity? = null
    private var mHasTimeZoneChanged = false
    private var mIsActivityStateChanged = false
    private var mIsEditMode = false
    private var mIsFirstInt = false
    private var mIsFromEventInfo = false
    private var mIsFromEventsWidget = false
    private var mIsFromShortcuts = false
    private var mIsThirdAppInsert = false
    private var mIsThirdAppJumpToEdit = false
    private var mNewBirthdayCalendar: CalendarEntity? = null
    private var mOldEventModel: EventEntity? = null
    private var mTimeZone: TimeZone? = null
    private var mTooManyPeopleKnown = false
    private var slpCalendar: Calendar? = null
    private var uri: Uri? = null
    private var mEventTitle: MutableLiveData<String> = MutableLiveData<String>()
    private var mEventLocation: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * A StateFlow starts at the empty string and does not re-emit a value equal to the current
     * one.
     */
    private var mEventDescription: MutableStateFlow<String> = MutableStateFlow("")
    private var mBeginDataString: MutableLiveData<String> = MutableLiveData<String>()
    private var mBeginTimeString: MutableLiveData<String> = MutableLiveData<String>()
    private var mEndDataString: MutableLiveData<String> = MutableLiveData<String>()
    private var mEndTimeString: MutableLiveData<String> = MutableLiveData<String>()
    private var mRepeatString: MutableLiveData<String> = MutableLiveData<String>()
    private var mBelongCalendarString: MutableLiveData<String> = MutableLiveData<String>()
    private var selectCalendarResult = MutableLiveData<Boolean>()
    private var mReminderString: MutableLiveData<String> = MutableLiveData<String>()
    private var mTypeString: MutableLiveData<String> = MutableLiveData<String>()
    private var mTimeZoneString: MutableLiveData<String> = MutableLiveData<String>()
    private var mAttendeesNumString = MutableLiveData<String>()
    private var mNormalLastCalendar = MutableLiveData<CalendarEntity>()
    private var mAnniversaryLastCalendar = MutableLiveData<CalendarEntity>()
    private var mBirthdayLastCalendar = MutableLiveData<CalendarEntity>()
    private var mCountDownLastCalendar = MutableLiveData<CalendarEntity>()
    private var forceRemindCheck = MutableLiveData<Boolean>()
    /**
     * No replay and one buffered slot that drops the oldest value, so tryEmit never fails and a
     * fast second click replaces an undelivered first one.
     */
    private var mCheckTextClickID: MutableSharedFlow<Int> = MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)
    /**
     * 8 is View.GONE, so the repeat-time row starts hidden.
     */
    private var mIsShowRepeatEventTime: MutableLiveData<Int> = MutableLiveData(8)
    private var mRepeatEventTimeTips: MutableLiveData<String> = MutableLiveData<String>()
    private var mIsEventTypeVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    private var mIsForceReminderVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    private var mIsDescriptionVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    private var mIsShowEmptyView: MutableLiveData<Boolean> = MutableLiveData(false)
    private var mIsTimeZoneVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    private var mIsTimeZoneLineVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    private var mOriginInviterList: ArrayList<EventAttendeeEntity> = ArrayList()
    private var mAddInviterList: ArrayList<EventAttendeeEntity> = ArrayList()
    private var mIsShowEventAttendee: MutableLiveData<Boolean> = MutableLiveData(false)
    private var addInviterSize: MutableLiveData<String> = MutableLiveData<String>()
    private var mIsShowDialogWithLoginMsg: MutableLiveData<Boolean> = MutableLiveData(false)
    private var mIsShowSimpleRepeatEventDialog: MutableLiveData<Boolean> = MutableLiveData(false)
    private var mIsShowModifyAllRepeatEventDialog: MutableLiveData<Boolean> = MutableLiveData(false)
    private var mIsShowLoadingDialog: MutableLiveData<Boolean> = MutableLiveData(false)
    private var mIsFinishActivity: MutableLiveData<Boolean> = MutableLiveData(false)
    private var mUpdateForceReminderDisable: MutableLiveData<Boolean> = MutableLiveData(false)
    private var mEditBelongCalendar: MutableLiveData<Boolean> = MutableLiveData(true)
    private var mAddress: MutableLiveData<PoiAddress> = MutableLiveData<PoiAddress>()
    private var mLocationAddress: MutableLiveData<PoiAddress> = MutableLiveData<PoiAddress>()
    private var defaultCalendarSetNotify: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private var isCountDownEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
    private var mClearNameEditViewFocus: MutableLiveData<Boolean> = MutableLiveData(false)
    private var mEventType: String = "local account"
    /**
     * LinkedHashMap keeps the default calendars in insertion order.
     */
    private var mDefaultCalendarMap: MutableMap<String, CalendarEntity> = LinkedHashMap()
    private var brivaVikEnable: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Computed on first read and then cached for the life of the ViewModel.
     */
    val mHasMapAbility: Boolean by lazy {
        queryMapAbility()
    }

    /**
     * This must stay below mHasMapAbility: initializers run in declaration order, and reading the
     * delegate before it is set would fail. The map query runs only when location is not always
     * supported.
     */
    private var mIsLocationVisible: MutableLiveData<Boolean> =
        MutableLiveData(if (CalendarSettings.isLocationAlwaysSupported()) true else mHasMapAbility)
    /**
     * The location icon is hidden on builds where isExpApp is true.
     */
    private var mIsLocationIconVisible: MutableLiveData<Boolean> = MutableLiveData(!isExpApp)
    /**
     * Default overflow suspends, and with no replay an emission is lost if nobody is collecting at
     * that moment.
     */
    private var initCalendarSuccess: MutableSharedFlow<Unit> = MutableSharedFlow(0, 1)
    private var viewType = -1
    private var fromType = -1
    /**
     * Both bounds are computed once on first use.
     */
    private val maxTime: Long by lazy {
        computeMaxTime()
    }
    private val minTime: Long by lazy {
        computeMinTime()
    }
    private var suggestEventRecomId = ""
    private var suggestEventOriginRecomId = ""
    private var mIsOffsetStartTime = true
    /**
     * A new event starts as a general, timed event in the local time zone; edit flows replace this
     * model.
     */
    private var mEditEventModel: EventEntity = EventEntity.Builder()
        .mHasExtendedProperties(EventEntity.EditType.GENERAL.getValue())
        .mEventTimezone(CalendarSettings.getLocalTimeZoneId(CustomBaseApplication.getApplication(), null))
        .mAllDay(0)
        .build()
    private var mRepeatData = RepeatData()
    private var mNewAddAttendeesList = ArrayList<Attendee>()
    private val titleSpanList: MutableList<Any> = ArrayList()
    private var mTimezoneDataList = ArrayList<IdNamePair>()

    @JvmField
    var mTimezoneNameArray = ArrayList<CityEntity>()
    private var mBelongCalenderClickEnable = true
    /**
     * A fixed locale keeps the formatted date's digits the same whatever the device locale is.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    private var mIsClickLocation: MutableSharedFlow<Boolean> = MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)
    private var mIsClickEventPanel: MutableSharedFlow<RepeatEventTimeModel> =
        MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)
    private var mIsClickSwitchCalculate: MutableSharedFlow<Boolean> =
        MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)
    private var reminderEnable: MutableLiveData<Boolean> = MutableLiveData(false)
    private val clickEitherReminder: MutableSharedFlow<Unit> = MutableSharedFlow(0, 1)
    private val clickExpBelongCalendar: MutableSharedFlow<Unit> = MutableSharedFlow(0, 1)
    private var clickEnable: MutableLiveData<Boolean> = MutableLiveData(true)
    private var mBelongCalendarClick: ClickCommand<*> = ClickCommand<Any>({
        handleBelongCalendarClick()
    })
    private var mInviteClick: ClickCommand<*> = ClickCommand<Any>({
        handleInviteClick(application)
    })
    private var mRepeatClick: ClickCommand<*> = ClickCommand<Any>({
        handleRepeatClick()
    })
    private var mLocationClick: ClickCommand<*> = ClickCommand<Any>({
        handleLocationClick()
    })
    private var mTimeZoneClick: ClickCommand<*> = ClickCommand<Any>({
        handleTimeZoneClick()
    })
    private var mCheckTextClick: ClickCommand<*> = ClickCommand<View>({ view: View ->
        handleCheckTextClick(view)
    })
    private var mCheckLayoutClick: ClickCommand<*> = ClickCommand<View>({ view: View ->
        handleCheckLayoutClick(view)
    })
    private var mReminderClick: ClickCommand<*> = ClickCommand<Any>({
        handleReminderClick()
    })
    private var mRepeatTimeEventClick: ClickCommand<*> = ClickCommand<Any>({
        handleRepeatTimeEventClick()
    })
    private var onForceReminderClick: ClickCommand<Any> = ClickCommand<Any>({
        handleForceReminderClick()
    })
    /**
     * Both cards start as View.GONE.
     */
    private var showAddDeskTopCard: MutableLiveData<Int> = MutableLiveData(8)
    private var showCountDown: MutableLiveData<Int> = MutableLiveData(8)
    private var isCountDownType: MutableLiveData<Boolean> = MutableLiveData(true)
    private var onSwitchCalculateClick: ClickCommand<Any> = ClickCommand<Any>({
        handleSwitchCalculateClick()
    })
    private val currentCountDownType =
        MutableLiveData<String>(CustomBaseApplication.getApplication().getString(R.string.countdown))

    /**
     * A null or empty title makes the model unavailable.
     */
    private fun checkModelAvailable(): Boolean {
        return !TextUtils.isEmpty(this.mEditEventModel.title)
    }

    /**
     * The result is cached after the first call, so later changes to the module setting are not
     * picked up. Builds where isExpApp is true always report false.
     */
    private fun checkSyncFunctionEnable(): Boolean {
        if (this.isSyncFunctionEnable == null) {
            this.isSyncFunctionEnable = if (isExpApp) {
                false
            } else {
                CalendarSettings.isModuleVisible(OPlusCalendarApplication.getApplicationInstance())
            }
        }
        val isSync = isSyncFunctionEnable
        // Never null here: the block above fills it on the first call.
        return isSync!!
    }

    // Runs the cloud backup of the given events off the main thread.
    private fun cloudSyncBackup(isLocal: Boolean, list: ArrayList<EventEntity>) {
        // GlobalScope is not tied to the ViewModel, so the backup keeps running after the screen
        // is cleared.
        GlobalScope.launch(Dispatchers.IO) {
            syncEventsToCloud(list, isLocal)
        }
    }

    /**
     * Equality compares only the id; two pairs with the same id but different display names are
     * equal.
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
            return ((if (this.id != null) this.id.hashCode() else 0) * 31) + if (this.displayName != null) this.displayName.hashCode() else 0
        }
    }

    companion object {
        /**
         * Read once when the class loads; later changes are not reflected.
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
        /**
         * Marks a time or id that has not been set.
         */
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
        /**
         * Zero-based hour of day.
         */
        private const val ALL_DEFAULT_HOUR: Int = 8
        const val DURATION_END_D: String = "D"
        const val DURATION_END_S: String = "S"
        /**
         * ISO 8601 style duration of 3600 seconds, that is one hour.
         */
        const val DURATION_P_3600_S: String = "P3600S"
        /**
         * Duration of one day.
         */
        const val DURATION_P_ONE_D: String = "P1D"
        const val DURATION_START_P: String = "P"
        const val HALF_AN_HOUR: Int = 30
        const val HOUR_OF_DAY_23: Int = 23
        /**
         * The four INDEX values are 0 to 3, one per event type: general, birthday, anniversary,
         * countdown.
         */
        const val INDEX_ANNIVERSARY: Int = 2
        const val INDEX_BIRTHDAY: Int = 1
        const val INDEX_COUNTDOWN: Int = 3
        const val INDEX_GENERAL: Int = 0
        const val MINUTE_59: Int = 59
        /**
         * Scope of an edit to a repeating event; 0 means no scope has been chosen yet.
         */
        const val MODIFY_ALL: Int = 3
        const val MODIFY_ALL_FOLLOWING: Int = 2
        const val MODIFY_SELECTED: Int = 1
        const val MODIFY_UNINITIALIZED: Int = 0
        const val WITCH_ONE: Int = 1
        const val WITCH_THREE: Int = 3
        const val WITCH_TWO: Int = 2
        const val WITCH_ZERO: Int = 0
    }
}

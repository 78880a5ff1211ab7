package com.android.calendar.event

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.ReminderUtil
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2

open class CreateEventViewModel : OBaseViewModel() {

    /**
     * Must be assigned before initData, initRRule or initReminder; reading it earlier throws.
     */
    private lateinit var mEditEventModel: EventEntity
    private var mIsThirdAppInsert = false
    private var mIsThirdAppJumpToEdit = false
    private var mCurrentSelectedIndex = 0
    private var mIsFirstInt = false
    private var mIsActivityStateChanged = false
    private var mCreateAgendaSource = 0
    private val mEventTitle: MutableLiveData<String> = MutableLiveData()
    private val mEventLocation: MutableLiveData<String> = MutableLiveData()
    private val mEventDescription: MutableStateFlow<String> = MutableStateFlow("")

    private val mRepeatString: MutableLiveData<String> = MutableLiveData()
    private val mReminderString: MutableLiveData<String> = MutableLiveData()
    private var viewType = -1
    private var fromType = -1

    private var suggestEventRecomId: String? = null
    private var suggestEventOriginRecomId: String? = null
    private var mIsOffsetStartTime = false
    private lateinit var mRepeatData: RepeatData
    private val dateFormat: SimpleDateFormat = SimpleDateFormat()
    fun initAllDefaultCalendar(queryCallBack: () -> Unit) {
        // The map is filled on the IO thread and the callback runs on the main thread afterwards.
        viewModelScope.launch(Dispatchers.IO) {
            initAllDefaultCalendarToMap()
            withContext(Dispatchers.Main) { initAllDefaultCalendarCallback(queryCallBack) }
        }
    }
    fun initAllDefaultCalendarAfterActivityResult() {
        viewModelScope.launch(Dispatchers.IO) {
            initAllDefaultCalendarToMap()
            withContext(Dispatchers.Main) {
                initAllDefaultCalendarAfterActivityResultCallback()
            }
        }
    }

    fun initData(intent: Intent) {
        val action = intent.action
        viewType = intent.getIntExtra("view_type", -1)
        fromType = intent.getIntExtra("from_type", -1)
        mIsFirstInt = true
        ReminderUtil.init()
        // Missing recommendation ids become empty strings, so both are never null after this.
        suggestEventRecomId = IntentExtras.getStringExtra(intent, "recom_id") ?: ""
        suggestEventOriginRecomId = IntentExtras.getStringExtra(intent, "origin_recom_id") ?: ""
        Logger2.info(
            "CreateEventViewModel",
            "initData() suggestEventRecomId=$suggestEventRecomId, $suggestEventOriginRecomId"
        )
        // After an activity state change only the reminders are rebuilt; the intent is not parsed
        // again, so fields already edited are kept.
        if (mIsActivityStateChanged) {
            setReminder()
        } else {
            try {
                mIsThirdAppInsert = Intent.ACTION_INSERT == action
                mIsThirdAppJumpToEdit = Intent.ACTION_EDIT == action
                // Any event_id other than -1 counts as coming from the event details.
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
                        mIsOffsetStartTime = false
                        Logger2.info("CreateEventViewModel", "initData, mIsInsert mIsOffsetStartTime is false")
                    } else {
                        // Without a begin time the event starts now, and the start is flagged for
                        // offsetting; an end of -1 marks it as not yet chosen.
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
                    mEventDescription.value = mEditEventModel.getDescription()
                    Logger2.info(
                        "CreateEventViewModel",
                        "initData() third insert: ${mEditEventModel.getTitle()}, " +
                            "${mEditEventModel.getDtstart()}, ${mEditEventModel.getDtend()}"
                    )
                } else if (!mIsFromEventInfo && !mIsThirdAppJumpToEdit) {
                    if (isFromByLocal) {
                        // An id of -1 marks an event that has not been saved yet.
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
                        // A missing calendar passes null. An extra of another type fails the cast,
                        // which is caught by the outer handler.
                        setCalendarToEvent(IntentExtras.getParcelableExtra(intent, "ownerCalendar") as CalendarEntity?)
                    } else {
                        mEditEventModel.setId(-1L)
                        mEditEventModel.setDtstart(System.currentTimeMillis())
                        mIsOffsetStartTime = true
                        mEditEventModel.setDtend(-1L)
                    }
                } else {
                    mEditEventModel.setId(IntentExtras.getLongExtra(intent, "event_id", -1L))
                    mEditEventModel.setDtstart(IntentExtras.getLongExtra(intent, "beginTime", -1L))
                    mEditEventModel.setDtend(IntentExtras.getLongExtra(intent, "endTime", -1L))
                    mEditEventModel.setAllDay(if (IntentExtras.getBooleanExtra(intent, "allDay", false)) 1 else 0)
                    mIsOffsetStartTime = false
                    val data = intent.data
                    // Recorded even when null, so a later call cannot keep a stale URI.
                    uri = data
                    if (data != null) {
                        mEditEventModel.setUri(data.toString())
                        mIsEditMode = true
                        try {
                            val lastPathSegment = Uri.parse(mEditEventModel.getUri()).lastPathSegment
                            // The last path segment of the data URI overrides the event_id extra.
                            // A non-numeric segment throws, is logged below, and leaves the id
                            // from the extra and the selected index unchanged.
                            mEditEventModel.setId(lastPathSegment?.toLong() ?: -1L)
                            mCurrentSelectedIndex =
                                IntentExtras.getIntExtra(intent, "event_type", EventType.GENERAL.type)
                        } catch (e: Exception) {
                            Logger2.error(
                                "CreateEventViewModel",
                                "initData, parse event id error, uri = ${mEditEventModel.getUri()}, error = ${e.message}"
                            )
                        }
                        val localCalendarUri =
                            OPlusCalendarCustomization.isLocalCalendarUri(mEditEventModel.getUri(), true)
                        // isExpApp is fixed when the companion object loads, so while
                        // CommonUtils.isFoldOverride() is true the local-calendar flag is always
                        // false.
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
                // Any failure while reading the intent is only logged; reminders and default
                // calendars are still initialised with whatever fields were set.
                Logger2.error("CreateEventViewModel", "initData, error = ${e.message}")
            }
            // Runs after the intent is parsed because it reads mIsEditMode and the all-day flag
            // set above.
            initReminder()
            // start view model query default calendar
            initAllDefaultCalendar {
                // Sync is checked again only for insert or edit requests from other apps, once the
                // default calendars are loaded.
                if (action == Intent.ACTION_INSERT || action == Intent.ACTION_EDIT) {
                    checkSyncFunctionEnableCallback()
                }
            }
        }
        // Also runs after a state change. It fills in a default calendar only when none is set
        // yet, then calls back on the main thread.
        if (!CommonUtils.isFoldOverride()) {
            viewModelScope.launch(Dispatchers.IO) {
                if (getMEditEventModel().getCalendar() == null) {
                    setDefaultCalendar()
                }
                withContext(Dispatchers.Main) { initDataCallback(action) }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            checkSyncFunctionEnable()
        }
        calculateAttendeeNum()
        isClickEnable()
    }

    fun initGeneralStartAndEndTime() {
        // Runs once; later calls keep the start time the user may have changed.
        if (!generalStartTimeFlag) {
            onStartTimeChange(initStartTime())
            generalStartTimeFlag = true
        }
    }

    fun initRRule() {
        // Falls back to the current time when no start is set.
        val startTimeMillis: Long = mEditEventModel.getDtstart() ?: System.currentTimeMillis()
        mRepeatData.setCurrentTime(startTimeMillis)
        if (mIsEditMode || isTodoData) {
            val rRule: String? = mEditEventModel.getRrule()
            if (!TextUtils.isEmpty(rRule)) {
                mRepeatData.analyzing(rRule)
                val oldEventModel = mOldEventModel
                // For frequency type 1 with checked week days, the old event's start is kept
                // alongside the new one.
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
        // Cleared on every call; the reminders are rebuilt from the index list below.
        mEditEventModel.setReminders(ArrayList())
        val reminderIndex: ArrayList<Int>
        // Defaults are used for a new event, or when the all-day flag differs from the old
        // event's. If no old event is held, its null flag never equals the current one, so the
        // defaults are used then too.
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


    private var isTodoData = false
    private var uri: Uri? = null

    private var mIsEditMode = false
    private var mIsFromEventInfo = false
    private var mOldEventModel //用来保存旧的数据，比如关于重复处理
            : EventEntity? = null
    private var isFromByLocal //从本地新建进入，直接拿不需要Uri
            = false
    private var isNlpValid = false
    private var generalStartTimeFlag = false


    /**
     * Equality depends on id2 alone, so two pairs with the same id and different names are equal.
     * Comparing with any other type falls back to identity.
     */
    class IdNamePair(
        private val id2: String?,
        private val displayName: String?
    ) {
        fun getId2(): String? {
            return id2
        }

        fun getDisplayName(): String? {
            return displayName
        }

        override fun equals(obj: Any?): Boolean {
            if (obj !is IdNamePair) {
                return super.equals(obj)
            } else {
                return obj.id2 == this.id2
            }
        }

        /**
         * A null id2 hashes to 0, so all pairs with a null id land in one bucket and compare
         * equal.
         */
        override fun hashCode(): Int {
            // equals compares the id only, so the hash must not depend on the display name
            return id2.hashCode()
        }
    }

    companion object {
        val isExpApp: Boolean = CommonUtils.isFoldOverride()
    }

}

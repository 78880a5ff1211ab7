/*
 * Reads a launch Intent once and turns its action and extras into the editor's starting state:
 * whether an event or a task is being created, whether an existing item is being edited, the start
 * time, the all-day flag and whether that start time may still be offset. initData must run first.
 * It sends the launch down one of four branches (third-party insert, detail screen or EDIT action,
 * local insert, or default) and ends by computing isNlpValid from the chosen start. The tmp fields
 * hold unsaved task editor input. A third-party task insert seeds them, and saveTmpEditorData
 * overwrites them. menuDoneEnable is a flow that starts false.
 */
package com.android.calendar.event

import android.app.Application
import android.content.Intent
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.IntentExtras
import com.oplus.todotaskability.entity.TaskReminderEntity
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import log.Logger2
import repository.CalendarRepository

class CreateEventOrTaskViewModel(application: Application, repository: CalendarRepository) :
    OBaseViewModel(application, repository) {

    companion object {
        const val TAG = "CreateEvenOrTaskViewModel"

        /**
         * Default for the id and time extras, so comparing against it tells an absent extra from a
         * real value.
         */
        const val NO_VALUE = -1L
        /**
         * EVENT and TASK are the values of index and of the INSERT_TYPE extra.
         */
        const val EVENT = 0
        const val TASK = 1

        //insert日程 指定默认开始时间和全天属性
        const val ALL_DAY = "allDay"
        const val OFF_SET_TIME = "offSetTime"

        // 点击add自己的APP入口，来源
        const val FROM_TYPE = "from_type"
        const val VIEW_TYPE = "view_type"
        const val TITLE = "title"
        const val EXTRA_ID = "event_id"
        const val TASK_ID = "task_id"
        const val CREATE_AGENDA_SOURCE = "createAgendaSource"
        // 取值：EVENT表示新建日程，TASK表示新建任务
        const val INSERT_TYPE = "insert_type"

        // 其他APP创建日程的Action
        const val ANDROID_INTENT_ACTION_INSERT = "android.intent.action.INSERT"


        const val LOCAL_INTENT_ACTION_EVENT_INSERT = "local.intent.action.event.INSERT"
        const val LOCAL_INTENT_ACTION_TASK_INSERT = "local.intent.action.task.INSERT"
    }

    /**
     * Used only to compare calendar days in isNlpValid; a fixed pattern and locale keep the two
     * formatted strings comparable.
     */
    private val dateFormat =
        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    var intent: Intent? = null
    /**
     * Both stay -1 when the matching extra is missing.
     */
    private var viewType: Int = -1
    private var fromType: Int = -1
    private var mIsFirstInt = false
    var mIsThirdAppInsert: Boolean = false // 其他APP创建日程
    var eventId: Long = -1
    private var mIsFromEventInfo = false // 日历内不同入口
    var taskId: Long = -1
    var editTime: Long? = null
    var mIsEditMode = false // 编辑模式
    /**
     * Kept as 1 or 0 rather than a Boolean; tmpAllDay mirrors it for a task insert.
     */
    private var allDay = 0
    var dtstart: Long? = null
    /**
     * True when the start is a default (now) rather than a time the caller supplied.
     */
    private var mIsOffsetStartTime = true
    private var mIsThirdAppJumpToEdit = false
    var tmpTimeInMillis: Long? = null
    var tmpRule: String? = null
    var tmpRecomId: String? = null
    var tmpOriginRecomId: String? = null
    var tmpContent: String? = null
    var tmpAllDay: Boolean = false
    var tmpForceReminder: Boolean? = null
    /**
     * The same list object is kept for the ViewModel's life; saveTmpEditorData replaces its
     * contents in place.
     */
    var tmpReminders: MutableList<TaskReminderEntity> = mutableListOf()
    private var mCreateAgendaSource: Int = 0
    var isNlpValid = false //nlp内容是否是今天
    var index = EVENT // 区别新建类型 0：日程  1：任务
    private var isFromByLocal = false // 日历本地新建

    val menuDoneEnable: MutableStateFlow<Boolean> = MutableStateFlow(false)


    /**
     * Reads every field from the intent in order; any throw is caught at the end, so fields set
     * before the failing read keep their new values.
     */
    fun initData(intent: Intent) {
        this.intent = intent

        val action = intent.action
        viewType = IntentExtras.getIntExtra(intent, VIEW_TYPE, -1)
        fromType = IntentExtras.getIntExtra(intent, FROM_TYPE, -1)
        mIsFirstInt = true
        try {
            // Only the ACTION_INSERT and ACTION_EDIT actions mark a call from another app.
            mIsThirdAppInsert = ANDROID_INTENT_ACTION_INSERT == action
            mIsThirdAppJumpToEdit =
                "android.intent.action.EDIT" == action

            eventId = IntentExtras.getLongExtra(intent, EXTRA_ID, NO_VALUE)
            taskId = IntentExtras.getLongExtra(intent, TASK_ID, NO_VALUE)


            // Either id being present counts as arriving from a detail screen.
            mIsFromEventInfo = (eventId != NO_VALUE) or (taskId != NO_VALUE)

            // Sets the baseline index; a third-party insert below may override it from
            // INSERT_TYPE.
            if (action == LOCAL_INTENT_ACTION_TASK_INSERT) {
                index = TASK
                isFromByLocal = true
            } else if (action == LOCAL_INTENT_ACTION_EVENT_INSERT) {
                index = EVENT
                isFromByLocal = true
            } else {
                index = EVENT
                isFromByLocal = false
            }
            //---------------------------------- third app insert ----------------------------------
            if (mIsThirdAppInsert) {
                // 区分 event和task
                index = IntentExtras.getIntExtra(intent, INSERT_TYPE, EVENT)
                // index comes from INSERT_TYPE and defaults to EVENT, so any value other than TASK
                // takes the event path.
                if (index == TASK) {
                    tmpContent = IntentExtras.getStringExtra(intent, "content")
                    tmpRecomId = IntentExtras.getStringExtra(intent, "recom_id")
                    tmpOriginRecomId = IntentExtras.getStringExtra(intent, "origin_recom_id")
                    // A task insert reads "dtstart" and defaults to all-day, while an event insert
                    // reads "beginTime" and defaults to not all-day.
                    dtstart =
                        IntentExtras.getLongExtraOrNull(intent, "dtstart", NO_VALUE)
                    tmpTimeInMillis = dtstart
                    allDay =
                        if (IntentExtras.getBooleanExtra(
                                intent,
                                ALL_DAY,
                                true
                            )
                        ) 1 else 0
                    tmpAllDay = allDay == 1
                    Logger2.i(
                        TAG,
                        "initData, TASK tmpContent=$tmpContent, $tmpRecomId, $tmpOriginRecomId, $dtstart $allDay"
                    )
                    DataReport.reportCreateTaskSource("10", "1")
                } else {
                    dtstart = IntentExtras.getLongExtra(intent, "beginTime", NO_VALUE)
                    allDay =
                        if (IntentExtras.getBooleanExtra(
                                intent,
                                ALL_DAY,
                                false
                            )
                        ) 1 else 0
                    DataReport.reportCreateAgendaSource(
                        IntentExtras.getStringExtra(
                            intent,
                            "create_agenda_source"
                        )
                    )
                }

                // With no start time supplied, now is used and offsetting is allowed. A null
                // dtstart is not equal to NO_VALUE, so it takes the else branch.
                if (dtstart == NO_VALUE) {
                    dtstart = System.currentTimeMillis()
                    mIsOffsetStartTime = true
                } else {
                    mIsOffsetStartTime = false
                    Logger2.i(TAG, "initData, " + "mIsInsert mIsOffsetStartTime is false")
                }

            }
            else if (mIsFromEventInfo || mIsThirdAppJumpToEdit) { // 从详情界面跳转进入
                // An event id wins over a task id; an EDIT action carrying neither id starts at
                // now.
                dtstart = if (eventId != NO_VALUE) {
                    IntentExtras.getLongExtra(intent, "beginTime", NO_VALUE)
                } else if (taskId != NO_VALUE) {
                    IntentExtras.getLongExtraOrNull(intent, "dtstart", NO_VALUE)
                } else {
                    System.currentTimeMillis()
                }

                mIsOffsetStartTime = false
                // A data URI means an existing item is being edited, and its authority decides
                // task or event.
                val data = intent.data
                if (data != null) {
                    mIsEditMode = true
                    // 区分日程或者任务
                    index = if (data.authority == "com.oplus.task")
                        TASK else EVENT

                }

                Logger2.i(
                    TAG,
                    "initData, mIsFromEventInfo mIsOffsetStartTime: " + mIsOffsetStartTime + ", mEditEventModel content: " + data
                )

            } else if (isFromByLocal) {
                dtstart = IntentExtras.getLongExtra(intent, "beginTime", NO_VALUE)
                allDay = if (IntentExtras.getBooleanExtra(
                        intent,
                        ALL_DAY,
                        false
                    )
                ) 1 else 0
                // A local insert lets the caller decide whether the start may be offset,
                // defaulting to false.
                mIsOffsetStartTime = IntentExtras.getBooleanExtra(intent, OFF_SET_TIME, false)
                Logger2.i(
                    TAG,
                    "initData, " + "isFromByLocal mIsOffsetStartTime: " + mIsOffsetStartTime
                )
                // Stays -1 when the caller gives no source.
                mCreateAgendaSource = IntentExtras.getIntExtra(intent, CREATE_AGENDA_SOURCE, -1)
            } else {
                // Default launch: start now and allow offsetting.
                dtstart = System.currentTimeMillis()
                mIsOffsetStartTime = true
            }

            // True when there is no start time or the start falls on today's date. For example, a
            // start at 23:30 yesterday formats to a different date string than now, so this is
            // false.
            isNlpValid = (dtstart == null || dtstart == NO_VALUE)
                    || dateFormat.format(dtstart) == dateFormat.format(System.currentTimeMillis())

            Logger2.i(
                TAG,
                "initData, dtstart: $dtstart "
            + "isNlpValid: $isNlpValid mIsEditMode: $mIsEditMode mIsThirdAppInsert: $mIsThirdAppInsert"
            )
        } catch (e: Throwable) {
            // Only the message is logged; the method returns normally, so the caller cannot tell a
            // partial init from a full one.
            Logger2.e(TAG, "initData, error: ${e.message}")
        }
    }

    /**
     * Content, all-day flag, time, rule and forceReminder are always overwritten, so an omitted
     * default argument replaces the earlier value with null. Reminders change only when a list is
     * passed: null keeps the previous reminders, and an empty list clears them.
     */
    fun saveTmpEditorData(
        content: String?,
        allDay: Boolean,
        timeInMillis: Long? = null,
        ruleStr: String? = null,
        forceReminder: Boolean? = null,
        targetReminders: List<TaskReminderEntity>? = null
    ) {

       this.tmpContent = content
       this.tmpAllDay = allDay
       this.tmpRule = ruleStr
       this.tmpTimeInMillis = timeInMillis
       this.tmpForceReminder = forceReminder
       targetReminders?.let {
            this.tmpReminders.clear()
            this.tmpReminders.addAll(it)
       }

        Logger2.i(
            TAG,
            "tmpContent: $tmpContent  "
                + "tmpAllDay: $tmpAllDay  tmpRule: $tmpRule  "
                + "tmpTimeInMillis: $tmpTimeInMillis  "
                + "tmpForceReminder: $tmpForceReminder  tmpReminders: ${tmpReminders.size}")
    }

}

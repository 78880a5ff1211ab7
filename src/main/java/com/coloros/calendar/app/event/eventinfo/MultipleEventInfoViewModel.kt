/*
 * Deletes a set of agenda items chosen by long-press multi-select, in a fixed chain of steps.
 * loadDataForLongDelete resets the stop state and caches, then on the IO dispatcher
 * loadDataWithCallBack merges the items into one entry per event and splits them into local and
 * non-local lists. It queries each list's events through the repository and wraps them as
 * DeleteEventEntity objects, which go to the caller's callback. The caller then passes them to
 * deleteCardCountdownData, which removes countdown-card rows and hands over to deleteInOrder. That
 * step deletes shared, not-owned events on the server one at a time, then deletes the rest through
 * the model, sets a result bundle and broadcasts the deleted ids. mDeleteStatus is shared by all
 * steps; stopMultipleDelete sets it and the batch loop and share chain check it.
 */
package com.coloros.calendar.app.event.eventinfo

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.calendar.agenda.ui.AgendaInfoItem
import com.android.calendar.event.AccountSyncHelper
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.attendee.BaseAttendeeViewModel
import com.coloros.calendar.app.event.eventcard.dao.CardCountdownDatabase
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.dao.AttendeeDao
import com.coloros.calendar.foundation.databasedaolib.dao.EventDao
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.DeleteEventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.DeleteInstanceEntity
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity
import com.coloros.calendar.foundation.networklib.sharenet.bean.BizResult
import com.coloros.calendar.foundation.networklib.sharenet.interfaces.BizCallBack
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.calendar.R
import com.platform.usercenter.BaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger2
import app.ui.message.MessageHelper
import repository.CalendarRepository

class MultipleEventInfoViewModel(application: Application, model: CalendarRepository) :
    BaseAttendeeViewModel<CalendarRepository>(application, model) {
    /**
     * Holds DELETE_STATUS_NORMAL (0) or DELETE_STATUS_STOP (1); it is reset to normal at the start
     * of each long-press delete and read before each countdown batch and each shared-event
     * request.
     */
    private var mDeleteStatus = 0
    /**
     * Cleared at the start of each long-press delete.
     */
    private val calendarEntityMap = HashMap<String?, CalendarEntity?>()
    private val reminderEntityMutablelistMap = HashMap<String?, MutableList<ReminderEntity?>?>()
    /**
     * Gets the local query results of the latest load; it is cleared before each load so results
     * from an earlier selection do not build up.
     */
    private val localCalendarDeleteEventEntitys = ArrayList<DeleteEventEntity>()
    private val notLocalCalendarDeleteEventEntitys = ArrayList<DeleteEventEntity>()
    /**
     * Set when a long-press delete starts so the final log can print the elapsed milliseconds.
     */
    private var mMultipleDeleteStartTime: Long = 0

    /**
     * Stop takes effect only at the checkpoints that read mDeleteStatus, so a countdown batch or
     * server request already running still completes. The EventDao flag becomes true here because
     * the status is no longer normal.
     */
    fun stopMultipleDelete() {
        mDeleteStatus = DELETE_STATUS_STOP
        EventDao.getInstance(CustomBaseApplication.getApplication())
            .setmIsDeleteStop(mDeleteStatus != DELETE_STATUS_NORMAL)
    }

    /**
     * 长按多选后点击删除按钮，加载需要删除的数据
     * agendaInfoItems 长按选择的数据，目的是为了确定事件的id
     * callBack 回调
     */
    fun loadDataForLongDelete(
        agendaInfoItems: List<AgendaInfoItem>,
        callBack: (deleteEventList: ArrayList<DeleteEventEntity>) -> Unit
    ) {
        // Start of the elapsed-time measurement that deleteEventAndSetResultFinish logs when the
        // delete finishes.
        mMultipleDeleteStartTime = System.currentTimeMillis()
        Logger2.log(
            TAG,
            "multiple delete start time:$mMultipleDeleteStartTime"
        )
        //长按删除重置删除状态
        mDeleteStatus = DELETE_STATUS_NORMAL
        // Passes false to EventDao, clearing any stop left over from an earlier delete.
        EventDao.getInstance(CustomBaseApplication.getApplication()).setmIsDeleteStop(mDeleteStatus != DELETE_STATUS_NORMAL)
        reminderEntityMutablelistMap.clear()
        calendarEntityMap.clear()
        localCalendarDeleteEventEntitys.clear()
        notLocalCalendarDeleteEventEntitys.clear()
        // The callback is invoked directly inside this coroutine, so it runs on an IO thread and
        // must switch threads itself before touching UI.
        viewModelScope.launch(Dispatchers.IO) {
            loadDataWithCallBack(agendaInfoItems, callBack)
        }
    }

    /**
     * Runs synchronously on the calling thread and performs database queries, so callers other
     * than loadDataForLongDelete must already be off the main thread.
     */
    fun loadDataWithCallBack(
        agendaInfoItems: List<AgendaInfoItem>,
        callBack: (ArrayList<DeleteEventEntity>) -> Unit
    ) {
        val deleteEventEntities = ArrayList<DeleteEventEntity>()
        val localEvents = ArrayList<AgendaInfoItem>()
        val notLocalEvents = ArrayList<AgendaInfoItem>()
        val removeRepeatEvents = ArrayList<DeleteInstanceEntity>()
        val events: MutableMap<String, AgendaInfoItem> = HashMap()

        // Each selected item may be one instance of a recurring event, so several items can share
        // one event id.
        agendaInfoItems.forEach {
            val isLocalEvent = OPlusCalendarCustomization.isLocalCalendarUri(it.eventInfo.mUri, true)

            // The key combines locality and event id: local event 42 gives "true_42", and a
            // non-local event with the same id gives "false_42", so the two stay distinct.
            val key = "${isLocalEvent}_${it.eventInfo.mId}"

            // An instance entity is recorded for every item, before the duplicate check, so each
            // selected instance of a repeating event is kept even though the event itself is
            // queried once.
            removeRepeatEvents.add(DeleteInstanceEntity().apply {
                this.isLocalCalendar = isLocalEvent
                id = it.eventInfo.instanceId
                eventId = it.eventInfo.mId
                startTime = it.eventInfo.mBegin
                endTime = it.eventInfo.mEnd
            })
            // Only the first item seen for a key is kept; later instances of the same event are
            // skipped here.
            it.takeIf { events.containsKey(key).not() }?.let { event ->
                events[key] = event

                if (isLocalEvent) {
                    localEvents.add(event)
                } else {
                    notLocalEvents.add(event)
                }
            }
        }
        Logger2.log(TAG, "queryEventByIds start time:" + System.currentTimeMillis())
        // Local events are queried and added first, so the list given to the callback holds all
        // local entries before all non-local ones.
        val localList = queryEventByIds(true, localEvents, removeRepeatEvents)

        val notLocalList = queryEventByIds(false, notLocalEvents, removeRepeatEvents)
        Logger2.log(
            TAG,
            "queryEventByIds end time:" + System.currentTimeMillis()
        )
        // Keeps the query results in the view model's lists besides passing them to the callback.
        localCalendarDeleteEventEntitys.addAll(localList)
        notLocalCalendarDeleteEventEntitys.addAll(notLocalList)

        // Attendee data is written into the same entity objects that are then added to the result,
        // so the callback sees the enriched entities.
        initAttendeeAndReminders(localList, true)
        deleteEventEntities.addAll(localList)
        initAttendeeAndReminders(notLocalList, false)
        deleteEventEntities.addAll(notLocalList)

        callBack.invoke(deleteEventEntities)
    }

    private fun initAttendeeAndReminders(
        eventEntities: List<DeleteEventEntity>?,
        isLocalCalendar: Boolean
    ) {
        // Attendee lookup runs only when isExpApp is true; otherwise the entities keep whatever
        // attendee fields the event query gave them.
        if (isExpApp) {
            Logger2.log(
                TAG,
                "queryAttendees start time:" + System.currentTimeMillis()
            )
            queryAttendees(isLocalCalendar, eventEntities)
            Logger2.log(
                TAG,
                "queryAttendees end time:" + System.currentTimeMillis()
            )
        }
    }

    /**
     * Queries the events by id, then wraps each one and attaches every instance entity with the
     * same event id and locality. If the query returns null, the result is an empty list. Account
     * type and name come from the last agenda item with a matching id.
     */
    fun queryEventByIds(
        isLocalCalendar: Boolean,
        agendaInfoItems: ArrayList<AgendaInfoItem>,
        deleteInstanceEntitys: ArrayList<DeleteInstanceEntity>,
        queryPersonalData: Boolean = false
    ): List<DeleteEventEntity> {
        // Ids are passed to the repository as strings.
        val ids = agendaInfoItems.mapTo(ArrayList()) { it.eventInfo.mId.toString() }
        val events = model.queryEventsByIds(isLocalCalendar, ids, queryPersonalData)
        val deleteEvents = mutableListOf<DeleteEventEntity>()

        events?.run {
            forEach {
                DeleteEventEntity().apply {
                    eventEntity = it
                    // Type 2 is the value that deleteCardCountdownData filters on and that
                    // deleteEventAndSetResultFinish routes into the countdown list, so every
                    // entity built here follows that path.
                    deleteType = 2
                    setLocalCalendar(isLocalCalendar)

                    deleteInstanceEntitys.forEach { entity ->
                        if (entity.eventId == it.id && isLocalCalendar == entity.isLocalCalendar) {
                            addDeleteInstanceEntity(entity)
                        }
                    }

                    agendaInfoItems.forEach { info ->
                        if (info.eventInfo.mId == it.id) {
                            accountType = info.eventInfo.mAccountType
                            accountName = info.eventInfo.mAccountName
                        }
                    }
                }.also {
                    deleteEvents.add(it)
                }
            }
        }
        return deleteEvents
    }

    /**
     * Only entries of delete type 2 get their countdown-card rows removed. deleteInOrder then runs
     * for the whole list whether or not a stop was requested.
     */
    fun deleteCardCountdownData(
        deleteEventEntitys: ArrayList<DeleteEventEntity>,
        onMultipleDeleteUpdateCallback: OperationListener
    ) {
        Logger2.log(TAG,
            "deleteCardCountdownData start time:" + System.currentTimeMillis())

        val deleteEvents = mutableListOf<DeleteEventEntity>()
        deleteEventEntitys.forEach {
            if (it.deleteType == 2) {
                deleteEvents.add(it)
            }
        }

        if (deleteEvents.size > 0) {
            // Delete in batches of 500
            if (deleteEvents.size > 500) {
                var i = 0
                while (i * 500 < deleteEvents.size && mDeleteStatus == DELETE_STATUS_NORMAL) {
                    var end = 500 * i + 500
                    if (end > deleteEvents.size) {
                        end = deleteEvents.size
                    }
                    deleteCardCountdownEventsLimitCount(deleteEvents.subList(i * 500, end))
                    i++
                }
            } else {
                deleteCardCountdownEventsLimitCount(deleteEvents)
            }
        }
        deleteInOrder(deleteEventEntitys, onMultipleDeleteUpdateCallback)
    }

    /**
     * Joins the event ids with commas, for example ids 5 and 7 give "5,7", and deletes the
     * matching rows in one DAO call.
     */
    private fun deleteCardCountdownEventsLimitCount(eventCountdownDeleteEntities: List<DeleteEventEntity>?) {
        if (eventCountdownDeleteEntities == null || eventCountdownDeleteEntities.isEmpty()) {
            return
        }
        val sbEventServiceIds = StringBuilder()
        for (deleteEventEntity in eventCountdownDeleteEntities) {
            // A null event entity appends the text "null" for that position.
            sbEventServiceIds.append(deleteEventEntity.eventEntity?.id).append(",")
        }
        // Removes the trailing comma; the list is known to be non-empty here, so the builder holds
        // at least one character.
        sbEventServiceIds.delete(sbEventServiceIds.length - 1, sbEventServiceIds.length)
        if (TextUtils.isEmpty(sbEventServiceIds.toString())) {
            return
        }

        CardCountdownDatabase.getInstance(BaseApp.mContext).cardCountdownDao()
            .deleteByServiceId(sbEventServiceIds.toString())
    }

    /**
     * An entry is treated as shared only when isShareEvent holds and the module is visible. When
     * the module is hidden, every entry takes the local path.
     */
    private fun deleteInOrder(
        deleteEventEntityList: ArrayList<DeleteEventEntity>,
        onMultipleDeleteUpdateCallback: OperationListener
    ) {
        val shareEventEntityList = ArrayList<DeleteEventEntity>()
        val noShareEvenetntityList = ArrayList<DeleteEventEntity>()

        deleteEventEntityList.forEach {
            if (isShareEvent(it.eventEntity?.isShare, it.eventEntity?.isOwner) &&
                CalendarUtils2.isModuleVisible(CustomBaseApplication.getApplication())
            ) {
                shareEventEntityList.add(it)
            } else {
                noShareEvenetntityList.add(it)
            }
        }
        if (shareEventEntityList.size > 0) {
            Logger2.log(TAG,
                "deleteShareEventBySyncId start time:" + System.currentTimeMillis())
            // The non-shared list is passed in as the accumulator, so each shared event that the
            // server deletes is appended to it and deleted locally with the others at the end of
            // the chain.
            deleteShareEventBySyncId(
                0,
                shareEventEntityList,
                noShareEvenetntityList,
                onMultipleDeleteUpdateCallback
            )
        } else {
            toDelete(
                noShareEvenetntityList,
                onMultipleDeleteUpdateCallback
            )
        }

    }

    /**
     * With nothing to delete, progress jumps straight to MAX_PROGRESS and completion is reported,
     * so the listener always receives an end signal.
     */
    private fun toDelete(
        needDelete: ArrayList<DeleteEventEntity>,
        onMultipleDeleteInorderCallback: OperationListener,
    ) {
        if (needDelete.size > 0) {
            deleteEventAndSetResultFinish(needDelete, onMultipleDeleteInorderCallback)
        } else {
            onMultipleDeleteInorderCallback.onItemClicked(MAX_PROGRESS)
            onMultipleDeleteInorderCallback.onActionPerformed()
        }
    }

    /**
     * True only for share flag 1 with an owner flag that is null or not 1. For example (1, null)
     * and (1, 0) give true, (1, 1) gives false, and (0, anything) gives false.
     */
    fun isShareEvent(isEventShare: Int?, isEventOwner: Int?): Boolean {
        return isEventShare != null && isEventShare == 1 && (isEventOwner == null || isEventOwner != 1)
    }

    /**
     * Carries the chain's state from one server request to the next. On success the event joins
     * the local delete list; on error it does not, and both outcomes move on to index + 1.
     */
    class ShareDeleteCallback(
        private val deleteEventEntities: ArrayList<DeleteEventEntity>,
        private val deleteEventEntity: DeleteEventEntity,
        private val viewModel: MultipleEventInfoViewModel,
        private val index: Int,
        private val shareEventEntityList: ArrayList<DeleteEventEntity>,
        private val onMultipleDeleteInorderCallback: OperationListener
    ) : BizCallBack<BizResult<Void>> {

        override fun onSuccess(result: BizResult<Void>) {
            deleteEventEntities.add(deleteEventEntity)
            viewModel.deleteShareEventBySyncId(
                index + 1,
                shareEventEntityList,
                deleteEventEntities,
                onMultipleDeleteInorderCallback
            )
        }

        override fun onError(statusCode: Int, message: String?) {
            // The failed event is left out of the local delete list and the chain moves on to
            // the next shared event.
            MessageHelper.showToastById(R.string.handle_failed_network_error)
            viewModel.deleteShareEventBySyncId(
                index + 1,
                shareEventEntityList,
                deleteEventEntities,
                onMultipleDeleteInorderCallback
            )
        }
    }

    internal fun deleteShareEventBySyncId(
        index: Int,
        shareEventEntityList: ArrayList<DeleteEventEntity>,
        deleteEventEntities: ArrayList<DeleteEventEntity>,
        onMultipleDeleteInorderCallback: OperationListener
    ) {
        // Shared events are deleted one at a time. Each successful server delete calls back here
        // with index + 1, so at most one request is in flight. When the index passes the end, or a
        // stop was requested, the chain ends. An error shows a toast, skips that event and
        // advances the chain.
        if (index < shareEventEntityList.size && mDeleteStatus == DELETE_STATUS_NORMAL) {
            // The index is known to be in range because the bounds check above passed.
            val shareEventEntity = shareEventEntityList[index]

            model.deleteSharedEventOnServer(
                CustomBaseApplication.getApplication(),
                shareEventEntity.eventEntity?.syncId,
                ShareDeleteCallback(
                    deleteEventEntities,
                    shareEventEntity,
                    this,
                    index,
                    shareEventEntityList,
                    onMultipleDeleteInorderCallback
                )
            )
        } else {
            // At the end of the chain the accumulated list is deleted locally. After a stop, only
            // completion is reported: no progress update is sent and nothing, shared or not, is
            // deleted locally.
            if (mDeleteStatus == DELETE_STATUS_NORMAL) {
                toDelete(
                    deleteEventEntities,
                    onMultipleDeleteInorderCallback
                )
            } else {
                onMultipleDeleteInorderCallback.onActionPerformed()
            }
        }
    }

    /**
     * Routes entries by delete type: 0 goes to the plain list, 2 to the countdown list, and any
     * other type is dropped.
     */
    private fun deleteEventAndSetResultFinish(
        deleteEventEntities: ArrayList<DeleteEventEntity>,
        operationListener: OperationListener
    ) {
        val eventAll = ArrayList<DeleteEventEntity>()
        val cardCountdownEntity = ArrayList<DeleteEventEntity>()

        for (deleteEventEntity in deleteEventEntities) {
            when (deleteEventEntity.deleteType) {
                0 -> {
                    eventAll.add(deleteEventEntity)
                }
                2 -> cardCountdownEntity.add(deleteEventEntity)
            }
        }

        deleteFromDb(
            eventAll,
            cardCountdownEntity,
            object : DeleteCallback {
                override fun onDeleteFinished(
                    result: Boolean,
                    deleteEventEntityList: List<DeleteEventEntity>?
                ) {
                    // The result bundle and account clearing happen only when deleteFromDb reports
                    // result true. The delete broadcast below is sent in either case.
                    if (result) {
                        if (isExpApp) {
                            for (deleteEventEntity in deleteEventEntityList.orEmpty()) {
                                // A null account name is passed as an empty string.
                                val accountName = deleteEventEntity.accountName ?: ""
                                AccountSyncHelper.clearAccount(accountName)
                            }
                        }
                        val results = Bundle()
                        // Operation type 4 is the value this view model reports as its result for
                        // a finished multiple delete.
                        results.putInt(
                            "BUNDLE_KEY_OPERATION_TYPE",
                            4
                        )
                        setResult(results)
                    }
                    sendEventsDeleteAction(deleteEventEntityList)
                    Logger2.log(
                        TAG,
                        "multiple delete end time:" + (System.currentTimeMillis() - mMultipleDeleteStartTime)
                    )
                }
            },
            operationListener)
    }

    /**
     * Splits the second list by whether the event has an original id, deletes all
     * lists through the model, then reports the result and finishes the progress.
     */
    private fun deleteFromDb(
        eventAll: ArrayList<DeleteEventEntity>,
        cardCountdownEntity: ArrayList<DeleteEventEntity>,
        deleteCallback: DeleteCallback?,
        operationListener: OperationListener
    ) {
        // Countdown-type entries are split by whether the event has an original id, and the two
        // groups go to the model as separate lists.
        val originalEvents = ArrayList<DeleteEventEntity>()
        val notOriginalEvents = ArrayList<DeleteEventEntity>()
        if (cardCountdownEntity.size > 0) {
            for (deleteEventEntity in cardCountdownEntity) {
                if (deleteEventEntity.eventEntity?.originalId != null) {
                    originalEvents.add(deleteEventEntity)
                    continue
                }
                notOriginalEvents.add(deleteEventEntity)
            }
        }
        // When all three lists are empty, the model, the callback and the countdown broadcast are
        // skipped, but progress and completion are still reported below.
        if (eventAll.size > 0 || originalEvents.size > 0 || notOriginalEvents.size > 0) {
            model.deleteEvents(eventAll, originalEvents, notOriginalEvents)
            // Result becomes true if any plain or original entry is not shared, or if any
            // non-original entry exists. For example, a single shared entry with an original id
            // and nothing else gives false.
            var result = false
            if (eventAll.size > 0) {
                for (deleteEventEntity in eventAll) {
                    val deleted = deleteSelectedEvent(deleteEventEntity)
                    if (!result) {
                        result = deleted
                    }
                }
            }
            if (originalEvents.size > 0) {
                for (deleteEventEntity in originalEvents) {
                    val deleted = deleteSelectedEvent(deleteEventEntity)
                    if (!result) {
                        result = deleted
                    }
                }
            }
            if (notOriginalEvents.size > 0) {
                result = true
            }
            val deletedEvents = ArrayList<DeleteEventEntity>()
            deletedEvents.addAll(eventAll)
            deletedEvents.addAll(originalEvents)
            deletedEvents.addAll(notOriginalEvents)
            // The callback receives the entries in a fixed order: plain, then original, then
            // non-original.
            deleteCallback?.onDeleteFinished(result, deletedEvents)
            notifyCountdownCardUpdate(deletedEvents)
        }
        operationListener.onItemClicked(MAX_PROGRESS)
        operationListener.onActionPerformed()
    }

    // Shared events are not counted as deleted
    private fun deleteSelectedEvent(deleteEventEntity: DeleteEventEntity): Boolean {
        // Only a share flag of exactly 1 counts as shared; null or any other value counts as
        // deleted.
        val isShare = deleteEventEntity.eventEntity?.isShare
        return !(isShare != null && isShare == 1)
    }

    /**
     * Broadcasts the ids of the deleted events locally under "calendar.events.delete.action". The
     * array is boxed Long, filled with 0 first and then overwritten by index.
     */
    private fun sendEventsDeleteAction(deleteEventEntityList: List<DeleteEventEntity>?) {
        deleteEventEntityList?.run {
            if (isNotEmpty()) {
                val size = size
                val eventIdsForDelete = arrayOfNulls<Long>(size)
                for (i in 0 until size) {
                    eventIdsForDelete[i] = 0L
                }
                this@run.forEachIndexed { index, deleteEventEntity ->
                    eventIdsForDelete[index] = deleteEventEntity.eventEntity!!.id
                }
                LocalBroadcastManager.getInstance(BaseApp.mContext)
                    .sendBroadcast(Intent("calendar.events.delete.action").apply {
                        putExtra("events_id", eventIdsForDelete)
                    })
            }
        }
    }

    /**
     * Sends two arrays aligned by index, event ids and each event's hasExtendedProperties value,
     * so receivers can pair the id and type at the same position.
     */
    private fun notifyCountdownCardUpdate(deleteEventEntityList: List<DeleteEventEntity>?) {
        Logger2.log(TAG,
            "notifyCountdownCardUpdate deleteEventEntityList.size:${deleteEventEntityList?.size ?: 0}")

        deleteEventEntityList?.run {
            if (this.isNotEmpty()) {
                val eventIdsForDelete = LongArray(this.size)
                val deleteEventTypes = IntArray(this.size)

                this.forEachIndexed { index, deleteEventEntity ->
                    eventIdsForDelete[index] = deleteEventEntity.eventEntity.id
                    deleteEventTypes[index] =
                        deleteEventEntity.eventEntity.hasExtendedProperties
                }
                LocalBroadcastManager.getInstance(BaseApp.mContext)
                    .sendBroadcast(Intent("action_delete_countdown_events").apply {
                        putExtra("event_id", eventIdsForDelete)
                        putExtra("event_type", deleteEventTypes)
                    })
            }
        }
    }

    /**
     * For each event, the first attendee with a matching event id sets selfAttendeeStatus. If that
     * attendee's relationship is organizer, it also sets isOrganizer to 1. The break means later
     * attendees of that event are ignored.
     */
    private fun queryAttendees(
        isLocalCalendar: Boolean,
        eventEntities: List<DeleteEventEntity>?,
        queryPersonalData: Boolean = false
    ) {
        val attendees = AttendeeDao.getInstance(getApplication<Application>())
            .queryAttendeeByEventIds(isLocalCalendar, eventEntities, queryPersonalData)
        if (eventEntities != null && attendees != null) {
            for (eventEntity in eventEntities) {
                for (attendeeEntity in attendees) {
                    val eventId = attendeeEntity.eventId
                    // Attendees with a null event id never match any event.
                    if (eventId == null || eventId != eventEntity.eventEntity.id) {
                        continue
                    }
                    eventEntity.eventEntity.selfAttendeeStatus =
                        attendeeEntity.attendeeStatus
                    if (attendeeEntity.attendeeRelationship != null &&
                        CalendarContract.Attendees.RELATIONSHIP_ORGANIZER == attendeeEntity.attendeeRelationship) {
                        eventEntity.eventEntity.isOrganizer = 1
                    }
                    break
                }
            }
        }
    }

    companion object {
        const val TAG = "MultipleEventInfoViewModel"

        const val ONLONGCLICK_MULTIPLE_CHOICE_DELETE = "onLongClick_multiple_choice_delete"

        const val DELETE_STATUS_NORMAL = 0
        const val DELETE_STATUS_STOP = 1

        /**
         * Sent to onItemClicked as the final progress value when a delete finishes.
         */
        private const val MAX_PROGRESS = 100
    }

    /**
     * Evaluated once when the view model is built; it gates the attendee query and the clearing of
     * account sync after a delete.
     */
    val isExpApp = CommonUtils.isFoldOverride()

}

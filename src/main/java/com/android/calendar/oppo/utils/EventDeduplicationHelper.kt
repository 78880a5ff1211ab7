/*
 * Finds and removes duplicate calendar events, where "duplicate" means two DeduplicateEventEntity
 * values that compare equal. loadSameEvent only detects duplicates and publishes the result
 * through the shared loadingState flow. startDeduplicate shows a progress dialog and runs the
 * removal on IO. queryLocalDeduplicateInfo asks the provider for a repeat count and sub-calendar
 * ids, deleteLocalDuplicates may delete local repeats itself, and deleteAndroidDuplicates then
 * sends the remaining ids to the provider in one call. The counters set along this path decide
 * which toast is shown at the end.
 */
package com.android.calendar.oppo.utils

import calendar.account.AccountFilter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.provider.CalendarContract
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.android.calendar.module.subscription.cache.TipsHelper
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.foundation.databasedaolib.dao.EventDao
import com.coloros.calendar.foundation.databasedaolib.entities.DeduplicateEventEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import calendar.settings.CalendarPreferences
import app.statistics.EventReporter
import toast.ToastHelper
import java.lang.ref.WeakReference

/**
 * Registers itself as a lifecycle observer only when the given context is a LifecycleOwner;
 * otherwise onDestroy is never called and cancelDeduplicate is the only way to stop work.
 */
class EventDeduplicationHelper(context: Context) : DefaultLifecycleObserver {

    /**
     * Parent of scope, so cancelling it through cancelDeduplicate also cancels the scope, and
     * later launches in it do not run.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Held weakly so the helper does not keep a dialog, and through it a context, alive.
     */
    private var progressDialogRef: WeakReference<AlertDialog>? = null

    /**
     * Number of local repeats, taken from the provider response or from deleteLocalDuplicates;
     * zero makes deleteAndroidDuplicates collect local duplicates itself.
     */
    private var localRepeatSize = 0
    /**
     * Calendars whose events are never sent for deletion; null until queryLocalDeduplicateInfo
     * returns, and kept from the last run.
     */
    private var subCalendarIds: LongArray? = null
    /**
     * Reset at the start of each run; together with localRepeatSize it picks the final toast.
     */
    private var pendingDeleteCount = 0

    private val androidQueryColumns = arrayOf(
        CalendarContract.Events._ID,
        CalendarContract.Events.DTEND,
        CalendarContract.Events.TITLE,
        CalendarContract.Events.DTSTART,
        CalendarContract.Events.RRULE,
        CalendarContract.Events.DURATION,
        CalendarContract.Events.CALENDAR_ID,
        CalendarContract.Events.DELETED
    )
    private val ownerQueryColumns = arrayOf(
        CalendarContract.Events._ID,
        CalendarContract.Events.DTEND,
        CalendarContract.Events.DTSTART,
        CalendarContract.Events.TITLE,
        CalendarContract.Events.RRULE,
        CalendarContract.Events.DURATION,
        "event_is_owner",
        CalendarContract.Events.CALENDAR_ID,
        "event_is_share",
        CalendarContract.Events.DELETED,
        CalendarContract.Events.HAS_EXTENDED_PROPERTIES
    )

    private val basicQueryColumns = arrayOf(
        CalendarContract.Events._ID,
        CalendarContract.Events.DTEND,
        CalendarContract.Events.DTSTART,
        CalendarContract.Events.TITLE,
        CalendarContract.Events.RRULE,
        CalendarContract.Events.DURATION,
        CalendarContract.Events.CALENDAR_ID,
        CalendarContract.Events.DELETED,
        CalendarContract.Events.HAS_EXTENDED_PROPERTIES
    )

    /**
     * Chosen once at construction: the fold-override case omits the owner and share columns.
     */
    private val queryColumns = if (CommonUtils.isFoldOverride()) {
        basicQueryColumns
    } else {
        ownerQueryColumns
    }

    init {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    companion object {
        /**
         * Shared by every instance: true while duplicates are known to exist, set false after a
         * removal run.
         */
        val loadingState = MutableStateFlow(false)

        /**
         * Keeps, in place, only the local events that equal some Android event. For example, local
         * [A, B] and Android [A, C] leave [A]. The returned list is the same object as
         * localEvents.
         */
        fun excludeSameEvents(
            subCalendarIds: LongArray?,
            localEvents: MutableList<DeduplicateEventEntity>,
            androidEvents: List<DeduplicateEventEntity>
        ): MutableList<DeduplicateEventEntity> {
            val androidDistinct = androidEvents.distinct()
            localEvents.removeAll(localEvents.minus(androidDistinct.toSet()))
            return localEvents
        }

    }

    /**
     * Returns true only when the list holds equal entries and at least one duplicated value passes
     * the account filter. An empty list returns false at once. As a side effect, each duplicated
     * key gets its calendar's account type and subscribe flag.
     */
    fun hasDuplicateEvents(androidEvents: MutableList<DeduplicateEventEntity>, isLocalCalendar: Boolean): Boolean {
        var isCalDavCalendar = false
        if (androidEvents.isEmpty()) {
            return isCalDavCalendar
        }

        // Maps each distinct value to how many times it occurs, so any count above 1 marks a
        // duplicate.
        val groupedEvents = androidEvents.groupingBy { it }.eachCount()

        val duplicateEvents = groupedEvents.filter { it.value > 1 }

        if (duplicateEvents.isNotEmpty()) {
            duplicateEvents.keys.forEach { event ->
                val calendar = CalendarDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).queryCalendarById(event.calendarId.toLong(), isLocalCalendar)
                if (calendar != null) {
                    event.calendarAccountType = calendar.accountType
                    event.calendar.isSubscribe = calendar.isSubscribe
                }
            }

            // Keeps duplicates from non-subscribed calendars. For non-local calendars it also
            // drops the subscription account type and Exchange accounts.
            val calDavAccountEvents = duplicateEvents.filter { (event, _) ->
                        if (isLocalCalendar) {
                            event.calendar.isSubscribe != 1
                        } else {
                            event.calendarAccountType != "com.oplus.calendar.subscription" && event.calendar.isSubscribe != 1 && !AccountFilter.isExchangeAccount(event.calendarAccountType)
                        }
                    }

            // True when every duplicate belongs to a filtered-out calendar, which makes the method
            // return false.
            isCalDavCalendar = calDavAccountEvents.isEmpty()
            Logger2.info("EventDeduplicationHelper","isLocalCalendar =" + isLocalCalendar + ", isCalDavCalendar:" + isCalDavCalendar)
        }
        return androidEvents.size != androidEvents.distinct().size && !isCalDavCalendar
    }

    /**
     * Keys are first occurrences, and values are the later equal entries. For example, [A1, B, A2,
     * A3] with equal A values gives A1→[A2, A3] and B→[].
     */
    private fun groupDuplicateEvents(list: MutableList<DeduplicateEventEntity>): Map<DeduplicateEventEntity, MutableList<DeduplicateEventEntity>> {
        val groupList = mutableMapOf<DeduplicateEventEntity, MutableList<DeduplicateEventEntity>>()
        list.forEach {
            if (groupList.containsKey(it)) {
                groupList[it]?.add(it)
            } else {
                // The first occurrence starts an empty list and is not added to it, so each value
                // holds only the extras.
                groupList[it] = mutableListOf()
            }
        }
        return groupList
    }

    /**
     * Shares the same Job as cancelDeduplicate, so after either call this helper cannot start
     * another run.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // After this the scope stays cancelled, and any work still running is stopped before its
        // toast. The progress dialog is dismissed here.
        progressDialogRef?.get()?.dismiss()
        progressDialogRef = null
        scope.cancel()
    }

    /**
     * Cancelling mid-run skips the dialog dismissal and toast at the end of startDeduplicate,
     * which is why the dialog is dismissed here.
     */
    fun cancelDeduplicate() {
        job.cancel()
        progressDialogRef?.get()?.dismiss()
        progressDialogRef = null
    }

    @SuppressLint("RestrictedApi")
    fun startDeduplicate(context: Context?) {
        // Runs on Main so the dialog and toast touch the UI thread, with the database and provider
        // work moved to IO below.
        scope.launch {
            val start = System.currentTimeMillis()
            pendingDeleteCount = 0
            showProgressDialog(context)
            withContext(Dispatchers.IO) {
                val deferredAndroidEvents = async { queryAndroidEvents() }
                val deferredLocalDeduplic = async { queryLocalDeduplicateInfo() }
                // These run on IO; deleteLocalDuplicates waits for queryLocalDeduplicateInfo, since
                // both set localRepeatSize. deleteAndroidDuplicates must wait for
                // them, because it reads localRepeatSize and subCalendarIds, which they set.
                val deferredExpDeduplicate = async {
                    deferredLocalDeduplic.await()
                    deleteLocalDuplicates()
                }
                val androidEvents = deferredAndroidEvents.await()
                deferredLocalDeduplic.await()
                deferredExpDeduplicate.await()
                // Runs last, after both other jobs have written localRepeatSize and
                // subCalendarIds.
                deleteAndroidDuplicates(androidEvents)
                // Cleared before the toast, so observers stop reporting duplicates once a run
                // finishes, whatever it deleted.
                loadingState.value = false
                CalendarPreferences.getInstance().lastDuplicateOrIgnoreTime = System.currentTimeMillis()
            }
            progressDialogRef?.get()?.dismiss()
            progressDialogRef = null
            // Both counters zero means nothing was found locally or sent to the provider.
            if (localRepeatSize == 0 && pendingDeleteCount == 0) {
                ToastHelper.showToast(R.string.events_deduplication_none)
            } else {
                ToastHelper.showToast(R.string.settings_events_clear_success)
            }
            Logger2.info("EventDeduplicationHelper","startDeduplicate end time = " + (System.currentTimeMillis() - start))
        }
    }

    private fun deleteLocalDuplicates() {
        var deduplicateSize = 0
        // Without fold override nothing happens here, and localRepeatSize keeps the provider's
        // value.
        if (CommonUtils.isFoldOverride()) {
            val localDeduplicateEntityList = EventDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).queryLocalAllByDeduplicate(queryColumns,OPlusCalendarApplication.getApplicationInstance())
            val localAllEvents = localDeduplicateEntityList.filter {
                it.deleted != 1
            }.toMutableList()

            val localAllIds = localAllEvents.map { it.id }.toMutableList()
            val beforeLocalAllSize = localAllIds.size

            // distinct keeps the first of each equal group. For example, ids [1, 2, 3] with events
            // 1 and 3 equal give [1, 2], a repeat size of 1, and the later duplicate 3 left to
            // delete.
            val afterLocalAllIds = localAllEvents.distinct().map { it.id }.toList()
            deduplicateSize = beforeLocalAllSize - afterLocalAllIds.size
            Logger2.debug("EventDeduplicationHelper","expDeduplicate deduplicateSize=" + deduplicateSize)
            if (deduplicateSize > 0) {
                localAllIds.removeAll(afterLocalAllIds)
                val sb = StringBuilder("(")
                localAllIds.forEach {
                    sb.append(it.toLong())
                    sb.append(",")
                }
                // The guard stops a bare "(" from being closed; with deduplicateSize above 0, at
                // least one id is present.
                if (sb.length > 1) {
                    sb.deleteCharAt(sb.length - 1).append(")")
                }
                val resolver = OPlusCalendarApplication.getApplicationInstance()?.contentResolver
                val selection = CalendarContract.Events._ID + " IN " + sb
                // A failed delete is only logged, and localRepeatSize still records the computed
                // count.
                kotlin.runCatching {
                    val count = resolver?.delete(CalendarContract.Events.CONTENT_URI, selection, null)
                    resolver?.notifyChange(CalendarContract.Events.CONTENT_URI, null, 16)
                    Logger2.debug("EventDeduplicationHelper","expDeduplicate, delete $count events successfully.")
                }.onFailure {
                    Logger2.error("EventDeduplicationHelper","expDeduplicate delete error:$it")
                }
            }
            localRepeatSize = deduplicateSize
        }
    }

    /**
     * Detection only: nothing is deleted, and the outcome is written to loadingState.
     */
    fun loadSameEvent() {
        scope.launch(Dispatchers.IO) {
            val deferredAndroidEvents = async { queryAndroidEvents() }
            val androidAllEvents = deferredAndroidEvents.await().filter {
                it.deleted != 1
            }.toMutableList()

            val deferredLocalEvents = async {
                EventDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).queryLocalAllByDeduplicate(queryColumns,OPlusCalendarApplication.getApplicationInstance())
            }
            val localAllEvents = deferredLocalEvents.await().filter {
                it.deleted != 1
            }.toMutableList()


            // No duplicates means none within Android events, none within local events, and no
            // local event equal to an Android one. Each part is evaluated only if the one before
            // it found nothing.
            val noSameEvent = !hasDuplicateEvents(androidAllEvents, false)
                    && !hasDuplicateEvents(localAllEvents, !DataBaseMergeUtil.isCalendarProviderMergeVerison(OPlusCalendarApplication.getApplicationInstance()))
                    && excludeSameEvents(subCalendarIds, localAllEvents, androidAllEvents).isEmpty()
            loadingState.value = !noSameEvent
        }
    }

    /**
     * 查询Android侧需要处理的日程信息
     */
    private fun queryAndroidEvents(): List<DeduplicateEventEntity> {
        return EventDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).queryAndroidAllByDeduplicate(androidQueryColumns)
    }

    /**
     * Returns the shown dialog, or null when context is null. The neutral button starts removal
     * with the same context.
     */
    fun showClearAllDialog(context: Context?, isAndroidCalendar: Boolean = false): AlertDialog? {
        return context?.let {
            COUIAlertDialogBuilder(it, R.style.COUIAlertDialog_Bottom).apply {
                setNeutralButton(R.string.clear_all) { _, _ ->
                    startDeduplicate(it)

                    EventReporter.recordEventWithoutParams(
                        OPlusCalendarApplication.getApplicationInstance(),
                        "2001421",
                        "200142115"
                    )
                    // The tips option is updated only for the Android calendar entry point and
                    // only when tips are enabled.
                    if (isAndroidCalendar && TipsHelper.isTipsEnabled()) {
                        TipsHelper.updateTipsOptionState(87)
                    }
                }
                setTitle(R.string.clear_all_same_schedules)
                // The message depends on the cloud switch, which selects between the other-device
                // and this-device texts.
                if (CalendarPreferences.getInstance().cloudSwitchIsOpen) {
                    setMessage(R.string.clear_other_device_all_same_schedules)
                } else {
                    setMessage(R.string.clear_this_device_all_same_schedules)
                }
                setNegativeButton(R.string.cancel, null)
            }.show()
        }
    }

    /**
     * Reuses a dialog that is still referenced instead of stacking a second one. It cannot be
     * cancelled by the user, so it closes only through code.
     */
    private fun showProgressDialog(context: Context?) {
        context?.let {
            val dialog = progressDialogRef?.get()
            if (dialog == null) {
                val progressDialog = COUIAlertDialogBuilder(it, R.style.COUIAlertDialog_Rotating_AutoPlay)
                        .setTitle(R.string.event_clear_progress_message)
                        .setCancelable(false).show()
                progressDialogRef = WeakReference(progressDialog)
            } else {
                dialog.show()
            }
        }
    }

    /**
     * 删除Android侧内部多余的相同日程信息
     */
    private fun deleteAndroidDuplicates(androidAllEvents: List<DeduplicateEventEntity>) {
        var start = System.currentTimeMillis()
        // Queried again so the list reflects any rows deleteLocalDuplicates has just removed.
        val localDeduplicateEntityList = EventDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).queryLocalAllByDeduplicate(queryColumns,OPlusCalendarApplication.getApplicationInstance())
        //用于计算需要删除的日程总数量
        val localAllEvents = localDeduplicateEntityList.toMutableList()
        //用于查询相同的两组日程
        val localAllEventsTemp = mutableListOf<DeduplicateEventEntity>()
        localAllEventsTemp.addAll(localDeduplicateEntityList)

        // The later local duplicates are added to this result, so one provider call covers both
        // kinds.
        val sameEventsId: MutableList<DeduplicateEventEntity> = excludeSameEvents(subCalendarIds, localAllEvents, androidAllEvents)

        // Provider reported no local repeats: collect the local duplicates here
        if (localRepeatSize == 0) {
            val duplicateEvents = groupDuplicateEvents(localAllEventsTemp)
            val findLocalDeduplicateEvents = mutableMapOf<DeduplicateEventEntity, List<DeduplicateEventEntity>>()
            duplicateEvents.forEach {
                // Groups with an empty list had only one occurrence, so there is nothing to
                // delete.
                if (it.value.size > 0) {
                    findLocalDeduplicateEvents[it.key] = it.value
                }
            }

            Logger2.info("EventDeduplicationHelper","findLocalDeduplicateEvents :" + findLocalDeduplicateEvents.size)
            findLocalDeduplicateEvents.values.forEach {
                sameEventsId.addAll(it)
            }
        }

        if (sameEventsId.isNotEmpty()) {
            val bundle = Bundle()
            val idsBuilder = StringBuilder("(")
            sameEventsId.forEach {
                // Only events whose owner flag is not 0, whose share flag is 0 and that are outside the sub calendars
                if (it.isOwner != 0) {
                    if (it.isShare != 0) {
                        return@forEach
                    }
                    // A null subCalendarIds excludes nothing here.
                    if (subCalendarIds?.contains(it.calendarId.toLong()) == true) {
                        return@forEach
                    }
                    idsBuilder.append(it.id)
                    idsBuilder.append(",")
                }
            }
            Logger2.info("EventDeduplicationHelper","localAndAndroidDeduplicate idsBuilder : " +idsBuilder)

            if (idsBuilder.length > 1) {
                // Counts every candidate in sameEventsId, including ones skipped by the owner,
                // share and sub-calendar checks above.
                pendingDeleteCount = sameEventsId.size
                idsBuilder.deleteCharAt(idsBuilder.length - 1).append(")")
                bundle.putString("EVENT_DEDUPLICATION_KEY_IDS", idsBuilder.toString())
                OPlusCalendarApplication.getApplicationInstance()?.let {
                    // The id list travels in the bundle as a parenthesised, comma-separated
                    // string, and the provider authority depends on the merge-version check.
                    it.contentResolver?.call(CalendarContractOPlus.getAuthority(!DataBaseMergeUtil.isCalendarProviderMergeVerison(OPlusCalendarApplication.getApplicationInstance())),
                            "METHOD_Android", null, bundle
                    )
                }
            }
        }
        Logger2.info("Deduplicate", " localAndAndroidDeduplicate  time =   ${System.currentTimeMillis() - start}")
    }


    // 通过provider侧查询日程信息
    private fun queryLocalDeduplicateInfo() {
        var start = System.currentTimeMillis()
        val response: Bundle? = OPlusCalendarApplication.getApplicationInstance()?.contentResolver?.call(
                CalendarContractOPlus.getAuthority(!DataBaseMergeUtil.isCalendarProviderMergeVerison(OPlusCalendarApplication.getApplicationInstance())),
                "METHOD_LOCAL", null, null
        )
        // With no application, resolver or response, this falls back to zero repeats and no sub
        // calendars.
        localRepeatSize = response?.getInt("EVENT_DEDUPLICATION_KEY_SIZE") ?: 0
        subCalendarIds = response?.getLongArray("EVENT_DEDUPLICATION_KEY_SUB_CALENDAR_IDS")
        Logger2.info("EventDeduplicationHelper","localDeduplicate time=" + (System.currentTimeMillis() - start) + " localRepeatSize=" + localRepeatSize + " subCalendarIds=" + subCalendarIds?.toString())
    }


}

/*
 * Runs delete and edit actions for calendar events outside the event details screen. Single-event
 * deletion builds the view intent that the details screen takes and feeds it to a fresh
 * EventInfoViewModel. After that model's load callbacks it shows a positioned delete dialog and
 * hands it back to the caller. Multi-select deletion and its stop both go through one
 * MultipleEventInfoViewModel held by the object. Long-press delete and edit first turn the event
 * URI into an event id and begin and end times.
 */
package com.coloros.calendar.utils

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.android.calendar.agenda.ui.AgendaInfoItem
import com.android.calendar.event.CreateEventOrTaskActivity
import com.android.calendar.oppo.agenda.event.EventInfo
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.eventinfo.EventInfoActionListener
import com.coloros.calendar.app.event.eventinfo.EventInfoActivity
import com.coloros.calendar.app.event.eventinfo.EventInfoListener
import com.coloros.calendar.app.event.eventinfo.EventInfoViewModel
import com.coloros.calendar.app.event.eventinfo.MultipleEventInfoViewModel
import com.coloros.calendar.app.event.eventinfo.OperationListener
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.widget.CommonDialogView
import log.Logger2
import repository.CalendarRepository as CalendarRepository2

object EventInfoHelper {

    /**
     * Created once with the object and shared by deleteMultipleEvents and stopMultipleDelete, so
     * both calls reach the same model instance.
     */
    private val viewModel = MultipleEventInfoViewModel(
        OPlusCalendarApplication.getApplication(),
        CalendarRepository2.provideRepository()
    )

    @JvmStatic
    fun showDeleteDialog(
        context: Context,
        eventId: Long,
        uri: Uri,
        beginTime: Long,
        endTime: Long,
        isBirthdayInfo: Boolean,
        sourceType: Int,
        showDeleteChoice: Boolean,
        position: Pair<Float, Float>?,
        actionListener: EventInfoActionListener?,
        onDialogCreated: ((AlertDialog) -> Unit)?
    ) {
        // This intent is never started here; it only carries the event URI, times, source and
        // flags into initData.
        val intent = createViewIntent(context, eventId, uri, beginTime, endTime, isBirthdayInfo, sourceType)
        // A new model on each call keeps this dialog's event state apart from the shared
        // multi-select model.
        val eventViewModel = EventInfoViewModel(
            OPlusCalendarApplication.getApplication(),
            CalendarRepository2.provideRepository()
        )
        // The listener is set before initData so it is in place when loading reports back.
        // onConfirm then gives the model the caller's listener for the delete-type choice and runs
        // the long-delete load, and only after that shows the dialog.
        eventViewModel.setLoadDataFinishListener(object : EventInfoListener {
            override fun onConfirm() {
                eventViewModel.onDeleteTypeSelectCallback = actionListener
                eventViewModel.loadDataForLongDelete {
                    showDialogAfterLoad(eventViewModel, beginTime, endTime, context, showDeleteChoice, position, actionListener, onDialogCreated)
                }
            }
        })
        eventViewModel.initData(intent)
    }

    private fun showDialogAfterLoad(
        model: EventInfoViewModel,
        beginTime: Long, endTime: Long,
        context: Context, showDeleteChoice: Boolean,
        position: Pair<Float, Float>?,
        actionListener: EventInfoActionListener?, onDialogCreated: ((AlertDialog) -> Unit)?
    ) {
        // The times passed in overwrite the loaded instance times, so the dialog uses the caller's
        // begin and end.
        model.eventInstance.begin = beginTime
        model.eventInstance.end = endTime
        // If the activity is finishing or destroyed, no dialog is made and onDialogCreated is not
        // called.
        if (context is Activity && (context.isDestroyed || context.isFinishing)) return
        val dialog = CommonDialogView.createInstanceDialogWithPosition(
            context, model.eventInstance, model.deleteCallBack,
            { invokeDeleteCallback(actionListener, it) }, showDeleteChoice, position
        )
        // The non-null assertion is reached only when a callback was given; a null dialog then
        // throws.
        onDialogCreated?.invoke(dialog!!)
    }

    /**
     * Forwards any dismissal from the dialog to the caller's listener, if one was given.
     */
    private fun invokeDeleteCallback(actionListener: EventInfoActionListener?, di: DialogInterface) {
        actionListener?.onDismiss()
    }

    // creat EventInfoActivity的入参 intent
    @JvmStatic
    private fun createViewIntent(
        context: Context, eventId: Long, uri: Uri,
        beginTime: Long, endTime: Long, isBirthdayInfo: Boolean, sourceType: Int
    ): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        // The table is chosen from whether uri is a local calendar URI, then the event id is
        // appended.
        val eventUri =
            ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(OPlusCalendarCustomization.isLocalCalendarUri(uri, true)), eventId)
        intent.setData(eventUri)
        intent.setClass(context, EventInfoActivity::class.java)
        intent.putExtra("beginTime", beginTime)
        intent.putExtra("endTime", endTime)
        intent.putExtra("isBirthdayInfoFragment", isBirthdayInfo)
        intent.putExtra("enterAgendaDetailFromSourceType", sourceType)
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK. From an
        // activity, SINGLE_TOP reuses the details screen if it is already on top.
        if (context is Activity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }


    /**
     * 长按删除日程
     */
    @JvmStatic
    fun showLongClickDelete(
        context: Context,
        event: EventInfo,
        showDeleteChoice: Boolean?,
        position: Pair<Float, Float>?,
        actionListener: EventInfoActionListener?,
        onDialogCreated: ((AlertDialog) -> Unit)?
    ) {
        var eventId = 0L
        var beginMillis: Long = event.mBegin
        var endMillis: Long = event.mEnd
        // This URI is built from the event's own URI and id only to be parsed below; for a plain
        // events URI the last segment gives the id back.
        var uri = ContentUris.withAppendedId(
            CalendarContractOPlus.Events.getContentUri(
                OPlusCalendarCustomization.isLocalCalendarUri(
                    event.mUri,
                    true
                )
            ), event.mId
        )
        try {
            val segments = uri.pathSegments
            val len = segments.size
            // An instance path carries the id as the second segment and, when long enough, begin
            // and end as the fourth and fifth. For example, segments [a, 12, EventTime, 1000,
            // 2000] give id 12, begin 1000 and end 2000. Segments [a, 12, EventTime] give id 12
            // and keep the event's own times.
            if (len > 2 && "EventTime" == segments[2]) {
                eventId = segments[1].toLong()
                if (len > 4) {
                    beginMillis = segments[3].toLong() // begin
                    endMillis = segments[4].toLong() // end
                }
            } else {
                // A missing last segment gives -1. A non-numeric segment throws; the error is only
                // logged and eventId keeps whatever was parsed before the failure.
                eventId = uri.lastPathSegment?.toLong() ?: -1L
            }
        } catch (e: NumberFormatException) {
            Logger2.e("EventInfoActivity", e)
        }
        //重新赋值uri
        uri = ContentUris.withAppendedId(
            CalendarContractOPlus.Events.getContentUri(
                OPlusCalendarCustomization.isLocalCalendarUri(
                    uri,
                    true
                )
            ), eventId
        )

        // sourceType is fixed at 0, and a null showDeleteChoice counts as true.
        showDeleteDialog(context, eventId, uri, beginMillis, endMillis, event.mIsBirthday, 0, showDeleteChoice?:true, position, actionListener, onDialogCreated)
        // The cause is reported on every call, whatever the user later picks in the dialog.
        DataReport.reportEventDeleteCause("onLongClick_delete")
    }

    /**
     * 多选删除日程
     */
    @JvmStatic
    fun deleteMultipleEvents(agendaInfoItems: List<AgendaInfoItem?>, onMultipleDeletedCallback: OperationListener) {
        // Null items are dropped before loading. The loaded delete entities then go to the
        // countdown-card delete along with the caller's listener.
        viewModel.loadDataForLongDelete(agendaInfoItems.filterNotNull()) {
            deleteCountdownCards(onMultipleDeletedCallback,it)
        }
        DataReport.reportEventDeleteCause("onLongClick_multiple_choice_delete")

    }


    private fun deleteCountdownCards(onMultipleDeletedCallback: OperationListener, instanceEntitys: ArrayList<com.coloros.calendar.foundation.databasedaolib.entities.DeleteEventEntity>){
        viewModel.deleteCardCountdownData(instanceEntitys, onMultipleDeletedCallback)
    }

    /**
     * 编辑日程
     */
    @JvmStatic
    fun editEvent(context: Context, event: EventInfo) {
        // Parsing matches showLongClickDelete: the id and times may come from an EventTime path. A
        // parse failure is logged and leaves eventId at what was parsed before it.
        var eventId = 0L
        var beginMillis: Long = event.mBegin
        var endMillis: Long = event.mEnd
        var uri = ContentUris.withAppendedId(
            CalendarContractOPlus.Events.getContentUri(
                OPlusCalendarCustomization.isLocalCalendarUri(
                    event.mUri,
                    true
                )
            ), event.mId
        )
        try {
            val segments = uri.pathSegments
            val len = segments.size
            if (len > 2 && "EventTime" == segments[2]) {
                eventId = segments[1].toLong()
                if (len > 4) {
                    beginMillis = segments[3].toLong() // begin
                    endMillis = segments[4].toLong() // end
                }
            } else {
                eventId = uri.lastPathSegment?.toLong() ?: -1L
            }
        } catch (e: NumberFormatException) {
            Logger2.e("EventInfoActivity", e)
        }
        //重新赋值uri
        uri = ContentUris.withAppendedId(
            CalendarContractOPlus.Events.getContentUri(
                OPlusCalendarCustomization.isLocalCalendarUri(
                    uri,
                    true
                )
            ), eventId
        )
        //编辑日程
        val intent = Intent(Intent.ACTION_EDIT, uri)
        // The editor gets the event id both as an extra and inside the URI, along with the begin
        // and end times.
        intent.setClass(context, CreateEventOrTaskActivity::class.java)
        intent.putExtra("event_id", eventId)
        intent.setData(uri)
        intent.putExtra("beginTime", beginMillis)
        intent.putExtra("endTime", endMillis)
        context.startActivity(intent)
    }

    /**
     * 停止多选删除日历倒数日卡片
     */
    @JvmStatic
    fun stopMultipleDelete() {
        // Acts on the shared model that deleteMultipleEvents also uses.
        viewModel.stopMultipleDelete()
    }
}

package com.android.calendar.ui.main.calendar.overview

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.android.calendar.CalendarController
import com.android.calendar.event.TodoInfoActivity
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.oppo.barcelona.BarceMatchInfoActivity
import com.android.calendar.oppo.serviceevent.ServiceEventActivity
import com.android.calendar.ui.bean.SendEventParam
import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.app.specialholiday.JumpSource
import com.coloros.calendar.app.specialholiday.buildDetailIntent
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity
import com.coloros.calendar.mvvmbase.base.ViewModelFactory
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.coloros.calendar.utils.startFlexibleActivity
import com.oplus.calendar.R
import com.oplus.todotaskability.entity.TaskInstanceEntity
import app.statistics.EventReporter
import app.packages.PackageUtils
import app.calendar.util.CalendarTime2
import barcelona.BarcelonaSupport
import java.util.ArrayList
import java.util.Calendar

/**
 * Routes a tapped event to the correct
 * destination (holiday detail, todo detail, barcelona match info,
 * service event, or the default event info screen).
 */
object OverviewEventNavigator {

    /**
     * Opens the event detail screen for [event].
     * Special festivals navigate to the holiday detail screen.
     * Barcelona match events navigate to the match info screen.
     * Local service-calendar events navigate to the service event page.
     */
    @JvmStatic
    fun openEventDetail(activity: Activity, event: EventInfo) {
        // Festival entries return at the end of this block, so they skip the agenda-detail report
        // that every other path below sends.
        if (event.specialFestival) {
            // The festival's day (mCurrentJulianDay; its mBegin is -1) is both passed to
            // buildDetailIntent and sent as key_specified_date.
            val date = Calendar.getInstance()!!
            // The same millis value feeds buildDetailIntent, the key_specified_date extra, and
            // nothing else reads the Calendar afterwards.
            date.timeInMillis = CalendarTime2().setJulianDay(event.mCurrentJulianDay)
            val intent = buildDetailIntent(
                activity, date, JumpSource.FROM_MONTH_PAGE
            )
            intent.putExtra("key_title", event.mTitle)
            // A name with no matching holiday yields null here, so the content extra becomes an
            // empty string and the holiday id extra is null.
            val holidayEntity = HolidayHelper.getHolidayByName(event.mTitle)
            val holidayDesc = holidayEntity?.desc ?: ""
            intent.putExtra("key_content", holidayDesc)
            intent.putExtra(
                "key_specified_date", date.timeInMillis
            )
            intent.putExtra(
                "key_specified_holiday_id", holidayEntity?.id
            )
            activity.startFlexibleActivity(activity, intent, false, false, 0,true)
            EventReporter.recordEvent(
                activity,
                "2001406",
                "200140605",
                null,
                true
            )
            return
        }
        // Reported before branching, so the match-info, service-event and default paths all count
        // as agenda-detail entries.
        DataReport.reportEnterAgendaDetail("0");
        if (BarcelonaSupport.isBarcelonaEvent(event.mType)) {
            val myIntent = Intent(activity, BarceMatchInfoActivity::class.java)
            // The whole EventInfo is passed, so the match screen reads its fields from the extra
            // instead of looking the event up by id.
            myIntent.putExtra("event_info", event)
            myIntent.putExtra("no_anim", false)
            activity.startFlexibleActivity(activity, myIntent, false, false, 0,true)
            return
        }
        val currentTime = event.mBegin
        val lastTime = event.mEnd
        // Both account fields must be non-empty before the local-service check runs; an event
        // missing either one falls through to the default detail screen.
        if (!TextUtils.isEmpty(event.mAccountName) &&
            !TextUtils.isEmpty(event.mAccountType) &&
            OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(
                event.mAccountName, event.mAccountType
            )
        ) {
            val intent = Intent(activity, ServiceEventActivity::class.java)
            intent.putExtra("event_id", event.mId)
            // Combined with CLEAR_TOP and REORDER_TO_FRONT, a service page already in the task is
            // reused and brought forward instead of being stacked again.
            intent.flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            activity.startFlexibleActivity(activity, intent, false, false, 0,true)
            return
        }
        val calendarController = CalendarController.getInstance(activity)
        val topTitle = activity.getString(R.string.title_back_return)
        // Set before sendEvent so the detail screen that the controller opens can read the back
        // title.
        calendarController.setBackTitle(topTitle)
        // The event's own begin and end (mBegin, mEnd) are sent, along with the controller's
        // current time, so the detail screen opens on this instance of the event.
        calendarController.sendEvent(
            SendEventParam(
                this@OverviewEventNavigator,
                event.mUri,
                2L,
                event.mId,
                currentTime,
                lastTime,
                0,
                0,
                calendarController.getTime(),
                event.mIsBirthday,
                0,
                event.isPersonalProfileData,
                0,
                true
            )
        )
    }

    /**
     * Expands a single-day event list for the given [startTime] by splitting
     * [events] into Calendar Events, Todos, and Notes, then opening the overall
     * event-list dialog.
     *
     * @param activity   The host activity (needed for ViewModelProvider and ViewModelFactory).
     * @param startTime  Time in millis representing the start of the queried day.
     * @param events     The list of [DayEventEntity.Event2] objects to display.
     * @param fragManager The [FragmentManager] from the host fragment, required by
     *                    [OverAllEventListDialog.show].
     */
    @JvmStatic
    fun showDayEvents(
        activity: FragmentActivity?,
        startTime: Long,
        events: List<DayEventEntity.Event2>,
        fragManager: FragmentManager,
    ) {
        // A null activity makes the call do nothing, and no dialog is shown.
        activity?.let { fa ->
            val calendarEventList = ArrayList<EventInfo>()
            val todoEventList = ArrayList<TaskInstanceEntity>()
            val todoNoteEventList = ArrayList<TodoEntity>()
            for (event in events) {
                // The favorite flag wins: a locked and favorite entry becomes a note, only locked
                // non-favorites become tasks, and everything else becomes a calendar EventInfo
                // built against startTime.
                if (event.isLocked && !event.isFavorite) {
                    todoEventList.add(event.toTaskInstanceEntity())
                } else if (event.isFavorite) {
                    todoNoteEventList.add(event.toTodoEntity())
                } else {
                    calendarEventList.add(event.toEventInfo(fa, startTime))
                }
            }
            showOverAllEventList(
                fa,
                calendarEventList,
                todoEventList,
                todoNoteEventList,
                startTime,
                fragManager,
            )
        }
    }

    /**
     * Loads the given lists into the view model and shows the overall event-list
     * dialog once the first non-empty result arrives.
     */
    @JvmStatic
    fun showOverAllEventList(
        fragmentActivity: FragmentActivity,
        eventList: List<EventInfo>,
        toDoList: List<TaskInstanceEntity>,
        noteToDoList: List<TodoEntity>,
        startTime: Long,
        fragManager: FragmentManager,
        needQueryReminder: Boolean = true,
    ) {
        // The view model comes from the activity's ViewModelProvider, so repeated calls on the
        // same activity reuse one OverAllEventListViewModel and its observable list.
        val application = OPlusCalendarApplication.getApplication()
        val vm = ViewModelProvider(
            fragmentActivity,
            ViewModelFactory.getInstance(application)!!
        )
            .get(OverAllEventListViewModel::class.java)
        // Turning sticky off and clearing earlier observers before observing keeps each call to
        // one observer, so calls repeated for different days do not stack dialogs.
        vm.getObservableList().setSticky(false)
        vm.getObservableList().removeObservers(fragmentActivity)
        vm.getObservableList().observe(
            fragmentActivity,
            object : Observer<List<BaseItemViewModel<*>>> {
                override fun onChanged(value: List<BaseItemViewModel<*>>) {
                    // Empty results are ignored and the observer stays registered, so the dialog
                    // appears only when the view model publishes at least one item.
                    if (value.isNotEmpty()) {
                        // The items are copied into a new list before the dialog gets them, so
                        // later changes to the observed list do not reach the dialog's copy.
                        val dayList = ArrayList<BaseItemViewModel<*>>()
                        dayList.addAll(value)
                        // The observer unregisters itself on the first non-empty list, so one call
                        // opens at most one dialog.
                        vm.getObservableList().removeObserver(this)
                        OverAllEventListDialog(
                            eventList,
                            toDoList,
                            noteToDoList,
                            startTime,
                            dayList,
                            needQueryReminder,
                        ).show(fragManager, "OverAllEventListDialog")
                    }
                }
            }
        )
        // mTime is set in the calendar's configured time zone before initData runs.
        vm.mTime = CalendarTime2(CalendarSettings.getTimeZone(fragmentActivity, null)).also { it.set(startTime) }
        // initData is called after the observer is attached, so the dialog is not missed when the
        // view model posts its items.
        vm.initData(
            eventList,
            toDoList,
            noteToDoList,
            startTime,
        )
    }

    /**
     * Opens the todo editor of the notes app, if that app is available.
     */
    @JvmStatic
    fun openNoteTodo(
        context: Context?,
        event: DayEventEntity.Event2,
        fragment: Fragment,
    ) {
        // A null context does nothing, and the call also returns with nothing started when the
        // notes package is not installed.
        context?.let { ctx ->
            val application: Application = OPlusCalendarApplication.getApplication()
            if (!PackageUtils.isPackageInstalled(application, "com.coloros.note")) return
            val intent = Intent()
            intent.action = "com.oplus.notes.action.edit_todo"
            // The event's description field is sent as the note's local_id, so note entries keep
            // the note id in that field.
            intent.putExtra("local_id", event.description)
            intent.`package` = "com.coloros.note"
            fragment.startFlexibleActivity(ctx, intent, false, false, 0,true)
        }
    }

    /**
     * Navigate to the TodoInfoActivity for the given event.
     */
    @JvmStatic
    fun openTodoInfo(
        context: Context?,
        event: DayEventEntity.Event2,
        fragment: Fragment,
    ) {
        context?.let {
            // Reported before the intent is built, on every call with a non-null context.
            DataReport.reportEnterTaskDetail("1")
            val intent = Intent(context, TodoInfoActivity::class.java)
            // The task id is taken from the event's sortKey, and begin picks the instance to show.
            intent.putExtra("task_id_for_info", event.sortKey)
            intent.putExtra("task_begin_time", event.begin)
            fragment.startFlexibleActivity(it, intent, false, false, 0, true)
        }
    }
}

package com.coloros.calendar.widget.bottomsheetdialog

import android.accounts.Account
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.calendar.CalEvent as Event
import com.android.calendar.agenda.query.QueryByDao
import com.android.calendar.agenda.ui.AgendaAdapterHelper
import com.android.calendar.alerts.BrivaVikDaoUtil
import com.android.calendar.event.RepeatTimeEventFragment
import com.android.calendar.event.TodoInfoActivity
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.oppo.serviceevent.ServiceEventActivity
import com.android.calendar.oppo.utils.ThemeColorUtils
import com.android.calendar.oppo.view.dayview.DayView
import com.android.calendar.todo.TodoTasksController
import com.android.calendar.ui.main.calendar.todo.TodoData
import com.android.calendar.ui.main.calendar.todo.utils.TaskTodoRequestHelper
import com.android.calendar.ui.main.calendar.todo.utils.TodoDateFormatter
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.eventinfo.EventInfoActivity
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.app.home.month.EventUtils
import com.coloros.calendar.databinding.ItemWeekTodoListBinding
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel
import com.coloros.calendar.foundation.lunarcalendarlib.DayNumberUtils
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.constants.CommonConstant
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.MeetingBridge
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.EventMutatorsHelper
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.calendar.utils.TimeTextUtils
import com.coloros.calendar.utils.startActivitySafely
import com.coloros.calendar.widget.MonthViewCircleView
import com.garberex.appcompat.cardlist.COUICardListHelper
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout
import com.garberex.appcompat.textview.COUITextView
import com.oplus.calendar.R
import com.oplus.todotaskability.dao.TasksDao

import java.util.Calendar
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.inject

import app.calendar.util.CalendarTime2
import imagetint.ImageTintUtils
import log.Logger2
import calendar.settings.CalendarPreferences
import app.system.FastClickUtils
import app.system.MiddleBigScreenAdaptUtils
import viewstyle.ViewStyleUtils

/**
 * Dialog built on BottomDialogFactory. The state that show sets must be in place before
 * onContentReady runs, because the header and the adapter read it there.
 */
class WeekEventListDialog(
    var mEvent: Event? = null
) : BottomDialogFactory() {

    /**
     * When set, openEvent hands the click to this listener instead of starting an activity.
     */
    private var eventCallback: DayView.DayViewListener? = null
    /**
     * Assigned only in show. If onContentReady read it before show, it would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mEvents: List<Event>
    /**
     * Epoch millis of the day shown in the header, and the day against which rows format cross-day
     * and second-zone times. It is 0 until show picks a day.
     */
    private var mCurrentDay = 0L
    /**
     * Day requested through showEvents. When it is nonzero, show uses it instead of the first
     * event's start.
     */
    private var mPendingDay = 0L
    /**
     * Caller tag. The value "1" changes the reported values and the source-type extra in
     * openEvent.
     */
    private var fromSource: String? = null
    private var todoTasksController: TodoTasksController? = null
    /**
     * Told about each click with action 0 before openEvent navigates.
     */
    private var onItemActionListener: ItemActionListener? = null
    private var tvDateWeek: TextView? = null
    private var tvLunarDate: TextView? = null
    private var recyclerView: COUIRecyclerView? = null
    private var adapter: EventAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var clickable = true

    /**
     * Bottom gap that SpaceItemDecoration puts under every row except the last.
     */
    private val eightDp by lazy {
        ResourcesUtils.getDimension3(R.dimen.dp_8)
    }

    private val scope: CoroutineScope by lazy { MainScope() }

    /**
     * Lazy, so it captures mCurrentDay when it is first used, which is the first birthday,
     * countdown or anniversary row that gets bound. Later setCurrentDay calls do not change it.
     */
    private val calendarHelper: CalendarTime2 by lazy {
        createCalendarHelper()
    }

    @JvmOverloads
    fun show(
        context: Context,
        events: List<Event>,
        view: View? = null,
        eventCallback: DayView.DayViewListener? = null,
        fromSource: String? = null
    ) {
        this.fromSource = fromSource
        mEvents = events
        val pendingDay = mPendingDay
        if (pendingDay != 0L) {
            setCurrentDay(pendingDay)
        } else {
            if (events.isNotEmpty()) {
                setCurrentDay(events[0].startMillis)
            }
        }
        // allowDismiss and showButtons are base-class settings, set here before show2 builds the
        // dialog.
        allowDismiss = false
        this.eventCallback = eventCallback
        showButtons = true
        val activity = context as? FragmentActivity
        if (activity != null) {
            todoTasksController = TodoTasksController(activity)
        }
        // Hands the list layout to the base class. The views inside it are looked up later, in
        // onContentReady, from the root view it receives.
        show2(
            context,
            false,
            0,
            0,
            R.layout.dialog_week_event_list,
            view
        )
    }

    /**
     * Sets clickable and the pending day before calling show, because show reads mPendingDay to
     * choose the header day and the holders read clickable when they are bound. For example, a
     * pending day D shows D in the header even when the first event starts on another day.
     */
    fun showEvents(
        context: Context,
        events: List<Event>,
        clickable: Boolean,
        mPendingDay: Long,
        fromSource: String? = null
    ) {
        this.clickable = clickable
        this.mPendingDay = mPendingDay
        show(context, events, null, null, fromSource)
    }

    /**
     * Builds a local-time-zone helper set to the current day. Its only use here is turning the day
     * into a Julian day for special event types.
     */
    private fun createCalendarHelper(): CalendarTime2 {
        val timeZoneId = CalendarUtils2.getLocalTimeZoneId(
            OPlusCalendarApplication.getApplication(),
            null
        )
        val helper = CalendarTime2(timeZoneId)
        helper.setCurrentDay(getCurrentDay())
        return helper
    }

    fun getCurrentDay(): Long {
        return mCurrentDay
    }

    fun openEvent(context: Context, weekEvent: Event) {
        if (weekEvent.accountType == "note_todo") {
            val intent = Intent()
            intent.action = "com.oplus.notes.action.edit_todo"
            intent.putExtra("local_id", weekEvent.description)
            intent.setPackage("com.coloros.note")
            context.startActivity(intent)
            return
        }
        val source = fromSource
        if (source != null) {
            // When the source is "1", a flagged item reports "2"; any other source reports "0".
            // Items that are not flagged report the source unchanged.
            if (weekEvent.flagged) {
                DataReport.reportEnterTaskDetail(if (source == "1") "2" else "0")
            } else {
                DataReport.reportEnterAgendaDetail(source)
            }
        }
        val localCalendarUri = OPlusCalendarCustomization.isLocalCalendarUri(weekEvent.uri, true)
        val withAppendedId: Uri =
            ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(localCalendarUri), weekEvent.eventId)
        val isLocalCalendar = OPlusCalendarCustomization.isLocalCalendarUri(weekEvent.uri, false)
        val serviceCalendarAccount: Account? = EventUtils.queryEventAccount(
            context,
            weekEvent.eventId,
            isLocalCalendar,
            weekEvent.isPersonalProfileData()
        )
        // The listener sees action 0 on both the DayViewListener path and the activity path,
        // before either one navigates.
        onItemActionListener?.onItemAction(0, weekEvent)
        val dayViewListener = eventCallback
        if (dayViewListener == null) {
            val intent: Intent
            if (weekEvent.flagged) {
                intent = Intent(context, TodoInfoActivity::class.java)
                intent.putExtra("task_id_for_info", weekEvent.syncTime)
                intent.putExtra("task_begin_time", weekEvent.modifiedTime)
                context.startActivitySafely(intent)
                return
            }
            var serviceCalendar = false
            // An event counts as a service event only if an account was found and its name and
            // type classify as a local service calendar. A null account falls through to the
            // generic detail screen.
            if (serviceCalendarAccount != null) {
                if (OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(
                        serviceCalendarAccount.name,
                        serviceCalendarAccount.type
                    )
                ) {
                    serviceCalendar = true
                }
            }
            if (serviceCalendar) {
                intent = Intent(context, ServiceEventActivity::class.java)
                intent.putExtra("event_id", weekEvent.eventId)
                intent.flags = 604110848
                context.startActivitySafely(intent)
                return
            }
            val startIntent = Intent("android.intent.action.VIEW")
            // The data URI is the event's own uri plus eventId, so each event resolves against the
            // provider it came from.
            startIntent.data = ContentUris.withAppendedId(weekEvent.uri, weekEvent.eventId)
            startIntent.setClass(context, EventInfoActivity::class.java)
            startIntent.putExtra("beginTime", weekEvent.startMillis)
            startIntent.putExtra("endTime", weekEvent.endMillis)
            startIntent.putExtra("isPersonalProfileData", weekEvent.isPersonalProfileData())
            // Source "1" sends type 1 and any other non-null source sends 8. A null source sends
            // no extra at all.
            val sourceType = fromSource
            if (sourceType != null) {
                startIntent.putExtra(
                    "enterAgendaDetailFromSourceType",
                    if (sourceType == "1") 1 else 8
                )
            }
            context.startActivitySafely(startIntent)
        } else {
            // With a listener present, this method starts nothing itself; the listener gets the
            // uri, id, times, profile flag, calendar id and the event, and does the navigation.
            dayViewListener.onEventClicked(
                weekEvent.uri,
                weekEvent.eventId,
                weekEvent.startMillis,
                weekEvent.endMillis,
                weekEvent.isPersonalProfileData(),
                weekEvent.calendarId,
                weekEvent
            )
        }
    }

    /**
     * Fills both header lines from mCurrentDay in the local time zone: first a day tag joined to
     * the formatted date, then the lunar text. The setters are null-safe, so calling this before
     * onContentReady has found the views changes nothing on screen.
     */
    fun updateDateHeader() {
        val calendarTime2 = CalendarTime2(
            CalendarUtils2.getLocalTimeZoneId(mContext, null)
        )
        calendarTime2.setCurrentDay(getCurrentDay())
        val dayTag = TimeTextUtils.getDayTag(calendarTime2)
        val stringBuilder = StringBuilder(50)
        val formatter = Formatter(stringBuilder, Locale.getDefault())
        // Start and end are the same instant, so one date is formatted, not a range. The Formatter
        // writes into the 50-character StringBuilder.
        val formatDateRange = DateUtils.formatDateRange(
            CustomBaseApplication.getAppContext(),
            formatter,
            calendarTime2.toMillis(true),
            calendarTime2.toMillis(true),
            24,
            calendarTime2.timezone
        )
        Logger2.info(
            TAG,
            "setDateWeek: mCurrentDay = ${getCurrentDay()}, dayTag = $dayTag, dayTime = $formatDateRange"
        )
        setDateWeekText("$dayTag  $formatDateRange")
        val calendar = Calendar.getInstance(
            TimeZone.getTimeZone(
                CalendarUtils2.getLocalTimeZoneId(
                    mContext,
                    null
                )
            )
        )
        calendar.timeInMillis = getCurrentDay()
        // Non-export builds put a localized label in front of a lunar date made from year, month
        // and day. Calendar months start at 0, hence the +1. Export builds use the agenda adapter
        // helper instead.
        val text: String = if (!DeviceHelper.isExpVersion()) {
            val lunarDate = LunarCalendar.getLunarDate(
                calendar.get(1),
                calendar.get(2) + 1,
                calendar.get(5)
            )
            CustomBaseApplication.getAppContext().resources.getString(R.string.lunar_chinese) + lunarDate
        } else {
            AgendaAdapterHelper.getLunarDateText(calendar)
        }
        setLunarDateText(text)
    }

    /**
     * Does nothing until onContentReady has found the date view.
     */
    fun setDateWeekText(time: String) {
        tvDateWeek?.text = time
    }

    fun setItemListener(onItemActionListener: ItemActionListener) {
        this.onItemActionListener = onItemActionListener
    }

    /**
     * Does nothing until onContentReady has found the lunar view.
     */
    fun setLunarDateText(text: String) {
        tvLunarDate?.text = text
    }

    /**
     * Only stores the value. The header and the rows do not refresh until updateDateHeader runs or
     * the rows are bound again.
     */
    fun setCurrentDay(mCurrentDay: Long) {
        this.mCurrentDay = mCurrentDay
    }

    /**
     * Looks up the list and the header views, sets the lunar line's visibility, fills the header,
     * then attaches an adapter over mEvents with a linear layout and the spacing decoration. Last,
     * it colours the dialog's custom container.
     */
    override fun onContentReady(rootView: View?) {
        recyclerView = rootView?.findViewById(R.id.list)
        tvDateWeek = rootView?.findViewById(R.id.date_week)
        tvLunarDate = rootView?.findViewById(R.id.lunar_date)
        val isLunarDateDisplay: Boolean = if (!DeviceHelper.isExpVersion()) {
            val calendarPreferences = CalendarPreferences.getInstance()
            calendarPreferences.otherCalendarType == 1
        } else {
            CalendarPreferences.getInstance().otherCalendarType == 1
        }
        // 0 shows the lunar line and 8 hides it; the line is shown only when the other-calendar
        // preference is 1.
        tvLunarDate?.visibility = if (isLunarDateDisplay) 0 else 8
        updateDateHeader()
        adapter = EventAdapter(mEvents)
        val manager = LinearLayoutManager(mContext)
        linearLayoutManager = manager
        recyclerView?.layoutManager = manager
        recyclerView?.adapter = adapter
        recyclerView?.addItemDecoration(SpaceItemDecoration())
        if (rootView != null) {
            // rootView.rootView climbs to the top view of the window, so the custom container,
            // which lies outside the inflated content, can be found.
            val frameLayout = rootView.rootView?.findViewById<FrameLayout>(R.id.custom)
            if (frameLayout != null) {
                frameLayout.setBackgroundColor(
                    ResourcesUtils.getColor2(R.color.coui_color_background_elevatedWithCard)
                )
            }
        }
    }

    /**
     * Callback for clicks on the list. The code here always passes action 0.
     */
    interface ItemActionListener {
        fun onItemAction(action: Int, event: Event)
    }

    /**
     * Gives every row except the last a bottom gap of eightDp. For example, with 3 items,
     * positions 0 and 1 get the gap, while position 2 equals itemCount - 1 = 2 and gets none. With
     * no adapter, itemCount is -1, so every row gets the gap.
     */
    inner class SpaceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val adapterPosition = parent.getChildLayoutPosition(view)
            val itemCount = (parent.adapter?.itemCount ?: 0) - 1
            // No spacing below the last item
            if (adapterPosition == itemCount) {
                return
            }
            outRect.bottom = eightDp.toInt()
        }
    }

    inner class EventListHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var mPrimaryColor = 0
        var mSecondaryColor = 0
        var mTertiaryColor = 0
        /**
         * Set in bind(Event). A click before the first bind would throw.
         */
        lateinit var weekEvent: Event
        /**
         * Last result of computeEventState. setDimmed reads it so that undimming leaves an ended
         * event's colours alone.
         */
        private var mEventState = 0
        val circleView: MonthViewCircleView = itemView.findViewById(R.id.circle_view)
        val lineView: TextView = itemView.findViewById(R.id.line_tv)
        val overDueIcon: ImageView = itemView.findViewById(R.id.img_overDue)
        val titleView: TextView = itemView.findViewById(R.id.title)
        val timeView: TextView by lazy { itemView.findViewById(R.id.time) }
        val attendeeStatusTvAccept: TextView = itemView.findViewById(R.id.attendee_status_tv_accept)
        val attendeeStatusTvReject: TextView = itemView.findViewById(R.id.attendee_status_tv_reject)
        val attendeeStatusTvInvited: TextView = itemView.findViewById(R.id.attendee_status_tv_invited)
        val tvDoubleTz: TextView by lazy { itemView.findViewById(R.id.tv_double_tz) }
        val contentView by lazy { itemView.findViewById<LinearLayout>(R.id.content_view) }
        val reminderIcon by lazy { itemView.findViewById<ImageView>(R.id.ic_reminder) }
        val processView by lazy { itemView.findViewById<COUITextView>(R.id.tv_process) }
        val mutatorsIcon by lazy { itemView.findViewById<ImageView>(R.id.event_mutators_img) }
        val meetingIcon by lazy { itemView.findViewById<ImageView>(R.id.event_meeting_img) }
        val eventIcon by lazy { itemView.findViewById<ImageView>(R.id.event_icon) }

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Dismisses the dialog first. Holiday items (specialFlag) open holiday detail, and
         * everything else goes to openEvent. This method does not check clickable, which
         * onBindViewHolder applies only to the card layout.
         */
        override fun onClick(view: View) {
            dialog?.dismiss()
            if (weekEvent.specialFlag) {
                HolidayHelper.openHolidayDetail(mContext, weekEvent)
                return
            }
            this@WeekEventListDialog.openEvent(mContext, weekEvent)
        }

        /**
         * Order matters here: the state sets the default colours and alpha, accept() may then
         * replace them with dimmed values, and only after that are the title and time colours
         * applied. Birthday, countdown and anniversary rows show their type name in place of the
         * time when one is found, and fall back to normal time text when it is empty.
         */
        fun bind(event: Event) {
            weekEvent = event
            Logger2.info(TAG, "bind, weekEvent:$weekEvent")
            // A colour of 0 means the event has no colour of its own, so the theme colour is used
            // for the circle, the line and the overdue tint.
            val color = if (weekEvent.color == 0) ThemeColorUtils.getThemeColor(mContext) else weekEvent.color
            MonthViewCircleView.setViewColor(circleView, color)
            ViewStyleUtils.setLineColor(lineView, color)
            ImageTintUtils.applyTint(overDueIcon, color)
            val computeEventState = computeEventState()
            mEventState = computeEventState
            // State 0 (ended) fades the content to 0.3 alpha. State 1 (in progress) also widens
            // the line marker, to 3dp on fold and pad devices and to 2.2dp elsewhere.
            when (computeEventState) {
                0 -> {
                    mPrimaryColor = R.color.black_85
                    mSecondaryColor = R.color.black_55
                    mTertiaryColor = R.color.black_55
                    lineView.alpha = 1.0f
                    contentView.alpha = 0.3f
                }
                2 -> {
                    mPrimaryColor = R.color.black_85
                    mSecondaryColor = R.color.black_55
                    mTertiaryColor = R.color.black_55
                    lineView.alpha = 1.0f
                    contentView.alpha = 1.0f
                }
                else -> {
                    mPrimaryColor = R.color.black_85
                    mSecondaryColor = R.color.black_55
                    mTertiaryColor = R.color.black_55
                    lineView.alpha = 1.0f
                    contentView.alpha = 1.0f
                    val layoutParams = lineView.layoutParams
                    val param2 =
                        if (MiddleBigScreenAdaptUtils.isFoldDevice || MiddleBigScreenAdaptUtils.isPadDevice) {
                            3.0f
                        } else {
                            2.2f
                        }
                    layoutParams.width = DeviceHelper.dpToPx(mContext, param2).toInt()
                    lineView.layoutParams = layoutParams
                }
            }
            titleView.text = weekEvent.title
            accept()
            ViewStyleUtils.setTextColor(titleView, mContext.getColor(mPrimaryColor))
            ViewStyleUtils.setTextColor(timeView, mContext.getColor(mTertiaryColor))
            ViewStyleUtils.setTextColor(tvDoubleTz, mContext.getColor(mTertiaryColor))
            val type = CalendarEventModel.EditType.getType(event.editType)
            setEventIcon(eventIcon, type)
            val convert = EventInfo.convert(event)
            if (type != CalendarEventModel.EditType.BIRTHDAY && type != CalendarEventModel.EditType.COUNTDOWN && type != CalendarEventModel.EditType.ANNIVERSARY) {
                bind(convert)
            } else {
                // Special types need the Julian day of the dialog's day; calendarHelper supplies
                // it from the day it captured.
                convert.mCurrentJulianDay = EventUtils.toJulianDay(calendarHelper)
                QueryByDao.fillSpecialEventType(mContext, type, convert)
                val eventTypeName = convert.mEventType?.eventTypeName
                if (!eventTypeName.isNullOrEmpty()) {
                    tvDoubleTz.visibility = View.GONE
                    timeView.text = convert.mEventType.eventTypeName
                } else {
                    bind(convert)
                }
            }
            // Export builds set the reminder icon here. Other builds set it inside the mutators
            // callback below, after the query.
            if (DeviceHelper.isExpVersion()) {
                reminderIcon.visibility = if (event.hasAlarm) 0 else 8
            }
            // The progress label appears only for events that are in progress and timed; all-day
            // events never show it.
            processView.visibility = if (mEventState == 1 && !event.allDay) 0 else 8
            meetingIcon.visibility = if (isMeetingEvent(event.description)) 0 else 8
            val contentResolver = mContext.applicationContext.contentResolver
            // Non-empty mutators that are not on the ignored list show their own drawable.
            // Otherwise a non-empty sourceApp shows a link icon, and if there is neither, the icon
            // is hidden.
            EventMutatorsHelper.queryEventMutatorsForAgendaInfo(weekEvent, contentResolver) { _ ->
                val mutators = weekEvent.mutators
                if (!mutators.isNullOrEmpty() && !CommonConstant.IGNORED_MUTATORS.contains(weekEvent.mutators)) {
                    val drawable = EventMutatorsHelper.getMutatorsDrawable(weekEvent.mutators, weekEvent.accountName, null)
                    mutatorsIcon.visibility = View.VISIBLE
                    mutatorsIcon.setImageDrawable(drawable)
                } else {
                    val sourceApp = weekEvent.sourceApp
                    if (!sourceApp.isNullOrEmpty()) {
                        val drawable = EventMutatorsHelper.getUrlIcon(weekEvent.sourceApp)
                        mutatorsIcon.visibility = View.VISIBLE
                        mutatorsIcon.setImageDrawable(drawable)
                    } else {
                        mutatorsIcon.visibility = View.GONE
                    }
                }
                if (!DeviceHelper.isExpVersion()) {
                    reminderIcon.visibility = if (weekEvent.hasAlarm) View.VISIBLE else View.GONE
                }
            }
        }

        /**
         * Resolves MeetingBridge through Koin on every call. A failed injection is logged and
         * counts as not a meeting. A null id is passed as an empty string. The result is true only
         * when the bridge returns a meeting app for the id, which here is the event description.
         */
        fun isMeetingEvent(localId: String?): Boolean {
            val result = runCatching {
                KoinInjectorHolder.getLazyValue(KoinInjectorHolder.inject<MeetingBridge>())
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                Log.e("Injector", "inject has error:" + error.message)
            }
            val meetingBridge = result.getOrNull() as MeetingBridge?
            return meetingBridge?.getMeetingApp(localId ?: "") != null
        }

        /**
         * Holiday items hide the second-zone line first. Then the event type is filled in for the
         * current day, and the time text is built from it.
         */
        fun bind(eventInfo: EventInfo) {
            if (weekEvent.specialFlag) {
                tvDoubleTz.visibility = View.GONE
            }
            EventUtils.fillEventType(mContext, getCurrentDay(), eventInfo)
            bind(eventInfo, getCurrentDay(), this)
        }

        // 0: already ended, 1: in progress, 2: not started yet or holiday
        private fun computeEventState(): Int {
            if (weekEvent.specialFlag) {
                return 2
            }
            // Days are compared before exact times. For example, with now at 10:00 and an event
            // from 09:00 to 11:00 on the same day, none of the earlier checks match, so the result
            // is 1. An event that ended yesterday has an end day before today, so the result is 0.
            // An all-day event on today's date returns 2.
            val currentTimeMillis = System.currentTimeMillis()
            val eventBegin = weekEvent.startMillis
            val eventEnd = weekEvent.endMillis
            val julianFromTimeMillis = DayNumberUtils.getJulianDay(currentTimeMillis)
            val juleanFromEvent = DayNumberUtils.getJulianDay(eventBegin)
            val juleanFromEventEnd = DayNumberUtils.getJulianDay(eventEnd)
            return if (julianFromTimeMillis == juleanFromEvent && weekEvent.allDay) {
                2
            } else if (julianFromTimeMillis < juleanFromEvent) {
                2
            } else if (julianFromTimeMillis > juleanFromEventEnd) {
                0
            } else if (currentTimeMillis < eventBegin) {
                2
            } else if (currentTimeMillis > eventEnd) {
                0
            } else {
                1
            }
        }

        /**
         * All-day events show the all-day label, plus the location after two spaces. Timed events
         * get local-zone text from the four-argument bind, and then a second-zone line when
         * needShowDoubleTimezone says so. In that line, em dashes are replaced with spaced en
         * dashes.
         */
        fun bind(event: EventInfo, mCurrentDay: Long?, holder: EventListHolder) {
            val timeZone: TimeZone = if (event.mAllDay) {
                TimeZone.getTimeZone("UTC")
            } else {
                TimeZone.getTimeZone(CalendarUtils2.getLocalTimeZoneId(CustomBaseApplication.getAppContext(), null))
            }
            if (event.mAllDay) {
                holder.tvDoubleTz.visibility = View.GONE
                val text = ResourcesUtils.getString3(R.string.all_day)
                val location = weekEvent.location
                holder.timeView.text = if (!location.isNullOrEmpty()) {
                    "$text  ${weekEvent.location}"
                } else {
                    text
                }
            } else {
                bind(event, timeZone, mCurrentDay, holder)
                if (CalendarUtils2.needShowDoubleTimezone(event)) {
                    holder.tvDoubleTz.visibility = View.VISIBLE
                    if (RepeatTimeEventFragment.isCrossDayEvent(event.mBegin, event.mEnd, event.mAllDay)) {
                        bindDoubleTimezone(event, mCurrentDay, holder)
                    } else {
                        holder.tvDoubleTz.text = mCurrentDay?.let {
                            CalendarUtils2.calEventTimeWithDoubleTimezone(
                                CustomBaseApplication.getAppContext(),
                                event.mBegin,
                                event.mEnd,
                                CalendarPreferences.getInstance().timeZoneChangedNewValue,
                                event.mEventTimezone,
                                it
                            ).replace("\u2014", " \u2013 ")
                        }
                    }
                }
            }
        }

        /**
         * Sets the second-zone text for a cross-day event from mCurrentDay. A null current day
         * sets the text to null.
         */
        fun bindDoubleTimezone(event: EventInfo, mCurrentDay: Long?, holder: EventListHolder) {
            if (isSameDay(event.mBegin, mCurrentDay)) {
                holder.tvDoubleTz.text = mCurrentDay?.let {
                    CalendarUtils2.calEventTimeWithDoubleTimezone(
                        CustomBaseApplication.getAppContext(),
                        event.mBegin,
                        event.mEnd,
                        CalendarPreferences.getInstance().timeZoneChangedNewValue,
                        event.mEventTimezone,
                        it
                    ).replace("\u2014", " \u2013 ")
                }
            } else {
                holder.tvDoubleTz.text = mCurrentDay?.let {
                    CalendarUtils2.calEventTimeWithDoubleTimezone(
                        CustomBaseApplication.getAppContext(),
                        event.mBegin,
                        event.mEnd,
                        CalendarPreferences.getInstance().timeZoneChangedNewValue,
                        event.mEventTimezone,
                        it
                    ).replace("\u2014", " \u2013 ")
                }
            }
        }

        /**
         * Compares year, month and day of month in the local time zone. A null current day is
         * compared against epoch 0.
         */
        fun isSameDay(timeInMillis: Long, mCurrentDay: Long?): Boolean {
            val timeZone =
                TimeZone.getTimeZone(CalendarUtils2.getLocalTimeZoneId(CustomBaseApplication.getAppContext(), null))
            val mTime = Calendar.getInstance(timeZone)
            mTime.timeInMillis = timeInMillis
            val mCurrentTime = Calendar.getInstance(timeZone)
            mCurrentTime.timeInMillis = mCurrentDay ?: 0L
            return mCurrentTime.get(1) == mTime.get(1) && mCurrentTime.get(2) == mTime.get(2) && mCurrentTime.get(5) == mTime.get(5)
        }

        /**
         * Hides the second-zone line, then builds the time text. A cross-day event shows only its
         * start with the start label on its first day, and its end with the end label on any other
         * day. For example, 22:00 to 02:00 gives "22:00 - start" on the first day and "02:00 -
         * end" the next. The location is added after two spaces.
         */
        fun bind(event: EventInfo, timeZone: TimeZone, mCurrentDay: Long?, holder: EventListHolder) {
            holder.tvDoubleTz.visibility = View.GONE
            val startEnd = if (RepeatTimeEventFragment.isCrossDayEvent(event.mBegin, event.mEnd)) {
                if (isSameDay(event.mBegin, mCurrentDay)) {
                    CalendarUtils2.formatTime(
                        CustomBaseApplication.getAppContext(),
                        event.mBegin,
                        timeZone
                    ) + " - " + ResourcesUtils.getString3(R.string.event_start)
                } else {
                    CalendarUtils2.formatTime(
                        CustomBaseApplication.getAppContext(),
                        event.mEnd,
                        timeZone
                    ) + " - " + ResourcesUtils.getString3(R.string.event_end)
                }
            } else {
                CalendarUtils2.formatTime(
                    CustomBaseApplication.getAppContext(),
                    event.mBegin,
                    timeZone
                ) + " - " + CalendarUtils2.formatTime(CustomBaseApplication.getAppContext(), event.mEnd, timeZone)
            }
            val location = weekEvent.location
            holder.timeView.text = if (!location.isNullOrEmpty()) {
                "$startEnd  ${weekEvent.location}"
            } else {
                startEnd
            }
        }

        /**
         * Shows at most one attendee badge. Export builds, and statuses of 0 or below or 4 or
         * above, return early without touching the badges. Organizers get no badge. Status 1 shows
         * the accepted badge, 2 shows the rejected badge and dims the row, and 3 shows the invited
         * badge.
         */
        fun accept() {
            val isOrganizer = weekEvent.isOrganizer == 1
            val mAttendeeStatus = weekEvent.selfAttendeeStatus
            Logger2.info(
                TAG,
                "getAttendeeStatus isOrganizer=$isOrganizer, attStatus=$mAttendeeStatus"
            )
            if (DeviceHelper.isExpVersion()) {
                return
            }
            if (mAttendeeStatus <= 0 || mAttendeeStatus >= 4) {
                return
            }
            if (isOrganizer) {
                attendeeStatusTvAccept.visibility = View.GONE
                attendeeStatusTvReject.visibility = View.GONE
                attendeeStatusTvInvited.visibility = View.GONE
                setDimmed(false)
                return
            }
            when (mAttendeeStatus) {
                1 -> {
                    attendeeStatusTvAccept.visibility = View.VISIBLE
                    attendeeStatusTvReject.visibility = View.GONE
                    attendeeStatusTvInvited.visibility = View.GONE
                    setDimmed(false)
                    return
                }
                2 -> {
                    attendeeStatusTvAccept.visibility = View.GONE
                    attendeeStatusTvReject.visibility = View.VISIBLE
                    attendeeStatusTvInvited.visibility = View.GONE
                    setDimmed(true)
                    return
                }
                3 -> {
                    attendeeStatusTvAccept.visibility = View.GONE
                    attendeeStatusTvReject.visibility = View.GONE
                    attendeeStatusTvInvited.visibility = View.VISIBLE
                    setDimmed(false)
                    return
                }
                else -> {
                    attendeeStatusTvAccept.visibility = View.GONE
                    attendeeStatusTvReject.visibility = View.GONE
                    attendeeStatusTvInvited.visibility = View.GONE
                    setDimmed(false)
                    return
                }
            }
        }

        /**
         * Dimming switches all three colour ids to the translucent colour and the line to 0.3
         * alpha. Undimming restores the defaults only when the event has not ended, so an ended
         * event keeps its faded state-0 look. The disabled style is set on the three text views in
         * both cases.
         */
        fun setDimmed(dimmed: Boolean) {
            if (dimmed) {
                mPrimaryColor = R.color.color_30000000
                mSecondaryColor = R.color.color_30000000
                mTertiaryColor = R.color.color_30000000
                lineView.alpha = 0.3f
            } else {
                if (mEventState != 0) {
                    mPrimaryColor = R.color.black_85
                    mSecondaryColor = R.color.black_55
                    mTertiaryColor = R.color.black_55
                    lineView.alpha = 1.0f
                }
            }
            ViewStyleUtils.setDisabledStyle(titleView, dimmed)
            ViewStyleUtils.setDisabledStyle(timeView, dimmed)
            ViewStyleUtils.setDisabledStyle(tvDoubleTz, dimmed)
        }

        /**
         * Only birthday, anniversary and countdown show an icon; null and every other type hide
         * it.
         */
        fun setEventIcon(iv: ImageView, type: CalendarEventModel.EditType?) {
            when (type) {
                CalendarEventModel.EditType.BIRTHDAY -> {
                    iv.setImageResource(R.drawable.birthday_event_icon)
                    iv.visibility = View.VISIBLE
                }
                CalendarEventModel.EditType.ANNIVERSARY -> {
                    iv.setImageResource(R.drawable.anniversary_event_icon)
                    iv.visibility = View.VISIBLE
                }
                CalendarEventModel.EditType.COUNTDOWN -> {
                    iv.visibility = View.VISIBLE
                    iv.setImageResource(R.drawable.count_down_event_icon)
                }
                null -> {
                    iv.visibility = View.GONE
                }
                else -> iv.visibility = View.GONE
            }
        }
    }

    inner class TodoHolder(
        private val binding: ItemWeekTodoListBinding
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        private var todoEvent: Event? = null
        private val todoData by lazy {
            TodoData()
        }

        fun bind(item: Event, position: Int) {
            this.todoEvent = item
            getTodoData(item)
            binding.todoRootView.setOnClickListener(this)
            binding.todoRootView.isClickable = clickable
            val todoLineView = binding.todoLineView
            if (item.isFinished) {
                val gradientDrawable = todoLineView.background as? GradientDrawable
                gradientDrawable?.setColor(ResourcesUtils.getColor2(R.color.task_finish_line_bg))
            } else {
                val gradientDrawable = todoLineView.background as? GradientDrawable
                gradientDrawable?.setColor(item.color)
            }
            if (item.isFinished) {
                binding.contentView.setBackgroundColor(ResourcesUtils.getColor2(R.color.coui_color_container4))
                binding.todoName.setTextColor(ResourcesUtils.getColor2(R.color.black_90))
                binding.todoTime.setTextColor(ResourcesUtils.getColor2(R.color.black_55))
                binding.todoLineView.alpha = 0.3f
                binding.todoName.alpha = 0.3f
                binding.todoTime.alpha = 0.3f
                binding.icTaskReminder.alpha = 0.3f
                binding.icTaskExpired.alpha = 0.3f
                binding.todoStarTag.alpha = 0.3f
            } else {
                binding.contentView.setBackgroundColor(item.backgroundColor)
                binding.todoName.setTextColor(ResourcesUtils.getColor2(R.color.black_90))
                binding.todoTime.setTextColor(ResourcesUtils.getColor2(R.color.black_55))
                binding.todoLineView.alpha = 1.0f
                binding.todoName.alpha = 1.0f
                binding.todoTime.alpha = 1.0f
                binding.icTaskReminder.alpha = 1.0f
                binding.icTaskExpired.alpha = 1.0f
                binding.todoStarTag.alpha = 1.0f
            }
            binding.todoName.text = item.title
            binding.todoTime.text = TodoDateFormatter.formatBeginTime(todoData)
            binding.parentSubContent.visibility = if (item.dtStart == 0L) View.GONE else View.VISIBLE
            binding.icTaskReminder.visibility = if (item.hasAlarm) View.VISIBLE else View.GONE
            binding.icTaskExpired.visibility =
                if (!TaskTodoRequestHelper.isExpired(todoData) && item.dtStart != 0L) View.GONE else View.VISIBLE
            binding.todoCheckBoxFf.isClickable = clickable
            binding.todoCheckBoxList.isChecked = item.isFinished
            binding.todoCheckBoxList.visibility = View.VISIBLE
            binding.todoCheckBoxFf.setOnClickListener {
                if (FastClickUtils.isFastClick()) return@setOnClickListener
                scope.launch(Dispatchers.IO) {
                    // Toggle the finished state: a finished todo is reset, an open one is finished now
                    val finishTime = if (item.createdTime > 0L) 0L else System.currentTimeMillis()
                    val taskId = item.syncTime
                    val dao = TasksDao.getInstance(OPlusCalendarApplication.getApplication())
                    val results = dao.finishTask(taskId, finishTime, item.modifiedTime, item.modifiedTime)
                    Logger2.info(
                        TAG,
                        "finish todo , taskId = ${item.syncTime}, finishTime = ${item.createdTime}, begin = ${item.modifiedTime}, result = ${results?.size}"
                    )
                    DataReport.reportFinishTask("12", if (item.createdTime > 0L) "1" else "0")
                    if (results != null && results.isNotEmpty()) {
                        todoEvent?.createdTime = finishTime
                        val finished = finishTime > 0L
                        todoEvent?.isFinished = finished
                        todoData.isFinish = finished
                        withContext(Dispatchers.Main) {
                            this@WeekEventListDialog.adapter?.notifyItemChanged(position)
                        }
                        BrivaVikDaoUtil.deleteTaskDelayAlert(OPlusCalendarApplication.getApplication(), taskId, false)
                    }
                }
            }
            val icStar = binding.todoStarTag
            icStar.visibility = if (item.isStarred) View.VISIBLE else View.GONE
        }

        private fun getTodoData(item: Event) {
            todoData.todoName = item.title
            todoData.instanceId = item.instanceId.toInt()
            todoData.taskId = item.syncTime
            todoData.rrule = item.rrule
            todoData.allDay = if (item.allDay) 1 else 0
            todoData.begin = item.modifiedTime
            todoData.dtStart = item.dtStart
        }

        override fun onClick(v: View?) {
            val logTag = TAG
            val event = todoEvent
            Logger2.info(logTag, "WeekEvent click item ${event?.title}, isTodo = ${event?.flagged}")
            dialog?.dismiss()
            todoEvent?.let {
                openEvent(mContext, it)
            }
        }
    }

    inner class EventAdapter(var events: List<Event>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return events.size
        }

        override fun getItemViewType(position: Int): Int {
            return if (events[position].flagged) 1 else 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is TodoHolder) {
                holder.bind(events[position], position)
                return
            }
            // Event cards get clickable on their selected-item layout before the holder binds the
            // data.
            val eventListHolder = holder as? EventListHolder ?: return
            val selectedItem = eventListHolder.itemView.findViewById<COUICardListSelectedItemLayout>(R.id.selected_item_layout)
            selectedItem.isClickable = clickable
            COUICardListHelper.setItemCardBackground(eventListHolder.itemView, 4)
            eventListHolder.bind(events[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 1) {
                val binding = ItemWeekTodoListBinding.inflate(LayoutInflater.from(mContext), parent, false)
                return TodoHolder(binding)
            }
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_week_event_list, parent, false)
            return EventListHolder(view)
        }
    }

    companion object {
        private const val TAG = "WeekEventListDialog"
    }
}

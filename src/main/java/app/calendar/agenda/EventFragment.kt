package app.calendar.agenda

import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.agenda.adapter.common.SmoothScrollLinearLayoutManager
import app.calendar.model.CalendarEvent
import app.calendar.util.CalendarTime2
import calendar.settings.CalendarPreferences
import com.android.calendar.agenda.EventFragmentViewModel
import com.android.calendar.agenda.adapter.AgendaAdapter.AgendaAdapterListener
import com.android.calendar.agenda.model.AgendaEventInfo
import com.android.calendar.agenda.query.QueryByDao
import com.android.calendar.agenda.ui.AgendaAdapter
import com.android.calendar.agenda.ui.AgendaInfoItem
import com.android.calendar.agenda.ui.CeilingTitleDecoration
import com.android.calendar.ui.main.calendar.CalendarCallback
import com.android.calendar.ui.main.calendar.CalendarPage
import com.android.calendar.ui.main.calendar.MainCalendarFragment
import com.coloros.calendar.app.event.eventinfo.EventInfoActivity
import com.coloros.calendar.databinding.FragmentAgendaBinding
import com.coloros.calendar.databinding.FragmentAgendaContentBinding
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.calendar.R
import config.ConfigItem
import log.Logger2
import java.time.LocalDate
import java.time.temporal.JulianFields
import java.util.concurrent.Executors

/**
 * The agenda: every event from today on, grouped by day. It is the list tab of the main calendar
 * and the content of AllEventActivity (for one calendar when a calendar entity is given).
 */
class EventFragment : BaseVMFragment<FragmentAgendaBinding, EventFragmentViewModel>(), CalendarPage,
    AgendaAdapterListener, CompoundButton.OnCheckedChangeListener {

    companion object {
        private const val TAG = "EventFragment"
        private const val ARG_CALENDAR_ID = "calendar_id"
        private const val ARG_CALENDAR = "calendar"

        /** The query types (CalendarEvent's color) of a range added at the list's bottom and at its top; 0 is the first range. */
        private const val QUERY_BOTTOM = 1
        private const val QUERY_TOP = 2

        /** The days of a range added as the list reaches an end, as many as CalendarEvent's own range adds to today. */
        private const val RANGE_DAYS = 14

        @JvmStatic
        fun newInstance(calendarEntity: CalendarEntity?): EventFragment {
            val fragment = EventFragment()
            val bundle = Bundle()
            bundle.putLong(ARG_CALENDAR_ID, calendarEntity?.id ?: 0L)
            bundle.putParcelable(ARG_CALENDAR, calendarEntity)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Rows show the related-note icon only while the notes setting is on.
         */
        @JvmStatic
        fun isPreferenceRelationNoteEnabled(): Boolean =
            CalendarPreferences.INSTANCE.isRelationNote
    }

    private var contentBinding: FragmentAgendaContentBinding? = null
    private var ceilingTitleDecoration: CeilingTitleDecoration? = null
    private var searchPresenter: SearchPresenter? = null
    private var calendarCallback: CalendarCallback? = null
    private var queryDao: QueryByDao? = null
    private val clickExecutor = Executors.newSingleThreadExecutor()
    private var itemClickable = true
    private var loading = false

    /** The Julian days of the list's first and last range ends. */
    private var firstDay = 0
    private var lastDay = 0

    lateinit var agendaAdapter: AgendaAdapter
        private set
    val mainHandler = Handler(Looper.getMainLooper())
    var delayedTaskRunnable: Runnable? = null
    var calendarId = 0L
        private set

    /**
     * Set when the day changed while the list was away, so its next refresh starts from today.
     */
    var isTimeChange = false
    var showActionSearch = false

    /**
     * 0: the plain list; 1: searching.
     */
    private var searchMode = 0
    private var multipleChoiceMode = false

    @JvmField
    var isMultipleDeleting = false

    val isMultiChoiceMode: Boolean
        get() = multipleChoiceMode

    override fun getLayoutId(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int =
        R.layout.fragment_agenda

    override fun getFragment(): Fragment = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        calendarId = arguments?.getLong(ARG_CALENDAR_ID) ?: 0L
        agendaAdapter = AgendaAdapter(requireContext(), this, this, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = layoutInflater.inflate(R.layout.fragment_agenda_content, view as ViewGroup, false)
        view.addView(content)
        val binding = FragmentAgendaContentBinding.bind(content)
        contentBinding = binding
        binding.agendaEventsList.layoutManager = SmoothScrollLinearLayoutManager(requireContext())
        binding.agendaEventsList.adapter = agendaAdapter
        ceilingTitleDecoration = CeilingTitleDecoration(binding.root).also(binding.agendaEventsList::addItemDecoration)
        // When the list shows its last row (or its first), the next range (or the earlier one) is added.
        binding.agendaEventsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                if (loading || agendaAdapter.itemCount == 0) return
                if (manager.findLastVisibleItemPosition() == agendaAdapter.itemCount - 1 && lastDay < julianDay(CalendarEvent.MAX_DATE)) {
                    loadMoreEvents(lastDay + 1, RANGE_DAYS)
                } else if (manager.findFirstVisibleItemPosition() == 0 && firstDay > julianDay(CalendarEvent.MIN_DATE)) {
                    loadMoreEvents(firstDay - RANGE_DAYS, RANGE_DAYS)
                }
            }
        })
        queryDao?.release()
        queryDao = QueryByDao(requireContext().applicationContext) { cookie, result ->
            @Suppress("UNCHECKED_CAST")
            val list = result as List<AgendaEventInfo>
            mainHandler.post { onEventsLoaded(cookie as CalendarEvent, list) }
        }
        loadMoreEvents(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        queryDao?.release()
        searchPresenter?.stopQuery()
        clickExecutor.shutdown()
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun onEventsLoaded(event: CalendarEvent, list: List<AgendaEventInfo>) {
        loading = false
        if (contentBinding == null) return
        // A range that a reload (0, 0) has replaced since it was asked for is dropped.
        if (event.color == QUERY_BOTTOM && event.endJulianDay != lastDay || event.color == QUERY_TOP && event.startJulianDay != firstDay) return
        val days = event.endJulianDay - event.startJulianDay + 1
        when {
            // A range without events changes no row, so the one beyond it (twice as long) follows at once. An empty first
            // range (0) also empties the list, whose rows the range beyond then makes.
            event.color != QUERY_TOP && list.isEmpty() && lastDay < julianDay(CalendarEvent.MAX_DATE) -> {
                if (event.color == 0) agendaAdapter.clear()
                loadMoreEvents(lastDay + 1, days * 2)
            }
            event.color == QUERY_TOP && list.isEmpty() && firstDay > julianDay(CalendarEvent.MIN_DATE) -> loadMoreEvents(firstDay - days * 2, days * 2)
            event.color == QUERY_BOTTOM -> {
                agendaAdapter.addDataSetToBottom(list)
                contentBinding?.llNoContentTip?.visibility = if (agendaAdapter.itemCount == 0) View.VISIBLE else View.GONE
            }
            event.color == QUERY_TOP -> agendaAdapter.addDataSetToTop(list)
            else -> {
                agendaAdapter.setDataSet2(list, false)
                contentBinding?.llNoContentTip?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                val selected = viewModel?.calculateSelectDayEvent(CalendarUtils2.getLocalTimeZoneId(context, null), list)
                if (selected != null) {
                    setSelectedAgendaTime(selected)
                }
                if (!isHidden) setSelectedDate(getCurrentShowTime())
            }
        }
    }

    private fun julianDay(date: LocalDate): Int = date.getLong(JulianFields.JULIAN_DAY).toInt()

    /**
     * Runs the agenda query for [count] days from Julian day [start], within CalendarEvent's dates: a range after the
     * list's days is added at its bottom, one before them at its top; (0, 0) runs CalendarEvent's own range (today
     * and the next two weeks), whose result replaces the list. With a calendar, the query names it by id, account
     * name and account type, as QueryByDao's one-calendar selection binds them.
     */
    fun loadMoreEvents(start: Int, count: Int) {
        val dao = queryDao ?: return
        loading = true
        isTimeChange = false
        val event = CalendarEvent(if (count == 0) 0 else if (start > lastDay) QUERY_BOTTOM else QUERY_TOP)
        if (count == 0) {
            firstDay = event.startJulianDay
            lastDay = event.endJulianDay
        } else {
            val first = maxOf(start, julianDay(CalendarEvent.MIN_DATE))
            val last = minOf(start + count - 1, julianDay(CalendarEvent.MAX_DATE))
            event.setStartDate(LocalDate.MIN.with(JulianFields.JULIAN_DAY, first.toLong()))
                .setEndDate(LocalDate.MIN.with(JulianFields.JULIAN_DAY, last.toLong()))
            if (event.color == QUERY_BOTTOM) lastDay = last else firstDay = first
        }
        nameCalendar(event)
        dao.startQuery(event, false, false)
    }

    /** Names this page's calendar, if it has one, in [event]: its id, account name and account type. */
    private fun nameCalendar(event: CalendarEvent) {
        arguments?.getParcelable<CalendarEntity>(ARG_CALENDAR)?.let { event.setTimeMillis(calendarId).setTitle(it.accountName).setDescription(it.accountType) }
    }

    fun refreshList() {
        loadMoreEvents(0, 0)
    }

    fun refreshVisibleItemsOnUpdate() {
        agendaAdapter.notifyDataSetChanged()
    }

    fun setItemClickable(clickable: Boolean) {
        itemClickable = clickable
    }

    fun setSelectedAgendaTime(eventInfo: AgendaEventInfo) {
        val time = CalendarTime2(eventInfo.mEventTimezone ?: CalendarUtils2.getLocalTimeZoneId(context, null))
        time.set(eventInfo.mBegin)
        viewModel?.pairSelectedAgendaTime = android.util.Pair(eventInfo, time)
    }

    fun hasSelectDayEventFlag(): Boolean = viewModel?.pairSelectedAgendaTime != null

    /**
     * The time of the selected event, or now when nothing is selected.
     */
    fun getCurrentShowTime(): CalendarTime2 {
        viewModel?.pairSelectedAgendaTime?.second?.let { return CalendarTime2(it) }
        val now = CalendarTime2(CalendarUtils2.getLocalTimeZoneId(context, null))
        now.setToNow()
        return now
    }

    /**
     * Opens the event's detail screen.
     */
    fun openEventDetailOf(uri: Uri, eventId: Long, eventInfo: AgendaEventInfo, fromList: Boolean) {
        val activity = activity ?: return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = ContentUris.withAppendedId(uri, eventId)
        intent.setClass(activity, EventInfoActivity::class.java)
        intent.putExtra("beginTime", eventInfo.mBegin)
        intent.putExtra("endTime", eventInfo.mEnd)
        intent.putExtra("isPersonalProfileData", eventInfo.mIsPersonalProfileData)
        intent.putExtra("enterAgendaDetailFromSourceType", if (fromList) 3 else 1)
        activity.startActivity(intent)
    }

    /**
     * A click checks the event in the database off the main thread, then opens it.
     */
    override fun onItemClick(view: View, position: Int): Boolean {
        val item = agendaAdapter.getItem(position) as? AgendaInfoItem ?: return false
        if (multipleChoiceMode) {
            item.isChecked = !item.isChecked
            agendaAdapter.notifyItemChanged(position)
            return true
        }
        if (!itemClickable) return false
        itemClickable = false
        val info = item.eventInfo
        clickExecutor.execute(EventOpenTask(this, info.mId, info, view, position))
        return true
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        refreshVisibleItemsOnUpdate()
    }

    fun isMultipleChoiceMode(): Boolean = multipleChoiceMode

    fun setAllChecked(checked: Boolean) {
        for (i in 0 until agendaAdapter.itemCount) {
            (agendaAdapter.getItem(i) as? AgendaInfoItem)?.isChecked = checked
        }
        refreshVisibleItemsOnUpdate()
    }

    fun toggleSelectAll() {
        var allChecked = true
        for (i in 0 until agendaAdapter.itemCount) {
            val item = agendaAdapter.getItem(i) as? AgendaInfoItem ?: continue
            if (!item.isChecked) {
                allChecked = false
                break
            }
        }
        setAllChecked(!allChecked)
    }

    fun hideNavigationTool() {
        multipleChoiceMode = false
        contentBinding?.navigationTool?.visibility = View.GONE
        setAllChecked(false)
    }

    fun getSearchMode(): Int = searchMode

    fun setSearchMode(mode: Int) {
        searchMode = mode
        contentBinding?.searchResultContainer?.visibility = if (mode == 1) View.VISIBLE else View.GONE
    }

    /**
     * Lists this page's events that match [text] in search_result_list, or the no-content tip when none match, as the
     * app's search page does (SearchPresenter, over all dates); a blank text clears the results.
     */
    fun search(text: String) {
        val binding = contentBinding ?: return
        val presenter = searchPresenter ?: SearchPresenter(requireActivity(), binding.searchResultList).also {
            it.setEmptyView(binding.llNoContentTip)
            it.setListener(ceilingTitleDecoration)
            searchPresenter = it
        }
        if (text.isBlank()) {
            presenter.clearSearch()
            return
        }
        val event = CalendarEvent().setLocation(text).apply { skipTodayEntity = true }
        nameCalendar(event)
        presenter.search(event)
    }

    fun clearSearch() {
        searchPresenter?.clearSearch()
    }

    fun closeSearchUi() {
        clearSearch()
        contentBinding?.searchResultContainer?.visibility = View.GONE
        // The tip that the search shared tells again whether the page itself lists nothing.
        contentBinding?.llNoContentTip?.visibility = if (agendaAdapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    fun exitSearchMode() {
        closeSearchUi()
        setSearchMode(0)
    }

    fun onExitSearch() {
        showActionSearch = false
        exitSearchMode()
    }

    /**
     * While searching, a touch outside the results closes the search.
     */
    fun isTouchOutsideSearchBar(ev: MotionEvent?): Boolean {
        val container = contentBinding?.searchResultContainer ?: return false
        if (ev == null || searchMode != 1) return false
        val location = IntArray(2)
        container.getLocationOnScreen(location)
        return ev.rawY < location[1] || ev.rawY > location[1] + container.height
    }

    fun dismissDialog() {
        childFragmentManager.fragments.forEach {
            (it as? androidx.fragment.app.DialogFragment)?.dismissAllowingStateLoss()
        }
    }

    fun setBottomPadding(bottom: Int) {
        contentBinding?.agendaEventsList?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, bottom) }
    }

    fun setPickerTransY(pickerTransY: Int) {
        contentBinding?.root?.translationY = pickerTransY.toFloat()
    }

    fun reportResumeAdEvent() {
        Logger2.info(TAG, "reportResumeAdEvent, calendarId: $calendarId")
    }

    override fun getHitInfo(x: Float, y: Float): Array<Any?> = arrayOf(false, false, this)

    override fun isLoading(): Boolean = loading

    override fun isPositionVisible(x: Float): Boolean = true

    override fun isTodayVisible(): Boolean = true

    override fun onUIConfigChanged(collection: Collection<ConfigItem>) {
        refreshVisibleItemsOnUpdate()
    }

    override fun refresh() {
        loadMoreEvents(0, 0)
    }

    /**
     * Back to the top of the list, today first.
     */
    override fun reset() {
        viewModel?.pairSelectedAgendaTime = null
        agendaAdapter.resetListPosition(true)
    }

    override fun setEventListener(calendarCallback: CalendarCallback?) {
        this.calendarCallback = calendarCallback
    }

    override fun setSelectedDate(calendarTime2: CalendarTime2) {
        val context = context ?: return
        MainCalendarFragment.updateLunarTitle(context, calendarTime2, calendarCallback)
    }
}

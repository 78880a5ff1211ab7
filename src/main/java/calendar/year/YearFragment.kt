/*
 * Shows the year view. It inflates its layout in the background into an empty FrameLayout, then
 * binds the YearViewPager and keeps it in step with the shared MainTimeController time. onCreate
 * registers with the controller, onCreateView returns the placeholder, and onViewCreated stores
 * the saved state. When inflation finishes, attachYearView wires the pager callbacks and restores
 * the time and scroll offset from that stored state. Tapping a year cell switches the selected
 * menu type in CalendarPreferences back to a month type and moves the controller to the tapped
 * time.
 */
package calendar.year

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.calendar.util.CalendarTime2
import app.yearview.YearView
import calendar.dayview.listener.EventActionListener
import calendar.settings.CalendarPreferences
import com.android.calendar.AllInOneActivity
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.CalendarCallback
import com.android.calendar.ui.main.calendar.CalendarPage
import com.android.calendar.ui.main.calendar.MainCalendarFragment
import com.android.calendar.ui.main.calendar.month.MonthFragment
import com.android.calendar.ui.main.calendar.sidebar.SidebarHelper
import com.android.calendar.ui.main.calendar.view.YearViewPager
import com.coloros.calendar.databinding.FragmentYearBinding
import com.coloros.calendar.foundation.utillib.extension.ClickDelayState
import com.coloros.calendar.mvvmbase.base.v.BaseFragment
import com.oplus.calendar.R
import config.ConfigItem
import androidx.asynclayoutinflater.view.AsyncLayoutInflater as FragmentLayoutInflater
import log.Logger2
import preference.SettingUpdateObserver
import preference.PreferenceUtils
import viewmodel.YearViewModel
import kotlin.math.abs

/**
 * The parent drives this page through CalendarPage; as a TimeObserver it follows changes to the
 * controller time.
 */
class YearFragment : BaseFragment(), CalendarPage, MainTimeController.TimeObserver, FragmentLayoutInflater.OnInflateFinishedListener {
    /**
     * Stays null until background inflation completes, so every view access goes through safe
     * calls and getYearBinding can return null.
     */
    private var binding: FragmentYearBinding? = null
    /**
     * Set from outside through setContentOffsetY; restoreContentOffsetY uses it only when there is
     * no saved state.
     */
    private var contentOffsetY = 0f

    var container: ViewGroup? = null
    /**
     * Held from onViewCreated until attachYearView consumes and clears it.
     */
    var savedInstanceState: Bundle? = null


    /**
     * Assigned in onCreate only when an activity is present; hasController reports whether that
     * happened.
     */
    lateinit var calendarController: MainTimeController

    private var viewTypeController: CalendarCallback? = null


    /**
     * The view model is scoped to this fragment and created only on first access.
     */
    private val viewModelDelegate = lazy { ViewModelProvider(this@YearFragment)[YearViewModel::class.java] }

    val viewModel: YearViewModel by viewModelDelegate

    @SuppressLint("NewApi")
    override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
        // Inflation finishes later, so the fragment may already be removing, detached or without a
        // view; attaching then would bind views nobody shows.
        if (isRemoving || isDetached || this.view == null) return

        attachYearView(view)
    }

    /**
     * Order matters: restoreTime runs after showArgumentTime, so the saved or controller time
     * replaces the page time taken from the arguments.
     */
    private fun attachYearView(view: View) {
        container?.removeAllViews()
        // -1 is MATCH_PARENT in both directions.
        container?.addView(view, FrameLayout.LayoutParams(-1, -1))
        binding = FragmentYearBinding.bind(view)
        binding!!.yearViewPager.setOnYearViewPagerChangeCallback(onYearViewPagerChangeCallback)
        binding!!.yearViewPager.setOnYearItemClickListener(onYearItemClickListener)
        showArgumentTime()
        // Added on each attach; onDestroyView and onDestroy both remove it.
        PreferenceUtils.addListener(preferenceListener)
        restoreTime(savedInstanceState)
        restoreContentOffsetY(savedInstanceState)
        // Cleared so that a later attach does not reapply an old state.
        savedInstanceState = null
        val isShowSidebar = (activity as? AllInOneActivity)?.isSlidingPaneOpen() ?: false
        // Progress is 1 only when the sliding pane is open and the sidebar may be shown; otherwise
        // it is 0.
        setPagerProgress(if (isShowSidebar and SidebarHelper.canShowSidebar(context)) 1F else 0F)
    }

    override fun onTimeChanged(date: CalendarTime2, animate: Boolean) {
        // The page time always follows the controller, but the pager scrolls only in year mode
        // with the month_year menu type.
        binding?.yearViewPager?.setPageTime(date)
        // 0 is the year view mode
        if (viewTypeController?.getViewMode() == 0 &&
            CalendarPreferences.getInstance().mouthMenuSelectedType == "month_year") {
            binding?.yearViewPager?.scrollToDate(date)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            calendarController = MainTimeController.getInstance(it)
            calendarController.addObserver(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (parentFragment as? MainCalendarFragment)?.refreshTodayButton()
        
        this.container = FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(-1, -1)
        }
        // Inflation reports back through onInflateFinished, so this returns an empty container and the
        // year layout is added to it later in attachYearView.
        FragmentLayoutInflater(requireContext()).inflate(R.layout.fragment_year, null, this)
        return this.container
    }

    override fun onDestroyView() {
        super.onDestroyView()
        PreferenceUtils.removeListener(preferenceListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        PreferenceUtils.removeListener(preferenceListener)
        calendarController.removeObserver(this)
    }

    /**
     * On being shown again, jumps back to the controller time, which may have moved while the page
     * was hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            binding?.yearViewPager?.scrollToDate(calendarController.copyTime())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveTime(outState)
    }

    override fun onUIConfigChanged(configList: Collection<ConfigItem>) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
    }

    fun getYearBinding(): FragmentYearBinding? {
        return binding
    }

    fun showArgumentTime() {
        val arguments = arguments
        // Without this key the pager keeps its current page time.
        if (arguments != null && arguments.containsKey("bundle_params_long_time")) {
            val date = CalendarTime2()
            date.setMillis(arguments.getLong("bundle_params_long_time"))
            binding?.yearViewPager?.setPageTime(date)
        }
    }

    fun restoreTime(savedInstanceState: Bundle?) {
        // With saved state, the saved millis are read in the controller's time zone; on first
        // creation, the live controller time is used.
        val date = if (savedInstanceState != null) {
            CalendarTime2(MainTimeController.timeZoneId).apply {
                setMillis(savedInstanceState.getLong(SAVED_TIME))
            }
        } else {
            calendarController.copyTime()
        }

        binding?.yearViewPager?.scrollToDate(date)
        binding?.yearViewPager?.setPageTime(date)
    }

    fun saveTime(bundle: Bundle) {
        val date = binding?.yearViewPager?.getTime()
        if (date != null) {
            bundle.putLong(SAVED_TIME, date.getMillis(false))
        }
    }

    override fun setEventListener(viewTypeController: CalendarCallback) {
        this.viewTypeController = viewTypeController
    }

    /**
     * Returns without doing anything when onCreate never set a controller.
     */
    override fun reset() {
        if (!hasController()) {
            Logger2.error(TAG, "gotoToday, controller is not init")
            return
        }
        val sensibleTime = CalendarTime2().apply {
            setToToday()
        }
        // Scroll direction toward today's year
        val updateType = if (calendarController.copyTime().julianDay > sensibleTime.julianDay) {
            1
        } else {
            2
        }
        binding?.yearViewPager?.setGotoToday(true)
        binding?.yearViewPager?.scrollByArrow(updateType)
        // The pager is told to scroll first, and only then does the shared time move to today.
        calendarController.setTime(sensibleTime.getMillis(true))
    }

    override fun refresh() {

    }

    /**
     * Opens the month view only in year mode with the month_year type; otherwise this only logs.
     */
    override fun setSelectedDate(time: CalendarTime2) {
        // 0 is the year view mode
        if (viewTypeController?.getViewMode() == 0 && 
            CalendarPreferences.getInstance().mouthMenuSelectedType == "month_year") {
            context?.let {
                MainCalendarFragment.openMonthFromYear(it, time, viewTypeController)
            }
        }
        Logger2.debug(TAG, "viewTypeController?.getCurrentViewType() == VIEW_YEAR  ${viewTypeController?.getViewMode() == 0}")
    }

    fun getCurrentTime(): CalendarTime2 {
        return calendarController.copyTime()
    }

    override fun getFragment(): Fragment {
        return this
    }

    override fun isLoading(): Boolean {
        // Reports loading while the controller says its month has not settled; with no controller
        // it is false.
        return if (hasController()) {
            !calendarController.isSameMonth()
        } else {
            false
        }
    }

    override fun isTodayVisible(): Boolean {
        return false
    }

    override fun isPositionVisible(y: Float): Boolean {
        // Ignores y and returns true when the scroll view is at its top or when no binding exists
        // yet.
        return binding?.yearScrollView?.isAtTop() ?: true
    }

    override fun getHitInfo(x: Float, y: Float): Array<Any?> {
        // The result is always true, then whether the scroll view is at its bottom (null with no
        // binding), then null.
        return arrayOf(true, binding?.yearScrollView?.isAtBottom(), null)
    }

    fun setPagerProgress(positionOffset: Float) {
        binding?.yearViewPager?.setPanelSlideOffset(positionOffset)
    }

    /**
     * Without saved state, a nonzero offset set from outside is copied into the view model and
     * applied after the pager's next layout pass. With saved state, the offset comes from the view
     * model, which outlives configuration changes. A zero offset is skipped in both cases.
     */
    fun restoreContentOffsetY(savedInstanceState: Bundle?) {
        if (isAdded && activity != null) {
            if (savedInstanceState == null) {
                if (contentOffsetY != 0f) {
                    viewModel.saveContentOffsetY(contentOffsetY)

                    val vp = binding?.yearViewPager
                    vp?.post { scrollPagerToSavedOffset(vp, this@YearFragment) }
                }
            } else {
                val offset = viewModel.loadContentOffsetY()

                if (offset != 0f) {
                    val vp = binding?.yearViewPager
                    vp?.post { scrollPagerToOffset(vp, offset) }
                }
            }
        } else {
            Logger2.warn(TAG, "initContentOffsetY fragment is not added.")
        }
    }

    fun hasController(): Boolean {
        // Guards the lateinit controller in reset and isLoading.
        return this::calendarController.isInitialized
    }

    fun setContentOffsetY(contentOffsetY: Float) {
        this.contentOffsetY = contentOffsetY
    }

    /**
     * Opening a year item runs setSelectedDate; closing it moves the shared time to the item's
     * time.
     */
    private val onYearViewPagerChangeCallback: EventActionListener = object : EventActionListener {
        override fun onEventOpened(time: CalendarTime2) {
            setSelectedDate(time)
        }

        override fun onEventClosed(time: CalendarTime2) {
            calendarController.setTime(time.getMillis(true))
        }
    }


    /**
     * Quick taps are dropped through the shared ClickDelayState. abs also rejects a tap when the
     * clock has moved backwards by less than the delay.
     */
    private val onYearItemClickListener = YearView.OnYearItemClickListener { clickTime ->
        val now = System.currentTimeMillis()
        val clickStat = ClickDelayState
        if (abs(now - clickStat.lastClickTime) < clickStat.clickDelay) {
            Logger2.debug(TAG, "quickClick == return")
            return@OnYearItemClickListener
        }
        clickStat.lastClickTime = now
        CalendarPreferences.getInstance().apply {
            // For example, a last type of month_week with isWeekAndSchedule false becomes
            // month_structuring, and that becomes the selected type.
            if (mouthMenuSelectedTypeLast == "month_week" || mouthMenuSelectedTypeLast == "month_event") {
                if (!isWeekAndSchedule) {
                    mouthMenuSelectedTypeLast = "month_structuring"
                }
            }
            // With no remembered type, month_structuring is the default. The remembered type is
            // then emptied so it applies only once.
            if (mouthMenuSelectedTypeLast == "") {
                mouthMenuSelectedType = "month_structuring"
            } else {
                mouthMenuSelectedType = mouthMenuSelectedTypeLast
            }
            mouthMenuSelectedTypeLast = ""
    
            viewTypeController?.refreshView()
            // Setting the time before updateDate lets the month view open on the tapped date.
            calendarController.setTime(clickTime)
            isYearFragmentBack = true
            viewTypeController?.updateDate(0, 0)
            Logger2.debug(TAG, "onYearItemClickListener changeType to month")
            (activity as? AllInOneActivity)?.getCalendarFragment()?.pageMap?.let {
                (it[1] as? MonthFragment)?.getViewModel()?.getRealmeAdList(false)
            }
        }
    }

    /**
     * Empty keys are ignored. Work is posted to the pager so it runs on the UI thread after
     * pending layout.
     */
    private val preferenceListener = SettingUpdateObserver { key, _ ->
        if (TextUtils.isEmpty(key)) return@SettingUpdateObserver
        binding?.yearViewPager?.post {
            if ("preferences_week_start_day" == key) {
                // When the week start day changes, the pages are rebuilt from the controller time.
                binding?.yearViewPager?.setTime(calendarController.copyTime())
            } else if ("sp_key_calendar_type" == key) {
                binding?.yearViewPager?.setTime(calendarController.copyTime())
                // When the calendar type changes, the pages are rebuilt and setSelectedDate may
                // also reopen the month view.
                setSelectedDate(getCurrentTime())
            }
        }
    }

    companion object {
        private const val SAVED_TIME = "saved_time"
        private const val TAG = "YearFragment"
        /**
         * Reads the offset from the fragment when the posted action runs, not when it was posted.
         */
        fun scrollPagerToSavedOffset(pager: YearViewPager, fragment: YearFragment) {
            pager.setContentOffsetY(fragment.contentOffsetY, false)
        }

        fun scrollPagerToOffset(vp: YearViewPager, offset: Float) {
            vp.setContentOffsetY(offset, false)
        }
    }
}

package com.android.calendar.ui.main.calendar

import android.animation.ObjectAnimator
import android.content.Context
import android.text.format.DateUtils
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import activity.ActivityFinishCallback
import ads.AdSwitchChecker
import app.calendar.util.CalendarTime2
import app.util.FeatureStateFlows
import app.util.StyleKind
import calendar.settings.CalendarPreferences
import calendar.view.CalendarViewConfig
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.month.MonthFragment
import com.android.calendar.ui.main.calendar.todo.TaskTodoFragment
import com.android.calendar.ui.widget.HandoffMouthMenu
import com.android.calendar.ui.widget.TitleSlidingTabLayout
import com.android.calendar.ui.widget.TodoMenuView
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.databinding.FragmentMainCalendarBinding
import com.coloros.calendar.foundation.lunarcalendarlib.LunarYearUtils
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.uikitlib.monthview.CalendarConverter
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.CalendarUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.calendar.widget.bottomsheetdialog.DismissCallback
import com.coloros.calendar.widget.bottomsheetdialog.TargetDateDialog
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.garberex.appcompat.searchview.COUISearchBar
import com.garberex.appcompat.tooltips.COUIToolTips
import com.oplus.calendar.R
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone
import log.Logger2
import tabmediator.TitleTabLayoutMediator

private const val TAG = "MainCalendarFragment"

class MainCalendarFragment : BaseVMFragment<FragmentMainCalendarBinding, MainCalendarFragmentViewModel>(), CalendarCallback,
    TitleSlidingTabLayout.TabSelectedListener, MainTimeController.TimeObserver {

    companion object {

        fun getWeekOfYear(context: Context, currentTime: CalendarTime2): Int {
            // The zone-specific Calendar reads the date fields as seen in currentTime's own time
            // zone.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone(currentTime.timeZoneId))
            calendar.timeInMillis = currentTime.toMillisWithZone(true)
            val itemCal = Calendar.getInstance()
            // Only year, month and day are copied into a default-zone Calendar. The week number is
            // taken for the same calendar date as in currentTime's zone, while hour and minute
            // keep the values of now.
            itemCal[calendar[Calendar.YEAR], calendar[Calendar.MONTH]] = calendar[Calendar.DAY_OF_MONTH]
            return CalendarUtils2.getWeekOfYear(itemCal, context)
        }

        fun updateWeekTitle(context: Context, currentTime: CalendarTime2, callback: CalendarCallback?) {
            // A null callback makes this a no-op, and nothing is formatted.
            if (callback == null) return
            val dateTime = CalendarUtils.toCalendarDay(currentTime)
            val millis = dateTime.toMillisFromDate(true)
            //时间日期获取
            val format = if (CalendarNavigation.isPadMode()) {
                DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_NO_MONTH_DAY or
                        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR
            } else DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_DATE or
                    DateUtils.FORMAT_NO_YEAR
            val actionTitle = CalendarUtils2.formatTime(context, millis, format)
            val dateTitle = CalendarUtils2.formatTime(context, millis, DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR)
            //周数显示
            val weekTitle = String.format(ResourcesUtils.getString(R.string.number_week), getWeekOfYear(context, dateTime))
            callback.showInfo(callback.getViewMode(), actionTitle, weekTitle, "", dateTitle)
        }

        fun updateTodoTitle(callback: CalendarCallback?, todoCount: Int) {
            if (callback == null) return
            val subTitle = if (todoCount == 0) {
                ""
            } else {
                ResourcesUtils.getQuantityString(R.plurals.todo_tab_sub_title, todoCount, todoCount.toString())
            }
            callback.showInfo(callback.getViewMode(), ResourcesUtils.getString(R.string.todo_tab_title), subTitle, "", ResourcesUtils.getString(R.string.todo_tab_title))
        }

        fun updateLunarTitle(context: Context, currentTime: CalendarTime2, callback: CalendarCallback?) {
            if (callback == null) return
            val actionTitle = currentTime.dayOfMonth.toString()
            val timeInMillis = CalendarUtils.toCalendarDay(currentTime).toMillisFromDate(true)
            val smallTitle1: String
            // Both titles are vals, so every branch below must assign each of them exactly once.
            val smallTitle2: String
            val calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone(currentTime.timeZoneId))
            calendar.timeInMillis = currentTime.toMillisWithZone(true)
            // Value 2 builds a Hebrew year title and 3 an Islamic one. Any value other than 1, 2
            // or 3 leaves both small titles empty.
            val isShowLunar = CalendarPreferences.getInstance().otherCalendarType2
            if (CalendarUtils2.isEnabledByDefault()) {
                when (isShowLunar) {
                    1 -> {
                        smallTitle1 = LunarYearUtils.getTrunkBranchAnimalYear(calendar[Calendar.YEAR])
                        smallTitle2 = ResourcesUtils.getString(R.string.lunar_first_day_month)
                    }
                    2 -> {
                        val hebrewDateFields = CalendarConverter.toHebrewDateFields(calendar)
                        smallTitle1 = ResourcesUtils.getString(R.string.other_calendar_hebrew) +
                                " " + hebrewDateFields[0] + " " +
                                ResourcesUtils.getString(R.string.year_label)
                        smallTitle2 = ResourcesUtils.getString(R.string.every_month_hebrew_hint)
                    }
                    3 -> {
                        val islamicDateFields = CalendarConverter.toIslamicCalendarDateFields(calendar)
                        smallTitle1 = ResourcesUtils.getString(R.string.other_calendar_islamic) +
                                " " + islamicDateFields[0] + " " +
                                ResourcesUtils.getString(R.string.year_label)
                        smallTitle2 = ResourcesUtils.getString(R.string.every_month_islamic_hint)
                    }
                    else -> {
                        smallTitle1 = ""
                        smallTitle2 = ""
                    }
                }
            } else {
                // When not enabled by default, the lunar year title is shown whatever
                // otherCalendarType2 holds.
                smallTitle1 = LunarYearUtils.getTrunkBranchAnimalYear(calendar[Calendar.YEAR])
                smallTitle2 = ResourcesUtils.getString(R.string.every_month_lunar_hint)
            }
            callback.showInfo(0, actionTitle, smallTitle1, smallTitle2, CalendarUtils2.formatTime(context, timeInMillis, DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR))
        }
    }


    private var toolTips: COUIToolTips? = null
    private var calendarState: TitleTabLayoutMediator? = null
    private var todoEditing = false

    private var floatingButton: COUIFloatingButton? = null
    private var bottomSheetDialog: TargetDateDialog? = null
    private var searchBar: COUISearchBar? = null
    private var handoffMouthMenu: HandoffMouthMenu? = null
    private var todoMenuView: TodoMenuView? = null
    private var popupListWindow2: COUIPopupListWindow? = null


    private var todoMenuItem: MenuItem? = null
    private var handoffMenuItem: MenuItem? = null
    private var extraMenuItem: MenuItem? = null
    private var cachedHeight: Int? = null



    /**
     * Pages are looked up by index. Index 4 is the page checked for a TaskTodoFragment.
     */
    private val fragmentMap = HashMap<Int, CalendarPageContract>()
    val lazyAnimator = lazy { ObjectAnimator.ofFloat(this, "alpha", 0f, 1f) }

    private var currentTab = 0
    /**
     * This is read from the application context when the fragment is constructed. It is 0 if the
     * attribute is not resolved.
     */
    var primaryColor: Int = COUIContextUtil.getAttrColor(CustomBaseApplication.application, com.garberex.appcompat.R.attr.couiColorPrimary, 0)

    private var hasPendingRefresh = false

    val dateTabCallback = ActivityFinishCallback {
        val tab = fragmentMap[4]
        if (tab != null) {
            (tab.getFragment() as? TaskTodoFragment)?.let {
                // The title is hidden and the editing flag is set before enterEditMode. Root back
                // animation is disabled with dateTabCallback while editing. Nothing happens unless
                // page 4 is present and holds a TaskTodoFragment.
                binding.titleLayout.visibility = View.GONE
                todoEditing = true
                setRootViewBackAnimEnabled(false, dateTabCallback)
                it.enterEditMode()
            }

        }
    }

    fun hideTitleForTodoTab(){
        val tab = fragmentMap[4]
        if (tab != null && tab.getFragment() is TaskTodoFragment) {
            binding.titleLayout.visibility = View.GONE
            todoEditing = true
            setRootViewBackAnimEnabled(false, dateTabCallback)
            (tab as TaskTodoFragment).enterEditMode()
        }
    }

    inner class MinuteTickRunnable : Runnable {
        override fun run() {
            // The time is read before updateCurrentTime so the next delay is measured from the
            // start of this tick, not from after the refresh work.
            val now = System.currentTimeMillis()
            updateCurrentTime()
            // 立即读取 StateFlow 中的当前值。 只有值变化时，才会发射数据
            val currentMode = FeatureStateFlows.modeFlow.value
            // Rescheduling happens only in Dark mode, so in any other mode the tick stops after
            // this run. The delay lands on the next whole minute: with now % 60000 = 15000 the
            // delay is 45000 ms.
            if (currentMode == StyleKind.Dark) {
                // 对齐到下一个整分钟
                minuteTickHandler.postDelayed(minuteTickRunnable, 60 * 1000 - now % (60 * 1000))
            }
        }
    }

    class TargetDateCallback(calendarFragment: MainCalendarFragment) : DismissCallback {
        /**
         * A weak reference lets the dialog callback outlive the fragment without keeping it alive.
         * If the fragment is gone, onAction does nothing and still returns true.
         */
        var fragmentRef: WeakReference<MainCalendarFragment?>? = null

        init {
            this.fragmentRef = WeakReference<MainCalendarFragment?>(calendarFragment)
        }

        override fun onAction(): Boolean {
            val fragment = this.fragmentRef!!.get()
            if (fragment != null) {
                fragment.controller.setTime(fragment.bottomSheet?.selectDateMillis ?: 0)
                // Taken together, the two branches reset the year view in every case except view
                // mode 2 with a card group title count other than 3.
                if (CalendarViewConfig.getCardGroupTitles().size == 3 &&
                    fragment.getViewMode() != 1) {
                    fragment.resetYearView()
                } else if (fragment.getViewMode() != 2) {
                    fragment.resetYearView()
                }
                // 判断广告开关是否开启
                if (AdSwitchChecker.isEnabled()) {
                    (fragment.pageFragments[1] as? MonthFragment)?.viewModel?.getRealmeAdList(
                        false
                    )
                }

                // 进入指定日期页面时打点
                val currentMillis: Long = System.currentTimeMillis()
                val selectedMillis: Long = fragment.bottomSheet?.selectDateMillis ?: 0
                // Dividing by 86,400,000 ms counts whole days since the epoch in UTC, not in the
                // device zone. Two local dates on either side of a UTC midnight can therefore give
                // different counts, and the same local date can too.
                val currentDate: Long = currentMillis / 86400000L
                val selectedDate: Long = selectedMillis / 86400000L
                Logger2.info(TAG,"intoTargetDate currentAllDay=${currentDate},selectAllDay=${selectedDate}")
                // "0" is reported when the picked day is the same UTC day as now, "1" otherwise.
                val isUnifiedPick = if (currentDate==selectedDate) {
                    "0"
                } else {
                    "1"
                }
                DataReport.reportIntoTargetDate(fragment.context, "1", isUnifiedPick)
            }
            return true
        }
    }

    /**
     * 下拉框中的item选择监听
     */
    open inner class MonthTypeItemClickListener(private val popupListItem: List<PopupListItem>, private val popupListWindow: COUIPopupListWindow) :
        AdapterView.OnItemClickListener {
        private var posOfWindow: Int
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val itemDataTemp = popupListItem[position]
            // Tapping the item that is already checked leaves it checked. The window is still
            // dismissed and the bottom menu is still updated.
            if (posOfWindow == position && itemDataTemp.isChecked) {
                //之前选中的item与当前选择item相同，且当前item保持选中状态
            } else {
                //之前选中的与当前选择item不相同，或者之前选择的item被取消了选中状态
                itemDataTemp.isChecked = itemDataTemp.isChecked.not()
                val value: String
                when (position) {
                    0 -> {
                        handoffMouthMenu?.setHandoffMouthMenuIcon(R.drawable.menu_mouth_handoff_default_icon_v2)
                        handoffMenuItem?.title = ResourcesUtils.getString(R.string.mouth_type_list)
                        binding.tableMonthButton.setImageResource(R.drawable.menu_mouth_handoff_default_icon_table)
                        value = "month_structuring"
                    }

                    1 -> {
                        handoffMouthMenu?.setHandoffMouthMenuIcon(R.drawable.menu_mouth_handoff_timeline_icon_v2)
                        handoffMenuItem?.title = ResourcesUtils.getString(R.string.mouth_type_time_line)
                        binding.tableMonthButton.setImageResource(R.drawable.menu_mouth_handoff_timeline_icon_table)
                        value = "month_time_line"
                    }

                    2 -> {
                        handoffMouthMenu?.setHandoffMouthMenuIcon(R.drawable.menu_mouth_handoff_overview_icon_v2)
                        handoffMenuItem?.title = ResourcesUtils.getString(R.string.mouth_type_overview)
                        binding.tableMonthButton.setImageResource(R.drawable.menu_mouth_handoff_overview_icon_table)
                        value = "month_overview"
                    }

                    3 -> {
                        handoffMouthMenu?.setHandoffMouthMenuIcon(R.drawable.menu_mouth_handoff_week_icon)
                        handoffMenuItem?.title = getString(R.string.tab_week_view)
                        binding.tableMonthButton.setImageResource(R.drawable.menu_mouth_handoff_week_icon_table)
                        value = "month_week"
                    }

                    4 -> {
                        handoffMouthMenu?.setHandoffMouthMenuIcon(R.drawable.menu_mouth_handoff_event_icon)
                        handoffMenuItem?.title = getString(R.string.tab_event_view)
                        binding.tableMonthButton.setImageResource(R.drawable.menu_mouth_handoff_event_icon_table)

                        value = "month_event"
                    }

                    else -> value = "month_structuring"
                }
                CalendarPreferences.getInstance().mouthMenuSelectedType = value
                // The debug line reads mouthMenuSelectedType2 while the line above writes
                // mouthMenuSelectedType.
                Logger2.debug(TAG, "onItemClick, mouthMenuSelectedType: ${CalendarPreferences.getInstance().mouthMenuSelectedType2} pos: $position prePosOfWindow: $posOfWindow")
                // The old item is unchecked and posOfWindow moves only when the old index lies
                // inside the list. Otherwise posOfWindow keeps its old value.
                if (posOfWindow != position) {
                    val dataLength = popupListItem.size
                    if (posOfWindow in 0 until dataLength) {
                        popupListItem[posOfWindow].isChecked = false
                        posOfWindow = position
                    }
                }
            }
            // The same viewType is passed as old and new so the current view redraws with the new
            // month type. This happens only when the window was showing.
            if (popupListWindow.isShowing) {
                popupListWindow.dismiss() //弹窗消失
                onDateChanged(controller.viewType, controller.viewType)
            }
            updateBottomMenuState()
        }

        init {
            //根据月视图类型选中月视图类型的item
            val mouthMenuSelectedType = CalendarPreferences.getInstance().mouthMenuSelectedType2
            // This mapping must stay the inverse of the position-to-value when in onItemClick.
            // Unknown or missing values fall back to 0, the same as that when's else branch.
            posOfWindow = when (mouthMenuSelectedType) {
                "month_time_line" -> {
                    //时间轴
                    1
                }

                "month_overview" -> {
                    //概览
                    2
                }

                "month_structuring" -> {
                    //列表
                    0
                }

                "month_week" -> 3
                "month_event" -> 4
                else -> 0
            }
        }
    }

}

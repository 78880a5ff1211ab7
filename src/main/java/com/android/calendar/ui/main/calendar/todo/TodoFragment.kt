package com.android.calendar.ui.main.calendar.todo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.android.calendar.ui.main.calendar.CalendarCallback
import com.android.calendar.ui.main.calendar.CalendarPage
import com.android.calendar.ui.main.calendar.MainCalendarFragment
import com.android.calendar.ui.main.calendar.todo.viewmodel.PrepareDoFragmentViewModel
import com.coloros.calendar.databinding.FragmentTodoBinding
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.oplus.calendar.R
import app.calendar.util.CalendarTime2
import config.ConfigItem
import log.Logger2

class TodoFragment : BaseVMFragment<FragmentTodoBinding?, PrepareDoFragmentViewModel>(),
    CalendarPage {


    override fun getLayoutId(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_todo
    }

    private var calendarController: CalendarCallback? = null
    private lateinit var binding: FragmentTodoBinding

    /**
     * Besides always reporting visible, each call rebinds the layout to contentContainer, which is
     * the only place binding gets assigned.
     */
    override fun isPositionVisible(yRelativeToViewPd: Float): Boolean {
        binding = FragmentTodoBinding.bind(contentContainer)
        return true
    }

    override fun setEventListener(callback: CalendarCallback?) {
        calendarController = callback
    }

    override fun getFragment(): Fragment {
        return this
    }

    override fun isLoading(): Boolean {
        return true
    }

    override fun reset() {
    }

    override fun refresh() {
    }

    override fun isTodayVisible(): Boolean {
        return true
    }

    override fun setSelectedDate(time: CalendarTime2) {
        // View mode 4 is the todo view
        val isVisible = calendarController != null && calendarController!!.getViewMode() == 4
        Logger2.log(
            TodoFragment::class.simpleName,
            "getCurrentViewType() == VIEW_TODO   $isVisible"
        )
        // When no callback is set or another view mode is active, the title is left alone, and a
        // null context also skips the update.
        if (isVisible) {
            context?.let {
                MainCalendarFragment.updateLunarTitle(
                    it,
                    time,
                    calendarController
                )
            }
        }
    }

    /**
     * Every hit test resolves to this fragment, whatever the coordinates.
     */
    override fun getHitInfo(xRelativeToViewPd: Float, yRelativeToViewPd: Float): Array<Any> {
        return arrayOf(this)
    }

    override fun onUIConfigChanged(configList: Collection<ConfigItem>) {}
}

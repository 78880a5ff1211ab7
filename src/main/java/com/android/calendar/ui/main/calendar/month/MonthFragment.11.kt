package com.android.calendar.ui.main.calendar.month

import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.android.calendar.oppo.utils.WeakHandler
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.CalendarPage
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.coloros.calendar.databinding.FragmentMonthBinding
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import inflater.FragmentLayoutInflater
import kotlinx.coroutines.launch
import kotlinx.coroutines.u0_2
import java.lang.ref.WeakReference

class MonthFragment : BaseVMFragment<FragmentMonthBinding, MonthFragmentViewModel>(), CalendarPage, MainTimeController.TimeObserver {

    var hasResumed = false

    var currentPageIndex = -1

    // Holds the fragment weakly so a pending callback does not keep it alive.
    class ViewClickListener(fragment: MonthFragment) : FragmentLayoutInflater.ItemClickListener {
        val fragmentWeakReference = WeakReference(fragment)
        override fun onItemClick(view: View, viewType: Int, parent: ViewGroup?) {
            // If the fragment has already been collected, the click is dropped.
            val fragment = fragmentWeakReference.get() ?: return
            fragment.onViewClick(view)
        }
    }

    companion object {
        val DEFAULT_SPACING: Int
            get() = selectedPosition

        val MAX_SPACING: Int
            get() = savedIndex

        /**
         * MAX_SPACING reads the same savedIndex that this writes.
         */
        fun setDefaultPosition(position: Int) {
            savedIndex = position
        }

        class MonthHandler(fragment: MonthFragment?, looper: Looper?) : WeakHandler<MonthFragment?>(fragment, looper) {
            override fun onMessage(msg: Message?, outer: MonthFragment?) {
                // The refresh flag is true only for a non-null message whose what is 3. If the
                // handler no longer holds a fragment, the message is ignored.
                outer?.onScheduledRefresh(msg != null && msg.what == 3)
            }
        }
    }

    /**
     * Each flow gets its own coroutine because collect suspends until its flow ends, so one launch
     * cannot serve several flows. lifecycleScope cancels them all with the fragment's lifecycle. A
     * null viewModel ends each coroutine without collecting.
     */
    fun loadLifeCycle() {
        lifecycleScope.launch(u0_2.d()) {
            viewModel?.notificationPermAuthorize?.collect(NotificationPermissionCollector(this@MonthFragment))
        }
        lifecycleScope.launch(u0_2.d()) {
            viewModel?.goToSettingAuthorize?.collect(CalendarSettingCollector(this@MonthFragment))
        }
        lifecycleScope.launch(u0_2.d()) {
            viewModel?.requestWeatherPermission?.collect(LocationPermissionCollector(this@MonthFragment))
        }
        lifecycleScope.launch(u0_2.d()) {
            viewModel?.openSyncClickFlow?.collect(PageSelectCollector(this@MonthFragment))
        }
        lifecycleScope.launch(u0_2.d()) {
            viewModel?.scrollTopFlow?.collect(ScrollToTopCollector(this@MonthFragment))
        }
        lifecycleScope.launch(u0_2.d()) {
            viewModel?.showLoginAccountFlow?.collect(LoginAccountCollector(this@MonthFragment))
        }
        lifecycleScope.launch(u0_2.d()) {
            viewModel?.timeChanged?.collect(VisibilityCollector(this@MonthFragment))
        }
    }

}

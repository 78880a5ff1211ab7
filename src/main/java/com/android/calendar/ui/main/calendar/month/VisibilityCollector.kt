/*
 * Each emission reloads recommendation items, but only when exactly one activity is on the app
 * stack and the fragment is added and visible.
 */
package com.android.calendar.ui.main.calendar.month

import androidx.lifecycle.lifecycleScope
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import kotlinx.coroutines.flow.FlowCollector
import me.goldze.mvvmhabit.base.AppManager

class VisibilityCollector(private val fragment: MonthFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val currentList = AppManager.getActivityStack()
        if (currentList.size == 1 && fragment.isAdded && fragment.isVisible) {
            // launchWhenResumed holds the reload until the view lifecycle is resumed.
            fragment.viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                (fragment.viewModel as MonthFragmentViewModel?)?.asyncLoadRecommendItemViewModel()
            }
        }
    }
}

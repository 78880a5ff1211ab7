/*
 * Carries a month-view prompt's observable count and its primary and secondary click commands, all
 * left for other code to assign after construction.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import androidx.lifecycle.MutableLiveData
import command.ClickCommand as BindingCommand

/**
 * All three fields start null, so check before use.
 */
class MonthPromptViewModel protected constructor(viewModel: MonthFragmentViewModel) :
    BaseItemViewModel<MonthFragmentViewModel>(viewModel) {
    companion object

    var countLiveData: MutableLiveData<Int>? = null
    var primaryCommand: BindingCommand<*>? = null
    var secondaryCommand: BindingCommand<*>? = null
}

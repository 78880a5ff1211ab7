package com.android.calendar.ui.main.calendar.month.viewmodel

import androidx.lifecycle.MutableLiveData
import command.ClickCommand as BindingCommand

/**
 * The parent view model is null and all three fields start null, so check before use.
 */
class MonthPromptViewModel protected constructor() :
    BaseItemViewModel<MonthFragmentViewModel>(null) {
    companion object

    var countLiveData: MutableLiveData<Int>? = null
    var primaryCommand: BindingCommand<*>? = null
    var secondaryCommand: BindingCommand<*>? = null
}

package com.android.calendar.ui.main.mine.othercalendaraccount

import androidx.lifecycle.MutableLiveData
import me.goldze.mvvmhabit.base.MultiItemViewModel

/**
 * Header row of an e-mail (Exchange or Outlook) account: its name.
 */
class EmailAccountViewModel(viewModel: OtherAccountViewModel) :
    MultiItemViewModel<OtherAccountViewModel>(viewModel) {
    val accountName = MutableLiveData<String>()

    init {
        itemType = 1
    }
}

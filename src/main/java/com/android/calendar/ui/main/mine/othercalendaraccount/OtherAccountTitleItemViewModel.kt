/*
 * Section title row in the other-account list, tagged item type 1 so the adapter's account filters
 * skip it.
 */
package com.android.calendar.ui.main.mine.othercalendaraccount

import androidx.lifecycle.MutableLiveData
import me.goldze.mvvmhabit.base.MultiItemViewModel

class OtherAccountTitleItemViewModel(viewModel: OtherAccountViewModel) :
    MultiItemViewModel<OtherAccountViewModel>(viewModel)  {

    var title: MutableLiveData<String?> = MutableLiveData()

    init {
        itemType = 1
    }
}

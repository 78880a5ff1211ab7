/*
 * Month-list header row that shows a fixed subtitle through an observable field. The caller
 * supplies the item type, so one class can serve several header kinds.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import androidx.databinding.ObservableField
import com.oplus.calendar.R

class MonthSubtitleItemViewModel(viewModel: MonthFragmentViewModel, private val subtitle: String, private val viewType: Int) :
    BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    override fun getDisplayName(): String {
        return super.getDisplayName() + subtitle
    }

    init {
        this.itemType = viewType
    }

    val subtitleField = ObservableField<String>()
    val smallTextSizeRes = R.dimen.sp_12

    /**
     * This init block must stay after the subtitleField declaration, since initializers run in
     * source order.
     */
    init {
        subtitleField.set(subtitle)
    }
}

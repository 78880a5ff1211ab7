/*
 * Wraps a CalendarItemModel for one add-calendar row, copying its name, description and icon into
 * LiveData once at construction for the row layout to read.
 */
package com.android.calendar.ui.main.mine

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.base.ItemViewModel

class AddCalendarItemViewModel(viewModel: BaseViewModel<*>, model: CalendarItemModel) :
        ItemViewModel<BaseViewModel<*>?>(viewModel) {
    val titleText: MutableLiveData<String> = MutableLiveData("")
    val subtitleText: MutableLiveData<String> = MutableLiveData("")
    val iconDrawable: MutableLiveData<Drawable> = MutableLiveData()
    val calendarType: Int

    init {
        titleText.setValue(model.name)
        subtitleText.setValue(model.description)
        // The value the adapter reports on click is the model's sortOrder, so two models with the
        // same sortOrder report the same type.
        calendarType = model.sortOrder
        iconDrawable.setValue(model.icon)
    }
}

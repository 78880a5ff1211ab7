package com.android.calendar.ui.main.calendar.month.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import holiday.HolidayEntity
import command.ClickCommand as BindingCommand

/**
 * Custom holiday (festival or public welfare) card of the selected day; a click opens it through the
 * month view model.
 */
class MonthCustomHolidayItemViewModel(
    viewModel: MonthFragmentViewModel,
    val entity: HolidayEntity
) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    val imageUrl = MutableLiveData(entity.imageUrl)
    val holidayName = MutableLiveData(entity.name)
    val featureNameLD = MutableLiveData<String>()
    val calendarColorVal = viewModel.mControlNormalColor
    val dateTextColor: String? = null
    val clickAnim = ObservableBoolean(true)

    val onClickCommand: BindingCommand<*> = BindingCommand<Any?> {
        viewModel.onEventClick(this)
    }

    init {
        itemType = 126
    }
}

package com.coloros.calendar.app.event.belongcalendar;

import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

/**
 * A calendar row of the belong-calendar item list that can be selected.
 */
public class SelectableCalendarItem extends MultiItemViewModel<BelongCalendarViewModel> {
    public ObservableField<Boolean> selected = new ObservableField<>();

    public SelectableCalendarItem(BelongCalendarViewModel viewModel) {
        super(viewModel);
    }
}

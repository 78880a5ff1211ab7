package com.coloros.calendar.app.event.belongcalendar;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

import mt.c_2;

/**
 * Wraps a single list of multi-type item view models.
 */
public class ItemListHolder {
    public c_2<MultiItemViewModel> items = new c_2<>();

}

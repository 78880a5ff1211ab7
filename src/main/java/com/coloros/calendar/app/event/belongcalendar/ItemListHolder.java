/*
 * Holds one data-binding RecyclerView adapter for multi-item view models, created together with
 * the holder.
 */
package com.coloros.calendar.app.event.belongcalendar;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class ItemListHolder {
    public BindingRecyclerViewAdapter<MultiItemViewModel> items = new BindingRecyclerViewAdapter<>();

}

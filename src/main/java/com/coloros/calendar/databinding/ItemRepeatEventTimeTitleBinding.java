/*
 * Abstract binding for the repeat event time title layout, built on the data binding library's
 * ViewDataBinding. Each bind and inflate overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and delegates to the deprecated overload that takes one.
 * That overload asks ViewDataBinding to bind or inflate item_repeat_event_time_title and casts the
 * result. The concrete instance created there supplies the single timeTitle view through the
 * constructor.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public abstract class ItemRepeatEventTimeTitleBinding extends ViewDataBinding {

    public final TextView timeTitle;

    /**
     * i is passed straight to ViewDataBinding as the number of observable fields the subclass
     * watches; the title implementation passes 0.
     */
    public ItemRepeatEventTimeTitleBinding(Object obj, View view, int i, TextView timeTitle) {
        super(obj, view, i);
        this.timeTitle = timeTitle;
    }

    @Deprecated
    public static ItemRepeatEventTimeTitleBinding bind(View view, Object obj) {
        return (ItemRepeatEventTimeTitleBinding) ViewDataBinding.bind(obj, view, R.layout.item_repeat_event_time_title);
    }

    public static ItemRepeatEventTimeTitleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRepeatEventTimeTitleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (ItemRepeatEventTimeTitleBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_repeat_event_time_title, viewGroup, z, obj);
    }

    @Deprecated
    public static ItemRepeatEventTimeTitleBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (ItemRepeatEventTimeTitleBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_repeat_event_time_title, null, false, obj);
    }

    public static ItemRepeatEventTimeTitleBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemRepeatEventTimeTitleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }
}

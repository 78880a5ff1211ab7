/*
 * Declares the typed binding for the service-event section of the event info screen. Public fields
 * expose its arrows, containers and text views. Two variables, a View and an EventInfoViewModel,
 * are held in protected fields, and their setters are left to a subclass. Every bind and inflate
 * overload funnels into ViewDataBinding.bind or ViewDataBinding.inflateInternal with the same
 * layout resource and casts the result to this type. Each uses DataBindingUtil's default component
 * unless a component object is passed.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.calendar.app.event.eventinfo.EventInfoViewModel;
import com.oplus.calendar.R;

public abstract class EventInfoPartServiceEventLayoutBinding extends ViewDataBinding {
    public final ImageView arrow;
    public final ImageView arrow5;
    public final LinearLayout descGroup;
    public final LinearLayout detailsContainer;
    public final TextView location;
    public final LinearLayout navLayout;
    public final TextView origSmsContent;
    public final TextView reminderDisplay;
    public final TextView reminderLabel;
    public final LinearLayout reminderLayout;

    protected View mView;

    protected EventInfoViewModel mViewModel;

    /**
     * localFieldCount is the number of observable fields the subclass registers. The view
     * arguments are assigned in the order given, so a caller must pass them in the declared field
     * order.
     */
    public EventInfoPartServiceEventLayoutBinding(Object obj, View view, int localFieldCount, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, LinearLayout linearLayout3, TextView textView2, TextView textView3, TextView textView4, LinearLayout linearLayout4) {
        super(obj, view, localFieldCount);
        this.arrow = imageView;
        this.arrow5 = imageView2;
        this.descGroup = linearLayout;
        this.detailsContainer = linearLayout2;
        this.location = textView;
        this.navLayout = linearLayout3;
        this.origSmsContent = textView2;
        this.reminderDisplay = textView3;
        this.reminderLabel = textView4;
        this.reminderLayout = linearLayout4;
    }

    public static EventInfoPartServiceEventLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EventInfoPartServiceEventLayoutBinding bind(View view, Object obj) {
        // Binds an already inflated view of event_info_part_service_event_layout and passes obj
        // through as the binding component.
        return (EventInfoPartServiceEventLayoutBinding) ViewDataBinding.bind(obj, view, R.layout.event_info_part_service_event_layout);
    }

    public static EventInfoPartServiceEventLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * setView and setViewModel only declare the variable setters; the getters below read the
     * protected fields that implementations fill in.
     */
    public abstract void setView(View view);

    public abstract void setViewModel(EventInfoViewModel eventInfoViewModel);

    public static EventInfoPartServiceEventLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public View getView() {
        return this.mView;
    }

    public EventInfoViewModel getViewModel() {
        return this.mViewModel;
    }

    @Deprecated
    public static EventInfoPartServiceEventLayoutBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (EventInfoPartServiceEventLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.event_info_part_service_event_layout, null, false, obj);
    }

    @Deprecated
    public static EventInfoPartServiceEventLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (EventInfoPartServiceEventLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.event_info_part_service_event_layout, viewGroup, attachToParent, obj);
    }
}

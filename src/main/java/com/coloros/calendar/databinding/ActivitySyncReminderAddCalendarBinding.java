/*
 * Declares the view fields and view-model slot shared by data bindings of the sync-reminder and
 * add-calendar layout, along with the static entry points that create one. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with that layout, and the bind overloads end in
 * ViewDataBinding.bind. Both use the default binding component unless one is passed, and the
 * result is cast to this type. Subclasses receive the resolved views through the constructor and
 * supply setViewModel; mViewModel, read by getViewModel, is left for them to assign.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.calendar.customviews.ProgressDivider;
import com.android.calendar.ui.main.mine.SyncReminderAndAddCalendarViewModel;
import com.android.calendar.ui.widget.shapedimageview.ShapedImageview;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.couiswitch.COUISwitch;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

public abstract class ActivitySyncReminderAddCalendarBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final COUICardListSelectedItemLayout calendarSuggestLayout;

    @NonNull
    public final LinearLayout contentView;

    @NonNull
    public final COUISwitch couiSwitch;

    @NonNull
    public final ProgressDivider dividerLine;

    @NonNull
    public final TextView gotoHelp;

    @NonNull
    public final EffectiveAnimationView img;

    @NonNull
    public final RecyclerView recyclerAddCalendarMoreView;

    @NonNull
    public final RecyclerView recyclerAddCalendarView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final ShapedImageview shapedImageview;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final COUIToolbar toolbar;

    @NonNull
    public final TextView tvAddTitle;

    @NonNull
    public final View vSpace;

    /**
     * Stays null until a subclass assigns it; getViewModel returns it as is.
     */
    protected SyncReminderAndAddCalendarViewModel mViewModel;

    /**
     * Views arrive already resolved and cast; _localFieldCount tells the base class how many
     * observable slots the subclass will register.
     */
    public ActivitySyncReminderAddCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, COUICardListSelectedItemLayout calendarSuggestLayout, LinearLayout contentView, COUISwitch couiSwitch, ProgressDivider dividerLine, TextView gotoHelp, EffectiveAnimationView img, RecyclerView recyclerAddCalendarMoreView, RecyclerView recyclerAddCalendarView, RecyclerView recyclerView, CoordinatorLayout rootView, ShapedImageview shapedImageview, LinearLayout titleLayout, TextView titleText, COUIToolbar toolbar, TextView tvAddTitle, View vSpace) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.calendarSuggestLayout = calendarSuggestLayout;
        this.contentView = contentView;
        this.couiSwitch = couiSwitch;
        this.dividerLine = dividerLine;
        this.gotoHelp = gotoHelp;
        this.img = img;
        this.recyclerAddCalendarMoreView = recyclerAddCalendarMoreView;
        this.recyclerAddCalendarView = recyclerAddCalendarView;
        this.recyclerView = recyclerView;
        this.rootView = rootView;
        this.shapedImageview = shapedImageview;
        this.titleLayout = titleLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.tvAddTitle = tvAddTitle;
        this.vSpace = vSpace;
    }

    /**
     * There is no implementation here, so getViewModel sees a new model only once the implementing
     * class assigns mViewModel.
     */
    public abstract void setViewModel(@Nullable SyncReminderAndAddCalendarViewModel viewModel);

    @Nullable
    public SyncReminderAndAddCalendarViewModel getViewModel() {
        return this.mViewModel;
    }

    @NonNull
    public static ActivitySyncReminderAddCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set through DataBindingUtil, which is null unless one was
        // installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySyncReminderAddCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySyncReminderAddCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the layout id maps to a binding of this type; any other mapping would
        // throw ClassCastException here.
        return (ActivitySyncReminderAddCalendarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_sync_reminder_add_calendar, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivitySyncReminderAddCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Root null and attach false, so the new views get no parent.
        return (ActivitySyncReminderAddCalendarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_sync_reminder_add_calendar, null, false, component);
    }

    public static ActivitySyncReminderAddCalendarBinding bind(@NonNull View view) {
        // Binds views that already exist instead of inflating new ones.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySyncReminderAddCalendarBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind receives the layout id so it can pick the binding class matching
        // that layout for the given view.
        return (ActivitySyncReminderAddCalendarBinding)ViewDataBinding.bind(component, view, R.layout.activity_sync_reminder_add_calendar);
    }
}

/*
 * Abstract data binding for the personal calendar screen. It holds final references to the
 * screen's views and a bindable view model. The constructor only stores the views that the
 * generated subclass passes in after mapping the layout. The static inflate and bind methods
 * without a component argument delegate to the overloads that take one, passing the library's
 * default component. Those overloads hand the personal calendar layout id to ViewDataBinding,
 * which builds the concrete binding registered for that layout.
 */
package com.coloros.calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.android.calendar.customviews.ProgressDivider;
import com.android.calendar.ui.main.mine.personalcalendar.PersonalCalendarViewModel;
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.calendar.R;

public abstract class ActivityPersonalCalendarBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final android.widget.FrameLayout contentView;
    @NonNull
    public final ProgressDivider dividerLine;
    @NonNull
    public final COUIFloatingButton fbCreateCalendar;
    @NonNull
    public final COUIRecyclerView recyclerView;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;
    @NonNull
    public final COUIToolbar toolbar;
    @NonNull
    public final View vSpace;
    @Bindable
    protected PersonalCalendarViewModel mViewModel;

    public ActivityPersonalCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout
        , android.widget.FrameLayout contentView
        , ProgressDivider dividerLine
        , COUIFloatingButton fbCreateCalendar
        , COUIRecyclerView recyclerView
        , androidx.coordinatorlayout.widget.CoordinatorLayout rootView
        , COUIToolbar toolbar
        , View vSpace
    ) {
        // _localFieldCount is how many observable values the subclass may watch, and it sizes the
        // base class's listener slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.contentView = contentView;
        this.dividerLine = dividerLine;
        this.fbCreateCalendar = fbCreateCalendar;
        this.recyclerView = recyclerView;
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.vSpace = vSpace;
    }
    public abstract void setViewModel(@Nullable PersonalCalendarViewModel ViewModel);
    /**
     * Returns the last value given to setViewModel, or null before any has been set.
     */
    @Nullable
    public PersonalCalendarViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityPersonalCalendarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPersonalCalendarBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPersonalCalendarBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPersonalCalendarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and builds its binding through the library's layout
        // lookup, then returns it typed as this class.
        return androidx.databinding.ViewDataBinding.<ActivityPersonalCalendarBinding>inflateInternal(inflater, R.layout.activity_personal_calendar, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityPersonalCalendarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityPersonalCalendarBinding>inflateInternal(inflater, R.layout.activity_personal_calendar, null, false, component);
    }
    @NonNull
    @Deprecated
    public static ActivityPersonalCalendarBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view must be the root of this layout; the library resolves the binding for the
        // layout id, and the result is cast to this type.
        return (ActivityPersonalCalendarBinding)bind(component, view, R.layout.activity_personal_calendar);
    }
}

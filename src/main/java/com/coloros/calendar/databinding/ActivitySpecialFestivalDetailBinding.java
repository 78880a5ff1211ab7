/*
 * Holds typed references to the views of the special festival detail layout and to the view model
 * they show. Every static inflate and bind entry point ends in one of three deprecated overloads,
 * which pass R.layout.activity_special_festival_detail to ViewDataBinding. The overloads that take
 * no component supply DataBindingUtil.getDefaultComponent(). A subclass receives the views through
 * the constructor and implements setViewModel, which is where view model changes reach the views.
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

import com.coloros.calendar.app.specialholiday.SpecialHolidayDetailViewModel;
import com.oplus.calendar.R;

/**
 * • 特殊节日的内容详细页
 *
 */
public abstract class ActivitySpecialFestivalDetailBinding extends ViewDataBinding {
    @NonNull
    public final AppbarWithDividerLayoutBinding appbar;
    @NonNull
    public final LinearLayout contentView;
    @NonNull
    public final TextView holidayContentTv;
    @NonNull
    public final TextView holidayTitleTv;
    @NonNull
    public final CoordinatorLayout rootView;
    /**
     * Stays null until setViewModel stores a value, and getViewModel returns it unchanged.
     */
    protected SpecialHolidayDetailViewModel mViewModel;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observable slots the subclass may
     * register. The view arguments are stored exactly as given.
     */
    public ActivitySpecialFestivalDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppbarWithDividerLayoutBinding appbar, LinearLayout contentView, TextView holidayContentTv,
            TextView holidayTitleTv, CoordinatorLayout rootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.contentView = contentView;
        this.holidayContentTv = holidayContentTv;
        this.holidayTitleTv = holidayTitleTv;
        this.rootView = rootView;
    }

    @NonNull
    public static ActivitySpecialFestivalDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component; with attachToRoot true, the inflated
        // layout is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySpecialFestivalDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add binding.getRoot()
        // to a view hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySpecialFestivalDetailBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public SpecialHolidayDetailViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable SpecialHolidayDetailViewModel viewModel);

    @NonNull
    @Deprecated
    public static ActivitySpecialFestivalDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here or in the next overload, so the layout id is fixed for
        // this binding type.
        return ViewDataBinding.<ActivitySpecialFestivalDetailBinding>inflateInternal(inflater, R.layout.activity_special_festival_detail, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivitySpecialFestivalDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as the four-argument overload with a null parent and attachToRoot false.
        return ViewDataBinding.<ActivitySpecialFestivalDetailBinding>inflateInternal(inflater, R.layout.activity_special_festival_detail, null, false, component);
    }

    @NonNull
    @Deprecated
    public static ActivitySpecialFestivalDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from the layout id passed here.
        return (ActivitySpecialFestivalDetailBinding)bind(component, view, R.layout.activity_special_festival_detail);
    }
}

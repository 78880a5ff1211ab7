/*
 * Declares the views and the bindable view model of a month-page internet service banner, leaving
 * the binding logic to a subclass. The bind and inflate overloads without a component fill in the
 * default binding component. They end in ViewDataBinding.bind or inflateInternal with the banner
 * layout, which create the concrete binding and return it cast to this type. The constructor sets
 * the view fields once; only the view model changes afterwards, through setViewModel.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthInternetServiceItemViewModel;
import com.android.calendar.ui.widget.CustomRoundLinearLayout;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

public abstract class ItemMonthInternetServiceBannerBinding extends ViewDataBinding {
    @NonNull
    public final CustomRoundLinearLayout container;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final View line;
    @NonNull
    public final COUITextView monthMoreSubServices;
    @NonNull
    public final COUITextView monthSubServices;
    /**
     * Stored by implementations of setViewModel and returned by getViewModel; it is null until a
     * model is set.
     */
    @Bindable
    protected MonthInternetServiceItemViewModel mViewModel;
    @NonNull
    public final View vAnchor;
    @NonNull
    public final View verticalLine;

    /**
     * localFieldCount tells the base class how many observable slots the concrete binding uses.
     * The view arguments arrive already located in the inflated layout.
     */
    public ItemMonthInternetServiceBannerBinding(Object bindingComponent, View view, int localFieldCount, CustomRoundLinearLayout container, ConstraintLayout containerLayout, View line, COUITextView monthMoreSubServices, COUITextView monthSubServices, View vAnchor, View verticalLine) {
        super(bindingComponent, view, localFieldCount);
        this.container = container;
        this.containerLayout = containerLayout;
        this.line = line;
        this.monthMoreSubServices = monthMoreSubServices;
        this.monthSubServices = monthSubServices;
        this.vAnchor = vAnchor;
        this.verticalLine = verticalLine;
    }

    @NonNull
    public static ItemMonthInternetServiceBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMonthInternetServiceBannerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public MonthInternetServiceItemViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(@Nullable MonthInternetServiceItemViewModel monthInternetServiceItemViewModel);

    @Deprecated
    public static ItemMonthInternetServiceBannerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // ViewDataBinding.bind pairs the existing view with the banner layout id and returns the
        // binding made for it; the cast relies on that layout producing this type.
        return (ItemMonthInternetServiceBannerBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_month_internet_service_banner);
    }

    @Deprecated
    @NonNull
    public static ItemMonthInternetServiceBannerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        // inflateInternal inflates the banner layout and attaches it to the parent only when
        // attachToParent is true.
        return (ItemMonthInternetServiceBannerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_month_internet_service_banner, viewGroup, attachToParent, bindingComponent);
    }

    @NonNull
    public static ItemMonthInternetServiceBannerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the layout is inflated detached, through the overload that passes null
        // and false.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMonthInternetServiceBannerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // Same path as the parent-taking overload, with the parent fixed to null and attachment
        // fixed to false.
        return (ItemMonthInternetServiceBannerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_month_internet_service_banner, null, false, bindingComponent);
    }
}

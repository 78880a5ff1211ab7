/*
 * Declares the views and the bindable view model of the shadow-card variant of the month-page
 * internet service item, leaving the binding logic to a subclass. Overloads without a component
 * fill in the default binding component. They end in ViewDataBinding.bind or inflateInternal with
 * the shadow layout, which create the concrete binding and return it cast to this type. The view
 * fields are fixed by the constructor, and only the model changes later, through setViewModel.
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
import com.android.calendar.ui.main.calendar.view.ShadowCardView;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

public abstract class ItemMonthInternetServiceShadowBinding extends ViewDataBinding {
    @NonNull
    public final ShadowCardView container;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final View line;
    @NonNull
    public final COUITextView monthMoreSubServices;
    @NonNull
    public final COUITextView monthSubServices;
    /**
     * Stored by implementations of setViewModel and read back by getViewModel; it is null until a
     * model is set.
     */
    @Bindable
    protected MonthInternetServiceItemViewModel mViewModel;
    @NonNull
    public final View verticalLine;

    /**
     * localFieldCount tells the base class how many observable slots the concrete binding uses.
     * The container here is a ShadowCardView, and this variant has no anchor view.
     */
    public ItemMonthInternetServiceShadowBinding(Object bindingComponent, View view, int localFieldCount, ShadowCardView container, ConstraintLayout containerLayout, View line, COUITextView monthMoreSubServices, COUITextView monthSubServices, View verticalLine) {
        super(bindingComponent, view, localFieldCount);
        this.container = container;
        this.containerLayout = containerLayout;
        this.line = line;
        this.monthMoreSubServices = monthMoreSubServices;
        this.monthSubServices = monthSubServices;
        this.verticalLine = verticalLine;
    }

    @NonNull
    public static ItemMonthInternetServiceShadowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMonthInternetServiceShadowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public MonthInternetServiceItemViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(@Nullable MonthInternetServiceItemViewModel monthInternetServiceItemViewModel);

    @Deprecated
    public static ItemMonthInternetServiceShadowBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // ViewDataBinding.bind pairs the existing view with the shadow layout id and returns the
        // binding made for it; the cast relies on that layout producing this type.
        return (ItemMonthInternetServiceShadowBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_month_internet_service_shadow);
    }

    @Deprecated
    @NonNull
    public static ItemMonthInternetServiceShadowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        // inflateInternal inflates the shadow layout and attaches it to the parent only when
        // attachToParent is true.
        return (ItemMonthInternetServiceShadowBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_month_internet_service_shadow, viewGroup, attachToParent, bindingComponent);
    }

    @NonNull
    public static ItemMonthInternetServiceShadowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Without a parent, the layout is inflated detached, through the overload that passes null
        // and false.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMonthInternetServiceShadowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        return (ItemMonthInternetServiceShadowBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_month_internet_service_shadow, null, false, bindingComponent);
    }
}

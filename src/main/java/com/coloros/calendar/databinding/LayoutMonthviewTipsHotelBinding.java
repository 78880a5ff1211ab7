/*
 * Declares the typed binding for the month view's hotel tips layout. It holds the tips view as a
 * final field and the current HotelSyncTipsItemViewModel in a protected field that a subclass sets
 * through setViewModel. All inflate and bind factories use the layout resource
 * R.layout.layout_monthview_tips_hotel. The overloads without a component argument pass
 * DataBindingUtil's default component to their twins.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.HotelSyncTipsItemViewModel;
import com.garberex.appcompat.tips.def.COUIDefaultTopTips;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewTipsHotelBinding extends ViewDataBinding {

    /**
     * Tips view from this layout, assigned only in the constructor.
     */
    public final COUIDefaultTopTips topTipHotel;

    /**
     * Holds the model from the last setViewModel call and is null before the first one;
     * getViewModel returns it as is.
     */
    protected HotelSyncTipsItemViewModel mViewModel;

    public LayoutMonthviewTipsHotelBinding(Object bindingComponent, View root,
            int localFieldCount, COUIDefaultTopTips topTipHotel) {
        super(bindingComponent, root, localFieldCount);
        this.topTipHotel = topTipHotel;
    }

    /**
     * A null model is allowed, so implementations must handle binding without one.
     */
    public abstract void setViewModel(
            @Nullable HotelSyncTipsItemViewModel viewModel);

    @Nullable
    public HotelSyncTipsItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LayoutMonthviewTipsHotelBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewTipsHotelBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // If attachToRoot is false, the parent provides only layout params and the caller attaches
        // the root itself.
        return ViewDataBinding.<LayoutMonthviewTipsHotelBinding>inflateInternal(
                inflater, R.layout.layout_monthview_tips_hotel, root, attachToRoot,
                component);
    }

    @NonNull
    public static LayoutMonthviewTipsHotelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewTipsHotelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attachment, leaving the root without container layout
        // params.
        return ViewDataBinding.<LayoutMonthviewTipsHotelBinding>inflateInternal(
                inflater, R.layout.layout_monthview_tips_hotel, null, false, component);
    }

    public static LayoutMonthviewTipsHotelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewTipsHotelBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds an existing view rather than inflating; the view must belong to this layout
        // resource or the cast fails.
        return (LayoutMonthviewTipsHotelBinding)bind(component, view, R.layout.layout_monthview_tips_hotel);
    }
}

/*
 * Declares the typed binding for the month view's credit-card tips layout. It exposes the tips
 * view as a final field and keeps the current CalendarInfoTipsViewModel in a protected field that
 * setViewModel in a subclass fills. Every inflate and bind factory targets the layout resource
 * R.layout.layout_monthview_tips_credit_card. Each overload without a component argument hands off
 * to its twin with DataBindingUtil's default component.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.CalendarInfoTipsViewModel;
import com.garberex.appcompat.tips.def.COUIDefaultTopTips;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewTipsCreditCardBinding extends ViewDataBinding {

    /**
     * Tips view taken from the layout, fixed by the constructor.
     */
    public final COUIDefaultTopTips topTipCreditCard;

    /**
     * Holds the model last given to setViewModel and stays null until then; getViewModel returns
     * it directly.
     */
    protected CalendarInfoTipsViewModel mViewModel;

    public LayoutMonthviewTipsCreditCardBinding(Object bindingComponent, View root,
            int localFieldCount, COUIDefaultTopTips topTipCreditCard) {
        super(bindingComponent, root, localFieldCount);
        this.topTipCreditCard = topTipCreditCard;
    }

    /**
     * Implementations must accept null, which binds the views with no model.
     */
    public abstract void setViewModel(
            @Nullable CalendarInfoTipsViewModel viewModel);

    @Nullable
    public CalendarInfoTipsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LayoutMonthviewTipsCreditCardBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewTipsCreditCardBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // When attachToRoot is false, the parent only supplies layout params and the caller must
        // add the returned root view.
        return ViewDataBinding.<LayoutMonthviewTipsCreditCardBinding>inflateInternal(
                inflater, R.layout.layout_monthview_tips_credit_card, root, attachToRoot,
                component);
    }

    @NonNull
    public static LayoutMonthviewTipsCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewTipsCreditCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent or attachment, so the root receives no layout params from a
        // container.
        return ViewDataBinding.<LayoutMonthviewTipsCreditCardBinding>inflateInternal(
                inflater, R.layout.layout_monthview_tips_credit_card, null, false, component);
    }

    public static LayoutMonthviewTipsCreditCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewTipsCreditCardBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Attaches to an existing view instead of inflating one; the view has to be from this
        // layout resource for the cast to succeed.
        return (LayoutMonthviewTipsCreditCardBinding)bind(component, view, R.layout.layout_monthview_tips_credit_card);
    }
}

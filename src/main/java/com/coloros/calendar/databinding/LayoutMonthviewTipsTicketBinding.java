/*
 * Declares the binding for the month-view ticket tips layout. It keeps the COUIDefaultTopTips view
 * from that layout and the RecommendSyncTipsViewModel last bound to it, and leaves setViewModel to
 * a subclass. All static inflate and bind methods resolve to R.layout.layout_monthview_tips_ticket
 * through the data binding library. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.RecommendSyncTipsViewModel;
import com.garberex.appcompat.tips.def.COUIDefaultTopTips;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewTipsTicketBinding extends ViewDataBinding {

    @NonNull
    public final COUIDefaultTopTips topTipTicket;

    @Bindable
    protected RecommendSyncTipsViewModel mViewModel;

    public LayoutMonthviewTipsTicketBinding(Object _bindingComponent, View _root, int _localFieldCount
        , COUIDefaultTopTips topTipTicket
    ) {
        // _localFieldCount tells the library how many observable fields it tracks for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.topTipTicket = topTipTicket;
    }

    public abstract void setViewModel(@Nullable RecommendSyncTipsViewModel viewModel);

    @Nullable
    public RecommendSyncTipsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LayoutMonthviewTipsTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewTipsTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root serves as the layout parent of the inflated view, and the view is added to root
        // only when attachToRoot is true.
        return ViewDataBinding.<LayoutMonthviewTipsTicketBinding>inflateInternal(inflater, R.layout.layout_monthview_tips_ticket, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutMonthviewTipsTicketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewTipsTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attachment, so the caller must add the returned root view itself.
        return ViewDataBinding.<LayoutMonthviewTipsTicketBinding>inflateInternal(inflater, R.layout.layout_monthview_tips_ticket, null, false, component);
    }

    @NonNull
    public static LayoutMonthviewTipsTicketBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewTipsTicketBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated. The cast holds only if that view came from the
        // ticket tips layout.
        return (LayoutMonthviewTipsTicketBinding)bind(component, view, R.layout.layout_monthview_tips_ticket);
    }
}

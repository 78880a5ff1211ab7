/*
 * Declares the typed binding for the month view's movie-ticket tips layout. It keeps the tips view
 * in a final field and the current SyncReminderTipsViewModel in a protected field that a subclass
 * fills via setViewModel. Each inflate and bind factory resolves to the layout resource
 * R.layout.layout_monthview_tips_movie_ticket. The overloads lacking a component argument delegate
 * with DataBindingUtil's default component.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.SyncReminderTipsViewModel;
import com.garberex.appcompat.tips.def.COUIDefaultTopTips;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewTipsMovieTicketBinding extends ViewDataBinding {

    /**
     * Tips view from the inflated layout, set once in the constructor.
     */
    public final COUIDefaultTopTips topTipMovieTicket;

    /**
     * Holds the last model passed to setViewModel and is null until one is given; getViewModel
     * returns it unchanged.
     */
    protected SyncReminderTipsViewModel mViewModel;

    public LayoutMonthviewTipsMovieTicketBinding(Object bindingComponent, View root,
            int localFieldCount, COUIDefaultTopTips topTipMovieTicket) {
        super(bindingComponent, root, localFieldCount);
        this.topTipMovieTicket = topTipMovieTicket;
    }

    /**
     * Implementations must accept null and bind the views without a model.
     */
    public abstract void setViewModel(
            @Nullable SyncReminderTipsViewModel viewModel);

    @Nullable
    public SyncReminderTipsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LayoutMonthviewTipsMovieTicketBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewTipsMovieTicketBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot false, the parent only shapes layout params and adding the root is
        // left to the caller.
        return ViewDataBinding.<LayoutMonthviewTipsMovieTicketBinding>inflateInternal(
                inflater, R.layout.layout_monthview_tips_movie_ticket, root, attachToRoot,
                component);
    }

    @NonNull
    public static LayoutMonthviewTipsMovieTicketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewTipsMovieTicketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so no container layout params are applied to the root.
        return ViewDataBinding.<LayoutMonthviewTipsMovieTicketBinding>inflateInternal(
                inflater, R.layout.layout_monthview_tips_movie_ticket, null, false, component);
    }

    public static LayoutMonthviewTipsMovieTicketBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewTipsMovieTicketBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Reuses an already inflated view; it must come from this layout resource for the cast to
        // work.
        return (LayoutMonthviewTipsMovieTicketBinding)bind(component, view, R.layout.layout_monthview_tips_movie_ticket);
    }
}

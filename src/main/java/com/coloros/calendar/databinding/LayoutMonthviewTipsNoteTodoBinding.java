package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSyncReminderItemViewModel;
import com.garberex.appcompat.tips.def.COUIDefaultTopTips;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewTipsNoteTodoBinding extends ViewDataBinding {

    /**
     * Tips view from the layout, fixed at construction.
     */
    public final COUIDefaultTopTips topTipNoteTodo;

    /**
     * Holds the model from the most recent setViewModel call and is null before the first;
     * getViewModel hands it back directly.
     */
    protected MonthSyncReminderItemViewModel mViewModel;

    public LayoutMonthviewTipsNoteTodoBinding(Object bindingComponent, View root,
            int localFieldCount, COUIDefaultTopTips topTipNoteTodo) {
        super(bindingComponent, root, localFieldCount);
        this.topTipNoteTodo = topTipNoteTodo;
    }

    /**
     * Implementations must accept a null model.
     */
    public abstract void setViewModel(
            @Nullable MonthSyncReminderItemViewModel viewModel);

    @Nullable
    public MonthSyncReminderItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LayoutMonthviewTipsNoteTodoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewTipsNoteTodoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot false, the parent is used only for layout params and the caller
        // attaches the root.
        return ViewDataBinding.<LayoutMonthviewTipsNoteTodoBinding>inflateInternal(
                inflater, R.layout.layout_monthview_tips_note_todo, root, attachToRoot,
                component);
    }

    @NonNull
    public static LayoutMonthviewTipsNoteTodoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewTipsNoteTodoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attachment, so the root has no container layout params.
        return ViewDataBinding.<LayoutMonthviewTipsNoteTodoBinding>inflateInternal(
                inflater, R.layout.layout_monthview_tips_note_todo, null, false, component);
    }

    public static LayoutMonthviewTipsNoteTodoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewTipsNoteTodoBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds an existing view instead of inflating; the view must be from this layout resource
        // or the cast fails.
        return (LayoutMonthviewTipsNoteTodoBinding)bind(component, view, R.layout.layout_monthview_tips_note_todo);
    }
}

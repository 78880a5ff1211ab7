/*
 * Gives typed access to the single-line duplicate-event tip layout of the month view, exposing its
 * tip view and a DuplicateEventTipsItemViewModel. Static inflate and bind methods resolve
 * R.layout.layout_monthview_singleline_tip through ViewDataBinding, and the concrete subclass
 * pushes the model into the tip.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.DuplicateEventTipsItemViewModel;
import com.garberex.appcompat.tips.def.COUIDefaultTopTips;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewSinglelineTipBinding extends ViewDataBinding {
    /**
     * The tip view, supplied by the subclass from binding slot 1.
     */
    @NonNull
    public final COUIDefaultTopTips topTipDuplicate;
    /**
     * The last model passed to setViewModel, which subclasses read when they rebind.
     */
    protected DuplicateEventTipsItemViewModel mViewModel;

    public DuplicateEventTipsItemViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable DuplicateEventTipsItemViewModel viewModel);

    /**
     * The tip view is fixed at construction, so it is non-null for the whole life of the binding.
     */
    public LayoutMonthviewSinglelineTipBinding(Object _bindingComponent, View _root,
            int _localFieldCount, COUIDefaultTopTips topTipDuplicate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topTipDuplicate = topTipDuplicate;
    }

    @NonNull
    public static LayoutMonthviewSinglelineTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and attaches to root only if attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewSinglelineTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        return (LayoutMonthviewSinglelineTipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_monthview_singleline_tip, root, attachToRoot, dataBindingComponent);
    }

    @NonNull
    public static LayoutMonthviewSinglelineTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());

    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewSinglelineTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object dataBindingComponent) {
        // Inflates with no parent and does not attach; the caller places the returned root.
        return (LayoutMonthviewSinglelineTipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_monthview_singleline_tip, null, false, dataBindingComponent);
    }

    public static LayoutMonthviewSinglelineTipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());

    }

    @Deprecated
    public static LayoutMonthviewSinglelineTipBinding bind(@NonNull View view,
            @Nullable Object dataBindingComponent) {
        // The view must come from the singleline tip layout, or the cast fails.
        return (LayoutMonthviewSinglelineTipBinding)bind(dataBindingComponent, view, R.layout.layout_monthview_singleline_tip);
    }
}

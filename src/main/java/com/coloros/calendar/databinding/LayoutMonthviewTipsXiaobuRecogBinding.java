/*
 * Declares the binding for the month-view Xiaobu recognition tips layout. It holds the
 * COUIDefaultTopTips view from that layout and the MonthRecommendSyncTipsItemViewModel last bound
 * to it, and leaves setViewModel abstract. Every inflate and bind overload resolves to
 * R.layout.layout_monthview_tips_xiaobu_recog. The versions without a component fall back to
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

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendSyncTipsItemViewModel;
import com.garberex.appcompat.tips.def.COUIDefaultTopTips;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewTipsXiaobuRecogBinding extends ViewDataBinding {

    @NonNull
    public final COUIDefaultTopTips topTipXiaobuRecog;

    @Bindable
    protected MonthRecommendSyncTipsItemViewModel mViewModel;

    public LayoutMonthviewTipsXiaobuRecogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , COUIDefaultTopTips topTipXiaobuRecog
    ) {
        // _localFieldCount is the number of observable fields the library tracks for this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.topTipXiaobuRecog = topTipXiaobuRecog;
    }

    public abstract void setViewModel(@Nullable MonthRecommendSyncTipsItemViewModel viewModel);

    @Nullable
    public MonthRecommendSyncTipsItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LayoutMonthviewTipsXiaobuRecogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewTipsXiaobuRecogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The view takes layout parameters from root and is attached to it only when attachToRoot
        // is true.
        return ViewDataBinding.<LayoutMonthviewTipsXiaobuRecogBinding>inflateInternal(inflater, R.layout.layout_monthview_tips_xiaobu_recog, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutMonthviewTipsXiaobuRecogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the deprecated overload with the default component. That overload inflates
        // without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewTipsXiaobuRecogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attachment, placing the returned root view is left to the
        // caller.
        return ViewDataBinding.<LayoutMonthviewTipsXiaobuRecogBinding>inflateInternal(inflater, R.layout.layout_monthview_tips_xiaobu_recog, null, false, component);
    }

    @NonNull
    public static LayoutMonthviewTipsXiaobuRecogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewTipsXiaobuRecogBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that is already inflated. The cast holds only if that view came from the
        // Xiaobu recognition layout.
        return (LayoutMonthviewTipsXiaobuRecogBinding)bind(component, view, R.layout.layout_monthview_tips_xiaobu_recog);
    }
}

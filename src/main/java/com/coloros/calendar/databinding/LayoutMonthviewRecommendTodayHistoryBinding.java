/*
 * Declares the abstract binding for the today-in-history recommend card. It holds final references
 * to the layout's eight views, a bindable view model field, and static factories that inflate
 * layout_monthview_recommend_today_history or bind an already inflated view of it. The Impl
 * subclass supplies setViewModel and the rebind logic that pushes view model data into these
 * views.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendHistoryTodayItemViewModel;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewRecommendTodayHistoryBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnMore;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivHistoryIcon;
    @NonNull
    public final ConstraintLayout layoutRecommendHistoryToday;
    /**
     * Written by the subclass's setViewModel and null until one is set.
     */
    @Bindable
    protected MonthRecommendHistoryTodayItemViewModel mViewModel;
    @NonNull
    public final TextView tvHistoryDesc;
    @NonNull
    public final TextView tvHistoryName;
    @NonNull
    public final TextView tvHistoryTitle;
    @NonNull
    public final TextView tvTodayHistorySubscribe;

    /**
     * The implementation stores the view model, marks the binding dirty and requests a rebind, so
     * it does not update views synchronously.
     */
    public abstract void setViewModel(@Nullable MonthRecommendHistoryTodayItemViewModel monthRecommendHistoryTodayItemViewModel);

    /**
     * _localFieldCount tells the base class how many observable slots to track; the views arrive
     * already resolved from the inflated hierarchy.
     */
    public LayoutMonthviewRecommendTodayHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnMore, ImageView ivClose, ImageView ivHistoryIcon, ConstraintLayout layoutRecommendHistoryToday, TextView tvHistoryDesc, TextView tvHistoryName, TextView tvHistoryTitle, TextView tvTodayHistorySubscribe) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMore = btnMore;
        this.ivClose = ivClose;
        this.ivHistoryIcon = ivHistoryIcon;
        this.layoutRecommendHistoryToday = layoutRecommendHistoryToday;
        this.tvHistoryDesc = tvHistoryDesc;
        this.tvHistoryName = tvHistoryName;
        this.tvHistoryTitle = tvHistoryTitle;
        this.tvTodayHistorySubscribe = tvTodayHistorySubscribe;
    }

    @NonNull
    public static LayoutMonthviewRecommendTodayHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; root only supplies layout parameters unless
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewRecommendTodayHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because this layout id is generated for this binding type.
        return (LayoutMonthviewRecommendTodayHistoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_monthview_recommend_today_history, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutMonthviewRecommendTodayHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned root view is detached and has no parent
        // layout parameters applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewRecommendTodayHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (LayoutMonthviewRecommendTodayHistoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_monthview_recommend_today_history, null, false, component);
    }

    public static LayoutMonthviewRecommendTodayHistoryBinding bind(@NonNull View view) {
        // The view is expected to be the root of an inflated
        // layout_monthview_recommend_today_history.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewRecommendTodayHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutMonthviewRecommendTodayHistoryBinding) ViewDataBinding.bind(component, view, R.layout.layout_monthview_recommend_today_history);
    }

    @Nullable
    public MonthRecommendHistoryTodayItemViewModel getViewModel() {
        // May return null if no view model has been set yet.
        return this.mViewModel;
    }
}

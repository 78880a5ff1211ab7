/*
 * Declares the abstract binding for the yellow-calendar recommend card. It holds final references
 * to eleven views of the layout, the bindable RecommendYellowCardViewModel field, and static
 * factories that inflate layout_monthview_recommend_yellow_calendar or bind an already inflated
 * view of it. A concrete subclass implements setViewModel and decides how the view model reaches
 * these views.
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

import com.android.calendar.ui.main.calendar.month.viewmodel.RecommendYellowCardViewModel;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewRecommendYellowCalendarBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnMore;
    @NonNull
    public final TextView btnSub;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView jiContent;
    @NonNull
    public final TextView jiTv;
    @NonNull
    public final ConstraintLayout recommendYellowCardLayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvYellowCalendarLunarDate;
    @NonNull
    public final TextView yiContent;
    @NonNull
    public final TextView yiTv;
    /**
     * Written by the subclass's setViewModel; getViewModel returns null until one has been set.
     */
    @Bindable
    protected RecommendYellowCardViewModel mViewModel;

    /**
     * Implemented by the subclass, which is responsible for storing the view model and scheduling
     * the view update.
     */
    public abstract void setViewModel(@Nullable RecommendYellowCardViewModel recommendYellowCardViewModel);

    /**
     * _localFieldCount is passed through to the base class as the number of observable slots the
     * subclass tracks; each view is stored once and never reassigned.
     */
    public LayoutMonthviewRecommendYellowCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnMore, TextView btnSub, ImageView icon, ImageView ivClose, TextView jiContent, TextView jiTv, ConstraintLayout recommendYellowCardLayout, TextView tvTitle, TextView tvYellowCalendarLunarDate, TextView yiContent, TextView yiTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMore = btnMore;
        this.btnSub = btnSub;
        this.icon = icon;
        this.ivClose = ivClose;
        this.jiContent = jiContent;
        this.jiTv = jiTv;
        this.recommendYellowCardLayout = recommendYellowCardLayout;
        this.tvTitle = tvTitle;
        this.tvYellowCalendarLunarDate = tvYellowCalendarLunarDate;
        this.yiContent = yiContent;
        this.yiTv = yiTv;
    }

    @NonNull
    public static LayoutMonthviewRecommendYellowCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; root only supplies layout parameters unless
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewRecommendYellowCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because this layout id is generated for this binding type.
        return (LayoutMonthviewRecommendYellowCalendarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_monthview_recommend_yellow_calendar, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutMonthviewRecommendYellowCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned root is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewRecommendYellowCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (LayoutMonthviewRecommendYellowCalendarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_monthview_recommend_yellow_calendar, null, false, component);
    }

    public static LayoutMonthviewRecommendYellowCalendarBinding bind(@NonNull View view) {
        // The view is expected to be the root of an inflated
        // layout_monthview_recommend_yellow_calendar.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewRecommendYellowCalendarBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutMonthviewRecommendYellowCalendarBinding) ViewDataBinding.bind(component, view, R.layout.layout_monthview_recommend_yellow_calendar);
    }

    @Nullable
    public RecommendYellowCardViewModel getViewModel() {
        // May return null if no view model has been set yet.
        return this.mViewModel;
    }
}

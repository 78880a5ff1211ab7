/*
 * Declares the typed view references and the view-model slot for the layout_monthview_time_item
 * layout, leaving setViewModel and the actual value binding to a concrete subclass. The
 * constructor stores each view the subclass passes in, already cast from its bindings array. The
 * static inflate and bind helpers create or attach an instance through ViewDataBinding; the
 * undeprecated ones supply DataBindingUtil's default component and forward to the deprecated
 * overloads that take an explicit component.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTimeItemViewModel;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewTimeItemBinding extends ViewDataBinding {
    @NonNull public final FrameLayout flTimeLine;
    @NonNull public final androidx.constraintlayout.widget.ConstraintLayout horizontalContent;
    @NonNull public final TextView itemTvDateOfDay;
    @NonNull public final COUITextView itemTvDateOfDayV1;
    @NonNull public final COUITextView itemTvDateOfDayV2;
    @NonNull public final TextView itemTvDayNumberV1;
    @NonNull public final TextView itemTvDayNumberV2;
    @NonNull public final ImageView ivLeftSet;
    @NonNull public final androidx.constraintlayout.widget.ConstraintLayout llHorizontalLayout;
    @NonNull public final LinearLayout llTodayPlan;
    @NonNull public final LinearLayout llTodayPlanHorizontal;
    @NonNull public final LinearLayout llVerticalLayout;
    @NonNull public final androidx.constraintlayout.widget.Barrier rightBarrier;
    @NonNull public final COUITextView todayPlan;
    @NonNull public final View viewBottom;
    /**
     * Holds the model last given to setViewModel; the subclass writes it and getViewModel returns
     * it as is, possibly null.
     */
    protected MonthTimeItemViewModel mViewModel;

    /**
     * localFieldCount is the number of observable fields the subclass registers through
     * updateRegistration and is forwarded unchanged to ViewDataBinding; each view argument is
     * stored in the matching final field.
     */
    public LayoutMonthviewTimeItemBinding(Object bindingComponent, View root, int localFieldCount
            , FrameLayout flTimeLine
            , ConstraintLayout horizontalContent
            , TextView itemTvDateOfDay
            , COUITextView itemTvDateOfDayV1
            , COUITextView itemTvDateOfDayV2
            , TextView itemTvDayNumberV1
            , TextView itemTvDayNumberV2
            , ImageView ivLeftSet
            , ConstraintLayout llHorizontalLayout
            , LinearLayout llTodayPlan
            , LinearLayout llTodayPlanHorizontal
            , LinearLayout llVerticalLayout
            , Barrier rightBarrier
            , COUITextView todayPlan
            , View viewBottom
            ) {
        super(bindingComponent, root, localFieldCount);
        this.flTimeLine = flTimeLine;
        this.horizontalContent = horizontalContent;
        this.itemTvDateOfDay = itemTvDateOfDay;
        this.itemTvDateOfDayV1 = itemTvDateOfDayV1;
        this.itemTvDateOfDayV2 = itemTvDateOfDayV2;
        this.itemTvDayNumberV1 = itemTvDayNumberV1;
        this.itemTvDayNumberV2 = itemTvDayNumberV2;
        this.ivLeftSet = ivLeftSet;
        this.llHorizontalLayout = llHorizontalLayout;
        this.llTodayPlan = llTodayPlan;
        this.llTodayPlanHorizontal = llTodayPlanHorizontal;
        this.llVerticalLayout = llVerticalLayout;
        this.rightBarrier = rightBarrier;
        this.todayPlan = todayPlan;
        this.viewBottom = viewBottom;
    }

    /**
     * The subclass stores the model in mViewModel, marks its dirty bit and requests a rebind.
     */
    public abstract void setViewModel(@Nullable MonthTimeItemViewModel viewModel);

    @Nullable
    public MonthTimeItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LayoutMonthviewTimeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMonthviewTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMonthviewTimeItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutMonthviewTimeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on the data binding mapper returning this layout's binding class for
        // layout_monthview_time_item.
        return (LayoutMonthviewTimeItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_monthview_time_item, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static LayoutMonthviewTimeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (LayoutMonthviewTimeItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_monthview_time_item, null, false, bindingComponent);
    }
    @Deprecated
    public static LayoutMonthviewTimeItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks the binding up for an existing view of layout_monthview_time_item and casts it to
        // this type.
        return (LayoutMonthviewTimeItemBinding)bind(bindingComponent, view, R.layout.layout_monthview_time_item);
    }
}

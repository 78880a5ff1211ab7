/*
 * Holds the eight views of the month-view left-right time layout and one bound
 * MonthTimeItemViewModel exposed as timeViewModel. The constructor stores each view in a public
 * final field. The static bind and inflate overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which inflate or bind
 * layout_monthview_left_right_time and cast the result to this type. setTimeViewModel is abstract,
 * so a subclass decides how a new model refreshes the views.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTimeItemViewModel;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewLeftRightTimeBinding extends ViewDataBinding {

    public final FrameLayout flTimeLine;
    public final ConstraintLayout horizontalContent;
    public final TextView itemTvDateOfDay;
    public final TextView itemTvDayNumberV1;
    public final TextView itemTvDayNumberV2;
    public final LinearLayout llTodayPlanHorizontal;
    public final ConstraintLayout timeText;
    public final View viewBottom;

    /**
     * Null until a subclass's setTimeViewModel stores a value; getTimeViewModel returns it as is.
     */
    protected MonthTimeItemViewModel mTimeViewModel;

    /**
     * The view arguments are positional, and several share a type: two ConstraintLayouts and three
     * TextViews. The caller must keep this order, or views would silently be assigned to the wrong
     * fields.
     */
    public LayoutMonthviewLeftRightTimeBinding(Object obj, View view, int localFieldCount, FrameLayout flTimeLine,
            ConstraintLayout horizontalContent,
            TextView itemTvDateOfDay,
            TextView itemTvDayNumberV1,
            TextView itemTvDayNumberV2,
            LinearLayout llTodayPlanHorizontal,
            ConstraintLayout timeText,
            View viewBottom) {
        super(obj, view, localFieldCount);
        this.flTimeLine = flTimeLine;
        this.horizontalContent = horizontalContent;
        this.itemTvDateOfDay = itemTvDateOfDay;
        this.itemTvDayNumberV1 = itemTvDayNumberV1;
        this.itemTvDayNumberV2 = itemTvDayNumberV2;
        this.llTodayPlanHorizontal = llTodayPlanHorizontal;
        this.timeText = timeText;
        this.viewBottom = viewBottom;
    }

    public static LayoutMonthviewLeftRightTimeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewLeftRightTimeBinding bind(View view, Object component) {
        // The layout id lets the lookup pick this layout's binding class for the view; the result
        // is cast to this type.
        return (LayoutMonthviewLeftRightTimeBinding) bind(component, view, R.layout.layout_monthview_left_right_time);
    }

    public static LayoutMonthviewLeftRightTimeBinding inflate(LayoutInflater layoutInflater) {
        // Delegates to the two-argument overload below, which inflates without a parent.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewLeftRightTimeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent, Object component) {
        // attachToParent works as in LayoutInflater: true adds the new root to viewGroup
        // immediately.
        return (LayoutMonthviewLeftRightTimeBinding) inflateInternal(layoutInflater,
                R.layout.layout_monthview_left_right_time, viewGroup, attachToParent,
                component);
    }

    public MonthTimeItemViewModel getTimeViewModel() {
        return this.mTimeViewModel;
    }

    /**
     * Abstract so the concrete binding controls how the model is stored and when the time views
     * refresh.
     */
    public abstract void setTimeViewModel(MonthTimeItemViewModel monthTimeItemViewModel);

    @Deprecated
    public static LayoutMonthviewLeftRightTimeBinding inflate(LayoutInflater layoutInflater, Object component) {
        // The parent is null and attachToParent is false, so the root is created detached and the
        // caller must add it to a container.
        return (LayoutMonthviewLeftRightTimeBinding) inflateInternal(layoutInflater,
                R.layout.layout_monthview_left_right_time, null, false, component);
    }

    public static LayoutMonthviewLeftRightTimeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent) {
        // Fills in the default component and delegates to the deprecated four-argument overload.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

}

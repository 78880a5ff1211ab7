package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTodoItemViewModel;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewTodoBinding extends ViewDataBinding {

    @NonNull
    public final COUICheckBox checkBox;

    @NonNull
    public final LinearLayout checkBoxLl;

    @NonNull
    public final ImageView reminder;

    @NonNull
    public final TextView todoTime;

    @NonNull
    public final TextView todoTitle;

    @Bindable
    protected MonthTodoItemViewModel mViewModel;

    /**
     * The subclass passes in the views it finds in the layout. The constructor stores them in the
     * public final fields in the order given.
     */
    public LayoutMonthviewTodoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , COUICheckBox checkBox, LinearLayout checkBoxLl, ImageView reminder, TextView todoTime
        , TextView todoTitle
    ) {
        // _localFieldCount tells the library how many observable fields to track for this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.checkBoxLl = checkBoxLl;
        this.reminder = reminder;
        this.todoTime = todoTime;
        this.todoTitle = todoTitle;
    }

    public abstract void setViewModel(@Nullable MonthTodoItemViewModel viewModel);

    @Nullable
    public MonthTodoItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LayoutMonthviewTodoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewTodoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates using root's layout parameters, and adds the view to root only when
        // attachToRoot is true.
        return ViewDataBinding.<LayoutMonthviewTodoBinding>inflateInternal(inflater, R.layout.layout_monthview_todo, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutMonthviewTodoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the deprecated overload with the default component, which inflates with no
        // parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewTodoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Nothing is attached, so the caller must add the returned row view to its container.
        return ViewDataBinding.<LayoutMonthviewTodoBinding>inflateInternal(inflater, R.layout.layout_monthview_todo, null, false, component);
    }

    @NonNull
    public static LayoutMonthviewTodoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMonthviewTodoBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated. The cast holds only if that view was inflated
        // from layout_monthview_todo.
        return (LayoutMonthviewTodoBinding)bind(component, view, R.layout.layout_monthview_todo);
    }
}

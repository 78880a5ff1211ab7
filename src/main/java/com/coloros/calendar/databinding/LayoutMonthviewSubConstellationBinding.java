/*
 * Base binding for the constellation card in the month list. It keeps the item view model, exposes
 * it through getViewModel, and offers inflate and bind entry points. All of these end in
 * inflateInternal or bind with layout_monthview_sub_constellation. It names no views of its own,
 * so the subclass finds and binds all of them.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubConstellationItemViewModel;
import com.oplus.calendar.R;

/**
 * Data binding for layout_monthview_sub_constellation: the month list's card of a subscribed constellation, bound to
 * its item view model.
 */
public abstract class LayoutMonthviewSubConstellationBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewModel; getViewModel returns null until then.
   */
  protected MonthSubConstellationItemViewModel mViewModel;

  public abstract void setViewModel(@Nullable MonthSubConstellationItemViewModel viewModel);

  @Nullable
  public MonthSubConstellationItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The subclass passes the count of observable slots it will register.
   */
  protected LayoutMonthviewSubConstellationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutMonthviewSubConstellationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; attachToRoot decides whether the inflated view joins
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMonthviewSubConstellationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMonthviewSubConstellationBinding bind(@NonNull View view) {
    // view must already be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMonthviewSubConstellationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMonthviewSubConstellationBinding>inflateInternal(inflater, R.layout.layout_monthview_sub_constellation, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutMonthviewSubConstellationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutMonthviewSubConstellationBinding>inflateInternal(inflater, R.layout.layout_monthview_sub_constellation, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutMonthviewSubConstellationBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutMonthviewSubConstellationBinding) bind(component, view, R.layout.layout_monthview_sub_constellation);
  }
}

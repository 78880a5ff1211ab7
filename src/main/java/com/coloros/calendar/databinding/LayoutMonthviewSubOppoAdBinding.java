/*
 * Declares the binding type for the month ad card layout. It holds the MonthSubAdItemViewModel
 * variable and offers static factories that inflate the layout or bind an already inflated view,
 * leaving the view updates to a subclass.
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

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubAdItemViewModel;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewSubOppoAdBinding extends ViewDataBinding {
  /**
   * Written only through setViewModel in a subclass and read by getViewModel; null until a view
   * model is given.
   */
  @Bindable
  protected MonthSubAdItemViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches.
   */
  public LayoutMonthviewSubOppoAdBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MonthSubAdItemViewModel viewModel);

  @Nullable
  public MonthSubAdItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutMonthviewSubOppoAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the overloads that take a component are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMonthviewSubOppoAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the parent, and the inflated view is added to it only when attachToRoot is
    // true.
    return ViewDataBinding.<LayoutMonthviewSubOppoAdBinding>inflateInternal(inflater, R.layout.layout_monthview_sub_oppo_ad, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMonthviewSubOppoAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMonthviewSubOppoAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is returned unattached.
    return ViewDataBinding.<LayoutMonthviewSubOppoAdBinding>inflateInternal(inflater, R.layout.layout_monthview_sub_oppo_ad, null, false, component);
  }

  public static LayoutMonthviewSubOppoAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMonthviewSubOppoAdBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout instead of inflating a new
    // one.
    return (LayoutMonthviewSubOppoAdBinding)bind(component, view, R.layout.layout_monthview_sub_oppo_ad);
  }
}

/*
 * Declares the binding type for the month permission card layout. It exposes the tips view as a
 * public field, holds the MonthSubPermissionItemViewModel variable and offers static factories
 * that inflate the layout or bind an already inflated view.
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

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubPermissionItemViewModel;
import com.garberex.appcompat.tips.def.COUIDefaultTopTips;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewSubPermissionBinding extends ViewDataBinding {
  /**
   * The tips view inside the card, which the subclass binds to the view model.
   */
  @NonNull
  public final COUIDefaultTopTips subPermissionToptips;

  @Bindable
  protected MonthSubPermissionItemViewModel mViewModel;

  /**
   * The subclass passes in the tips view found while mapping the layout.
   */
  public LayoutMonthviewSubPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, COUIDefaultTopTips subPermissionToptips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subPermissionToptips = subPermissionToptips;
  }

  public abstract void setViewModel(@Nullable MonthSubPermissionItemViewModel viewModel);

  @Nullable
  public MonthSubPermissionItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutMonthviewSubPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the overloads that take a component are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMonthviewSubPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMonthviewSubPermissionBinding>inflateInternal(inflater, R.layout.layout_monthview_sub_permission, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMonthviewSubPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMonthviewSubPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is returned unattached.
    return ViewDataBinding.<LayoutMonthviewSubPermissionBinding>inflateInternal(inflater, R.layout.layout_monthview_sub_permission, null, false, component);
  }

  public static LayoutMonthviewSubPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMonthviewSubPermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout.
    return (LayoutMonthviewSubPermissionBinding)bind(component, view, R.layout.layout_monthview_sub_permission);
  }
}

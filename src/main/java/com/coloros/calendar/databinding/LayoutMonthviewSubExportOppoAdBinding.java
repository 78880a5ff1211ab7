/*
 * Base binding for the month list's export ad card. It holds the item view model and offers
 * inflate and bind entry points for its layout, while the subclass implements setViewModel. The
 * only view involved is the layout's root frame, so no child views are kept here.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubExportAdItemViewModel;
import com.oplus.calendar.R;

/**
 * Data binding for layout_monthview_sub_export_oppo_ad: the export ad card's root frame, which the
 * view model's adCommand fills with the ad view.
 */
public abstract class LayoutMonthviewSubExportOppoAdBinding extends ViewDataBinding {
  /**
   * Set by the subclass's setViewModel; no getter in this class reads it back.
   */
  protected MonthSubExportAdItemViewModel mViewModel;

  public abstract void setViewModel(@Nullable MonthSubExportAdItemViewModel viewModel);

  /**
   * The subclass passes 0 slots, since nothing on this card is observed.
   */
  protected LayoutMonthviewSubExportOppoAdBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutMonthviewSubExportOppoAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; attachToRoot decides whether the new view joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMonthviewSubExportOppoAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached for the caller to add.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMonthviewSubExportOppoAdBinding bind(@NonNull View view) {
    // view must be the root of an inflated copy of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMonthviewSubExportOppoAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMonthviewSubExportOppoAdBinding>inflateInternal(inflater, R.layout.layout_monthview_sub_export_oppo_ad, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutMonthviewSubExportOppoAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutMonthviewSubExportOppoAdBinding>inflateInternal(inflater, R.layout.layout_monthview_sub_export_oppo_ad, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutMonthviewSubExportOppoAdBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutMonthviewSubExportOppoAdBinding) bind(component, view, R.layout.layout_monthview_sub_export_oppo_ad);
  }
}

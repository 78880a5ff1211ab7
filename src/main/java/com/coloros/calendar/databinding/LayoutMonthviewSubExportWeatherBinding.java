/*
 * Base binding for the month list's weather card. It holds the tvWeatherDesc and tvWeatherTemp
 * text views and the item view model. Its static methods inflate
 * layout_monthview_sub_export_weather, or bind an existing root view, through inflateInternal and
 * bind. The subclass's setViewModel and bind pass decide which values reach the two texts.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubExportWeatherItemViewModel;
import com.oplus.calendar.R;

/**
 * Data binding for layout_monthview_sub_export_weather; LayoutMonthviewSubExportWeatherBindingImpl binds its variables.
 */
public abstract class LayoutMonthviewSubExportWeatherBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvWeatherDesc;

  @NonNull
  public final android.widget.TextView tvWeatherTemp;

  /**
   * Null until the subclass's setViewModel runs; getViewModel returns it as is.
   */
  @Nullable
  protected MonthSubExportWeatherItemViewModel mViewModel;

  /**
   * The two text views arrive already found in the inflated layout; _localFieldCount is the
   * subclass's number of observable slots.
   */
  protected LayoutMonthviewSubExportWeatherBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvWeatherDesc, android.widget.TextView tvWeatherTemp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvWeatherDesc = tvWeatherDesc;
    this.tvWeatherTemp = tvWeatherTemp;
  }

  public abstract void setViewModel(@Nullable MonthSubExportWeatherItemViewModel viewModel);

  @Nullable
  public MonthSubExportWeatherItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutMonthviewSubExportWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; attachToRoot decides whether the new view joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMonthviewSubExportWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed: the root is returned detached for the caller to place.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMonthviewSubExportWeatherBinding bind(@NonNull View view) {
    // view must be the root of an inflated copy of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMonthviewSubExportWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated form with an explicit component; the forms above pass the default one.
    return ViewDataBinding.<LayoutMonthviewSubExportWeatherBinding>inflateInternal(inflater, R.layout.layout_monthview_sub_export_weather, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutMonthviewSubExportWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutMonthviewSubExportWeatherBinding>inflateInternal(inflater, R.layout.layout_monthview_sub_export_weather, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutMonthviewSubExportWeatherBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutMonthviewSubExportWeatherBinding) bind(component, view, R.layout.layout_monthview_sub_export_weather);
  }
}

/*
 * Holds the single day text view of the week-day item layout and the WeekDayViewModel that drives
 * it, and gives static inflate and bind entry points for that layout. Each inflate overload
 * funnels into ViewDataBinding.inflateInternal with R.layout.item_week_day, and each bind overload
 * into the base bind lookup. The subclass supplies setViewModel and the update logic.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

import weekday.WeekDayViewModel;

@SuppressWarnings({"unchecked","deprecation"})
public abstract class ItemWeekDayBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvDay;

  // Assigned only through the subclass setViewModel, which also schedules a rebind.
  protected WeekDayViewModel mViewModel;

  public ItemWeekDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvDay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDay = tvDay;
  }

  public abstract void setViewModel(@Nullable WeekDayViewModel viewModel);

  @Nullable
  public WeekDayViewModel getViewModel() {
    return mViewModel;
  }

  // attachToRoot decides whether the inflated item is added to root or root only supplies layout
  // parameters.
  @NonNull
  public static ItemWeekDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWeekDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_week_day, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWeekDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWeekDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_week_day, null, false, component);
  }

  // Attaches a binding to a view already inflated from item_week_day, using the default component.
  public static ItemWeekDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWeekDayBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemWeekDayBinding)bind(component, view, R.layout.item_week_day);
  }
}

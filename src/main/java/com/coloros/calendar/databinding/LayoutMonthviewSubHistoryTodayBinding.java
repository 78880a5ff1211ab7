/*
 * Abstract binding for layout_monthview_sub_history_today that holds the icon, the container and
 * the three text views, plus a MonthSubHistoryTodayItemViewModel. A subclass hands the views to
 * the constructor and implements setViewModel; getViewModel only returns what was last stored. All
 * the static inflate and bind overloads resolve this layout's resource id, and the short ones
 * supply the default component.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubHistoryTodayItemViewModel;
import com.oplus.calendar.R;

/**
 * Data binding for layout_monthview_sub_history_today; LayoutMonthviewSubHistoryTodayBindingImpl binds its variables.
 */
public abstract class LayoutMonthviewSubHistoryTodayBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivHistoryIcon;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutSubHistoryToday;

  @NonNull
  public final android.widget.TextView tvHistoryDesc;

  @NonNull
  public final android.widget.TextView tvHistoryName;

  @NonNull
  public final android.widget.TextView tvHistoryTitle;

  /**
   * Null until a setViewModel implementation stores one here; getViewModel reads it with no lock
   * and no copy.
   */
  @Nullable
  protected MonthSubHistoryTodayItemViewModel mViewModel;

  /**
   * The views arrive already found and are kept final, so they stay fixed for this binding's life;
   * the local field count goes to ViewDataBinding unchanged.
   */
  protected LayoutMonthviewSubHistoryTodayBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivHistoryIcon, androidx.constraintlayout.widget.ConstraintLayout layoutSubHistoryToday, android.widget.TextView tvHistoryDesc, android.widget.TextView tvHistoryName, android.widget.TextView tvHistoryTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHistoryIcon = ivHistoryIcon;
    this.layoutSubHistoryToday = layoutSubHistoryToday;
    this.tvHistoryDesc = tvHistoryDesc;
    this.tvHistoryName = tvHistoryName;
    this.tvHistoryTitle = tvHistoryTitle;
  }

  /**
   * getViewModel reads mViewModel, so an implementation that does not assign it leaves
   * getViewModel returning the old value.
   */
  public abstract void setViewModel(@Nullable MonthSubHistoryTodayItemViewModel viewModel);

  @Nullable
  public MonthSubHistoryTodayItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutMonthviewSubHistoryTodayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; with attachToRoot true the inflated layout is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMonthviewSubHistoryTodayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMonthviewSubHistoryTodayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMonthviewSubHistoryTodayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMonthviewSubHistoryTodayBinding>inflateInternal(inflater, R.layout.layout_monthview_sub_history_today, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutMonthviewSubHistoryTodayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutMonthviewSubHistoryTodayBinding>inflateInternal(inflater, R.layout.layout_monthview_sub_history_today, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutMonthviewSubHistoryTodayBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this layout's id, so view should be that layout's root.
    return (LayoutMonthviewSubHistoryTodayBinding) bind(component, view, R.layout.layout_monthview_sub_history_today);
  }
}

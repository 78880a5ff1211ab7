/*
 * Holds the two text views of the mini month time item, tvMonthItem and tvLunarItem, along with
 * its view model. Static entry points either inflate layout_mini_monthview_time_item or bind an
 * existing root view of it. The subclass binds the variable through setViewModel.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTimeItemViewModel;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

/**
 * Data binding for layout_mini_monthview_time_item; LayoutMiniMonthviewTimeItemBindingImpl binds its variables.
 */
public abstract class LayoutMiniMonthviewTimeItemBinding extends ViewDataBinding {
  @NonNull
  public final COUITextView tvLunarItem;

  @NonNull
  public final COUITextView tvMonthItem;

  @Nullable
  protected MonthTimeItemViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass uses; the two views arrive
   * already found in the inflated layout.
   */
  protected LayoutMiniMonthviewTimeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, COUITextView tvLunarItem, COUITextView tvMonthItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLunarItem = tvLunarItem;
    this.tvMonthItem = tvMonthItem;
  }

  public abstract void setViewModel(@Nullable MonthTimeItemViewModel viewModel);

  @Nullable
  public MonthTimeItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutMiniMonthviewTimeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; attachToRoot decides whether the new view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMiniMonthviewTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is detached and parent layout params are not
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMiniMonthviewTimeItemBinding bind(@NonNull View view) {
    // The view must be the root of an inflated copy of layout_mini_monthview_time_item.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMiniMonthviewTimeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take an explicit component; the ones above pass the default.
    return ViewDataBinding.<LayoutMiniMonthviewTimeItemBinding>inflateInternal(inflater, R.layout.layout_mini_monthview_time_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutMiniMonthviewTimeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutMiniMonthviewTimeItemBinding>inflateInternal(inflater, R.layout.layout_mini_monthview_time_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutMiniMonthviewTimeItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutMiniMonthviewTimeItemBinding) bind(component, view, R.layout.layout_mini_monthview_time_item);
  }
}

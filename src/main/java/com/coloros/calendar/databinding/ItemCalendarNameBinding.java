/*
 * Declares the binding for item_calendar_name, whose root COUICardListSelectedItemLayout contains
 * a RelativeLayout, a CircleView, a CheckedTextView and a divider view. It declares no variables,
 * so it serves only to expose these five views as final fields, which the subclass fills from its
 * mapped array. All inflate and bind overloads resolve to ViewDataBinding calls on the same layout
 * resource, and the non-deprecated ones supply DataBindingUtil's default component.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.calendar.widget.CircleView;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.calendar.R;

public abstract class ItemCalendarNameBinding extends ViewDataBinding {
  /**
   * Root of the layout, mapped to slot 0.
   */
  @NonNull
  public final COUICardListSelectedItemLayout calendarLayout;

  /**
   * The view with id check_box, mapped to slot 3.
   */
  @NonNull
  public final CheckedTextView checkBox;

  /**
   * CircleView with id cv_color, mapped to slot 2.
   */
  @NonNull
  public final CircleView cvColor;

  /**
   * The view with id line_divider, mapped to slot 4.
   */
  @NonNull
  public final View lineDivider;

  /**
   * RelativeLayout with id ll_calendarName, mapped to slot 1.
   */
  @NonNull
  public final RelativeLayout llCalendarName;

  public ItemCalendarNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      COUICardListSelectedItemLayout calendarLayout, CheckedTextView checkBox, CircleView cvColor,
      View lineDivider, RelativeLayout llCalendarName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarLayout = calendarLayout;
    this.checkBox = checkBox;
    this.cvColor = cvColor;
    this.lineDivider = lineDivider;
    this.llCalendarName = llCalendarName;
  }

  /**
   * With attachToRoot true the new view is added to root; with false, root only supplies layout
   * params.
   */
  public static ItemCalendarNameBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCalendarNameBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (ItemCalendarNameBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_calendar_name, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller attaches the returned root.
   */
  public static ItemCalendarNameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCalendarNameBinding inflate(LayoutInflater inflater, Object component) {
    return (ItemCalendarNameBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_calendar_name, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_calendar_name.
   */
  public static ItemCalendarNameBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCalendarNameBinding bind(View view, Object component) {
    return (ItemCalendarNameBinding)ViewDataBinding.bind(component, view, R.layout.item_calendar_name);
  }
}

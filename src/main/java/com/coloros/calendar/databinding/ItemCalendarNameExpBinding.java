/*
 * Gives typed access to the views of the item_calendar_name_exp layout as a data-binding object.
 * The public factory overloads pass DataBindingUtil's default component to the deprecated
 * overloads that take an explicit component. Those overloads either inflate the layout through
 * inflateInternal or wrap an already-inflated view through ViewDataBinding.bind. The view fields
 * are final: the constructor sets them once and callers read them afterwards.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.calendar.widget.CircleView;
import com.oplus.calendar.R;

public abstract class ItemCalendarNameExpBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout calendarLayout;

  @NonNull
  public final CheckedTextView checkBox;

  @NonNull
  public final CircleView cvColor;

  @NonNull
  public final View lineDivider;

  @NonNull
  public final RelativeLayout llCalendarName;

  /**
   * Stores the views found for this layout. _localFieldCount goes to ViewDataBinding as the number
   * of observable local fields the binding tracks.
   */
  public ItemCalendarNameExpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout calendarLayout, CheckedTextView checkBox, CircleView cvColor,
      View lineDivider, RelativeLayout llCalendarName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarLayout = calendarLayout;
    this.checkBox = checkBox;
    this.cvColor = cvColor;
    this.lineDivider = lineDivider;
    this.llCalendarName = llCalendarName;
  }

  /**
   * With attachToRoot true the inflated layout is added to root. With false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ItemCalendarNameExpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCalendarNameExpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCalendarNameExpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCalendarNameExpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCalendarNameExpBinding>inflateInternal(inflater, R.layout.item_calendar_name_exp, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemCalendarNameExpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy
    // itself.
    return ViewDataBinding.<ItemCalendarNameExpBinding>inflateInternal(inflater, R.layout.item_calendar_name_exp, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemCalendarNameExpBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the static ViewDataBinding.bind for this layout id, which assumes the
    // view was inflated from item_calendar_name_exp.
    return (ItemCalendarNameExpBinding)bind(component, view, R.layout.item_calendar_name_exp);
  }
}

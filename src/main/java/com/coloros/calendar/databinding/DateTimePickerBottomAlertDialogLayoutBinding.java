/*
 * Data-binding base type for date_time_picker_bottom_alert_dialog_layout that exposes six views: a
 * calendar picker, a ConstraintLayout, a LinearLayout holding two radio buttons, and a text label.
 * Every inflate and bind overload ends in a ViewDataBinding call carrying this layout's ID, and
 * the result is cast to this type. The non-deprecated overloads fill in DataBindingUtil's default
 * component, and the deprecated ones accept an explicit one.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.customviews.HighCalendarPicker;
import com.oplus.calendar.R;

public abstract class DateTimePickerBottomAlertDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final HighCalendarPicker highCalendarPicker;

  @NonNull
  public final ConstraintLayout llEditAgendaFrom;

  @NonNull
  public final LinearLayout rgDateTime;

  @NonNull
  public final RadioButton tvDate;

  @NonNull
  public final RadioButton tvTime;

  @NonNull
  public final TextView tvTimeLabel;

  /**
   * Receives the six views already found by the concrete subclass; their order here must match the
   * order in which the subclass passes them.
   */
  public DateTimePickerBottomAlertDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HighCalendarPicker highCalendarPicker,
      ConstraintLayout llEditAgendaFrom, LinearLayout rgDateTime, RadioButton tvDate,
      RadioButton tvTime, TextView tvTimeLabel) {
    // _localFieldCount is how many observable fields ViewDataBinding must watch for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.highCalendarPicker = highCalendarPicker;
    this.llEditAgendaFrom = llEditAgendaFrom;
    this.rgDateTime = rgDateTime;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.tvTimeLabel = tvTimeLabel;
  }

  @NonNull
  public static DateTimePickerBottomAlertDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params, through the deprecated overload with
    // the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DateTimePickerBottomAlertDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the parent and attach flag unchanged and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DateTimePickerBottomAlertDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal creates the view tree for this layout ID and returns the binding made for
    // its root, typed by the explicit type argument.
    return ViewDataBinding.<DateTimePickerBottomAlertDialogLayoutBinding>inflateInternal(inflater, R.layout.date_time_picker_bottom_alert_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DateTimePickerBottomAlertDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null root and false flag leave the new view unattached.
    return ViewDataBinding.<DateTimePickerBottomAlertDialogLayoutBinding>inflateInternal(inflater, R.layout.date_time_picker_bottom_alert_dialog_layout, null, false, component);
  }

  public static DateTimePickerBottomAlertDialogLayoutBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DateTimePickerBottomAlertDialogLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID selects the binding to build for view, and the cast narrows the returned
    // ViewDataBinding to this type.
    return (DateTimePickerBottomAlertDialogLayoutBinding)bind(component, view, R.layout.date_time_picker_bottom_alert_dialog_layout);
  }
}

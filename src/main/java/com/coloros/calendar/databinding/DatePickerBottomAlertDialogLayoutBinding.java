/*
 * Data-binding base type for date_picker_bottom_alert_dialog_layout that exposes the calendar
 * picker and the selected-date text view as fields. Each factory funnels into ViewDataBinding with
 * this layout's ID, and the concrete object it returns is cast to this type. The non-deprecated
 * overloads supply DataBindingUtil's default component, and the deprecated ones let the caller
 * pass a component explicitly.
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

import com.android.calendar.customviews.HighCalendarPicker;
import com.oplus.calendar.R;

public abstract class DatePickerBottomAlertDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final HighCalendarPicker highCalendarPicker;

  @NonNull
  public final AppCompatTextView tvSelectDate;

  /**
   * Takes the views already located by the concrete subclass; _localFieldCount tells
   * ViewDataBinding how many observable fields to track.
   */
  public DatePickerBottomAlertDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HighCalendarPicker highCalendarPicker, AppCompatTextView tvSelectDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.highCalendarPicker = highCalendarPicker;
    this.tvSelectDate = tvSelectDate;
  }

  @NonNull
  public static DatePickerBottomAlertDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToRoot false, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DatePickerBottomAlertDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DatePickerBottomAlertDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates this layout's ID and creates the matching binding for the new root;
    // the explicit type argument lets the result come back typed.
    return ViewDataBinding.<DatePickerBottomAlertDialogLayoutBinding>inflateInternal(inflater, R.layout.date_picker_bottom_alert_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DatePickerBottomAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false means the view is created detached and without container layout
    // params.
    return ViewDataBinding.<DatePickerBottomAlertDialogLayoutBinding>inflateInternal(inflater, R.layout.date_picker_bottom_alert_dialog_layout, null, false, component);
  }

  public static DatePickerBottomAlertDialogLayoutBinding bind(@NonNull View view) {
    // Uses the default component, the same one the non-deprecated inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DatePickerBottomAlertDialogLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID tells the data-binding library which binding to create for view; the cast
    // narrows the ViewDataBinding it returns to this type.
    return (DatePickerBottomAlertDialogLayoutBinding)bind(component, view, R.layout.date_picker_bottom_alert_dialog_layout);
  }
}

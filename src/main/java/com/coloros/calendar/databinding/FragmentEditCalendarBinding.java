/*
 * Declares the typed view fields and the view model slot for the edit-calendar layout, plus
 * inflate and bind entry points that all go through the data binding library with this layout's
 * resource id. Each overload without a component argument delegates using DataBindingUtil's
 * default component, so every inflate path ends in inflateInternal and every bind path in the base
 * bind. A subclass fills the view fields through the constructor and supplies setViewModel, which
 * stores the value that getViewModel returns.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.widget.CalendarColorSelectGridView;
import com.android.calendar.ui.widget.ForceTouchScrollView;
import com.coloros.calendar.app.calendar.editcalendar.CalendarEditViewModel;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.edittext.COUIEditText;
import com.garberex.appcompat.edittext.COUIScrolledEditText;
import com.oplus.calendar.R;

public abstract class FragmentEditCalendarBinding extends ViewDataBinding {
  @NonNull
  public final COUICardListSelectedItemLayout btnAllEvent;

  @NonNull
  public final COUICardListSelectedItemLayout btnDeleteCalendar;

  @NonNull
  public final COUIScrolledEditText cetCalendarDescribe;

  @NonNull
  public final ForceTouchScrollView contentView;

  @NonNull
  public final COUIEditText etCalendarName;

  @NonNull
  public final LinearLayout flCalendarName;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CalendarColorSelectGridView selectColor;

  /**
   * Written by the subclass's setViewModel; null until a view model is set.
   */
  protected CalendarEditViewModel mViewModel;

  public FragmentEditCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      COUICardListSelectedItemLayout btnAllEvent,
      COUICardListSelectedItemLayout btnDeleteCalendar,
      COUIScrolledEditText cetCalendarDescribe, ForceTouchScrollView contentView,
      COUIEditText etCalendarName, LinearLayout flCalendarName, LinearLayout llContent,
      CoordinatorLayout rootView, CalendarColorSelectGridView selectColor) {
    // _localFieldCount tells the base class how many observable fields the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAllEvent = btnAllEvent;
    this.btnDeleteCalendar = btnDeleteCalendar;
    this.cetCalendarDescribe = cetCalendarDescribe;
    this.contentView = contentView;
    this.etCalendarName = etCalendarName;
    this.flCalendarName = flCalendarName;
    this.llContent = llContent;
    this.rootView = rootView;
    this.selectColor = selectColor;
  }

  @NonNull
  public static FragmentEditCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEditCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the layout id lets the library create the binding class registered for that layout.
    return ViewDataBinding.<FragmentEditCalendarBinding>inflateInternal(inflater, R.layout.fragment_edit_calendar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentEditCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached.
    return ViewDataBinding.<FragmentEditCalendarBinding>inflateInternal(inflater, R.layout.fragment_edit_calendar, null, false, component);
  }

  public static FragmentEditCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the library builds the binding matching fragment_edit_calendar;
    // the cast relies on the view coming from that layout.
    return (FragmentEditCalendarBinding)bind(component, view, R.layout.fragment_edit_calendar);
  }

  @Nullable
  public CalendarEditViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations must store the value for getViewModel and schedule a rebind so the views
   * reflect it.
   */
  public abstract void setViewModel(@Nullable CalendarEditViewModel viewModel);
}

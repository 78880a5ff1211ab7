/*
 * Declares the data-binding class for the dialog_create_event layout, with typed final references
 * to nineteen of its views and a slot for the CreateEventViewModel the layout uses. The class is
 * abstract. The data binding library creates the concrete subclass through the inflate and bind
 * helpers here, and that subclass passes the views to the constructor and implements setViewModel.
 * Every inflate overload reaches ViewDataBinding.inflateInternal with the same layout ID, and bind
 * goes through the library's bind, so a caller only chooses the component, the parent and whether
 * to attach.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.customviews.CustomSwitch;
import com.android.calendar.customviews.InterceptRelativeLayout;
import com.android.calendar.event.CreateEventViewModel;
import com.android.calendar.oppo.view.MultiLineImeOptionsEditText;
import com.android.calendar.ui.widget.ForceTouchScrollView;
import com.oplus.calendar.R;

public abstract class DialogCreateEventBinding extends ViewDataBinding {
  @NonNull
  public final ForceTouchScrollView contentView;

  @NonNull
  public final MultiLineImeOptionsEditText etEventTitle;

  @NonNull
  public final CustomSwitch forceReminderSwitch;

  @NonNull
  public final ImageView imgCalendarRight;

  @NonNull
  public final ImageView ivArrowRepeat;

  @NonNull
  public final ConstraintLayout layoutCalendar;

  @NonNull
  public final ConstraintLayout layoutCountdown;

  @NonNull
  public final InterceptRelativeLayout layoutParent;

  @NonNull
  public final ConstraintLayout layoutReminder;

  @NonNull
  public final View lineBirthday;

  @NonNull
  public final View lineReminderSwitch;

  @NonNull
  public final ConstraintLayout startDateLayout;

  @NonNull
  public final AppCompatTextView tvCalendarClass;

  @NonNull
  public final AppCompatTextView tvCountDown;

  @NonNull
  public final AppCompatTextView tvCountDownLabel;

  @NonNull
  public final AppCompatTextView tvDateLabel;

  @NonNull
  public final AppCompatTextView tvReminder;

  @NonNull
  public final AppCompatTextView tvReminderLabel;

  @NonNull
  public final AppCompatCheckedTextView tvStartDate;

  /**
   * getViewModel reads only this field, so it returns null until something assigns it; being
   * protected, the subclass's setViewModel can store the model here.
   */
  protected CreateEventViewModel mViewModel;

  /**
   * Called by the subclass with views it has already resolved; nothing here checks them for null.
   * The binding component, root and local field count go unchanged to ViewDataBinding.
   */
  public DialogCreateEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ForceTouchScrollView contentView, MultiLineImeOptionsEditText etEventTitle,
      CustomSwitch forceReminderSwitch, ImageView imgCalendarRight, ImageView ivArrowRepeat,
      ConstraintLayout layoutCalendar, ConstraintLayout layoutCountdown,
      InterceptRelativeLayout layoutParent, ConstraintLayout layoutReminder, View lineBirthday,
      View lineReminderSwitch, ConstraintLayout startDateLayout,
      AppCompatTextView tvCalendarClass, AppCompatTextView tvCountDown,
      AppCompatTextView tvCountDownLabel, AppCompatTextView tvDateLabel,
      AppCompatTextView tvReminder, AppCompatTextView tvReminderLabel,
      AppCompatCheckedTextView tvStartDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.etEventTitle = etEventTitle;
    this.forceReminderSwitch = forceReminderSwitch;
    this.imgCalendarRight = imgCalendarRight;
    this.ivArrowRepeat = ivArrowRepeat;
    this.layoutCalendar = layoutCalendar;
    this.layoutCountdown = layoutCountdown;
    this.layoutParent = layoutParent;
    this.layoutReminder = layoutReminder;
    this.lineBirthday = lineBirthday;
    this.lineReminderSwitch = lineReminderSwitch;
    this.startDateLayout = startDateLayout;
    this.tvCalendarClass = tvCalendarClass;
    this.tvCountDown = tvCountDown;
    this.tvCountDownLabel = tvCountDownLabel;
    this.tvDateLabel = tvDateLabel;
    this.tvReminder = tvReminder;
    this.tvReminderLabel = tvReminderLabel;
    this.tvStartDate = tvStartDate;
  }

  /**
   * Abstract, so the concrete binding decides how a new model, or null, reaches the layout.
   */
  public abstract void setViewModel(@Nullable CreateEventViewModel viewModel);

  @Nullable
  public CreateEventViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogCreateEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, which is null unless one has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated four-argument form with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the matching concrete binding. attachToRoot
    // is passed straight through, so here the inflater, not an explicit addView, attaches the
    // root.
    return ViewDataBinding.<DialogCreateEventBinding>inflateInternal(inflater, R.layout.dialog_create_event, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attach.
    return ViewDataBinding.<DialogCreateEventBinding>inflateInternal(inflater, R.layout.dialog_create_event, null, false, component);
  }

  public static DialogCreateEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the given view to this layout using the given binding component.
   */
  @Deprecated
  public static DialogCreateEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_create_event, and the layout ID is passed
    // so the library can pick the binding class for it.
    return (DialogCreateEventBinding)bind(component, view, R.layout.dialog_create_event);
  }
}

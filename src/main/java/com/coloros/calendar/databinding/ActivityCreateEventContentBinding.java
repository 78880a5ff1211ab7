/*
 * Holds a typed reference to each view of the activity_create_event_content layout, plus a slot
 * for a CreateEventViewModel, so screen code can reach its widgets without looking them up by id.
 * The static inflate methods build a new view tree from that layout through
 * ViewDataBinding.inflateInternal. The bind methods attach to a view tree that already exists. The
 * shorter overloads pass DataBindingUtil's default component to the longer ones. The constructor
 * receives every view already resolved and stores it in a final field, so the references cannot
 * change for the life of the binding, while the view model is set later through the abstract
 * setViewModel.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.android.calendar.customviews.CustomSwitch;
import com.android.calendar.customviews.InterceptRelativeLayout;
import com.android.calendar.event.CreateEventViewModel;
import com.android.calendar.oppo.view.LineCOUINestScrollView;
import com.android.calendar.oppo.view.MultiLineImeOptionsEditText;
import com.android.calendar.ui.widget.CreateEventRemarkView;
import com.coloros.calendar.app.event.eventinfo.TouchLinearLayout;
import com.coloros.calendar.foundation.utillib.widget.MapFrameLayout;
import com.coloros.calendar.widget.RoundLinearLayout;
import com.garberex.appcompat.tablayout.COUITabLayout;
import com.oplus.calendar.R;

public abstract class ActivityCreateEventContentBinding extends ViewDataBinding {
  @NonNull
  public final CustomSwitch addCardToDesktopSwitch;

  @NonNull
  public final LineCOUINestScrollView contentView;

  @NonNull
  public final LinearLayout editAgendaContent;

  @NonNull
  public final CreateEventRemarkView etDescription;

  @NonNull
  public final MultiLineImeOptionsEditText etEventTitle;

  @NonNull
  public final MultiLineImeOptionsEditText etLocation;

  @NonNull
  public final LinearLayout eventContent;

  @NonNull
  public final FrameLayout flForceReminder;

  @NonNull
  public final CustomSwitch forceReminderSwitch;

  @NonNull
  public final View guideline;

  @NonNull
  public final View guidelineRight;

  /**
   * The title bar comes from an included layout, so it is held as its own binding object rather
   * than as a plain View; its views are reached through this field.
   */
  @NonNull
  public final CreateEventTitleBarBinding includeTitleBar;

  @NonNull
  public final ImageView ivArrowBelongCalendar;

  @NonNull
  public final ImageView ivArrowInviteCalendar;

  @NonNull
  public final ImageView ivArrowReminder;

  @NonNull
  public final ImageView ivArrowRepeat;

  @NonNull
  public final ImageView ivArrowTimezone;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final View lineAlldaySwitch;

  @NonNull
  public final View lineReminderSwitch;

  @NonNull
  public final View lineStartTime;

  @NonNull
  public final View lineTimeZone;

  @NonNull
  public final LinearLayout llBelongCalendar;

  @NonNull
  public final ConstraintLayout llEditAgendaFrom;

  @NonNull
  public final LinearLayout llEndDateTime;

  @NonNull
  public final ConstraintLayout llEndTime;

  @NonNull
  public final LinearLayout llEventType;

  @NonNull
  public final LinearLayout llInviteCalendar;

  @NonNull
  public final ConstraintLayout llLocation;

  /**
   * This row uses the project's TouchLinearLayout instead of a plain LinearLayout, so touch
   * handling on the reminder row may differ from that of the other rows.
   */
  @NonNull
  public final TouchLinearLayout llReminder;

  @NonNull
  public final LinearLayout llRepeat;

  @NonNull
  public final LinearLayout llStartDateTime;

  @NonNull
  public final RoundLinearLayout llTimeZone;

  /**
   * The location map sits in a MapFrameLayout; tvMapCover is a separate plain View stored next to
   * it in this binding.
   */
  @NonNull
  public final MapFrameLayout mapViewLayout;

  @NonNull
  public final LinearLayout moreInfoZone;

  @NonNull
  public final FrameLayout repeatTimeFl;

  @NonNull
  public final InterceptRelativeLayout rlIntercept;

  @NonNull
  public final RoundLinearLayout roundCardLayout1;

  @NonNull
  public final RoundLinearLayout roundCardRepeatLayout;

  @NonNull
  public final CustomSwitch switchAllDay;

  @NonNull
  public final LinearLayout switchCalculateLl;

  @NonNull
  public final COUITabLayout tabLayout;

  @NonNull
  public final TextView tvBeginTimeTitle;

  @NonNull
  public final TextView tvBelongCalendarName;

  @NonNull
  public final TextView tvBelongCalendarTitle;

  @NonNull
  public final AppCompatCheckedTextView tvEndDate;

  @NonNull
  public final AppCompatCheckedTextView tvEndTime;

  @NonNull
  public final TextView tvEndTimeTitle;

  @NonNull
  public final TextView tvInviteName;

  @NonNull
  public final TextView tvInviteTitle;

  @NonNull
  public final View tvMapCover;

  @NonNull
  public final TextView tvReminder;

  @NonNull
  public final TextView tvReminderLabel;

  @NonNull
  public final TextView tvRepeatValue;

  @NonNull
  public final AppCompatCheckedTextView tvStartDate;

  @NonNull
  public final AppCompatCheckedTextView tvStartTime;

  @NonNull
  public final TextView tvTimeZone;

  @NonNull
  public final View viewAnchor;

  /**
   * Protected so that a subclass implementing setViewModel can store the model here; getViewModel
   * reads this field as it stands.
   */
  protected CreateEventViewModel mViewModel;

  /**
   * Views arrive by position and are copied into fields of the same name. Several parameters share
   * a type, such as tvEndDate, tvEndTime, tvStartDate and tvStartTime, all
   * AppCompatCheckedTextView. A caller that swaps two of them still compiles but wires the wrong
   * widget to the field.
   */
  public ActivityCreateEventContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSwitch addCardToDesktopSwitch,
      LineCOUINestScrollView contentView, LinearLayout editAgendaContent,
      CreateEventRemarkView etDescription, MultiLineImeOptionsEditText etEventTitle,
      MultiLineImeOptionsEditText etLocation, LinearLayout eventContent,
      FrameLayout flForceReminder, CustomSwitch forceReminderSwitch, View guideline,
      View guidelineRight, CreateEventTitleBarBinding includeTitleBar,
      ImageView ivArrowBelongCalendar, ImageView ivArrowInviteCalendar,
      ImageView ivArrowReminder, ImageView ivArrowRepeat, ImageView ivArrowTimezone,
      ImageView ivLocation, View lineAlldaySwitch, View lineReminderSwitch, View lineStartTime,
      View lineTimeZone, LinearLayout llBelongCalendar, ConstraintLayout llEditAgendaFrom,
      LinearLayout llEndDateTime, ConstraintLayout llEndTime, LinearLayout llEventType,
      LinearLayout llInviteCalendar, ConstraintLayout llLocation, TouchLinearLayout llReminder,
      LinearLayout llRepeat, LinearLayout llStartDateTime, RoundLinearLayout llTimeZone,
      MapFrameLayout mapViewLayout, LinearLayout moreInfoZone, FrameLayout repeatTimeFl,
      InterceptRelativeLayout rlIntercept, RoundLinearLayout roundCardLayout1,
      RoundLinearLayout roundCardRepeatLayout, CustomSwitch switchAllDay,
      LinearLayout switchCalculateLl, COUITabLayout tabLayout, TextView tvBeginTimeTitle,
      TextView tvBelongCalendarName, TextView tvBelongCalendarTitle,
      AppCompatCheckedTextView tvEndDate, AppCompatCheckedTextView tvEndTime,
      TextView tvEndTimeTitle, TextView tvInviteName, TextView tvInviteTitle, View tvMapCover,
      TextView tvReminder, TextView tvReminderLabel, TextView tvRepeatValue,
      AppCompatCheckedTextView tvStartDate, AppCompatCheckedTextView tvStartTime,
      TextView tvTimeZone, View viewAnchor) {
    // The base constructor must run first. It records the binding component, the root view and how
    // many observed local fields the binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.addCardToDesktopSwitch = addCardToDesktopSwitch;
    this.contentView = contentView;
    this.editAgendaContent = editAgendaContent;
    this.etDescription = etDescription;
    this.etEventTitle = etEventTitle;
    this.etLocation = etLocation;
    this.eventContent = eventContent;
    this.flForceReminder = flForceReminder;
    this.forceReminderSwitch = forceReminderSwitch;
    this.guideline = guideline;
    this.guidelineRight = guidelineRight;
    this.includeTitleBar = includeTitleBar;
    this.ivArrowBelongCalendar = ivArrowBelongCalendar;
    this.ivArrowInviteCalendar = ivArrowInviteCalendar;
    this.ivArrowReminder = ivArrowReminder;
    this.ivArrowRepeat = ivArrowRepeat;
    this.ivArrowTimezone = ivArrowTimezone;
    this.ivLocation = ivLocation;
    this.lineAlldaySwitch = lineAlldaySwitch;
    this.lineReminderSwitch = lineReminderSwitch;
    this.lineStartTime = lineStartTime;
    this.lineTimeZone = lineTimeZone;
    this.llBelongCalendar = llBelongCalendar;
    this.llEditAgendaFrom = llEditAgendaFrom;
    this.llEndDateTime = llEndDateTime;
    this.llEndTime = llEndTime;
    this.llEventType = llEventType;
    this.llInviteCalendar = llInviteCalendar;
    this.llLocation = llLocation;
    this.llReminder = llReminder;
    this.llRepeat = llRepeat;
    this.llStartDateTime = llStartDateTime;
    this.llTimeZone = llTimeZone;
    this.mapViewLayout = mapViewLayout;
    this.moreInfoZone = moreInfoZone;
    this.repeatTimeFl = repeatTimeFl;
    this.rlIntercept = rlIntercept;
    this.roundCardLayout1 = roundCardLayout1;
    this.roundCardRepeatLayout = roundCardRepeatLayout;
    this.switchAllDay = switchAllDay;
    this.switchCalculateLl = switchCalculateLl;
    this.tabLayout = tabLayout;
    this.tvBeginTimeTitle = tvBeginTimeTitle;
    this.tvBelongCalendarName = tvBelongCalendarName;
    this.tvBelongCalendarTitle = tvBelongCalendarTitle;
    this.tvEndDate = tvEndDate;
    this.tvEndTime = tvEndTime;
    this.tvEndTimeTitle = tvEndTimeTitle;
    this.tvInviteName = tvInviteName;
    this.tvInviteTitle = tvInviteTitle;
    this.tvMapCover = tvMapCover;
    this.tvReminder = tvReminder;
    this.tvReminderLabel = tvReminderLabel;
    this.tvRepeatValue = tvRepeatValue;
    this.tvStartDate = tvStartDate;
    this.tvStartTime = tvStartTime;
    this.tvTimeZone = tvTimeZone;
    this.viewAnchor = viewAnchor;
  }

  /**
   * Left abstract, so the subclass decides how the model is stored and whether setting it triggers
   * a rebind.
   */
  public abstract void setViewModel(@Nullable CreateEventViewModel viewModel);

  @Nullable
  public CreateEventViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component. root and attachToRoot keep their LayoutInflater meaning: with
   * attachToRoot true, the inflated tree is added to root.
   */
  public static ActivityCreateEventContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component and inflates the fixed layout id through the base class
   * helper, which returns the binding instead of the bare view.
   */
  @Deprecated
  public static ActivityCreateEventContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateEventContentBinding>inflateInternal(inflater, R.layout.activity_create_event_content, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, delegating to the two-argument overload with the default component.
   */
  public static ActivityCreateEventContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateEventContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the new tree is not attached to anything. Layout
    // parameters on the layout's root element therefore are not resolved against a parent.
    return ViewDataBinding.<ActivityCreateEventContentBinding>inflateInternal(inflater, R.layout.activity_create_event_content, null, false, component);
  }

  /**
   * Binds a view that was inflated elsewhere from this layout, using the default component.
   */
  public static ActivityCreateEventContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateEventContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind works from the layout id and returns a ViewDataBinding, which this cast
    // narrows to this class.
    return (ActivityCreateEventContentBinding)bind(component, view, R.layout.activity_create_event_content);
  }
}

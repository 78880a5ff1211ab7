/*
 * Declares the typed view references and the two variables for the activity_event_info layout,
 * with static factories that inflate or bind that layout through the data binding library. Each
 * public final field is handed in once through the constructor and points at a view in the
 * inflated tree, except header, which is the binding of an included layout. The two variables, a
 * meeting notes adapter and an EventInfoViewModel, live in protected fields whose setters are
 * abstract, so the concrete subclass decides how a new value marks bindings dirty. The getters
 * return the last stored value, which is null until a setter runs.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.customviews.CustomSwitch;
import com.android.calendar.customviews.PermissionSettingView;
import com.android.calendar.customviews.ProgressDivider;
import com.android.calendar.oppo.view.LineCOUINestScrollView;
import com.android.calendar.ui.widget.CustomLinkedEditText;
import com.coloros.calendar.app.event.eventinfo.EventInfoViewModel;
import com.coloros.calendar.app.event.eventinfo.adapter.MeetingNotesListAdapter;
import com.coloros.calendar.foundation.utillib.widget.MapFrameLayout;
import com.coloros.calendar.widget.TouchLinearLayout;
import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.calendar.R;

public abstract class ActivityEventInfoBinding extends ViewDataBinding {

  public final ImageView advertiseAppIcon2;

  public final TextView advertiseAppName2;

  public final RelativeLayout advertiseLayout2;

  public final TextView advertiseName2;

  public final COUIButton btnAccept;

  public final COUIButton btnReject;

  public final LineCOUINestScrollView contentView;

  public final LinearLayout dealInvitationBtn;

  public final LinearLayout dealInvitationLl;

  public final CustomLinkedEditText descContent;

  public final LinearLayout descGroup;

  public final TextView etLocation;

  /**
   * Uses the imported TouchLinearLayout from the widget package. reminderItemsContainer below uses
   * a different class with the same simple name from the eventinfo package, so keep the two types
   * apart when changing imports.
   */
  public final TouchLinearLayout eventInfoRootView;

  public final ConstraintLayout flMap;

  public final Guideline guideline50;

  /**
   * The binding of an included layout, not a View. The included layout's own views are reached
   * through it.
   */
  public final PartEventInfoHeaderBinding header;

  public final ImageView ivArrowInviter;

  public final ImageView ivArrowReminder;

  public final ImageView ivArrowRepeat;

  public final COUIButton jumpApp2;

  public final COUIButton jumpMapApp;

  public final COUIButton jumpMapAppRight;

  public final COUIButton jumpMeetingApp;

  public final COUIButton jumpMeetingApp2;

  public final LinearLayout layoutRepeat;

  public final LinearLayout llInviteCalendar;

  public final ConstraintLayout llLocation;

  public final ConstraintLayout llText;

  public final ConstraintLayout llWeather;

  public final ConstraintLayout llWeatherTop;

  public final ImageView mapImage;

  public final MapFrameLayout mapViewLayout;

  public final ImageView meetingAppIcon;

  public final ImageView meetingAppIcon2;

  public final TextView meetingAppName;

  public final TextView meetingAppName2;

  public final RelativeLayout meetingLayout;

  public final RelativeLayout meetingLayout2;

  public final COUINavigationView navigationTool;

  public final PermissionSettingView permissionSettingsView;

  public final TextView reminderContent;

  /**
   * Fully qualified because the simple name TouchLinearLayout is already taken by the import used
   * for eventInfoRootView.
   */
  public final com.coloros.calendar.app.event.eventinfo.TouchLinearLayout reminderItemsContainer;

  public final TextView reminderLabel;

  public final RelativeLayout rlRootView;

  public final FrameLayout rootLayout;

  /**
   * A view field like the others and separate from getRoot(), which returns the _root passed to
   * the constructor.
   */
  public final ConstraintLayout rootView;

  public final CustomSwitch swtForceReminder;

  public final ProgressDivider titleBarDivider;

  public final COUIToolbar toolbar;

  public final TextView tvIntervalHint;

  public final TextView tvInviteCount;

  public final TextView tvInviteTitle;

  public final View vSpace;

  public final ImageView weatherIcon;

  public final ImageView weatherIconTop;

  public final TextView weatherInfoTitle;

  public final TextView weatherInfoTop;

  public final TextView weatherLocation;

  public final TextView weatherLocationTop;

  /**
   * Written by the subclass's setMeetingNotesAdapter, and null until that setter runs.
   */
  protected MeetingNotesListAdapter mMeetingNotesAdapter;

  /**
   * Written by the subclass's setViewModel, and null until that setter runs.
   */
  protected EventInfoViewModel mViewModel;

  /**
   * Every view argument is stored as given, with no null check, so the caller must pass the views
   * found for this layout in this parameter order. _localFieldCount goes to the superclass as the
   * number of observed fields the subclass tracks.
   */
  public ActivityEventInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView advertiseAppIcon2, TextView advertiseAppName2, RelativeLayout advertiseLayout2,
      TextView advertiseName2, COUIButton btnAccept, COUIButton btnReject,
      LineCOUINestScrollView contentView, LinearLayout dealInvitationBtn,
      LinearLayout dealInvitationLl, CustomLinkedEditText descContent, LinearLayout descGroup,
      TextView etLocation, TouchLinearLayout eventInfoRootView, ConstraintLayout flMap,
      Guideline guideline50, PartEventInfoHeaderBinding header, ImageView ivArrowInviter,
      ImageView ivArrowReminder, ImageView ivArrowRepeat, COUIButton jumpApp2,
      COUIButton jumpMapApp, COUIButton jumpMapAppRight, COUIButton jumpMeetingApp,
      COUIButton jumpMeetingApp2, LinearLayout layoutRepeat, LinearLayout llInviteCalendar,
      ConstraintLayout llLocation, ConstraintLayout llText, ConstraintLayout llWeather,
      ConstraintLayout llWeatherTop, ImageView mapImage, MapFrameLayout mapViewLayout,
      ImageView meetingAppIcon, ImageView meetingAppIcon2, TextView meetingAppName,
      TextView meetingAppName2, RelativeLayout meetingLayout, RelativeLayout meetingLayout2,
      COUINavigationView navigationTool, PermissionSettingView permissionSettingsView,
      TextView reminderContent,
      com.coloros.calendar.app.event.eventinfo.TouchLinearLayout reminderItemsContainer,
      TextView reminderLabel, RelativeLayout rlRootView, FrameLayout rootLayout,
      ConstraintLayout rootView, CustomSwitch swtForceReminder, ProgressDivider titleBarDivider,
      COUIToolbar toolbar, TextView tvIntervalHint, TextView tvInviteCount, TextView tvInviteTitle,
      View vSpace, ImageView weatherIcon, ImageView weatherIconTop, TextView weatherInfoTitle,
      TextView weatherInfoTop, TextView weatherLocation, TextView weatherLocationTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advertiseAppIcon2 = advertiseAppIcon2;
    this.advertiseAppName2 = advertiseAppName2;
    this.advertiseLayout2 = advertiseLayout2;
    this.advertiseName2 = advertiseName2;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.contentView = contentView;
    this.dealInvitationBtn = dealInvitationBtn;
    this.dealInvitationLl = dealInvitationLl;
    this.descContent = descContent;
    this.descGroup = descGroup;
    this.etLocation = etLocation;
    this.eventInfoRootView = eventInfoRootView;
    this.flMap = flMap;
    this.guideline50 = guideline50;
    this.header = header;
    this.ivArrowInviter = ivArrowInviter;
    this.ivArrowReminder = ivArrowReminder;
    this.ivArrowRepeat = ivArrowRepeat;
    this.jumpApp2 = jumpApp2;
    this.jumpMapApp = jumpMapApp;
    this.jumpMapAppRight = jumpMapAppRight;
    this.jumpMeetingApp = jumpMeetingApp;
    this.jumpMeetingApp2 = jumpMeetingApp2;
    this.layoutRepeat = layoutRepeat;
    this.llInviteCalendar = llInviteCalendar;
    this.llLocation = llLocation;
    this.llText = llText;
    this.llWeather = llWeather;
    this.llWeatherTop = llWeatherTop;
    this.mapImage = mapImage;
    this.mapViewLayout = mapViewLayout;
    this.meetingAppIcon = meetingAppIcon;
    this.meetingAppIcon2 = meetingAppIcon2;
    this.meetingAppName = meetingAppName;
    this.meetingAppName2 = meetingAppName2;
    this.meetingLayout = meetingLayout;
    this.meetingLayout2 = meetingLayout2;
    this.navigationTool = navigationTool;
    this.permissionSettingsView = permissionSettingsView;
    this.reminderContent = reminderContent;
    this.reminderItemsContainer = reminderItemsContainer;
    this.reminderLabel = reminderLabel;
    this.rlRootView = rlRootView;
    this.rootLayout = rootLayout;
    this.rootView = rootView;
    this.swtForceReminder = swtForceReminder;
    this.titleBarDivider = titleBarDivider;
    this.toolbar = toolbar;
    this.tvIntervalHint = tvIntervalHint;
    this.tvInviteCount = tvInviteCount;
    this.tvInviteTitle = tvInviteTitle;
    this.vSpace = vSpace;
    this.weatherIcon = weatherIcon;
    this.weatherIconTop = weatherIconTop;
    this.weatherInfoTitle = weatherInfoTitle;
    this.weatherInfoTop = weatherInfoTop;
    this.weatherLocation = weatherLocation;
    this.weatherLocationTop = weatherLocationTop;
  }

  /**
   * Abstract so that the subclass can store the adapter and schedule a rebind of the views that
   * depend on it.
   */
  public abstract void setMeetingNotesAdapter(MeetingNotesListAdapter meetingnotesadapter);

  public MeetingNotesListAdapter getMeetingNotesAdapter() {
    return mMeetingNotesAdapter;
  }

  /**
   * Abstract for the same reason: the subclass stores the model and marks its dependent bindings
   * dirty.
   */
  public abstract void setViewModel(EventInfoViewModel viewModel);

  public EventInfoViewModel getViewModel() {
    return mViewModel;
  }

  public static ActivityEventInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need not pass one. The layout is attached to
    // root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  public static ActivityEventInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    // inflateInternal inflates R.layout.activity_event_info and returns its binding, which is cast
    // to this type. The cast relies on that layout resource being bound to this class.
    return ((ActivityEventInfoBinding)inflateInternal(inflater, R.layout.activity_event_info, root, attachToRoot, _bindingComponent));
  }

  public static ActivityEventInfoBinding inflate(LayoutInflater inflater) {
    // Delegates to the overload below with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  public static ActivityEventInfoBinding inflate(LayoutInflater inflater,
      Object _bindingComponent) {
    // Passes a null parent and false for attach, so the caller must add getRoot() to a view tree
    // itself.
    return ((ActivityEventInfoBinding)inflateInternal(inflater, R.layout.activity_event_info, null, false, _bindingComponent));
  }

  public static ActivityEventInfoBinding bind(android.view.View view) {
    // For a view tree already inflated from activity_event_info. It binds that tree with the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(android.view.View)}
   */
  @Deprecated
  public static ActivityEventInfoBinding bind(android.view.View view,
      Object _bindingComponent) {
    // Passes the layout id so the library binds the existing tree for that layout, and the result
    // is cast to this type.
    return ((ActivityEventInfoBinding)bind(_bindingComponent, view, R.layout.activity_event_info));
  }
}

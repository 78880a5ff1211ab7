/*
 * Holds direct references to the views of the event_info_view_layout layout, together with the
 * three values that layout binds to: a meeting-notes list adapter, a to-do view model and an event
 * view model. A concrete subclass passes in every view through the constructor and implements the
 * three setters, and the getters here only read back what those setters stored. Callers get an
 * instance from the static inflate or bind factories. Each factory ends in the data binding
 * library's inflateInternal or bind with this layout's id, and uses the default binding component
 * when none is given. Three of the fields hold bindings for nested layouts rather than plain
 * views.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.customviews.CustomSwitch;
import com.android.calendar.customviews.PermissionSettingView;
import com.android.calendar.oppo.view.LineCOUINestScrollView;
import com.android.calendar.ui.main.hepler.CustomNavigationView;
import com.android.calendar.ui.widget.CustomLinkedEditText;
import com.coloros.calendar.app.event.eventinfo.EventInfoViewModel;
import com.coloros.calendar.app.event.eventinfo.adapter.MeetingNotesListAdapter;
import com.coloros.calendar.app.event.eventinfo.viewmodel.TodoInfoViewModel;
import com.coloros.calendar.foundation.utillib.widget.MapFrameLayout;
import com.coloros.calendar.widget.TouchLinearLayout;
import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.garberex.appcompat.button.COUIButton;
import com.oplus.calendar.R;

/**
 * Abstract because the code that applies the bound values to views belongs to the subclass; this
 * type fixes only the field set, the variable accessors and the factory methods.
 */
public abstract class EventInfoViewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView advertiseAppIcon2;

  @NonNull
  public final TextView advertiseAppName2;

  @NonNull
  public final RelativeLayout advertiseLayout2;

  @NonNull
  public final TextView advertiseName2;

  @NonNull
  public final COUIButton btnAccept;

  @NonNull
  public final COUIButton btnReject;

  @NonNull
  public final ConstraintLayout clTopDate;

  @NonNull
  public final LineCOUINestScrollView contentView;

  @NonNull
  public final LinearLayout dealInvitationBtn;

  @NonNull
  public final LinearLayout dealInvitationLl;

  @NonNull
  public final CustomLinkedEditText descContent;

  @NonNull
  public final LinearLayout descGroup;

  @NonNull
  public final TextView etLocation;

  @NonNull
  public final TouchLinearLayout eventInfoRootView;

  /**
   * This is a binding object for a nested part, not a view, so its views are reached through that
   * binding's own fields.
   */
  @NonNull
  public final PartEventInfoHeaderBinding header;

  @NonNull
  public final ImageView ivArrowInviter;

  @NonNull
  public final ImageView ivArrowReminder;

  @NonNull
  public final ImageView ivArrowRepeat;

  @NonNull
  public final COUIButton jumpApp2;

  @NonNull
  public final COUIButton jumpMapApp;

  @NonNull
  public final COUIButton jumpMeetingApp;

  @NonNull
  public final COUIButton jumpMeetingApp2;

  @NonNull
  public final LinearLayout layoutRepeat;

  @NonNull
  public final LinearLayout llInviteCalendar;

  @NonNull
  public final ConstraintLayout llLocation;

  @NonNull
  public final ConstraintLayout llWeather;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final MapFrameLayout mapViewLayout;

  @NonNull
  public final ImageView meetingAppIcon;

  @NonNull
  public final ImageView meetingAppIcon2;

  @NonNull
  public final TextView meetingAppName;

  @NonNull
  public final TextView meetingAppName2;

  @NonNull
  public final RelativeLayout meetingLayout;

  @NonNull
  public final RelativeLayout meetingLayout2;

  @NonNull
  public final CustomNavigationView navigationTool;

  @NonNull
  public final COUINavigationView navigationToolOld;

  @NonNull
  public final TextView noEventDes;

  @NonNull
  public final ImageView noEventImg;

  /**
   * Like header, this is a nested binding, and its views are reached through its own fields.
   */
  @NonNull
  public final EventInfoPartServiceEventLayoutBinding partServiceEvent;

  @NonNull
  public final PermissionSettingView permissionSettingsView;

  @NonNull
  public final TextView reminderContent;

  /**
   * This field and eventInfoRootView share the simple name TouchLinearLayout but are different
   * classes. eventInfoRootView uses the imported one, while this one is written with its full
   * package name, so swapping them will not compile.
   */
  @NonNull
  public final com.coloros.calendar.app.event.eventinfo.TouchLinearLayout reminderItemsContainer;

  @NonNull
  public final TextView reminderLabel;

  @NonNull
  public final RelativeLayout rlNoEvent;

  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomSwitch swtForceReminder;

  /**
   * This is also a nested binding rather than a view, and it sits alongside mTodoViewModel, which
   * the subclass setter stores.
   */
  @NonNull
  public final TodoInfoViewLayoutBinding todoRootView;

  @NonNull
  public final TextView tvDayNumberV1;

  @NonNull
  public final TextView tvDayNumberV2;

  @NonNull
  public final TextView tvIntervalHint;

  @NonNull
  public final TextView tvInviteCount;

  @NonNull
  public final TextView tvInviteTitle;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final TextView weatherInfo;

  @NonNull
  public final TextView weatherLocation;

  @Bindable
  protected MeetingNotesListAdapter mMeetingNotesAdapter;

  @Bindable
  protected TodoInfoViewModel mTodoViewModel;

  @Bindable
  protected EventInfoViewModel mViewModel;

  /**
   * Parameters follow the field order one for one. Many of them share a type such as TextView or
   * ImageView, so a subclass that passes two in the wrong order still compiles but wires the wrong
   * views.
   */
  public EventInfoViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView advertiseAppIcon2, TextView advertiseAppName2, RelativeLayout advertiseLayout2,
      TextView advertiseName2, COUIButton btnAccept, COUIButton btnReject,
      ConstraintLayout clTopDate, LineCOUINestScrollView contentView, LinearLayout dealInvitationBtn,
      LinearLayout dealInvitationLl, CustomLinkedEditText descContent, LinearLayout descGroup,
      TextView etLocation, TouchLinearLayout eventInfoRootView, PartEventInfoHeaderBinding header,
      ImageView ivArrowInviter, ImageView ivArrowReminder, ImageView ivArrowRepeat,
      COUIButton jumpApp2, COUIButton jumpMapApp, COUIButton jumpMeetingApp,
      COUIButton jumpMeetingApp2, LinearLayout layoutRepeat, LinearLayout llInviteCalendar,
      ConstraintLayout llLocation, ConstraintLayout llWeather, ImageView mapImage,
      MapFrameLayout mapViewLayout, ImageView meetingAppIcon, ImageView meetingAppIcon2,
      TextView meetingAppName, TextView meetingAppName2, RelativeLayout meetingLayout,
      RelativeLayout meetingLayout2, CustomNavigationView navigationTool,
      COUINavigationView navigationToolOld, TextView noEventDes, ImageView noEventImg,
      EventInfoPartServiceEventLayoutBinding partServiceEvent,
      PermissionSettingView permissionSettingsView, TextView reminderContent,
      com.coloros.calendar.app.event.eventinfo.TouchLinearLayout reminderItemsContainer, TextView reminderLabel,
      RelativeLayout rlNoEvent, RelativeLayout rlRootView, FrameLayout rootLayout,
      ConstraintLayout rootView, CustomSwitch swtForceReminder,
      TodoInfoViewLayoutBinding todoRootView, TextView tvDayNumberV1, TextView tvDayNumberV2,
      TextView tvIntervalHint, TextView tvInviteCount, TextView tvInviteTitle,
      ImageView weatherIcon, TextView weatherInfo, TextView weatherLocation) {
    // The binding component, the root view and the count of observed local fields go to
    // ViewDataBinding before any view reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.advertiseAppIcon2 = advertiseAppIcon2;
    this.advertiseAppName2 = advertiseAppName2;
    this.advertiseLayout2 = advertiseLayout2;
    this.advertiseName2 = advertiseName2;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.clTopDate = clTopDate;
    this.contentView = contentView;
    this.dealInvitationBtn = dealInvitationBtn;
    this.dealInvitationLl = dealInvitationLl;
    this.descContent = descContent;
    this.descGroup = descGroup;
    this.etLocation = etLocation;
    this.eventInfoRootView = eventInfoRootView;
    this.header = header;
    this.ivArrowInviter = ivArrowInviter;
    this.ivArrowReminder = ivArrowReminder;
    this.ivArrowRepeat = ivArrowRepeat;
    this.jumpApp2 = jumpApp2;
    this.jumpMapApp = jumpMapApp;
    this.jumpMeetingApp = jumpMeetingApp;
    this.jumpMeetingApp2 = jumpMeetingApp2;
    this.layoutRepeat = layoutRepeat;
    this.llInviteCalendar = llInviteCalendar;
    this.llLocation = llLocation;
    this.llWeather = llWeather;
    this.mapImage = mapImage;
    this.mapViewLayout = mapViewLayout;
    this.meetingAppIcon = meetingAppIcon;
    this.meetingAppIcon2 = meetingAppIcon2;
    this.meetingAppName = meetingAppName;
    this.meetingAppName2 = meetingAppName2;
    this.meetingLayout = meetingLayout;
    this.meetingLayout2 = meetingLayout2;
    this.navigationTool = navigationTool;
    this.navigationToolOld = navigationToolOld;
    this.noEventDes = noEventDes;
    this.noEventImg = noEventImg;
    this.partServiceEvent = partServiceEvent;
    this.permissionSettingsView = permissionSettingsView;
    this.reminderContent = reminderContent;
    this.reminderItemsContainer = reminderItemsContainer;
    this.reminderLabel = reminderLabel;
    this.rlNoEvent = rlNoEvent;
    this.rlRootView = rlRootView;
    this.rootLayout = rootLayout;
    this.rootView = rootView;
    this.swtForceReminder = swtForceReminder;
    this.todoRootView = todoRootView;
    this.tvDayNumberV1 = tvDayNumberV1;
    this.tvDayNumberV2 = tvDayNumberV2;
    this.tvIntervalHint = tvIntervalHint;
    this.tvInviteCount = tvInviteCount;
    this.tvInviteTitle = tvInviteTitle;
    this.weatherIcon = weatherIcon;
    this.weatherInfo = weatherInfo;
    this.weatherLocation = weatherLocation;
  }

  /**
   * Abstract so that the subclass decides what else happens when an adapter is stored;
   * getMeetingNotesAdapter only returns the field that setter writes.
   */
  public abstract void setMeetingNotesAdapter(@Nullable MeetingNotesListAdapter mMeetingNotesAdapter);

  /**
   * Returns mMeetingNotesAdapter as the subclass setter last left it, or null if nothing has been
   * stored, because an unassigned object field is null.
   */
  @Nullable
  public MeetingNotesListAdapter getMeetingNotesAdapter() {
    return mMeetingNotesAdapter;
  }

  /**
   * The subclass stores the model in mTodoViewModel, which getTodoViewModel reads back; null is
   * allowed, as the annotation shows.
   */
  public abstract void setTodoViewModel(@Nullable TodoInfoViewModel mTodoViewModel);

  @Nullable
  public TodoInfoViewModel getTodoViewModel() {
    return mTodoViewModel;
  }

  /**
   * Same contract for the event view model: the subclass writes mViewModel, and getViewModel
   * returns it, or null if it is unset.
   */
  public abstract void setViewModel(@Nullable EventInfoViewModel mViewModel);

  @Nullable
  public EventInfoViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot true and a non-null root, the new tree
   * is added to root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static EventInfoViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the returned root gets no layout parameters
   * from a container until the caller adds it somewhere.
   */
  @NonNull
  public static EventInfoViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout instead of creating a new tree, again with the
   * default component.
   */
  @NonNull
  public static EventInfoViewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The other inflate overload that takes a component ends in the same call with a null parent.
   * Both fix the layout id to event_info_view_layout, and the component may be null.
   */
  @Deprecated
  @NonNull
  public static EventInfoViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal is generic over the binding type, so its result comes back as this class
    // without a cast.
    return ViewDataBinding.inflateInternal(inflater, R.layout.event_info_view_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static EventInfoViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.event_info_view_layout, null, false, component);
  }

  @Deprecated
  @NonNull
  public static EventInfoViewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind returns a plain ViewDataBinding, so the cast assumes the view came from
    // this layout; a binding of another class makes it throw ClassCastException.
    return (EventInfoViewLayoutBinding)bind(component, view, R.layout.event_info_view_layout);
  }
}

/*
 * Wraps an inflated developer mode layout and exposes its twenty-three required child views as
 * typed final fields, plus the CoordinatorLayout root through getRoot. Callers either use one of
 * the two inflate overloads, which both end in bind, or pass an already inflated view straight to
 * bind. Bind resolves every child by ID in a fixed order and only then calls the private
 * constructor, so an instance never holds a null field. A layout missing any ID instead fails at
 * once with an exception naming that ID.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.calendar.customviews.CustomSwitch;
import com.oplus.calendar.R;

/**
 * Every reference is set once by the private constructor and never changes afterwards, so keeping
 * the binding keeps the whole view tree reachable.
 */
public final class DeveloperModeLayoutBinding implements ViewBinding {
  /**
   * Kept private and typed as CoordinatorLayout because bind casts the view it receives to this
   * type, so the layout's top element must be a CoordinatorLayout or bind throws
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView cbDeleteDb;

  @NonNull
  public final FrameLayout cbExportDb;

  @NonNull
  public final TextView clearCalendar;

  @NonNull
  public final TextView clearEvent;

  @NonNull
  public final ConstraintLayout cloudConfigEnvTab;

  @NonNull
  public final ConstraintLayout cloudEnvTab;

  @NonNull
  public final ScrollView contentView;

  @NonNull
  public final TextView currentCloudConfigEnvDesc;

  @NonNull
  public final TextView currentCloudEnvDesc;

  @NonNull
  public final TextView currentInformationEnvDesc;

  @NonNull
  public final TextView currentSubscriptionEnvDesc;

  @NonNull
  public final TextView importEvent1000;

  @NonNull
  public final TextView importEventRepeat;

  @NonNull
  public final TextView legalHolidayVersion;

  @NonNull
  public final TextView specialHolidayVersion;

  @NonNull
  public final ConstraintLayout subscriptionEnvTab;

  /**
   * A CustomSwitch rather than a TextView; the assignment in bind casts the found view, so the
   * view under switch_all_log must really be of this class.
   */
  @NonNull
  public final CustomSwitch switchAllLog;

  @NonNull
  public final TextView textDevImportCalendar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final ConstraintLayout webInformationEnvTab;

  @NonNull
  public final TextView webInformationTextView;

  /**
   * Only bind calls this, after it has found every view, so each argument is non-null and the
   * constructor merely stores them.
   */
  private DeveloperModeLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView cbDeleteDb, @NonNull FrameLayout cbExportDb,
      @NonNull TextView clearCalendar, @NonNull TextView clearEvent,
      @NonNull ConstraintLayout cloudConfigEnvTab, @NonNull ConstraintLayout cloudEnvTab,
      @NonNull ScrollView contentView, @NonNull TextView currentCloudConfigEnvDesc,
      @NonNull TextView currentCloudEnvDesc, @NonNull TextView currentInformationEnvDesc,
      @NonNull TextView currentSubscriptionEnvDesc, @NonNull TextView importEvent1000,
      @NonNull TextView importEventRepeat, @NonNull TextView legalHolidayVersion,
      @NonNull TextView specialHolidayVersion, @NonNull ConstraintLayout subscriptionEnvTab,
      @NonNull CustomSwitch switchAllLog, @NonNull TextView textDevImportCalendar,
      @NonNull TextView textView, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull ConstraintLayout webInformationEnvTab, @NonNull TextView webInformationTextView) {
    this.rootView = rootView;
    this.cbDeleteDb = cbDeleteDb;
    this.cbExportDb = cbExportDb;
    this.clearCalendar = clearCalendar;
    this.clearEvent = clearEvent;
    this.cloudConfigEnvTab = cloudConfigEnvTab;
    this.cloudEnvTab = cloudEnvTab;
    this.contentView = contentView;
    this.currentCloudConfigEnvDesc = currentCloudConfigEnvDesc;
    this.currentCloudEnvDesc = currentCloudEnvDesc;
    this.currentInformationEnvDesc = currentInformationEnvDesc;
    this.currentSubscriptionEnvDesc = currentSubscriptionEnvDesc;
    this.importEvent1000 = importEvent1000;
    this.importEventRepeat = importEventRepeat;
    this.legalHolidayVersion = legalHolidayVersion;
    this.specialHolidayVersion = specialHolidayVersion;
    this.subscriptionEnvTab = subscriptionEnvTab;
    this.switchAllLog = switchAllLog;
    this.textDevImportCalendar = textDevImportCalendar;
    this.textView = textView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.webInformationEnvTab = webInformationEnvTab;
    this.webInformationTextView = webInformationTextView;
  }

  /**
   * Returns the same root view that bind received, which is the view a caller attaches to a window
   * or a parent.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * unattached; the caller must place getRoot() somewhere itself.
   */
  @NonNull
  public static DeveloperModeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced for addView.
   */
  @NonNull
  public static DeveloperModeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attach, so the inflater can build the root's layout
    // params from parent without adding it; any add happens explicitly below.
    View root = inflater.inflate(R.layout.developer_mode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Reuses bind so that freshly inflated views and views passed in directly go through the same
    // required-view checks.
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout, for example one inflated elsewhere; rootView
   * itself must be the CoordinatorLayout top element, not a container around it.
   */
  @NonNull
  public static DeveloperModeLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its ID.
    int id;
    // Labelled block used as a forward jump: each failed lookup breaks out to the error path,
    // while full success returns from inside the block, so the code after it runs only on failure.
    missingId: {
      // Setting id before each lookup is what lets the error path report the right view: if
      // cb_delete_db is found but cb_export_db is not, id still holds R.id.cb_export_db when the
      // break happens.
      id = R.id.cb_delete_db;
      // findChildViewById searches the root's children and their subtrees, not the root itself.
      // The generic result is cast to the declared type on assignment, so a view of another class
      // under this ID throws ClassCastException instead of yielding null.
      TextView cbDeleteDb = ViewBindings.findChildViewById(rootView, id);
      if (cbDeleteDb == null) {
        break missingId;
      }

      id = R.id.cb_export_db;
      FrameLayout cbExportDb = ViewBindings.findChildViewById(rootView, id);
      if (cbExportDb == null) {
        break missingId;
      }

      id = R.id.clear_calendar;
      TextView clearCalendar = ViewBindings.findChildViewById(rootView, id);
      if (clearCalendar == null) {
        break missingId;
      }

      id = R.id.clear_event;
      TextView clearEvent = ViewBindings.findChildViewById(rootView, id);
      if (clearEvent == null) {
        break missingId;
      }

      id = R.id.cloud_config_env_tab;
      ConstraintLayout cloudConfigEnvTab = ViewBindings.findChildViewById(rootView, id);
      if (cloudConfigEnvTab == null) {
        break missingId;
      }

      id = R.id.cloud_env_tab;
      ConstraintLayout cloudEnvTab = ViewBindings.findChildViewById(rootView, id);
      if (cloudEnvTab == null) {
        break missingId;
      }

      id = R.id.content_view;
      ScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.current_cloud_config_env_desc;
      TextView currentCloudConfigEnvDesc = ViewBindings.findChildViewById(rootView, id);
      if (currentCloudConfigEnvDesc == null) {
        break missingId;
      }

      id = R.id.current_cloud_env_desc;
      TextView currentCloudEnvDesc = ViewBindings.findChildViewById(rootView, id);
      if (currentCloudEnvDesc == null) {
        break missingId;
      }

      id = R.id.current_information_env_desc;
      TextView currentInformationEnvDesc = ViewBindings.findChildViewById(rootView, id);
      if (currentInformationEnvDesc == null) {
        break missingId;
      }

      id = R.id.current_subscription_env_desc;
      TextView currentSubscriptionEnvDesc = ViewBindings.findChildViewById(rootView, id);
      if (currentSubscriptionEnvDesc == null) {
        break missingId;
      }

      id = R.id.import_event_1000;
      TextView importEvent1000 = ViewBindings.findChildViewById(rootView, id);
      if (importEvent1000 == null) {
        break missingId;
      }

      id = R.id.import_event_repeat;
      TextView importEventRepeat = ViewBindings.findChildViewById(rootView, id);
      if (importEventRepeat == null) {
        break missingId;
      }

      id = R.id.legal_holiday_version;
      TextView legalHolidayVersion = ViewBindings.findChildViewById(rootView, id);
      if (legalHolidayVersion == null) {
        break missingId;
      }

      id = R.id.special_holiday_version;
      TextView specialHolidayVersion = ViewBindings.findChildViewById(rootView, id);
      if (specialHolidayVersion == null) {
        break missingId;
      }

      id = R.id.subscription_env_tab;
      ConstraintLayout subscriptionEnvTab = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionEnvTab == null) {
        break missingId;
      }

      id = R.id.switch_all_log;
      CustomSwitch switchAllLog = ViewBindings.findChildViewById(rootView, id);
      if (switchAllLog == null) {
        break missingId;
      }

      id = R.id.text_dev_import_calendar;
      TextView textDevImportCalendar = ViewBindings.findChildViewById(rootView, id);
      if (textDevImportCalendar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.web_information_env_tab;
      ConstraintLayout webInformationEnvTab = ViewBindings.findChildViewById(rootView, id);
      if (webInformationEnvTab == null) {
        break missingId;
      }

      id = R.id.web_information_textView;
      TextView webInformationTextView = ViewBindings.findChildViewById(rootView, id);
      if (webInformationTextView == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded; the cast of rootView is checked
      // here, after the children.
      return new DeveloperModeLayoutBinding((CoordinatorLayout) rootView, cbDeleteDb, cbExportDb,
          clearCalendar, clearEvent, cloudConfigEnvTab, cloudEnvTab, contentView,
          currentCloudConfigEnvDesc, currentCloudEnvDesc, currentInformationEnvDesc,
          currentSubscriptionEnvDesc, importEvent1000, importEventRepeat, legalHolidayVersion,
          specialHolidayVersion, subscriptionEnvTab, switchAllLog, textDevImportCalendar, textView,
          textView1, textView2, webInformationEnvTab, webInformationTextView);
    }
    // getResourceName turns the int ID into its full package:type/entry name for the message, and
    // throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null makes a layout without a required view fail at bind
    // time instead of on some later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

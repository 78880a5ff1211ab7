/*
 * Inflates the activity_alert_lock_screen_second layout and holds typed references to its root
 * ConstraintLayout and nineteen named child views, so calling code reads fields instead of
 * searching the hierarchy. Both inflate overloads lead into bind. bind looks up every child by id
 * in a fixed order, stops at the first one it cannot find and throws with that id's resource name.
 * Only when every lookup succeeds does it call the private constructor, so each field of a
 * returned binding is set once and is never null.
 */
package com.coloros.calendar.business.forcealertbiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coloros.calendar.business.forcealertbiz.component.AlarmTimeView;

import res.R;

public final class ActivityAlertLockScreenSecondBinding implements ViewBinding {
  /**
   * This is the exact object bind received, cast to ConstraintLayout, and getRoot hands out this
   * same instance on every call.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout btLockScreenAlertLater;

  public final TextView btLockScreenAlertLaterTv;

  public final LinearLayout btLockScreenGotoMeeting;

  public final TextView btLockScreenGotoMeetingTv;

  public final ImageView ivAppIcon;

  public final LinearLayout llAgendaRemark;

  public final LinearLayout llAgendaTime;

  /**
   * Bound to the id ll_force_alert_lock_screen, which does not match this field's name, so search
   * the layout for that id when editing this element.
   */
  public final RelativeLayout llBrivaVikLockScreen;

  public final LinearLayout llLocation;

  public final LinearLayout llLockScreenClickStop;

  public final LinearLayout llLockScreenContent;

  /**
   * bind assigns whatever view has id time_view to this AlarmTimeView field, so a view of another
   * class under that id makes the assignment in bind throw ClassCastException.
   */
  public final AlarmTimeView timeView;

  public final LinearLayout topLl;

  public final TextView tvLockScreenAppName;

  public final TextView tvLockScreenClickStop;

  public final TextView tvLockScreenDatetime;

  public final TextView tvLockScreenLocation;

  public final TextView tvLockScreenRemark;

  public final TextView tvLockScreenTitle;

  /**
   * Only bind calls this, and only after every lookup returned a view, so no argument is null.
   * Many parameters share a type, so swapping two TextView or LinearLayout arguments in bind's
   * call would still compile but would bind fields to the wrong views.
   */
  private ActivityAlertLockScreenSecondBinding(ConstraintLayout rootView,
      LinearLayout btLockScreenAlertLater, TextView btLockScreenAlertLaterTv,
      LinearLayout btLockScreenGotoMeeting, TextView btLockScreenGotoMeetingTv,
      ImageView ivAppIcon, LinearLayout llAgendaRemark,
      LinearLayout llAgendaTime, RelativeLayout llBrivaVikLockScreen,
      LinearLayout llLocation, LinearLayout llLockScreenClickStop,
      LinearLayout llLockScreenContent, AlarmTimeView timeView,
      LinearLayout topLl, TextView tvLockScreenAppName,
      TextView tvLockScreenClickStop, TextView tvLockScreenDatetime,
      TextView tvLockScreenLocation, TextView tvLockScreenRemark,
      TextView tvLockScreenTitle) {
    this.rootView = rootView;
    this.btLockScreenAlertLater = btLockScreenAlertLater;
    this.btLockScreenAlertLaterTv = btLockScreenAlertLaterTv;
    this.btLockScreenGotoMeeting = btLockScreenGotoMeeting;
    this.btLockScreenGotoMeetingTv = btLockScreenGotoMeetingTv;
    this.ivAppIcon = ivAppIcon;
    this.llAgendaRemark = llAgendaRemark;
    this.llAgendaTime = llAgendaTime;
    this.llBrivaVikLockScreen = llBrivaVikLockScreen;
    this.llLocation = llLocation;
    this.llLockScreenClickStop = llLockScreenClickStop;
    this.llLockScreenContent = llLockScreenContent;
    this.timeView = timeView;
    this.topLl = topLl;
    this.tvLockScreenAppName = tvLockScreenAppName;
    this.tvLockScreenClickStop = tvLockScreenClickStop;
    this.tvLockScreenDatetime = tvLockScreenDatetime;
    this.tvLockScreenLocation = tvLockScreenLocation;
    this.tvLockScreenRemark = tvLockScreenRemark;
    this.tvLockScreenTitle = tvLockScreenTitle;
  }

  /**
   * Returns the stored root, which is the top of the inflated hierarchy, typed as ConstraintLayout
   * rather than plain View.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent LayoutParams type to build the root's layout
   * attributes against, and the new view is left unattached.
   */
  public static ActivityAlertLockScreenSecondBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAlertLockScreenSecondBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build LayoutParams for the root from the
    // parent while leaving the attaching to the check below. Calling with attachToParent true and
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_alert_lock_screen_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so if bind throws because a required id is absent, an attached
    // root stays inside parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every required id. rootView itself must be a
   * ConstraintLayout, or the cast in the final return throws ClassCastException even after all
   * nineteen lookups succeed.
   */
  public static ActivityAlertLockScreenSecondBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.bt_lock_screen_alert_later;
      LinearLayout btLockScreenAlertLater = ViewBindings.findChildViewById(rootView, id);
      if (btLockScreenAlertLater == null) {
        break missingId;
      }

      id = R.id.bt_lock_screen_alert_later_tv;
      TextView btLockScreenAlertLaterTv = ViewBindings.findChildViewById(rootView, id);
      if (btLockScreenAlertLaterTv == null) {
        break missingId;
      }

      id = R.id.bt_lock_screen_goto_meeting;
      LinearLayout btLockScreenGotoMeeting = ViewBindings.findChildViewById(rootView, id);
      if (btLockScreenGotoMeeting == null) {
        break missingId;
      }

      id = R.id.bt_lock_screen_goto_meeting_tv;
      TextView btLockScreenGotoMeetingTv = ViewBindings.findChildViewById(rootView, id);
      if (btLockScreenGotoMeetingTv == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.ll_agenda_remark;
      LinearLayout llAgendaRemark = ViewBindings.findChildViewById(rootView, id);
      if (llAgendaRemark == null) {
        break missingId;
      }

      id = R.id.ll_agenda_time;
      LinearLayout llAgendaTime = ViewBindings.findChildViewById(rootView, id);
      if (llAgendaTime == null) {
        break missingId;
      }

      id = R.id.ll_force_alert_lock_screen;
      RelativeLayout llBrivaVikLockScreen = ViewBindings.findChildViewById(rootView, id);
      if (llBrivaVikLockScreen == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.ll_lock_screen_click_stop;
      LinearLayout llLockScreenClickStop = ViewBindings.findChildViewById(rootView, id);
      if (llLockScreenClickStop == null) {
        break missingId;
      }

      id = R.id.ll_lock_screen_content;
      LinearLayout llLockScreenContent = ViewBindings.findChildViewById(rootView, id);
      if (llLockScreenContent == null) {
        break missingId;
      }

      id = R.id.time_view;
      AlarmTimeView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.top_ll;
      LinearLayout topLl = ViewBindings.findChildViewById(rootView, id);
      if (topLl == null) {
        break missingId;
      }

      id = R.id.tv_lock_screen_app_name;
      TextView tvLockScreenAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvLockScreenAppName == null) {
        break missingId;
      }

      id = R.id.tv_lock_screen_click_stop;
      TextView tvLockScreenClickStop = ViewBindings.findChildViewById(rootView, id);
      if (tvLockScreenClickStop == null) {
        break missingId;
      }

      id = R.id.tv_lock_screen_datetime;
      TextView tvLockScreenDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvLockScreenDatetime == null) {
        break missingId;
      }

      id = R.id.tv_lock_screen_location;
      TextView tvLockScreenLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLockScreenLocation == null) {
        break missingId;
      }

      id = R.id.tv_lock_screen_remark;
      TextView tvLockScreenRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvLockScreenRemark == null) {
        break missingId;
      }

      id = R.id.tv_lock_screen_title;
      TextView tvLockScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLockScreenTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; any break skips this return and falls
      // through to the throw.
      return new ActivityAlertLockScreenSecondBinding((ConstraintLayout) rootView,
          btLockScreenAlertLater, btLockScreenAlertLaterTv, btLockScreenGotoMeeting,
          btLockScreenGotoMeetingTv, ivAppIcon, llAgendaRemark, llAgendaTime, llBrivaVikLockScreen,
          llLocation, llLockScreenClickStop, llLockScreenContent, timeView, topLl,
          tvLockScreenAppName, tvLockScreenClickStop, tvLockScreenDatetime, tvLockScreenLocation,
          tvLockScreenRemark, tvLockScreenTitle);
    }
    // id still holds the value from the lookup that failed, so the message names the first missing
    // view in the order above. For example, if both time_view and top_ll are absent, only
    // time_view is reported, because its check runs first and breaks out before top_ll is tried.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the full package:type/entry name, so the message shows exactly which
    // required view the inflated layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

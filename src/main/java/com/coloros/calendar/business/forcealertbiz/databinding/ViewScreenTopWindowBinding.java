/*
 * Inflates the view_screen_top_window layout and binds its root ConstraintLayout and fifteen named
 * children. It matches ViewScreenTopWindow16Binding except that it never looks up tv_now, so a
 * layout with or without that view binds equally. Both inflate overloads lead into bind, which
 * checks each id in a fixed order and throws NullPointerException naming the first one missing.
 * The private constructor runs only after every lookup succeeds, so a returned binding has no null
 * fields.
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

import res.R;

public final class ViewScreenTopWindowBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout appInfo;

  /**
   * Typed as plain View, so any view class under bg_view is accepted, and only View methods are
   * usable without a cast.
   */
  public final View bgView;

  /**
   * The three bt_ fields are TextViews themselves, not containers with a separate label view as in
   * the lock-screen binding.
   */
  public final TextView btTopWindowAlertLater;

  public final TextView btTopWindowAlertStop;

  public final TextView btTopWindowGotoMeeting;

  public final ImageView ivAppIcon;

  public final RelativeLayout llTopWindowContent;

  public final RelativeLayout llTopWindowFloatView;

  /**
   * lll_top_window_content and llll_top_window_content are ids distinct from
   * ll_top_window_content. They differ only in the count of leading l's, and they are
   * LinearLayouts rather than a RelativeLayout.
   */
  public final LinearLayout lllTopWindowContent;

  public final LinearLayout llllTopWindowContent;

  public final ImageView meetingIcon;

  public final TextView tvAppName;

  public final TextView tvScreenTopWindowContentText;

  public final TextView tvScreenTopWindowContentTitle;

  public final TextView tvScreenTopWindowDescText;

  /**
   * Only bind calls this, after every lookup found its view, so no argument is null. Eight
   * parameters are TextViews, so swapping two in bind's call would compile yet would bind the
   * wrong views.
   */
  private ViewScreenTopWindowBinding(ConstraintLayout rootView,
      LinearLayout appInfo, View bgView,
      TextView btTopWindowAlertLater, TextView btTopWindowAlertStop,
      TextView btTopWindowGotoMeeting, ImageView ivAppIcon,
      RelativeLayout llTopWindowContent, RelativeLayout llTopWindowFloatView,
      LinearLayout lllTopWindowContent, LinearLayout llllTopWindowContent,
      ImageView meetingIcon, TextView tvAppName,
      TextView tvScreenTopWindowContentText,
      TextView tvScreenTopWindowContentTitle,
      TextView tvScreenTopWindowDescText) {
    this.rootView = rootView;
    this.appInfo = appInfo;
    this.bgView = bgView;
    this.btTopWindowAlertLater = btTopWindowAlertLater;
    this.btTopWindowAlertStop = btTopWindowAlertStop;
    this.btTopWindowGotoMeeting = btTopWindowGotoMeeting;
    this.ivAppIcon = ivAppIcon;
    this.llTopWindowContent = llTopWindowContent;
    this.llTopWindowFloatView = llTopWindowFloatView;
    this.lllTopWindowContent = lllTopWindowContent;
    this.llllTopWindowContent = llllTopWindowContent;
    this.meetingIcon = meetingIcon;
    this.tvAppName = tvAppName;
    this.tvScreenTopWindowContentText = tvScreenTopWindowContentText;
    this.tvScreenTopWindowContentTitle = tvScreenTopWindowContentTitle;
    this.tvScreenTopWindowDescText = tvScreenTopWindowDescText;
  }

  /**
   * Returns the same root instance on every call, typed as ConstraintLayout.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewScreenTopWindowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attach false gives the root parent-typed LayoutParams. addView
   * below runs only on request, and with attachToParent true a null parent throws
   * NullPointerException there.
   */
  public static ViewScreenTopWindowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_screen_top_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so an attached root stays in parent even when bind throws.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast in the final return throws ClassCastException
   * after all fifteen lookups pass.
   */
  public static ViewScreenTopWindowBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.app_info;
      LinearLayout appInfo = ViewBindings.findChildViewById(rootView, id);
      if (appInfo == null) {
        break missingId;
      }

      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bt_top_window_alert_later;
      TextView btTopWindowAlertLater = ViewBindings.findChildViewById(rootView, id);
      if (btTopWindowAlertLater == null) {
        break missingId;
      }

      id = R.id.bt_top_window_alert_stop;
      TextView btTopWindowAlertStop = ViewBindings.findChildViewById(rootView, id);
      if (btTopWindowAlertStop == null) {
        break missingId;
      }

      id = R.id.bt_top_window_goto_meeting;
      TextView btTopWindowGotoMeeting = ViewBindings.findChildViewById(rootView, id);
      if (btTopWindowGotoMeeting == null) {
        break missingId;
      }

      // iv_app_icon also appears in the lock-screen layout. Lookups search only below rootView, so
      // the shared id does not clash.
      id = R.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.ll_top_window_content;
      RelativeLayout llTopWindowContent = ViewBindings.findChildViewById(rootView, id);
      if (llTopWindowContent == null) {
        break missingId;
      }

      id = R.id.ll_top_window_float_view;
      RelativeLayout llTopWindowFloatView = ViewBindings.findChildViewById(rootView, id);
      if (llTopWindowFloatView == null) {
        break missingId;
      }

      id = R.id.lll_top_window_content;
      LinearLayout lllTopWindowContent = ViewBindings.findChildViewById(rootView, id);
      if (lllTopWindowContent == null) {
        break missingId;
      }

      id = R.id.llll_top_window_content;
      LinearLayout llllTopWindowContent = ViewBindings.findChildViewById(rootView, id);
      if (llllTopWindowContent == null) {
        break missingId;
      }

      id = R.id.meeting_icon;
      ImageView meetingIcon = ViewBindings.findChildViewById(rootView, id);
      if (meetingIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_screen_top_window_content_text;
      TextView tvScreenTopWindowContentText = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTopWindowContentText == null) {
        break missingId;
      }

      id = R.id.tv_screen_top_window_content_title;
      TextView tvScreenTopWindowContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTopWindowContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_screen_top_window_desc_text;
      TextView tvScreenTopWindowDescText = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTopWindowDescText == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the labeled block.
      return new ViewScreenTopWindowBinding((ConstraintLayout) rootView, appInfo, bgView,
          btTopWindowAlertLater, btTopWindowAlertStop, btTopWindowGotoMeeting, ivAppIcon,
          llTopWindowContent, llTopWindowFloatView, lllTopWindowContent, llllTopWindowContent,
          meetingIcon, tvAppName, tvScreenTopWindowContentText, tvScreenTopWindowContentTitle,
          tvScreenTopWindowDescText);
    }
    // id still holds the value from the failed lookup, so the first missing view in the order
    // above is reported. For example, if both app_info and tv_app_name are absent, the message
    // names app_info.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full package:type/entry resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the fragment_barce_match_info layout, whose root is a
 * LinearLayout. Both inflate overloads inflate the layout without attaching it, add it to the
 * parent only when asked, and pass the root to bind. bind looks up eleven child views by id in a
 * fixed order and builds the holder only when every lookup succeeds. Otherwise it throws a
 * NullPointerException that names the first id it could not find. All fields are final and set
 * once in the private constructor, so each instance stays tied to a single inflated view tree.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class FragmentBarceMatchInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout only after all lookups
   * pass, so a root of another type fails with ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dataSource;

  @NonNull
  public final TextView descContent;

  @NonNull
  public final LinearLayout descGroup;

  @NonNull
  public final TextView eventInfoErrorMsg;

  @NonNull
  public final RelativeLayout eventInfoLoadingMsg;

  @NonNull
  public final ProgressBar eventInfoProgressBar;

  /**
   * Declared as a plain View, so bind accepts any view class that carries this id.
   */
  @NonNull
  public final View infoGap;

  @NonNull
  public final TextView inviterCancelEvent;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView whenDatetime;

  @NonNull
  public final TextView whenLabel;

  private FragmentBarceMatchInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dataSource, @NonNull TextView descContent,
      @NonNull LinearLayout descGroup, @NonNull TextView eventInfoErrorMsg,
      @NonNull RelativeLayout eventInfoLoadingMsg, @NonNull ProgressBar eventInfoProgressBar,
      @NonNull View infoGap, @NonNull TextView inviterCancelEvent, @NonNull TextView title,
      @NonNull TextView whenDatetime, @NonNull TextView whenLabel) {
    this.rootView = rootView;
    this.dataSource = dataSource;
    this.descContent = descContent;
    this.descGroup = descGroup;
    this.eventInfoErrorMsg = eventInfoErrorMsg;
    this.eventInfoLoadingMsg = eventInfoLoadingMsg;
    this.eventInfoProgressBar = eventInfoProgressBar;
    this.infoGap = infoGap;
    this.inviterCancelEvent = inviterCancelEvent;
    this.title = title;
    this.whenDatetime = whenDatetime;
    this.whenLabel = whenLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBarceMatchInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, so
    // the root's layout_ attributes go unused until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBarceMatchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, because with true the inflater would return the parent instead
    // of the layout root and bind would search the wrong view; attaching is done by addView below
    // instead.
    View root = inflater.inflate(R.layout.fragment_barce_match_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBarceMatchInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.data_source;
      // For example, if data_source is absent, id still holds R.id.data_source when the break
      // runs, and the exception text ends with that id's resource name.
      TextView dataSource = ViewBindings.findChildViewById(rootView, id);
      if (dataSource == null) {
        break missingId;
      }

      id = R.id.desc_content;
      TextView descContent = ViewBindings.findChildViewById(rootView, id);
      if (descContent == null) {
        break missingId;
      }

      id = R.id.desc_group;
      LinearLayout descGroup = ViewBindings.findChildViewById(rootView, id);
      if (descGroup == null) {
        break missingId;
      }

      id = R.id.event_info_error_msg;
      TextView eventInfoErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoErrorMsg == null) {
        break missingId;
      }

      id = R.id.event_info_loading_msg;
      RelativeLayout eventInfoLoadingMsg = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoLoadingMsg == null) {
        break missingId;
      }

      id = R.id.event_info_progress_bar;
      ProgressBar eventInfoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoProgressBar == null) {
        break missingId;
      }

      id = R.id.info_gap;
      View infoGap = ViewBindings.findChildViewById(rootView, id);
      if (infoGap == null) {
        break missingId;
      }

      id = R.id.inviter_cancel_event;
      TextView inviterCancelEvent = ViewBindings.findChildViewById(rootView, id);
      if (inviterCancelEvent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.when_datetime;
      TextView whenDatetime = ViewBindings.findChildViewById(rootView, id);
      if (whenDatetime == null) {
        break missingId;
      }

      id = R.id.when_label;
      TextView whenLabel = ViewBindings.findChildViewById(rootView, id);
      if (whenLabel == null) {
        break missingId;
      }

      // Reached only when none of the eleven lookups returned null.
      return new FragmentBarceMatchInfoBinding((LinearLayout) rootView, dataSource, descContent,
          descGroup, eventInfoErrorMsg, eventInfoLoadingMsg, eventInfoProgressBar, infoGap,
          inviterCancelEvent, title, whenDatetime, whenLabel);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message is
    // readable rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the view_reminder_time layout: a LinearLayout root with an arrow image and
 * two text views, a summary and a title. Both inflate overloads go through bind. bind looks the
 * children up in a fixed order and either builds a binding with all fields non-null or throws
 * naming the first missing id.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewReminderTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.ivArrowReminder; unlike the other two ids it is camel case, so renaming must
   * match that exact resource name.
   */
  @NonNull
  public final ImageView ivArrowReminder;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTitle;

  private ViewReminderTimeBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView ivArrowReminder, @NonNull final TextView tvSummary,
      @NonNull final TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrowReminder = ivArrowReminder;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReminderTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReminderTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by addView below; parent cannot be null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_reminder_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReminderTimeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      ImageView ivArrowReminder;
      // Order is ivArrowReminder, tv_summary, tv_title. With only tv_title absent, the first two
      // pass and the message names tv_title.
      ivArrowReminder = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivArrowReminder);
      if (ivArrowReminder == null) {
        id = R.id.ivArrowReminder;
        break missingId;
      }
      TextView tvSummary;
      // A non-TextView under tv_summary throws ClassCastException here rather than reaching the
      // missing-id path.
      tvSummary = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_summary);
      if (tvSummary == null) {
        id = R.id.tv_summary;
        break missingId;
      }
      TextView tvTitle;
      tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }
      // All three children exist, so this returns before the exception; the root must be a
      // LinearLayout.
      return new ViewReminderTimeBinding((LinearLayout) rootView, ivArrowReminder, tvSummary,
          tvTitle);
    }
    // The break that reached here set id, so the resource name is that of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

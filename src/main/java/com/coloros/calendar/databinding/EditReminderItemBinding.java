/*
 * Holds typed references to a reminder row: a LinearLayout root and two TextViews for the content
 * and label. The root is also exposed as the public layoutReminder field. bind checks that both
 * TextViews exist and throws, naming the first missing ID, otherwise it builds the binding.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditReminderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot; bind passes the root view for both.
   */
  @NonNull
  public final LinearLayout layoutReminder;

  @NonNull
  public final TextView reminderContent;

  @NonNull
  public final TextView reminderLabel;

  private EditReminderItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutReminder, @NonNull TextView reminderContent,
      @NonNull TextView reminderLabel) {
    this.rootView = rootView;
    this.layoutReminder = layoutReminder;
    this.reminderContent = reminderContent;
    this.reminderLabel = reminderLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditReminderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditReminderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the inflated root; the root is added to parent only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_reminder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditReminderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as layoutReminder, so it needs a cast and no lookup.
      LinearLayout rootView_ = (LinearLayout) rootView;
      id = R.id.reminder_content;
      // Children are looked up in order; the first null leaves id pointing at that view.
      TextView reminderContent = ViewBindings.findChildViewById(rootView, id);
      if (reminderContent == null) {
        break missingId;
      }

      id = R.id.reminder_label;
      TextView reminderLabel = ViewBindings.findChildViewById(rootView, id);
      if (reminderLabel == null) {
        break missingId;
      }

      // The root is passed twice: once as the private root and once as layoutReminder.
      return new EditReminderItemBinding((LinearLayout) rootView, rootView_, reminderContent,
          reminderLabel);
    }
    // Resolves the missing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

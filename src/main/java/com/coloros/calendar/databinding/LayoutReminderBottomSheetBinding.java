/*
 * View binding for the reminder bottom sheet layout. Its LinearLayout root holds a title, a
 * message, a click-info text, a max-height scroll view, a footer view and positive and negative
 * buttons. inflate builds the view tree and passes it to bind, which looks up every child by id
 * and throws if any is absent, so a returned binding has all seven views set.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.statement.COUIMaxHeightScrollView;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and is filled once from the lookups made in bind.
 */
public final class LayoutReminderBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View messageFooter;

  @NonNull
  public final COUIButton reminderButtonNegative;

  @NonNull
  public final COUIButton reminderButtonPositive;

  @NonNull
  public final TextView reminderClickInfo;

  @NonNull
  public final TextView reminderMessage;

  @NonNull
  public final COUIMaxHeightScrollView reminderScrollview;

  @NonNull
  public final TextView reminderTitle;

  private LayoutReminderBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull View messageFooter, @NonNull COUIButton reminderButtonNegative,
      @NonNull COUIButton reminderButtonPositive, @NonNull TextView reminderClickInfo,
      @NonNull TextView reminderMessage, @NonNull COUIMaxHeightScrollView reminderScrollview,
      @NonNull TextView reminderTitle) {
    this.rootView = rootView;
    this.messageFooter = messageFooter;
    this.reminderButtonNegative = reminderButtonNegative;
    this.reminderButtonPositive = reminderButtonPositive;
    this.reminderClickInfo = reminderClickInfo;
    this.reminderMessage = reminderMessage;
    this.reminderScrollview = reminderScrollview;
    this.reminderTitle = reminderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReminderBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the layout_ attributes on the root are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReminderBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand only when attachToParent is true. A
    // null parent with attachToParent true therefore fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_reminder_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReminderBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the first id, in this order, that
      // was not found.
      id = R.id.message_footer;
      View messageFooter = ViewBindings.findChildViewById(rootView, id);
      if (messageFooter == null) {
        break missingId;
      }

      id = R.id.reminder_button_negative;
      COUIButton reminderButtonNegative = ViewBindings.findChildViewById(rootView, id);
      if (reminderButtonNegative == null) {
        break missingId;
      }

      id = R.id.reminder_button_positive;
      COUIButton reminderButtonPositive = ViewBindings.findChildViewById(rootView, id);
      if (reminderButtonPositive == null) {
        break missingId;
      }

      id = R.id.reminder_click_info;
      TextView reminderClickInfo = ViewBindings.findChildViewById(rootView, id);
      if (reminderClickInfo == null) {
        break missingId;
      }

      id = R.id.reminder_message;
      TextView reminderMessage = ViewBindings.findChildViewById(rootView, id);
      if (reminderMessage == null) {
        break missingId;
      }

      id = R.id.reminder_scrollview;
      COUIMaxHeightScrollView reminderScrollview = ViewBindings.findChildViewById(rootView, id);
      if (reminderScrollview == null) {
        break missingId;
      }

      id = R.id.reminder_title;
      TextView reminderTitle = ViewBindings.findChildViewById(rootView, id);
      if (reminderTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if bind was given a view
      // of another type.
      return new LayoutReminderBottomSheetBinding((LinearLayout) rootView, messageFooter,
          reminderButtonNegative, reminderButtonPositive, reminderClickInfo, reminderMessage,
          reminderScrollview, reminderTitle);
    }
    // This is reached only by a break, and the resource name of the missing id goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

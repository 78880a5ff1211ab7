/*
 * View binding for the tips dialog layout, whose COUIAlertDialogClipCornerLinearLayout root holds
 * a button, a title and a message. inflate hands the new tree to bind, which finds the three
 * children by id and throws naming the first one missing. Callers therefore get either a complete
 * binding or an exception.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.dialog.widget.COUIAlertDialogClipCornerLinearLayout;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutTipsDialogBinding implements ViewBinding {
  @NonNull
  private final COUIAlertDialogClipCornerLinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private LayoutTipsDialogBinding(@NonNull COUIAlertDialogClipCornerLinearLayout rootView,
      @NonNull Button button, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public COUIAlertDialogClipCornerLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_tips_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTipsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order button, message, title, and id tracks the current one so the
      // error names the first absent view.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a COUIAlertDialogClipCornerLinearLayout, or the cast throws
      // ClassCastException.
      return new LayoutTipsDialogBinding((COUIAlertDialogClipCornerLinearLayout) rootView, button,
          message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

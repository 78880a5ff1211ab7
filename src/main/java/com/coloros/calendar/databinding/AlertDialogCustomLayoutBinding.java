/*
 * Binds a custom alert dialog body whose root is a scroll view holding a LinearLayout, a message
 * text and a statement text. The inflate overloads load the layout and pass its root to bind,
 * which finds the three children by id in order: coordinator, message, statement. The first child
 * missing stops the lookup with a NullPointerException naming its resource, so a returned binding
 * always has all three views set.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.scrollview.COUIScrollView;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AlertDialogCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final COUIScrollView rootView;

  @NonNull
  public final LinearLayout coordinator;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView statement;

  private AlertDialogCustomLayoutBinding(@NonNull COUIScrollView rootView,
      @NonNull LinearLayout coordinator, @NonNull TextView message, @NonNull TextView statement) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.message = message;
    this.statement = statement;
  }

  @Override
  @NonNull
  public COUIScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds to the parent when asked; attachToParent being true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.alert_dialog_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogCustomLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the exception after a break names the view that was
      // missing.
      id = R.id.coordinator;
      LinearLayout coordinator = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.coordinator);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        break missingId;
      }

      // Reached only after coordinator and message were found.
      id = R.id.statement;
      TextView statement = (TextView) ViewBindings.findChildViewById(rootView, R.id.statement);
      if (statement == null) {
        break missingId;
      }

      // The root cast to the scroll view type happens only after every child was found; a root of
      // another type throws a ClassCastException.
      return new AlertDialogCustomLayoutBinding((COUIScrollView) rootView, coordinator, message,
          statement);
    }
    // Converts the recorded id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the reminder-selections dialog layout, whose LinearLayout root holds a list and a subtitle
 * text. The inflate overloads build the view tree and hand it to bind, which looks up both
 * children and throws if either is absent.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.calendar.oppo.view.LineCOUIRecyclerView;
import com.oplus.calendar.R;

public final class DialogEventReminderSelectionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineCOUIRecyclerView list;

  @NonNull
  public final TextView subTitle;

  private DialogEventReminderSelectionsBinding(@NonNull LinearLayout rootView,
      @NonNull LineCOUIRecyclerView list, @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.list = list;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEventReminderSelectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEventReminderSelectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent's layout params apply while
    // still returning the layout root. Passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_event_reminder_selections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEventReminderSelectionsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets either null lookup skip straight to the error path, with id naming
    // the view that was not found. list is checked before sub_title.
    missingId: {
      id = R.id.list;
      LineCOUIRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      return new DialogEventReminderSelectionsBinding((LinearLayout) rootView, list, subTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

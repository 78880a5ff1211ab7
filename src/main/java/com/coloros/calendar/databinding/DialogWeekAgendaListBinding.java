/*
 * Holds typed references to the week agenda list dialog: a ListView of events and two TextViews
 * for date and week, under a LinearLayout root. inflate creates the layout unattached and adds it
 * to the parent only on request; bind then finds each child by ID in order and throws, naming the
 * first one missing.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogWeekAgendaListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listEvents;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textWeek;

  private DialogWeekAgendaListBinding(@NonNull LinearLayout rootView, @NonNull ListView listEvents,
      @NonNull TextView textDate, @NonNull TextView textWeek) {
    this.rootView = rootView;
    this.listEvents = listEvents;
    this.textDate = textDate;
    this.textWeek = textWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWeekAgendaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWeekAgendaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so bind receives the inflated root; when attachToParent is true the
    // root is added afterwards and parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_week_agenda_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWeekAgendaListBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the error below reports the view that failed.
    int id;
    // Breaking out of this labeled block on any null lookup skips the return and reaches the
    // exception.
    missingId: {
      id = R.id.list_events;
      ListView listEvents = ViewBindings.findChildViewById(rootView, id);
      if (listEvents == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_week;
      TextView textWeek = ViewBindings.findChildViewById(rootView, id);
      if (textWeek == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws ClassCastException.
      return new DialogWeekAgendaListBinding((LinearLayout) rootView, listEvents, textDate,
          textWeek);
    }
    // Converts the ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

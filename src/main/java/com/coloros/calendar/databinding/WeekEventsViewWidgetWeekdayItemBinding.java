/*
 * Wraps the week_events_view_widget_weekday_item layout, a FrameLayout root with one TextView, and
 * exposes that TextView as a final field. Both inflate overloads create the views and pass the
 * root to bind, which finds the TextView by ID and either builds the binding or throws a
 * NullPointerException carrying the ID's resource name.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class WeekEventsViewWidgetWeekdayItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView weekEventsWidgetWeekdayItem;

  private WeekEventsViewWidgetWeekdayItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView weekEventsWidgetWeekdayItem) {
    this.rootView = rootView;
    this.weekEventsWidgetWeekdayItem = weekEventsWidgetWeekdayItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekEventsViewWidgetWeekdayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekEventsViewWidgetWeekdayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it below when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.week_events_view_widget_weekday_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekEventsViewWidgetWeekdayItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.week_events_widget_weekday_item;
      TextView weekEventsWidgetWeekdayItem = ViewBindings.findChildViewById(rootView, id);
      if (weekEventsWidgetWeekdayItem == null) {
        break missingId;
      }

      return new WeekEventsViewWidgetWeekdayItemBinding((FrameLayout) rootView,
          weekEventsWidgetWeekdayItem);
    }
    // Reached only when the lookup returned null; getResourceName turns the numeric id into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

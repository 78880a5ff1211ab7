/*
 * Binds month_events_weekday_item: a FrameLayout root and one required TextView looked up by id,
 * with inflate feeding its freshly inflated root to bind.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MonthEventsWeekdayItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView weekEventsWidgetWeekdayItem;

  private MonthEventsWeekdayItemBinding(@NonNull FrameLayout rootView,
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
  public static MonthEventsWeekdayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthEventsWeekdayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the returned view the item root,
    // which bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.month_events_weekday_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthEventsWeekdayItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Only one id is checked, so the exception path can only name
      // week_events_widget_weekday_item.
      id = R.id.week_events_widget_weekday_item;
      TextView weekEventsWidgetWeekdayItem = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weekEventsWidgetWeekdayItem == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, after the child
      // lookup has succeeded.
      return new MonthEventsWeekdayItemBinding((FrameLayout) rootView,
          weekEventsWidgetWeekdayItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds month_events_item_layout, a FrameLayout root holding one required TextView. bind looks up
 * the text view, reuses the root as the container field, and throws a NullPointerException naming
 * the id if the text view is absent.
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

public final class MonthEventsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvMonthWidgetItemDayTime;

  @NonNull
  public final FrameLayout tvMonthWidgetItemDayTimeContainer;

  private MonthEventsItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvMonthWidgetItemDayTime,
      @NonNull FrameLayout tvMonthWidgetItemDayTimeContainer) {
    this.rootView = rootView;
    this.tvMonthWidgetItemDayTime = tvMonthWidgetItemDayTime;
    this.tvMonthWidgetItemDayTimeContainer = tvMonthWidgetItemDayTimeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthEventsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthEventsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the view is added afterwards when asked, so
    // bind gets the item's root and not the parent.
    View root = inflater.inflate(R.layout.month_events_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthEventsItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // If this lookup fails, id still holds this value and the message names
      // tv_month_widget_item_day_time.
      id = R.id.tv_month_widget_item_day_time;
      TextView tvMonthWidgetItemDayTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMonthWidgetItemDayTime == null) {
        break missingId;
      }

      // Container and root are the same FrameLayout, so getRoot() and this field return one
      // object; no id check applies to it.
      FrameLayout tvMonthWidgetItemDayTimeContainer = (FrameLayout) rootView;

      return new MonthEventsItemLayoutBinding((FrameLayout) rootView, tvMonthWidgetItemDayTime,
          tvMonthWidgetItemDayTimeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

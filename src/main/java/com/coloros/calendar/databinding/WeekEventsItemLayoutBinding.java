/*
 * Holds direct references to the four child views of the week_events_item_layout layout, whose
 * root is a FrameLayout, so callers can use them without repeated lookups. Both inflate overloads
 * end in bind, which is also the entry point when a root view already exists. bind looks up the
 * children in a fixed order and builds the object only when all four are found; otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class WeekEventsItemLayoutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout monthWidgetItemBg;

  @NonNull
  public final TextView tvMonthWidgetItemDayTime;

  @NonNull
  public final TextView tvMonthWidgetItemHoliday;

  @NonNull
  public final TextView tvMonthWidgetItemLunarTime;

  private WeekEventsItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout monthWidgetItemBg, @NonNull TextView tvMonthWidgetItemDayTime,
      @NonNull TextView tvMonthWidgetItemHoliday, @NonNull TextView tvMonthWidgetItemLunarTime) {
    this.rootView = rootView;
    this.monthWidgetItemBg = monthWidgetItemBg;
    this.tvMonthWidgetItemDayTime = tvMonthWidgetItemDayTime;
    this.tvMonthWidgetItemHoliday = tvMonthWidgetItemHoliday;
    this.tvMonthWidgetItemLunarTime = tvMonthWidgetItemLunarTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekEventsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached and its XML layout params are
    // not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekEventsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens separately below, and with attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.week_events_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekEventsItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block to the single throw below; id always holds the
    // ID looked up last, which is the one that was missing.
    missingId: {
      id = R.id.month_widget_item_bg;
      RelativeLayout monthWidgetItemBg = ViewBindings.findChildViewById(rootView, id);
      if (monthWidgetItemBg == null) {
        break missingId;
      }

      id = R.id.tv_month_widget_item_day_time;
      TextView tvMonthWidgetItemDayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthWidgetItemDayTime == null) {
        break missingId;
      }

      id = R.id.tv_month_widget_item_holiday;
      TextView tvMonthWidgetItemHoliday = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthWidgetItemHoliday == null) {
        break missingId;
      }

      id = R.id.tv_month_widget_item_lunar_time;
      TextView tvMonthWidgetItemLunarTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthWidgetItemLunarTime == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new WeekEventsItemLayoutBinding((FrameLayout) rootView, monthWidgetItemBg,
          tvMonthWidgetItemDayTime, tvMonthWidgetItemHoliday, tvMonthWidgetItemLunarTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds month_view_big_widget, a LinearLayout root holding two image views, two frame containers,
 * two text views and two grids. inflate builds the tree and passes its root to bind, which checks
 * eight child ids in order and reuses the root itself as llMonthShow. If any child is missing,
 * bind stops at it and throws a NullPointerException naming its resource; otherwise the private
 * constructor stores all views for direct access.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MonthViewBigWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCheckLastMonth;

  @NonNull
  public final ImageView btnCheckNextMonth;

  @NonNull
  public final FrameLayout flCheckLastMonth;

  @NonNull
  public final FrameLayout flCheckNextMonth;

  /**
   * Refers to the root LinearLayout itself, so it is the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout llMonthShow;

  @NonNull
  public final TextView tvBackToday;

  @NonNull
  public final TextView tvMonthWidgetYearAndMonth;

  @NonNull
  public final GridView widgetMonthView;

  @NonNull
  public final GridView widgetWeekdayGridView;

  private MonthViewBigWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCheckLastMonth, @NonNull ImageView btnCheckNextMonth,
      @NonNull FrameLayout flCheckLastMonth, @NonNull FrameLayout flCheckNextMonth,
      @NonNull LinearLayout llMonthShow, @NonNull TextView tvBackToday,
      @NonNull TextView tvMonthWidgetYearAndMonth, @NonNull GridView widgetMonthView,
      @NonNull GridView widgetWeekdayGridView) {
    this.rootView = rootView;
    this.btnCheckLastMonth = btnCheckLastMonth;
    this.btnCheckNextMonth = btnCheckNextMonth;
    this.flCheckLastMonth = flCheckLastMonth;
    this.flCheckNextMonth = flCheckNextMonth;
    this.llMonthShow = llMonthShow;
    this.tvBackToday = tvBackToday;
    this.tvMonthWidgetYearAndMonth = tvMonthWidgetYearAndMonth;
    this.widgetMonthView = widgetMonthView;
    this.widgetWeekdayGridView = widgetWeekdayGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthViewBigWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthViewBigWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately so the inflated
    // root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.month_view_big_widget, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthViewBigWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Order matters for reporting: the first null lookup leaves its id in id, so a missing
      // fl_check_next_month is reported even if tv_back_today is also missing.
      id = R.id.btn_check_last_month;
      ImageView btnCheckLastMonth = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnCheckLastMonth == null) {
        break missingId;
      }

      id = R.id.btn_check_next_month;
      ImageView btnCheckNextMonth = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnCheckNextMonth == null) {
        break missingId;
      }

      id = R.id.fl_check_last_month;
      FrameLayout flCheckLastMonth = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flCheckLastMonth == null) {
        break missingId;
      }

      id = R.id.fl_check_next_month;
      FrameLayout flCheckNextMonth = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flCheckNextMonth == null) {
        break missingId;
      }

      // Assigned from the root between lookups; no id is checked for it, so it cannot trigger the
      // missing-id path.
      LinearLayout llMonthShow = (LinearLayout) rootView;

      id = R.id.tv_back_today;
      TextView tvBackToday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBackToday == null) {
        break missingId;
      }

      id = R.id.tv_month_widget_year_and_month;
      TextView tvMonthWidgetYearAndMonth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMonthWidgetYearAndMonth == null) {
        break missingId;
      }

      id = R.id.widget_month_view;
      GridView widgetMonthView = (GridView) ViewBindings.findChildViewById(rootView, id);
      if (widgetMonthView == null) {
        break missingId;
      }

      // widget_weekday_grid_view is also looked up in month_event_view_widget_layout; each binding
      // searches only beneath its own rootView, so the shared id does not clash.
      id = R.id.widget_weekday_grid_view;
      GridView widgetWeekdayGridView = (GridView) ViewBindings.findChildViewById(rootView, id);
      if (widgetWeekdayGridView == null) {
        break missingId;
      }

      return new MonthViewBigWidgetBinding((LinearLayout) rootView, btnCheckLastMonth,
          btnCheckNextMonth, flCheckLastMonth, flCheckNextMonth, llMonthShow, tvBackToday,
          tvMonthWidgetYearAndMonth, widgetMonthView, widgetWeekdayGridView);
    }
    // Resolves the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

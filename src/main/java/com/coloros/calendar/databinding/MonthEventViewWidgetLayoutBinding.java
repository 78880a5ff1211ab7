/*
 * Binds the month_event_view_widget_layout layout, gathering its list, grid, text and container
 * views into final fields so callers reach them without their own lookups. inflate builds the view
 * tree and hands its root to bind, which finds each required child by id and, once all are
 * present, builds the binding through the private constructor. A missing child stops bind with a
 * NullPointerException naming that child's resource, so a layout change that drops or renames one
 * of these ids surfaces at the first bind rather than as a later null field.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MonthEventViewWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView eventList;

  @NonNull
  public final ImageView icNoPermissionIcon;

  @NonNull
  public final RelativeLayout listContainer;

  @NonNull
  public final LinearLayout llNoEvent;

  /**
   * Same object as the root view: bind assigns rootView to it instead of looking it up by id.
   */
  @NonNull
  public final LinearLayout monthEventView;

  @NonNull
  public final TextView noCalendarPermissionTip;

  @NonNull
  public final RelativeLayout noPermissionContainer;

  @NonNull
  public final TextView tvLegalHoliday;

  @NonNull
  public final TextView tvNoEvent;

  @NonNull
  public final TextView tvWeekEventsWidgetMonth;

  @NonNull
  public final LinearLayout weekEventViewWidgetContainer;

  @NonNull
  public final GridView widgetMiniMonthView;

  @NonNull
  public final LinearLayout widgetMiniMonthViewContainer;

  @NonNull
  public final GridView widgetWeekdayGridView;

  /**
   * Stores the views as given; only bind calls it, and only after every lookup has returned a
   * view.
   */
  private MonthEventViewWidgetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView eventList, @NonNull ImageView icNoPermissionIcon,
      @NonNull RelativeLayout listContainer, @NonNull LinearLayout llNoEvent,
      @NonNull LinearLayout monthEventView, @NonNull TextView noCalendarPermissionTip,
      @NonNull RelativeLayout noPermissionContainer, @NonNull TextView tvLegalHoliday,
      @NonNull TextView tvNoEvent, @NonNull TextView tvWeekEventsWidgetMonth,
      @NonNull LinearLayout weekEventViewWidgetContainer, @NonNull GridView widgetMiniMonthView,
      @NonNull LinearLayout widgetMiniMonthViewContainer, @NonNull GridView widgetWeekdayGridView) {
    this.rootView = rootView;
    this.eventList = eventList;
    this.icNoPermissionIcon = icNoPermissionIcon;
    this.listContainer = listContainer;
    this.llNoEvent = llNoEvent;
    this.monthEventView = monthEventView;
    this.noCalendarPermissionTip = noCalendarPermissionTip;
    this.noPermissionContainer = noPermissionContainer;
    this.tvLegalHoliday = tvLegalHoliday;
    this.tvNoEvent = tvNoEvent;
    this.tvWeekEventsWidgetMonth = tvWeekEventsWidgetMonth;
    this.weekEventViewWidgetContainer = weekEventViewWidgetContainer;
    this.widgetMiniMonthView = widgetMiniMonthView;
    this.widgetMiniMonthViewContainer = widgetMiniMonthViewContainer;
    this.widgetWeekdayGridView = widgetWeekdayGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthEventViewWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthEventViewWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, because attaching there would make inflate
    // return the parent; the add happens below so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.month_event_view_widget_layout, parent, false);
    // With attachToParent true, parent must not be null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthEventViewWidgetLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in a fixed order and id is updated before each one, so when a lookup returns
      // null the id left in place is the one reported after the block.
      id = R.id.event_list;
      // A view with the right id but the wrong class fails this cast with ClassCastException
      // instead of taking the missing-id path.
      ListView eventList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (eventList == null) {
        break missingId;
      }

      id = R.id.ic_no_permission_icon;
      ImageView icNoPermissionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icNoPermissionIcon == null) {
        break missingId;
      }

      id = R.id.list_container;
      RelativeLayout listContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.ll_no_event;
      LinearLayout llNoEvent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNoEvent == null) {
        break missingId;
      }

      // Taken from rootView itself with no null check; the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout monthEventView = (LinearLayout) rootView;

      id = R.id.no_calendar_permission_tip;
      TextView noCalendarPermissionTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noCalendarPermissionTip == null) {
        break missingId;
      }

      id = R.id.no_permission_container;
      RelativeLayout noPermissionContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (noPermissionContainer == null) {
        break missingId;
      }

      id = R.id.tv_legal_holiday;
      TextView tvLegalHoliday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLegalHoliday == null) {
        break missingId;
      }

      id = R.id.tv_no_event;
      TextView tvNoEvent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoEvent == null) {
        break missingId;
      }

      id = R.id.tv_week_events_widget_month;
      TextView tvWeekEventsWidgetMonth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWeekEventsWidgetMonth == null) {
        break missingId;
      }

      id = R.id.week_event_view_widget_container;
      LinearLayout weekEventViewWidgetContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (weekEventViewWidgetContainer == null) {
        break missingId;
      }

      id = R.id.widget_mini_month_view;
      GridView widgetMiniMonthView = (GridView) ViewBindings.findChildViewById(rootView, id);
      if (widgetMiniMonthView == null) {
        break missingId;
      }

      id = R.id.widget_mini_month_view_container;
      LinearLayout widgetMiniMonthViewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (widgetMiniMonthViewContainer == null) {
        break missingId;
      }

      id = R.id.widget_weekday_grid_view;
      GridView widgetWeekdayGridView = (GridView) ViewBindings.findChildViewById(rootView, id);
      if (widgetWeekdayGridView == null) {
        break missingId;
      }

      // Reached only when all 13 lookups found a view; rootView is cast again for the private root
      // field.
      return new MonthEventViewWidgetLayoutBinding((LinearLayout) rootView, eventList,
          icNoPermissionIcon, listContainer, llNoEvent, monthEventView, noCalendarPermissionTip,
          noPermissionContainer, tvLegalHoliday, tvNoEvent, tvWeekEventsWidgetMonth,
          weekEventViewWidgetContainer, widgetMiniMonthView, widgetMiniMonthViewContainer,
          widgetWeekdayGridView);
    }
    // getResourceName gives the full name, for example package:id/tv_no_event when the tv_no_event
    // lookup failed; later ids are never checked, so only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means bind never hands back a binding with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

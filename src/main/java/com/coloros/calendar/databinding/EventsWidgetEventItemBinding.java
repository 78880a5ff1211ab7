/*
 * Wraps the events_widget_event_item layout: a FrameLayout root containing a circle-icon text with
 * its own FrameLayout container, a line-icon text, an item LinearLayout, and two texts for event
 * time and title. bind looks up the six children by id in a fixed order. It either constructs the
 * binding or throws naming the first absent view, and both inflate overloads go through it. The
 * references are final, and the class keeps no other state.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class EventsWidgetEventItemBinding implements ViewBinding {
  /**
   * Private; callers reach the root through getRoot, as ViewBinding requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView eventCircleIcon;

  @NonNull
  public final FrameLayout eventCircleIconContainer;

  @NonNull
  public final TextView eventLineIcon;

  @NonNull
  public final LinearLayout eventsWidgetItem;

  @NonNull
  public final TextView tvEventTime;

  @NonNull
  public final TextView tvTitle;

  private EventsWidgetEventItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView eventCircleIcon, @NonNull FrameLayout eventCircleIconContainer,
      @NonNull TextView eventLineIcon, @NonNull LinearLayout eventsWidgetItem,
      @NonNull TextView tvEventTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.eventCircleIcon = eventCircleIcon;
    this.eventCircleIconContainer = eventCircleIconContainer;
    this.eventLineIcon = eventLineIcon;
    this.eventsWidgetItem = eventsWidgetItem;
    this.tvEventTime = tvEventTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventsWidgetEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventsWidgetEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives this layout's root rather than the parent; attaching is
    // done afterwards by hand. That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.events_widget_event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventsWidgetEventItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Lookups stop at the first gap. For example, if both event_circle_icon and tv_title were
    // absent, only event_circle_icon would be reported, because the break happens before tv_title
    // is tried.
    missingId: {
      id = R.id.event_circle_icon;
      TextView eventCircleIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventCircleIcon == null) {
        break missingId;
      }

      id = R.id.event_circle_icon_container;
      FrameLayout eventCircleIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventCircleIconContainer == null) {
        break missingId;
      }

      id = R.id.event_line_icon;
      TextView eventLineIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventLineIcon == null) {
        break missingId;
      }

      id = R.id.events_widget_item;
      LinearLayout eventsWidgetItem = ViewBindings.findChildViewById(rootView, id);
      if (eventsWidgetItem == null) {
        break missingId;
      }

      id = R.id.tv_event_time;
      TextView tvEventTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six children were found. The root must be a FrameLayout, or the
      // cast throws ClassCastException.
      return new EventsWidgetEventItemBinding((FrameLayout) rootView, eventCircleIcon,
          eventCircleIconContainer, eventLineIcon, eventsWidgetItem, tvEventTime, tvTitle);
    }
    // The message carries the full resource name of the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the create_event_title_bar layout in an object that holds its FrameLayout root and four
 * required child views, so callers reach them through fields instead of repeated lookups. Both
 * inflate overloads build the view tree and pass it to bind. bind finds each child by ID in a
 * fixed order and either returns a complete binding or throws, so a binding never holds a null
 * view.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.calendar.customviews.ProgressDivider;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

public final class CreateEventTitleBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final COUIToolbar activityTransitionToolbar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ProgressDivider dividerLine;

  @NonNull
  public final View vSpace;

  /**
   * Private, so every instance comes from bind, which has already checked that each view is
   * non-null.
   */
  private CreateEventTitleBarBinding(@NonNull FrameLayout rootView,
      @NonNull COUIToolbar activityTransitionToolbar, @NonNull AppBarLayout appBarLayout,
      @NonNull ProgressDivider dividerLine, @NonNull View vSpace) {
    this.rootView = rootView;
    this.activityTransitionToolbar = activityTransitionToolbar;
    this.appBarLayout = appBarLayout;
    this.dividerLine = dividerLine;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateEventTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateEventTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given: the parent only supplies
    // layout params, and attaching happens below so that bind receives the layout's own root
    // rather than the parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.create_event_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateEventTitleBarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed, so the lookups stop at the first absent view.
    missingId: {
      id = R.id.activity_transition_toolbar;
      COUIToolbar activityTransitionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityTransitionToolbar == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.divider_line;
      ProgressDivider dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.v_space;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new CreateEventTitleBarBinding((FrameLayout) rootView, activityTransitionToolbar,
          appBarLayout, dividerLine, vSpace);
    }
    // getResourceName returns the full package:type/entry name, so if only the divider is missing
    // the message ends in id/divider_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the app bar, toolbar, content container and v_space view of
 * R.layout.activity_calendar_public_holidays. The inflate methods inflate that layout and pass its
 * root to bind. bind looks up each child by id in a fixed order and either returns the binding or
 * throws, naming the first id it could not find.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCalendarPublicHolidaysBinding implements ViewBinding {
  private final CoordinatorLayout rootView_;

  public final AppBarLayout appBarLayout;

  public final FrameLayout contentView;

  /**
   * Same object as rootView_, since bind fills both from the one cast root.
   */
  public final CoordinatorLayout rootView;

  public final COUIToolbar toolbar;

  public final View vSpace;

  private ActivityCalendarPublicHolidaysBinding(CoordinatorLayout rootView_, AppBarLayout appBarLayout,
      FrameLayout contentView, CoordinatorLayout rootView, COUIToolbar toolbar, View vSpace) {
    this.rootView_ = rootView_;
    this.appBarLayout = appBarLayout;
    this.contentView = contentView;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityCalendarPublicHolidaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarPublicHolidaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here and attaching is done below. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_calendar_public_holidays, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarPublicHolidaysBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // Because id is set before each lookup, a break leaves it at the missing child's id. A layout
    // without toolbar stops there, after appBarLayout and content_view have resolved.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.content_view;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException here, before toolbar and
      // v_space are checked.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.v_space;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      return new ActivityCalendarPublicHolidaysBinding((CoordinatorLayout) rootView, appBarLayout,
          contentView, root, toolbar, vSpace);
    }
    // The id is turned back into its resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

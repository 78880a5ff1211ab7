/*
 * Holds direct references to the views of the export user policy layout and builds them either by
 * inflating the layout or by looking each view up in an existing tree. bind checks each required
 * view by id in turn and fails with the resource name of the first missing one, so a returned
 * binding has every field set. No variables or observers are involved, and the views are only
 * referenced, never updated.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityExportUserPolicyBinding implements ViewBinding {
  /**
   * The same object as the public rootView field. This private copy backs getRoot().
   */
  private final CoordinatorLayout rootView_;

  public final AppBarLayout appBarLayout;

  public final LinearLayout container;

  public final CoordinatorLayout rootView;

  public final COUIToolbar toolbar;

  public final View vSpace;

  private ActivityExportUserPolicyBinding(CoordinatorLayout rootView_,
      AppBarLayout appBarLayout, LinearLayout container,
      CoordinatorLayout rootView, COUIToolbar toolbar, View vSpace) {
    this.rootView_ = rootView_;
    this.appBarLayout = appBarLayout;
    this.container = container;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vSpace = vSpace;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  public static ActivityExportUserPolicyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityExportUserPolicyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so its layout params apply, but never attaches here. Attaching
    // happens below, so the returned root is always the inflated layout itself. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_export_user_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityExportUserPolicyBinding bind(View rootView) {
    // Leaving the block early means a required view is missing; id then names it.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root itself must be the CoordinatorLayout; a root of another type throws
      // ClassCastException here.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      COUIToolbar toolbar = (COUIToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.v_space;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through rootView_, as the public rootView field.
      return new ActivityExportUserPolicyBinding((CoordinatorLayout) rootView, appBarLayout,
          container, rootView_, toolbar, vSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

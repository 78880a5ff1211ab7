/*
 * Holds direct references to the app bar, container, toolbar and v_space view of
 * R.layout.activity_collect_personal_info_new. Inflation goes through bind, which checks each
 * child by id in a fixed order. It either builds the binding or throws, naming the first missing
 * id.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCollectPersonalInfoNewBinding implements ViewBinding {
  private final CoordinatorLayout rootView_;

  public final AppBarLayout appBarLayout;

  public final LinearLayoutCompat container;

  /**
   * Same instance as rootView_, which getRoot returns.
   */
  public final CoordinatorLayout rootView;

  public final COUIToolbar toolbar;

  public final View vSpace;

  private ActivityCollectPersonalInfoNewBinding(CoordinatorLayout rootView_,
      AppBarLayout appBarLayout, LinearLayoutCompat container, CoordinatorLayout rootView,
      COUIToolbar toolbar, View vSpace) {
    this.rootView_ = rootView_;
    this.appBarLayout = appBarLayout;
    this.container = container;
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
  public static ActivityCollectPersonalInfoNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is unattached and has default layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectPersonalInfoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind runs on the bare layout. addView below attaches only on
    // request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_collect_personal_info_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectPersonalInfoNewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // id is updated before each lookup. If container is missing, id still holds R.id.container
    // when the break lands below.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Lookups before this point still run for a root of the wrong type, but this cast then
      // throws ClassCastException before toolbar is searched.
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

      // Reached only when all four children resolved.
      return new ActivityCollectPersonalInfoNewBinding((CoordinatorLayout) rootView, appBarLayout,
          container, root, toolbar, vSpace);
    }
    // Converts the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

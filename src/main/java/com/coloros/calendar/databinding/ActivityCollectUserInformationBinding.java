/*
 * Holds direct references to the views of R.layout.activity_collect_user_information: app bar,
 * content frame, title, toolbar, two more TextViews and the v_space view. The inflate methods
 * inflate that layout and pass its root to bind, which looks up seven children by id in a fixed
 * order. It either returns a binding whose fields all hold non-null views or throws a
 * NullPointerException naming the first missing id.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCollectUserInformationBinding implements ViewBinding {
  private final CoordinatorLayout rootView_;

  public final AppBarLayout appBarLayout;

  public final FrameLayout contentView;

  /**
   * Refers to the same CoordinatorLayout as rootView_, since bind fills both from one cast.
   */
  public final CoordinatorLayout rootView;

  public final TextView title;

  public final COUIToolbar toolbar;

  public final TextView tvApkVersionTitle;

  public final TextView tvUpdateTimeTitle;

  public final View vSpace;

  private ActivityCollectUserInformationBinding(CoordinatorLayout rootView_,
      AppBarLayout appBarLayout, FrameLayout contentView, CoordinatorLayout rootView, TextView title,
      COUIToolbar toolbar, TextView tvApkVersionTitle, TextView tvUpdateTimeTitle, View vSpace) {
    this.rootView_ = rootView_;
    this.appBarLayout = appBarLayout;
    this.contentView = contentView;
    this.rootView = rootView;
    this.title = title;
    this.toolbar = toolbar;
    this.tvApkVersionTitle = tvApkVersionTitle;
    this.tvUpdateTimeTitle = tvUpdateTimeTitle;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityCollectUserInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has default layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectUserInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching happens below. With attachToParent true, a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_collect_user_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectUserInformationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // Each lookup sets id first, so a break leaves the missing child's id. For example, with
    // tv_apk_version_title absent, the first four views resolve and the message names
    // tv_apk_version_title.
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

      // The cast runs before title is looked up, so a root of another type throws
      // ClassCastException after only two lookups.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_apk_version_title;
      TextView tvApkVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvApkVersionTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_time_title;
      TextView tvUpdateTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTimeTitle == null) {
        break missingId;
      }

      id = R.id.v_space;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      return new ActivityCollectUserInformationBinding((CoordinatorLayout) rootView, appBarLayout,
          contentView, root, title, toolbar, tvApkVersionTitle, tvUpdateTimeTitle, vSpace);
    }
    // getResourceName gives the package:type/name form of the id, which the message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_mine layout so callers need not look them up
 * again. The inflate overloads inflate the layout and pass its root to bind. bind finds each
 * required child by ID and then either builds the binding, whose fields are all final, or throws
 * with the resource name of the first ID it could not find.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.calendar.customviews.ProgressDivider;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

public final class ActivityMineBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final ProgressDivider dividerLine;

  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final View vSpace;

  private ActivityMineBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout contentView,
      @NonNull ProgressDivider dividerLine, @NonNull ConstraintLayout rootView,
      @NonNull COUIToolbar toolbar, @NonNull View vSpace) {
    this.rootView_ = rootView_;
    this.appBarLayout = appBarLayout;
    this.contentView = contentView;
    this.dividerLine = dividerLine;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the inflater returns the layout's own root rather
    // than the parent. Attaching, when asked for, is done separately by addView, and bind works on
    // that root either way.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check. Breaking out of this labeled block
    // therefore leaves id holding the first missing view, checked in the order appBarLayout,
    // content_view, divider_line, toolbar, v_space.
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

      id = R.id.divider_line;
      ProgressDivider dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      // The root is also exposed as the rootView field, so the layout's root must be a
      // ConstraintLayout; otherwise this cast throws ClassCastException.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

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

      return new ActivityMineBinding((ConstraintLayout) rootView, appBarLayout, contentView,
          dividerLine, rootView_, toolbar, vSpace);
    }
    // Reached only through a break. The recorded ID is turned into its resource name for the
    // message, so a missing toolbar yields a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

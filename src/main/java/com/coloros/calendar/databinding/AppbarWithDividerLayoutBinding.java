/*
 * Binds an app bar layout that holds a progress divider, a toolbar and a spacer view. The root
 * AppBarLayout is itself exposed as appBarLayout, and the other three are found by id in bind, in
 * the order divider, toolbar, spacer. The first one missing stops binding with a
 * NullPointerException naming its resource, so a returned instance always has every field set.
 * Both inflate overloads end in bind.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.calendar.customviews.ProgressDivider;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppbarWithDividerLayoutBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ProgressDivider dividerLine;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final View vSpace;

  private AppbarWithDividerLayoutBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ProgressDivider dividerLine,
      @NonNull COUIToolbar toolbar, @NonNull View vSpace) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.dividerLine = dividerLine;
    this.toolbar = toolbar;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarWithDividerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarWithDividerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to the parent only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.appbar_with_divider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarWithDividerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is the app bar itself, so no lookup or id is needed; a root of another type
      // throws a ClassCastException before any child is checked.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      // id records each view as it is looked up, so a break reports the one that was missing.
      id = R.id.divider_line;
      ProgressDivider dividerLine = (ProgressDivider) ViewBindings.findChildViewById(rootView, R.id.divider_line);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      COUIToolbar toolbar = (COUIToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.v_space;
      // The spacer is kept as a plain View, so any view type with this id is accepted.
      View vSpace = ViewBindings.findChildViewById(rootView, R.id.v_space);
      if (vSpace == null) {
        break missingId;
      }

      // appBarLayout and the private root field refer to the same view.
      return new AppbarWithDividerLayoutBinding((AppBarLayout) rootView, appBarLayout, dividerLine,
          toolbar, vSpace);
    }
    // Turns the recorded id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the app bar layout variant that has a toolbar and a spacer but no divider view. The root
 * AppBarLayout is exposed as appBarLayout; bind finds the toolbar and then the spacer by id and
 * throws a NullPointerException naming the first one missing. Both inflate overloads load the
 * layout unattached and pass its root to bind.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppbarWithDividerLayoutNobackgroundBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final View vSpace;

  private AppbarWithDividerLayoutNobackgroundBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull COUIToolbar toolbar, @NonNull View vSpace) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarWithDividerLayoutNobackgroundBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarWithDividerLayoutNobackgroundBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards, so attachToParent being true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.appbar_with_divider_layout_nobackground, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarWithDividerLayoutNobackgroundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup for the app bar: the root is cast directly, and a root of another type fails
      // with a ClassCastException before the children are checked.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      // Each lookup first records its id, so after a break the exception names the view that was
      // not found.
      id = R.id.toolbar;
      COUIToolbar toolbar = (COUIToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.v_space;
      // Accepts any view type with this id, since the spacer is kept as a plain View.
      View vSpace = ViewBindings.findChildViewById(rootView, R.id.v_space);
      if (vSpace == null) {
        break missingId;
      }

      // Reached only when both children were found, so no field of the binding is null.
      return new AppbarWithDividerLayoutNobackgroundBinding((AppBarLayout) rootView, appBarLayout,
          toolbar, vSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

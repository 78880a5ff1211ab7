/*
 * Holds a typed reference to the inflated add-inviter navigation layout, whose root view is itself
 * the bottom navigation view. The inflate overloads load the layout and hand the root to bind,
 * which casts it once and stores it both as the root and as navigationTool.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;

public final class AddInviterNavigationViewBinding implements ViewBinding {
  @NonNull
  private final COUINavigationView rootView;

  @NonNull
  public final COUINavigationView navigationTool;

  private AddInviterNavigationViewBinding(@NonNull COUINavigationView rootView,
      @NonNull COUINavigationView navigationTool) {
    this.rootView = rootView;
    this.navigationTool = navigationTool;
  }

  @Override
  @NonNull
  public COUINavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddInviterNavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddInviterNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so bind sees the same root
    // in both cases; attachToParent being true needs a non-null parent.
    View root = inflater.inflate(R.layout.add_inviter_navigation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddInviterNavigationViewBinding bind(@NonNull View rootView) {
    // The null check runs despite the annotation, so a null root fails at once with a named
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done: the root is the navigation view, and a root of another type fails
    // here with a ClassCastException.
    COUINavigationView navigationTool = (COUINavigationView) rootView;
    return new AddInviterNavigationViewBinding((COUINavigationView) rootView, navigationTool);
  }
}

/*
 * Binds the preference list screen layout: a CoordinatorLayout holding an app bar, a toolbar, a
 * progress divider, a spacer view, a list container and an empty-state text. bind checks each
 * required child in a fixed order. It throws with the name of the first one absent; otherwise it
 * builds the binding with every reference set. Two of the ids are platform ids from android.R, not
 * app ids. The root is kept twice, once privately for getRoot and once as the public rootView
 * field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.calendar.customviews.ProgressDivider;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

public final class ColorPreferenceListFragmentBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private root apart from the public rootView field. Both
   * hold the same CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ProgressDivider dividerLine;

  @NonNull
  public final TextView empty;

  @NonNull
  public final FrameLayout listContainer;

  /**
   * This is taken in bind by casting the root, not by id lookup, so it can never be missing and
   * always equals getRoot().
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final View vSpace;

  private ColorPreferenceListFragmentBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull AppBarLayout appBarLayout, @NonNull ProgressDivider dividerLine,
      @NonNull TextView empty, @NonNull FrameLayout listContainer,
      @NonNull CoordinatorLayout rootView, @NonNull COUIToolbar toolbar, @NonNull View vSpace) {
    this.rootView_ = rootView_;
    this.appBarLayout = appBarLayout;
    this.dividerLine = dividerLine;
    this.empty = empty;
    this.listContainer = listContainer;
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
  public static ColorPreferenceListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPreferenceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the CoordinatorLayout itself. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.color_preference_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPreferenceListFragmentBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the id being searched for, so after a break it still names
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.divider_line;
      ProgressDivider dividerLine = (ProgressDivider) ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      // empty and list_container are platform ids from android.R, so the layout must declare them
      // as android ids or these lookups return null.
      id = android.R.id.empty;
      TextView empty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = android.R.id.list_container;
      FrameLayout listContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // The root is cast without any lookup. A root of another type throws ClassCastException
      // here, after four lookups pass and before toolbar and v_space are checked.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      COUIToolbar toolbar = (COUIToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.v_space;
      // There is no cast, so any view type is accepted for v_space as long as it exists.
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // The root is passed twice: first as the private root, then as the public rootView field.
      // The arguments must follow the constructor's parameter order.
      return new ColorPreferenceListFragmentBinding((CoordinatorLayout) rootView, appBarLayout,
          dividerLine, empty, listContainer, root, toolbar, vSpace);
    }
    // This line is reached only by a break. For example, if toolbar is absent, id still holds
    // R.id.toolbar and the message ends with id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

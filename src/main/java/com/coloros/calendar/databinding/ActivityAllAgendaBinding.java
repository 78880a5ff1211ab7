/*
 * Wraps the activity_all_agenda layout in a view binding with a FrameLayout root and nine named
 * views. inflate creates the layout unattached and passes it to bind, which looks up each required
 * child by id in turn. The first lookup that fails ends the search, and its id is reported in a
 * NullPointerException. On success every field is non-null, and bottomDragView and the private
 * root are the same FrameLayout.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.calendar.agenda.ui.CustomFloatButton;
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

public final class ActivityAllAgendaBinding implements ViewBinding {
  /**
   * The layout's top FrameLayout, returned by getRoot; kept apart from the public rootView, which
   * is the CoordinatorLayout found under the id root_view.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CustomFloatButton backToday;

  /**
   * Not looked up by id: bind stores the root FrameLayout here.
   */
  @NonNull
  public final FrameLayout bottomDragView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final COUIFloatingButton fbCreateEvent;

  @NonNull
  public final View floatingButtonActivityMask;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final View vSpace;

  private ActivityAllAgendaBinding(@NonNull FrameLayout rootView_, @NonNull AppBarLayout appbar,
      @NonNull CustomFloatButton backToday, @NonNull FrameLayout bottomDragView,
      @NonNull FrameLayout contentView, @NonNull COUIFloatingButton fbCreateEvent,
      @NonNull View floatingButtonActivityMask, @NonNull CoordinatorLayout rootView,
      @NonNull COUIToolbar toolbar, @NonNull View vSpace) {
    this.rootView_ = rootView_;
    this.appbar = appbar;
    this.backToday = backToday;
    this.bottomDragView = bottomDragView;
    this.contentView = contentView;
    this.fbCreateEvent = fbCreateEvent;
    this.floatingButtonActivityMask = floatingButtonActivityMask;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAllAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; with attachToParent true the root is then added to parent by
    // hand, so bind receives the layout's own FrameLayout.
    View root = inflater.inflate(R.layout.activity_all_agenda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllAgendaBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.back_today;
      CustomFloatButton backToday = (CustomFloatButton) ViewBindings.findChildViewById(rootView, id);
      if (backToday == null) {
        break missingId;
      }

      // The root layout itself is also the bottom drag view.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.content_view;
      FrameLayout contentView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.fb_create_event;
      COUIFloatingButton fbCreateEvent = (COUIFloatingButton) ViewBindings.findChildViewById(rootView, id);
      if (fbCreateEvent == null) {
        break missingId;
      }

      id = R.id.floating_button_activity_mask;
      // Plain View lookups need no cast, so these checks only test that the view exists.
      View floatingButtonActivityMask = ViewBindings.findChildViewById(rootView, id);
      if (floatingButtonActivityMask == null) {
        break missingId;
      }

      // The CoordinatorLayout is a child with its own id, separate from the FrameLayout root cast
      // above.
      id = R.id.root_view;
      CoordinatorLayout rootLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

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

      // Argument order follows the constructor: rootView_ fills both the private root and
      // bottomDragView, and rootLayout becomes the public rootView field.
      return new ActivityAllAgendaBinding(rootView_, appbar, backToday, rootView_,
          contentView, fbCreateEvent, floatingButtonActivityMask, rootLayout, toolbar, vSpace);
    }
    // id still holds the last id tried, so the message names the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

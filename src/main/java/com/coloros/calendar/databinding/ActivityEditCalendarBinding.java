/*
 * Declares the typed view fields for the edit-calendar layout, together with the static entry
 * points that create a binding for it. Each inflate overload that takes no component delegates to
 * its deprecated twin with the default DataBindingComponent, and that twin inflates
 * R.layout.activity_edit_calendar through ViewDataBinding. The bind overloads likewise attach a
 * binding to a view hierarchy that is already inflated. A concrete subclass fills the final fields
 * by calling the constructor.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.customviews.ProgressDivider;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

public abstract class ActivityEditCalendarBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final ProgressDivider dividerLine;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final View vSpace;

  /**
   * The views arrive already located and cast by the subclass; _localFieldCount is the number of
   * observable slots reserved by the base class.
   */
  public ActivityEditCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, FrameLayout contentView,
      ProgressDivider dividerLine,
      CoordinatorLayout rootView,
      COUIToolbar toolbar, View vSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.contentView = contentView;
    this.dividerLine = dividerLine;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vSpace = vSpace;
  }

  @NonNull
  public static ActivityEditCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, because the overload it calls passes null
    // and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEditCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditCalendarBinding>inflateInternal(inflater, R.layout.activity_edit_calendar, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityEditCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditCalendarBinding>inflateInternal(inflater, R.layout.activity_edit_calendar, root, attachToRoot, component);
  }

  public static ActivityEditCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing hierarchy instead of inflating a new one; the cast expects the view to
    // come from activity_edit_calendar.
    return (ActivityEditCalendarBinding)bind(component, view, R.layout.activity_edit_calendar);
  }
}

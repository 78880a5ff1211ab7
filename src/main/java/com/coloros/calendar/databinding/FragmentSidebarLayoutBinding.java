/*
 * Holds typed references to the eight views of fragment_sidebar_layout as public final fields set
 * once in the constructor. The views are an expandable recycler, the row group, and two tabs
 * (calendar and mine), each tab with its container, an icon and a label. The mine tab's icon field
 * is a COUIRedDotFrameLayout, not an ImageView. The static inflate and bind overloads all route to
 * ViewDataBinding.inflateInternal or bind with the layout id, and the overloads without a
 * component use DataBindingUtil.getDefaultComponent(). FragmentSidebarLayoutBindingImpl does the
 * view lookup and calls this constructor.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.expandable.COUIExpandableRecyclerView;
import com.garberex.appcompat.reddot.COUIRedDotFrameLayout;
import com.oplus.calendar.R;

public abstract class FragmentSidebarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final COUIExpandableRecyclerView expandRecycler;

  @NonNull
  public final ImageView ivSidebarCalendar;

  @NonNull
  public final COUIRedDotFrameLayout ivSidebarMine;

  @NonNull
  public final LinearLayout llSidebarCalendar;

  @NonNull
  public final LinearLayout llSidebarMine;

  @NonNull
  public final LinearLayout radioGroup;

  @NonNull
  public final TextView tvSidebarCalendar;

  @NonNull
  public final TextView tvSidebarMine;

  /**
   * Parameters arrive in alphabetical field order rather than layout order, so callers must pass
   * them in exactly this sequence.
   */
  public FragmentSidebarLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, COUIExpandableRecyclerView expandRecycler, ImageView ivSidebarCalendar,
      COUIRedDotFrameLayout ivSidebarMine, LinearLayout llSidebarCalendar,
      LinearLayout llSidebarMine, LinearLayout radioGroup, TextView tvSidebarCalendar,
      TextView tvSidebarMine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandRecycler = expandRecycler;
    this.ivSidebarCalendar = ivSidebarCalendar;
    this.ivSidebarMine = ivSidebarMine;
    this.llSidebarCalendar = llSidebarCalendar;
    this.llSidebarMine = llSidebarMine;
    this.radioGroup = radioGroup;
    this.tvSidebarCalendar = tvSidebarCalendar;
    this.tvSidebarMine = tvSidebarMine;
  }

  @NonNull
  public static FragmentSidebarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and forwards to the four-argument variant.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSidebarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the result is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSidebarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which binding class to build for the inflated view.
    return ViewDataBinding.<FragmentSidebarLayoutBinding>inflateInternal(inflater, R.layout.fragment_sidebar_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSidebarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and false, so the returned root view has no parent until the caller adds
    // it.
    return ViewDataBinding.<FragmentSidebarLayoutBinding>inflateInternal(inflater, R.layout.fragment_sidebar_layout, null, false, component);
  }

  public static FragmentSidebarLayoutBinding bind(@NonNull View view) {
    // Fills in the default component before delegating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSidebarLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from fragment_sidebar_layout; a view from another layout
    // would not yield this binding type.
    return (FragmentSidebarLayoutBinding)bind(component, view, R.layout.fragment_sidebar_layout);
  }
}

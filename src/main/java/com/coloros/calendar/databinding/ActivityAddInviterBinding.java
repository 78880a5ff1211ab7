/*
 * Declares the data binding for the activity_add_inviter layout: the views a caller reaches, plus
 * an AddInviterViewModel slot. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with the activity_add_inviter layout id, the shorter
 * ones supplying DataBindingUtil's default component, and returns the concrete subclass the data
 * binding library creates for that layout.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.android.calendar.customviews.ProgressDivider;
import com.android.calendar.module.invitation.AddInviterViewModel;
import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

public abstract class ActivityAddInviterBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ProgressDivider dividerLine;

  @NonNull
  public final ViewStubProxy navigationToolStub;

  @NonNull
  public final COUIPercentWidthRecyclerView recyclerView;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final View vSpace;

  /**
   * Read by getViewModel and written by a subclass's setViewModel; null until one is set.
   */
  protected AddInviterViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register;
   * each view argument is stored in the field of the same name.
   */
  public ActivityAddInviterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, LinearLayout contentView, ProgressDivider dividerLine,
      ViewStubProxy navigationToolStub, COUIPercentWidthRecyclerView recyclerView,
      CoordinatorLayout rootView, COUIToolbar toolbar, View vSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.contentView = contentView;
    this.dividerLine = dividerLine;
    this.navigationToolStub = navigationToolStub;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vSpace = vSpace;
  }

  /**
   * In ActivityAddInviterBindingImpl this stores the model in mViewModel and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable AddInviterViewModel viewModel);

  @Nullable
  public AddInviterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAddInviterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddInviterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddInviterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads that take an explicit component are marked deprecated; the overloads above cover
   * the same cases with the default component.
   */
  @Deprecated
  @NonNull
  public static ActivityAddInviterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddInviterBinding>inflateInternal(inflater, R.layout.activity_add_inviter, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAddInviterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached to any view group.
    return ViewDataBinding.<ActivityAddInviterBinding>inflateInternal(inflater, R.layout.activity_add_inviter, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAddInviterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_add_inviter, matching the layout id
    // passed in.
    return (ActivityAddInviterBinding)bind(component, view, R.layout.activity_add_inviter);
  }
}

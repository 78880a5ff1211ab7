/*
 * Declares the typed view fields, the two bindable variables and the static factories for the
 * email account layout. The adapter and view model sit in protected fields, which a concrete
 * subclass writes through the abstract setters; the getters return whatever was last stored,
 * possibly null. The inflate and bind overloads mirror each other: those without a component pass
 * the default DataBindingComponent to the deprecated ones, which inflate or bind
 * R.layout.activity_email_aacount.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.android.calendar.customviews.ProgressDivider;
import com.android.calendar.ui.main.mine.othercalendaraccount.OtherAccountAdapter;
import com.android.calendar.ui.main.mine.othercalendaraccount.OtherAccountViewModel;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

public abstract class ActivityEmailAacountBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final ProgressDivider dividerLine;

  @NonNull
  public final COUIRecyclerView recyclerView;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final View vSpace;

  @Bindable
  protected OtherAccountAdapter mAdapter;

  @Bindable
  protected OtherAccountViewModel mViewModel;

  /**
   * Each view argument is stored as it is in its final field, so the subclass must pass them in
   * this parameter order.
   */
  public ActivityEmailAacountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, FrameLayout contentView, ProgressDivider dividerLine,
      COUIRecyclerView recyclerView, CoordinatorLayout rootView, COUIToolbar toolbar, View vSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.contentView = contentView;
    this.dividerLine = dividerLine;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vSpace = vSpace;
  }

  /**
   * Only the subclass sets these variables; this class keeps the fields and exposes them through
   * the getters.
   */
  public abstract void setAdapter(@Nullable OtherAccountAdapter adapter);

  @Nullable
  public OtherAccountAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setViewModel(@Nullable OtherAccountViewModel viewModel);

  @Nullable
  public OtherAccountViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityEmailAacountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEmailAacountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmailAacountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the new hierarchy is not attached to any parent.
    return ViewDataBinding.<ActivityEmailAacountBinding>inflateInternal(inflater, R.layout.activity_email_aacount, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityEmailAacountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEmailAacountBinding>inflateInternal(inflater, R.layout.activity_email_aacount, root, attachToRoot, component);
  }

  public static ActivityEmailAacountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmailAacountBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing hierarchy instead of inflating a new one; the cast expects the view to
    // come from activity_email_aacount.
    return (ActivityEmailAacountBinding)bind(component, view, R.layout.activity_email_aacount);
  }
}

/*
 * Declares the views and the view-model slot for the sync-reminder layout, and provides static
 * factories that inflate or bind R.layout.activity_sync_reminder. Subclasses fill the fields
 * through the constructor and implement setViewModel. Callers get instances only through inflate
 * or bind, which look up the concrete binding by layout id.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.android.calendar.customviews.ProgressDivider;
import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SyncReminderViewModel;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

public abstract class ActivitySyncReminderBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ProgressDivider dividerLine;

  @NonNull
  public final EffectiveAnimationView img;

  /**
   * The recycler view whose visibility and adapter notifications are driven from the view model.
   */
  @NonNull
  public final COUIRecyclerView recyclerView;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final View vSpace;

  /**
   * getViewModel reads this field; subclasses write it in setViewModel.
   */
  @Bindable
  protected SyncReminderViewModel mViewModel;

  public ActivitySyncReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, LinearLayout contentView, ProgressDivider dividerLine,
      EffectiveAnimationView img, COUIRecyclerView recyclerView, CoordinatorLayout rootView,
      COUIToolbar toolbar, View vSpace) {
    // _localFieldCount sets how many observable slots the base class tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.contentView = contentView;
    this.dividerLine = dividerLine;
    this.img = img;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vSpace = vSpace;
  }

  /**
   * ActivitySyncReminderBindingImpl stores the model, marks it dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable SyncReminderViewModel viewModel);

  @Nullable
  public SyncReminderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySyncReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both short inflate overloads delegate to the deprecated ones and pass the default binding
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySyncReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySyncReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root. The base class creates
    // the concrete binding for this layout id.
    return ViewDataBinding.<ActivitySyncReminderBinding>inflateInternal(inflater, R.layout.activity_sync_reminder, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySyncReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the root view
    // itself.
    return ViewDataBinding.<ActivitySyncReminderBinding>inflateInternal(inflater, R.layout.activity_sync_reminder, null, false, component);
  }

  public static ActivitySyncReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySyncReminderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_sync_reminder, the layout id
    // bind is given.
    return (ActivitySyncReminderBinding)bind(component, view, R.layout.activity_sync_reminder);
  }
}

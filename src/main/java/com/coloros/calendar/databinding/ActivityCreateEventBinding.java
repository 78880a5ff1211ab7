/*
 * Declares the data-binding class for R.layout.activity_create_event, exposing its root
 * FrameLayout and a CreateEventViewModel variable. The static inflate and bind methods route
 * through ViewDataBinding, using DataBindingUtil's default component unless one is given.
 * ActivityCreateEventBindingImpl supplies setViewModel.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.event.CreateEventViewModel;
import com.oplus.calendar.R;

public abstract class ActivityCreateEventBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel, and null until a model
   * is set.
   */
  protected CreateEventViewModel mViewModel;

  public ActivityCreateEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
  }

  public abstract void setViewModel(@Nullable CreateEventViewModel viewModel);

  @Nullable
  public CreateEventViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCreateEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component, which is null unless the app has set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding registered for that layout id,
    // cast here to this type.
    return ViewDataBinding.<ActivityCreateEventBinding>inflateInternal(inflater, R.layout.activity_create_event, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root, the inflated view has default layout parameters and no parent.
    return ViewDataBinding.<ActivityCreateEventBinding>inflateInternal(inflater, R.layout.activity_create_event, null, false, component);
  }

  public static ActivityCreateEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateEventBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding generated for R.layout.activity_create_event, for a view already
    // inflated from that layout.
    return (ActivityCreateEventBinding)bind(component, view, R.layout.activity_create_event);
  }
}

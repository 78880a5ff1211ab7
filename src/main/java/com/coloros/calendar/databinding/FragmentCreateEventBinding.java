/*
 * Declares the data binding holder for the fragment_create_event layout, which exposes one
 * FrameLayout field and a CreateEventViewModel variable. Every inflate overload calls
 * ViewDataBinding.inflateInternal with that layout id, and uses DataBindingUtil's default
 * component when none is passed. bind hands the view to ViewDataBinding.bind and casts the result.
 * Subclasses implement setViewModel, and getViewModel returns whatever they stored in mViewModel.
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

public abstract class FragmentCreateEventBinding extends ViewDataBinding {
  /**
   * The only view reference this holder exposes.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Null until a subclass's setViewModel stores a value; getViewModel returns it unchanged.
   */
  protected CreateEventViewModel mViewModel;

  /**
   * _localFieldCount is passed to the base class, which uses it as the number of observable fields
   * to track.
   */
  public FragmentCreateEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static FragmentCreateEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and attach false, so the result has no parent.
    return ViewDataBinding.<FragmentCreateEventBinding>inflateInternal(inflater, R.layout.fragment_create_event, null, false, component);
  }

  @NonNull
  public static FragmentCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCreateEventBinding>inflateInternal(inflater, R.layout.fragment_create_event, root, attachToRoot, component);
  }

  public static FragmentCreateEventBinding bind(@NonNull View view) {
    // Has no NonNull annotation on its result, unlike inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateEventBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to build for view; the cast narrows the
    // returned base type.
    return (FragmentCreateEventBinding)bind(component, view, R.layout.fragment_create_event);
  }
}

/*
 * Abstract binding for layout_monthview_sub_guide that declares no view fields and no variables,
 * so callers reach only the root through it. Every inflate and bind overload ends in a call that
 * names this layout's resource id. The short overloads pass DataBindingUtil's default component on
 * to the deprecated ones that take a component.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

/**
 * Data binding for layout_monthview_sub_guide, which the app's binding mapper lists; no code binds its views or variables.
 */
public abstract class LayoutMonthviewSubGuideBinding extends ViewDataBinding {
  /**
   * Passes the count of observed fields on to ViewDataBinding; the Impl passes zero.
   */
  protected LayoutMonthviewSubGuideBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutMonthviewSubGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so a component set through
    // DataBindingUtil.setDefaultComponent also applies here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMonthviewSubGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMonthviewSubGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMonthviewSubGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMonthviewSubGuideBinding>inflateInternal(inflater, R.layout.layout_monthview_sub_guide, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutMonthviewSubGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutMonthviewSubGuideBinding>inflateInternal(inflater, R.layout.layout_monthview_sub_guide, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutMonthviewSubGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by this layout's id, so view should be the root of a
    // layout_monthview_sub_guide.
    return (LayoutMonthviewSubGuideBinding) bind(component, view, R.layout.layout_monthview_sub_guide);
  }
}

/*
 * Declares the binding type for the notification-permission tips layout. It exposes the tips view
 * as a public field, holds an AuthorizeTipsItemViewModel for a subclass to apply, and offers
 * static inflate and bind methods for R.layout.layout_monthview_notification_permission that use
 * the default binding component unless one is passed.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.AuthorizeTipsItemViewModel;
import com.garberex.appcompat.tips.def.COUIDefaultTopTips;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewNotificationPermissionBinding extends ViewDataBinding {
  /**
   * The tips view is exposed to callers, while the root layout is kept only by the subclass.
   */
  @NonNull
  public final COUIDefaultTopTips notificationToptips;

  @Bindable
  protected AuthorizeTipsItemViewModel mViewModel;

  /**
   * The subclass passes the tips view from its mapped bindings array, so the field is set before
   * any binding pass runs.
   */
  public LayoutMonthviewNotificationPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, COUIDefaultTopTips notificationToptips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationToptips = notificationToptips;
  }

  public abstract void setViewModel(@Nullable AuthorizeTipsItemViewModel viewModel);

  @Nullable
  public AuthorizeTipsItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutMonthviewNotificationPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMonthviewNotificationPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMonthviewNotificationPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutMonthviewNotificationPermissionBinding>inflateInternal(inflater, R.layout.layout_monthview_notification_permission, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutMonthviewNotificationPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutMonthviewNotificationPermissionBinding>inflateInternal(inflater, R.layout.layout_monthview_notification_permission, null, false, component);
  }

  public static LayoutMonthviewNotificationPermissionBinding bind(@NonNull View view) {
    // Attaches a binding to a view already inflated from this layout; the component overload casts
    // the result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMonthviewNotificationPermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutMonthviewNotificationPermissionBinding)bind(component, view, R.layout.layout_monthview_notification_permission);
  }
}

/*
 * Declares typed fields for the service event screen and leaves building the binding to the data
 * binding library. Every inflate and bind overload forwards to one of two library calls,
 * inflateInternal or bind with the layout id, using DataBindingUtil's default component when none
 * is given. The class is abstract; the object returned is whatever instance the library creates
 * for this layout, cast to this type. Its constructor fills the sixteen final view fields once.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.oplus.calendar.R;

/**
 * 服务事件界面的布局文件的databinding实现类
 */
public abstract class OplusServiceEventLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView arrow5;

  @NonNull
  public final ScrollView contentView;

  @NonNull
  public final LinearLayout descGroup;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final TextView location;

  @NonNull
  public final LinearLayout navLayout;

  @NonNull
  public final COUINavigationView navigationTool;

  @NonNull
  public final TextView origSmsContent;

  @NonNull
  public final TextView reminderDisplay;

  @NonNull
  public final TextView reminderLabel;

  @NonNull
  public final LinearLayout reminderLayout;

  @NonNull
  public final FrameLayout rootLayout;

  /**
   * This field is set from a constructor argument separate from _root, so it need not be the view
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout serviceEventContent;

  /**
   * Binding of an included toolbar layout rather than a plain view; its children are reached
   * through this object.
   */
  @NonNull
  public final AppbarWithDividerLayoutNobackgroundBinding serviceEventToolbar;

  /**
   * _root is the top view passed to ViewDataBinding, and _localFieldCount tells the base class how
   * many observable fields to track; the remaining arguments are the views assigned below.
   */
  public OplusServiceEventLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, ImageView arrow5, ScrollView contentView, LinearLayout descGroup,
      LinearLayout detailsContainer, TextView location, LinearLayout navLayout,
      COUINavigationView navigationTool, TextView origSmsContent, TextView reminderDisplay,
      TextView reminderLabel, LinearLayout reminderLayout, FrameLayout rootLayout,
      ConstraintLayout rootView, RelativeLayout serviceEventContent,
      AppbarWithDividerLayoutNobackgroundBinding serviceEventToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.arrow5 = arrow5;
    this.contentView = contentView;
    this.descGroup = descGroup;
    this.detailsContainer = detailsContainer;
    this.location = location;
    this.navLayout = navLayout;
    this.navigationTool = navigationTool;
    this.origSmsContent = origSmsContent;
    this.reminderDisplay = reminderDisplay;
    this.reminderLabel = reminderLabel;
    this.reminderLayout = reminderLayout;
    this.rootLayout = rootLayout;
    this.rootView = rootView;
    this.serviceEventContent = serviceEventContent;
    this.serviceEventToolbar = serviceEventToolbar;
  }

  @NonNull
  public static OplusServiceEventLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OplusServiceEventLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach; the explicit type argument makes the library's result
    // typed as this class.
    return ViewDataBinding.<OplusServiceEventLayoutBinding>inflateInternal(inflater, R.layout.oplus_service_event_layout, null, false, component);
  }

  @NonNull
  public static OplusServiceEventLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Non-deprecated entry taking a parent; it supplies the default component to the deprecated
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OplusServiceEventLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return ViewDataBinding.<OplusServiceEventLayoutBinding>inflateInternal(inflater, R.layout.oplus_service_event_layout, parent, attachToParent, component);
  }

  @NonNull
  public static OplusServiceEventLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OplusServiceEventLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the library for the binding of this layout id on view and casts the result to this
    // type.
    return (OplusServiceEventLayoutBinding)bind(component, view, R.layout.oplus_service_event_layout);
  }
}

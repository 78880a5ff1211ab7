/*
 * Declares the binding for item_calendar_left_draw_header and exposes its root RelativeLayout and
 * the nickname TextView as final fields, which the subclass constructor fills from its mapped view
 * array. It declares no variables, so callers use it only to reach these two views. The static
 * inflate and bind methods all pass the same layout resource to ViewDataBinding, and the
 * non-deprecated overloads supply DataBindingUtil's default component.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public abstract class ItemCalendarLeftDrawHeaderBinding extends ViewDataBinding {
  /**
   * Root view of the layout; the implementation passes mapped slot 0 here.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * The view with id tv_nickName, mapped to slot 1 by the implementation.
   */
  @NonNull
  public final TextView tvNickName;

  public ItemCalendarLeftDrawHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout contentLayout, TextView tvNickName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.tvNickName = tvNickName;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout params.
   */
  public static ItemCalendarLeftDrawHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCalendarLeftDrawHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (ItemCalendarLeftDrawHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_calendar_left_draw_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root itself.
   */
  public static ItemCalendarLeftDrawHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCalendarLeftDrawHeaderBinding inflate(LayoutInflater inflater, Object component) {
    return (ItemCalendarLeftDrawHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_calendar_left_draw_header, null, false, component);
  }

  /**
   * Wraps an existing view inflated from this layout instead of inflating a new one.
   */
  public static ItemCalendarLeftDrawHeaderBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCalendarLeftDrawHeaderBinding bind(View view, Object component) {
    return (ItemCalendarLeftDrawHeaderBinding)ViewDataBinding.bind(component, view, R.layout.item_calendar_left_draw_header);
  }
}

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
 * Data binding for todo_info_view_layout, which event_info_view_layout includes as todoRootView.
 */
public abstract class TodoInfoViewLayoutBinding extends ViewDataBinding {
  protected TodoInfoViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static TodoInfoViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TodoInfoViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TodoInfoViewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TodoInfoViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TodoInfoViewLayoutBinding>inflateInternal(inflater, R.layout.todo_info_view_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TodoInfoViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TodoInfoViewLayoutBinding>inflateInternal(inflater, R.layout.todo_info_view_layout, null, false, component);
  }

  @Deprecated
  @NonNull
  public static TodoInfoViewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (TodoInfoViewLayoutBinding) bind(component, view, R.layout.todo_info_view_layout);
  }
}

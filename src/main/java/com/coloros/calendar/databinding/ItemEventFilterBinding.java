/*
 * Gives typed access to the item_event_filter layout: a checkbox, a divider view and a name
 * TextView, plus static factories for that layout. No bindable variable or view model is declared,
 * so the handle only spares callers findViewById and casts. The non-deprecated methods pass the
 * default component to the deprecated overloads, which hand R.layout.item_event_filter to
 * ViewDataBinding.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.oplus.calendar.R;

public abstract class ItemEventFilterBinding extends ViewDataBinding {
  @NonNull
  public final COUICheckBox checkBox;

  /**
   * Typed as plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View lineDivider;

  @NonNull
  public final TextView tvName;

  /**
   * The views arrive already cast from the mapped view array; ItemEventFilterBindingImpl passes 0
   * for _localFieldCount because nothing here is observed.
   */
  public ItemEventFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      COUICheckBox checkBox, View lineDivider, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.lineDivider = lineDivider;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemEventFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEventFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEventFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEventFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; with attachToRoot true the inflated view is added to root as well as
    // returned.
    return ViewDataBinding.<ItemEventFilterBinding>inflateInternal(inflater, R.layout.item_event_filter, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemEventFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with no parent and no attaching.
    return ViewDataBinding.<ItemEventFilterBinding>inflateInternal(inflater, R.layout.item_event_filter, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ItemEventFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_event_filter, since the layout id chooses the binding class
    // that wraps it.
    return (ItemEventFilterBinding)bind(component, view, R.layout.item_event_filter);
  }
}

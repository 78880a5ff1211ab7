/*
 * Holds a typed reference to the single ForceTouchRecyclerView in the fragment_event_filter
 * layout. The static inflate overloads build a new view tree, and the bind overloads wrap an
 * existing one. Overloads without a component argument pass DataBindingUtil's default component,
 * and all of them reach ViewDataBinding with this layout's id.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.calendar.foundation.utillib.widget.ForceTouchRecyclerView;
import com.oplus.calendar.R;

public abstract class FragmentEventFilterBinding extends ViewDataBinding {

  @NonNull
  public final ForceTouchRecyclerView recyclerView;

  public FragmentEventFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ForceTouchRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Uses a null parent and attachToRoot false through the component overload, so the caller must
   * attach the returned root itself.
   */
  @NonNull
  public static FragmentEventFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEventFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEventFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_event_filter through DataBindingUtil and casts
    // the result to this type.
    return ViewDataBinding.<FragmentEventFilterBinding>inflateInternal(inflater, R.layout.fragment_event_filter, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentEventFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEventFilterBinding>inflateInternal(inflater, R.layout.fragment_event_filter, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_event_filter. The cast in the overload below
   * depends on the binding found for that layout id being of this type.
   */
  public static FragmentEventFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEventFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentEventFilterBinding)bind(component, view, R.layout.fragment_event_filter);
  }
}

/*
 * Gives typed access to the item_event_filter_group layout: a RecyclerView, an all-select TextView
 * and a title TextView, plus static factories for the layout. Nothing is bound from data here, so
 * callers fill the title, the all-select text and the list themselves through these fields. The
 * non-deprecated methods forward the default component to the deprecated overloads, which pass
 * R.layout.item_event_filter_group to ViewDataBinding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.calendar.R;

public abstract class ItemEventFilterGroupBinding extends ViewDataBinding {
  /**
   * The list inside each group; it still needs its own adapter and layout manager from the caller.
   */
  @NonNull
  public final RecyclerView rvCalendar;

  @NonNull
  public final TextView tvAllSelect;

  @NonNull
  public final TextView tvCalendarTitle;

  /**
   * Both TextView parameters share a type, so swapping tvAllSelect and tvCalendarTitle would
   * compile and point each field at the other view.
   */
  public ItemEventFilterGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvCalendar, TextView tvAllSelect, TextView tvCalendarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCalendar = rvCalendar;
    this.tvAllSelect = tvAllSelect;
    this.tvCalendarTitle = tvCalendarTitle;
  }

  @NonNull
  public static ItemEventFilterGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout params and the view is returned
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEventFilterGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEventFilterGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEventFilterGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEventFilterGroupBinding>inflateInternal(inflater, R.layout.item_event_filter_group, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemEventFilterGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Forwards null as parent and false for attaching, matching the one-argument form above.
    return ViewDataBinding.<ItemEventFilterGroupBinding>inflateInternal(inflater, R.layout.item_event_filter_group, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ItemEventFilterGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from item_event_filter_group, since the layout id selects
    // the binding class.
    return (ItemEventFilterGroupBinding)bind(component, view, R.layout.item_event_filter_group);
  }
}

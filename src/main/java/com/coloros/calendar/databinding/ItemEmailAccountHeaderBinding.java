/*
 * Gives typed access to the item_email_account_header layout: two public view references, a
 * bindable view model slot and static factories that inflate the layout or wrap an existing view
 * of it. The non-deprecated inflate and bind methods pass the default component to the deprecated
 * overloads, which hand R.layout.item_email_account_header to ViewDataBinding. An implementation
 * subclass, such as ItemEmailAccountHeaderBindingImpl in this package, supplies setViewModel and
 * the refresh of the views.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.mine.othercalendaraccount.EmailAccountViewModel;
import com.oplus.calendar.R;

public abstract class ItemEmailAccountHeaderBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView headerName;

  /**
   * Set through setViewModel and null until a model is given; getViewModel returns it unchanged.
   */
  @Bindable
  protected EmailAccountViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * ItemEmailAccountHeaderBindingImpl passes 1, for its account name LiveData.
   */
  public ItemEmailAccountHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout contentLayout, TextView headerName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.headerName = headerName;
  }

  public abstract void setViewModel(@Nullable EmailAccountViewModel viewModel);

  @Nullable
  public EmailAccountViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemEmailAccountHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEmailAccountHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEmailAccountHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEmailAccountHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<ItemEmailAccountHeaderBinding>inflateInternal(inflater, R.layout.item_email_account_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemEmailAccountHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root gets no layout params from a container until it is
    // added somewhere.
    return ViewDataBinding.<ItemEmailAccountHeaderBinding>inflateInternal(inflater, R.layout.item_email_account_header, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ItemEmailAccountHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; the layout id selects which binding class is
    // built around it.
    return (ItemEmailAccountHeaderBinding)bind(component, view, R.layout.item_email_account_header);
  }
}

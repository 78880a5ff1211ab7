/*
 * Declares the two text views of a location search-history row, a title and a description, and the
 * ways to create the binding. There are no bound variables; the constructor only stores the views
 * passed by the concrete subclass. Each inflate and bind overload reaches the data binding runtime
 * with the same layout resource. The shorter overloads add the default binding component and, for
 * the parentless form, a null parent with no attaching.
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

import com.oplus.calendar.R;

public abstract class ItemLoctionSearchHistoryBinding extends ViewDataBinding {

  /**
   * The implementation fills this from slot 2 and the title from slot 1, so the constructor's
   * argument order, not slot order, decides which field gets which view.
   */
  public final TextView tvAddressDesc;

  public final TextView tvAddressTitle;

  public ItemLoctionSearchHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAddressDesc, TextView tvAddressTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddressDesc = tvAddressDesc;
    this.tvAddressTitle = tvAddressTitle;
  }

  @NonNull
  public static ItemLoctionSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLoctionSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent, when given, supplies layout params for the root and, with attachToRoot, becomes
    // its parent.
    return ViewDataBinding.<ItemLoctionSearchHistoryBinding>inflateInternal(inflater, R.layout.item_loction_search_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLoctionSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLoctionSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the root itself.
    return ViewDataBinding.<ItemLoctionSearchHistoryBinding>inflateInternal(inflater, R.layout.item_loction_search_history, null, false, component);
  }

  @NonNull
  public static ItemLoctionSearchHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLoctionSearchHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout.
    return (ItemLoctionSearchHistoryBinding)bind(component, view, R.layout.item_loction_search_history);
  }
}

/*
 * Abstract data binding for the almanac page that holds the included content binding, the web view
 * and two bindable variables: the almanac model and the detail view model. The getters read the
 * protected fields. The setters are abstract so the implementation can record which variable
 * changed and schedule a rebind. Every inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with the page_almanac layout, and the forms without a component argument
 * pass DataBindingUtil's default component.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.module.subscription.almanac.model.AlmanacModel;
import com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel;
import com.oplus.calendar.R;

public abstract class PageAlmanacBinding extends ViewDataBinding {
  @NonNull
  public final LayoutAlmanacContentBinding almanacContent;

  @NonNull
  public final WebView webview;

  /**
   * Written only through the implementation's setter; it may be null, and the bindings then fall
   * back to defaults.
   */
  @Bindable
  protected AlmanacModel mAlmanac;

  @Bindable
  protected AlmanacDetailViewModel mAlmanacDetailViewModel;

  public PageAlmanacBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAlmanacContentBinding almanacContent, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.almanacContent = almanacContent;
    this.webview = webview;
  }

  /**
   * Implementations must store the value and also mark it dirty; assigning the field alone would
   * not refresh the views.
   */
  public abstract void setAlmanac(@Nullable AlmanacModel almanac);

  @Nullable
  public AlmanacModel getAlmanac() {
    return mAlmanac;
  }

  public abstract void setAlmanacDetailViewModel(
      @Nullable AlmanacDetailViewModel almanacDetailViewModel);

  @Nullable
  public AlmanacDetailViewModel getAlmanacDetailViewModel() {
    return mAlmanacDetailViewModel;
  }

  @NonNull
  public static PageAlmanacBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageAlmanacBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PageAlmanacBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent,
      @Nullable Object _bindingComponent) {
    // The cast holds because page_almanac is mapped to this binding; the object returned is the
    // concrete implementation.
    return (PageAlmanacBinding) ViewDataBinding.inflateInternal(inflater, R.layout.page_almanac, parent, attachToParent, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static PageAlmanacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (PageAlmanacBinding) ViewDataBinding.inflateInternal(inflater, R.layout.page_almanac, null, false, _bindingComponent);
  }

  public static PageAlmanacBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageAlmanacBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // Binds a view that is already inflated; the view must be the root of page_almanac for the
    // cast to hold.
    return (PageAlmanacBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.page_almanac);
  }
}

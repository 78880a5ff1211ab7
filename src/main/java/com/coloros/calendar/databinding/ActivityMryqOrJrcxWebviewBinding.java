/*
 * Holds typed references to the views of the activity_mryq_or_jrcx_webview layout: a WebView, an
 * included app bar binding, a loading view, and an error page with its reason text. It also holds
 * the view model variable that a subclass applies. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or bind with this layout's id. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent(). The constructor stores each view it is given
 * unchanged, so whoever builds the binding decides which view lands in which field.
 */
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
 * Data binding for activity_mryq_or_jrcx_webview; ActivityMryqOrJrcxWebviewBindingImpl binds its variables.
 */
public abstract class ActivityMryqOrJrcxWebviewBinding extends ViewDataBinding {
  @NonNull
  public final android.webkit.WebView almanacWebview;

  @NonNull
  public final AppbarWithDividerLayoutBinding appbar;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentView;

  @NonNull
  public final android.widget.LinearLayout llErrorPage;

  @NonNull
  public final com.garberex.appcompat.progressbar.COUILoadingView loadingViewPage;

  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

  @NonNull
  public final android.widget.TextView tvFailReason;

  @NonNull
  public final android.view.View viewErrorPageCenterLine;

  /**
   * Stays null until a subclass assigns it, and getViewModel returns it as is, so callers must
   * handle null.
   */
  @Nullable
  protected com.android.calendar.module.subscription.almanac.viewmodel.MryqOrJrcxWebViewViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks and is passed on to
   * ViewDataBinding; each view argument is stored unchanged in its field.
   */
  protected ActivityMryqOrJrcxWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.webkit.WebView almanacWebview, AppbarWithDividerLayoutBinding appbar, androidx.constraintlayout.widget.ConstraintLayout contentView, android.widget.LinearLayout llErrorPage, com.garberex.appcompat.progressbar.COUILoadingView loadingViewPage, androidx.coordinatorlayout.widget.CoordinatorLayout rootView, android.widget.TextView tvFailReason, android.view.View viewErrorPageCenterLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.almanacWebview = almanacWebview;
    this.appbar = appbar;
    this.contentView = contentView;
    this.llErrorPage = llErrorPage;
    this.loadingViewPage = loadingViewPage;
    this.rootView = rootView;
    this.tvFailReason = tvFailReason;
    this.viewErrorPageCenterLine = viewErrorPageCenterLine;
  }

  /**
   * The subclass supplies how the model is stored and applied to the views.
   */
  public abstract void setViewModel(@Nullable com.android.calendar.module.subscription.almanac.viewmodel.MryqOrJrcxWebViewViewModel viewModel);

  @Nullable
  public com.android.calendar.module.subscription.almanac.viewmodel.MryqOrJrcxWebViewViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMryqOrJrcxWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument inflate with the default component, so root and attachToRoot
    // act as in LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMryqOrJrcxWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, because the two-argument overload passes null and
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMryqOrJrcxWebviewBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMryqOrJrcxWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Fixing the layout id here ties every inflate overload to activity_mryq_or_jrcx_webview, and
    // the public overloads above still reach this deprecated one.
    return ViewDataBinding.<ActivityMryqOrJrcxWebviewBinding>inflateInternal(inflater, R.layout.activity_mryq_or_jrcx_webview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMryqOrJrcxWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMryqOrJrcxWebviewBinding>inflateInternal(inflater, R.layout.activity_mryq_or_jrcx_webview, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMryqOrJrcxWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout, since bind picks the binding class
    // by that layout id.
    return (ActivityMryqOrJrcxWebviewBinding) bind(component, view, R.layout.activity_mryq_or_jrcx_webview);
  }
}

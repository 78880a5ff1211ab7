/*
 * Declares the data-binding contract for the recommended sync-service card: seven view references
 * fixed at construction, one bindable RecommendSyncItemViewModel, and static factories that
 * inflate or bind the layout. Concrete subclasses implement setViewModel and the binding logic.
 * The factories go through ViewDataBinding with this layout resource, which creates that subclass.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.RecommendSyncItemViewModel;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewRecommendSyncServiceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llServiceContent;

  @NonNull
  public final TextView tvServiceDesc;

  @NonNull
  public final ImageView tvServiceIcon;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvServiceOpen;

  @NonNull
  public final TextView tvServiceTitle;

  /**
   * Holds the model passed to the last setViewModel call; getViewModel returns it, and it is null
   * before any call.
   */
  @Bindable
  protected RecommendSyncItemViewModel mViewModel;

  /**
   * Subclasses pass the views in this parameter order, taken from their mapped bindings array, and
   * _localFieldCount sizes the observable slots.
   */
  public LayoutMonthviewRecommendSyncServiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, LinearLayout llServiceContent,
      TextView tvServiceDesc, ImageView tvServiceIcon, TextView tvServiceName,
      TextView tvServiceOpen, TextView tvServiceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llServiceContent = llServiceContent;
    this.tvServiceDesc = tvServiceDesc;
    this.tvServiceIcon = tvServiceIcon;
    this.tvServiceName = tvServiceName;
    this.tvServiceOpen = tvServiceOpen;
    this.tvServiceTitle = tvServiceTitle;
  }

  /**
   * Implementations store the model and decide whether a rebind is scheduled.
   */
  public abstract void setViewModel(@Nullable RecommendSyncItemViewModel viewModel);

  @Nullable
  public RecommendSyncItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The non-deprecated factories pass DataBindingUtil's default component to the overloads below.
   */
  @NonNull
  public static LayoutMonthviewRecommendSyncServiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMonthviewRecommendSyncServiceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated card is not attached anywhere and the root's layout parameters
    // are not resolved against a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMonthviewRecommendSyncServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMonthviewRecommendSyncServiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutMonthviewRecommendSyncServiceBinding>inflateInternal(inflater, R.layout.layout_monthview_recommend_sync_service, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutMonthviewRecommendSyncServiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutMonthviewRecommendSyncServiceBinding>inflateInternal(inflater, R.layout.layout_monthview_recommend_sync_service, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutMonthviewRecommendSyncServiceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which binding to create for the view, and the result is
    // cast to this abstract type.
    return (LayoutMonthviewRecommendSyncServiceBinding)bind(component, view, R.layout.layout_monthview_recommend_sync_service);
  }
}

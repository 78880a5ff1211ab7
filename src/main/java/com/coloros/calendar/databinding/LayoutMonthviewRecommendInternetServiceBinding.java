/*
 * Declares the data-binding contract for the recommended internet-service card: three view
 * references, two bindable variables (an adapter and a view model) and static factories. The
 * factories go through ViewDataBinding with this layout resource, which creates the concrete
 * binding class. Subclasses implement the setters and decide whether a variable change triggers a
 * rebind.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.banner.RecommendServiceCardAdapter;
import com.android.calendar.ui.main.calendar.month.banner.RecommendServiceCardBanner;
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendInternetServiceItemViewModel;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewRecommendInternetServiceBinding extends ViewDataBinding {
  @NonNull
  public final RecommendServiceCardBanner bannerSubServices;

  @NonNull
  public final COUITextView monthSubServicesTitle;

  @NonNull
  public final ConstraintLayout recommendInternetServiceCardLayout;

  /**
   * The getters below only return what the subclass setters last stored, and they return null
   * until a setter is called.
   */
  @Bindable
  protected RecommendServiceCardAdapter mAdapter;

  @Bindable
  protected MonthRecommendInternetServiceItemViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   * The view arguments come from the subclass's mapped bindings array.
   */
  public LayoutMonthviewRecommendInternetServiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecommendServiceCardBanner bannerSubServices,
      COUITextView monthSubServicesTitle, ConstraintLayout recommendInternetServiceCardLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerSubServices = bannerSubServices;
    this.monthSubServicesTitle = monthSubServicesTitle;
    this.recommendInternetServiceCardLayout = recommendInternetServiceCardLayout;
  }

  public abstract void setAdapter(@Nullable RecommendServiceCardAdapter adapter);

  @Nullable
  public RecommendServiceCardAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setViewModel(@Nullable MonthRecommendInternetServiceItemViewModel viewModel);

  @Nullable
  public MonthRecommendInternetServiceItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * These overloads fill in DataBindingUtil's default component and delegate to the deprecated
   * variants that take the component explicitly.
   */
  @NonNull
  public static LayoutMonthviewRecommendInternetServiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMonthviewRecommendInternetServiceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMonthviewRecommendInternetServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMonthviewRecommendInternetServiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout resource and creates the binding for it; the type
    // argument only fixes the returned class.
    return ViewDataBinding.<LayoutMonthviewRecommendInternetServiceBinding>inflateInternal(inflater, R.layout.layout_monthview_recommend_internet_service, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutMonthviewRecommendInternetServiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutMonthviewRecommendInternetServiceBinding>inflateInternal(inflater, R.layout.layout_monthview_recommend_internet_service, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutMonthviewRecommendInternetServiceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which binding to create for the given view, and the
    // result is cast to this abstract type.
    return (LayoutMonthviewRecommendInternetServiceBinding)bind(component, view, R.layout.layout_monthview_recommend_internet_service);
  }
}

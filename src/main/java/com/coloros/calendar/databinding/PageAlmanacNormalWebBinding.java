/*
 * Abstract data binding for the almanac page variant with web content. It exposes the included
 * content binding, the scroll container, the web title views and three bindable variables: the
 * almanac model, the detail view model and a page-change listener. The getters read the protected
 * fields; the setters are abstract and are implemented by the concrete binding. Every inflate and
 * bind overload ends in ViewDataBinding's inflateInternal or bind with the page_almanac_normal_web
 * layout, and the forms without a component argument pass DataBindingUtil's default component.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.module.subscription.almanac.model.AlmanacModel;
import com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.oplus.calendar.R;

public abstract class PageAlmanacNormalWebBinding extends ViewDataBinding {
  @NonNull
  public final LayoutAlmanacContentBinding almanacContent;

  /**
   * The consecutive scroller that the implementation scrolls to the almanac's saved offset.
   */
  @NonNull
  public final ConsecutiveScrollerLayout scrollView;

  @NonNull
  public final TextView tvWebTitle;

  @NonNull
  public final LinearLayout webTitleLayout;

  /**
   * A second title container beside webTitleLayout; the two come from separate views in the
   * layout.
   */
  @NonNull
  public final LinearLayout webTitleLayoutOr;

  /**
   * Written only through the implementation's setter; it may be null.
   */
  @Bindable
  protected AlmanacModel mAlmanac;

  @Bindable
  protected AlmanacDetailViewModel mAlmanacDetailViewModel;

  /**
   * Listener type nested in the detail view model; its getter returns whatever the setter last
   * stored.
   */
  @Bindable
  protected AlmanacDetailViewModel.OnChangePageActionListener mOnChangePageActionListener;

  public PageAlmanacNormalWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAlmanacContentBinding almanacContent,
      ConsecutiveScrollerLayout scrollView, TextView tvWebTitle, LinearLayout webTitleLayout,
      LinearLayout webTitleLayoutOr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.almanacContent = almanacContent;
    this.scrollView = scrollView;
    this.tvWebTitle = tvWebTitle;
    this.webTitleLayout = webTitleLayout;
    this.webTitleLayoutOr = webTitleLayoutOr;
  }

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

  /**
   * The parameter is spelled with a capital letter here, and implementations override this exact
   * signature.
   */
  public abstract void setOnChangePageActionListener(
      @Nullable AlmanacDetailViewModel.OnChangePageActionListener OnChangePageActionListener);

  @Nullable
  public AlmanacDetailViewModel.OnChangePageActionListener getOnChangePageActionListener() {
    return mOnChangePageActionListener;
  }

  @NonNull
  public static PageAlmanacNormalWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageAlmanacNormalWebBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PageAlmanacNormalWebBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent,
      @Nullable Object _bindingComponent) {
    // The cast holds because page_almanac_normal_web is mapped to this binding; the object
    // returned is the concrete implementation.
    return (PageAlmanacNormalWebBinding) ViewDataBinding.inflateInternal(inflater, R.layout.page_almanac_normal_web, parent, attachToParent, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static PageAlmanacNormalWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (PageAlmanacNormalWebBinding) ViewDataBinding.inflateInternal(inflater, R.layout.page_almanac_normal_web, null, false, _bindingComponent);
  }

  public static PageAlmanacNormalWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageAlmanacNormalWebBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // Binds a view that is already inflated; the view must be the root of page_almanac_normal_web
    // for the cast to hold.
    return (PageAlmanacNormalWebBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.page_almanac_normal_web);
  }
}

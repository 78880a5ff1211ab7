/*
 * Declares the data binding for the activity_almanac_detail layout: fifteen views for the almanac
 * detail screen, plus two bound variables, an AlmanacDetailActivity and an AlmanacDetailViewModel.
 * Subclasses implement the two setters, and the getters return whatever was last stored in the
 * protected fields. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal
 * or bind with the activity_almanac_detail layout id, using DataBindingUtil's default component
 * unless one is passed.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.android.calendar.module.subscription.almanac.AlmanacDetailActivity;
import com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel;
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

public abstract class ActivityAlmanacDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView abnormalTitle;

  @NonNull
  public final FrameLayout abnormalView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final COUIFloatingButton fab;

  @NonNull
  public final COUIFloatingButton fabTop;

  @NonNull
  public final EffectiveAnimationView img;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout llNoContentTip;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout tabTitleLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final View vSpace;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Both variables stay null until a subclass setter stores them, and the getters return them
   * unchanged.
   */
  protected AlmanacDetailActivity mActivity;

  protected AlmanacDetailViewModel mViewModel;

  /**
   * The first three arguments go to ViewDataBinding; the rest are stored in the field of the same
   * name, in declaration order.
   */
  public ActivityAlmanacDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView abnormalTitle, FrameLayout abnormalView,
      AppBarLayout appBarLayout, COUIFloatingButton fab, COUIFloatingButton fabTop,
      EffectiveAnimationView img, ImageView ivArrow, View lineView, LinearLayout llNoContentTip,
      ConstraintLayout rootView, ConstraintLayout tabTitleLayout, TextView time,
      COUIToolbar toolbar, View vSpace, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.abnormalTitle = abnormalTitle;
    this.abnormalView = abnormalView;
    this.appBarLayout = appBarLayout;
    this.fab = fab;
    this.fabTop = fabTop;
    this.img = img;
    this.ivArrow = ivArrow;
    this.lineView = lineView;
    this.llNoContentTip = llNoContentTip;
    this.rootView = rootView;
    this.tabTitleLayout = tabTitleLayout;
    this.time = time;
    this.toolbar = toolbar;
    this.vSpace = vSpace;
    this.viewPager = viewPager;
  }

  /**
   * Declared abstract so the concrete binding decides how setting the activity marks its
   * expressions for rebinding.
   */
  public abstract void setActivity(@Nullable AlmanacDetailActivity activity);

  @Nullable
  public AlmanacDetailActivity getActivity() {
    return mActivity;
  }

  /**
   * Like setActivity, left to the concrete binding; getViewModel only reads mViewModel.
   */
  public abstract void setViewModel(@Nullable AlmanacDetailViewModel viewModel);

  @Nullable
  public AlmanacDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAlmanacDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and defers to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAlmanacDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is unattached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAlmanacDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads that take an explicit component are marked deprecated; the ones above cover the
   * same cases with the default component.
   */
  @Deprecated
  @NonNull
  public static ActivityAlmanacDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAlmanacDetailBinding>inflateInternal(inflater, R.layout.activity_almanac_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAlmanacDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAlmanacDetailBinding>inflateInternal(inflater, R.layout.activity_almanac_detail, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAlmanacDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, which assumes the view came from activity_almanac_detail.
    return (ActivityAlmanacDetailBinding)bind(component, view, R.layout.activity_almanac_detail);
  }
}

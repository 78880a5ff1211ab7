/*
 * Gives typed access to the views of the activity_icloud_url_subscribe layout and holds the
 * ICloudUrlSubscribeViewModel that feeds them. Each static bind and inflate overload ends in
 * ViewDataBinding.bind or inflateInternal with that layout id. The overloads without a component
 * pass DataBindingUtil's default component. What comes back is the concrete subclass, which sets
 * the views from the model. Callers read the public view fields directly and hand the model over
 * through setViewModel.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.customviews.ProgressDivider;
import com.android.calendar.module.subscription.icloud.viewmodel.ICloudUrlSubscribeViewModel;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

public abstract class ActivityIcloudUrlSubscribeBinding extends ViewDataBinding {
   public final AppBarLayout appBarLayout;
   public final FrameLayout contentView;
   public final ProgressDivider dividerLine;
   public final TextView gotoHelp;
   public final COUIButton login;
   protected ICloudUrlSubscribeViewModel mViewModel;
   public final CoordinatorLayout rootView;
   public final COUIToolbar toolbar;
   public final FrameLayout url;
   public final View vSpace;

   /**
    * Called only by a subclass once it has found the views. localFieldCount is the number of
    * observable fields that subclass tracks, and each view argument is stored as is in the
    * matching public field.
    */
   public ActivityIcloudUrlSubscribeBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout, FrameLayout contentView, ProgressDivider dividerLine, TextView gotoHelp, COUIButton login, CoordinatorLayout rootView, COUIToolbar toolbar, FrameLayout url, View vSpace) {
      super(bindingComponent, root, localFieldCount);
      this.appBarLayout = appBarLayout;
      this.contentView = contentView;
      this.dividerLine = dividerLine;
      this.gotoHelp = gotoHelp;
      this.login = login;
      this.rootView = rootView;
      this.toolbar = toolbar;
      this.url = url;
      this.vSpace = vSpace;
   }

   /**
    * view is expected to be the root of an inflated activity_icloud_url_subscribe layout, because
    * the result is looked up by that layout id and cast to this type.
    */
   public static ActivityIcloudUrlSubscribeBinding bind(View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static ActivityIcloudUrlSubscribeBinding bind(View view, Object component) {
      return (ActivityIcloudUrlSubscribeBinding)ViewDataBinding.bind(component, view, R.layout.activity_icloud_url_subscribe);
   }

   /**
    * Inflates with no parent and without attaching, so no parent layout params are applied to the
    * root.
    */
   public static ActivityIcloudUrlSubscribeBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   /**
    * When attachToRoot is true, LayoutInflater adds the new layout to root; otherwise root only
    * supplies layout parameters.
    */
   public static ActivityIcloudUrlSubscribeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static ActivityIcloudUrlSubscribeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      return (ActivityIcloudUrlSubscribeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_icloud_url_subscribe, root, attachToRoot, component);
   }

   @Deprecated
   public static ActivityIcloudUrlSubscribeBinding inflate(LayoutInflater inflater, Object component) {
      return (ActivityIcloudUrlSubscribeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_icloud_url_subscribe, (ViewGroup)null, false, component);
   }

   /**
    * Returns the model last stored by setViewModel, or null before the first call.
    */
   public ICloudUrlSubscribeViewModel getViewModel() {
      return this.mViewModel;
   }

   /**
    * The concrete binding decides what storing the model triggers, such as marking fields dirty
    * and scheduling a rebind.
    */
   public abstract void setViewModel(ICloudUrlSubscribeViewModel viewModel);
}

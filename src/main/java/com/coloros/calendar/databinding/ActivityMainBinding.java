/*
 * Gives typed access to the views of the activity_main layout, a side pane holding the main
 * content and a mask view, and holds a MainActivityViewModel. The bind and inflate overloads all
 * pass that layout id to ViewDataBinding.bind or inflateInternal. The ones without a component use
 * DataBindingUtil's default component, and the result is cast to this type.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.MainActivityViewModel;
import com.garberex.appcompat.sidepane.COUISidePaneLayout;
import com.oplus.calendar.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
   public final View floatingButtonActivityMask;
   public final CoordinatorLayout fragmentContainerMain;
   public final LinearLayout llMain;
   protected MainActivityViewModel mViewModel;
   public final FrameLayout slideLayout;
   public final COUISidePaneLayout slidingLayout;
   public final View vSpace;

   /**
    * Called by the subclass once the views are found, and each view is stored unchanged.
    * localFieldCount is 0 in the concrete binding, which observes nothing.
    */
   public ActivityMainBinding(Object bindingComponent, View root, int localFieldCount, View floatingButtonActivityMask, CoordinatorLayout fragmentContainerMain, LinearLayout llMain, FrameLayout slideLayout, COUISidePaneLayout slidingLayout, View vSpace) {
      super(bindingComponent, root, localFieldCount);
      this.floatingButtonActivityMask = floatingButtonActivityMask;
      this.fragmentContainerMain = fragmentContainerMain;
      this.llMain = llMain;
      this.slideLayout = slideLayout;
      this.slidingLayout = slidingLayout;
      this.vSpace = vSpace;
   }

   /**
    * view should be the root of an activity_main layout, because the result is looked up by that
    * layout id and cast to this type.
    */
   public static ActivityMainBinding bind(View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static ActivityMainBinding bind(View view, Object component) {
      return (ActivityMainBinding)ViewDataBinding.bind(component, view, R.layout.activity_main);
   }

   /**
    * Inflates with no parent and without attaching, so no parent layout params are applied.
    */
   public static ActivityMainBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   /**
    * The layout is added to root only when attachToRoot is true; otherwise root only supplies
    * layout parameters.
    */
   public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      return (ActivityMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
   }

   @Deprecated
   public static ActivityMainBinding inflate(LayoutInflater inflater, Object component) {
      return (ActivityMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, (ViewGroup)null, false, component);
   }

   /**
    * Returns the model last stored, or null if setViewModel was never called.
    */
   public MainActivityViewModel getViewModel() {
      return this.mViewModel;
   }

   /**
    * The concrete binding chooses whether storing the model updates any view.
    */
   public abstract void setViewModel(MainActivityViewModel viewModel);
}

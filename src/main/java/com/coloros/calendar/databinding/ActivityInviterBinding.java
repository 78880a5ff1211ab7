/*
 * Gives typed access to the views of the activity_inviter layout, chiefly a recycler view under a
 * toolbar and app bar, and holds an InviterViewModel. The bind and inflate overloads all pass that
 * layout id to ViewDataBinding.bind or inflateInternal. The ones without a component use
 * DataBindingUtil's default component, and the result is cast to this type.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.customviews.ProgressDivider;
import com.coloros.calendar.app.event.eventinfo.invitation.InviterViewModel;
import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

public abstract class ActivityInviterBinding extends ViewDataBinding {
   public final AppBarLayout appBarLayout;
   public final LinearLayout contentView;
   public final ProgressDivider dividerLine;
   protected InviterViewModel mViewModel;
   public final COUIPercentWidthRecyclerView recyclerView;
   public final CoordinatorLayout rootView;
   public final COUIToolbar toolbar;
   public final View vSpace;

   /**
    * Called by the subclass once the views are found; each view is stored as given. The concrete
    * binding passes 0 for localFieldCount because it observes nothing.
    */
   public ActivityInviterBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout, LinearLayout contentView, ProgressDivider dividerLine, COUIPercentWidthRecyclerView recyclerView, CoordinatorLayout rootView, COUIToolbar toolbar, View vSpace) {
      super(bindingComponent, root, localFieldCount);
      this.appBarLayout = appBarLayout;
      this.contentView = contentView;
      this.dividerLine = dividerLine;
      this.recyclerView = recyclerView;
      this.rootView = rootView;
      this.toolbar = toolbar;
      this.vSpace = vSpace;
   }

   /**
    * view should be the root of an activity_inviter layout, since the result is looked up by that
    * layout id and cast to this type.
    */
   public static ActivityInviterBinding bind(View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static ActivityInviterBinding bind(View view, Object component) {
      return (ActivityInviterBinding)ViewDataBinding.bind(component, view, R.layout.activity_inviter);
   }

   /**
    * Inflates detached with no parent, so no parent layout params are applied.
    */
   public static ActivityInviterBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   /**
    * root supplies layout params, and the layout is added to it only when attachToRoot is true.
    */
   public static ActivityInviterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static ActivityInviterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      return (ActivityInviterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_inviter, root, attachToRoot, component);
   }

   @Deprecated
   public static ActivityInviterBinding inflate(LayoutInflater inflater, Object component) {
      return (ActivityInviterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_inviter, (ViewGroup)null, false, component);
   }

   /**
    * Returns the model last set, or null before setViewModel is called.
    */
   public InviterViewModel getViewModel() {
      return this.mViewModel;
   }

   /**
    * The concrete binding decides whether setting a model schedules any view update.
    */
   public abstract void setViewModel(InviterViewModel viewModel);
}

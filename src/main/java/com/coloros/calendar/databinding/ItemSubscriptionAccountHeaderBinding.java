/*
 * Abstract data-binding class for the item_subscription_account_header layout, holding its content
 * container, sync-now text and nickname text as final fields plus the bound
 * SubscriptionAccountHeaderViewModel. The bind and inflate overloads give the layout id to
 * ViewDataBinding, which creates the concrete instance. The overloads without a component use
 * DataBindingUtil's default one. Subclasses implement setViewModel to push the model's values into
 * the views.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.mine.othercalendaraccount.SubscriptionAccountHeaderViewModel;
import com.oplus.calendar.R;

public abstract class ItemSubscriptionAccountHeaderBinding extends ViewDataBinding {
   public final RelativeLayout contentLayout;
   public final TextView syncNow;
   public final TextView tvNickName;
   /**
    * Null until setViewModel runs; getViewModel hands back whatever was last set.
    */
   protected SubscriptionAccountHeaderViewModel mViewModel;

   public ItemSubscriptionAccountHeaderBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout contentLayout, TextView syncNow, TextView tvNickName) {
      super(bindingComponent, root, localFieldCount);
      this.contentLayout = contentLayout;
      this.syncNow = syncNow;
      this.tvNickName = tvNickName;
   }

   public static ItemSubscriptionAccountHeaderBinding bind(View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static ItemSubscriptionAccountHeaderBinding bind(View view, Object component) {
      // Expects a view inflated from item_subscription_account_header; the cast fails otherwise.
      return (ItemSubscriptionAccountHeaderBinding)ViewDataBinding.bind(component, view, R.layout.item_subscription_account_header);
   }

   public static ItemSubscriptionAccountHeaderBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static ItemSubscriptionAccountHeaderBinding inflate(LayoutInflater inflater, Object component) {
      // Inflates with no parent and without attaching, so the caller must add the root to a
      // container.
      return (ItemSubscriptionAccountHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_subscription_account_header, (ViewGroup)null, false, component);
   }

   public static ItemSubscriptionAccountHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static ItemSubscriptionAccountHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      return (ItemSubscriptionAccountHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_subscription_account_header, root, attachToRoot, component);
   }

   public SubscriptionAccountHeaderViewModel getViewModel() {
      return this.mViewModel;
   }

   /**
    * Implementations must store the model and request a rebind.
    */
   public abstract void setViewModel(SubscriptionAccountHeaderViewModel viewModel);
}

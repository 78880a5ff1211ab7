/*
 * Abstract data-binding class for the item_subscribe_and_sync_sync_reminder layout: it holds the
 * layout's switch, divider, image, title container and title text as final fields and keeps the
 * bound SubscribeAndSyncItemViewModel. The static bind and inflate overloads pass the layout id to
 * ViewDataBinding, which builds the concrete binding instance. The overloads without a component
 * argument fill in DataBindingUtil's default component. A concrete subclass implements
 * setViewModel and pushes the model's values into the views.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeAndSyncItemViewModel;
import com.android.calendar.ui.widget.shapedimageview.ShapedImageview;
import com.garberex.appcompat.couiswitch.COUISwitch;
import com.oplus.calendar.R;

public abstract class ItemSubscribeAndSyncSyncReminderBinding extends ViewDataBinding {
   public final COUISwitch couiSwitch;
   public final View lineDivider;
   public final ShapedImageview shapedImageview;
   public final LinearLayout titleLayout;
   public final TextView titleText;
   /**
    * Stays null until setViewModel is called; subclasses read it when they rebind, and
    * getViewModel returns it as is.
    */
   protected SubscribeAndSyncItemViewModel mViewModel;

   /**
    * localFieldCount is the number of observable slots the subclass registers; the view references
    * are set once here and never change.
    */
   public ItemSubscribeAndSyncSyncReminderBinding(Object bindingComponent, View root, int localFieldCount, COUISwitch couiSwitch, View lineDivider, ShapedImageview shapedImageview, LinearLayout titleLayout, TextView titleText) {
      super(bindingComponent, root, localFieldCount);
      this.couiSwitch = couiSwitch;
      this.lineDivider = lineDivider;
      this.shapedImageview = shapedImageview;
      this.titleLayout = titleLayout;
      this.titleText = titleText;
   }

   public static ItemSubscribeAndSyncSyncReminderBinding bind(View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static ItemSubscribeAndSyncSyncReminderBinding bind(View view, Object component) {
      // Binds a view that was already inflated from this layout; the cast assumes the view came
      // from item_subscribe_and_sync_sync_reminder.
      return (ItemSubscribeAndSyncSyncReminderBinding)ViewDataBinding.bind(component, view, R.layout.item_subscribe_and_sync_sync_reminder);
   }

   public static ItemSubscribeAndSyncSyncReminderBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static ItemSubscribeAndSyncSyncReminderBinding inflate(LayoutInflater inflater, Object component) {
      // Passes a null parent and attachToRoot false, so the inflated root has no parent layout
      // params and the caller must add it to a container.
      return (ItemSubscribeAndSyncSyncReminderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_subscribe_and_sync_sync_reminder, (ViewGroup)null, false, component);
   }

   public static ItemSubscribeAndSyncSyncReminderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static ItemSubscribeAndSyncSyncReminderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      return (ItemSubscribeAndSyncSyncReminderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_subscribe_and_sync_sync_reminder, root, attachToRoot, component);
   }

   public SubscribeAndSyncItemViewModel getViewModel() {
      return this.mViewModel;
   }

   /**
    * Implementations store the model and schedule a rebind so the views show its values.
    */
   public abstract void setViewModel(SubscribeAndSyncItemViewModel viewModel);
}

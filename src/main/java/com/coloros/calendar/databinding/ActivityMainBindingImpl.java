/*
 * Binds the activity_main layout without expressions. It finds the side pane root and the five
 * views under it for the public fields and keeps the dirty-flag state the base class expects.
 * executeBindings only clears the flags, onFieldChange ignores every change, and setViewModel
 * keeps the model for getViewModel without touching any view.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.MainActivityViewModel;
import com.garberex.appcompat.sidepane.COUISidePaneLayout;
import com.oplus.calendar.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags = -1L;

   static {
      // The root side pane takes slot 0, and the five id-mapped views fill slots 1 to 5.
      sViewsWithIds.put(R.id.slide_layout, 1);
      sViewsWithIds.put(R.id.ll_main, 2);
      sViewsWithIds.put(R.id.v_space, 3);
      sViewsWithIds.put(R.id.fragment_container_main, 4);
      sViewsWithIds.put(R.id.floating_button_activity_mask, 5);
   }

   public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Six slots: the root plus the five id-mapped views.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
   }

   private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Passes 0 local fields, so nothing is ever observed; slot 0 is cast to the side pane layout
      // because it is the root.
      super(bindingComponent, root, 0, (View)bindings[5], (CoordinatorLayout)bindings[4], (LinearLayout)bindings[2], (FrameLayout)bindings[1], (COUISidePaneLayout)bindings[0], (View)bindings[3]);
      this.slidingLayout.setTag((Object)null);
      this.setRootTag(root);
      // Schedules one pass, whose only effect is to clear the pending flag.
      this.invalidateAll();
   }

   @Override
   public void executeBindings() {
      // The whole pass just resets the flags so hasPendingBindings turns false.
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }

   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }

         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Bit 2 is the only flag used here.
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Always false, since no observable is registered.
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean handled = true;
      // Only variable id 25 is handled; any other id returns false.
      if(25 == variableId) {
         this.setViewModel((MainActivityViewModel)variable);
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void setViewModel(MainActivityViewModel viewModel) {
      // Only keeps the reference: no flag is set and no rebind is requested, because
      // executeBindings reads nothing from the model.
      this.mViewModel = viewModel;
   }
}

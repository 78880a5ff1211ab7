/*
 * Binds the activity_inviter layout without any expressions. It only locates the seven views for
 * the public fields and runs the dirty-flag bookkeeping the base class expects. executeBindings
 * clears the flags and writes nothing to the views, and onFieldChange ignores every change.
 * setViewModel just keeps the reference for getViewModel.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.customviews.ProgressDivider;
import com.coloros.calendar.app.event.eventinfo.invitation.InviterViewModel;
import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

public class ActivityInviterBindingImpl extends ActivityInviterBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Starts with every bit set; invalidateAll in the constructor replaces it with 2.
    */
   private long mDirtyFlags = -1L;

   static {
      // Every view except the root is found by id and placed in slots 1 to 6; slot 0 is the root.
      sViewsWithIds.put(R.id.content_view, 1);
      sViewsWithIds.put(R.id.recycler_view, 2);
      sViewsWithIds.put(R.id.appBarLayout, 3);
      sViewsWithIds.put(R.id.v_space, 4);
      sViewsWithIds.put(R.id.toolbar, 5);
      sViewsWithIds.put(R.id.divider_line, 6);
   }

   public ActivityInviterBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Seven slots: the root plus the six id-mapped views.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
   }

   private ActivityInviterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Zero local fields, so no observable value is ever registered for this binding.
      super(bindingComponent, root, 0, (AppBarLayout)bindings[3], (LinearLayout)bindings[1], (ProgressDivider)bindings[6], (COUIPercentWidthRecyclerView)bindings[2], (CoordinatorLayout)bindings[0], (COUIToolbar)bindings[5], (View)bindings[4]);
      this.rootView.setTag((Object)null);
      this.setRootTag(root);
      // Marks the binding dirty so the first frame runs executeBindings, which only clears the
      // bit.
      this.invalidateAll();
   }

   @Override
   public void executeBindings() {
      // Clearing the flags is the whole pass; hasPendingBindings then reports false.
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
         // Bit 2 is the only flag this binding uses.
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Always false, because no observable is registered and no rebind can be triggered.
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean handled = true;
      if(25 == variableId) {
         this.setViewModel((InviterViewModel)variable);
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void setViewModel(InviterViewModel viewModel) {
      // Only stores the reference; executeBindings reads nothing from the model, so no flag is set
      // and no rebind is requested.
      this.mViewModel = viewModel;
   }
}

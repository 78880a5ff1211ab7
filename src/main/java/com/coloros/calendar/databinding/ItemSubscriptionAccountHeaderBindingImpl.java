/*
 * Concrete binding that feeds a SubscriptionAccountHeaderViewModel into the header views. A
 * visibility value and a flag go to syncNow, a click command is attached to syncNow, and the
 * sync-time string is written to tvNickName. The three LiveData values occupy observer slots 0
 * (visibility), 1 (flag) and 2 (sync time); a change marks its dirty bit through onFieldChange and
 * triggers a rebind. executeBindings takes and clears the flags under the lock and reapplies only
 * the values whose masks intersect them. The click command is not observed and is reread only when
 * the model is set or everything is invalidated.
 */
package com.coloros.calendar.databinding;

import command.ClickCommand;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.calendar.ui.main.mine.othercalendaraccount.SubscriptionAccountHeaderViewModel;



import app.solledor.CalendarCardUtils;

public class ItemSubscriptionAccountHeaderBindingImpl extends ItemSubscriptionAccountHeaderBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Null because every view is bound by index, so all three sit in the first three slots of the
    * bindings array.
    */
   private static final SparseIntArray sViewsWithIds = null;
   private long mDirtyFlags;

   public ItemSubscriptionAccountHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
   }

   private ItemSubscriptionAccountHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Index 0 is contentLayout, 2 is syncNow and 1 is tvNickName; the 3 is the number of
      // LiveData observer slots.
      super(bindingComponent, root, 3, (RelativeLayout)bindings[0], (TextView)bindings[2], (TextView)bindings[1]);
      this.mDirtyFlags = -1L;
      this.contentLayout.setTag((Object)null);
      this.syncNow.setTag((Object)null);
      this.tvNickName.setTag((Object)null);
      this.setRootTag(root);
      // Replaces the -1 from above with the invalidate-all bit and schedules the first bind.
      this.invalidateAll();
   }

   private boolean onChangeViewModelIsNeedDrawable(MutableLiveData<Boolean> data, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
            return true;
         }
      }
      return false;
   }

   private boolean onChangeViewModelSyncTime(MutableLiveData<String> data, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 4L;
            return true;
         }
      }
      return false;
   }

   /**
    * Only fieldId 0 sets the visibility bit (1) and returns true to request a rebind; other ids
    * change nothing.
    */
   private boolean onChangeViewModelVisibility(MutableLiveData<Integer> data, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      }
      return false;
   }

   // Dirty flag bits: 1 visibility, 2 drawable flag, 4 sync time, 8 view model, 16 invalidate all.
   @Override
   public void executeBindings() {
      long dirtyFlags;
      // Flags are taken and cleared under the lock so a change arriving mid-pass is kept for the
      // next pass.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      SubscriptionAccountHeaderViewModel viewModel = this.mViewModel;
      String syncTime = null;
      int visibility;
      boolean isNeedDrawable;
      ClickCommand syncNowCommand;
      // Masks: 25 = visibility+model+all (1+8+16), 26 = flag (2+8+16), 28 = sync time (4+8+16),
      // and 24 = model or invalidate all alone, which is when the command is reread.
      if ((dirtyFlags & 31L) != 0L) {
         if ((dirtyFlags & 25L) != 0L) {
            LiveData visibilityLive;
            if (viewModel != null) {
               visibilityLive = viewModel.getVisibility();
            } else {
               visibilityLive = null;
            }

            this.updateLiveDataRegistration(0, visibilityLive);
            // safeUnbox turns a null Integer into 0, which is View.VISIBLE, so a missing model or
            // value leaves syncNow visible.
            visibility = ViewDataBinding.safeUnbox(visibilityLive != null ? (Integer)visibilityLive.getValue() : null);
         } else {
            visibility = 0;
         }

         // Read directly from the model rather than from LiveData, so replacing the command inside
         // the same model has no effect until setViewModel or invalidateAll runs.
         syncNowCommand = (dirtyFlags & 24L) != 0L && viewModel != null ? viewModel.getSyncNowCommand() : null;

         if ((dirtyFlags & 26L) != 0L) {
            LiveData isNeedDrawableLive;
            if (viewModel != null) {
               isNeedDrawableLive = viewModel.isNeedDrawable();
            } else {
               isNeedDrawableLive = null;
            }

            this.updateLiveDataRegistration(1, isNeedDrawableLive);
            // A null Boolean unboxes to false.
            isNeedDrawable = ViewDataBinding.safeUnbox(isNeedDrawableLive != null ? (Boolean)isNeedDrawableLive.getValue() : null);
         } else {
            isNeedDrawable = false;
         }

         if ((dirtyFlags & 28L) != 0L) {
            LiveData syncTimeLive;
            if (viewModel != null) {
               syncTimeLive = viewModel.getSyncTime();
            } else {
               syncTimeLive = null;
            }

            this.updateLiveDataRegistration(2, syncTimeLive);
            if (syncTimeLive != null) {
               syncTime = (String)syncTimeLive.getValue();
            }
         }
      } else {
         syncNowCommand = null;
         syncTime = null;
         visibility = 0;
         isNeedDrawable = false;
      }

      // Example: a sync-time change gives dirtyFlags 4; only 4&28 is non-zero, so only tvNickName
      // is set and the ripple, visibility and click handler are left alone.
      if ((dirtyFlags & 26L) != 0L) {
         CalendarCardUtils.setPressRipple(this.syncNow, isNeedDrawable);
      }

      if ((dirtyFlags & 25L) != 0L) {
         this.syncNow.setVisibility(visibility);
      }

      if ((dirtyFlags & 24L) != 0L) {
         app.solledor.CalendarCardUtils.throttleClickWithDelay(this.syncNow, syncNowCommand, false);
      }

      if ((dirtyFlags & 28L) != 0L) {
         TextViewBindingAdapter.setText(this.tvNickName, syncTime);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Assigning 16 drops other pending bits, which is harmless because 16 is in every mask.
         this.mDirtyFlags = 16L;
      }

      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      if (localFieldId != 0) {
         if (localFieldId != 1) {
            if (localFieldId != 2) {
               return false;
            } else {
               return this.onChangeViewModelSyncTime((MutableLiveData)object, fieldId);
            }
         } else {
            return this.onChangeViewModelIsNeedDrawable((MutableLiveData)object, fieldId);
         }
      } else {
         return this.onChangeViewModelVisibility((MutableLiveData)object, fieldId);
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean handled;
      if (25 == variableId) {
         // Any variable id other than 25 is reported as not handled.
         this.setViewModel((SubscriptionAccountHeaderViewModel)variable);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void setViewModel(SubscriptionAccountHeaderViewModel viewModel) {
      this.mViewModel = viewModel;
      synchronized(this) {
         this.mDirtyFlags |= 8L;
      }

      // Bit 8 is in all four masks, so the next pass rereads every value and re-registers each
      // LiveData from the new model.
      this.notifyPropertyChanged(25);
      super.requestRebind();
   }
}

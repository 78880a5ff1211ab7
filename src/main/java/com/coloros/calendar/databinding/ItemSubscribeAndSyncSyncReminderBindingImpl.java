/*
 * Concrete binding that copies three LiveData values from a SubscribeAndSyncItemViewModel into the
 * item views: title into titleText, icon into shapedImageview and subtitle into the TextView held
 * as mboundView3. Each LiveData sits in one observer slot (0 title, 1 icon, 2 subtitle). When one
 * changes, onFieldChange sets its dirty bit and the library requests a rebind. executeBindings
 * then takes and clears mDirtyFlags under the lock and rereads only the values whose masks
 * intersect the taken bits.
 */
package com.coloros.calendar.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeAndSyncItemViewModel;
import com.android.calendar.ui.widget.shapedimageview.ShapedImageview;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.couiswitch.COUISwitch;
import com.oplus.calendar.R;

public class ItemSubscribeAndSyncSyncReminderBindingImpl extends ItemSubscribeAndSyncSyncReminderBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Views without binding expressions, found by id: their indices 4 to 6 follow the
    * expression-bound views at 0 to 3 in the seven-slot bindings array.
    */
   private static final SparseIntArray sViewsWithIds;
   private final COUICardListSelectedItemLayout mboundView0;
   private final TextView mboundView3;
   private long mDirtyFlags;

   static {
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      viewsWithIds.put(R.id.titleLayout, 4);
      sViewsWithIds.put(R.id.couiSwitch, 5);
      sViewsWithIds.put(R.id.line_divider, 6);
   }

   public ItemSubscribeAndSyncSyncReminderBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
   }

   private ItemSubscribeAndSyncSyncReminderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The 3 is the number of LiveData observer slots used by updateLiveDataRegistration and
      // onFieldChange.
      super(bindingComponent, root, 3, (COUISwitch)bindings[5], (View)bindings[6], (ShapedImageview)bindings[1], (LinearLayout)bindings[4], (TextView)bindings[2]);
      this.mDirtyFlags = -1L;
      COUICardListSelectedItemLayout boundView0 = (COUICardListSelectedItemLayout)bindings[0];
      this.mboundView0 = boundView0;
      // Views found through their binding tags get those tags cleared once they are held in
      // fields.
      boundView0.setTag((Object)null);
      TextView boundView3 = (TextView)bindings[3];
      this.mboundView3 = boundView3;
      boundView3.setTag((Object)null);
      this.shapedImageview.setTag((Object)null);
      this.titleText.setTag((Object)null);
      this.setRootTag(root);
      // Overwrites the -1 set above with the invalidate-all bit and requests the first rebind, so
      // the views get their values on the first pass.
      this.invalidateAll();
   }

   /**
    * Only fieldId 0 marks the icon dirty (bit 2) and returns true so a rebind follows; any other
    * id is ignored.
    */
   private boolean onChangeViewModelItemIcon(MutableLiveData<Drawable> data, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
            return true;
         }
      }
      return false;
   }

   private boolean onChangeViewModelSubTitle(MutableLiveData<String> data, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 4L;
            return true;
         }
      }
      return false;
   }

   private boolean onChangeViewModelTitle(MutableLiveData<String> data, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      }
      return false;
   }

   // Dirty flag bits: 1 title, 2 icon, 4 subtitle, 8 view model, 16 invalidate all.
   @Override
   public void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         // Taking and clearing the flags under the lock means a change that arrives during this
         // pass sets fresh bits for the next pass instead of being lost.
         this.mDirtyFlags = 0L;
      }
      SubscribeAndSyncItemViewModel viewModel = this.mViewModel;
      String subTitle = null;
      String title;
      Drawable itemIcon;
      // 31 covers all five bits; 25 is title, view model and invalidate all (1+8+16), 26 is icon
      // with the same two (2+8+16), and 28 is subtitle (4+8+16).
      if ((dirtyFlags & 31L) != 0L) {
         if ((dirtyFlags & 25L) != 0L) {
            LiveData titleLive;
            if (viewModel != null) {
               titleLive = viewModel.getTitleLive();
            } else {
               titleLive = null;
            }

            // Registering with slot 0 replaces any LiveData observed there before; a null model
            // passes null, which leaves the slot unobserved and the title null.
            this.updateLiveDataRegistration(0, titleLive);
            if (titleLive != null) {
               title = (String)titleLive.getValue();
            } else {
               title = null;
            }
         } else {
            title = null;
         }

         if ((dirtyFlags & 26L) != 0L) {
            LiveData iconLive;
            if (viewModel != null) {
               iconLive = viewModel.getIconLive();
            } else {
               iconLive = null;
            }

            this.updateLiveDataRegistration(1, iconLive);
            if (iconLive != null) {
               itemIcon = (Drawable)iconLive.getValue();
            } else {
               itemIcon = null;
            }
         } else {
            itemIcon = null;
         }

         // Example: a subtitle-only change gives dirtyFlags 4, so 4&28 is non-zero while 4&25 and
         // 4&26 are zero, and only the subtitle is reread and set.
         if ((dirtyFlags & 28L) != 0L) {
            LiveData subTitleLive;
            if (viewModel != null) {
               subTitleLive = viewModel.getSubTitleLive();
            } else {
               subTitleLive = null;
            }

            this.updateLiveDataRegistration(2, subTitleLive);
            if (subTitleLive != null) {
               subTitle = (String)subTitleLive.getValue();
            }
         }
      } else {
         title = null;
         itemIcon = null;
      }

      // The setters reuse the masks, so a view is touched only when its value was reread; other
      // views keep their current content.
      if ((dirtyFlags & 28L) != 0L) {
         TextViewBindingAdapter.setText(this.mboundView3, subTitle);
      }

      if ((dirtyFlags & 26L) != 0L) {
         ImageViewBindingAdapter.setImageDrawable(this.shapedImageview, itemIcon);
      }

      if ((dirtyFlags & 25L) != 0L) {
         TextViewBindingAdapter.setText(this.titleText, title);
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
         // Assigns rather than ORs; 16 is in every mask, so the bits it replaces would add
         // nothing.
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
               return this.onChangeViewModelSubTitle((MutableLiveData)object, fieldId);
            }
         } else {
            return this.onChangeViewModelItemIcon((MutableLiveData)object, fieldId);
         }
      } else {
         return this.onChangeViewModelTitle((MutableLiveData)object, fieldId);
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean handled;
      // Variable id 25 is the only one accepted; any other id returns false so the caller knows it
      // was not applied.
      if (25 == variableId) {
         this.setViewModel((SubscribeAndSyncItemViewModel)variable);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void setViewModel(SubscribeAndSyncItemViewModel viewModel) {
      this.mViewModel = viewModel;
      synchronized(this) {
         this.mDirtyFlags |= 8L;
      }

      // Bit 8 lies in all three masks, so the next executeBindings rereads and re-registers every
      // LiveData from the new model.
      this.notifyPropertyChanged(25);
      super.requestRebind();
   }
}

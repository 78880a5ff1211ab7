/*
 * Keeps the activity_icloud_url_subscribe views in step with an ICloudUrlSubscribeViewModel. The
 * toolbar title and the URL edit text follow two MutableStateFlow values, the login button's
 * enabled state follows the URL text, and both buttons get click commands from the model. Changes
 * are recorded as bits in mDirtyFlags by setViewModel, by the flow observers through
 * onFieldChange, or by invalidateAll. requestRebind later runs executeBindings, which takes and
 * clears the bits under the lock and updates only the views whose inputs changed. Typing in the
 * edit text goes the other way: the inverse listener writes the text back into the url flow.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.calendar.customviews.ProgressDivider;
import com.android.calendar.module.subscription.icloud.viewmodel.ICloudUrlSubscribeViewModel;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.edittext.COUIEditText;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

import command.ClickCommand;

import kotlinx.coroutines.flow.MutableStateFlow;

public class ActivityIcloudUrlSubscribeBindingImpl extends ActivityIcloudUrlSubscribeBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Two-way path for the URL field: reads the edit text and pushes it into the model's url flow.
    * With no model or no flow, the typed text stays only in the view.
    */
   private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
         String text = TextViewBindingAdapter.getTextString(ActivityIcloudUrlSubscribeBindingImpl.this.mboundView1);
         ICloudUrlSubscribeViewModel viewModel = ActivityIcloudUrlSubscribeBindingImpl.this.mViewModel;
         if(viewModel != null) {
            MutableStateFlow<String> urlFlow = viewModel.getUrl();
            if(urlFlow != null) {
               urlFlow.setValue(text);
            }
         }

      }
   };
   /**
    * Starts with every bit set, but the constructor's invalidateAll replaces it with the
    * full-rebind bit 8.
    */
   private long mDirtyFlags = -1L;
   /**
    * Edit text held in binding slot 1; only this private field reaches it.
    */
   private final COUIEditText mboundView1;

   static {
      // Puts views that have ids but no bound expressions into slots 5 to 9, after the root and
      // the four bound views in slots 0 to 4.
      sViewsWithIds.put(R.id.content_view, 5);
      sViewsWithIds.put(R.id.url, 6);
      sViewsWithIds.put(R.id.appBarLayout, 7);
      sViewsWithIds.put(R.id.v_space, 8);
      sViewsWithIds.put(R.id.divider_line, 9);
   }

   public ActivityIcloudUrlSubscribeBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Ten slots in all: the root, the four bound views and the five id-only views listed above.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
   }

   private ActivityIcloudUrlSubscribeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Two local fields are observed: slot 0 for the title flow and slot 1 for the url flow. The
      // bound views are cast straight out of their slots.
      super(bindingComponent, root, 2, (AppBarLayout)bindings[7], (FrameLayout)bindings[5], (ProgressDivider)bindings[9], (TextView)bindings[2], (COUIButton)bindings[3], (CoordinatorLayout)bindings[0], (COUIToolbar)bindings[4], (FrameLayout)bindings[6], (View)bindings[8]);
      // Clearing the binding tags stops later lookups from treating these views as unbound layout
      // roots.
      this.gotoHelp.setTag((Object)null);
      this.login.setTag((Object)null);
      this.mboundView1 = (COUIEditText)bindings[1];
      this.mboundView1.setTag((Object)null);
      this.rootView.setTag((Object)null);
      this.toolbar.setTag((Object)null);
      this.setRootTag(root);
      // Bit 8 makes the first executeBindings fill every view and attach the text watcher.
      this.invalidateAll();
   }

   /**
    * Runs when the observed title flow emits. Only fieldId 0 sets bit 1 and returns true, which
    * lets the base class request a rebind.
    */
   private boolean onChangeViewModelTitle(MutableStateFlow<String> viewModelTitle, int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }

         return true;
      }
   }

   /**
    * Same as the title handler but sets bit 2, so only the URL field and the login button are
    * refreshed.
    */
   private boolean onChangeViewModelUrl(MutableStateFlow<String> viewModelUrl, int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
         }

         return true;
      }
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      // Copying and clearing under the lock means a change that arrives while views are being
      // updated sets fresh bits for the next pass instead of being lost.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      // Dirty bits: 1 = title, 2 = url, 4 = view model, 8 = full rebind.
      ICloudUrlSubscribeViewModel viewModel = this.mViewModel;
      ClickCommand gotoHelpOnClick = null;
      ClickCommand subscribeClick = null;
      String titleText = null;
      String urlText = null;
      boolean loginEnabled = false;
      if((dirtyFlags & 0xfL) != 0L) {
         if((dirtyFlags & 0xcL) != 0L && viewModel != null) {
            gotoHelpOnClick = viewModel.getGotoHelpOnClick();
            subscribeClick = viewModel.getSubscribeClick();
         }

         // Example: the title flow emits and dirtyFlags is 1. 1 & 0xd is nonzero, so the title is
         // read again, while 1 & 0xe is 0 and the URL is left alone.
         if((dirtyFlags & 0xdL) != 0L) {
            MutableStateFlow<String> titleFlow = viewModel != null ? viewModel.getTitle() : null;
            // Moves the slot 0 observer to the current flow, dropping the old one when the model
            // or its flow changed; a null flow only removes it.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, titleFlow);
            if(titleFlow != null) {
               titleText = titleFlow.getValue();
            }
         }

         if((dirtyFlags & 0xeL) != 0L) {
            MutableStateFlow<String> urlFlow = viewModel != null ? viewModel.getUrl() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, urlFlow);
            if(urlFlow != null) {
               urlText = urlFlow.getValue();
            }

            // A null URL leaves login enabled, an empty string disables it, and any other text,
            // such as "abc", enables it.
            loginEnabled = urlText == null || !urlText.isEmpty();
         }
      }

      // The click commands are wired again only when the model changes or on a full rebind, never
      // on a title or URL change.
      if((dirtyFlags & 0xcL) != 0L) {
         app.solledor.CalendarCardUtils.throttleClickWithDelay(this.gotoHelp, gotoHelpOnClick, false);
         app.solledor.CalendarCardUtils.throttleClickWithDelay(this.login, subscribeClick, false);
      }

      if((dirtyFlags & 0xeL) != 0L) {
         this.login.setEnabled(loginEnabled);
         // TextViewBindingAdapter.setText skips text equal to what is shown, so the echo of typed
         // text through the url flow does not reset the field.
         TextViewBindingAdapter.setText(this.mboundView1, urlText);
      }

      // Attached only on a full rebind, so the watcher is installed once instead of on every text
      // change.
      if((dirtyFlags & 8L) != 0L) {
         TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, this.mboundView1androidTextAttrChanged);
      }

      if((dirtyFlags & 0xdL) != 0L) {
         this.toolbar.setTitle(titleText);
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
         // Assigns rather than ORs, since bit 8 already makes executeBindings refresh everything.
         this.mDirtyFlags = 8L;
      }

      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch(localFieldId) {
      case 0:
         return this.onChangeViewModelTitle((MutableStateFlow)object, fieldId);
      case 1:
         return this.onChangeViewModelUrl((MutableStateFlow)object, fieldId);
      default:
         return false;
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean handled = true;
      // Only variable id 25 is handled; any other id returns false so the caller knows nothing was
      // set.
      if(25 == variableId) {
         this.setViewModel((ICloudUrlSubscribeViewModel)variable);
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void setViewModel(ICloudUrlSubscribeViewModel viewModel) {
      this.mViewModel = viewModel;
      synchronized(this) {
         // Bit 4 refreshes all values read from the model and moves both flow observers onto the
         // new model.
         this.mDirtyFlags |= 4L;
      }

      // Notifies listeners of property 25 before the rebind is scheduled.
      this.notifyPropertyChanged(25);
      super.requestRebind();
   }
}

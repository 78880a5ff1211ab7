/*
 * Keeps the other-calendar item views in step with its view model through a bit set of dirty
 * flags. Three events each set a flag and ask for a rebind: setting the view model, a change in
 * the observed title LiveData, or invalidateAll. executeBindings later takes and clears those
 * flags under the object lock. It then refreshes only the views the flags cover. The name text
 * follows the view model's title LiveData, which is registered as local field 0 so that its
 * updates come back through onFieldChange, and the card row's click goes through the view model's
 * command.
 */
package com.coloros.calendar.databinding;


import command.ClickCommand;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.mine.othercalendaraccount.OtherCalendarAccountViewModel;
import com.oplus.calendar.R;


public class ItemOtherCalendarBindingImpl extends ItemOtherCalendarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array; slots 0 and 1, the card row and the name text,
    // are not listed here and are found through their binding tags instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cv_color, 2);
    sViewsWithIds.put(R.id.end_arrow, 3);
    sViewsWithIds.put(R.id.line_divider, 4);
  }

  // 0x1: viewModel.displayName, 0x2: viewModel, 0x4: rebind everything
  private long mDirtyFlags = -1L;

  public ItemOtherCalendarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root card row, the name text, the color circle, the arrow and the divider,
    // matching the indexes cast in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemOtherCalendarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1 reserves slot 0 for the LiveData observer that executeBindings
    // registers.
    super(bindingComponent, root, 1
        , (com.coloros.calendar.widget.CircleView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.view.View) bindings[4]
        , (com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        );
    // Clears the tags that were used to locate these two views while the bindings were mapped.
    this.subscribeAndSync.setTag(null);
    this.syncDisplayName.setTag(null);
    setRootTag(root);
    // Starts with a full rebind so that the first executeBindings fills every bound view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 falls inside both masks in executeBindings (0x7 and 0x6), so both the text and the
        // click command are refreshed.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 25 is accepted; any other id returns false so the caller knows the variable is not
    // part of this layout.
    if (25 == variableId) {
      setViewModel((OtherCalendarAccountViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable OtherCalendarAccountViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Notifies under the same id 25 that setVariable accepts, then schedules a rebind instead of
    // running it at once.
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelDisplayName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelDisplayName(
      androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDisplayName, int fieldId) {
    // Field id 0 marks a change in the LiveData value itself; only then is bit 0x1 set and true
    // returned so a rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and resets the flags under the lock, so any flags raised during this pass are kept
      // for the next one rather than lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelDisplayNameGetValue = null;
    ClickCommand viewModelSyncClickCommand = null;
    com.android.calendar.ui.main.mine.othercalendaraccount.OtherCalendarAccountViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData<java.lang.String> viewModelDisplayName = null;

    // The text path runs for any of the three bits. Example: only the LiveData value changed, so
    // flags are 0x1; 0x1 & 0x7 = 1 re-reads the name, while 0x1 & 0x6 = 0 leaves the click command
    // untouched.
    if ((dirtyFlags & 0x7L) != 0) {


        if (viewModel != null) {
          // read viewModel.displayName
          viewModelDisplayName = viewModel.getTitle();
        }
        // Runs even when the LiveData is null, which drops any earlier observer, so a replaced or
        // cleared view model no longer updates this row.
        updateLiveDataRegistration(0, viewModelDisplayName);

        if (viewModelDisplayName != null) {
          // read viewModel.displayName.getValue()
          viewModelDisplayNameGetValue = viewModelDisplayName.getValue();
        }
    }
    // The click command depends only on the view model itself, so an update that sets only 0x1
    // skips this step.
    if ((dirtyFlags & 0x6L) != 0) {

        if (viewModel != null) {
          // read viewModel.syncClickCommand
          viewModelSyncClickCommand = viewModel.getCommand();
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {

      // When the view model is null, a null command is passed through here.
      app.solledor.CalendarCardUtils.throttleClickWithDelay(this.subscribeAndSync, viewModelSyncClickCommand, false);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.syncDisplayName, viewModelDisplayNameGetValue);
    }
  }
}

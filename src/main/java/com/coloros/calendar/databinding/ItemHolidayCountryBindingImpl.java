/*
 * Concrete holiday-country row binding that maps the four views, clears the root's tag and
 * otherwise does no binding work. With no variables or observed fields, setVariable and
 * onFieldChange change nothing. executeBindings only clears the single dirty bit that
 * invalidateAll sets.
 */
package com.coloros.calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public class ItemHolidayCountryBindingImpl extends ItemHolidayCountryBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 3 are found by id and slot 0 is the root, which is why mapBindings is given a
    // count of 4.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.rl_country, 1);
    sViewsWithIds.put(R.id.check_box, 2);
    sViewsWithIds.put(R.id.line_divider, 3);
  }
  /**
   * Every bit is set at the start, so hasPendingBindings is true until the first pass.
   */
  private long mDirtyFlags = -1L;

  public ItemHolidayCountryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemHolidayCountryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout) bindings[0]
        , (android.widget.CheckedTextView) bindings[2]
        , (android.view.View) bindings[3]
        , (android.widget.RelativeLayout) bindings[1]
        );
    // Clears the root's tag before setRootTag records this binding on the root view.
    this.baseLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One bit is enough because nothing in this layout is bound.
      mDirtyFlags = 0x1L;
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // No view takes data, so clearing the bit is the whole pass.
      mDirtyFlags = 0;
    }
  }
}

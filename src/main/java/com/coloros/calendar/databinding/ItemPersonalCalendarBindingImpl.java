/*
 * Concrete binding for the personal-calendar item, with no expressions to evaluate. It finds the
 * six views by id or by root tag and passes them to the parent class. It keeps a dirty flag only
 * so that the data binding runtime sees a pending pass, and executeBindings just clears that flag.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public class ItemPersonalCalendarBindingImpl extends ItemPersonalCalendarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_calendarName, 1);
    sViewsWithIds.put(R.id.cv_color, 2);
    sViewsWithIds.put(R.id.tv_calendar, 3);
    sViewsWithIds.put(R.id.end_arrow, 4);
    sViewsWithIds.put(R.id.line_divider, 5);
  }

  private long mDirtyFlags = -1L;

  public ItemPersonalCalendarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: the root card row at 0, then slots 1 to 5 as listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ItemPersonalCalendarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields, because this layout observes nothing.
    super(bindingComponent, root, 0
        , (com.coloros.calendar.widget.CircleView) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (android.view.View) bindings[5]
        , (com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.llCalendar.setTag(null);
    setRootTag(root);
    // Sets the flag so that hasPendingBindings reports true until the first executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so no field change ever requests a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    // no bound expressions; only clear the dirty state
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}

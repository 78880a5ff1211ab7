/*
 * Concrete binding for fragment_agenda that maps only the root FrameLayout and applies no values
 * to it. A bit field tracks pending work and is guarded by this object's lock. The constructor
 * calls invalidateAll, which sets a bit and requests a rebind, and executeBindings only clears the
 * bits again. Setting the view model stores it without scheduling any work.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.agenda.EventFragmentViewModel;

public class FragmentAgendaBindingImpl extends FragmentAgendaBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final FrameLayout mboundView0;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public FragmentAgendaBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings collects a single view, the root at index 0, because no included layouts and no
    // id-mapped views are declared.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private FragmentAgendaBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // setRootTag records this binding on the root view so later lookups on that view find it; the
    // tag cleared just before is the view's plain tag.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the 0x2 bit, replacing the starting value of -1 (all bits set).
        // hasPendingBindings treats any nonzero value as pending, so it stays true until
        // executeBindings runs.
        mDirtyFlags = 0x2L;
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

  /**
   * Only the one variable id compared here is accepted. Any other id returns false and leaves
   * mViewModel unchanged.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (25 == variableId) {
      setViewModel((EventFragmentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the model without setting a dirty bit or requesting a rebind, so no binding pass
   * follows from this call.
   */
  @Override
  public void setViewModel(@Nullable EventFragmentViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  /**
   * Always false, matching the zero observed local fields passed to the super constructor.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Clears every pending bit under the lock. With no bound expressions there is nothing to apply,
   * so hasPendingBindings returns false afterwards.
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}

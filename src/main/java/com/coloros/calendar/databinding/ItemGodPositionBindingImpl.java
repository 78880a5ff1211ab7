/*
 * Implements the direction-row binding. Each setter stores its value, sets its own dirty bit,
 * notifies observers of that property and schedules a rebind. executeBindings copies and clears
 * the bits under the lock, then updates only the views whose inputs changed, testing each against
 * a mask that also includes the invalidate-all bit. The angle drives the icon rotation and the two
 * strings drive their labels. Both strings together set the accessibility description of a further
 * text view.
 */
package com.coloros.calendar.databinding;


import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.coloros.calendar.utils.AccessibilityHelper;

public class ItemGodPositionBindingImpl extends ItemGodPositionBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No ids are listed, so all five slots handed to mapBindings are found through the tags in the
    // layout rather than by id.
    sViewsWithIds = null;
  }
  /**
   * Bits: 0x1 god, 0x2 angle, 0x4 god position, 0x8 everything. The field starts fully set, so the
   * binding is pending from the start.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  @NonNull
  private final android.widget.TextView mboundView4;

  public ItemGodPositionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemGodPositionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    // Each tag only served to locate its view during mapping, so it is cleared once the view is
    // held in a field.
    this.ivDirect.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.tvGod.setTag(null);
    this.tvGodPosition.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only the everything bit, which every mask in executeBindings includes, so all four
      // view updates run on the next pass.
      mDirtyFlags = 0x8L;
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
    // Ids route to setters: 10 goes to god, 7 to angle and 11 to god position. Any other id
    // returns false, telling the caller that this binding does not own that variable.
    if (10 == variableId) {
      setGod((String) variable);
    }
    else if (7 == variableId) {
      // Unboxing here throws a NullPointerException if the value is null.
      setAngle((Integer) variable);
    }
    else if (11 == variableId) {
      setGodPosition((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGod(@Nullable String God) {
    this.mGod = God;
    synchronized(this) {
      // OR keeps any bits from other setters that have not yet been bound, so several changes
      // merge into one pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void setAngle(int Angle) {
    this.mAngle = Angle;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public void setGodPosition(@Nullable String GodPosition) {
    this.mGodPosition = GodPosition;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing under the lock means a setter running during this pass sets a fresh bit and
      // schedules another rebind, so its change is not lost.
      mDirtyFlags = 0;
    }
    java.lang.String god = mGod;
    int angle = mAngle;
    java.lang.String godPosition = mGodPosition;

    // 0xa is angle or everything. For example, setAngle(90) sets 0x2, and 0x2 & 0xa is nonzero, so
    // the icon turns to 90 degrees.
    if ((dirtyFlags & 0xaL) != 0) {
      // View.setRotation exists only from API level 11.
      if (getBuildSdkInt() >= 11) {
        this.ivDirect.setRotation(angle);
      }
    }
    // 0xd is god, god position or everything, because the description uses both strings.
    if ((dirtyFlags & 0xdL) != 0) {
      AccessibilityHelper.setTitleDescription(this.mboundView4, god, godPosition);
    }
    // 0x9 is god or everything, and 0xc below is god position or everything, so each label is set
    // only when its own string or the whole binding changed.
    if ((dirtyFlags & 0x9L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGod, god);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGodPosition, godPosition);
    }
  }
}

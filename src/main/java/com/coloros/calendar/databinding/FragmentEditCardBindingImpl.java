/*
 * Fills FragmentEditCardBinding from an inflated fragment_edit_card tree. mapBindings walks the
 * tree into a 19-slot array: slot 0 holds the root, and slots 1 to 18 hold the views whose ids
 * sViewsWithIds lists. The private constructor then casts each slot into the matching field. The
 * layout binds no variables or observable fields, so the rebind cycle of invalidateAll,
 * requestRebind and executeBindings only sets and clears one dirty bit, always under the instance
 * lock.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public class FragmentEditCardBindingImpl extends FragmentEditCardBinding {

  /**
   * Null because mapBindings has no included binding layouts to resolve for this layout.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array. For example, R.id.bg_group goes to 17,
    // and the constructor casts bindings[17] to the Group passed as bgGroup. The argument order
    // differs from the slot order, so adding a view needs both an entry here and a cast at the
    // right argument position.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content_view, 1);
    sViewsWithIds.put(R.id.ctl_content, 2);
    sViewsWithIds.put(R.id.count_down_view, 3);
    sViewsWithIds.put(R.id.select_date, 4);
    sViewsWithIds.put(R.id.end_arrow, 5);
    sViewsWithIds.put(R.id.tv_select_date_label, 6);
    sViewsWithIds.put(R.id.tv_select_date, 7);
    sViewsWithIds.put(R.id.tips_anchor, 8);
    sViewsWithIds.put(R.id.view_divider, 9);
    sViewsWithIds.put(R.id.select_count_down, 10);
    sViewsWithIds.put(R.id.tv_count_down_type_label, 11);
    sViewsWithIds.put(R.id.tv_count_down_type, 12);
    sViewsWithIds.put(R.id.tv_style_label, 13);
    sViewsWithIds.put(R.id.rcy_style_view, 14);
    sViewsWithIds.put(R.id.tv_back_ground_label, 15);
    sViewsWithIds.put(R.id.rcv_bg_view, 16);
    sViewsWithIds.put(R.id.bg_group, 17);
    sViewsWithIds.put(R.id.permission_settings_view, 18);
  }

  public FragmentEditCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 is the array size: the root in slot 0 plus the 18 ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private FragmentEditCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Group) bindings[17]
        , (com.android.calendar.ui.widget.ForceTouchScrollView) bindings[1]
        , (com.coloros.calendar.widget.CardRoundConstraintLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.ImageView) bindings[5]
        , (com.android.calendar.customviews.PermissionSettingView) bindings[18]
        , (androidx.recyclerview.widget.RecyclerView) bindings[16]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (android.widget.FrameLayout) bindings[0]
        , (com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout) bindings[10]
        , (com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout) bindings[4]
        , (android.view.View) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (android.view.View) bindings[9]
        );
    // Clears the marker tag that identified the root for mapBindings; setRootTag then stores this
    // binding on the root so it can be looked up from the view.
    this.rootView.setTag(null);
    setRootTag(root);
    // The flag field starts with every bit set, because field initializers run after super
    // returns. This call then lowers it to 0x1L and schedules a pass, so hasPendingBindings
    // reports true until executeBindings runs.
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
      // Any set bit means a pass is still owed; this returns false only after executeBindings has
      // cleared the flags.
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
    // There are no observable fields, so a field change never triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // With no expressions to evaluate, a pass consists only of clearing the flags.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

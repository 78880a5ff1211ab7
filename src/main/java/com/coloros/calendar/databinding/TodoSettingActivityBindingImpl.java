package com.coloros.calendar.databinding;

import android.view.View;

import com.oplus.calendar.R;

public class TodoSettingActivityBindingImpl extends TodoSettingActivityBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slots 0 to 2 (root, plugin container
    // and included widget) are not in this map.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.appbar, 3);
    sViewsWithIds.put(R.id.v_space, 4);
    sViewsWithIds.put(R.id.toolbar, 5);
    sViewsWithIds.put(R.id.hide_finished_todo_switch, 6);
    sViewsWithIds.put(R.id.hide_finished_todo_text, 7);
    sViewsWithIds.put(R.id.divider1, 8);
    sViewsWithIds.put(R.id.alpha_config_text, 9);
    sViewsWithIds.put(R.id.alpha_config_seekbar, 10);
  }
  private final android.widget.ScrollView mboundView0;
  private final com.coloros.calendar.databinding.TodoWidgetLayoutBinding mboundView1;
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x1 before any
   * use.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public TodoSettingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 11 is the size of the bindings array, so the slots run from 0 to 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private TodoSettingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.coloros.calendar.launcher.widget.todo.IntelligentSeekBar) bindings[10]
      , (android.widget.TextView) bindings[9]
      , (com.google.android.material.appbar.AppBarLayout) bindings[3]
      , (android.widget.ImageView) bindings[8]
      , (com.garberex.appcompat.couiswitch.COUISwitch) bindings[6]
      , (android.widget.TextView) bindings[7]
      , (android.widget.FrameLayout) bindings[1]
      , (com.garberex.appcompat.toolbar.COUIToolbar) bindings[5]
      , (android.view.View) bindings[4]
      );
    // Slot 0 is the layout root, a ScrollView.
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    // Clears the tag that mapBindings read to find this view.
    this.mboundView0.setTag(null);
    Object childBinding = bindings[2];
    // Slot 2 holds the root of the included widget layout. If it is absent the child binding stays
    // null, and bind is not called.
    this.mboundView1 = (childBinding != null) ? com.coloros.calendar.databinding.TodoWidgetLayoutBinding.bind((android.view.View) childBinding) : null;
    this.pluginContainer.setTag(null);
    // Stores this binding on the root so DataBindingUtil.getBinding can return it later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. 0x1 is the only bit this binding ever sets.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value means a rebind is still pending until executeBindings resets it.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Nothing is read from data here. Clearing the flags is what makes hasPendingBindings return
    // false afterwards.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}

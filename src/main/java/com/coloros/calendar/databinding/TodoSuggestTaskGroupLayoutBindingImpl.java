package com.coloros.calendar.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.android.calendar.ui.main.calendar.todo.TodoData;
import com.oplus.calendar.R;


public class TodoSuggestTaskGroupLayoutBindingImpl extends TodoSuggestTaskGroupLayoutBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Lists only the four views that have no bound value. Slots 0 to 3 (root, title, summary,
    // expand) are absent from this map.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.cl_main_title_layout, 4);
    sViewsWithIds.put(R.id.im_ai, 5);
    sViewsWithIds.put(R.id.rl_middle_layout, 6);
    sViewsWithIds.put(R.id.rl_end_layout, 7);
  }
  private long mDirtyFlags = 0xffffffffffffffffL;

  public TodoSuggestTaskGroupLayoutBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 8 is the size of the bindings array, so the slots run from 0 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private TodoSuggestTaskGroupLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
      , (android.widget.ImageView) bindings[5]
      , (android.widget.RelativeLayout) bindings[7]
      , (android.widget.RelativeLayout) bindings[6]
      , (com.coloros.calendar.app.event.suggest.view.GradientBorderLayout) bindings[0]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[1]
      );
    // Clears the tags on the views in slots 0 to 3 after mapBindings has used them.
    this.rlRootLayout.setTag(null);
    this.tvExpand.setTag(null);
    this.tvMainSummary.setTag(null);
    this.tvMainTitle.setTag(null);
    // Stores this binding on the root so DataBindingUtil.getBinding can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 means refresh everything: it drives both the tvExpand visibility and the text
        // update. The assignment drops the all-ones starting value.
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

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 22 and 24 are the only variable ids this layout accepts. Any other id changes nothing and
    // returns false.
    if (22 == variableId) {
      setTodoData((com.android.calendar.ui.main.calendar.todo.TodoData) variable);
    }
    else if (24 == variableId) {
      setView((android.view.View) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTodoData(TodoData TodoData) {
    this.mTodoData = TodoData;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of property 22, the same id setVariable uses for this value.
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  public void setView(View View) {
    // Only stores the view. No dirty bit is set, no rebind follows, and executeBindings never
    // reads it.
    this.mView = View;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and then clearing under the lock lets a setter that runs during this pass set
        // fresh bits for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.android.calendar.ui.main.calendar.todo.TodoData todoData = mTodoData;
    java.lang.CharSequence todoDataCountSummary = null;
    java.lang.String todoDataCountTitle = null;

    if ((dirtyFlags & 0x5L) != 0) {
            if (todoData != null) {
                // read todoData.countSummary()
                todoDataCountSummary = todoData.countSummary();
                // read todoData.countTitle()
                todoDataCountTitle = todoData.countTitle();
            }
    }
    if ((dirtyFlags & 0x4L) != 0) {
        // Runs only for 0x4, so a pass with flags 0x1 leaves tvExpand's visibility unchanged. 0 is
        // View.VISIBLE.
        visibility.VisibilityBindingAdapter.setVisibility(this.tvExpand, 0);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMainSummary, todoDataCountSummary);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMainTitle, todoDataCountTitle);
    }
  }
}

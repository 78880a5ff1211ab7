package com.coloros.calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


import com.oplus.calendar.R;

public class FragmentTodoBindingImpl extends FragmentTodoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only four ids are listed; slots 0 to 2 hold the root, the recycler and the inner
        // ConstraintLayout, which the constructor reads by fixed index.
        sViewsWithIds.put(R.id.top_layout, 3);
        sViewsWithIds.put(R.id.some_barrier, 4);
        sViewsWithIds.put(R.id.view_stub_navigation, 5);
        sViewsWithIds.put(R.id.todo_empty_image, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public FragmentTodoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size, for slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentTodoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count: one observed slot, number 0, for the isEmpty LiveData.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (com.android.calendar.oppo.view.LineCOUIRecyclerView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[5])
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        // The tags on the root, mboundView2 and the recycler are cleared once they are mapped.
        this.todoRecyclerView.setTag(null);
        // Links the stub's future binding to this one, so executeBindings can forward to it.
        this.viewStubNavigation.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit; it lies inside the 0xd mask, so the next
                // executeBindings recomputes visibility.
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
        // Id 3 routes to setAdapter and id 25 to setViewModel; any other id returns false. A wrong
        // object type for a known id throws ClassCastException.
        if (3 == variableId) {
            setAdapter((com.android.calendar.ui.main.calendar.todo.TodoEventAdapter) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.calendar.todo.viewmodel.TaskTodoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.android.calendar.ui.main.calendar.todo.TodoEventAdapter Adapter) {
        // No dirty bit is set and no rebind is requested, so a new adapter changes nothing on
        // screen by itself.
        this.mAdapter = Adapter;
    }
    @Override
    public void setViewModel(@Nullable com.android.calendar.ui.main.calendar.todo.viewmodel.TaskTodoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 marks the view model as changed; it is inside the 0xd mask checked in
            // executeBindings.
            mDirtyFlags |= 0x4L;
        }
        // 25 matches the viewModel id in setVariable; the rebind request then schedules
        // executeBindings.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed, so changes on any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsEmpty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsEmpty, int fieldId) {
        // fieldId 0 is the value-change notification for the LiveData; returning true tells the
        // base class to schedule a rebind.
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
        // Copying and zeroing the flags under the lock means a flag set by a concurrent setter
        // during this pass triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEmpty = null;
        java.lang.Boolean viewModelIsEmptyGetValue = null;
        com.android.calendar.ui.main.calendar.todo.viewmodel.TaskTodoViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsEmptyGetValue = false;

        // 0xd is 0x1 | 0x4 | 0x8: an isEmpty change, a new view model or a full invalidation; bit
        // 0x2 is never set in the code shown.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.isEmpty()
                    viewModelIsEmpty = viewModel.isEmpty();
                }
                // Passing null when there is no view model drops any earlier LiveData registration
                // in slot 0; otherwise the new LiveData is observed, and later changes reach
                // onFieldChange(0, ...).
                updateLiveDataRegistration(0, viewModelIsEmpty);


                if (viewModelIsEmpty != null) {
                    // read viewModel.isEmpty().getValue()
                    viewModelIsEmptyGetValue = viewModelIsEmpty.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEmpty().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsEmptyGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEmptyGetValue);
                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEmpty().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsEmptyGetValue = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsEmptyGetValue;
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The inner container receives the boxed value, which may be null, while the recycler
            // receives the unboxed negation computed above.
            visibility.VisibilityBindingAdapter.setVisible(this.mboundView2, viewModelIsEmptyGetValue);
            visibility.VisibilityBindingAdapter.setVisible(this.todoRecyclerView, androidxDatabindingViewDataBindingSafeUnboxViewModelIsEmptyGetValue);
        }
        // Runs only after the navigation stub has been inflated and produced a binding.
        if (viewStubNavigation.getBinding() != null) {
            executeBindingsOn(viewStubNavigation.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the contact selection screen to a SelectionContactViewModel, keeping one LinearLayout's
 * visibility in step with the model's isNoContactVisible LiveData. Both a new model (setViewModel)
 * and a LiveData change (onFieldChange) set a bit in mDirtyFlags under the object lock. A new
 * model also requests a rebind. executeBindings later takes and clears those bits, re-registers
 * the observer and applies the value.
 */
package com.coloros.calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.oplus.calendar.R;

public class ActivitySelectionContactBindingImpl extends ActivitySelectionContactBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots in the nine-entry bindings array; slots 0 to 2 are read
        // directly in the constructor as the root, the LinearLayout and the app bar view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.touch_search_bar, 4);
        sViewsWithIds.put(R.id.search_empty_layout, 5);
        sViewsWithIds.put(R.id.empty_animation_view, 6);
        sViewsWithIds.put(R.id.tv_empty, 7);
        sViewsWithIds.put(R.id.shader_layout, 8);
    }
    // views
    @Nullable
    private final com.coloros.calendar.databinding.AppbarWithSearchDividerLayoutBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;


    public ActivitySelectionContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 must cover every index read in the private constructor (0 to 8); a smaller count
        // would make those array reads go out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySelectionContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, matching the single LiveData slot 0 used by
        // executeBindings and onFieldChange.
        super(bindingComponent, root, 1
            , (com.oplus.anim.EffectiveAnimationView) bindings[6]
            , (androidx.recyclerview.widget.COUIRecyclerView) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[8]
            , (com.garberex.appcompat.touchsearchview.COUITouchSearchView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        // the included app bar layout may be absent
        Object appbarView = bindings[2];
        this.mboundView0 = appbarView != null ? com.coloros.calendar.databinding.AppbarWithSearchDividerLayoutBinding.bind((View) appbarView) : null;
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // Without this first full pass the container would keep its layout visibility until the
        // model or its LiveData changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 alone is enough because it falls inside the 0x7 mask that
                // executeBindings tests.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the viewModel variable id; any other id changes nothing and returns false.
        if (25 == variableId) {
            setViewModel((com.android.calendar.module.invitation.selection.SelectionContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.module.invitation.selection.SelectionContactViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A null model is accepted; the next pass then drops the LiveData observer and the
            // value falls back to 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field, the isNoContactVisible LiveData; other ids
                // return false.
                return onChangeViewModelIsNoContactVisible(((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object), fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsNoContactVisible(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelIsNoContactVisible, int fieldId) {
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
            // Copying and clearing in one locked step means a change arriving mid-pass sets fresh
            // bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelIsNoContactVisibleGet = 0;
        LiveData<java.lang.Integer> viewModelIsNoContactVisible = null;
        int viewModelIsNoContactVisibleInt = 0;
        com.android.calendar.module.invitation.selection.SelectionContactViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isNoContactVisible
                    viewModelIsNoContactVisible = viewModel.isNoContactVisible();
                }
                // Called on every pass so the observer follows the current model's LiveData;
                // passing null removes any old observer.
                updateLiveDataRegistration(0, viewModelIsNoContactVisible);


                if (viewModelIsNoContactVisible != null) {
                    // read viewModel.isNoContactVisible.getValue()
                    viewModelIsNoContactVisibleGet = viewModelIsNoContactVisible.getValue();
                }


                // A null model, LiveData or value all end as 0 here, and 0 is View.VISIBLE, so the
                // container shows.
                viewModelIsNoContactVisibleInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsNoContactVisibleGet);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The Integer is used directly as a visibility constant, so the model must hold
            // VISIBLE, INVISIBLE or GONE.
            this.mboundView1.setVisibility(viewModelIsNoContactVisibleInt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isNoContactVisible
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

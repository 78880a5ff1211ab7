/*
 * Binds three LiveData values of an AddInviterViewModel to the add-inviter screen: two integers
 * that become the visibility of contentView and of an unnamed inner LinearLayout, and a boolean
 * passed to a RecyclerView binding adapter. Setting the model, a LiveData change or invalidateAll
 * each OR a bit into mDirtyFlags and request a rebind. executeBindings then takes and clears the
 * flags under the lock, re-reads only the values whose bits are set, re-registers the observed
 * LiveData and pushes the results to the views, then runs any binding inside the navigation tool
 * stub.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LiveData;

import com.android.calendar.module.invitation.AddInviterViewModel;
import com.oplus.calendar.R;


public class ActivityAddInviterBindingImpl extends ActivityAddInviterBinding {

    /**
     * sIncludes is null: the layout includes no other layouts for mapBindings to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slots 0 to 3 are absent here, so
        // mapBindings fills them from view tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(R.id.v_space, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.divider_line, 7);
        sViewsWithIds.put(R.id.navigation_tool_stub, 8);
    }
    /**
     * The LinearLayout in slot 3 has no id, so it is kept only here; its visibility follows
     * isNoInviteVisible.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Bits: 0x1 isNoInviteVisible, 0x2 isContentVisible, 0x4 notifyDataChange, 0x8 view model
     * replaced, 0x10 full invalidation. It starts at -1, every bit set, and the constructor's
     * invalidateAll sets it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public ActivityAddInviterBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAddInviterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData fields, registered as local ids 0, 1 and 2 in
        // executeBindings.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (com.android.calendar.customviews.ProgressDivider) bindings[7]
            , new ViewStubProxy((ViewStub) bindings[8])
            , (com.garberex.appcompat.grid.COUIPercentWidthRecyclerView) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.garberex.appcompat.toolbar.COUIToolbar) bindings[6]
            , (android.view.View) bindings[5]
            );
        this.contentView.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Ties whatever layout the stub later inflates to this binding, which executeBindings
        // relies on when it runs the stub's binding.
        this.navigationToolStub.setContainingBinding(this);
        this.recyclerView.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings reads all three values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask used by executeBindings, so this forces all three
                // reads and view updates.
                mDirtyFlags = 0x10L;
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
        // 25 is the only variable id this binding accepts; any other id returns false and leaves
        // the model unchanged.
        if (25 == variableId) {
            setViewModel((AddInviterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AddInviterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 sits in all three masks, so a new model makes executeBindings re-read and
            // re-register every LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, 0, 1 or 2; any other slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsNoInviteVisible((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelIsContentVisible((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelNotifyDataChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsNoInviteVisible(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelIsNoInviteVisible, int fieldId) {
        // Only fieldId 0 marks the field dirty and returns true; other ids return false, and the
        // two handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsContentVisible(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelIsContentVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotifyDataChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNotifyDataChange, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and zeroed under the lock, so a change arriving during the pass sets
        // fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelIsNoInviteVisibleGetValue = null;
        java.lang.Integer viewModelIsContentVisibleGetValue = null;
        java.lang.Boolean viewModelNotifyDataChangeGetValue = null;
        LiveData<java.lang.Boolean> viewModelNotifyDataChange = null;
        LiveData<java.lang.Integer> viewModelIsContentVisible = null;
        LiveData<java.lang.Integer> viewModelIsNoInviteVisible = null;
        boolean boolViewModelNotifyDataChangeInt0 = false;
        int viewModelIsNoInviteVisibleGetValueInt0 = 0;
        int viewModelIsContentVisibleGetValueInt0 = 0;
        AddInviterViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10, 0x8 and 0x1. For example, after only isContentVisible changes the
            // flags are 0x2: 0x2 & 0x19 is 0, so this block is skipped and only the 0x1a block
            // runs.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.isNoInviteVisible()
                        viewModelIsNoInviteVisible = viewModel.isNoInviteVisible();
                    }
                    // Registering slot 0 here is what routes later changes of this LiveData into
                    // onFieldChange; it runs even when the LiveData is null.
                    updateLiveDataRegistration(0, viewModelIsNoInviteVisible);


                    if (viewModelIsNoInviteVisible != null) {
                        // read ViewModel.isNoInviteVisible().getValue()
                        viewModelIsNoInviteVisibleGetValue = viewModelIsNoInviteVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isNoInviteVisible().getValue())
                    viewModelIsNoInviteVisibleGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsNoInviteVisibleGetValue);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.isContentVisible()
                        viewModelIsContentVisible = viewModel.isContentVisible();
                    }
                    updateLiveDataRegistration(1, viewModelIsContentVisible);


                    if (viewModelIsContentVisible != null) {
                        // read ViewModel.isContentVisible().getValue()
                        viewModelIsContentVisibleGetValue = viewModelIsContentVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isContentVisible().getValue())
                    viewModelIsContentVisibleGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsContentVisibleGetValue);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.getNotifyDataChange()
                        viewModelNotifyDataChange = viewModel.getNotifyDataChange();
                    }
                    updateLiveDataRegistration(2, viewModelNotifyDataChange);


                    if (viewModelNotifyDataChange != null) {
                        // read ViewModel.getNotifyDataChange().getValue()
                        viewModelNotifyDataChangeGetValue = viewModelNotifyDataChange.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.getNotifyDataChange().getValue())
                    boolViewModelNotifyDataChangeInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNotifyDataChangeGetValue);
            }
        }
        // Each view is updated under the same mask as the value it uses, so a view changes only
        // when its own value was re-read.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.contentView.setVisibility(viewModelIsContentVisibleGetValueInt0);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView3.setVisibility(viewModelIsNoInviteVisibleGetValueInt0);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            recyclerbinding.RecyclerViewBindingAdapter.setNotifyDataChange(this.recyclerView, boolViewModelNotifyDataChangeInt0);
        }
        // The stub binding exists only after the stub has been inflated; until then there is
        // nothing to run.
        if (this.navigationToolStub.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(this.navigationToolStub.getBinding());
        }
    }
}

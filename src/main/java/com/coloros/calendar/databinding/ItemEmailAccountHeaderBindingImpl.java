/*
 * Keeps the header row's name text in step with the view model's account name LiveData.
 * setViewModel and LiveData change callbacks only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock, reads getAccountName(), moves
 * the observer onto whatever LiveData it got, and writes the value into headerName.
 */
package com.coloros.calendar.databinding;


import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

/**
 * Binds headerName's text to viewModel.getAccountName(). contentLayout is only looked up and
 * is never written.
 */
public class ItemEmailAccountHeaderBindingImpl extends ItemEmailAccountHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // content_layout has an id but no expression, so it is located by id and stored in slot 2
        // of the array mapBindings fills; slot 0 is the root LinearLayout and slot 1 is
        // headerName.
        sViewsWithIds.put(R.id.content_layout, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // bit 0x1: viewModel.accountName changed, 0x2: viewModel changed, 0x4: invalidate all
    private long mDirtyFlags = -1L;

    /**
     * Only fieldId 0 counts as a change here; any other id returns false and schedules no rebind.
     */
    private boolean onChangeViewModelAccountName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAccountName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public ItemEmailAccountHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: the root, headerName and contentLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemEmailAccountHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, the one LiveData registered under id 0 in
        // executeBindings; the casts must match the slots fixed by the mapping.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The tags used to locate views during mapping are cleared so they do not stay on the
        // views.
        this.headerName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes headerName, with null text
        // while no view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces any pending bits; that is harmless because
                // executeBindings tests the whole 0x7 mask.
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
        // 25 is the same id that setViewModel reports through notifyPropertyChanged; any other id
        // returns false and changes nothing.
        if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.mine.othercalendaraccount.EmailAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.ui.main.mine.othercalendaraccount.EmailAccountViewModel ViewModel) {
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the account name LiveData registered in executeBindings, so the
                // cast matches what was registered there.
                return onChangeViewModelAccountName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags in one locked step means a change arriving during
            // this pass sets fresh bits and leads to another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAccountNameGet = null;
        com.android.calendar.ui.main.mine.othercalendaraccount.EmailAccountViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAccountName = null;

        // All three bits lead to the same work; for example flags 0x1 (name changed) and 0x2 (new
        // model) both reread getAccountName() and its current value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.accountName
                    viewModelAccountName = viewModel.getAccountName();
                }
                // Moves the observer at local field 0 to the current LiveData, or drops it when
                // the model or its LiveData is null, so an old model's updates no longer reach
                // this row.
                updateLiveDataRegistration(0, viewModelAccountName);


                if (viewModelAccountName != null) {
                    // read viewModel.accountName.get()
                    viewModelAccountNameGet = viewModelAccountName.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no model or no value this writes null text into headerName.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerName, viewModelAccountNameGet);
        }
    }
}

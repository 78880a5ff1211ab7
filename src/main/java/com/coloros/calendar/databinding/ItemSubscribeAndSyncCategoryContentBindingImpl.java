/*
 * Binds the layout's only view, a TextView at the root, to the title LiveData of a
 * SubscribeCardItem. setViewModel and invalidateAll set a dirty bit and request a rebind.
 * executeBindings then reads getTitleLive(), observes it in field slot 0 and writes its value into
 * the text. Later emissions come back through onFieldChange, set bit 0b1 and start the same pass.
 */
package com.coloros.calendar.databinding;


import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeCardItem;

public class ItemSubscribeAndSyncCategoryContentBindingImpl extends ItemSubscribeAndSyncCategoryContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final TextView mboundView0;
    /**
     * Bit 0b1 marks a title emission, 0b10 a new view model and 0b100 a full invalidation;
     * executeBindings treats all three the same.
     */
    private long mDirtyFlags;

    public ItemSubscribeAndSyncCategoryContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root is the only bound view, so mapBindings fills a one-slot array, and the private
        // constructor asks for one observed field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemSubscribeAndSyncCategoryContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        // Every bit starts set, so hasPendingBindings is true until the first pass.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.mDirtyFlags = 0b100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 25 is accepted, the same id setViewModel notifies; any other id changes nothing
        // and returns false.
        if (25 == variableId) {
            setViewModel((SubscribeCardItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SubscribeCardItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 0b10;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(MutableLiveData<String> ViewModelTitle, int fieldId) {
        // LiveData observers report field id 0, so only that marks the title dirty; returning true
        // lets the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0b1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps any change that lands during the pass for
            // the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String viewModelTitleGet = null;
        LiveData<String> viewModelTitle = null;
        SubscribeCardItem viewModel = this.mViewModel;

        if ((dirtyFlags & 0b111) != 0) {
            if (viewModel != null) {
                viewModelTitle = viewModel.getTitleLive();
            }
            // Registering again on each pass moves observation to the current view model's
            // LiveData; a null view model drops it and the text becomes null.
            updateLiveDataRegistration(0, viewModelTitle);
            if (viewModelTitle != null) {
                viewModelTitleGet = viewModelTitle.getValue();
            }
        }
        if ((dirtyFlags & 0b111) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, viewModelTitleGet);
        }
    }
}

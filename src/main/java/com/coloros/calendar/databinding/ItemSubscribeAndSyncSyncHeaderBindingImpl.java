/*
 * Binds the sync header item to a SubscribeViewState: the switch's checked state follows the
 * getSwitchLive LiveData, and getClickCommand is attached to the root card layout. Dirty bit 0b1
 * marks a switch emission, 0b10 a new view model and 0b100 a full invalidation. executeBindings
 * rereads the switch state for any bit, but attaches the click command again only for the last
 * two, since the command is a plain getter with no observed slot.
 */
package com.coloros.calendar.databinding;

import command.ClickCommand;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeViewState;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.couiswitch.COUISwitch;
import com.oplus.calendar.R;


import app.solledor.CalendarCardUtils;

public class ItemSubscribeAndSyncSyncHeaderBindingImpl extends ItemSubscribeAndSyncSyncHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final COUICardListSelectedItemLayout mboundView0;
    private long mDirtyFlags;

    // Views that carry an id but no binding expression
    static {
        // Index 2 is the title and 3 the description, so the constructor passes bindings[3] before
        // bindings[2] to fit the base class order of description, then title.
        sViewsWithIds.put(R.id.tv_recommend_title, 2);
        sViewsWithIds.put(R.id.tv_recommend_desc, 3);
    }

    public ItemSubscribeAndSyncSyncHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSubscribeAndSyncSyncHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root and slot 1 the switch; the 1 is the single observed LiveData slot.
        super(bindingComponent, root, 1, ((COUISwitch) bindings[1]), ((TextView) bindings[3]), ((TextView) bindings[2]));
        // Every bit starts set, so hasPendingBindings is true until the first pass.
        this.mDirtyFlags = -1L;
        this.couiSwitch.setTag((Object) null);
        this.mboundView0 = (COUICardListSelectedItemLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.mDirtyFlags = 0b100;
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
        // Only id 25 is accepted, the id setViewModel notifies; other ids return false.
        if (25 == variableId) {
            setViewModel((SubscribeViewState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SubscribeViewState ViewModel) {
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
                return onChangeViewModelIsChecked((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsChecked(MutableLiveData<Boolean> ViewModelIsChecked, int fieldId) {
        // LiveData observers report field id 0, so only that marks the switch dirty; true lets the
        // base class request a rebind.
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
            dirtyFlags = this.mDirtyFlags;
            // Copying and clearing under the lock keeps a change that arrives mid-pass for the
            // next one.
            this.mDirtyFlags = 0;
        }
        Boolean viewModelIsCheckedget = null;
        boolean viewModelIsCheckedget0 = false;
        SubscribeViewState sync = this.mViewModel;
        LiveData<Boolean> viewModelIsChecked = null;
        ClickCommand clickCommandMViewModel = null;

        if ((dirtyFlags & 0b111) != 0) {
            // Example: a switch emission leaves only 0b1, which fails the 0b110 test, so the
            // command is neither read nor attached again and only setChecked runs.
            if ((dirtyFlags & 0b110) != 0) {
                if (sync != null) {
                    clickCommandMViewModel = sync.getClickCommand();
                }
            }
            if (sync != null) {
                viewModelIsChecked = sync.getSwitchLive();
            }
            // With a null view model the registration is dropped and safeUnbox turns the missing
            // value into false, so the switch is set unchecked.
            updateLiveDataRegistration(0, viewModelIsChecked);
            if (viewModelIsChecked != null) {
                viewModelIsCheckedget = viewModelIsChecked.getValue();
            }
            viewModelIsCheckedget0 = ViewDataBinding.safeUnbox(viewModelIsCheckedget);
        }
        if ((dirtyFlags & 0b111) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.couiSwitch, viewModelIsCheckedget0);
        }
        if ((dirtyFlags & 0b110) != 0) {
            // The command is attached to the root layout, not to couiSwitch.
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.mboundView0, clickCommandMViewModel, false);
        }
    }
}

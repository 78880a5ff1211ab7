/*
 * Binds a layout's three text fields, two clickable views, login button state and toolbar title to
 * an ICloudCalDAVViewModel. Three LiveData values and two click commands drive the views, and text
 * typed into any field is written back into the one editTextChange value. setViewModel,
 * invalidateAll and the LiveData callbacks routed through onFieldChange each record a bit in
 * mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits under the
 * lock and refreshes only the views whose bits are set. The constructor calls invalidateAll, so
 * the first pass installs the text watchers and reads every value.
 */
package com.coloros.calendar.databinding;


import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.module.subscription.icloud.viewmodel.ICloudCalDAVViewModel;
import com.oplus.calendar.R;

import command.ClickCommand;
import app.event.SingleLiveEvent;

public class ActivityCalDavIcloudBindingImpl extends ActivityCalDavIcloudBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 9 to 13 go to views that have an id but no binding expression, so mapBindings can
        // find them by id. Slots 0 to 8 are the views the constructor clears tags on or binds.
        sViewsWithIds.put(R.id.content_view, 9);
        sViewsWithIds.put(R.id.login_container, 10);
        sViewsWithIds.put(R.id.appBarLayout, 11);
        sViewsWithIds.put(R.id.v_space, 12);
        sViewsWithIds.put(R.id.divider_line, 13);
    }

    /**
     * mboundView2 is kept only so its tag can be cleared. mboundView21 is the nested binding for
     * slot 8.
     */
    private final ConstraintLayout mboundView2;
    private final CheckSeePasswordLayoutBinding mboundView21;
    /**
     * Runs after the address field's text changes, once executeBindings has installed the watcher
     * on the first pass. It copies the text into viewModel.editTextChange and does nothing when
     * the view model or the event is null.
     */
    private InverseBindingListener addressandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.editTextChange.getValue()
            String addressTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(address);
            ICloudCalDAVViewModel viewModel = mViewModel;
            if (viewModel != null) {
                SingleLiveEvent<String> EditTextChange = viewModel.getEditTextChange();
                if (EditTextChange != null) {
                    EditTextChange.setValue(addressTextString);
                }
            }
        }
    };
    /**
     * Applies the same write-back to the password field, so its text lands in the same
     * editTextChange that address and username use.
     */
    private InverseBindingListener passwordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.editTextChange.getValue()
            String passwordTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(password);
            ICloudCalDAVViewModel viewModel = mViewModel;
            if (viewModel != null) {
                SingleLiveEvent<String> EditTextChange = viewModel.getEditTextChange();
                if (EditTextChange != null) {
                    EditTextChange.setValue(passwordTextString);
                }
            }
        }
    };
    /**
     * Applies the same write-back to the username field, so the last field edited sets the shared
     * editTextChange value.
     */
    private InverseBindingListener usernameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.editTextChange.getValue()
            String usernameTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(username);
            ICloudCalDAVViewModel viewModel = mViewModel;
            if (viewModel != null) {
                SingleLiveEvent<String> EditTextChange = viewModel.getEditTextChange();
                if (EditTextChange != null) {
                    EditTextChange.setValue(usernameTextString);
                }
            }
        }
    };

    // bits 0-2: observed live data, bit 3: viewModel, bit 4: first binding
    private long mDirtyFlags = -1L;

    public ActivityCalDavIcloudBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 is the size of the bindings array, covering slot indices 0 to 13 used below and in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityCalDavIcloudBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, matching slots 0 to 2 in updateLiveDataRegistration
        // and onFieldChange. Each cast fixes which slot becomes which field, so these indices must
        // agree with sViewsWithIds and the layout.
        super(bindingComponent, root, 3
                , (com.garberex.appcompat.edittext.COUIEditText) bindings[4]
                , (com.google.android.material.appbar.AppBarLayout) bindings[11]
                , (androidx.core.widget.NestedScrollView) bindings[9]
                , (com.android.calendar.customviews.ProgressDivider) bindings[13]
                , (android.widget.TextView) bindings[5]
                , (com.garberex.appcompat.button.COUIButton) bindings[6]
                , (android.widget.LinearLayout) bindings[10]
                , (com.garberex.appcompat.edittext.COUIEditText) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.garberex.appcompat.toolbar.COUIToolbar) bindings[7]
                , (com.garberex.appcompat.edittext.COUIEditText) bindings[1]
                , (android.view.View) bindings[12]
        );
        // Clears the tag each bound view carried while mapBindings located it.
        this.address.setTag(null);
        this.gotoHelp.setTag(null);
        this.login.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Is null when slot 8 holds no view. Otherwise that view is wrapped in its own
        // CheckSeePasswordLayoutBinding.
        this.mboundView21 = (bindings[8] != null) ? CheckSeePasswordLayoutBinding.bind((android.view.View) bindings[8]) : null;
        this.password.setTag(null);
        this.rootView.setTag(null);
        this.toolbar.setTag(null);
        this.username.setTag(null);
        // Stores this binding on the root view.
        setRootTag(root);
        // Schedules the first pass with only bit 0x10 set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns instead of ORing, so pending bits are replaced. Because 0x10 is part of
            // every mask in executeBindings (0x1f, 0x19, 0x1a, 0x1c, 0x18), the next pass still
            // refreshes every view.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from any recorded change until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 25 is accepted, the same id setViewModel passes to notifyPropertyChanged. Any
        // other id returns false and the value is ignored. A value of another type throws
        // ClassCastException from the cast.
        if (25 == variableId) {
            setViewModel((com.android.calendar.module.subscription.icloud.viewmodel.ICloudCalDAVViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.module.subscription.icloud.viewmodel.ICloudCalDAVViewModel ViewModel) {
        // The field is assigned before bit 0x8 is set, so a pass that sees the bit reads the new
        // model. Bit 0x8 is in masks 0x19, 0x1a, 0x1c and 0x18, so a new model re-reads all three
        // LiveData values and both commands, but the text watchers are not reinstalled. A null
        // model is allowed and every read then yields null.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is loginBtnEnable, 1 is
        // editTextChange and 2 is title. Returning true marks the change as handled. Any other
        // slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoginBtnEnable((SingleLiveEvent<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelEditTextChange((SingleLiveEvent<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelTitle((SingleLiveEvent<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoginBtnEnable(SingleLiveEvent<java.lang.Boolean> ViewModelLoginBtnEnable, int fieldId) {
        // Only fieldId 0 sets bit 0x1. Other ids return false and leave the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEditTextChange(SingleLiveEvent<java.lang.String> ViewModelEditTextChange, int fieldId) {
        // Only fieldId 0 sets bit 0x2, which is part of mask 0x1a and so triggers the text
        // refresh.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(SingleLiveEvent<java.lang.String> ViewModelTitle, int fieldId) {
        // Only fieldId 0 sets bit 0x4, which is part of mask 0x1c and so triggers the title
        // refresh.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under one lock. A change that arrives during this pass
        // therefore sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelLoginBtnEnableGet = null;
        boolean viewModelLoginBtnEnableSafeUnbox = false;
        ClickCommand viewModelGotoHelpOnClickGetVar = null;
        java.lang.String viewModelEditTextChangeGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoginBtnEnable = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelEditTextChange = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGet = null;
        com.android.calendar.module.subscription.icloud.viewmodel.ICloudCalDAVViewModel viewModel = mViewModel;
        ClickCommand viewModelLoginOnClickGetVar = null;


        // 0x1f spans all five bits. With no bit set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 means the first pass, a new view model, or a loginBtnEnable change. For
            // example, a title change alone gives 0x4, and 0x4 & 0x19 = 0, so this block is
            // skipped.
            if (((dirtyFlags & 0x19L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.loginBtnEnable
                    viewModelLoginBtnEnable = viewModel.getLoginBtnEnable();
                }
                // Points slot 0 at whatever LiveData the current model returns. When the model is
                // null, null is passed and no LiveData is observed in that slot.
                updateLiveDataRegistration(0, viewModelLoginBtnEnable);


                if (viewModelLoginBtnEnable != null) {
                    // read viewModel.loginBtnEnable.getValue()
                    viewModelLoginBtnEnableGet = viewModelLoginBtnEnable.getValue();
                }
                // a missing value counts as disabled
                viewModelLoginBtnEnableSafeUnbox = ViewDataBinding.safeUnbox(viewModelLoginBtnEnableGet);
            }
            // 0x1a means the first pass, a new view model, or an editTextChange change (bit 0x2).
            if (((dirtyFlags & 0x1aL) != 0)) {
                if (viewModel != null) {
                    // read viewModel.editTextChange
                    viewModelEditTextChange = viewModel.getEditTextChange();
                }
                updateLiveDataRegistration(1, viewModelEditTextChange);


                if (viewModelEditTextChange != null) {
                    // read viewModel.editTextChange.getValue()
                    viewModelEditTextChangeGet = viewModelEditTextChange.getValue();
                }
            }
            // 0x1c means the first pass, a new view model, or a title change (bit 0x4).
            if (((dirtyFlags & 0x1cL) != 0)) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(2, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGet = viewModelTitle.getValue();
                }
            }
            // The commands are not observed, so only bits 0x10 and 0x8 reach this block. A null
            // model leaves both commands null.
            if ((dirtyFlags & 0x18L) != 0) {



                if (viewModel != null) {
                    // read viewModel::gotoHelpOnClick
                    viewModelGotoHelpOnClickGetVar = viewModel.getGotoHelpOnClick();
                    // read viewModel::loginOnClick
                    viewModelLoginOnClickGetVar = viewModel.getLoginOnClick();
                }
            }
        }
        // All three fields receive the same string. For example, a value of "a" makes address,
        // password and username each show "a".
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, viewModelEditTextChangeGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.password, viewModelEditTextChangeGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, viewModelEditTextChangeGet);
        }
        // Runs only on the first pass after construction or invalidateAll, and attaches the
        // write-back listeners declared above.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.address, null, null, null, addressandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, null, null, null, passwordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.username, null, null, null, usernameandroidTextAttrChanged);
        }
        // Both commands are handed over even when null, which happens when the model is null.
        if ((dirtyFlags & 0x18L) != 0) {

            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.gotoHelp, viewModelGotoHelpOnClickGetVar, false);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.login, viewModelLoginOnClickGetVar, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // With a null model, viewModelLoginBtnEnableGet stays null and the button is disabled.
            this.login.setEnabled(viewModelLoginBtnEnableSafeUnbox);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The title is null when the model, the LiveData or its value is null.
            this.toolbar.setTitle(viewModelTitleGet);
        }
    }
}

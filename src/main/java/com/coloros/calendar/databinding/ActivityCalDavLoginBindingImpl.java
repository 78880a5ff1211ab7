/*
 * Connects a layout's three text fields, two clickable views, login button and toolbar to a
 * CalDavLoginViewModel. The model's loginBtnEnable, editTextChange and title LiveData and its two
 * click commands set the views. Text typed into any field is stored back into editTextChange. Each
 * change marks a bit in mDirtyFlags through setViewModel, invalidateAll or onFieldChange, and
 * requests a rebind. executeBindings swaps the bits out under the lock and updates just the
 * affected views. The constructor ends with invalidateAll, so the first pass reads everything and
 * attaches the text watchers.
 */
package com.coloros.calendar.databinding;


import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.module.subscription.caldav.viewmodel.CalDavLoginViewModel;
import com.oplus.calendar.R;

import command.ClickCommand;
import app.event.SingleLiveEvent;

public class ActivityCalDavLoginBindingImpl extends ActivityCalDavLoginBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Gives slots 9 to 13 to views found by id that carry no binding expression. Slots 0 to 8
        // hold the views this class clears or binds.
        sViewsWithIds.put(R.id.content_view, 9);
        sViewsWithIds.put(R.id.login_container, 10);
        sViewsWithIds.put(R.id.appBarLayout, 11);
        sViewsWithIds.put(R.id.v_space, 12);
        sViewsWithIds.put(R.id.divider_line, 13);
    }

    /**
     * mboundView2 is only needed to clear its tag. mboundView21 is the nested binding built from
     * slot 8.
     */
    private final ConstraintLayout mboundView2;
    private final CheckSeePasswordLayoutBinding mboundView21;
    /**
     * Fires after the address text changes, once the first pass has attached the watcher. It
     * copies the text into viewModel.editTextChange, and skips the copy when the model or event is
     * null.
     */
    private InverseBindingListener addressandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.editTextChange.getValue()
            String addressTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(address);
            CalDavLoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                SingleLiveEvent<String> EditTextChange = viewModel.getEditTextChange();
                if (EditTextChange != null) {
                    EditTextChange.setValue(addressTextString);
                }
            }
        }
    };
    /**
     * Does the same for the password field. Its text goes into the same editTextChange that
     * address and username write.
     */
    private InverseBindingListener passwordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.editTextChange.getValue()
            String passwordTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(password);
            CalDavLoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                SingleLiveEvent<String> EditTextChange = viewModel.getEditTextChange();
                if (EditTextChange != null) {
                    EditTextChange.setValue(passwordTextString);
                }
            }
        }
    };
    /**
     * Does the same for the username field. Whichever field was edited last sets the shared value.
     */
    private InverseBindingListener usernameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.editTextChange.getValue()
            String usernameTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(username);
            CalDavLoginViewModel viewModel = mViewModel;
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

    public ActivityCalDavLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns a 14-slot array, indices 0 to 13, matching the casts below and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityCalDavLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots match indices 0 to 2 used by updateLiveDataRegistration and
        // onFieldChange. The cast order binds each slot to a field, so it must stay in step with
        // the layout and sViewsWithIds.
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
        // Removes the tag the mapping step relied on to find each bound view.
        this.address.setTag(null);
        this.gotoHelp.setTag(null);
        this.login.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        // mboundView21 is null when no view sits in slot 8. Otherwise it is a
        // CheckSeePasswordLayoutBinding over that view.
        this.mboundView21 = (bindings[8] != null) ? CheckSeePasswordLayoutBinding.bind((android.view.View) bindings[8]) : null;
        this.password.setTag(null);
        this.rootView.setTag(null);
        this.toolbar.setTag(null);
        this.username.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // Leaves only bit 0x10 pending for the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Pending bits are overwritten, not merged. That is harmless because 0x10 appears in
            // all of 0x1f, 0x19, 0x1a, 0x1c and 0x18, so every view is refreshed next pass.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work from the moment any bit is set until executeBindings zeroes the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 25 is the only one handled, the same id setViewModel notifies. Other ids give false
        // without storing anything. A non-CalDavLoginViewModel value fails at the cast with
        // ClassCastException.
        if (25 == variableId) {
            setViewModel((com.android.calendar.module.subscription.caldav.viewmodel.CalDavLoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.module.subscription.caldav.viewmodel.CalDavLoginViewModel ViewModel) {
        // The field is written before bit 0x8 is set, so the next pass sees the new model. Since
        // 0x8 is in 0x19, 0x1a, 0x1c and 0x18, a new model re-reads all LiveData values and
        // commands, but the watchers stay as installed. Passing null makes every read null.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number matches updateLiveDataRegistration: 0 is loginBtnEnable, 1 is
        // editTextChange and 2 is title. A true result signals the change was taken, and an
        // unknown slot gives false.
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
        // Sets bit 0x1 only for fieldId 0. Any other id returns false with the flags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEditTextChange(SingleLiveEvent<java.lang.String> ViewModelEditTextChange, int fieldId) {
        // Sets bit 0x2 only for fieldId 0. Within mask 0x1a, that bit leads to the text refresh.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(SingleLiveEvent<java.lang.String> ViewModelTitle, int fieldId) {
        // Sets bit 0x4 only for fieldId 0. Within mask 0x1c, that bit leads to the title refresh.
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
        // Reading and zeroing happen under one lock. Bits set while this pass runs therefore wait
        // for the following pass.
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
        com.android.calendar.module.subscription.caldav.viewmodel.CalDavLoginViewModel viewModel = mViewModel;
        ClickCommand viewModelLoginOnClickGetVar = null;


        // 0x1f is all five bits, so an empty flag set reads nothing.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers the first pass, a new model, or bit 0x1. For example, an editTextChange
            // change alone is 0x2, and 0x2 & 0x19 = 0, so the button state is not re-read.
            if (((dirtyFlags & 0x19L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.loginBtnEnable
                    viewModelLoginBtnEnable = viewModel.getLoginBtnEnable();
                }
                // Slot 0 follows the current model's LiveData. With no model, null is registered
                // and the slot observes nothing.
                updateLiveDataRegistration(0, viewModelLoginBtnEnable);


                if (viewModelLoginBtnEnable != null) {
                    // read viewModel.loginBtnEnable.getValue()
                    viewModelLoginBtnEnableGet = viewModelLoginBtnEnable.getValue();
                }
                // a missing value counts as disabled
                viewModelLoginBtnEnableSafeUnbox = ViewDataBinding.safeUnbox(viewModelLoginBtnEnableGet);
            }
            // 0x1a covers the first pass, a new model, or bit 0x2.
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
            // 0x1c covers the first pass, a new model, or bit 0x4.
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
            // Commands have no observable slot, so only bits 0x10 and 0x8 refresh them. They stay
            // null when the model is null.
            if ((dirtyFlags & 0x18L) != 0) {



                if (viewModel != null) {
                    // read viewModel::gotoHelpOnClick
                    viewModelGotoHelpOnClickGetVar = viewModel.getGotoHelpOnClick();
                    // read viewModel::loginOnClick
                    viewModelLoginOnClickGetVar = viewModel.getLoginOnClick();
                }
            }
        }
        // The same string goes into every field. For example, "x" makes address, password and
        // username all show "x".
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, viewModelEditTextChangeGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.password, viewModelEditTextChangeGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, viewModelEditTextChangeGet);
        }
        // Watchers are attached only on a pass carrying 0x10, meaning after construction or
        // invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.address, null, null, null, addressandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, null, null, null, passwordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.username, null, null, null, usernameandroidTextAttrChanged);
        }
        // A null model hands null commands to both views.
        if ((dirtyFlags & 0x18L) != 0) {

            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.gotoHelp, viewModelGotoHelpOnClickGetVar, false);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.login, viewModelLoginOnClickGetVar, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // When the model or its value is null, the button is disabled.
            this.login.setEnabled(viewModelLoginBtnEnableSafeUnbox);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The title is null unless the model, its title LiveData and the value are all
            // present.
            this.toolbar.setTitle(viewModelTitleGet);
        }
    }
}

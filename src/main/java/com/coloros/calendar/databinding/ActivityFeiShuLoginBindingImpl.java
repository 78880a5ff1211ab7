/*
 * Connects the login screen's views to its view model and pushes view-model values into them: edit
 * text, login-enabled flag, toolbar title and two click commands. A dirty mask, guarded by
 * synchronized(this), records what needs refreshing. setViewModel, onFieldChange and invalidateAll
 * set bits in it, and executeBindings snapshots and clears the mask before it reads anything.
 * Three inverse listeners carry typed text back into the view model's edit-text event, which makes
 * the text binding two-way. The observed LiveData are registered under local field ids 0 to 2, and
 * onFieldChange maps those ids back to dirty bits.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.oplus.calendar.R;

import command.ClickCommand;
import app.event.SingleLiveEvent;

public class ActivityFeiShuLoginBindingImpl extends ActivityFeiShuLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids of views that have no binding expressions to their slots in the bindings
     * array, so mapBindings can find them by id; these are slots 9 to 13, after the tagged slots 0
     * to 8.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    /**
     * Null when slot 8 was not found while mapping the layout; otherwise it wraps that view
     * through the included layout's own bind.
     */
    @Nullable
    private final com.coloros.calendar.databinding.CheckSeePasswordLayoutBinding mboundView21;
    /**
     * Fires when the address field's text changes. It reads the current text and writes it into
     * the view model's edit-text event. Nothing happens if either the view model or the event is
     * null, so edits made before a view model is set are dropped.
     */
    private androidx.databinding.InverseBindingListener addressandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(address);
            // localize variables for thread safety
            com.android.calendar.module.subscription.feishu.viewmodel.FeiShuLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getEditTextChange()
            SingleLiveEvent<java.lang.String> viewModelEditTextChange = null;
            // viewModel
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelEditTextChange = viewModel.getEditTextChange();

                if ((viewModelEditTextChange) != (null)) {
                    // read viewModel.getEditTextChange().setValue
                    viewModelEditTextChange.setValue(((String) (textString)));
                }
            }
        }
    };
    /**
     * Same path as the address listener, fired by the password field, and it writes into the same
     * edit-text event.
     */
    private androidx.databinding.InverseBindingListener passwordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(password);
            // localize variables for thread safety
            com.android.calendar.module.subscription.feishu.viewmodel.FeiShuLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getEditTextChange()
            SingleLiveEvent<java.lang.String> viewModelEditTextChange = null;
            // viewModel
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelEditTextChange = viewModel.getEditTextChange();

                if ((viewModelEditTextChange) != (null)) {
                    // read viewModel.getEditTextChange().setValue
                    viewModelEditTextChange.setValue(((String) (textString)));
                }
            }
        }
    };
    /**
     * Same path again, fired by the username field; all three listeners share one target event.
     */
    private androidx.databinding.InverseBindingListener usernameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(username);
            // localize variables for thread safety
            com.android.calendar.module.subscription.feishu.viewmodel.FeiShuLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getEditTextChange()
            SingleLiveEvent<java.lang.String> viewModelEditTextChange = null;
            // viewModel
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelEditTextChange = viewModel.getEditTextChange();

                if ((viewModelEditTextChange) != (null)) {
                    // read viewModel.getEditTextChange().setValue
                    viewModelEditTextChange.setValue(((String) (textString)));
                }
            }
        }
    };
    /**
     * Starts with every bit set, so a hasPendingBindings check before the constructor finishes
     * reports pending work. invalidateAll then narrows it to bit 4 (0x10), the full-rebind bit.
     */
    private long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.loginBtnEnable
        flag 1 (0x2L): viewModel.editTextChange
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 9 to 13 hold views found only by id; the constructor casts each one to its view
        // type and passes it to the base class.
        sViewsWithIds.put(R.id.content_view, 9);
        sViewsWithIds.put(R.id.login_container, 10);
        sViewsWithIds.put(R.id.appBarLayout, 11);
        sViewsWithIds.put(R.id.v_space, 12);
        sViewsWithIds.put(R.id.divider_line, 13);
    }

    /**
     * mapBindings walks the root view and fills a 14-slot array, one slot per tagged or id-bearing
     * view, then hands the array to the private constructor.
     */
    public ActivityFeiShuLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                          @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14,
                sIncludes, sViewsWithIds));
    }

    private ActivityFeiShuLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        // A local field count of 3 matches the three LiveData slots (login-enabled, edit text,
        // title) that executeBindings registers. The view arguments follow the base class's field
        // order, not slot order.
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
        // initialize variables
        this.address.setTag(null);
        // Clearing the tags removes the binding markers the layout used for mapping, so these
        // views are not mapped again.
        this.gotoHelp.setTag(null);
        this.login.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout)bindings[2];
        this.mboundView2.setTag(null);
        // The included layout gets its own binding object only when its view was found in slot 8.
        this.mboundView21 = bindings[8] != null ? com.coloros.calendar.databinding.CheckSeePasswordLayoutBinding.bind((android.view.View) bindings[8]) : null;
        this.password.setTag(null);
        this.rootView.setTag(null);
        this.toolbar.setTag(null);
        this.username.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it, no view-model values, click commands or text
        // watchers would be applied.
        invalidateAll();
    }

    /**
     * Sets the mask to 0x10 instead of OR-ing into it. Every group test in executeBindings (0x19,
     * 0x18, 0x1a, 0x1c) includes bit 4, so this one bit refreshes everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set; only executeBindings clears the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 25 is accepted, and it goes to setViewModel; any other id returns false so
     * the caller knows nothing was applied. A value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((com.android.calendar.module.subscription.feishu.viewmodel.FeiShuLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 3 (0x8) is part of every value group, so swapping the view model recomputes all values
     * and re-registers all three LiveData observers.
     */
    @Override
    public void setViewModel(@Nullable com.android.calendar.module.subscription.feishu.viewmodel.FeiShuLoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData emits. localFieldId is the slot passed to
     * updateLiveDataRegistration (0 login-enabled, 1 edit text, 2 title). Returning true tells the
     * base class a rebind is needed; unknown slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoginBtnEnable((SingleLiveEvent<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelEditTextChange((SingleLiveEvent<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((SingleLiveEvent<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0 (0x1); any other field id is ignored and returns false.
     */
    private boolean onChangeViewModelLoginBtnEnable(SingleLiveEvent<java.lang.Boolean> ViewModelLoginBtnEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 1 (0x2), the edit-text group.
     */
    private boolean onChangeViewModelEditTextChange(SingleLiveEvent<java.lang.String> ViewModelEditTextChange, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 2 (0x4), the title group.
     */
    private boolean onChangeViewModelTitle(SingleLiveEvent<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The mask is copied and zeroed under the lock, so changes that arrive during this pass set
     * fresh bits for the next one. Each value group is then computed only if one of its bits is in
     * the snapshot.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEditTextChangeViewString = null;
        SingleLiveEvent<java.lang.Boolean> viewModelLoginBtnEnable = null;
        java.lang.Boolean viewModelLoginBtnEnableViewBoolean = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoginBtnEnableViewBoolean = false;
        SingleLiveEvent<java.lang.String> viewModelEditTextChange = null;
        com.android.calendar.module.subscription.feishu.viewmodel.FeiShuLoginViewModel viewModel = mViewModel;
        SingleLiveEvent<java.lang.String> viewModelTitle = null;
        ClickCommand loginOnClick = null;
        ClickCommand gotoHelpOnClick = null;
        java.lang.String viewModelTitleView = null;
        java.lang.String viewModelTitleViewString = null;

        // 0x1f covers all five bits; with none set, nothing is read or written.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is bit 0 (flag changed), bit 3 (new view model) or bit 4 (full rebind).
            // Example: only the login LiveData emits, so the snapshot is 0x1. 0x1 & 0x19 is
            // nonzero, so this group and setEnabled run, while 0x1 & 0x1a and 0x1 & 0x1c are zero,
            // so the texts and title are left alone.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loginBtnEnable
                        viewModelLoginBtnEnable = viewModel.getLoginBtnEnable();
                    }
                    // Re-registers slot 0 against the current LiveData, replacing any observer on
                    // a previous one; passing null removes the registration.
                    updateLiveDataRegistration(0, viewModelLoginBtnEnable);


                    // safeUnbox turns a null value into false, so the login button is disabled
                    // when the view model, the LiveData or its value is null.
                    if (viewModelLoginBtnEnable != null) {
                        // read viewModel.loginBtnEnable.getValue()
                        viewModelLoginBtnEnableViewBoolean = viewModelLoginBtnEnable.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loginBtnEnable.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoginBtnEnableViewBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoginBtnEnableViewBoolean);
            }
            // The click commands are plain getters that are not observed, so they refresh only on
            // a view-model swap or a full rebind (0x18).
            if ((dirtyFlags & 0x18L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.gotoHelpOnClick
                        gotoHelpOnClick = viewModel.getGotoHelpOnClick();
                        // read viewModel.loginOnClick
                        loginOnClick = viewModel.getLoginOnClick();
                    }
            }
            // 0x1a is bit 1, 3 or 4; registration slot 1 makes later emissions set bit 1.
            if ((dirtyFlags & 0x1aL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.editTextChange
                        viewModelEditTextChange = viewModel.getEditTextChange();
                    }
                    updateLiveDataRegistration(1, viewModelEditTextChange);


                    if (viewModelEditTextChange != null) {
                        // read viewModel.editTextChange.getValue()
                        viewModelEditTextChangeViewString = viewModelEditTextChange.getValue();
                    }
            }
            // 0x1c is bit 2, 3 or 4; a null title LiveData or value leaves the toolbar title null.
            if ((dirtyFlags & 0x1cL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(2, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleViewString = viewModelTitle.getValue();
                    }


                    viewModelTitleView = viewModelTitleViewString;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.address, viewModelEditTextChangeViewString);
            TextViewBindingAdapter.setText(this.password, viewModelEditTextChangeViewString);
            TextViewBindingAdapter.setText(this.username, viewModelEditTextChangeViewString);
        }
        // Text watchers are installed only on a full rebind; they are what call the three inverse
        // listeners when the user changes a field.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.address, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, addressandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.password, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.username, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, usernameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.gotoHelp, gotoHelpOnClick, false);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.login, loginOnClick, false);
        }
        // Uses the unboxed flag computed above, which defaults to false when the group's value was
        // unavailable.
        if ((dirtyFlags & 0x19L) != 0) {

            this.login.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelLoginBtnEnableViewBoolean);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.toolbar.setTitle(viewModelTitleView);
        }
    }
}

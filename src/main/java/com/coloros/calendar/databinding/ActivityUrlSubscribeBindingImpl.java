/*
 * Binds a URL subscription screen to its view model. The toolbar shows the model's title flow, and
 * the edit text both shows the model's url flow and writes back to it. The login button is enabled
 * from that url and given the model's subscribe click. Each change sets bits in mDirtyFlags and
 * requestRebind schedules a pass. executeBindings then reads and clears those bits under the same
 * lock and updates only the views whose inputs changed. Flow emissions arrive through
 * onFieldChange, typing through the inverse text listener, and a new model through setViewModel.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.garberex.appcompat.edittext.COUIEditText;
import com.oplus.calendar.R;

import kotlinx.coroutines.flow.MutableStateFlow;

public class ActivityUrlSubscribeBindingImpl extends ActivityUrlSubscribeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression, each keyed to its slot in the bindings
        // array; slots 0 to 3 hold the root and the three bound views, which are found by their
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_view, 4);
        sViewsWithIds.put(R.id.url, 5);
        sViewsWithIds.put(R.id.appBarLayout, 6);
        sViewsWithIds.put(R.id.v_space, 7);
        sViewsWithIds.put(R.id.divider_line, 8);
    }
    // views
    @NonNull
    private final COUIEditText mboundView1;
    private long mDirtyFlags = -1L;

    public ActivityUrlSubscribeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, indices 0 to 8, cover the root, the three bound views and the five id-only
        // views listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityUrlSubscribeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for the title flow and slot 1 for
        // the url flow, matching the ids used in onFieldChange and updateStateFlowRegistration.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[4]
            , (com.android.calendar.customviews.ProgressDivider) bindings[8]
            , (com.garberex.appcompat.button.COUIButton) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.garberex.appcompat.toolbar.COUIToolbar) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.view.View) bindings[7]
            );
        // Each bound view has its lookup tag cleared once it is mapped into a field.
        this.login.setTag(null);
        this.mboundView1 = (com.garberex.appcompat.edittext.COUIEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.rootView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass fills every view and installs the text
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone falls inside every mask
                // executeBindings tests and already forces a full pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-refresh bit, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 25 maps to a variable here; any other id returns false so the caller knows
        // nothing was set, and a value of another type fails the cast.
        if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.mine.UrlSubscribeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.ui.main.mine.UrlSubscribeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is inside masks 0xd, 0xc and 0xe, so a new model reloads the title, the
            // click handler and the url together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId says which flow changed (0 title, 1 url); any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((MutableStateFlow<String>) object, fieldId);
            case 1 :
                return onChangeViewModelUrl((MutableStateFlow<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(MutableStateFlow<String> ViewModelTitle, int fieldId) {
        // Only fieldId 0, the flow's value itself, dirties the title; returning true tells
        // ViewDataBinding a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUrl(MutableStateFlow<String> ViewModelUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a change that lands while
            // this pass runs sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        com.android.calendar.ui.main.mine.UrlSubscribeViewModel viewModel = mViewModel;
        java.lang.String viewModelUrlGet = null;
        command.ClickCommand viewModelSubscribeClick = null;
        boolean viewModelUrlIsEmptyBoolean2 = false;
        MutableStateFlow<String> viewModelTitle = null;
        MutableStateFlow<String> viewModelUrl = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is title (0x1), model (0x4) or full refresh (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    // Points observed slot 0 at the current title flow, or at nothing when the
                    // model is null, so later emissions come back through onFieldChange with id 0.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGet = viewModelTitle.getValue();
                    }
            }
            // 0xc is model or full refresh only; the click handler is not a flow, so nothing else
            // makes it reload.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subscribeClick
                        viewModelSubscribeClick = viewModel.getSubscribeClick();
                    }
            }
            // 0xe is url (0x2), model or full refresh.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.url
                        viewModelUrl = viewModel.getUrl();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelUrl);


                    if (viewModelUrl != null) {
                        // read viewModel.url.getValue()
                        viewModelUrlGet = viewModelUrl.getValue();
                    }


                    // read viewModel.url.getValue().isEmpty()
                    viewModelUrlIsEmptyBoolean2 = !(viewModelUrlGet != null ? viewModelUrlGet.isEmpty() : false);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // Enabled is the negation of "value is non-null and empty": "abc" gives enabled, ""
            // gives disabled, and a null value or null flow makes the ternary false, which negates
            // to enabled.
            this.login.setEnabled(viewModelUrlIsEmptyBoolean2);
            // Text follows the url on the same bits; typing writes the url, which sets 0x2 and
            // sends the value back here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelUrlGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Reapplied only when the model changes or on full refresh; a null model passes a null
            // click.
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.login, viewModelSubscribeClick, false);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only when the full-refresh bit is set, as the constructor's invalidateAll does,
            // so a new model or url does not reinstall the watcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mboundView1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The title is null when the model or its flow is null.
            this.toolbar.setTitle(viewModelTitleGet);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Called for each text change reported by the watcher installed above; if the model or its
        // url flow is null, the typed text is not stored anywhere.
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.url
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // viewModel.url
            MutableStateFlow<String> viewModelUrl = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.url != null
            boolean viewModelUrlJavaLangObjectNull = false;
            // viewModel
            com.android.calendar.ui.main.mine.UrlSubscribeViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUrl = viewModel.getUrl();

                viewModelUrlJavaLangObjectNull = (viewModelUrl) != (null);
                if (viewModelUrlJavaLangObjectNull) {




                    // Setting the flow makes it emit to the observer on slot 1, which marks 0x2
                    // and schedules a rebind of the button state and text.
                    viewModelUrl.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.url
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}

/*
 * Implements the web detail binding by keeping the title and content text views in step with the
 * two MutableLiveData<String> values returned by getMHolidayTitle and getMHolidayContent. The
 * WebView, loading view, appbar and local content view are only captured from the layout, and
 * executeBindings never writes to them. mDirtyFlags holds 0x1 for a title change, 0x2 for a
 * content change, 0x4 for a new view model and 0x8 for invalidateAll. Setters and LiveData
 * callbacks set bits and request a rebind; executeBindings consumes the bits and rebinds only the
 * affected text.
 */
package com.coloros.calendar.databinding;


import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.coloros.calendar.app.specialholiday.SpecialHolidayWebViewDetailViewModel;
import com.oplus.calendar.R;

/**
 * • 特殊节日的网页详细页
 *
 */
public class ActivitySpecialFestivalWebviewDetailBindingImpl extends ActivitySpecialFestivalWebviewDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the four ids that carry no bound expression to slots 4 to 7; slots 0 to 3 hold the
        // root, the content view and the two text views.
        sViewsWithIds.put(R.id.appbar, 4);
        sViewsWithIds.put(R.id.local_content_view, 5);
        sViewsWithIds.put(R.id.loading_view_special_page, 6);
        sViewsWithIds.put(R.id.holiday_webview, 7);
    }
    /**
     * All bits are set at first, so a pending rebind is reported until invalidateAll in the
     * constructor narrows the value to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ActivitySpecialFestivalWebviewDetailBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indices 0 to 7, matching the indices the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySpecialFestivalWebviewDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // Two local fields back the LiveData slots: 0 for the title and 1 for the content. Slot 4
        // becomes an AppbarWithDividerLayoutBinding, or null when that view was not found. Slots 6
        // and 5 are passed in the constructor's loading-then-local order.
        super(bindingComponent, root, 2
            , bindings[4] != null ? com.coloros.calendar.databinding.AppbarWithDividerLayoutBinding.bind((android.view.View)bindings[4]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.webkit.WebView) bindings[7]
            , (com.garberex.appcompat.progressbar.COUILoadingView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            );
        // Clears the tags on the four views that were located by tag rather than by id.
        this.contentView.setTag(null);
        this.holidayContentTv.setTag(null);
        this.holidayTitleTv.setTag(null);
        this.rootView.setTag(null);
        // Records this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask in executeBindings, so both texts are re-read on the
                // next pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true for any leftover bit, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelMHolidayTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMHolidayTitle, int fieldId) {
        // Only field id 0 sets the title bit; any other id returns false and changes no flag.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMHolidayContent(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMHolidayContent, int fieldId) {
        // Follows the same rule, setting 0x2 for the content.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the slot given to updateLiveDataRegistration; slots other than 0 and 1 return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMHolidayTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMHolidayContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 25 and leaves the view model unchanged.
        boolean variableSet = true;
        // 25 is the id of the viewModel variable
        if (25 == variableId) {
            setViewModel((com.coloros.calendar.app.specialholiday.SpecialHolidayWebViewDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SpecialHolidayWebViewDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both the title mask 0xd and the content mask 0xe, so a new view model
            // refreshes both texts.
            mDirtyFlags |= 0x4L;
        }
        // Notifies property listeners of variable 25 before the rebind is requested.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so changes that arrive during the pass
        // set bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMHolidayTitleGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMHolidayTitle = null;
        java.lang.String viewModelMHolidayContentGet = null;
        com.coloros.calendar.app.specialholiday.SpecialHolidayWebViewDetailViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMHolidayContent = null;

        // 0xf covers all four bits; when none is set, no text is changed.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8. A content-only change, 0x2, fails this test, so the title
            // LiveData is neither read nor re-registered.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mHolidayTitle
                        viewModelMHolidayTitle = viewModel.getMHolidayTitle();
                    }
                    // Called even with a null view model, so slot 0 points at whatever LiveData
                    // was read, which may be null.
                    updateLiveDataRegistration(0, viewModelMHolidayTitle);


                    if (viewModelMHolidayTitle != null) {
                        // read viewModel.mHolidayTitle.getValue()
                        viewModelMHolidayTitleGet = viewModelMHolidayTitle.getValue();
                    }
            }
            // 0xe is 0x2 | 0x4 | 0x8; for example, an invalidateAll value of 0x8 passes both this
            // test and the title test.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mHolidayContent
                        viewModelMHolidayContent = viewModel.getMHolidayContent();
                    }
                    // Points slot 1 at the current content LiveData, or at null when there is no
                    // view model.
                    updateLiveDataRegistration(1, viewModelMHolidayContent);


                    if (viewModelMHolidayContent != null) {
                        // read viewModel.mHolidayContent.getValue()
                        viewModelMHolidayContentGet = viewModelMHolidayContent.getValue();
                    }
            }
        }
        // A null view model or a null LiveData value gives the content view a null text.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.holidayContentTv, viewModelMHolidayContentGet);
        }
        // Uses the same mask as the title read, so the title view is set exactly when its value
        // was re-read.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.holidayTitleTv, viewModelMHolidayTitleGet);
        }
    }
}

/*
 * Implements the special festival detail binding by keeping the title and content text views in
 * step with two MutableLiveData<String> fields of SpecialHolidayDetailViewModel. mDirtyFlags
 * records changes as bits: 0x1 for the title LiveData, 0x2 for the content LiveData, 0x4 for a new
 * view model and 0x8 for invalidateAll. Setters and LiveData callbacks only set bits and request a
 * rebind. executeBindings later takes the bits, reads the view model, points the two LiveData
 * observations at the current objects and sets only the texts whose inputs changed.
 */
package com.coloros.calendar.databinding;


import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.coloros.calendar.app.specialholiday.SpecialHolidayDetailViewModel;
import com.oplus.calendar.R;

/**
 * • 特殊节日的内容详细页
 *
 */
public class ActivitySpecialFestivalDetailBindingImpl extends ActivitySpecialFestivalDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the two view ids that carry no bound expression to slots 3 and 4 of the bindings
        // array; slots 0 to 2 hold the root and the two text views, as the private constructor's
        // casts show.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.content_view, 4);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the value with 0x8.
     */
    private long mDirtyFlags = -1L;

    public ActivitySpecialFestivalDetailBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of five slots, indices 0 to 4, one for each view index the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySpecialFestivalDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // A local field count of 2 matches the two LiveData registration slots: 0 for the title
        // and 1 for the content. Slot 3 is wrapped with AppbarWithDividerLayoutBinding.bind, or
        // passed as null when that view was not found.
        super(bindingComponent, root, 2
            , bindings[3] != null ? com.coloros.calendar.databinding.AppbarWithDividerLayoutBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            );
        // Clears the tags on the three views that were located by tag during mapping, so they hold
        // no binding tag afterwards.
        this.holidayContentTv.setTag(null);
        this.holidayTitleTv.setTag(null);
        this.rootView.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x8 bit, which every mask in executeBindings contains, so both
                // texts are re-read on the next pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the all-ones starting value, means a rebind is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelMHolidayTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMHolidayTitle, int fieldId) {
        // Only field id 0 marks the title dirty; any other id returns false and leaves the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMHolidayContent(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMHolidayContent, int fieldId) {
        // Follows the same rule as the title handler, but sets bit 0x2 for the content text.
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
        // localFieldId is the slot given to updateLiveDataRegistration: 0 routes to the title
        // handler, 1 to the content handler, and any other slot returns false.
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
        // Returns false for any id other than 25, so the caller can tell that this binding has no
        // such variable.
        boolean variableSet = true;
        // 25 is the id of the viewModel variable
        if (25 == variableId) {
            setViewModel((com.coloros.calendar.app.specialholiday.SpecialHolidayDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SpecialHolidayDetailViewModel ViewModel) {
        // The 0x4 bit set below is contained in both the title mask 0xd and the content mask 0xe,
        // so a new view model refreshes both texts.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies property listeners of this binding that variable 25 changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMHolidayTitleGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMHolidayTitle = null;
        java.lang.String viewModelMHolidayContentGet = null;
        com.coloros.calendar.app.specialholiday.SpecialHolidayDetailViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMHolidayContent = null;

        // 0xf is the union of all four bits; when none is set, neither text is touched.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd combines the title bit 0x1, the view model bit 0x4 and the invalidateAll bit
            // 0x8. For example, a title change alone gives 0x1, which passes this test but fails
            // 0xe, so only the title is read and set.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mHolidayTitle
                        viewModelMHolidayTitle = viewModel.mHolidayTitle;
                    }
                    // Runs even when the view model is null, pointing slot 0 at the LiveData just
                    // read, which is then null.
                    updateLiveDataRegistration(0, viewModelMHolidayTitle);


                    if (viewModelMHolidayTitle != null) {
                        // read viewModel.mHolidayTitle.getValue()
                        viewModelMHolidayTitleGet = viewModelMHolidayTitle.getValue();
                    }
            }
            // 0xe combines the content bit 0x2, the view model bit 0x4 and the invalidateAll bit
            // 0x8.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mHolidayContent
                        viewModelMHolidayContent = viewModel.mHolidayContent;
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
        // With no view model or a null LiveData value, the content view receives a null text.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.holidayContentTv, viewModelMHolidayContentGet);
        }
        // Uses the same mask as the title read above, so the title is set exactly when its value
        // was re-read.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.holidayTitleTv, viewModelMHolidayTitleGet);
        }
    }
}

/*
 * Implements the personal calendar binding so the toolbar title follows the view model's title
 * LiveData. The toolbar and root come from layout tags, and six other views are found by id. Three
 * dirty bits drive updates: 0x1 when the watched LiveData changes, 0x2 when a new view model is
 * set, and 0x4 from invalidateAll. executeBindings takes and clears the bits under the lock,
 * registers the current LiveData in local slot 0, and copies its value into the toolbar title.
 */
package com.coloros.calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.calendar.R;

public class ActivityPersonalCalendarBindingImpl extends ActivityPersonalCalendarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_view, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.fb_create_calendar, 4);
        sViewsWithIds.put(R.id.appBarLayout, 5);
        sViewsWithIds.put(R.id.v_space, 6);
        sViewsWithIds.put(R.id.divider_line, 7);
    }

    public ActivityPersonalCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field: the title LiveData, which executeBindings
        // registers as slot 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (com.android.calendar.customviews.ProgressDivider) bindings[7]
            , (com.garberex.appcompat.floatingactionbutton.COUIFloatingButton) bindings[4]
            , (androidx.recyclerview.widget.COUIRecyclerView) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.garberex.appcompat.toolbar.COUIToolbar) bindings[1]
            , (android.view.View) bindings[6]
            );
        this.rootView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the existing bits instead of adding to them; 0x4 alone still passes the
                // 0x7 mask in executeBindings, so everything is read again.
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
        if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.mine.personalcalendar.PersonalCalendarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.ui.main.mine.personalcalendar.PersonalCalendarViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Bit 0x2 records that the view model itself was replaced. Notifying id 25 tells outer
        // observers, and requestRebind schedules executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only observed field, matching the registration in executeBindings.
            case 0 :
                return onChangeViewModelMTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMTitle, int fieldId) {
        // Returning true tells the base class to schedule a rebind; any other field id is ignored
        // and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a change that arrives during this pass
            // sets fresh bits and triggers another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMTitleGet = null;
        com.android.calendar.ui.main.mine.personalcalendar.PersonalCalendarViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMTitle = null;

        // Any of the three bits causes a full reread. For example, a LiveData update sets 0x1, and
        // 0x1 & 0x7 is nonzero, so the title is fetched again.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.MTitle
                    viewModelMTitle = viewModel.getMTitle();
                }
                // Registering on every pass moves the observer to the current view model's
                // LiveData; passing null drops the old observer when there is no view model.
                updateLiveDataRegistration(0, viewModelMTitle);


                if (viewModelMTitle != null) {
                    // read viewModel.MTitle.getValue()
                    viewModelMTitleGet = viewModelMTitle.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null view model or a null LiveData yields a null title.
            this.toolbar.setTitle(viewModelMTitleGet);
        }
    }
    /**
     * Starts with all bits set, so hasPendingBindings is true until the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Connects the day events list toolbar to a DayEventsListActivityViewModel: the model's title and
 * subtitle ObservableFields become the toolbar's title and subtitle. setViewModel, invalidateAll
 * and the two field handlers only set bits in mDirtyFlags under the instance lock and request a
 * rebind. executeBindings then takes and clears the bits, re-reads and re-registers the fields
 * whose masks match, and writes the toolbar. The other five views are only located and exposed,
 * never written here.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public class ActivityDayEventsListBindingImpl extends ActivityDayEventsListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2-6 are found by view id. Slots 0 and 1, rootView and toolbar, are found by their
        // binding tags, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_space, 2);
        sViewsWithIds.put(R.id.divider_line, 3);
        sViewsWithIds.put(R.id.content_view, 4);
        sViewsWithIds.put(R.id.floating_button_activity_mask, 5);
        sViewsWithIds.put(R.id.fb_create_event, 6);
    }
    // Bits 0-1: title and subtitle fields; bit 2: the view model; bit 3: full rebind.
    private long mDirtyFlags;

    public ActivityDayEventsListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 slots, indexes 0-6, one for each view passed to the superclass constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityDayEventsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: title in slot 0 and subtitle in slot 1.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[4]
            , (com.android.calendar.customviews.ProgressDivider) bindings[3]
            , (com.garberex.appcompat.floatingactionbutton.COUIFloatingButton) bindings[6]
            , (android.view.View) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.garberex.appcompat.toolbar.COUIToolbar) bindings[1]
            , (android.view.View) bindings[2]
            );
        // All bits are set, so the binding stays pending until invalidateAll replaces them with
        // bit 3 alone.
        this.mDirtyFlags = -1L;
        this.rootView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 is in both masks, 0xd and 0xe, so the next pass refreshes both title and
                // subtitle.
                mDirtyFlags = 0x8L;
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 25, the id setViewModel notifies, is accepted; other ids return false, and a
        // wrong type throws at the cast.
        if (25 == variableId) {
            setViewModel((com.android.calendar.module.dayeventlist.viewmodel.DayEventsListActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.android.calendar.module.dayeventlist.viewmodel.DayEventsListActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 2 is in both masks, so a new view model makes the next pass read and register
            // both fields: 0x4 & 0xd = 0x4 and 0x4 & 0xe = 0x4.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for title and 1 for subtitle.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSubTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Only fieldId 0 sets the bit and returns true; other fieldIds are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelSubTitle, int fieldId) {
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
        // Taking and clearing the bits together means a notification during the pass sets a new
        // bit for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> ViewModelTitle = null;
        java.lang.String ViewModelSubTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelSubTitle = null;
        java.lang.String ViewModelTitleGet = null;
        com.android.calendar.module.dayeventlist.viewmodel.DayEventsListActivityViewModel ViewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is bits 0, 2 and 3: title changed, view model changed, or full rebind. Example:
            // a subtitle-only change leaves 0x2, and 0x2 & 0xd = 0, so the title is neither
            // re-read nor re-set.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.title
                        ViewModelTitle = ViewModel.getTitle();
                    }
                    // Called even with null, so slot 0 stops observing a field that is no longer
                    // current.
                    updateRegistration(0, ViewModelTitle);


                    if (ViewModelTitle != null) {
                        // read ViewModel.title.get()
                        ViewModelTitleGet = ViewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.subTitle
                        ViewModelSubTitle = ViewModel.getSubTitle();
                    }
                    updateRegistration(1, ViewModelSubTitle);


                    if (ViewModelSubTitle != null) {
                        // read ViewModel.subTitle.get()
                        ViewModelSubTitleGet = ViewModelSubTitle.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null subtitle, from a missing view model or an unset field, is passed to the
            // toolbar unchanged.
            this.toolbar.setSubtitle(ViewModelSubTitleGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.toolbar.setTitle(ViewModelTitleGet);
        }
    }
}

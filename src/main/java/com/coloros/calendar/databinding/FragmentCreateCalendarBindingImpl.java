/*
 * Binds the fragment_create_calendar layout and passes CreateCalendarViewModel commands to the
 * calendar name field. The constructor fills an eight-slot view array through mapBindings: slot 0
 * is the root, slot 1 is the name field, and slots 2 to 7 come from the id map. setVariable and
 * setViewModel set dirty bits and request a rebind. executeBindings then takes a snapshot of those
 * bits, reads the focus and name-changed commands from the model, and hands them to the binding
 * adapters on the name field. Dirty bits are read and written only while holding the instance
 * lock.
 */
package com.coloros.calendar.databinding;

import textview.TextViewBindings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

import command.ClickCommand;



public class FragmentCreateCalendarBindingImpl extends FragmentCreateCalendarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 and 1, the root and the name field, have no entry here; those two are the views
        // whose tags are cleared below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_view, 2);
        sViewsWithIds.put(R.id.ll_content, 3);
        sViewsWithIds.put(R.id.fl_calendar_name, 4);
        sViewsWithIds.put(R.id.cet_calendar_describe_ll, 5);
        sViewsWithIds.put(R.id.cet_calendar_describe, 6);
        sViewsWithIds.put(R.id.select_color, 7);
    }

    public FragmentCreateCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: slot 0 for the root, slot 1 for the name field, and slots 2 through 7 from the
        // map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCreateCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garberex.appcompat.edittext.COUIScrolledEditText) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.android.calendar.ui.widget.ForceTouchScrollView) bindings[2]
            , (com.garberex.appcompat.edittext.COUIEditText) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.android.calendar.ui.widget.CalendarColorSelectGridView) bindings[7]
            );
        // Clears the tags that mapBindings uses on the two bound views before setRootTag records
        // this binding on the root.
        this.etCalendarName.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 1 rather than adding it to the existing bits, so after construction
                // the flags are exactly 0x2 even though they started as all ones.
                mDirtyFlags = 0x2L;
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
        // 25 is the only variable id this class accepts; any other id returns false and leaves the
        // binding unchanged.
        if (25 == variableId) {
            setViewModel((com.coloros.calendar.app.calendar.createcalendar.CreateCalendarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.coloros.calendar.app.calendar.createcalendar.CreateCalendarViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: after construction the flags are 0x2; this makes them 0x3, and the next
            // executeBindings sees a nonzero value under the 0x3 mask.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers registered on this binding with the same id that setVariable accepts.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and reset happen together under the lock, so bits set during the pass stay
            // for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClickCommand<java.lang.Boolean> viewModelOnNameFocusCommand = null;
        ClickCommand<java.lang.String> viewModelMNameChangedCommand = null;
        com.coloros.calendar.app.calendar.createcalendar.CreateCalendarViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null view model, both command locals remain null and the adapters below
                // receive null.
                if (viewModel != null) {
                    // read viewModel.onNameFocusCommand
                    viewModelOnNameFocusCommand = viewModel.getOnNameFocusCommand();
                    // read viewModel.mNameChangedCommand
                    viewModelMNameChangedCommand = viewModel.getMNameChangedCommand();
                }
        }
        // Uses the same mask as the read block, so both adapters run on exactly the passes where
        // fresh commands were read.
        if ((dirtyFlags & 0x3L) != 0) {
            app.solledor.CalendarCardUtils.bindFocusChange(this.etCalendarName, viewModelOnNameFocusCommand);
            TextViewBindings.bindTextChanged(this.etCalendarName, viewModelMNameChangedCommand);
        }
    }
    // bit 0: view model changed, bit 1: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

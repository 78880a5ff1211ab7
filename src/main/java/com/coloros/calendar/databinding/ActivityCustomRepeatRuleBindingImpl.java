/*
 * Binds the custom repeat rule screen's views to a CustomRepeatRuleViewModel. Five of its
 * MutableLiveData fields set the visibility of layoutMonth, layoutWeekMonth and recycWeek and the
 * text of tvEndRuleInfo and tvIntervalHint. All changes go through the shared mDirtyFlags bits:
 * setViewModel, invalidateAll and the onFieldChange handlers only set bits and request a rebind.
 * executeBindings later takes and clears the bits in one locked step, re-reads only the fields
 * whose masks match, and then pushes those values to the views. Outside the constructor, every
 * change to the bits is made under the instance lock, so notifications from other threads do not
 * overwrite each other.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

import app.layout.LayoutManagers;

public class ActivityCustomRepeatRuleBindingImpl extends ActivityCustomRepeatRuleBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 6-16 of the bindings array. Slots 0-5 are found by their binding tags
     * instead, so each index here must match the cast at the same index in the private
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_space, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.content_view, 8);
        sViewsWithIds.put(R.id.content_layout, 9);
        sViewsWithIds.put(R.id.re_frequency_layout, 10);
        sViewsWithIds.put(R.id.layout_freq, 11);
        sViewsWithIds.put(R.id.tv_freq, 12);
        sViewsWithIds.put(R.id.freq_layout, 13);
        sViewsWithIds.put(R.id.freq_picker, 14);
        sViewsWithIds.put(R.id.dayview, 15);
        sViewsWithIds.put(R.id.layout_end_rule, 16);
    }
    // Bits 0-4: the view model's live data fields; bit 5: the view model; bit 6: full rebind.
    private long mDirtyFlags;

    public ActivityCustomRepeatRuleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 is the array size: slots 0-16, one for each view in the constructor's list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityCustomRepeatRuleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed fields, matching cases 0-4 of onFieldChange and the
        // registration slots 0-4 used in executeBindings.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ScrollView) bindings[8]
            , (com.coloros.calendar.app.event.customrepeatrule.ChoiceDayOfMonthView) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (com.coloros.calendar.widget.bottomsheetdialog.FreqPickerLayout) bindings[14]
            , (com.coloros.calendar.app.event.eventinfo.TouchLinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.COUIRecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (com.garberex.appcompat.toolbar.COUIToolbar) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[6]
            );
        // Sets all bits first, so the binding counts as pending until invalidateAll narrows them
        // to the full-rebind bit.
        this.mDirtyFlags = -1L;
        // Clears the tags on the six tagged views in slots 0-5 now that mapBindings has located
        // them; the root gets its own tag from setRootTag.
        this.layoutMonth.setTag(null);
        this.layoutWeekMonth.setTag(null);
        this.recycWeek.setTag(null);
        this.rootView.setTag(null);
        this.tvEndRuleInfo.setTag(null);
        this.tvIntervalHint.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which loses nothing: every mask in executeBindings
                // includes 0x40, so bit 6 alone makes all of them match.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a field change, a new view model or invalidateAll, counts
            // as pending until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 25, the id that setViewModel notifies, is accepted; any other id
        // returns false and changes nothing. A variable of the wrong type throws
        // ClassCastException at the cast.
        if (25 == variableId) {
            setViewModel((com.coloros.calendar.app.event.customrepeatrule.CustomRepeatRuleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.coloros.calendar.app.event.customrepeatrule.CustomRepeatRuleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 5 is in every field mask, so the next pass re-reads and re-registers all five
            // fields of the new model, but it does not reset the layout manager. Example: 0x20 &
            // 0x61 = 0x20, so mRecycWeek is read, while 0x20 & 0x40 = 0.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, so case n must stay
        // paired with slot n and bit 1<<n. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMRecycWeek((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMLayoutWeekAndMonth((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelMTvFreqIntervalSummary((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelMEndRepeat((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelMLayoutMonth((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0, which is part of the 0x61 mask that re-reads mRecycWeek and updates recycWeek's
     * visibility.
     */
    private boolean onChangeViewModelMRecycWeek(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMRecycWeek, int fieldId) {
        // Only fieldId 0 sets the bit and returns true; any other fieldId is ignored. The four
        // handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 1, which is part of the 0x62 mask for layoutWeekMonth.
     */
    private boolean onChangeViewModelMLayoutWeekAndMonth(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMLayoutWeekAndMonth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 2, which is part of the 0x64 mask for tvIntervalHint's text.
     */
    private boolean onChangeViewModelMTvFreqIntervalSummary(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMTvFreqIntervalSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 3, which is part of the 0x68 mask for tvEndRuleInfo's text.
     */
    private boolean onChangeViewModelMEndRepeat(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMEndRepeat, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 4, which is part of the 0x70 mask for layoutMonth.
     */
    private boolean onChangeViewModelMLayoutMonth(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMLayoutMonth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them in one locked step. A change notified while this pass
        // runs then sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMRecycWeek = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMEndRepeat = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMLayoutWeekAndMonth = null;
        java.lang.String ViewModelMTvFreqIntervalSummaryGet = null;
        java.lang.String ViewModelMEndRepeatGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMTvFreqIntervalSummary = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMLayoutMonth = null;
        java.lang.Boolean ViewModelMRecycWeekGet = null;
        java.lang.Boolean ViewModelMLayoutWeekAndMonthGet = null;
        java.lang.Boolean ViewModelMLayoutMonthGet = null;
        // Read once into a local, so the whole pass works on one view model. With a null view
        // model, every field and value stays null.
        com.coloros.calendar.app.event.customrepeatrule.CustomRepeatRuleViewModel ViewModel = mViewModel;

        // 0x7f covers bits 0-6, so this block runs whenever anything is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.mRecycWeek
                        ViewModelMRecycWeek = ViewModel.mRecycWeek;
                    }
                    // Runs even when the field is null, so the slot 0 observer moves to the
                    // current object and a replaced field stops being observed.
                    updateLiveDataRegistration(0, ViewModelMRecycWeek);


                    if (ViewModelMRecycWeek != null) {
                        // read ViewModel.mRecycWeek.getValue()
                        ViewModelMRecycWeekGet = ViewModelMRecycWeek.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.mLayoutWeekAndMonth
                        ViewModelMLayoutWeekAndMonth = ViewModel.mLayoutWeekAndMonth;
                    }
                    updateLiveDataRegistration(1, ViewModelMLayoutWeekAndMonth);


                    if (ViewModelMLayoutWeekAndMonth != null) {
                        // read ViewModel.mLayoutWeekAndMonth.getValue()
                        ViewModelMLayoutWeekAndMonthGet = ViewModelMLayoutWeekAndMonth.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.mTvFreqIntervalSummary
                        ViewModelMTvFreqIntervalSummary = ViewModel.mTvFreqIntervalSummary;
                    }
                    updateLiveDataRegistration(2, ViewModelMTvFreqIntervalSummary);


                    if (ViewModelMTvFreqIntervalSummary != null) {
                        // read ViewModel.mTvFreqIntervalSummary.getValue()
                        ViewModelMTvFreqIntervalSummaryGet = ViewModelMTvFreqIntervalSummary.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.mEndRepeat
                        ViewModelMEndRepeat = ViewModel.mEndRepeat;
                    }
                    updateLiveDataRegistration(3, ViewModelMEndRepeat);


                    if (ViewModelMEndRepeat != null) {
                        // read ViewModel.mEndRepeat.getValue()
                        ViewModelMEndRepeatGet = ViewModelMEndRepeat.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.mLayoutMonth
                        ViewModelMLayoutMonth = ViewModel.mLayoutMonth;
                    }
                    updateLiveDataRegistration(4, ViewModelMLayoutMonth);


                    if (ViewModelMLayoutMonth != null) {
                        // read ViewModel.mLayoutMonth.getValue()
                        ViewModelMLayoutMonthGet = ViewModelMLayoutMonth.getValue();
                    }
            }
        }
        // Views are written only after all reads, each under the same mask as its read, so a view
        // is touched only when its value was just read.
        if ((dirtyFlags & 0x70L) != 0) {

            visibility.VisibilityBindingAdapter.setVisible(this.layoutMonth, ViewModelMLayoutMonthGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            visibility.VisibilityBindingAdapter.setVisible(this.layoutWeekMonth, ViewModelMLayoutWeekAndMonthGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            visibility.VisibilityBindingAdapter.setVisible(this.recycWeek, ViewModelMRecycWeekGet);
        }
        // The layout manager is set only on a full rebind with bit 6, that is after construction
        // or invalidateAll, and not on data changes.
        if ((dirtyFlags & 0x40L) != 0) {

            recyclerbinding.RecyclerViewBindingAdapter.setLayoutManager(this.recycWeek, LayoutManagers.horizontalCreator());
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // A null value, from a missing view model or an unset live data, is passed on
            // unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEndRuleInfo, ViewModelMEndRepeatGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntervalHint, ViewModelMTvFreqIntervalSummaryGet);
        }
    }
}

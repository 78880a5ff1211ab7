/*
 * Binds the custom repeat rule fragment layout to a CustomRepeatRuleViewModel, keeping three
 * visibility toggles and two text labels in step with five LiveData fields of that model. Changes
 * arrive through setViewModel or onFieldChange, each of which sets a bit in mDirtyFlags and asks
 * for a rebind; executeBindings later takes and clears those bits and updates only the views whose
 * bits are set. Bits 0 to 4 track the five LiveData fields, bit 5 the view model itself and bit 6
 * a full refresh, so each field's mask is its own bit combined with 0x60. Reads and writes of
 * mDirtyFlags in these methods take the object's lock.
 */
package com.coloros.calendar.databinding;

import visibility.VisibilityBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.layout.LayoutManagers;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.calendar.R;

public class FragmentCustomRepeatRuleBindingImpl extends FragmentCustomRepeatRuleBinding {

    /**
     * No included sub-layouts need bindings of their own, so mapBindings gets none.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views without a binding expression to their slots, 6 to 13, in the bindings
     * array; slots 0 to 5 hold the bound views, which mapBindings finds by their layout tags
     * instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content_layout, 6);
        sViewsWithIds.put(R.id.re_frequency_layout, 7);
        sViewsWithIds.put(R.id.layout_freq, 8);
        sViewsWithIds.put(R.id.tv_freq, 9);
        sViewsWithIds.put(R.id.freq_layout, 10);
        sViewsWithIds.put(R.id.freq_picker, 11);
        sViewsWithIds.put(R.id.dayview, 12);
        sViewsWithIds.put(R.id.layout_end_rule, 13);
    }

    public FragmentCustomRepeatRuleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots cover the bound views 0 to 5 plus the id-only views 6 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentCustomRepeatRuleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, matching the LiveData slots 0 to 4 used by
        // onFieldChange and updateLiveDataRegistration; slot 0 is the NestedScrollView at the
        // root.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (com.coloros.calendar.app.event.customrepeatrule.ChoiceDayOfMonthView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (com.coloros.calendar.widget.bottomsheetdialog.FreqPickerLayout) bindings[11]
            , (com.coloros.calendar.app.event.eventinfo.TouchLinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.COUIRecyclerView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        // Removes the tags that mapBindings used to locate the six bound views; setRootTag then
        // marks the root as belonging to this binding.
        this.layoutMonth.setTag(null);
        this.layoutWeekMonth.setTag(null);
        this.contentView.setTag(null);
        this.recycWeek.setTag(null);
        this.tvEndRuleInfo.setTag(null);
        this.tvIntervalHint.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the full-refresh bit, so the first
        // pass reads every field and sets the layout manager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 6 is set; since every mask in executeBindings includes 0x40, this alone
        // refreshes every view, including the one-time layout manager setup.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a field change, a new view model or a full refresh, means
            // executeBindings still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25 is accepted, as the view model; any other id leaves the binding
        // untouched and returns false so the caller knows it was not taken.
        if (25 == variableId) {
            setViewModel((com.coloros.calendar.app.event.customrepeatrule.CustomRepeatRuleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.coloros.calendar.app.event.customrepeatrule.CustomRepeatRuleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 5 is part of all five field masks, so a new model, or null, makes the next pass
            // re-read and re-register every LiveData field.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, so each case maps one
        // LiveData field to its dirty bit; unknown slots report no change.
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
    private boolean onChangeViewModelMRecycWeek(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMRecycWeek, int fieldId) {
        // Only field id 0 counts as a change; it marks bit 0 so the next pass refreshes
        // recycWeek's visibility, while any other id returns false and requests nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMLayoutWeekAndMonth(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMLayoutWeekAndMonth, int fieldId) {
        // Same rule as the handler above, marking bit 1 for layoutWeekMonth's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMTvFreqIntervalSummary(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMTvFreqIntervalSummary, int fieldId) {
        // Same rule, marking bit 2 for the tvIntervalHint text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMEndRepeat(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMEndRepeat, int fieldId) {
        // Same rule, marking bit 3 for the tvEndRuleInfo text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMLayoutMonth(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMLayoutMonth, int fieldId) {
        // Same rule, marking bit 4 for layoutMonth's visibility.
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
        // Taking and clearing the flags under the lock means a change that lands while views are
        // being written sets new bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tvIntervalHintTvFreqIntervalSummaryViewGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMLayoutMonth = null;
        java.lang.Boolean ViewModelMLayoutWeekAndMonthViewGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMEndRepeat = null;
        java.lang.String ViewModelMEndRepeatViewGetValue = null;
        // The model is read once; if it is null, every LiveData and value below stays null, the
        // observer slots are emptied and null is handed to the visibility and text adapters.
        com.coloros.calendar.app.event.customrepeatrule.CustomRepeatRuleViewModel viewModel = mViewModel;
        java.lang.Boolean ViewModelMRecycWeekViewGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMRecycWeek = null;
        java.lang.Boolean ViewModelMLayoutMonthViewGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMLayoutWeekAndMonth = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMTvFreqIntervalSummary = null;

        // 0x7f is the union of all seven bits; with none set, no field is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Worked example: a change to mRecycWeek sets 0x1, so 0x1 & 0x61 is nonzero and this
            // block runs, while 0x1 masked with 0x62, 0x64, 0x68 and 0x70 gives zero and the other
            // fields are neither read nor touched.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mRecycWeek
                        ViewModelMRecycWeek = viewModel.mRecycWeek;
                    }
                    // Moves observer slot 0 onto the current mRecycWeek so its later changes call
                    // onFieldChange(0, ...); the LiveData of a replaced model stops being watched.
                    updateLiveDataRegistration(0, ViewModelMRecycWeek);


                    if (ViewModelMRecycWeek != null) {
                        // read viewModel.mRecycWeek.getValue()
                        ViewModelMRecycWeekViewGetValue = ViewModelMRecycWeek.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mLayoutWeekAndMonth
                        ViewModelMLayoutWeekAndMonth = viewModel.mLayoutWeekAndMonth;
                    }
                    updateLiveDataRegistration(1, ViewModelMLayoutWeekAndMonth);


                    if (ViewModelMLayoutWeekAndMonth != null) {
                        // read viewModel.mLayoutWeekAndMonth.getValue()
                        ViewModelMLayoutWeekAndMonthViewGetValue = ViewModelMLayoutWeekAndMonth.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mTvFreqIntervalSummary
                        ViewModelMTvFreqIntervalSummary = viewModel.mTvFreqIntervalSummary;
                    }
                    updateLiveDataRegistration(2, ViewModelMTvFreqIntervalSummary);


                    if (ViewModelMTvFreqIntervalSummary != null) {
                        // read viewModel.mTvFreqIntervalSummary.getValue()
                        tvIntervalHintTvFreqIntervalSummaryViewGetValue = ViewModelMTvFreqIntervalSummary.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mEndRepeat
                        ViewModelMEndRepeat = viewModel.mEndRepeat;
                    }
                    updateLiveDataRegistration(3, ViewModelMEndRepeat);


                    if (ViewModelMEndRepeat != null) {
                        // read viewModel.mEndRepeat.getValue()
                        ViewModelMEndRepeatViewGetValue = ViewModelMEndRepeat.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mLayoutMonth
                        ViewModelMLayoutMonth = viewModel.mLayoutMonth;
                    }
                    updateLiveDataRegistration(4, ViewModelMLayoutMonth);


                    if (ViewModelMLayoutMonth != null) {
                        // read viewModel.mLayoutMonth.getValue()
                        ViewModelMLayoutMonthViewGetValue = ViewModelMLayoutMonth.getValue();
                    }
            }
        }
        // Views are written only after all values are read, each under the same mask that read its
        // value, so a view changes only when its value was refreshed in this pass.
        if ((dirtyFlags & 0x70L) != 0) {
            VisibilityBindingAdapter.setVisible(this.layoutMonth, ViewModelMLayoutMonthViewGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            VisibilityBindingAdapter.setVisible(this.layoutWeekMonth, ViewModelMLayoutWeekAndMonthViewGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            VisibilityBindingAdapter.setVisible(this.recycWeek, ViewModelMRecycWeekViewGetValue);
        }
        // Only a full refresh sets the horizontal layout manager on recycWeek; neither a field
        // change nor a new view model sets it again.
        if ((dirtyFlags & 0x40L) != 0) {
            recyclerbinding.RecyclerViewBindingAdapter.setLayoutManager(this.recycWeek, LayoutManagers.horizontalCreator());
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.tvEndRuleInfo, ViewModelMEndRepeatViewGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.tvIntervalHint, tvIntervalHintTvFreqIntervalSummaryViewGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mRecycWeek
        flag 1 (0x2L): viewModel.mLayoutWeekAndMonth
        flag 2 (0x4L): viewModel.mTvFreqIntervalSummary
        flag 3 (0x8L): viewModel.mEndRepeat
        flag 4 (0x10L): viewModel.mLayoutMonth
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}

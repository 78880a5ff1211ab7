/*
 * Binds a small month view time item (a root constraint layout holding a month-day text view and a
 * lunar-day text view) to a MonthTimeItemViewModel. Every change is first recorded as a bit in
 * mDirtyFlags: setting the view model, invalidating everything, or a change callback from one of
 * the three watched observable fields. Each of these also requests a rebind. executeBindings later
 * takes and clears the bits under the lock. It then re-reads only the fields whose bits are set,
 * moves observer registration to them, and writes the lunar text, the lunar visibility and the
 * month text.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTimeItemViewModel;
import com.garberex.appcompat.textview.COUITextView;


public class LayoutMiniMonthviewTimeItemBindingImpl extends LayoutMiniMonthviewTimeItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Root view of the layout; the two text views are held as fields of the superclass.
     */
    private final ConstraintLayout mboundView0;
    /* flag mapping
        flag 0 (0x1L): viewModel.showLunar
        flag 1 (0x2L): viewModel.mLunarDay
        flag 2 (0x4L): viewModel.mMonthDay
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null (invalidate all)
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public LayoutMiniMonthviewTimeItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // With no id map, views are collected by their binding tags into an array of three: index
        // 0 is the root, 1 the month text and 2 the lunar text, matching the casts in the
        // constructor below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutMiniMonthviewTimeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots this binding can watch, the local field ids 0 to 2
        // handled in onFieldChange.
        super(bindingComponent, root, 3
            , (COUITextView) bindings[2]
            , (COUITextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Tags used only to find views during mapping are cleared, and setRootTag then ties the
        // root view to this binding.
        this.mboundView0.setTag(null);
        this.tvLunarItem.setTag(null);
        this.tvMonthItem.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask tested in executeBindings (0x1f, 0x19, 0x1a, 0x1c),
                // so this single bit makes all three view updates run; overwriting other pending
                // bits loses nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 25 is the variable id of viewModel for this layout; any other id returns false so the
        // caller knows it was not accepted.
        if (25 == variableId) {
            setViewModel((MonthTimeItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(MonthTimeItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in the masks 0x19, 0x1a and 0x1c, so a new view model refetches all three
            // fields and moves observer registration to the new model's fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 lunar
        // visibility, 1 lunar text, 2 month text; returning true tells the base class a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowLunar((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelMLunarDay((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelMMonthDay((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowLunar(ObservableField<Integer> ViewModelShowLunar, int fieldId) {
        // Field id 0 means the whole observable value changed; other property ids do not mark
        // anything dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMLunarDay(ObservableField<String> ViewModelMLunarDay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMMonthDay(ObservableField<String> ViewModelMMonthDay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving while views are being
            // written sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelMMonthDayGet = null;
        Integer viewModelShowLunarGet = null;
        MonthTimeItemViewModel viewModel = mViewModel;
        int viewModelTvLunarItemVisibility = 0;
        ObservableField<String> viewModelMLunarDay = null;
        String viewModelMLunarDayGet = null;
        ObservableField<Integer> viewModelShowLunar = null;
        ObservableField<String> viewModelMMonthDay = null;

        // 0x1f is the union of all five bits; when none is set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is lunar visibility (0x1), view model (0x8) and invalidate all (0x10).
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        viewModelShowLunar = viewModel.getLunarVisibility();
                    }
                    // Registration runs even when the field is null, so a replaced or null view
                    // model stops the old field from being observed.
                    updateRegistration(0, viewModelShowLunar);

                    if (viewModelShowLunar != null) {
                        viewModelShowLunarGet = viewModelShowLunar.get();
                    }

                    // the observed value is used directly as the view visibility
                    viewModelTvLunarItemVisibility = ViewDataBinding.safeUnbox(viewModelShowLunarGet);
            }
            // 0x1a is lunar text (0x2) together with the view model and invalidate-all bits.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        viewModelMLunarDay = viewModel.getLunarText();
                    }
                    updateRegistration(1, viewModelMLunarDay);

                    if (viewModelMLunarDay != null) {
                        viewModelMLunarDayGet = viewModelMLunarDay.get();
                    }
            }
            // 0x1c is month text (0x4) together with the view model and invalidate-all bits.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        viewModelMMonthDay = viewModel.getShortDate();
                    }
                    updateRegistration(2, viewModelMMonthDay);

                    if (viewModelMMonthDay != null) {
                        viewModelMMonthDayGet = viewModelMMonthDay.get();
                    }
            }
        }
        // Writes use the same masks as the reads, so only refetched values are applied; for
        // example, dirty bits of just 0x1 update the visibility and leave both texts untouched,
        // and a null view model yields null texts and visibility 0.
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLunarItem, viewModelMLunarDayGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.tvLunarItem.setVisibility(viewModelTvLunarItemVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMonthItem, viewModelMMonthDayGet);
        }
    }
}

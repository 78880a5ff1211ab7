/*
 * Binds a month-view drag item layout to a MonthDateSelectViewModel and pushes two of its
 * observable fields into the grip container through MonthTipsBinder. Changes arrive through
 * setViewModel, invalidateAll or observable callbacks routed to onFieldChange. Each of these only
 * sets bits in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those
 * bits, re-registers observers for the affected fields, reads their current values and calls the
 * matching binder method. mDirtyFlags is the only state shared between the writers and
 * executeBindings, and every access to it is synchronized on this binding.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.binding.MonthTipsBinder;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthDateSelectViewModel;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

public class LayoutMonthviewDragItemBindingImpl extends LayoutMonthviewDragItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root and slots 1 to 6 are
     * these views, which is why mapBindings is asked for 7 entries.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Pending-work mask that executeBindings reads and clears; any non-zero value makes
     * hasPendingBindings report true. The -1 start value is replaced by invalidateAll inside the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.grip_background_view, 1);
        sViewsWithIds.put(R.id.rl_title_line, 2);
        sViewsWithIds.put(R.id.title_line_left, 3);
        sViewsWithIds.put(R.id.title_line_right, 4);
        sViewsWithIds.put(R.id.tv_date_bg, 5);
        sViewsWithIds.put(R.id.img, 6);
    }

    public LayoutMonthviewDragItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private LayoutMonthviewDragItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 is the number of observable fields watched, local ids 0 and 1 in onFieldChange.
        // Slot indexes must match sViewsWithIds; for example, slot 6 is the animation view
        // registered for R.id.img.
        super(bindingComponent, view, 2, (ConstraintLayout) bindings[0], (View) bindings[1],
                (EffectiveAnimationView) bindings[6], (ConstraintLayout) bindings[2], (View) bindings[3],
                (View) bindings[4], (View) bindings[5]);
        this.clGrip.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting 8 alone is enough, because the masks 13 and 14 in executeBindings both
            // include bit 8, so both binder calls run.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 25 is the variable id this binding accepts as the view model. Any other id returns false
        // so the caller knows the value was not taken.
        if (25 != variableId) {
            variableSet = false;
        } else {
            setViewModel((MonthDateSelectViewModel) variable);
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MonthDateSelectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 4 falls inside both masks 13 and 14, so a new model refreshes the grip view and
            // the title lines.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            // Local id 0 is the month view state field and 1 is the selected time field, matching
            // the updateRegistration calls in executeBindings. Returning true tells the base class
            // that a rebind is needed.
            return localFieldId != 1 ? false : onChangeViewModelUpdateUITime((ObservableField) object, fieldId);
        } else {
            return onChangeViewModelMonthViewState((ObservableField) object, fieldId);
        }
    }

    private boolean onChangeViewModelMonthViewState(ObservableField<Integer> observableField, int fieldId) {
        // Field id 0 signals that the whole observable value changed; other property ids are
        // ignored and return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelUpdateUITime(ObservableField<Long> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        ObservableField<Integer> observableField;
        ObservableField<Long> observableField2;
        Integer monthViewState = null;
        Long updateUITime = null;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a change that arrives during
            // binding sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MonthDateSelectViewModel viewModel = this.mViewModel;
        // Flag bits: 1 = month view state, 2 = update time, 4 = view model, 8 = invalidate all
        if ((dirtyFlags & 15) != 0) {
            // 13 is 1|4|8: the state is reread only when it changed, when the model was replaced
            // or when everything was invalidated. For example, flags of 2 skip this block and
            // leave monthViewState null.
            if ((dirtyFlags & 13) != 0) {
                if (viewModel != null) {
                    observableField = viewModel.getMonthViewState();
                } else {
                    observableField = null;
                }
                // Moves local field 0's listener to the current model's observable, dropping any
                // listener on a previous model's field; null only unregisters.
                updateRegistration(0, observableField);
                if (observableField != null) {
                    monthViewState = observableField.get();
                } else {
                    monthViewState = null;
                }
            } else {
                monthViewState = null;
            }
            // 14 is 2|4|8: the selected time is reread on its own change, on a model swap or on a
            // full refresh.
            if ((dirtyFlags & 14) != 0) {
                if (viewModel != null) {
                    observableField2 = viewModel.getSelectedTimeMillis();
                } else {
                    observableField2 = null;
                }
                updateRegistration(1, observableField2);
                if (observableField2 != null) {
                    updateUITime = observableField2.get();
                }
            } else {
                updateUITime = null;
            }
        }
        if ((13 & dirtyFlags) != 0) {
            // Receives null when the model or its field is null, so the binder must cope with a
            // null state.
            MonthTipsBinder.updateGripView(this.clGrip, monthViewState);
        }
        if ((dirtyFlags & 14) != 0) {
            MonthTipsBinder.updateTitleLineVisibility(this.clGrip, updateUITime);
        }
    }
}

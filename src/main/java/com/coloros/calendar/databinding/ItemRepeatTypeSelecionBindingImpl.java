/*
 * Concrete binding that keeps the selection row in step with a SelectableRepeatItemViewModel: its
 * checked state, title text resource, background drawable and click command. Three of these are
 * ObservableFields, and executeBindings registers each in a slot (0 checked, 1 titleRes, 2 icon).
 * When one of them changes, the library calls onFieldChange, which sets that field's dirty bit so
 * the next rebind refreshes only its view. setViewModel and invalidateAll set the broader bits
 * that refresh everything. Every read and write of mDirtyFlags happens under the instance lock.
 */
package com.coloros.calendar.databinding;

import command.ClickCommand;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;


import app.repeatrule.SelectableRepeatItemViewModel;

import app.solledor.CalendarCardUtils;

public class ItemRepeatTypeSelecionBindingImpl extends ItemRepeatTypeSelecionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;

    private long mDirtyFlags;

    public ItemRepeatTypeSelecionBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // The array has two slots, root at 0 and check at 1; with no views-with-ids table both are
        // found through their binding tags, which the setTag(null) calls below then clear.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private ItemRepeatTypeSelecionBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // 3 is the number of observable-field slots this binding registers, matching slots 0 to 2
        // in executeBindings.
        super(dataBindingComponent, view, 3, (CheckedTextView) objArr[1]);
        this.mDirtyFlags = -1L;
        this.check.setTag(null);
        this.mboundView0 = (LinearLayout) objArr[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Each onChange handler ignores any property id other than 0, which is what an ObservableField
     * reports when its value changes. Otherwise it sets its field's bit and returns true so the
     * library schedules a rebind.
     */
    private boolean onChangeViewModelBackgroundSrc(ObservableField<Drawable> observableField, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelData(ObservableField<Integer> observableField, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelIsSelected(ObservableField<Boolean> observableField, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        // Dirty bits: 1 isSelected, 2 data, 4 backgroundSrc, 8 view model, 16 invalidate all.
        long dirtyFlags;
        boolean checked;
        int textRes;
        ObservableField<Boolean> selectedField;
        ObservableField<Integer> dataField;
        ClickCommand clickCommand;
        ObservableField<Drawable> backgroundField;
        synchronized (this) {
            // Snapshots and clears the flags in one locked step, so a change flagged after this
            // point triggers a later rebind instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SelectableRepeatItemViewModel selectableRepeatItemViewModel = this.mViewModel;
        Drawable drawable = null;
        // 31 covers all five bits. Each mask below joins one field's own bit with 8 and 16; e.g.
        // 25 = 16|8|1 reloads checked when everything is invalid, when the model is replaced, or
        // when only isSelected changed.
        if ((31 & dirtyFlags) != 0) {
            if ((dirtyFlags & 25) != 0) {
                if (selectableRepeatItemViewModel != null) {
                    selectedField = selectableRepeatItemViewModel.checked;
                } else {
                    selectedField = null;
                }
                // Registering a null field clears slot 0, so a replaced model's field no longer
                // drives this row.
                updateRegistration(0, selectedField);
                // safeUnbox turns a null field or value into false here, and into 0 for titleRes
                // below.
                checked = ViewDataBinding.safeUnbox(selectedField != null ? selectedField.get() : null);
            } else {
                checked = false;
            }
            if ((dirtyFlags & 26) != 0) {
                if (selectableRepeatItemViewModel != null) {
                    dataField = selectableRepeatItemViewModel.titleRes;
                } else {
                    dataField = null;
                }
                updateRegistration(1, dataField);
                textRes = ViewDataBinding.safeUnbox(dataField != null ? dataField.get() : null);
            } else {
                textRes = 0;
            }
            // clickCommand is a plain field rather than an observable one, so it is reread only
            // under mask 24, when the model is set or everything is invalidated.
            if ((dirtyFlags & 24) == 0 || selectableRepeatItemViewModel == null) {
                clickCommand = null;
            } else {
                clickCommand = selectableRepeatItemViewModel.clickCommand;
            }
            // If only icon changed, dirtyFlags is 4: 31&4 enters this block, 25&4 and 26&4 are 0
            // so checked and textRes keep their defaults, and only 28&4 reads the drawable.
            if ((dirtyFlags & 28) != 0) {
                if (selectableRepeatItemViewModel != null) {
                    backgroundField = selectableRepeatItemViewModel.icon;
                } else {
                    backgroundField = null;
                }
                updateRegistration(2, backgroundField);
                if (backgroundField != null) {
                    drawable = backgroundField.get();
                }
            }
        } else {
            checked = false;
            textRes = 0;
            clickCommand = null;
        }
        // Each view setter uses the same mask that loaded its value, so a value left at its
        // default because its bit was clear is never written to the view.
        if ((dirtyFlags & 26) != 0) {
            this.check.setText(textRes);
        }
        if ((dirtyFlags & 25) != 0) {
            this.check.setChecked(checked);
        }
        if ((dirtyFlags & 28) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView0, drawable);
        }
        if ((dirtyFlags & 24) != 0) {
            // Applies the click command to the whole row, passing null when there is no model.
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.mboundView0, clickCommand, false);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 16 alone marks everything dirty, because every mask in executeBindings includes it.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Slot numbers match the updateRegistration calls in executeBindings.
        if (i == 0) {
            return onChangeViewModelIsSelected((ObservableField) obj, i2);
        }
        if (i == 1) {
            return onChangeViewModelData((ObservableField) obj, i2);
        }
        if (i != 2) {
            return false;
        }
        return onChangeViewModelBackgroundSrc((ObservableField) obj, i2);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        // Only variable id 25 is accepted, the same id setViewModel reports through
        // notifyPropertyChanged; any other id returns false.
        if (25 != i) {
            return false;
        }
        setViewModel((SelectableRepeatItemViewModel) obj);
        return true;
    }

    @Override // com.coloros.calendar.databinding.ItemRepeatTypeSelecionBinding
    public void setViewModel(SelectableRepeatItemViewModel selectableRepeatItemViewModel) {
        this.mViewModel = selectableRepeatItemViewModel;
        synchronized (this) {
            // Bit 8 makes the next rebind reread checked, titleRes, icon and clickCommand from the
            // new model.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
}

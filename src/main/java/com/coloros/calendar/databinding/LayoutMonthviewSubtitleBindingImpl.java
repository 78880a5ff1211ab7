/*
 * Shows a MonthSubtitleItemViewModel's subtitle text in one TextView, sized by the model's small
 * text size. The subtitle ObservableField sets bit 0x1, a new view model sets 0x2 and
 * invalidateAll sets 0x4. executeBindings re-registers and reads the field for any bit (mask 0x7)
 * but reads and applies the text size only for 0x2 or 0x4 (mask 0x6). So a text change alone
 * leaves the size untouched.
 */
package com.coloros.calendar.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


public class LayoutMonthviewSubtitleBindingImpl extends LayoutMonthviewSubtitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No views are found by id; both come from layout tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final TextView subtitleView;

    public LayoutMonthviewSubtitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root ConstraintLayout at 0 and the subtitle TextView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewSubtitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, the subtitle field at localFieldId 0.
        super(bindingComponent, root, 1
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[1];
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls within both masks 0x6 and 0x7, so the first pass sets both size and
                // text.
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

    // variable id 25 = viewModel
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 25 is accepted; any other id returns false.
        if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubtitleItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubtitleItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 matches masks 0x6 and 0x7, so a new model refreshes both size and text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the field registered by updateRegistration(0, ...) in executeBindings.
                return onChangeViewModelSubtitleField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSubtitleField(androidx.databinding.ObservableField<java.lang.String> ViewModelSubtitleField, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Example: a new subtitle gives dirtyFlags 0x1; 0x1 & 0x6 is 0 and 0x1 & 0x7
                    // is 1, so only setText runs.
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
            // Reads and clears under the lock, so changes during this pass set bits for another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelSubtitleField = null;
        com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubtitleItemViewModel viewModel = mViewModel;
        java.lang.String viewModelSubtitleFieldGet = null;
        int viewModelSmallTextSizeRes = 0;

        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.subtitleField
                viewModelSubtitleField = viewModel.getSubtitleField();
            }
            // Registering null when the model or field is absent removes any earlier listener.
            updateRegistration(0, viewModelSubtitleField);


            if (viewModelSubtitleField != null) {
                // read viewModel.subtitleField.get()
                viewModelSubtitleFieldGet = viewModelSubtitleField.get();
            }
            // Nested inside 0x7, so the size is only read when the model itself changed or all was
            // invalidated.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.smallTextSizeRes
                    viewModelSmallTextSizeRes = viewModel.getSmallTextSizeRes();
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null view model the size is applied as 0.
            textcolor.TextColorBindingAdapter.setTextSize(this.subtitleView, viewModelSmallTextSizeRes);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives null text when the view model or its field is null, or when the field holds
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitleFieldGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

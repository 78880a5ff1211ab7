/*
 * Binds the custom-repeat row to a CustomRepeatItemViewModel. The row's root layout runs the
 * model's clickCommand, a check mark follows selected, the title shows the string resource id in
 * repeatTypeIndex, and two summary labels show the model's title and summary fields and are hidden
 * when empty. Each of the four ObservableFields sits in a local slot 0 to 3, and a change sets one
 * dirty bit. setViewModel sets 0x10 and invalidateAll sets 0x20, both present in every mask.
 * executeBindings copies and clears the flags, then touches only the views whose mask overlaps
 * them.
 */
package com.coloros.calendar.databinding;


import command.ClickCommand;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

import app.repeatrule.CustomRepeatItemViewModel;
import app.solledor.CalendarCardUtils;

public class ItemRepeatCustomSelecionBindingImpl extends ItemRepeatCustomSelecionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * content_layout has an id but no bound expression, so it gets slot 5, after the five tagged
     * views in slots 0 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content_layout, 5);
    }
    /**
     * Bits 0x1 to 0x8 mark the four field slots, 0x10 a replaced model and 0x20 a full rebind. The
     * constructor's invalidateAll narrows the all-ones start to 0x20.
     */
    private long mDirtyFlags = -1L;
    public ItemRepeatCustomSelecionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 to 4 for tagged views, 5 for content_layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemRepeatCustomSelecionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root itself and is also passed as layoutCustom, so the click command
        // covers the whole row.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.CheckedTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.jumpMark.setTag(null);
        this.layoutCustom.setTag(null);
        this.listSummary.setTag(null);
        this.listSummaryEnd.setTag(null);
        this.listTitle.setTag(null);
        setRootTag(root);
        // Makes the first bind fill every view even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because 0x20 lies in every mask and every block
                // runs.
                mDirtyFlags = 0x20L;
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
        // Only variable id 25 is accepted, the same id that setViewModel notifies; any other id
        // returns false.
        if (25 == variableId) {
            setViewModel((app.repeatrule.CustomRepeatItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.repeatrule.CustomRepeatItemViewModel ViewModel) {
        // Bit 0x10 lies in every mask, so a new model refreshes every view and re-registers all
        // four slots.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the model's summary field and drives listSummaryEnd, slot 1 holds selected,
        // slot 2 holds repeatTypeIndex, and slot 3 holds the model's title field and drives
        // listSummary. The local names differ from the fields they hold.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSummaryEnd((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsSelected((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelData((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelSummary((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSummaryEnd(androidx.databinding.ObservableField<java.lang.String> ViewModelSummaryEnd, int fieldId) {
        // An ObservableField reports a value change with field id 0, which sets bit 0x1 for the
        // 0x31 block; any other id is ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsSelected(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelSelected, int fieldId) {
        // Bit 0x2 refreshes only the check mark.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.databinding.ObservableField<java.lang.Integer> ViewModelData, int fieldId) {
        // Bit 0x4 refreshes only the title text.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSummary(androidx.databinding.ObservableField<java.lang.String> ViewModelSummary, int fieldId) {
        // Bit 0x8 refreshes only listSummary.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the clear happen under one lock, so a change that arrives during
            // binding sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomRepeatItemViewModel viewModel = mViewModel;
        ObservableField<String> viewModelSummaryEnd = null;
        String viewModelSummaryEndGet = null;
        boolean textUtilsIsEmptyViewModelSummaryEndGet = false;
        int viewModelSummaryEndVisibility = 0;
        ObservableField<Boolean> viewModelIsSelected = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedGet = false;
        ObservableField<Integer> viewModelData = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelDataGet = 0;
        ClickCommand viewModelClick = null;
        ObservableField<String> viewModelSummary = null;
        String viewModelSummaryGet = null;
        boolean textUtilsIsEmptyViewModelSummaryGet = false;
        int viewModelSummaryVisibility = 0;

        if ((dirtyFlags & 0x3fL) != 0) {


            // This block reads the model's summary field for the end label. Re-registering slot 0
            // moves the callback to the current model's field, or to null when no model is set.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.summaryEnd
                        viewModelSummaryEnd = viewModel.summary;
                    }
                    updateRegistration(0, viewModelSummaryEnd);


                    if (viewModelSummaryEnd != null) {
                        // read viewModel.summaryEnd.get()
                        viewModelSummaryEndGet = viewModelSummaryEnd.get();
                    }


                    // read TextUtils.isEmpty(viewModel.summaryEnd.get())
                    textUtilsIsEmptyViewModelSummaryEndGet = TextUtils.isEmpty(viewModelSummaryEndGet);
                // Bits 0x40 to 0x200 only record which emptiness branch was taken; no later mask
                // tests them.
                if((dirtyFlags & 0x31L) != 0) {
                    if(textUtilsIsEmptyViewModelSummaryEndGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read TextUtils.isEmpty(viewModel.summaryEnd.get()) ? View.GONE : View.VISIBLE
                    viewModelSummaryEndVisibility = (textUtilsIsEmptyViewModelSummaryEndGet) ? View.GONE : View.VISIBLE;
            }

                // safeUnbox turns a null model or a null value into false, which leaves the mark
                // unchecked.
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isSelected
                            viewModelIsSelected = viewModel.selected;
                        }
                        updateRegistration(1, viewModelIsSelected);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSelected.get())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSelected != null ? viewModelIsSelected.get() : null);
                }
                // A null model or a null value gives 0 here.
                if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.data
                            viewModelData = viewModel.repeatTypeIndex;
                        }
                        updateRegistration(2, viewModelData);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.data.get())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelDataGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelData != null ? viewModelData.get() : null);
                }
                // clickCommand is a plain field with no slot, so it is refreshed only by bits 0x10
                // or 0x20.
                if ((dirtyFlags & 0x30L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.clickCommand
                            viewModelClick = viewModel.clickCommand;
                        }
                }
                // Example: the model's title is set to "". That sets 0x8, and 0x8 & 0x38 is
                // nonzero while the other masks give zero. isEmpty is then true, so only
                // listSummary is re-set, with visibility GONE.
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.summary
                            viewModelSummary = viewModel.title;
                        }
                        updateRegistration(3, viewModelSummary);


                        if (viewModelSummary != null) {
                            // read viewModel.summary.get()
                            viewModelSummaryGet = viewModelSummary.get();
                        }


                        // read TextUtils.isEmpty(viewModel.summary.get())
                        textUtilsIsEmptyViewModelSummaryGet = TextUtils.isEmpty(viewModelSummaryGet);
                    if((dirtyFlags & 0x38L) != 0) {
                        if(textUtilsIsEmptyViewModelSummaryGet) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // read TextUtils.isEmpty(viewModel.summary.get()) ? View.GONE : View.VISIBLE
                        viewModelSummaryVisibility = (textUtilsIsEmptyViewModelSummaryGet) ? View.GONE : View.VISIBLE;
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.jumpMark.setChecked(androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Runs for a new model or a full rebind only; the click command is attached to the
            // root layout.
            CalendarCardUtils.throttleClickWithDelay(this.layoutCustom, viewModelClick, false);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.listSummary, viewModelSummaryGet);
            // The text is set before the visibility, and GONE takes the label out of the layout
            // when its text is null or empty.
            this.listSummary.setVisibility(viewModelSummaryVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.listSummaryEnd, viewModelSummaryEndGet);
            // The end label shows the model's summary field and is hidden when that text is empty.
            this.listSummaryEnd.setVisibility(viewModelSummaryEndVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // the value is a string resource id

            this.listTitle.setText(androidxDatabindingViewDataBindingSafeUnboxViewModelDataGet);
        }
    }

}

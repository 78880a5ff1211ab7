/*
 * Binds the overall event list dialog's date-week text, lunar date text, lunar date visibility and
 * title row visibility to four LiveData values on a view model. Pending work is kept as bits in
 * mDirtyFlags: 0x1 lunar text, 0x2 title visibility, 0x4 lunar visibility, 0x8 date-week text,
 * 0x20 new view model, 0x40 invalidate all. LiveData change callbacks and setViewModel set these
 * bits and request a rebind. executeBindings then takes and clears the mask under the object lock,
 * re-reads and re-registers only the LiveData whose bits are set, and pushes the values to the
 * views.
 */
package com.coloros.calendar.databinding;

import app.adapter.MonthEventsListAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public class DialogOverallEventListBindingImpl extends DialogOverallEventListBinding {

    /**
     * No included layouts, so mapBindings is given null for includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The list has an ID but no binding expression, so it is mapped by ID into slot 4 of the
     * bindings array; slots 0 to 3 are the tagged views cast in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 4);
    }
    // views
    private final LinearLayout mboundView0;
    /**
     * Title row whose visibility follows the view model's titleVisibility.
     */
    private final LinearLayout mboundView1;

    /**
     * Bit mask of values still to push to the views; it is read and written only while holding the
     * lock on this object.
     */
    private long mDirtyFlags = -1L;

    public DialogOverallEventListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills five slots: 0 to 3 from view tags, 4 (the list) from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogOverallEventListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData observer slots, matching the local ids 0 to 3 used by
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 4
            , (TextView) bindings[2]
            , (androidx.recyclerview.widget.COUIRecyclerView) bindings[4]
            , (TextView) bindings[3]
            );
        // Tags used to find the views during mapping are cleared so the views carry no leftover
        // tag.
        this.dateWeek.setTag(null);
        this.lunarDate.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the views get their initial
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than ORing; 0x40 alone is enough because every section
                // test in executeBindings (0x61, 0x62, 0x64, 0x68) includes it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set; bits are cleared only at the start of executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 and 25 are the variable ids for adapter and viewModel; any other id returns false so
        // the caller knows this layout has no such variable.
        if (3 == variableId) {
            setAdapter((MonthEventsListAdapter) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.calendar.overview.OverAllEventListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable MonthEventsListAdapter Adapter) {
        // Stored without setting a dirty bit or requesting a rebind; executeBindings does not read
        // it.
        this.mAdapter = Adapter;
    }
    @Override
    public void setViewModel(@Nullable com.android.calendar.ui.main.calendar.overview.OverAllEventListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every section mask, so a new view model causes all four LiveData to be
            // re-read and their observer slots moved to the new objects.
            mDirtyFlags |= 0x20L;
        }
        // 25 is the same viewModel id that setVariable accepts.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 lunar text, 1 title
        // visibility, 2 lunar visibility, 3 date-week text. Unknown slots return false, so no
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLunarDateText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitleVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelLunarDateTextVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelDateWeekText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLunarDateText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLunarDateText, int fieldId) {
        // fieldId 0 is a change of the LiveData value; it sets bit 0x1 and returns true so a
        // rebind is scheduled, while other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTitleVisibility, int fieldId) {
        // Same pattern as above, with bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLunarDateTextVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLunarDateTextVisibility, int fieldId) {
        // Same pattern, with bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDateWeekText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDateWeekText, int fieldId) {
        // Same pattern, with bit 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside one lock means a change arriving during this pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLunarDateText = null;
        int viewModelTitleVisibilityValue = 0;
        java.lang.Integer viewModelTitleVisibilityGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTitleVisibility = null;
        com.android.calendar.ui.main.calendar.overview.OverAllEventListViewModel viewModel = mViewModel;
        int viewModelLunarDateTextVisibilityValue = 0;
        java.lang.Integer viewModelLunarDateTextVisibilityGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLunarDateTextVisibility = null;
        java.lang.String viewModelLunarDateTextViewModel = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDateWeekText = null;
        java.lang.String viewModelDateWeekTextViewModel = null;

        // 0x6f covers 0x1, 0x2, 0x4, 0x8, 0x20 and 0x40; when none is set, all reads are skipped.
        if ((dirtyFlags & 0x6fL) != 0) {


            // 0x61 is lunar text 0x1 plus 0x20 and 0x40. For example, if only lunarDateText
            // changed, the mask is 0x1: this block and the lunarDate setText run, and the other
            // three sections are skipped.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lunarDateText
                        viewModelLunarDateText = viewModel.getLunarDateText();
                    }
                    // Called even when the LiveData is null, so slot 0 follows the current view
                    // model's LiveData, or none when there is no view model.
                    updateLiveDataRegistration(0, viewModelLunarDateText);


                    if (viewModelLunarDateText != null) {
                        // read viewModel.lunarDateText.getValue()
                        viewModelLunarDateTextViewModel = viewModelLunarDateText.getValue();
                    }
            }
            // 0x62 is title visibility 0x2 plus 0x20 and 0x40.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleVisibility
                        viewModelTitleVisibility = viewModel.getTitleVisibility();
                    }
                    // Keeps observer slot 1 on the current titleVisibility LiveData.
                    updateLiveDataRegistration(1, viewModelTitleVisibility);


                    if (viewModelTitleVisibility != null) {
                        // read viewModel.titleVisibility.getValue()
                        viewModelTitleVisibilityGetValue = viewModelTitleVisibility.getValue();
                    }


                    // unbox viewModel.titleVisibility.getValue(), 0 when null
                    viewModelTitleVisibilityValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTitleVisibilityGetValue);
            }
            // 0x64 is lunar visibility 0x4 plus 0x20 and 0x40.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lunarDateTextVisibility
                        viewModelLunarDateTextVisibility = viewModel.getLunarDateTextVisibility();
                    }
                    updateLiveDataRegistration(2, viewModelLunarDateTextVisibility);


                    if (viewModelLunarDateTextVisibility != null) {
                        // read viewModel.lunarDateTextVisibility.getValue()
                        viewModelLunarDateTextVisibilityGetValue = viewModelLunarDateTextVisibility.getValue();
                    }


                    // unbox viewModel.lunarDateTextVisibility.getValue(), 0 when null
                    viewModelLunarDateTextVisibilityValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLunarDateTextVisibilityGetValue);
            }
            // 0x68 is date-week text 0x8 plus 0x20 and 0x40.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dateWeekText
                        viewModelDateWeekText = viewModel.getDateWeekText();
                    }
                    updateLiveDataRegistration(3, viewModelDateWeekText);


                    if (viewModelDateWeekText != null) {
                        // read viewModel.dateWeekText.getValue()
                        viewModelDateWeekTextViewModel = viewModelDateWeekText.getValue();
                    }
            }
        }
        // Views are written only for sections whose bits were set. With no view model or a null
        // LiveData, text is set to null and visibility to 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateWeek, viewModelDateWeekTextViewModel);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lunarDate, viewModelLunarDateTextViewModel);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.lunarDate.setVisibility(viewModelLunarDateTextVisibilityValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Shows or hides the whole title row, not a single text view.
            this.mboundView1.setVisibility(viewModelTitleVisibilityValue);
        }
    }
}

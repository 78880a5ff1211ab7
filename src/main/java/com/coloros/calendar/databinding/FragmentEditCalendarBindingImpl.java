/*
 * Connects the edit-calendar layout to CalendarEditViewModel. Four LiveData fields drive the
 * delete button visibility, the name field's enabled state, the description row visibility and the
 * all-events label, and a plain command field is hooked to the name field's text changes. Setters
 * and LiveData callbacks OR bits into mDirtyFlags under a lock and request a rebind;
 * executeBindings later snapshots and clears the bits, re-reads only the values whose masks match,
 * and applies them. Bit 0x20 from invalidateAll forces a full pass, and bit 0x10 from setViewModel
 * re-reads every value and moves all four observers to the new view model's LiveData.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public class FragmentEditCalendarBindingImpl extends FragmentEditCalendarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content_view, 5);
        sViewsWithIds.put(R.id.ll_content, 6);
        sViewsWithIds.put(R.id.fl_calendar_name, 7);
        sViewsWithIds.put(R.id.cet_calendar_describe, 8);
        sViewsWithIds.put(R.id.select_color, 9);
        sViewsWithIds.put(R.id.btn_all_event, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public FragmentEditCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentEditCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observed LiveData slots, 0 to 3, matching the ids in onFieldChange and
        // the registration calls in executeBindings.
        super(bindingComponent, root, 4
            , (com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout) bindings[10]
            , (com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout) bindings[4]
            , (com.garberex.appcompat.edittext.COUIScrolledEditText) bindings[8]
            , (com.android.calendar.ui.widget.ForceTouchScrollView) bindings[5]
            , (com.garberex.appcompat.edittext.COUIEditText) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.android.calendar.ui.widget.CalendarColorSelectGridView) bindings[9]
            );
        // Tags on the bound views are cleared after lookup; invalidateAll then schedules the first
        // full bind.
        this.btnDeleteCalendar.setTag(null);
        this.etCalendarName.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is included in every mask in executeBindings, so this single bit refreshes
                // all views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any recorded change still waits for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the id setViewModel passes to notifyPropertyChanged; any other id returns false
        // because this layout declares no other variable.
        if (25 == variableId) {
            setViewModel((com.coloros.calendar.app.calendar.editcalendar.CalendarEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.coloros.calendar.app.calendar.editcalendar.CalendarEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is also in every mask, so replacing the view model re-reads each LiveData and
            // the command and re-targets the observers, even when the new value is null.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches the slot a LiveData was registered under in executeBindings; returning
        // true asks the base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMIsCalendarDelete((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelViewAllEventText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMIsShowEditCalendarName((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelMIsShowEditDescribe((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMIsCalendarDelete(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMIsCalendarDelete, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, a change of the whole value, is handled; other ids return false and
            // leave the flags untouched.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelViewAllEventText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelViewAllEventText, int fieldId) {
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
    private boolean onChangeViewModelMIsShowEditCalendarName(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMIsShowEditCalendarName, int fieldId) {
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
    private boolean onChangeViewModelMIsShowEditDescribe(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMIsShowEditDescribe, int fieldId) {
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
            // Snapshot and reset happen under the lock so changes arriving mid-bind set new bits
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelMIsCalendarDelete = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelMIsShowEditCalendarName = null;
        command.ClickCommand<java.lang.String> viewModelNameChangedCommand = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelViewAllEventText = null;
        boolean viewModelMIsShowEditCalendarNameGetValueViewModelMIsShowEditCalendarNameInt0 = false;
        com.coloros.calendar.app.calendar.editcalendar.CalendarEditViewModel viewModel = mViewModel;
        java.lang.String viewModelViewAllEventTextGetValueViewModelViewAllEventText = null;
        java.lang.Boolean viewModelMIsCalendarDeleteGetValueViewModelMIsCalendarDelete = null;
        java.lang.Boolean viewModelMIsShowEditCalendarNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelMIsShowEditDescribe = null;
        java.lang.Boolean viewModelMIsShowEditDescribeGetValue = null;
        java.lang.Boolean viewModelMIsShowEditDescribeGetValueViewModelMIsShowEditDescribe = null;

        // 0x3f covers every bit, so nothing is read when no flag is set.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 means the delete LiveData changed, the view model changed, or a full pass. For
            // example, a value posted to mIsCalendarDelete sets only 0x1, so just this block and
            // the delete button update run.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsCalendarDelete
                        viewModelMIsCalendarDelete = viewModel.mIsCalendarDelete;
                    }
                    // Registering null when there is no view model detaches the observer from the
                    // LiveData previously held in slot 0.
                    updateLiveDataRegistration(0, viewModelMIsCalendarDelete);


                    if (viewModelMIsCalendarDelete != null) {
                        // read viewModel.mIsCalendarDelete.getValue()
                        viewModelMIsCalendarDeleteGetValueViewModelMIsCalendarDelete = viewModelMIsCalendarDelete.getValue();
                    }
            }
            // Same pattern for slot 1, the all-events label text; a null LiveData or a null value
            // leaves the text argument null.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.viewAllEventText
                        viewModelViewAllEventText = viewModel.viewAllEventText;
                    }
                    updateLiveDataRegistration(1, viewModelViewAllEventText);


                    if (viewModelViewAllEventText != null) {
                        // read viewModel.viewAllEventText.getValue()
                        viewModelViewAllEventTextGetValueViewModelViewAllEventText = viewModelViewAllEventText.getValue();
                    }
            }
            // Slot 2 feeds the enabled state of the name field.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsShowEditCalendarName
                        viewModelMIsShowEditCalendarName = viewModel.mIsShowEditCalendarName;
                    }
                    updateLiveDataRegistration(2, viewModelMIsShowEditCalendarName);


                    if (viewModelMIsShowEditCalendarName != null) {
                        // read viewModel.mIsShowEditCalendarName.getValue()
                        viewModelMIsShowEditCalendarNameGetValue = viewModelMIsShowEditCalendarName.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.mIsShowEditCalendarName.getValue())
                    viewModelMIsShowEditCalendarNameGetValueViewModelMIsShowEditCalendarNameInt0 = ViewDataBinding.safeUnbox(viewModelMIsShowEditCalendarNameGetValue);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsShowEditDescribe
                        viewModelMIsShowEditDescribe = viewModel.mIsShowEditDescribe;
                    }
                    // Slot 3 feeds the description row visibility; its value is passed on as a
                    // nullable Boolean rather than unboxed.
                    updateLiveDataRegistration(3, viewModelMIsShowEditDescribe);


                    if (viewModelMIsShowEditDescribe != null) {
                        // read viewModel.mIsShowEditDescribe.getValue()
                        viewModelMIsShowEditDescribeGetValue = viewModelMIsShowEditDescribe.getValue();
                    }

                    viewModelMIsShowEditDescribeGetValueViewModelMIsShowEditDescribe = viewModelMIsShowEditDescribeGetValue;
            }
            // 0x30 has no LiveData bit because nameChangedCommand is a plain field read directly.
            // It is re-read only when the view model is set or on a full pass, so reassigning it
            // on the same view model takes effect only after one of those.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nameChangedCommand
                        viewModelNameChangedCommand = viewModel.nameChangedCommand;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            // The Boolean, possibly null, goes to setVisible unchanged.
            visibility.VisibilityBindingAdapter.setVisible(this.btnDeleteCalendar, viewModelMIsCalendarDeleteGetValueViewModelMIsCalendarDelete);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // safeUnbox turns a null Boolean into false, so the name field stays disabled until
            // mIsShowEditCalendarName holds true.
            this.etCalendarName.setEnabled(viewModelMIsShowEditCalendarNameGetValueViewModelMIsShowEditCalendarNameInt0);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Re-applied only under 0x30, together with the view model, since the command has no
            // observer of its own.
            textview.TextViewBindings.bindTextChanged(this.etCalendarName, viewModelNameChangedCommand);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // mboundView2 is the tagged LinearLayout in slot 2, shown according to
            // mIsShowEditDescribe.
            visibility.VisibilityBindingAdapter.setVisible(this.mboundView2, viewModelMIsShowEditDescribeGetValueViewModelMIsShowEditDescribe);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // A null value reaches setText as is, for instance before viewAllEventText has been
            // given a value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelViewAllEventTextGetValueViewModelViewAllEventText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mIsCalendarDelete
        flag 1 (0x2L): viewModel.viewAllEventText
        flag 2 (0x4L): viewModel.mIsShowEditCalendarName
        flag 3 (0x8L): viewModel.mIsShowEditDescribe
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}

/*
 * Keeps three ReminderTimeView rows of the default reminder time screen in step with a
 * DefaultReminderTimeViewModel: each row shows a title and a summary read from the model's
 * MutableLiveData strings, and sends its clicks to one of the model's ClickCommands. Changes
 * arrive through setViewModel or onFieldChange, which set bits in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits and updates only the views whose bits
 * are set. The constructor ends with invalidateAll so that the first pass writes every view, and
 * every read or write of mDirtyFlags happens under this object's lock.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.coloros.calendar.app.settings.remindertime.DefaultReminderTimeViewModel;
import com.coloros.calendar.widget.ReminderTimeView;
import com.oplus.calendar.R;
import command.ClickCommand;
import app.solledor.CalendarCardUtils;

public class ActivityDefaultReminderTimeBindingImpl extends ActivityDefaultReminderTimeBinding {

    /**
     * No included layouts are declared here, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that have no binding expression to their slot in the bindings array:
        // the app bar include goes to slot 4 and the content view to slot 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 4);
        sViewsWithIds.put(R.id.content_view, 5);
    }
    // views
    @NonNull
    private final ReminderTimeView mboundView1;
    /**
     * mboundView2 comes from slot 2 and shows the event title and summary; mboundView1, from slot
     * 1, shows the all-day ones.
     */
    @NonNull
    private final ReminderTimeView mboundView2;

    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings scans the root for 6 views and fills an array indexed by the slots set above and
     * in the layout.
     */
    public ActivityDefaultReminderTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 4 is bound as an AppbarWithDividerLayoutBinding only when that view is present,
     * otherwise null is passed; slot 0 is the CoordinatorLayout root.
     */
    private ActivityDefaultReminderTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , bindings[4] != null ? com.coloros.calendar.databinding.AppbarWithDividerLayoutBinding.bind((View) bindings[4]) : null
            , (com.coloros.calendar.widget.ReminderTimeView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            );
        // Once the bindings array is built, the tags on the bound views and the root are cleared,
        // and the root is then tagged with this binding through setRootTag.
        this.bac.setTag(null);
        this.mboundView1 = (com.coloros.calendar.widget.ReminderTimeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.coloros.calendar.widget.ReminderTimeView) bindings[2];
        this.mboundView2.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so that the first executeBindings writes every view.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x80 rather than OR-ing it in; every mask tested in executeBindings
     * contains 0x80, so all of its blocks run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set; because mDirtyFlags starts at -1, it is also true
     * before invalidateAll first runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 25 is handled, and any other id returns false. An object passed with id 25 that is
     * not a DefaultReminderTimeViewModel fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the generated id of the "viewModel" variable
        if (25 == variableId) {
            setViewModel((DefaultReminderTimeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40 is part of every mask in executeBindings, so a new model makes the next pass reread
     * all six LiveData fields and all three click commands.
     */
    @Override
    public void setViewModel(@Nullable DefaultReminderTimeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot that executeBindings gave to updateLiveDataRegistration, from 0 to
     * 5 in the order of the flag mapping; any other slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMBacSummary((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMEventTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMBacTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelMAllDayTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelMEventSummary((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelMAllDaySummary((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the LiveData value itself changed. That sets bit 0x1 and returns true so
     * that a rebind follows, and any other fieldId is ignored.
     */
    private boolean onChangeViewModelMBacSummary(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMBacSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for mEventTitle with bit 0x2; the four handlers below use 0x4, 0x8, 0x10 and
     * 0x20.
     */
    private boolean onChangeViewModelMEventTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMEventTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMBacTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMBacTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMAllDayTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMAllDayTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMEventSummary(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMEventSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMAllDaySummary(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMAllDaySummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared together under the lock, so a change that arrives
        // during this pass sets fresh bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null, so when the view model or one of its LiveData fields is
        // null, the affected views are given a null title, summary or command.
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMBacSummary = null;
        com.coloros.calendar.app.settings.remindertime.DefaultReminderTimeViewModel viewModel = mViewModel;
        ClickCommand viewModelAllDayReminderClicked = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMEventTitle = null;
        java.lang.String bacTitleViewModelMBacTitleGetValue = null;
        java.lang.String eventSummaryViewModelMEventSummaryGetValue = null;
        java.lang.String viewModelMAllDaySummaryGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMEventSummary = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMBacTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMAllDaySummary = null;
        ClickCommand viewModelEventReminderClicked = null;
        java.lang.String viewModelMAllDayTitleGetValue = null;
        java.lang.String eventTitleViewModelMEventTitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMAllDayTitle = null;
        java.lang.String bacSummaryViewModelMBacSummaryGetValue = null;
        ClickCommand viewModelBacReminderClicked = null;

        // 0xff is the union of all eight bits, so this block is skipped only when nothing is
        // dirty.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask is the field's own bit plus 0x40 and 0x80, for example 0xc1 = 0x80 | 0x40
            // | 0x1. If only mBacSummary changed, dirtyFlags is 0x1, so only this read and the
            // matching bac.setSummary run.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mBacSummary
                        viewModelMBacSummary = viewModel.mBacSummary;
                    }
                    // The observer is registered again under slot 0 on each pass, so replacing the
                    // model moves observation to the new LiveData; its changes come back as
                    // onFieldChange(0, ...).
                    updateLiveDataRegistration(0, viewModelMBacSummary);


                    if (viewModelMBacSummary != null) {
                        // read viewModel.mBacSummary.getValue()
                        bacSummaryViewModelMBacSummaryGetValue = viewModelMBacSummary.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mEventTitle
                        viewModelMEventTitle = viewModel.mEventTitle;
                    }
                    updateLiveDataRegistration(1, viewModelMEventTitle);


                    if (viewModelMEventTitle != null) {
                        // read viewModel.mEventTitle.getValue()
                        eventTitleViewModelMEventTitleGetValue = viewModelMEventTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mBacTitle
                        viewModelMBacTitle = viewModel.mBacTitle;
                    }
                    updateLiveDataRegistration(2, viewModelMBacTitle);


                    if (viewModelMBacTitle != null) {
                        // read viewModel.mBacTitle.getValue()
                        bacTitleViewModelMBacTitleGetValue = viewModelMBacTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mAllDayTitle
                        viewModelMAllDayTitle = viewModel.mAllDayTitle;
                    }
                    updateLiveDataRegistration(3, viewModelMAllDayTitle);


                    if (viewModelMAllDayTitle != null) {
                        // read viewModel.mAllDayTitle.getValue()
                        viewModelMAllDayTitleGetValue = viewModelMAllDayTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mEventSummary
                        viewModelMEventSummary = viewModel.mEventSummary;
                    }
                    updateLiveDataRegistration(4, viewModelMEventSummary);


                    if (viewModelMEventSummary != null) {
                        // read viewModel.mEventSummary.getValue()
                        eventSummaryViewModelMEventSummaryGetValue = viewModelMEventSummary.getValue();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mAllDaySummary
                        viewModelMAllDaySummary = viewModel.mAllDaySummary;
                    }
                    updateLiveDataRegistration(5, viewModelMAllDaySummary);


                    if (viewModelMAllDaySummary != null) {
                        // read viewModel.mAllDaySummary.getValue()
                        viewModelMAllDaySummaryGetValue = viewModelMAllDaySummary.getValue();
                    }
            }
            // The click commands are plain fields, not LiveData, so they are reread only when the
            // view model is replaced or on a full refresh.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bacReminderClicked
                        viewModelBacReminderClicked = viewModel.bacReminderClicked;
                        // read viewModel.allDayReminderClicked
                        viewModelAllDayReminderClicked = viewModel.allDayReminderClicked;
                        // read viewModel.eventReminderClicked
                        viewModelEventReminderClicked = viewModel.eventReminderClicked;
                    }
            }
        }
        // The write phase tests the same masks as the read phase, so a view is written only when
        // the value it shows was read in this pass.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.bac.setTitle(bacTitleViewModelMBacTitleGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.bac.setSummary(bacSummaryViewModelMBacSummaryGetValue);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // Each row gets its command through CalendarCardUtils.throttleClickWithDelay with
            // false as the last argument, and all three are rebound together.
            CalendarCardUtils.throttleClickWithDelay(this.bac, viewModelBacReminderClicked, false);
            CalendarCardUtils.throttleClickWithDelay(this.mboundView1, viewModelAllDayReminderClicked, false);
            CalendarCardUtils.throttleClickWithDelay(this.mboundView2, viewModelEventReminderClicked, false);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.mboundView1.setTitle(viewModelMAllDayTitleGetValue);
        }
        // The all-day summary uses 0xe0 (0x80 | 0x40 | 0x20), and the event summary below uses
        // 0xd0 (0x80 | 0x40 | 0x10).
        if ((dirtyFlags & 0xe0L) != 0) {

            this.mboundView1.setSummary(viewModelMAllDaySummaryGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.mboundView2.setTitle(eventTitleViewModelMEventTitleGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.mboundView2.setSummary(eventSummaryViewModelMEventSummaryGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.mBacSummary
        flag 1 (0x2L): viewModel.mEventTitle
        flag 2 (0x4L): viewModel.mBacTitle
        flag 3 (0x8L): viewModel.mAllDayTitle
        flag 4 (0x10L): viewModel.mEventSummary
        flag 5 (0x20L): viewModel.mAllDaySummary
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}

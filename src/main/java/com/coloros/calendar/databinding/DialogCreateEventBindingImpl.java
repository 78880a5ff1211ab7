/*
 * Keeps the views of a create-event dialog in step with a CreateEventViewModel. Pending work is
 * kept as bits in mDirtyFlags. Each observed LiveData field sets its own bit through
 * onFieldChange, setViewModel sets 0x200 and invalidateAll sets 0x400, and each of these then
 * leads to requestRebind. executeBindings takes and clears the bits under the lock, re-reads only
 * the view-model fields whose masks match, registers observers for them again, and writes the
 * results to the views. The constructor must finish with invalidateAll so that the first pass
 * writes every view.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

import command.ClickCommand;

/**
 * Fields inherited from DialogCreateEventBinding hold the views, and mViewModel is read once per
 * pass in executeBindings.
 */
public class DialogCreateEventBindingImpl extends DialogCreateEventBinding {

    /**
     * The layout has no include tags that carry bindings, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each ID of a view that has no binding expression to its slot in the bindings array.
     * These views take slots 12 to 19, and mapBindings fills slots 0 to 11 with the views that do
     * have expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_view, 12);
        sViewsWithIds.put(R.id.etEventTitle, 13);
        sViewsWithIds.put(R.id.start_date_layout, 14);
        sViewsWithIds.put(R.id.tv_date_label, 15);
        sViewsWithIds.put(R.id.tv_count_down_label, 16);
        sViewsWithIds.put(R.id.ivArrowRepeat, 17);
        sViewsWithIds.put(R.id.layout_calendar, 18);
        sViewsWithIds.put(R.id.img_calendar_right, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView9;

    /**
     * The array size of 20 must be one more than the highest slot used, 19, or mapBindings would
     * have no room for img_calendar_right.
     */
    public DialogCreateEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private DialogCreateEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observed fields, matching local IDs 0 to 8 in onFieldChange and
        // updateLiveDataRegistration. Each cast must match the view type in the layout at that
        // slot, or construction fails with ClassCastException.
        super(bindingComponent, root, 9
            , (com.android.calendar.ui.widget.ForceTouchScrollView) bindings[12]
            , (com.android.calendar.oppo.view.MultiLineImeOptionsEditText) bindings[13]
            , (com.android.calendar.customviews.CustomSwitch) bindings[10]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.android.calendar.customviews.InterceptRelativeLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatCheckedTextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find the bound views. Only views at slots 0 to
        // 11 and mboundView9 are cleared here.
        this.forceReminderSwitch.setTag(null);
        this.layoutCountdown.setTag(null);
        this.layoutParent.setTag(null);
        this.layoutReminder.setTag(null);
        this.lineBirthday.setTag(null);
        this.lineReminderSwitch.setTag(null);
        // The constraint layout at slot 9 has no public field, so it is kept here. Its visibility
        // follows mIsForceReminderVisible.
        this.mboundView9 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.tvCalendarClass.setTag(null);
        this.tvCountDown.setTag(null);
        this.tvReminder.setTag(null);
        this.tvReminderLabel.setTag(null);
        this.tvStartDate.setTag(null);
        // Attaches this binding to the root view so the root can lead back to it.
        setRootTag(root);
        // Without this call, no pass would run until the view model or one of its fields changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of OR-ing is enough, because every mask that executeBindings tests
        // contains 0x400. A full rebind therefore enters every branch except the one gated on
        // reminderEnable being true.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        // Schedules executeBindings rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including one set during a pass that is running, counts as pending. No
        // included bindings need checking.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any other ID, which tells the caller that the variable is not part of this
     * layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 25 is the only ID routed to setViewModel, and it is the same ID that setViewModel
            // itself notifies.
            if (25 == variableId) {
                setViewModel((com.android.calendar.event.CreateEventViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.event.CreateEventViewModel ViewModel) {
        // The field is written outside the lock. executeBindings copies mViewModel only after it
        // has taken the flags.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Because every executeBindings mask includes 0x200, a new view model makes the next
            // pass re-read every field and move each observer onto the new model's LiveData
            // objects.
            mDirtyFlags |= 0x200L;
        }
        // Lets observers of this binding's own viewModel property see the change.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index that was passed to updateLiveDataRegistration, and handler n
        // sets bit 1 << n. For example, a change in mBelongCalendarString (ID 4) sets 0x10, and
        // only the 0x610 branches that set tvCalendarClass run again. Unknown IDs return false, so
        // no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBrivaVikEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMIsForceReminderVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelReminderEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsCountDownEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelMBelongCalendarString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelMReminderString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelMBeginTimeString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelCurrentCountDownType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelShowCountDown((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    /**
     * The nine handlers below differ only in the bit they set. Each one returns true, so the
     * caller requests a rebind, only when fieldId is 0, the ID that LiveData changes report.
     */
    private boolean onChangeViewModelBrivaVikEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBrivaVikEnable, int fieldId) {
        // For any other fieldId the flags stay as they are and false is returned.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsForceReminderVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMIsForceReminderVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReminderEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelReminderEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCountDownEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsCountDownEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMBelongCalendarString(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMBelongCalendarString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMReminderString(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMReminderString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMBeginTimeString(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMBeginTimeString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentCountDownType(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentCountDownType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowCountDown(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelShowCountDown, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing the flags under the lock means a change arriving during this pass
        // sets fresh bits, so another pass follows instead of the change being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelBrivaVikEnableGetValue = false;
        boolean viewModelMIsForceReminderVisibleGetValue = false;
        int viewModelMIsForceReminderVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelReminderEnableGetValue = false;
        boolean viewModelIsCountDownEnabledGetValue = false;
        java.lang.String viewModelMBelongCalendarStringGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelBrivaVikEnable = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMReminderString = null;
        // One snapshot of the view model serves the whole pass, even if setViewModel runs at the
        // same moment.
        com.android.calendar.event.CreateEventViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelMIsForceReminderVisible = null;
        int tvReminderLabelAndroidColorBlack90AndroidColorBlack30 = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelReminderEnable = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsCountDownEnabled = null;
        java.lang.String viewModelMReminderStringGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMBelongCalendarString = null;
        ClickCommand<Object> viewModelGetOnForceReminderClick3 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMBeginTimeString = null;
        ClickCommand viewModelGetMCheckTextClick1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCurrentCountDownType = null;
        ClickCommand<Object> viewModelGetOnSwitchCalculateClick2 = null;
        ClickCommand viewModelMReminderClick = null;
        int viewModelShowCountDownViewUtilsGONE = 0;
        java.lang.String viewModelCurrentCountDownTypeGetValue = null;
        java.lang.String viewModelMBeginTimeStringGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelShowCountDown = null;

        // 0x7ff covers the bits from 0x1 to 0x400 that callers can set. Bits from 0x800 upward are
        // only ever added inside this method.
        if ((dirtyFlags & 0x7ffL) != 0) {

                // The click commands are plain getters, not LiveData, so they are fetched again
                // only when the view model is replaced or on a full rebind.
                if ((dirtyFlags & 0x600L) != 0) {

                        // With a null view model the four commands stay null and are passed on as
                        // null.
                        if (viewModel != null) {
                            // read viewModel.getMCheckTextClick()
                            viewModelGetMCheckTextClick1 = viewModel.getMCheckTextClick();
                            // read viewModel.getOnForceReminderClick()
                            viewModelGetOnForceReminderClick3 = viewModel.getOnForceReminderClick();
                            // read viewModel.getOnSwitchCalculateClick()
                            viewModelGetOnSwitchCalculateClick2 = viewModel.getOnSwitchCalculateClick();
                            // read viewModel.getMReminderClick()
                            viewModelMReminderClick = viewModel.getMReminderClick();
                        }
                }
                // Runs for a mIsForceReminderVisible change (0x2), a new view model or a full
                // rebind.
                if ((dirtyFlags & 0x602L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.mIsForceReminderVisible
                            viewModelMIsForceReminderVisible = viewModel.getMIsForceReminderVisible();
                        }
                        // Called even when the LiveData is null, so the registration under ID 1
                        // follows whatever the current view model supplies.
                        updateLiveDataRegistration(1, viewModelMIsForceReminderVisible);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mIsForceReminderVisible.getValue())
                        viewModelMIsForceReminderVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMIsForceReminderVisible != null ? viewModelMIsForceReminderVisible.getValue() : null);
                    if ((dirtyFlags & 0x602L) != 0) {
                            // safeUnbox turned a null value into false, so a missing value takes
                            // the else side.
                            if (viewModelMIsForceReminderVisibleGetValue) {
                                    dirtyFlags |= 0x1000L;
                            }
                            else {
                                    dirtyFlags |= 0x800L;
                            }
                    }

                        // read viewModel.mIsForceReminderVisible.getValue() ? View.VISIBLE : View.GONE
                        viewModelMIsForceReminderVisibleViewVISIBLEViewGONE = ((viewModelMIsForceReminderVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // This mask includes brivaVikEnable's bit 0x1. A brivaVikEnable change
                // therefore also re-reads reminderEnable, which gates the switch.
                if ((dirtyFlags & 0x605L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.reminderEnable
                            viewModelReminderEnable = viewModel.getReminderEnable();
                        }
                        // Local ID 2 is the reminderEnable registration that feeds onFieldChange
                        // case 2.
                        updateLiveDataRegistration(2, viewModelReminderEnable);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.reminderEnable.getValue())
                        viewModelReminderEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelReminderEnable != null ? viewModelReminderEnable.getValue() : null);
                    if ((dirtyFlags & 0x604L) != 0) {
                            if (viewModelReminderEnableGetValue) {
                                    dirtyFlags |= 0x4000L;
                            }
                            else {
                                    dirtyFlags |= 0x2000L;
                            }
                    }
                    if ((dirtyFlags & 0x605L) != 0) {
                            // 0x10000 makes brivaVikEnable be read below
                            if (viewModelReminderEnableGetValue) {
                                    dirtyFlags |= 0x10000L;
                            }
                            else {
                                    dirtyFlags |= 0x8000L;
                            }
                    }

                    // The label uses black_90 when reminders are enabled and black_30 otherwise,
                    // with the color resolved through tvReminderLabel's resources.
                    if ((dirtyFlags & 0x604L) != 0) {
                        // read viewModel.reminderEnable.getValue() ? tvReminderLabel.getColorFromResource(R.color.black_90) : tvReminderLabel.getColorFromResource(R.color.black_30)
                        tvReminderLabelAndroidColorBlack90AndroidColorBlack30 = ((viewModelReminderEnableGetValue) ? (getColorFromResource(tvReminderLabel, R.color.black_90)) : (getColorFromResource(tvReminderLabel, R.color.black_30)));
                    }
                }
                // A null value unboxes to false, which later disables layoutCountdown.
                if ((dirtyFlags & 0x608L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isCountDownEnabled
                            viewModelIsCountDownEnabled = viewModel.isCountDownEnabled();
                        }
                        updateLiveDataRegistration(3, viewModelIsCountDownEnabled);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCountDownEnabled.getValue())
                        viewModelIsCountDownEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCountDownEnabled != null ? viewModelIsCountDownEnabled.getValue() : null);
                }
                if ((dirtyFlags & 0x610L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.mBelongCalendarString
                            viewModelMBelongCalendarString = viewModel.getMBelongCalendarString();
                        }
                        updateLiveDataRegistration(4, viewModelMBelongCalendarString);


                        // A null LiveData leaves the text value null, and null is still handed to
                        // setText below.
                        if (viewModelMBelongCalendarString != null) {
                            // read viewModel.mBelongCalendarString.getValue()
                            viewModelMBelongCalendarStringGetValue = viewModelMBelongCalendarString.getValue();
                        }
                }
                if ((dirtyFlags & 0x620L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.mReminderString
                            viewModelMReminderString = viewModel.getMReminderString();
                        }
                        updateLiveDataRegistration(5, viewModelMReminderString);


                        if (viewModelMReminderString != null) {
                            // read viewModel.mReminderString.getValue()
                            viewModelMReminderStringGetValue = viewModelMReminderString.getValue();
                        }
                }
                if ((dirtyFlags & 0x640L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.mBeginTimeString
                            viewModelMBeginTimeString = viewModel.getMBeginTimeString();
                        }
                        updateLiveDataRegistration(6, viewModelMBeginTimeString);


                        if (viewModelMBeginTimeString != null) {
                            // read viewModel.mBeginTimeString.getValue()
                            viewModelMBeginTimeStringGetValue = viewModelMBeginTimeString.getValue();
                        }
                }
                if ((dirtyFlags & 0x680L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.currentCountDownType
                            viewModelCurrentCountDownType = viewModel.getCurrentCountDownType();
                        }
                        updateLiveDataRegistration(7, viewModelCurrentCountDownType);


                        if (viewModelCurrentCountDownType != null) {
                            // read viewModel.currentCountDownType.getValue()
                            viewModelCurrentCountDownTypeGetValue = viewModelCurrentCountDownType.getValue();
                        }
                }
                // The unboxed Integer is used directly as a visibility value, so the view model
                // must supply View constants. A null value unboxes to 0, which equals
                // View.VISIBLE.
                if ((dirtyFlags & 0x700L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.showCountDown
                            viewModelShowCountDown = viewModel.getShowCountDown();
                        }
                        // Local ID 8 ties showCountDown changes to bit 0x100.
                        updateLiveDataRegistration(8, viewModelShowCountDown);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showCountDown.getValue())
                        viewModelShowCountDownViewUtilsGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowCountDown != null ? viewModelShowCountDown.getValue() : null);
                }
        }

        // brivaVikEnable is read, and its observer updated, only when reminderEnable is true in
        // this pass.
        if ((dirtyFlags & 0x10000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.brivaVikEnable
                    viewModelBrivaVikEnable = viewModel.getBrivaVikEnable();
                }
                // Local ID 0 is registered only here, so brivaVikEnable changes reach
                // onFieldChange only after a pass in which reminderEnable was true.
                updateLiveDataRegistration(0, viewModelBrivaVikEnable);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.brivaVikEnable.getValue())
                viewModelBrivaVikEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBrivaVikEnable != null ? viewModelBrivaVikEnable.getValue() : null);
        }
        // read viewModel.reminderEnable.getValue() ? viewModel.brivaVikEnable.getValue() : false
        if (((dirtyFlags & 0x605L) == 0) || !viewModelReminderEnableGetValue) {
            // For example, with reminderEnable false the switch is unchecked whatever
            // brivaVikEnable holds. Without this step, the value read in a pass where
            // reminderEnable was true would stand.
            viewModelBrivaVikEnableGetValue = false;
        }

        if ((dirtyFlags & 0x605L) != 0) {
            // The switch is written whenever brivaVikEnable, reminderEnable, the view model or a
            // full rebind is dirty.
            this.forceReminderSwitch.setChecked(viewModelBrivaVikEnableGetValue);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // All four click targets are wired together under the same 0x600 condition, passing
            // the command, which may be null, with false as the last argument.
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.forceReminderSwitch, viewModelGetOnForceReminderClick3, false);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.layoutCountdown, viewModelGetOnSwitchCalculateClick2, false);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.layoutReminder, viewModelMReminderClick, false);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.tvStartDate, viewModelGetMCheckTextClick1, false);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // A countdown flag that is false or null leaves the row disabled.
            this.layoutCountdown.setEnabled(viewModelIsCountDownEnabledGetValue);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // The countdown row and lineBirthday always share one visibility value.
            this.layoutCountdown.setVisibility(viewModelShowCountDownViewUtilsGONE);
            this.lineBirthday.setVisibility(viewModelShowCountDownViewUtilsGONE);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            // The divider and mboundView9 show or hide together.
            this.lineReminderSwitch.setVisibility(viewModelMIsForceReminderVisibleViewVISIBLEViewGONE);
            this.mboundView9.setVisibility(viewModelMIsForceReminderVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            // The calendar name is set again only when mBelongCalendarString, the view model or a
            // full rebind is dirty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCalendarClass, viewModelMBelongCalendarStringGetValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountDown, viewModelCurrentCountDownTypeGetValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReminder, viewModelMReminderStringGetValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // Only the text color changes here, and the label's text is not bound.
            this.tvReminderLabel.setTextColor(tvReminderLabelAndroidColorBlack90AndroidColorBlack30);
        }
        // Runs only on a full rebind, since the size is a fixed resource. Calling setViewModel
        // alone sets 0x200 and does not apply it again.
        if ((dirtyFlags & 0x400L) != 0) {
            textcolor.TextColorBindingAdapter.setTextSize(this.tvStartDate, R.dimen.sp_12);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // The begin-time text is written after the text size when both are dirty in the same
            // pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartDate, viewModelMBeginTimeStringGetValue);
        }
    }
    // dirty flag
    // bits 0x1-0x100: the view model's LiveData fields in onFieldChange order, 0x200: viewModel, 0x400: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

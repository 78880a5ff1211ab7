package com.coloros.calendar.databinding;

import kotlin.Unit;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTaskItemViewModel;
import com.android.calendar.ui.main.calendar.todo.utils.TaskTodoRequestHelper;
import com.coloros.calendar.foundation.utillib.widget.MonthListSelectedItemLayout;
import com.oplus.calendar.R;
import com.oplus.todotaskability.entity.TaskInstanceEntity;
import com.oplus.todotaskability.orm.TaskTodoOrm;

import command.ClickCommand;

import kotlin.jvm.functions.Function5;

import app.solledor.CalendarCardUtils;
import todobinding.TodoRowBindingAdapter;

public class ItemTodoMonthBindingImpl extends ItemTodoMonthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the check box container's id to slot 10 of the bindings array, so mapBindings finds
     * that one view by id while the other ten are located through layout tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.todo_check_box_ff, 10);
    }

    // Dirty flags: 0x1 todoData, 0x2 isExpired, 0x4 isHasAlarm, 0x10 viewModel, 0x20 invalidateAll
    private long mDirtyFlags = -1L;

    /**
     * Scans root for 11 views and hands the array to the private constructor, whose casts rely on
     * each index holding the declared view type.
     */
    public ItemTodoMonthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 3 as the local field count because the registration calls and onFieldChange use slots
     * 0, 1 and 2.
     */
    private ItemTodoMonthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (MonthListSelectedItemLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.view.View) bindings[2]
            , (com.garberex.appcompat.textview.COUITextView) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.view.View) bindings[8]
            , (com.garberex.appcompat.textview.COUITextView) bindings[7]
            );
        this.icTaskExpired.setTag(null);
        this.icTaskReminder.setTag(null);
        this.itemTodoLayout.setTag(null);
        this.parentSubContent.setTag(null);
        this.todoCheckBoxList.setTag(null);
        this.todoLineView.setTag(null);
        this.todoName.setTag(null);
        this.todoRootView.setTag(null);
        this.todoStarTag.setTag(null);
        this.todoTime.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds every view even before a view model is
        // set; with a null view model all reads stay null and unbox to 0 or false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (12 == variableId) {
            setHelper((com.android.calendar.ui.main.calendar.todo.utils.TaskTodoRequestHelper) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.calendar.month.viewmodel.MonthTaskItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHelper(@Nullable TaskTodoRequestHelper Variable) {
        this.mHelper = Variable;
    }

    @Override
    public void setViewModel(@Nullable com.android.calendar.ui.main.calendar.month.viewmodel.MonthTaskItemViewModel Variable) {
        this.mViewModel = Variable;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTodoData((androidx.lifecycle.MutableLiveData<com.oplus.todotaskability.entity.TaskInstanceEntity>) object, fieldId);
            case 1 :
                return onChangeViewModelIsExpired((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsHasAlarm((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * A slot 0 change sets 0x1, which the masks 0x31, 0x33, 0x35 and 0x37 all pick up, so row
     * content, the expired icon and the reminder icon are all recomputed.
     */
    private boolean onChangeViewModelTodoData(androidx.lifecycle.MutableLiveData<com.oplus.todotaskability.entity.TaskInstanceEntity> ViewModelTodoData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A slot 1 change sets 0x2, caught only by 0x33 and 0x37, so only the expired icon is
     * recomputed.
     */
    private boolean onChangeViewModelIsExpired(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsExpired, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A slot 2 change sets 0x4, caught only by 0x35 and 0x37, so only the reminder icon is
     * recomputed.
     */
    private boolean onChangeViewModelIsHasAlarm(androidx.databinding.ObservableField<java.lang.Integer> ViewModelIsHasAlarm, int fieldId) {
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
        // Snapshots the bits and zeroes the field under the lock, so a change arriving during the
        // pass sets fresh bits and causes another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MonthTaskItemViewModel viewModel = mViewModel;
        LiveData<TaskInstanceEntity> viewModelTodoData = null;
        TaskInstanceEntity viewModelTodoDataValue = null;
        TaskTodoOrm viewModelTodoDataValueTaskTodoEntity = null;
        Long viewModelTodoDataValueTaskTodoEntityFinishTime = null;
        Long viewModelTodoDataValueTaskTodoEntityDtstart = null;
        Integer viewModelTodoDataValueTaskTodoEntityColor = null;
        Integer viewModelTodoDataValueTaskTodoEntityForceReminder = null;
        boolean viewModelTodoDataValueTaskTodoEntityFinishTimeSet = false;
        boolean viewModelTodoDataValueTaskTodoEntityDtstartNull = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTodoDataValueTaskTodoEntityColor = 0;
        int viewModelTodoDataValueTaskTodoEntityDtstartViewGONEViewVISIBLE = 0;
        boolean viewModelTodoDataValueTaskTodoEntityForceReminderSet = false;
        ObservableField<Boolean> viewModelIsExpired = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsExpired = false;
        ObservableField<Integer> viewModelIsHasAlarm = null;
        boolean viewModelIsHasAlarmSet = false;
        int icTaskReminderVisibility = 0;
        int icTaskExpiredVisibility = 0;
        ClickCommand viewModelOnItemClick = null;
        ClickCommand viewModelOnItemLongClick = null;
        ClickCommand viewModelOnCheckBoxClick = null;
        Function5<Float, Float, Float, Float, View, Unit> viewModelOnDrag = null;

        if ((dirtyFlags & 0x37L) != 0) {
            // Each step of view model, LiveData, value and task entity may be null; later reads
            // then stay null and safeUnbox turns them into 0 or false, so a missing entity gives a
            // zero start time and parentSubContent becomes GONE.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.todoData
                    viewModelTodoData = viewModel.getTaskLiveData();
                }
                // Registering under slot 0 replaces whatever LiveData was watched there before, so
                // a newly set view model's LiveData takes over.
                updateLiveDataRegistration(0, viewModelTodoData);
                if (viewModelTodoData != null) {
                    viewModelTodoDataValue = viewModelTodoData.getValue();
                }
                if (viewModelTodoDataValue != null) {
                    viewModelTodoDataValueTaskTodoEntity = viewModelTodoDataValue.getTaskTodoEntity();
                }
                if (viewModelTodoDataValueTaskTodoEntity != null) {
                    viewModelTodoDataValueTaskTodoEntityFinishTime = viewModelTodoDataValueTaskTodoEntity.getFinishTime();
                    viewModelTodoDataValueTaskTodoEntityDtstart = viewModelTodoDataValueTaskTodoEntity.getDtstart();
                    viewModelTodoDataValueTaskTodoEntityColor = viewModelTodoDataValueTaskTodoEntity.getColor();
                }
                viewModelTodoDataValueTaskTodoEntityFinishTimeSet = ViewDataBinding.safeUnbox(viewModelTodoDataValueTaskTodoEntityFinishTime) != 0L;
                viewModelTodoDataValueTaskTodoEntityDtstartNull = ViewDataBinding.safeUnbox(viewModelTodoDataValueTaskTodoEntityDtstart) == 0L;
                androidxDatabindingViewDataBindingSafeUnboxViewModelTodoDataValueTaskTodoEntityColor = ViewDataBinding.safeUnbox(viewModelTodoDataValueTaskTodoEntityColor);
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelTodoDataValueTaskTodoEntityDtstartNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                viewModelTodoDataValueTaskTodoEntityDtstartViewGONEViewVISIBLE = viewModelTodoDataValueTaskTodoEntityDtstartNull ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x33L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isExpired
                    viewModelIsExpired = viewModel.getPastFlag();
                }
                updateRegistration(1, viewModelIsExpired);
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsExpired = ViewDataBinding.safeUnbox(viewModelIsExpired != null ? viewModelIsExpired.get() : null);
                if((dirtyFlags & 0x33L) != 0) {
                    // 0x400 (not expired) later forces a start-time read, since the icon then
                    // depends on it; 0x800 (expired) needs no further read.
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsExpired) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            // Click and drag handlers are read only when the view model itself changes or
            // everything is invalidated; field changes leave the installed listeners in place.
            if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                viewModelOnItemClick = viewModel.getClickAction();
                viewModelOnItemLongClick = viewModel.getLongClickAction();
                viewModelOnCheckBoxClick = viewModel.getStateClickAction();
                viewModelOnDrag = viewModel.getDragCallback();
            }
            if ((dirtyFlags & 0x35L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isHasAlarm
                    viewModelIsHasAlarm = viewModel.getHasAlarm();
                }
                updateRegistration(2, viewModelIsHasAlarm);
                viewModelIsHasAlarmSet = ViewDataBinding.safeUnbox(viewModelIsHasAlarm != null ? viewModelIsHasAlarm.get() : null) != 0;
                if((dirtyFlags & 0x35L) != 0) {
                    // 0x80 (any non-zero alarm count) later forces a read of the force-reminder
                    // field; with 0x40 the icon is hidden without reading it.
                    if(viewModelIsHasAlarmSet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
        }
        // 0x80: alarm set, so the force reminder is read; 0x400: not expired, so the start time is read
        if ((dirtyFlags & 0x480L) != 0) {
            if (viewModel != null) {
                viewModelTodoData = viewModel.getTaskLiveData();
            }
            updateLiveDataRegistration(0, viewModelTodoData);
            if (viewModelTodoData != null) {
                viewModelTodoDataValue = viewModelTodoData.getValue();
            }
            if (viewModelTodoDataValue != null) {
                viewModelTodoDataValueTaskTodoEntity = viewModelTodoDataValue.getTaskTodoEntity();
            }
            // Example: only 0x2 is dirty and the flag is false, so 0x400 is set and the start time
            // is read here; a zero start time keeps the expired icon visible.
            if ((dirtyFlags & 0x400L) != 0) {
                if (viewModelTodoDataValueTaskTodoEntity != null) {
                    viewModelTodoDataValueTaskTodoEntityDtstart = viewModelTodoDataValueTaskTodoEntity.getDtstart();
                }
                viewModelTodoDataValueTaskTodoEntityDtstartNull = ViewDataBinding.safeUnbox(viewModelTodoDataValueTaskTodoEntityDtstart) == 0L;
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelTodoDataValueTaskTodoEntityDtstartNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // With an alarm set, the reminder icon shows only if forceReminder is non-zero; a null
            // entity unboxes to 0 and hides it.
            if ((dirtyFlags & 0x80L) != 0) {
                if (viewModelTodoDataValueTaskTodoEntity != null) {
                    viewModelTodoDataValueTaskTodoEntityForceReminder = viewModelTodoDataValueTaskTodoEntity.getForceReminder();
                }
                viewModelTodoDataValueTaskTodoEntityForceReminderSet = ViewDataBinding.safeUnbox(viewModelTodoDataValueTaskTodoEntityForceReminder) != 0;
            }
        }

        if ((dirtyFlags & 0x35L) != 0) {
            // Example: alarm count 1 with forceReminder 0 gives GONE, alarm count 1 with
            // forceReminder 1 gives VISIBLE, and alarm count 0 gives GONE whatever forceReminder
            // holds.
            boolean showReminder = viewModelIsHasAlarmSet ? viewModelTodoDataValueTaskTodoEntityForceReminderSet : false;
            if((dirtyFlags & 0x35L) != 0) {
                if(showReminder) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            icTaskReminderVisibility = showReminder ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x33L) != 0) {
            // Shows the icon when the flag is true or the start time is 0; for example, flag false
            // with a non-zero start time gives GONE, and flag false with a zero start time gives
            // VISIBLE.
            boolean showExpired = androidxDatabindingViewDataBindingSafeUnboxViewModelIsExpired ? true : viewModelTodoDataValueTaskTodoEntityDtstartNull;
            if((dirtyFlags & 0x33L) != 0) {
                if(showExpired) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            icTaskExpiredVisibility = showExpired ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x33L) != 0) {
            this.icTaskExpired.setVisibility(icTaskExpiredVisibility);
        }
        if ((dirtyFlags & 0x35L) != 0) {
            this.icTaskReminder.setVisibility(icTaskReminderVisibility);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Installs the drag callback, the long-click command and the item and check box click
            // commands together, so a null view model passes null to each of them.
            CalendarCardUtils.bindCardClick(this.itemTodoLayout, viewModelOnDrag);
            clickbinding.ViewBindingAdapter.onLongClickCommand(this.itemTodoLayout, viewModelOnItemLongClick);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.itemTodoLayout, viewModelOnItemClick, false);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.todoCheckBoxList, viewModelOnCheckBoxClick, false);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.parentSubContent.setVisibility(viewModelTodoDataValueTaskTodoEntityDtstartViewGONEViewVISIBLE);
            TodoRowBindingAdapter.bindCheckBox(this.todoCheckBoxList, viewModelTodoDataValue);
            TodoRowBindingAdapter.bindLineView(this.todoLineView, viewModelTodoDataValueTaskTodoEntityFinishTimeSet, androidxDatabindingViewDataBindingSafeUnboxViewModelTodoDataValueTaskTodoEntityColor);
            TodoRowBindingAdapter.bindName(this.todoName, viewModelTodoDataValue);
            TodoRowBindingAdapter.bindRootView(this.todoRootView, viewModelTodoDataValue);
            TodoRowBindingAdapter.bindStarTag(this.todoStarTag, viewModelTodoDataValue);
            TodoRowBindingAdapter.bindTime(this.todoTime, viewModelTodoDataValue);
        }
    }
}

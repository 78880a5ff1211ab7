/*
 * Binds a MonthTodoItemViewModel to a month-view to-do row: a check box, a reminder icon, a time
 * text and a title text inside a ConstraintLayout root. Setting the view model or calling
 * invalidateAll sets a bit in mDirtyFlags and requests a rebind. Each of the four observed values
 * also sets its own bit through onFieldChange when it changes: the ObservableBoolean from
 * getCheckVisible and the overdue, subtitle and finished LiveData. executeBindings takes and
 * clears those bits under the lock, recomputes only the groups that are dirty, re-registers the
 * observables it reads, and writes the results to the views.
 */
package com.coloros.calendar.databinding;


import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTodoItemViewModel;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.oplus.calendar.R;

import command.ClickCommand;




import app.solledor.CalendarCardUtils;

/**
 * Dirty bits are 0x1 for the check-visible ObservableBoolean, 0x2 for overdue, 0x4 for subtitle,
 * 0x8 for finished, 0x10 when the view model is replaced and 0x20 for a full invalidate. Group
 * masks OR these together; for example 0x3a is 0x2|0x8|0x10|0x20, meaning overdue, finished, a new
 * model or a full rebind.
 */
public class LayoutMonthviewTodoBindingImpl extends LayoutMonthviewTodoBinding  {

    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // check_box_ll is found by id and placed in slot 5 of the six-slot bindings array,
        // matching the cast in the private constructor.
        sViewsWithIds.put(R.id.check_box_ll, 5);
    }
    // views
    private final ConstraintLayout rootContainer;

    public LayoutMonthviewTodoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 is the size of the bindings array, one slot per mapped view, with slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewTodoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable field slots, ids 0 to 3. These match the cases in
        // onFieldChange and the slots passed to updateRegistration and updateLiveDataRegistration
        // in executeBindings.
        super(bindingComponent, root, 4
            , (COUICheckBox) bindings[1]
            , (LinearLayout) bindings[5]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Views that were matched through layout tags have those tags cleared once they are
        // mapped.
        this.checkBox.setTag(null);
        this.rootContainer = (ConstraintLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.reminder.setTag(null);
        this.todoTime.setTag(null);
        this.todoTitle.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll then schedules
        // the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed, replacing the all-ones initial value.
                // 0x20 lies in every group mask tested in executeBindings, so every view is
                // rebound.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true whenever any bit is still set, that is, between a change or invalidate
            // and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 25 is accepted, and it is routed to setViewModel. Any other id returns
        // false so the caller knows this binding has no such variable.
        if (25 == variableId) {
            setViewModel((MonthTodoItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(MonthTodoItemViewModel ViewModel) {
        // Every group mask in executeBindings includes 0x10, so replacing the model recomputes all
        // views. notifyPropertyChanged(25) tells this binding's listeners that the variable
        // changed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot registered in executeBindings. Returning true makes the
        // framework schedule a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelClickAnim((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelMEventIsOverdue((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelMSubTitleText((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelMEventIsFinished((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelClickAnim(androidx.databinding.ObservableBoolean ViewModelClickAnim, int fieldId) {
        // Only fieldId 0 marks the value dirty. Notifications with any other field id are ignored
        // and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * This follows the same pattern as the handler above, with bit 0x2. The subtitle and finished
     * handlers below differ only in their bits, 0x4 and 0x8.
     */
    private boolean onChangeViewModelMEventIsOverdue(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMEventIsOverdue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMSubTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMSubTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMEventIsFinished(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMEventIsFinished, int fieldId) {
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
        // The flags are copied and zeroed under the lock. Changes that arrive during this pass
        // therefore set fresh bits and cause another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMSubTitleTextGetValue = null;
        int viewModelGetTitleTextSize = 0;
        int colorFromResourceTodoTimeAndroidColorBlack = 0;
        Drawable rootContainerAndroidDrawableTodoFinishedBgBgShapeWhiteRound12 = null;
        Drawable reminderAndroidDrawableTodoReminderRedReminderAndroidDrawableIcReminder = null;
        boolean viewModelGetCheckVisible = false;
        float todoTitleViewModelMEventIsFinishedValueSafeUnbox03f085f = 0;
        float viewModelMEventIsFinishedValueSafeUnbox03f055f = 0;
        ClickCommand viewModelGetCheckAction = null;
        ClickCommand viewModelGetClickAction = null;
        LiveData<java.lang.Boolean> viewModelMEventIsFinished = null;
        java.lang.String viewModelCurrentTodoContent = null;
        LiveData<java.lang.String> viewModelMSubTitleText = null;
        ObservableBoolean viewModelClickAnim = null;
        java.lang.Boolean viewModelMEventIsOverdueGetValue = null;
        LiveData<java.lang.Boolean> viewModelMEventIsOverdue = null;
        java.lang.Boolean viewModelMEventIsFinishedGetValue = null;
        int viewModelGetDescTextSize = 0;
        // The model is read once into a local. When it is null every getter is skipped and the
        // views get defaults: null texts, zero sizes, false flags and null actions.
        MonthTodoItemViewModel viewModel = mViewModel;
        TodoEntity viewModelCurrentTodo = null;
        float viewModelMEventIsOverdueValueSafeUnbox10fViewModelMEventIsFinishedValueSafeUnbox03f055f = 0;
        boolean viewModelMEventIsFinishedValueSafeUnbox = false;
        boolean viewModelMEventIsOverdueValueSafeUnbox = false;

        // 0x3f covers all six stored bits. Bits from 0x40 upward are never stored in mDirtyFlags
        // and are only ORed into the local copy below as branch markers.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Text sizes, the two click actions and the to-do content are refreshed only when the
            // model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x30L) != 0) {
                    if (viewModel != null) {
                        viewModelGetTitleTextSize = viewModel.getTitleTextSize();
                        viewModelGetCheckAction = viewModel.getCheckAction();
                        viewModelCurrentTodo = viewModel.getCurrentTodo();
                        viewModelGetClickAction = viewModel.getClickAction();
                        viewModelGetDescTextSize = viewModel.getDescTextSize();
                    }


                    // If the model has no current to-do, the title content stays null.
                    if (viewModelCurrentTodo != null) {
                        // read viewModel.currentTodo.content
                        viewModelCurrentTodoContent = viewModelCurrentTodo.getContent();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.clickAnim
                        viewModelClickAnim = viewModel.getCheckVisible();
                    }
                    // Registering slot 0 with the freshly read observable moves the listener to
                    // it, and a null value leaves slot 0 watching nothing.
                    updateRegistration(0, viewModelClickAnim);


                    if (viewModelClickAnim != null) {
                        // read viewModel.clickAnim.get()
                        viewModelGetCheckVisible = viewModelClickAnim.get();
                    }
            }
            // Overdue is read for the finished group as well, because the time's alpha set near
            // the end depends on both values.
            if ((dirtyFlags & 0x3aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mEventIsOverdue
                        viewModelMEventIsOverdue = viewModel.getOverdueFlag();
                    }
                    updateLiveDataRegistration(1, viewModelMEventIsOverdue);


                    if (viewModelMEventIsOverdue != null) {
                        // read viewModel.mEventIsOverdue.getValue()
                        viewModelMEventIsOverdueGetValue = viewModelMEventIsOverdue.getValue();
                    }


                    // read safeUnbox(viewModel.mEventIsOverdue.getValue())
                    viewModelMEventIsOverdueValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMEventIsOverdueGetValue);
                // Of the markers set here, only 0x10000 (not overdue) is tested later. It gates
                // the recomputation of the finished-based time alpha.
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelMEventIsOverdueValueSafeUnbox) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3aL) != 0) {
                    if(viewModelMEventIsOverdueValueSafeUnbox) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x32L) != 0) {
                    // read safeUnbox(viewModel.mEventIsOverdue.getValue()) ? @color/color_E32E27 : @color/black
                    colorFromResourceTodoTimeAndroidColorBlack = viewModelMEventIsOverdueValueSafeUnbox ? getColorFromResource(todoTime, R.color.color_E32E27) : getColorFromResource(todoTime, R.color.black);
                    // read safeUnbox(viewModel.mEventIsOverdue.getValue()) ? @drawable/todo_reminder_red : @drawable/ic_reminder
                    reminderAndroidDrawableTodoReminderRedReminderAndroidDrawableIcReminder = androidx.appcompat.content.res.AppCompatResources.getDrawable(reminder.getContext(),
                            viewModelMEventIsOverdueValueSafeUnbox ? R.drawable.todo_reminder_red : R.drawable.ic_reminder);
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mSubTitleText
                        viewModelMSubTitleText = viewModel.getSubtitleText();
                    }
                    // Slot 2 watches the subtitle LiveData, and its current value, possibly null,
                    // becomes the time text.
                    updateLiveDataRegistration(2, viewModelMSubTitleText);


                    if (viewModelMSubTitleText != null) {
                        // read viewModel.mSubTitleText.getValue()
                        viewModelMSubTitleTextGetValue = viewModelMSubTitleText.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mEventIsFinished
                        viewModelMEventIsFinished = viewModel.getCheckedFlag();
                    }
                    // Slot 3 watches the finished LiveData. The same slot is registered again in
                    // the block below when the row is not overdue.
                    updateLiveDataRegistration(3, viewModelMEventIsFinished);


                    if (viewModelMEventIsFinished != null) {
                        // read viewModel.mEventIsFinished.getValue()
                        viewModelMEventIsFinishedGetValue = viewModelMEventIsFinished.getValue();
                    }


                    // read safeUnbox(viewModel.mEventIsFinished.getValue())
                    viewModelMEventIsFinishedValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMEventIsFinishedGetValue);
                if((dirtyFlags & 0x10000L) != 0) {
                    if(viewModelMEventIsFinishedValueSafeUnbox) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelMEventIsFinishedValueSafeUnbox) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x2800L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x1400L;
                    }
                }


                    // read safeUnbox(viewModel.mEventIsFinished.getValue()) ? @drawable/todo_finished_bg : @drawable/bg_shape_white_round_12
                    rootContainerAndroidDrawableTodoFinishedBgBgShapeWhiteRound12 = androidx.appcompat.content.res.AppCompatResources.getDrawable(rootContainer.getContext(),
                            viewModelMEventIsFinishedValueSafeUnbox ? R.drawable.todo_finished_bg : R.drawable.bg_shape_white_round_12);
                    todoTitleViewModelMEventIsFinishedValueSafeUnbox03f085f = viewModelMEventIsFinishedValueSafeUnbox ? 0.3f : 0.85f;
            }
        }
        // not overdue: the time's alpha follows the finished state
        if ((dirtyFlags & 0x10000L) != 0) {
            // This block can run when only overdue changed, for example flags 0x2 with overdue
            // false. In that case the 0x38 block above was skipped, so the finished value must be
            // read again here.
            if (viewModel != null) {
                // read viewModel.mEventIsFinished
                viewModelMEventIsFinished = viewModel.getCheckedFlag();
            }
            updateLiveDataRegistration(3, viewModelMEventIsFinished);

            if (viewModelMEventIsFinished != null) {
                // read viewModel.mEventIsFinished.getValue()
                viewModelMEventIsFinishedGetValue = viewModelMEventIsFinished.getValue();
            }

            // read safeUnbox(viewModel.mEventIsFinished.getValue())
            viewModelMEventIsFinishedValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMEventIsFinishedGetValue);
            if((dirtyFlags & 0x10000L) != 0) {
                if(viewModelMEventIsFinishedValueSafeUnbox) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x38L) != 0) {
                if(viewModelMEventIsFinishedValueSafeUnbox) {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x2800L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x1400L;
                }
            }


            // For example, a row that is not overdue gets time alpha 0.3 when finished and 0.55
            // when open.
            viewModelMEventIsFinishedValueSafeUnbox03f055f = viewModelMEventIsFinishedValueSafeUnbox ? 0.3f : 0.55f;
        }
        if ((dirtyFlags & 0x3aL) != 0) {
            // Overdue forces the time fully opaque at 1.0. Otherwise the 0.3 or 0.55 chosen above
            // is used; when overdue is true that block is skipped, its value stays 0, and it is
            // never read.
            viewModelMEventIsOverdueValueSafeUnbox10fViewModelMEventIsFinishedValueSafeUnbox03f055f = viewModelMEventIsOverdueValueSafeUnbox ? 1.0f : viewModelMEventIsFinishedValueSafeUnbox03f055f;
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The check box gets the check action and the whole row gets the click action, with
            // 350L also passed to throttleClick. Both are reapplied only when the model is
            // replaced or everything is invalidated.
            CalendarCardUtils.debounceClick(this.checkBox, viewModelGetCheckAction);
            CalendarCardUtils.throttleClick(this.rootContainer, viewModelGetClickAction, 350L);
            textcolor.TextColorBindingAdapter.setTextSize(this.todoTime, viewModelGetTitleTextSize);
            textcolor.TextColorBindingAdapter.setTextSize(this.todoTitle, viewModelGetDescTextSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.todoTitle, viewModelCurrentTodoContent);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The check box state, the background and the title alpha all follow one finished
            // value, and a null value counts as not finished.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelMEventIsFinishedValueSafeUnbox);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootContainer, rootContainerAndroidDrawableTodoFinishedBgBgShapeWhiteRound12);
            // View.setAlpha exists from API 11, so older builds keep the alpha from the layout.
            if(getBuildSdkInt() >= 11) {

                    this.todoTitle.setAlpha(todoTitleViewModelMEventIsFinishedValueSafeUnbox03f085f);
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The ripple setting follows the ObservableBoolean in slot 0.
            CalendarCardUtils.setRippleEffect(this.rootContainer, viewModelGetCheckVisible);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.reminder, reminderAndroidDrawableTodoReminderRedReminderAndroidDrawableIcReminder);
            this.todoTime.setTextColor(colorFromResourceTodoTimeAndroidColorBlack);
        }
        if ((dirtyFlags & 0x3aL) != 0) {
            if(getBuildSdkInt() >= 11) {

                    // The time alpha is applied whenever overdue, finished or the model changes,
                    // using the value chosen in the earlier 0x3a step.
                    this.todoTime.setAlpha(viewModelMEventIsOverdueValueSafeUnbox10fViewModelMEventIsFinishedValueSafeUnbox03f055f);
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The subtitle LiveData value becomes the time text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.todoTime, viewModelMSubTitleTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

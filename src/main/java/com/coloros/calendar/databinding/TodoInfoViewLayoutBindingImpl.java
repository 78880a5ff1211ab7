package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.android.calendar.customviews.CustomSwitch;
import com.android.calendar.oppo.view.LineCOUINestScrollView;
import com.android.calendar.ui.main.hepler.CustomNavigationView;
import com.coloros.calendar.app.event.eventinfo.TouchLinearLayout;
import com.coloros.calendar.app.event.eventinfo.viewmodel.TodoInfoViewModel;
import com.coloros.calendar.widget.RoundLinearLayout;
import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.oplus.calendar.R;

/**
 * Finds the views of todo_info_view_layout by id and binds the to-do to them, as the to-do's own page
 * (activity_todo_detail) does: its content, time, repeat and reminder, the ring switch, and whether the time and
 * repeat show (without a time, the repeat and reminder rows take no tap). In mDirtyFlags, bits 0x1 to 0x40 track
 * one LiveData each (the slot order of fields()), 0x80 marks a new view model and 0x100 a full invalidation.
 */
public class TodoInfoViewLayoutBindingImpl extends TodoInfoViewLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot indexes 1 to 14 in the array that mapBindings returns. The constructor casts these
        // same indexes to the base class's views, so the two lists must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.force_reminder_switch, 1);
        sViewsWithIds.put(R.id.ivArrowReminder, 2);
        sViewsWithIds.put(R.id.ivArrowRepeat, 3);
        sViewsWithIds.put(R.id.layoutRepeat, 4);
        sViewsWithIds.put(R.id.navigation_tool, 5);
        sViewsWithIds.put(R.id.navigationToolOld, 6);
        sViewsWithIds.put(R.id.reminder_content, 7);
        sViewsWithIds.put(R.id.reminderItemsContainer, 8);
        sViewsWithIds.put(R.id.right_view, 9);
        sViewsWithIds.put(R.id.rootView, 10);
        sViewsWithIds.put(R.id.task_round, 11);
        sViewsWithIds.put(R.id.todo_check_box_ff, 12);
        sViewsWithIds.put(R.id.todo_check_box_list, 13);
        sViewsWithIds.put(R.id.todo_coui_nsv, 14);
    }

    /**
     * Starts with all bits set, so anything reads as dirty until the constructor's invalidateAll
     * narrows it to 0x100.
     */
    private long mDirtyFlags = -1L;

    /** The to-do's content, time and repeat, bound views without an id. */
    @NonNull
    private final TextView contentTv;
    @NonNull
    private final TextView timeTv;
    @NonNull
    private final TextView repeatTv;

    public TodoInfoViewLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count: 1 to 14 come from sViewsWithIds and 15 to 17 are the text views
        // without ids. This class never reads slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private TodoInfoViewLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed fields, matching the seven slots that fields() returns and
        // onFieldChange accepts (0 to 6).
        super(bindingComponent, root, 7
            , (CustomSwitch) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (CustomNavigationView) bindings[5]
            , (COUINavigationView) bindings[6]
            , (TextView) bindings[7]
            , (TouchLinearLayout) bindings[8]
            , (View) bindings[9]
            , (ConstraintLayout) bindings[10]
            , (RoundLinearLayout) bindings[11]
            , (FrameLayout) bindings[12]
            , (AppCompatCheckBox) bindings[13]
            , (LineCOUINestScrollView) bindings[14]
            );
        this.contentTv = (TextView) bindings[15];
        this.timeTv = (TextView) bindings[16];
        this.repeatTv = (TextView) bindings[17];
        this.contentTv.setTag(null);
        this.timeTv.setTag(null);
        this.repeatTv.setTag(null);
        setRootTag(root);
        // Everything is marked dirty, so the first executeBindings fills every view whether or not
        // a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x100 matches every mask in executeBindings, since each mask includes 0x180, so the
            // next pass re-reads all seven fields. Plain assignment replaces any narrower bits
            // already pending.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x80 from setViewModel, means executeBindings still has work
            // to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the only variable id this binding accepts. Any other id changes nothing and
        // returns false.
        if (25 == variableId) {
            setViewModel((TodoInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TodoInfoViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x80 makes the next pass re-register and re-read all seven fields from the new
            // model, or from none when viewModel is null.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change of the LiveData value itself (fieldId 0) in slots 0 to 6 marks dirty. For
        // example, showTime in slot 5 sets 1<<5 = 0x20, which matches only the slot-5 read and the
        // 0x1a0 visibility block.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 6) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    /** The view model's LiveData, one slot each: content, time, repeat and reminder texts, forceReminder, showTime, showDate. */
    private static MutableLiveData<?>[] fields(TodoInfoViewModel viewModel) {
        // Array order is slot order: entry i is tracked by dirty bit 1<<i and registered under
        // local field id i. Reordering these entries moves their values to other views.
        return new MutableLiveData[] {viewModel.getContentText(), viewModel.getTimeText(), viewModel.getRepeatText(),
            viewModel.getRemindText(), viewModel.getForceReminder(), viewModel.getShowTime(), viewModel.getShowDate()};
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass keeps its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Without a model, all seven slots are null. Each slot is then registered with null, the
        // texts become null and the booleans unbox to false.
        MutableLiveData<?>[] fields = mViewModel != null ? fields(mViewModel) : new MutableLiveData[7];
        Object[] values = new Object[fields.length];
        for (int i = 0; i < fields.length; i++) {
            // A field is re-registered and read only when its own bit, 0x80 or 0x100 is set. A
            // timeText change gives 0x2, and 0x2 & ((1<<i)|0x180) is non-zero only for i = 1.
            if ((dirtyFlags & ((1L << i) | 0x180L)) != 0) {
                updateLiveDataRegistration(i, fields[i]);
                values[i] = fields[i] != null ? fields[i].getValue() : null;
            }
        }
        // The first four slots are the texts, in the same order: content, time, repeat, then the
        // reminder text into the base class's reminderContent.
        TextView[] texts = {contentTv, timeTv, repeatTv, reminderContent};
        for (int i = 0; i < texts.length; i++) {
            if ((dirtyFlags & ((1L << i) | 0x180L)) != 0) {
                // Each of these values must be a String or null; any other type makes this cast
                // throw.
                TextViewBindingAdapter.setText(texts[i], (String) values[i]);
            }
        }
        // 0x190 is bit 4 (forceReminder) plus 0x180. A null value unboxes to false and turns the
        // switch off.
        if ((dirtyFlags & 0x190L) != 0) {
            forceReminderSwitch.setChecked(ViewDataBinding.safeUnbox((Boolean) values[4]));
        }
        // 0x1a0 is bit 5 (showTime) plus 0x180. Without a time, the time text is gone and the
        // repeat row and reminder container stop taking taps.
        if ((dirtyFlags & 0x1a0L) != 0) {
            boolean showTime = ViewDataBinding.safeUnbox((Boolean) values[5]);
            timeTv.setVisibility(showTime ? View.VISIBLE : View.GONE);
            layoutRepeat.setClickable(showTime);
            reminderItemsContainer.setClickable(showTime);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // 0x1c0 is bit 6 (showDate) plus 0x180. showDate decides whether repeatTv shows, and
            // null hides it.
            repeatTv.setVisibility(ViewDataBinding.safeUnbox((Boolean) values[6]) ? View.VISIBLE : View.GONE);
        }
    }
}

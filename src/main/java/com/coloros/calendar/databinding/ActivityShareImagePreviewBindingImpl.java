/*
 * Keeps the share-image preview card in step with its view model. setViewModel and onFieldChange
 * only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those
 * bits under the lock and rewrites only the views whose bits are set. Each rebound LiveData is
 * registered again in its slot, so a later change of that LiveData reaches onFieldChange with the
 * same slot number and dirties just its view. The colour pass runs after the text pass and
 * repaints every text colour as well as the card ground.
 */
package com.coloros.calendar.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.coloros.calendar.app.event.eventinfo.EventInfoViewModel;
import com.coloros.calendar.app.event.share.ShareImagePreviewModel;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity;
import com.coloros.calendar.widget.CircleView;
import com.coloros.calendar.widget.TouchLinearLayout;
import com.garberex.appcompat.button.COUIButton;
import com.oplus.calendar.R;

/**
 * Finds the views of activity_share_image_preview by id and draws the event of the view model on the
 * card: title, date, time, zone and calendar, on a light or dark ground as checkedType says (2 dark).
 * In mDirtyFlags, bits 0x1 to 0x20 track one LiveData each (the order of the views in executeBindings,
 * then checkedType), 0x40 marks a new view model and 0x80 a full invalidation.
 */
public class ActivityShareImagePreviewBindingImpl extends ActivityShareImagePreviewBinding {

    /**
     * No included layouts, so mapBindings finds only plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array; index 0 is the root and needs no
        // id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnSave, 1);
        sViewsWithIds.put(R.id.btnShare, 2);
        sViewsWithIds.put(R.id.calendar, 3);
        sViewsWithIds.put(R.id.content_view, 4);
        sViewsWithIds.put(R.id.cv_color, 5);
        sViewsWithIds.put(R.id.eventCityGmt, 6);
        sViewsWithIds.put(R.id.eventDate, 7);
        sViewsWithIds.put(R.id.eventInfoRootView, 8);
        sViewsWithIds.put(R.id.event_time, 9);
        sViewsWithIds.put(R.id.llBtnLayout, 10);
        sViewsWithIds.put(R.id.llContentView, 11);
        sViewsWithIds.put(R.id.rb_dark, 12);
        sViewsWithIds.put(R.id.rb_light, 13);
        sViewsWithIds.put(R.id.rgSwitch, 14);
        sViewsWithIds.put(R.id.title, 15);
    }

    /**
     * Starts with every bit set, so any pass before invalidateAll would refresh everything; the
     * constructor narrows it to 0x80 at once.
     */
    private long mDirtyFlags = -1L;

    public ActivityShareImagePreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array: the root at index 0 plus the 15 ids of
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivityShareImagePreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 observable slots: the five texts at 0 to 4 and checkedType at 5. The root
        // ConstraintLayout comes from bindings[0].
        super(bindingComponent, root, 6
            , (COUIButton) bindings[1]
            , (COUIButton) bindings[2]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[4]
            , (CircleView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TouchLinearLayout) bindings[8]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (RadioButton) bindings[12]
            , (RadioButton) bindings[13]
            , (RadioGroup) bindings[14]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[15]
            );
        // Clears the tag mapBindings read from the root before setRootTag stores this binding on
        // the view.
        this.rootView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, and the views stay empty until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with the full-invalidation bit, which every test in
            // executeBindings accepts.
            mDirtyFlags = 0x80L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the viewModel variable id, the same one notifyPropertyChanged reports; any other
        // id is left alone and false is returned.
        if (25 == variableId) {
            // A value of another type fails here with ClassCastException.
            setViewModel((ShareImagePreviewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ShareImagePreviewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x40 makes every text and the colour pass run, because a new model brings new
            // LiveData to register.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData reports; slots outside 0 to 5 are not
        // this binding's, so they are refused.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 5) {
            return false;
        }
        synchronized(this) {
            // Slot n sets bit 1 << n; for example, slot 3 (eventCityAndGmt) sets 0x8.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means a change that arrives during
            // binding sets fresh bits for the next pass rather than being lost.
            mDirtyFlags = 0;
        }
        // With no view model or no event, every LiveData is null and each dirty text is set to
        // null.
        EventInfoViewModel event = mViewModel != null ? mViewModel.getEventInfo() : null;
        TextView[] views = {title, eventDate, eventTime, eventCityGmt, calendar};
        // The order must match views, because index i is both the row and its observable slot.
        LiveData<?>[] values = event == null ? new LiveData<?>[5] : new LiveData<?>[] {event.getTitle(), event.getEventDate(),
            event.getEventTime(), event.getEventCityAndGmt(), event.getBelongCalendar()};
        for (int i = 0; i < views.length; i++) {
            // A row rebinds on its own bit or on 0x40 or 0x80; for example, i = 2 tests 0x4 | 0xC0
            // = 0xC4.
            if ((dirtyFlags & ((1L << i) | 0xC0L)) != 0) {
                // Registering null drops the old LiveData, so a replaced model's values no longer
                // dirty this binding.
                updateLiveDataRegistration(i, values[i]);
                Object value = values[i] != null ? values[i].getValue() : null;
                // The calendar row shows the calendar's label.
                TextViewBindingAdapter.setText(views[i], value instanceof CalendarEntity ? ((CalendarEntity) value).getLabel() : (CharSequence) value);
            }
        }
        // 0xE0 is the checkedType bit 0x20 plus the model and full bits, so a theme switch
        // repaints without rebinding the texts.
        if ((dirtyFlags & 0xE0L) != 0) {
            LiveData<Integer> checked = mViewModel != null ? mViewModel.getCheckedType() : null;
            updateLiveDataRegistration(5, checked);
            // Any value but 2, null included, gives the light look.
            boolean dark = checked != null && Integer.valueOf(2).equals(checked.getValue());
            llContentView.setBackgroundColor(dark ? Color.BLACK : Color.WHITE);
            for (TextView view : views) {
                // All five rows are recoloured, not only the dirty ones, because the ground behind
                // every row changed.
                view.setTextColor(dark ? Color.WHITE : view.getContext().getColor(R.color.primary_text_color));
            }
        }
    }
}

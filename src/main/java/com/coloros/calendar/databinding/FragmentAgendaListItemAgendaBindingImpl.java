/*
 * Concrete binding for the agenda list item layout. The static table maps each child view id to a
 * slot, ViewDataBinding.mapBindings fills a 25-slot array by walking the root, and the private
 * constructor passes those slots, cast to their view types, to the parent fields. With no
 * variables or observed fields, the binding logic reduces to one dirty-flag word. Construction
 * marks that word dirty and requests a rebind, and executeBindings just clears it.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.coloros.calendar.foundation.utillib.widget.MonthListSelectedItemLayout;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

public class FragmentAgendaListItemAgendaBindingImpl extends FragmentAgendaListItemAgendaBinding {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slot indexes 1 to 24. Slot 0 is absent from the table and holds the root
     * view.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.guideline, 1);
        sparseIntArray.put(R.id.ll_agenda_content, 2);
        sparseIntArray.put(R.id.tv_line, 3);
        sparseIntArray.put(R.id.tvTitle, 4);
        sparseIntArray.put(R.id.force_reminder, 5);
        sparseIntArray.put(R.id.item_agenda_all_day, 6);
        sparseIntArray.put(R.id.item_agenda_time_root, 7);
        sparseIntArray.put(R.id.iv_event_icon, 8);
        sparseIntArray.put(R.id.item_agenda_start_time, 9);
        sparseIntArray.put(R.id.tv_separate, 10);
        sparseIntArray.put(R.id.item_agenda_end_time, 11);
        sparseIntArray.put(R.id.tv_location, 12);
        sparseIntArray.put(R.id.tv_location_root, 13);
        sparseIntArray.put(R.id.item_agenda_icon_root, 14);
        sparseIntArray.put(R.id.relation_note_img, 15);
        sparseIntArray.put(R.id.event_mutators_img, 16);
        sparseIntArray.put(R.id.event_meeting_img, 17);
        sparseIntArray.put(R.id.event_going_tv, 18);
        sparseIntArray.put(R.id.attendee_status_ll, 19);
        sparseIntArray.put(R.id.attendee_status_tv_accept, 20);
        sparseIntArray.put(R.id.attendee_status_tv_reject, 21);
        sparseIntArray.put(R.id.attendee_status_tv_invited, 22);
        sparseIntArray.put(R.id.item_agenda_double_timezone_event_time, 23);
        sparseIntArray.put(R.id.checkBox_multiple_choice_check, 24);
    }

    /**
     * Non-zero means a rebind is pending; it is read and written only while holding the lock on
     * this.
     */
    private long mDirtyFlags;

    public FragmentAgendaListItemAgendaBindingImpl(DataBindingComponent component,
            View rootView) {
        // 25 is the slot count: the 24 ids in sViewsWithIds plus the root in slot 0.
        this(component, rootView,
                ViewDataBinding.mapBindings(component, rootView, 25, sIncludes, sViewsWithIds));
    }

    /**
     * No view receives any value, so a rebind only marks the binding as clean.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending; the constructor leaves the value at 1 after
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set before requestRebind, so hasPendingBindings reports true until
            // executeBindings runs.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object ref, int fieldId) {
        // There are no observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int index, Object obj) {
        // Returns true for any index without storing a value.
        return true;
    }

    private FragmentAgendaListItemAgendaBindingImpl(DataBindingComponent component,
            View rootView, Object[] bindings) {
        // Slot numbers must match sViewsWithIds. For example, R.id.attendee_status_ll is stored at
        // 19, so bindings[19] becomes attendeeStatusLl. The local field count passed here is 0.
        super(component, rootView, 0,
                (LinearLayout) bindings[19],
                (TextView) bindings[20],
                (TextView) bindings[22],
                (TextView) bindings[21],
                (CheckBox) bindings[24],
                (TextView) bindings[18],
                (ImageView) bindings[17],
                (ImageView) bindings[16],
                (ImageView) bindings[5],
                (Guideline) bindings[1],
                (TextView) bindings[6],
                (TextView) bindings[23],
                (TextView) bindings[11],
                (LinearLayout) bindings[14],
                (TextView) bindings[9],
                (LinearLayout) bindings[7],
                (ImageView) bindings[8],
                (LinearLayout) bindings[2],
                (ImageView) bindings[15],
                (TextView) bindings[3],
                (TextView) bindings[12],
                (LinearLayout) bindings[13],
                (COUITextView) bindings[10],
                (TextView) bindings[4],
                (MonthListSelectedItemLayout) bindings[0]);
        // All bits set marks the new binding dirty before invalidateAll overwrites the value with
        // 1.
        mDirtyFlags = -1L;
        // The root view's tag is cleared, and setRootTag then registers this binding on the root
        // so it can be found from the view later.
        viewEventRoot.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }
}

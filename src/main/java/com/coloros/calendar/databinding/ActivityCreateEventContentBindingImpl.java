/*
 * Fills the bound views from CreateEventViewModel in executeBindings, which reads and clears
 * mDirtyFlags under the lock and redoes only the slots whose bits are set. fields() and the views
 * array in executeBindings share one index per slot, so slot i's LiveData, its view and dirty bit
 * 1 << i line up; onFieldChange sets that bit when the LiveData changes, while setViewModel and
 * invalidateAll set the high bits that redo every slot and rewire the row taps. The constructor
 * calls invalidateAll, so the first pass binds everything.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.android.calendar.customviews.CustomSwitch;
import com.android.calendar.customviews.InterceptRelativeLayout;
import com.android.calendar.event.CreateEventViewModel;
import com.android.calendar.oppo.view.LineCOUINestScrollView;
import com.android.calendar.oppo.view.MultiLineImeOptionsEditText;
import com.android.calendar.ui.widget.CreateEventRemarkView;
import com.coloros.calendar.app.event.eventinfo.TouchLinearLayout;
import com.coloros.calendar.foundation.utillib.widget.MapFrameLayout;
import com.coloros.calendar.widget.RoundLinearLayout;
import com.garberex.appcompat.tablayout.COUITabLayout;
import com.oplus.calendar.R;

import app.solledor.CalendarCardUtils;

/**
 * Finds the views of activity_create_event_content by id and binds the editor's view model to them, as the
 * fragment's editor (fragment_create_event_content) binds it: the title, place, start and end, repeat, reminder,
 * time zone, calendar and invitees, which rows show, and the taps on the rows. In mDirtyFlags, bits 0x1 to
 * 0x200000 track one LiveData each (the slot order of fields()), 0x400000 marks a new view model and 0x800000 a
 * full invalidation.
 */
public class ActivityCreateEventContentBindingImpl extends ActivityCreateEventContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layout is bound through this table; the title bar at slot 12 is bound
        // separately in the constructor.
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings fills; slots 1 to 58 are handed
        // to the superclass as its fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_card_to_desktop_switch, 1);
        sViewsWithIds.put(R.id.content_view, 2);
        sViewsWithIds.put(R.id.edit_agenda_content, 3);
        sViewsWithIds.put(R.id.etDescription, 4);
        sViewsWithIds.put(R.id.etEventTitle, 5);
        sViewsWithIds.put(R.id.etLocation, 6);
        sViewsWithIds.put(R.id.eventContent, 7);
        sViewsWithIds.put(R.id.flForceReminder, 8);
        sViewsWithIds.put(R.id.force_reminder_switch, 9);
        sViewsWithIds.put(R.id.guideline, 10);
        sViewsWithIds.put(R.id.guidelineRight, 11);
        sViewsWithIds.put(R.id.include_title_bar, 12);
        sViewsWithIds.put(R.id.ivArrowBelongCalendar, 13);
        sViewsWithIds.put(R.id.ivArrowInviteCalendar, 14);
        sViewsWithIds.put(R.id.ivArrowReminder, 15);
        sViewsWithIds.put(R.id.ivArrowRepeat, 16);
        sViewsWithIds.put(R.id.ivArrowTimezone, 17);
        sViewsWithIds.put(R.id.ivLocation, 18);
        sViewsWithIds.put(R.id.line_allday_switch, 19);
        sViewsWithIds.put(R.id.lineReminderSwitch, 20);
        sViewsWithIds.put(R.id.lineStartTime, 21);
        sViewsWithIds.put(R.id.lineTimeZone, 22);
        sViewsWithIds.put(R.id.llBelongCalendar, 23);
        sViewsWithIds.put(R.id.ll_edit_agenda_from, 24);
        sViewsWithIds.put(R.id.llEndDateTime, 25);
        sViewsWithIds.put(R.id.llEndTime, 26);
        sViewsWithIds.put(R.id.llEventType, 27);
        sViewsWithIds.put(R.id.llInviteCalendar, 28);
        sViewsWithIds.put(R.id.llLocation, 29);
        sViewsWithIds.put(R.id.llReminder, 30);
        sViewsWithIds.put(R.id.llRepeat, 31);
        sViewsWithIds.put(R.id.llStartDateTime, 32);
        sViewsWithIds.put(R.id.llTimeZone, 33);
        sViewsWithIds.put(R.id.map_view_layout, 34);
        sViewsWithIds.put(R.id.more_info_zone, 35);
        sViewsWithIds.put(R.id.repeatTimeFl, 36);
        sViewsWithIds.put(R.id.rlIntercept, 37);
        sViewsWithIds.put(R.id.roundCardLayout1, 38);
        sViewsWithIds.put(R.id.round_card_repeat_layout, 39);
        sViewsWithIds.put(R.id.switchAllDay, 40);
        sViewsWithIds.put(R.id.switchCalculateLl, 41);
        sViewsWithIds.put(R.id.tab_layout, 42);
        sViewsWithIds.put(R.id.tvBeginTimeTitle, 43);
        sViewsWithIds.put(R.id.tvBelongCalendarName, 44);
        sViewsWithIds.put(R.id.tvBelongCalendarTitle, 45);
        sViewsWithIds.put(R.id.tv_end_date, 46);
        sViewsWithIds.put(R.id.tv_end_time, 47);
        sViewsWithIds.put(R.id.tvEndTimeTitle, 48);
        sViewsWithIds.put(R.id.tvInviteName, 49);
        sViewsWithIds.put(R.id.tvInviteTitle, 50);
        sViewsWithIds.put(R.id.tvMapCover, 51);
        sViewsWithIds.put(R.id.tvReminder, 52);
        sViewsWithIds.put(R.id.tv_reminder_label, 53);
        sViewsWithIds.put(R.id.tvRepeatValue, 54);
        sViewsWithIds.put(R.id.tv_start_date, 55);
        sViewsWithIds.put(R.id.tv_start_time, 56);
        sViewsWithIds.put(R.id.tvTimeZone, 57);
        sViewsWithIds.put(R.id.viewAnchor, 58);
    }

    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    /** The repeat row's hint of the next occurrences, in repeatTimeFl. */
    @NonNull
    private final TextView repeatTimeTipsView;

    public ActivityCreateEventContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 60 slots, placing views found by id through
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 60, sIncludes, sViewsWithIds));
    }

    private ActivityCreateEventContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 22 is the number of LiveData slots this binding can watch, the same 0 to 21 that
        // onFieldChange accepts and fields() supplies.
        super(bindingComponent, root, 22
            , (CustomSwitch) bindings[1]
            , (LineCOUINestScrollView) bindings[2]
            , (LinearLayout) bindings[3]
            , (CreateEventRemarkView) bindings[4]
            , (MultiLineImeOptionsEditText) bindings[5]
            , (MultiLineImeOptionsEditText) bindings[6]
            , (LinearLayout) bindings[7]
            , (FrameLayout) bindings[8]
            , (CustomSwitch) bindings[9]
            , (View) bindings[10]
            , (View) bindings[11]
            , bindings[12] != null ? CreateEventTitleBarBinding.bind((View) bindings[12]) : null
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (ImageView) bindings[15]
            , (ImageView) bindings[16]
            , (ImageView) bindings[17]
            , (ImageView) bindings[18]
            , (View) bindings[19]
            , (View) bindings[20]
            , (View) bindings[21]
            , (View) bindings[22]
            , (LinearLayout) bindings[23]
            , (ConstraintLayout) bindings[24]
            , (LinearLayout) bindings[25]
            , (ConstraintLayout) bindings[26]
            , (LinearLayout) bindings[27]
            , (LinearLayout) bindings[28]
            , (ConstraintLayout) bindings[29]
            , (TouchLinearLayout) bindings[30]
            , (LinearLayout) bindings[31]
            , (LinearLayout) bindings[32]
            , (RoundLinearLayout) bindings[33]
            , (MapFrameLayout) bindings[34]
            , (LinearLayout) bindings[35]
            , (FrameLayout) bindings[36]
            , (InterceptRelativeLayout) bindings[37]
            , (RoundLinearLayout) bindings[38]
            , (RoundLinearLayout) bindings[39]
            , (CustomSwitch) bindings[40]
            , (LinearLayout) bindings[41]
            , (COUITabLayout) bindings[42]
            , (TextView) bindings[43]
            , (TextView) bindings[44]
            , (TextView) bindings[45]
            , (AppCompatCheckedTextView) bindings[46]
            , (AppCompatCheckedTextView) bindings[47]
            , (TextView) bindings[48]
            , (TextView) bindings[49]
            , (TextView) bindings[50]
            , (View) bindings[51]
            , (TextView) bindings[52]
            , (TextView) bindings[53]
            , (TextView) bindings[54]
            , (AppCompatCheckedTextView) bindings[55]
            , (AppCompatCheckedTextView) bindings[56]
            , (TextView) bindings[57]
            , (View) bindings[58]
            );
        // Slot 59 has no entry in sViewsWithIds; it is kept in its own field because
        // executeBindings sets its text.
        this.repeatTimeTipsView = (TextView) bindings[59];
        this.repeatTimeTipsView.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit, so the first executeBindings binds every slot and wires
        // every tap.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: this single bit already passes every mask in
            // executeBindings, each of which includes 0xc00000.
            mDirtyFlags = 0x800000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left by onFieldChange, setViewModel or invalidateAll means a pass is due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 25 is taken, the id setViewModel announces; any other id returns false
        // so the caller knows nothing was set.
        if (25 == variableId) {
            setViewModel((CreateEventViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CreateEventViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x400000 makes the next pass rewire the taps and re-register every slot against
            // the new model's LiveData.
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change reported with fieldId 0 from a watched slot 0 to 21 marks work; anything
        // else is reported as not handled.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 21) {
            return false;
        }
        synchronized(this) {
            // Example: the reminder text (slot 7) changes, bit 0x80 is set, and the next pass
            // redoes tvReminder alone.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    /**
     * The view model's LiveData, one slot each: texts (0 to 11), rows shown when true (12 to 18), visibilities
     * (19, 20), and whether the calendar row may be tapped (21).
     */
    private static LiveData<?>[] fields(CreateEventViewModel viewModel) {
        // Index order is the contract: entry i here pairs with views[i] in executeBindings and
        // with bit 1 << i, so a new LiveData needs the same index in both arrays, and the limits
        // 22 and 21 follow their length.
        return new LiveData[] {viewModel.getMEventTitle(), viewModel.getMEventLocation(), viewModel.getMBeginDataString(),
            viewModel.getMBeginTimeString(), viewModel.getMEndDataString(), viewModel.getMEndTimeString(),
            viewModel.getMRepeatString(), viewModel.getMReminderString(), viewModel.getMTimeZoneString(),
            viewModel.getMBelongCalendarString(), viewModel.getAddInviterSize(), viewModel.getMRepeatEventTimeTips(),
            viewModel.getMIsTimeZoneVisible(), viewModel.getMIsTimeZoneLineVisible(), viewModel.getMIsLocationVisible(),
            viewModel.getMIsLocationIconVisible(), viewModel.getMIsDescriptionVisible(), viewModel.getMIsForceReminderVisible(),
            viewModel.getMIsShowEventAttendee(), viewModel.getMIsShowRepeatEventTime(), viewModel.getShowAddDeskTopCard(),
            viewModel.getClickEnable()};
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the lock means a change arriving during this pass sets fresh
        // bits for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CreateEventViewModel viewModel = mViewModel;
        // 0xc00000 holds the new-model and full-invalidation bits; only then are the taps rewired,
        // and a null model leaves each row with a null command.
        if ((dirtyFlags & 0xc00000L) != 0) {
            // The rows' taps go to the view model's commands; a tap on a date or time names its view.
            CalendarCardUtils.throttleClickWithDelay(llRepeat, viewModel != null ? viewModel.getMRepeatClick() : null, false);
            CalendarCardUtils.throttleClickWithDelay(llReminder, viewModel != null ? viewModel.getMReminderClick() : null, false);
            CalendarCardUtils.throttleClickWithDelay(llBelongCalendar, viewModel != null ? viewModel.getMBelongCalendarClick() : null, false);
            CalendarCardUtils.throttleClickWithDelay(llInviteCalendar, viewModel != null ? viewModel.getMInviteClick() : null, false);
            CalendarCardUtils.throttleClickWithDelay(llTimeZone, viewModel != null ? viewModel.getMTimeZoneClick() : null, false);
            CalendarCardUtils.throttleClickWithDelay(ivLocation, viewModel != null ? viewModel.getMLocationClick() : null, false);
            CalendarCardUtils.throttleClickWithDelay(tvMapCover, viewModel != null ? viewModel.getMLocationClick() : null, false);
            CalendarCardUtils.throttleClickWithDelay(switchCalculateLl, viewModel != null ? viewModel.getOnSwitchCalculateClick() : null, false);
            CalendarCardUtils.debounceClick(repeatTimeFl, viewModel != null ? viewModel.getMRepeatTimeEventClick() : null);
            for (View time : new View[] {tvStartDate, tvStartTime, tvEndDate, tvEndTime}) {
                CalendarCardUtils.throttleClickWithDelay(time, viewModel != null ? viewModel.getMCheckTextClick() : null, false);
            }
        }
        // views[i] pairs with fields(viewModel)[i] and dirty bit 1 << i, so both arrays hold 22
        // entries in the same order.
        View[] views = {etEventTitle, etLocation, tvStartDate, tvStartTime, tvEndDate, tvEndTime, tvRepeatValue, tvReminder,
            tvTimeZone, tvBelongCalendarName, tvInviteName, repeatTimeTipsView, llTimeZone, lineTimeZone, llLocation,
            ivLocation, etDescription, flForceReminder, llInviteCalendar, repeatTimeFl, addCardToDesktopSwitch,
            ivArrowBelongCalendar};
        // With no model every slot gets null: registrations drop, texts clear, slots 19 and 20
        // unbox null to 0 (View.VISIBLE) and the Boolean slots unbox it to false (GONE).
        LiveData<?>[] fields = viewModel != null ? fields(viewModel) : new LiveData[views.length];
        for (int i = 0; i < views.length; i++) {
            // Slot i runs only for its own bit or the two high bits; with only 0x8 set, just
            // tvStartTime is redone.
            if ((dirtyFlags & ((1L << i) | 0xc00000L)) == 0) {
                continue;
            }
            // Registers the LiveData under slot i so its changes reach onFieldChange with that
            // index; null drops the slot's earlier registration.
            updateLiveDataRegistration(i, fields[i]);
            Object value = fields[i] != null ? fields[i].getValue() : null;
            // Slots 0 to 11 set text, and a null value clears it.
            if (i < 12) {
                TextViewBindingAdapter.setText((TextView) views[i], (CharSequence) value);
            } else if (i == 19 || i == 20) {
                // Slots 19 and 20 carry a View visibility constant as is.
                views[i].setVisibility(ViewDataBinding.safeUnbox((Integer) value));
            } else {
                // The remaining slots are Boolean: true shows the view, false or null hides it
                // with GONE, so slot 21 shows the calendar row's arrow only when its value is
                // true.
                views[i].setVisibility(ViewDataBinding.safeUnbox((Boolean) value) ? View.VISIBLE : View.GONE);
            }
        }
        // 0x20000 is slot 17, flForceReminder; the line copies that view's visibility after the
        // loop has set it, so this step must stay after the loop.
        if ((dirtyFlags & 0xc20000L) != 0) {
            lineReminderSwitch.setVisibility(flForceReminder.getVisibility());
        }
    }
}

/*
 * setViewModel marks a new view model and onFieldChange marks the slot of whichever observed value
 * changed. executeBindings clears the flags under the lock and rebinds three groups: the seven
 * texts (slots 0 to 6), the three tags (slots 7 to 9) and the calendar (slot 10). In each group,
 * an element is redone when its own bit or either whole-rebind bit is set, and its observer is
 * re-registered before its value is read. Text views from eventCityGmt onward also hide when their
 * text is empty.
 */
package com.coloros.calendar.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.coloros.calendar.app.event.eventinfo.EventInfoViewModel;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity;
import com.coloros.calendar.utils.CalendarUtils;
import com.coloros.calendar.widget.CircleView;
import com.oplus.calendar.R;

/**
 * Finds the views of part_event_info_header by id and binds the view model's title, dates, times
 * and zones to them (a zone's line only when it has a text), the calendar, and the reply and linked-notes tags. In
 * mDirtyFlags, bits 0x1 to 0x40 track one LiveData each (the slot order of texts()), 0x80 to 0x200 the
 * tags' (showAcceptedText, showRejectedText, showEventRelation), 0x400 the calendar's (its name and colour),
 * 0x800 marks a new view model and 0x1000 a full invalidation.
 */
public class PartEventInfoHeaderBindingImpl extends PartEventInfoHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.attendee_status_ll, 1);
        sViewsWithIds.put(R.id.attendee_status_tv_accept, 2);
        sViewsWithIds.put(R.id.attendee_status_tv_reject, 3);
        sViewsWithIds.put(R.id.calendar, 4);
        sViewsWithIds.put(R.id.center_view, 5);
        sViewsWithIds.put(R.id.cv_color, 6);
        sViewsWithIds.put(R.id.eventCityGmt, 7);
        sViewsWithIds.put(R.id.eventDate, 8);
        sViewsWithIds.put(R.id.event_time, 9);
        sViewsWithIds.put(R.id.llEnd, 10);
        sViewsWithIds.put(R.id.llSource, 11);
        sViewsWithIds.put(R.id.llStart, 12);
        sViewsWithIds.put(R.id.localCity, 13);
        sViewsWithIds.put(R.id.localDate, 14);
        sViewsWithIds.put(R.id.localTime, 15);
        sViewsWithIds.put(R.id.mutators_tag_ll, 16);
        sViewsWithIds.put(R.id.sourceAppIcon, 17);
        sViewsWithIds.put(R.id.sourceAppName, 18);
        sViewsWithIds.put(R.id.title, 19);
        sViewsWithIds.put(R.id.tvDateEnd, 20);
        sViewsWithIds.put(R.id.tvDateStart, 21);
        sViewsWithIds.put(R.id.tvTimeEnd, 22);
        sViewsWithIds.put(R.id.tvTimeStart, 23);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces that with 0x1000, which
     * still rebinds all groups.
     */
    private long mDirtyFlags = -1L;

    public PartEventInfoHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-four slots: the root at 0 and the twenty-three ids above at 1 to 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private PartEventInfoHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eleven observed slots, 0 to 10, the range that onFieldChange accepts.
        super(bindingComponent, root, 11
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (View) bindings[5]
            , (CircleView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (LinearLayout) bindings[16]
            , (ImageView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1000L;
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
        // Id 8 stores the calendar utilities, id 24 the view and id 25 the view model; any other
        // id returns false.
        if (8 == variableId) {
            setCalendarUtils((CalendarUtils) variable);
        }
        else if (24 == variableId) {
            setView((View) variable);
        }
        else if (25 == variableId) {
            setViewModel((EventInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCalendarUtils(@Nullable CalendarUtils calendarUtils) {
        // Only stored: no dirty bit is set, and executeBindings calls CalendarUtils statically
        // instead of through this field.
        this.mCalendarUtils = calendarUtils;
    }

    @Override
    public void setView(@Nullable View view) {
        // Stored without a rebind; executeBindings never reads it.
        this.mView = view;
    }

    @Override
    public void setViewModel(@Nullable EventInfoViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // The OR keeps pending observer bits, so their views are still rebound in the same
            // pass.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0 from slots 0 to 10 counts; anything else is ignored and returns false.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 10) {
            return false;
        }
        synchronized(this) {
            // Example: a change to showRejectedText arrives in slot 8 and sets 0x100, so the next
            // pass touches only the reject tag.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    /** The view model's texts, one LiveData slot each, in the order of their views in executeBindings. */
    private static MutableLiveData<String>[] texts(EventInfoViewModel viewModel) {
        return new MutableLiveData[] {viewModel.getTitle(), viewModel.getEventDate(), viewModel.getEventTime(),
            viewModel.getEventCityAndGmt(), viewModel.getLocalDate(), viewModel.getLocalTime(), viewModel.getLocalCity()};
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextView[] views = {title, eventDate, eventTime, eventCityGmt, localDate, localTime, localCity};
        // Built once per pass; with no view model it is null, which clears every text and hides
        // the last four.
        MutableLiveData<String>[] texts = mViewModel != null ? texts(mViewModel) : null;
        for (int i = 0; i < views.length; i++) {
            // 0x1800 joins the new-view-model and invalidation bits, so either one rebinds all
            // seven; otherwise localTime (i = 5) needs bit 0x20.
            if ((dirtyFlags & ((1L << i) | 0x1800L)) != 0) {
                MutableLiveData<String> text = texts != null ? texts[i] : null;
                // Moves slot i's observer to the current LiveData, or drops it when there is none.
                updateLiveDataRegistration(i, text);
                TextViewBindingAdapter.setText(views[i], text != null ? text.getValue() : null);
                // Title, event date and event time stay visible; from eventCityGmt on, a null or
                // empty text hides the view.
                if (i > 2) {
                    views[i].setVisibility(text == null || TextUtils.isEmpty(text.getValue()) ? View.GONE : View.VISIBLE);
                }
            }
        }
        View[] tags = {attendeeStatusTvAccept, attendeeStatusTvReject, mutatorsTagLl};
        for (int i = 0; i < tags.length; i++) {
            // Tag i uses bit 0x80 shifted by i: accept is 0x80, reject 0x100 and mutatorsTagLl
            // 0x200.
            if ((dirtyFlags & ((0x80L << i) | 0x1800L)) != 0) {
                MutableLiveData<Boolean> show = mViewModel == null ? null : i == 0 ? mViewModel.getShowAcceptedText()
                    : i == 1 ? mViewModel.getShowRejectedText() : mViewModel.getShowEventRelation();
                updateLiveDataRegistration(7 + i, show);
                // Boolean.TRUE.equals treats a null value like false, so the tag is hidden.
                tags[i].setVisibility(show != null && Boolean.TRUE.equals(show.getValue()) ? View.VISIBLE : View.GONE);
            }
        }
        // 0x1C00 is slot 10's bit plus the two whole-rebind bits.
        if ((dirtyFlags & 0x1C00L) != 0) {
            MutableLiveData<CalendarEntity> belong = mViewModel != null ? mViewModel.getBelongCalendar() : null;
            updateLiveDataRegistration(10, belong);
            CalendarEntity entity = belong != null ? belong.getValue() : null;
            // With no calendar entity nothing is set, so the name and colour from the last bind
            // stay on screen.
            if (entity != null) {
                // The display name is built from the account name, the account type and the
                // calendar display name, and is resolved with the root's context.
                TextViewBindingAdapter.setText(calendar, CalendarUtils.getCalendarDisplayName(getRoot().getContext(),
                    entity.getAccountName(), entity.getAccountType(), entity.getCalendarDisplayName()));
                // A null colour leaves the circle's previous colour in place.
                if (entity.getCalendarColor() != null) {
                    cvColor.setColor(entity.getCalendarColor());
                }
            }
        }
    }
}

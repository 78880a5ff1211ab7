/*
 * setViewModel marks a new view model and requests a rebind. executeBindings then takes and clears
 * the flags under the lock and walks the seven text views. For each view it checks that view's
 * slot bit or the two whole-rebind bits, moves the observer for that slot to the current value,
 * and sets the text. Every view except the title also gets its visibility from a StateFlow slot at
 * 6 + i. A later change in an observed value comes back through onFieldChange, which sets only
 * that slot's bit, so the next pass rebinds only that view. The calendar block does the same for
 * slot 13.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.coloros.calendar.app.event.eventinfo.mini.MiniEventInfoViewModel;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity;
import com.coloros.calendar.widget.CircleView;
import com.oplus.calendar.R;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Finds the views of mini_part_event_info_header by id and binds the view model's title, dates, times and
 * zones (each shown as its flag says) and the event's calendar with its colour. In mDirtyFlags, bits 0x1 to
 * 0x2000 track one observable each (the slot order of texts() and shown(), then belongCalendar), 0x4000
 * marks a new view model and 0x8000 a full invalidation.
 */
public class MiniPartEventInfoHeaderBindingImpl extends MiniPartEventInfoHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.calendar, 1);
        sViewsWithIds.put(R.id.cv_color, 2);
        sViewsWithIds.put(R.id.eventCityGmt, 3);
        sViewsWithIds.put(R.id.eventDate, 4);
        sViewsWithIds.put(R.id.event_time, 5);
        sViewsWithIds.put(R.id.ll_calendar, 6);
        sViewsWithIds.put(R.id.localCity, 7);
        sViewsWithIds.put(R.id.localDate, 8);
        sViewsWithIds.put(R.id.localTime, 9);
        sViewsWithIds.put(R.id.mutators_tag_ll, 10);
        sViewsWithIds.put(R.id.sourceApp, 11);
        sViewsWithIds.put(R.id.title, 12);
    }

    /**
     * -1 marks every bit dirty until the constructor's invalidateAll narrows it to 0x8000, which
     * still rebinds everything.
     */
    private long mDirtyFlags = -1L;

    public MiniPartEventInfoHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root at 0 and the twelve ids above at 1 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private MiniPartEventInfoHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fourteen observed slots, 0 to 13, the range that onFieldChange accepts.
        super(bindingComponent, root, 14
            , (TextView) bindings[1]
            , (CircleView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[10]
            , (ImageView) bindings[11]
            , (TextView) bindings[12]
            );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8000L;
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
        // Id 24 sets the view and id 25 the view model; any other id returns false.
        if (24 == variableId) {
            setView((View) variable);
        }
        else if (25 == variableId) {
            setViewModel((MiniEventInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setView(@Nullable View view) {
        // Stored without a dirty bit or a rebind request; executeBindings never reads it.
        this.mView = view;
    }

    @Override
    public void setViewModel(@Nullable MiniEventInfoViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // The OR keeps bits that are already pending, so a pass scheduled by an observer is
            // not lost.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is how an observed LiveData or StateFlow reports a change; other field ids and
        // slots outside 0 to 13 are ignored and return false.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 13) {
            return false;
        }
        synchronized(this) {
            // Example: a change to localTime's text arrives in slot 5 and sets 0x20, so the next
            // pass rebinds only localTime's text.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    /** The view model's texts, one LiveData slot each (0 to 6), in the order of their views in executeBindings. */
    private static MutableLiveData<String>[] texts(MiniEventInfoViewModel viewModel) {
        return new MutableLiveData[] {viewModel.getTitle(), viewModel.getEventDate(), viewModel.getEventTime(),
            viewModel.getEventCityAndGmt(), viewModel.getLocalDate(), viewModel.getLocalTime(), viewModel.getLocalCity()};
    }

    /** Whether each text but the title shows, one StateFlow slot each (7 to 12). */
    private static MutableStateFlow<Boolean>[] shown(MiniEventInfoViewModel viewModel) {
        return new MutableStateFlow[] {viewModel.isEventDate(), viewModel.isEventTime(), viewModel.isEventCityAndGmt(),
            viewModel.isLocalDate(), viewModel.isLocalTime(), viewModel.isLocalCity()};
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MiniEventInfoViewModel viewModel = mViewModel;
        TextView[] views = {title, eventDate, eventTime, eventCityGmt, localDate, localTime, localCity};
        // Both arrays are built once per pass from the current view model, so index i of texts
        // matches views[i] and index i - 1 of shown does too.
        MutableLiveData<String>[] texts = viewModel != null ? texts(viewModel) : null;
        MutableStateFlow<Boolean>[] shown = viewModel != null ? shown(viewModel) : null;
        for (int i = 0; i < views.length; i++) {
            // Each text rebinds when its own bit, the new-view-model bit or the invalidation bit
            // is set; localDate is i = 4, so its mask is 0x10 | 0xc000.
            if ((dirtyFlags & ((1L << i) | 0xc000L)) != 0) {
                MutableLiveData<String> text = texts != null ? texts[i] : null;
                // Re-registering moves this slot's observer to the current view model's LiveData,
                // or drops it when text is null.
                updateLiveDataRegistration(i, text);
                TextViewBindingAdapter.setText(views[i], text != null ? text.getValue() : null);
            }
            // The title, at i = 0, has no flag. For i = 5 the flag is shown[4], in slot 11, bit
            // 0x800.
            if (i > 0 && (dirtyFlags & ((1L << (6 + i)) | 0xc000L)) != 0) {
                MutableStateFlow<Boolean> flag = shown != null ? shown[i - 1] : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6 + i, flag);
                // The view is hidden when there is no view model or when the flag is false.
                views[i].setVisibility(flag != null && flag.getValue() ? View.VISIBLE : View.GONE);
            }
        }
        // 0xe000 is slot 13's bit plus the two whole-rebind bits.
        if ((dirtyFlags & 0xe000L) != 0) {
            MutableLiveData<CalendarEntity> belongCalendar = viewModel != null ? viewModel.getBelongCalendar() : null;
            updateLiveDataRegistration(13, belongCalendar);
            CalendarEntity entity = belongCalendar != null ? belongCalendar.getValue() : null;
            // With no view model or no calendar, the label text is cleared.
            TextViewBindingAdapter.setText(calendar, entity != null ? entity.getLabel() : null);
            // No colour is the theme's colour.
            cvColor.setColor(entity != null ? ViewDataBinding.safeUnbox(entity.getCalendarColor()) : 0);
        }
    }
}

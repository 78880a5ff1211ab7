/*
 * Mirrors the import-preview model onto its views. Setters and observable changes only mark bits
 * in mDirtyFlags. executeBindings takes and clears those bits, then for each dirty slot registers
 * the model's observable again and copies its current value to the view. LiveData slots use
 * updateLiveDataRegistration, StateFlow slots use updateStateFlowRegistration and the text-size
 * field uses updateRegistration, and each kind reports changes back through onFieldChange with its
 * slot number. The seven text rows run in one loop over views, texts() and shown(), so the three
 * arrays must keep the same order. Slots 13 to 20 each have their own block.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import android.text.Spanned;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.android.calendar.ui.widget.CustomLinkedEditText;
import com.coloros.calendar.app.event.share.VcsImportPreviewModel;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity;
import com.coloros.calendar.foundation.utillib.widget.MapFrameLayout;
import com.coloros.calendar.widget.CircleView;
import com.coloros.calendar.widget.TouchLinearLayout;
import com.garberex.appcompat.button.COUIButton;
import com.oplus.calendar.R;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Finds the views of activity_vcs_import_preview by id and binds the previewed event to them: its title, dates,
 * times and zones (each shown as its flag says), place, description, calendar and colour, and the map. In
 * mDirtyFlags, bits 0x1 to 0x100000 track one observable each (the slot order of texts() and shown(), then
 * location, showLocation, description, showDescription, belongCalendar, calendarColor, showMap and
 * mTimeTextSize), 0x200000 marks a new view model and 0x400000 a full invalidation.
 */
public class ActivityVcsImportPreviewBindingImpl extends ActivityVcsImportPreviewBinding {

    /**
     * The app bar is not an include entry here: it is found by id and bound in the constructor
     * with AppbarWithDividerLayoutBinding.bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index in the bindings array for each id; index 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.btn_cancel, 2);
        sViewsWithIds.put(R.id.btn_cancel_vertical, 3);
        sViewsWithIds.put(R.id.btn_confirm, 4);
        sViewsWithIds.put(R.id.btn_confirm_vertical, 5);
        sViewsWithIds.put(R.id.calendar, 6);
        sViewsWithIds.put(R.id.content_view, 7);
        sViewsWithIds.put(R.id.cv_color, 8);
        sViewsWithIds.put(R.id.desc_content, 9);
        sViewsWithIds.put(R.id.desc_group, 10);
        sViewsWithIds.put(R.id.etLocation, 11);
        sViewsWithIds.put(R.id.eventCityGmt, 12);
        sViewsWithIds.put(R.id.eventDate, 13);
        sViewsWithIds.put(R.id.eventInfoRootView, 14);
        sViewsWithIds.put(R.id.event_time, 15);
        sViewsWithIds.put(R.id.llBtnMenu, 16);
        sViewsWithIds.put(R.id.llBtnMenuVertical, 17);
        sViewsWithIds.put(R.id.llLocation, 18);
        sViewsWithIds.put(R.id.localCity, 19);
        sViewsWithIds.put(R.id.localDate, 20);
        sViewsWithIds.put(R.id.localTime, 21);
        sViewsWithIds.put(R.id.mapTop, 22);
        sViewsWithIds.put(R.id.map_view_layout, 23);
        sViewsWithIds.put(R.id.title, 24);
    }

    /**
     * Every bit set at first, so nothing is skipped before invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;

    public ActivityVcsImportPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 bindings: the root plus the 24 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private ActivityVcsImportPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 21 observable slots, 0 to 20. A missing app bar view leaves the appbar binding null
        // instead of calling bind on null.
        super(bindingComponent, root, 21
            , bindings[1] != null ? AppbarWithDividerLayoutBinding.bind((View) bindings[1]) : null
            , (COUIButton) bindings[2]
            , (COUIButton) bindings[3]
            , (COUIButton) bindings[4]
            , (COUIButton) bindings[5]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[7]
            , (CircleView) bindings[8]
            , (CustomLinkedEditText) bindings[9]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TouchLinearLayout) bindings[14]
            , (TextView) bindings[15]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[17]
            , (ConstraintLayout) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (View) bindings[22]
            , (MapFrameLayout) bindings[23]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[24]
            );
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x400000 alone is enough, because isDirty adds it to every slot test.
            mDirtyFlags = 0x400000L;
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
        // 25 is the viewModel variable id, as in notifyPropertyChanged below; other ids return
        // false.
        if (25 == variableId) {
            setViewModel((VcsImportPreviewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VcsImportPreviewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x200000 reruns every slot, so the new model's observables replace the old
            // registrations.
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 21 slots, 0 to 20. Any other slot, or a fieldId other than 0, is ignored and reported as
        // unhandled.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 20) {
            return false;
        }
        synchronized(this) {
            // For example, a change of showMap in slot 19 sets 0x80000.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    /** The model's texts, one LiveData slot each (0 to 6), in the order of their views in executeBindings. */
    private static LiveData<String>[] texts(VcsImportPreviewModel viewModel) {
        // The element order is the slot order, so inserting an entry here shifts every later slot
        // and its flag bit.
        return new LiveData[] {viewModel.getTitle(), viewModel.getEventDate(), viewModel.getEventTime(),
            viewModel.getEventCityAndGmt(), viewModel.getLocalDate(), viewModel.getLocalTime(), viewModel.getLocalCity()};
    }

    /** Whether each text but the title shows, one StateFlow slot each (7 to 12). */
    private static StateFlow<Boolean>[] shown(VcsImportPreviewModel viewModel) {
        // shown[k] belongs to views[k + 1]: slot 7 is eventDate's flag, up to slot 12 for
        // localCity.
        return new StateFlow[] {viewModel.isEventDate(), viewModel.isEventTime(), viewModel.isEventCityAndGmt(),
            viewModel.isLocalDate(), viewModel.isLocalTime(), viewModel.isLocalCity()};
    }

    private static boolean isDirty(long dirtyFlags, int slot) {
        // A slot is dirty on its own bit or on 0x200000 or 0x400000; for example, slot 13 tests
        // 0x2000 | 0x600000 = 0x602000.
        return (dirtyFlags & ((1L << slot) | 0x600000L)) != 0;
    }

    private static int visibility(StateFlow<Boolean> shown) {
        // A null flow, or any value but TRUE, gives GONE, so the view takes no space.
        return shown != null && Boolean.TRUE.equals(shown.getValue()) ? View.VISIBLE : View.GONE;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps changes that arrive during the pass for the next one.
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works with one model.
        VcsImportPreviewModel viewModel = mViewModel;
        TextView[] views = {title, eventDate, eventTime, eventCityGmt, localDate, localTime, localCity};
        // With no model, both arrays are null, so every dirty row is cleared and hidden.
        LiveData<String>[] texts = viewModel != null ? texts(viewModel) : null;
        StateFlow<Boolean>[] shown = viewModel != null ? shown(viewModel) : null;
        for (int i = 0; i < views.length; i++) {
            if (isDirty(dirtyFlags, i)) {
                LiveData<String> text = texts != null ? texts[i] : null;
                updateLiveDataRegistration(i, text);
                TextViewBindingAdapter.setText(views[i], text != null ? text.getValue() : null);
            }
            // The title (i = 0) has no flag and is never hidden here. For i = 3, the flag slot is
            // 9, read from shown[2].
            if (i > 0 && isDirty(dirtyFlags, 6 + i)) {
                StateFlow<Boolean> flag = shown != null ? shown[i - 1] : null;
                // StateFlow slots are registered through the Ktx helper against this binding.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6 + i, flag);
                views[i].setVisibility(visibility(flag));
            }
        }
        if (isDirty(dirtyFlags, 13)) {
            LiveData<String> location = viewModel != null ? viewModel.getLocation() : null;
            // Slot 13: the place text.
            updateLiveDataRegistration(13, location);
            TextViewBindingAdapter.setText(etLocation, location != null ? location.getValue() : null);
        }
        if (isDirty(dirtyFlags, 14)) {
            StateFlow<Boolean> showLocation = viewModel != null ? viewModel.getShowLocation() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 14, showLocation);
            // Slot 14 shows or hides the whole place row, not just its text.
            llLocation.setVisibility(visibility(showLocation));
        }
        if (isDirty(dirtyFlags, 15)) {
            LiveData<Spanned> description = viewModel != null ? viewModel.getDescription() : null;
            updateLiveDataRegistration(15, description);
            // The description is a Spanned, so its formatting reaches the view.
            TextViewBindingAdapter.setText(descContent, description != null ? description.getValue() : null);
        }
        if (isDirty(dirtyFlags, 16)) {
            LiveData<Integer> showDescription = viewModel != null ? viewModel.getShowDescription() : null;
            updateLiveDataRegistration(16, showDescription);
            // showDescription already holds a visibility constant, and safeUnbox turns null into
            // 0, which is View.VISIBLE.
            descGroup.setVisibility(ViewDataBinding.safeUnbox(showDescription != null ? showDescription.getValue() : null));
        }
        if (isDirty(dirtyFlags, 17)) {
            LiveData<CalendarEntity> belongCalendar = viewModel != null ? viewModel.getBelongCalendar() : null;
            updateLiveDataRegistration(17, belongCalendar);
            CalendarEntity entity = belongCalendar != null ? belongCalendar.getValue() : null;
            // Shows the calendar's label, or null text when there is no calendar.
            TextViewBindingAdapter.setText(calendar, entity != null ? entity.getLabel() : null);
        }
        if (isDirty(dirtyFlags, 18)) {
            StateFlow<Integer> calendarColor = viewModel != null ? viewModel.getCalendarColor() : null;
            // Slot 18 is a StateFlow of the colour value.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 18, calendarColor);
            // 0 is the theme's colour.
            cvColor.setColor(ViewDataBinding.safeUnbox(calendarColor != null ? calendarColor.getValue() : null));
        }
        if (isDirty(dirtyFlags, 19)) {
            StateFlow<Boolean> showMap = viewModel != null ? viewModel.getShowMap() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 19, showMap);
            mapViewLayout.setVisibility(visibility(showMap));
            // The map and the view above it follow the one showMap flag.
            mapTop.setVisibility(visibility(showMap));
        }
        if (isDirty(dirtyFlags, 20)) {
            ObservableField<Float> timeTextSize = viewModel != null ? viewModel.getMTimeTextSize() : null;
            // An ObservableField, so it uses the plain updateRegistration.
            updateRegistration(20, timeTextSize);
            Float size = timeTextSize != null ? timeTextSize.get() : null;
            // A null size keeps the current text size rather than resetting it. The value is
            // applied in pixels to both time rows.
            if (size != null) {
                eventTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                localTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }
}

/*
 * Renders one calendar event as a mini month row. A bind request ORs bits into mDirtyFlags and
 * calls requestRebind. executeBindings then reads and clears the bits and updates only the views
 * whose bits are set. The title, colour line and tap are read only for a new view model or a full
 * invalidation. Each of the eight observables from fields() sits in its own local slot, so a
 * change to one refreshes only its own view. Until setViewModel supplies a model, every pass binds
 * null text, colour 0 and visibility 0.
 */
package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthEventItemViewModel;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

import app.solledor.CalendarCardUtils;
import stylebinding.EventRowBindingAdapter;

/**
 * Finds the views of layout_mini_monthview_event_item by id and binds the event to the row: its title and
 * colour line, its subtitle (the place), its type label, the reply and ongoing marks, and the tap that opens it
 * (the view model's clickCommand). In mDirtyFlags, bits 0x1 to 0x80 track one observable each (the slot order
 * of fields()), 0x100 marks a new view model and 0x200 a full invalidation.
 */
public class LayoutMiniMonthviewEventItemBindingImpl extends LayoutMiniMonthviewEventItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.attendee_status_ll, 1);
        sViewsWithIds.put(R.id.attendee_status_tv_accept, 2);
        sViewsWithIds.put(R.id.attendee_status_tv_invited, 3);
        sViewsWithIds.put(R.id.attendee_status_tv_reject, 4);
        sViewsWithIds.put(R.id.event_going_tv, 5);
        sViewsWithIds.put(R.id.item_line_view, 6);
        sViewsWithIds.put(R.id.ivTickOff, 7);
        sViewsWithIds.put(R.id.tvLeftVerticalLine, 8);
        sViewsWithIds.put(R.id.tv_location, 9);
        sViewsWithIds.put(R.id.tvMonthViewItemContent, 10);
        sViewsWithIds.put(R.id.tvType, 11);
    }

    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x200 before any
     * pass, so the first executeBindings refreshes every view.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * mapBindings fills 12 slots: slot 0 is the root and slots 1 to 11 hold the views found
     * through sViewsWithIds, in the order the private constructor casts them.
     */
    public LayoutMiniMonthviewEventItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private LayoutMiniMonthviewEventItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of local observable slots, one per entry of fields(); onFieldChange
        // accepts only ids 0 to 7 to match.
        super(bindingComponent, root, 8
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (COUITextView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (View) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (COUITextView) bindings[11]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x200L;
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
        // Only ids 24 and 25 are known here; any other id returns false and changes nothing.
        if (24 == variableId) {
            setView((View) variable);
        }
        else if (25 == variableId) {
            setViewModel((MonthEventItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setView(@Nullable View view) {
        // Only stores the view: no dirty bit is set and executeBindings never reads mView, so this
        // call triggers no rebind.
        this.mView = view;
    }

    @Override
    public void setViewModel(@Nullable MonthEventItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x100 makes executeBindings re-read the event fields and re-register all eight
            // observables of the new model.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes (fieldId 0) from slots 0 to 7 count. Slot n sets bit 1 << n,
        // so a change in slot 3 (typeNameVisibility) sets 0x8 and refreshes only tvType's
        // visibility.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 7) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    /** The view model's observables, one slot each: texts and visibilities of the views in executeBindings. */
    private static Observable[] fields(MonthEventItemViewModel viewModel) {
        // Array order is the slot order. Index i is registered at local slot i and drawn into
        // views[i], so reordering this array alone mismatches bits, observables and views.
        return new Observable[] {viewModel.getSubtitle(), viewModel.getSubtitleVisibility(), viewModel.getTypeLabel(),
            viewModel.getTypeNameVisibility(), viewModel.getAcceptedVisibility(), viewModel.getTentativeVisibility(),
            viewModel.getDeclinedVisibility(), viewModel.getNoteVisibility()};
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets a fresh bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MonthEventItemViewModel viewModel = mViewModel;
        // 0x300 is 0x100 | 0x200. The title and colour are plain fields with no observer, so these
        // bindings rerun only for a new model or a full invalidation.
        if ((dirtyFlags & 0x300L) != 0) {
            // The row's content is the event's title beside its colour line; a tap runs the click command.
            TextViewBindingAdapter.setText(this.tvMonthViewItemContent, viewModel == null ? null : viewModel.getEvent().mTitle);
            EventRowBindingAdapter.bindLineColor(this.tvLeftVerticalLine, viewModel == null ? 0 : viewModel.getEvent().mDisplayColor);
            CalendarCardUtils.throttleClickWithDelay(this.rootLayout, viewModel == null ? null : viewModel.getClickCommand(), false);
        }
        // With no view model the array holds eight nulls. updateRegistration with null drops what
        // each slot observed before.
        Observable[] fields = viewModel != null ? fields(viewModel) : new Observable[8];
        // tentativeVisibility shows for self status 2 (declined), declinedVisibility for 3 (invited).
        View[] views = {tvLocation, tvLocation, tvType, tvType, attendeeStatusTvAccept, attendeeStatusTvReject,
            attendeeStatusTvInvited, eventGoingTv};
        // Slot i runs when its own bit or either whole-rebind bit is set. For example, dirty flags
        // of 0x10 redo only i = 4, acceptedVisibility on attendeeStatusTvAccept.
        for (int i = 0; i < views.length; i++) {
            if ((dirtyFlags & ((1L << i) | 0x300L)) == 0) {
                continue;
            }
            updateRegistration(i, fields[i]);
            if (i == 0 || i == 2) {
                ObservableField<String> text = (ObservableField<String>) fields[i];
                TextViewBindingAdapter.setText((TextView) views[i], text != null ? text.get() : null);
            } else if (fields[i] instanceof ObservableInt) {
                views[i].setVisibility(((ObservableInt) fields[i]).get());
            } else {
                ObservableField<Integer> visibility = (ObservableField<Integer>) fields[i];
                views[i].setVisibility(ViewDataBinding.safeUnbox(visibility != null ? visibility.get() : null));
            }
        }
    }
}

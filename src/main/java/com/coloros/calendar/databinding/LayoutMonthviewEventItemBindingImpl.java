/*
 * Binds one month-view event row to a MonthEventItemViewModel through the Android data binding
 * runtime. The constructor maps the inflated view tree into a slot array and schedules a first
 * pass. After that, setViewModel and the twenty observable change callbacks only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * object lock, reads each observable whose bit is set, re-registers it so later changes call back,
 * and pushes the values into the views. Derived outcomes, such as force-reminder and time-row
 * visibility, are tracked in the same pass with extra local bits above bit 23.
 */
package com.coloros.calendar.databinding;

import contentbinding.ContentBindingAdapter;
import kotlin.Unit;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.android.calendar.oppo.agenda.event.EventInfo;
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthEventItemViewModel;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel;
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity;
import com.oplus.calendar.R;

import command.ClickCommand;

import java.util.List;

import kotlin.jvm.functions.Function5;

import app.solledor.CalendarCardUtils;
import stylebinding.EventRowBindingAdapter;

/**
 * Holds the three bound views that have no field in the base binding, plus the dirty-bit state
 * that links observable changes to view updates. Every setter and change callback here ends in
 * mDirtyFlags, and executeBindings is the only method in this class that pushes view-model values
 * into the views.
 */
public class LayoutMonthviewEventItemBindingImpl extends LayoutMonthviewEventItemBinding {

    /**
     * This layout has no included layouts with bindings of their own, so mapBindings receives null
     * here and has none to resolve.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression cannot be found by a binding tag, so this
     * table tells mapBindings which array slot each such id lands in.
     */
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 18 through 24 are the id-only views. Slots 0 through 17 are the views whose tags
        // the constructor clears, which together make the 25 slots the public constructor asks
        // mapBindings to fill.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 18);
        sViewsWithIds.put(R.id.view_event_root, 19);
        sViewsWithIds.put(R.id.item_event_rl, 20);
        sViewsWithIds.put(R.id.item_agenda_time_root, 21);
        sViewsWithIds.put(R.id.item_agenda_icon_root, 22);
        sViewsWithIds.put(R.id.v_anchor, 23);
        sViewsWithIds.put(R.id.attendee_status_ll, 24);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    /**
     * Slot 5 image view; it gets the shared icon alpha from getAlpha and the day-type icon from
     * getEventType.
     */
    @androidx.annotation.NonNull
    private final android.widget.ImageView mboundView5;
    /**
     * Slot 7 text view; it takes the end-time visibility and the getIconTint colour along with the
     * other time texts.
     */
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView7;

    /**
     * Inflation entry point: mapBindings walks root once and fills a 25-entry array, using the
     * binding tags and the sViewsWithIds table, then passes that array to the private constructor.
     */
    public LayoutMonthviewEventItemBindingImpl(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the already-mapped slot array. Each cast must match the view type found at that slot,
     * or construction fails with a ClassCastException.
     */
    private LayoutMonthviewEventItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 20 is the number of local observable fields this binding can register, matching ids 0 to
        // 19 used by updateRegistration and onFieldChange. The view arguments follow the base
        // class constructor's parameter order, not slot order, so slot 24 comes first and slot 0
        // sits in the middle.
        super(bindingComponent, root, 20
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[20]
            , (com.coloros.calendar.foundation.utillib.widget.MonthListSelectedItemLayout) bindings[0]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (com.garberex.appcompat.textview.COUITextView) bindings[9]
            , (com.garberex.appcompat.textview.COUITextView) bindings[2]
            , (android.view.View) bindings[23]
            , (android.widget.RelativeLayout) bindings[19]
            );
        // Binding tags are only needed to locate views during mapBindings. Clearing them once
        // mapping is done leaves each view's tag free.
        this.attendeeStatusTvAccept.setTag(null);
        this.attendeeStatusTvInvited.setTag(null);
        this.attendeeStatusTvReject.setTag(null);
        this.eventGoingTv.setTag(null);
        this.eventMeetingImg.setTag(null);
        this.eventMutatorsImg.setTag(null);
        this.forceReminder.setTag(null);
        this.itemAgendaDoubleTimeEvent.setTag(null);
        this.itemAgendaEndTime.setTag(null);
        this.itemAgendaStartTime.setTag(null);
        // Slot 3 is the constraint layout whose visibility follows the time-row decision made in
        // executeBindings from the start time and the location visibility.
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.msilLayout.setTag(null);
        this.relationNoteImg.setTag(null);
        this.tvLine.setTag(null);
        this.tvLocation.setTag(null);
        this.tvTitle.setTag(null);
        // Attaches this binding to the root view so the runtime can find the binding again from
        // that view.
        setRootTag(root);
        // Runs last so every field above is assigned before the first bind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of OR-ing is enough here. Every view-update block in executeBindings
        // tests a mask that contains 0x800000, so this one bit forces a full refresh.
        synchronized(this) {
                mDirtyFlags = 0x800000L;
        }
        // Schedules executeBindings; bit 23 set above is what makes that pass refresh everything.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locked because the change callbacks and executeBindings read and write mDirtyFlags under
        // the same lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter the runtime calls by variable id. The three ids select agendaAdapterHelper,
     * view and viewModel, and 25 is also the id setViewModel passes to notifyPropertyChanged.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setAgendaAdapterHelper((com.android.calendar.agenda.ui.AgendaAdapterHelper) variable);
        }
        else if (24 == variableId) {
            setView((android.view.View) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.android.calendar.ui.main.calendar.month.viewmodel.MonthEventItemViewModel) variable);
        }
        else {
            // An unknown id is reported by returning false, and nothing is assigned.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference. No dirty bit is set and executeBindings never reads
     * mAgendaAdapterHelper, so assigning it triggers no rebind.
     */
    @Override
    public void setAgendaAdapterHelper(@androidx.annotation.Nullable com.android.calendar.agenda.ui.AgendaAdapterHelper AgendaAdapterHelper) {
        this.mAgendaAdapterHelper = AgendaAdapterHelper;
    }
    /**
     * Only stores the reference, like the setter above. It sets no dirty bit and executeBindings
     * does not read mView.
     */
    @Override
    public void setView(@androidx.annotation.Nullable android.view.View View) {
        this.mView = View;
    }
    /**
     * Null is accepted. executeBindings then uses its defaults: 0 for the visibility ints, which
     * is View.VISIBLE, 0f for alphas, and null for texts and icons.
     */
    @Override
    public void setViewModel(@androidx.annotation.Nullable com.android.calendar.ui.main.calendar.month.viewmodel.MonthEventItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Bit 22 stands for the whole view model. It is part of every read mask, so all
        // observables are re-read and registered against the new model.
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        // The binding is itself observable, so this tells property callbacks registered on the
        // binding that variable 25 changed.
        notifyPropertyChanged(25);
        // Asks the runtime to schedule executeBindings for the bit just set.
        super.requestRebind();
    }

    /**
     * The runtime calls this when a registered observable fires. localFieldId is the index given
     * to updateRegistration, and each case casts back to the type registered at that index.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 19 here match the updateRegistration indices in executeBindings one for one;
        // moving a registration to a new index means changing both places and the bit used.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsEventCurrentState((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelIsSpecialEvent((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelIsNeedGoneDoubleTimeZone((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelIsShowStrikethrough((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelMLocaitonTextColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelIsAcceptState((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelIsRejectState((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelIsNeedGoneEndTime((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelMDayType((androidx.databinding.ObservableField<com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel.EditType>) object, fieldId);
            case 9 :
                return onChangeViewModelVerticalLineAlpha((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 10 :
                return onChangeViewModelEventEndTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelMIconAlpha((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 12 :
                return onChangeViewModelEventTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelIsInvitedState((androidx.databinding.ObservableInt) object, fieldId);
            case 14 :
                return onChangeViewModelEventDescriptionOb((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewModelMTitleTextColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 16 :
                return onChangeViewModelNeedShowEventDecRoot((androidx.databinding.ObservableInt) object, fieldId);
            case 17 :
                return onChangeViewModelIsMeetingEvent((androidx.databinding.ObservableInt) object, fieldId);
            case 18 :
                return onChangeViewModelIsShowEventDescriptionOb((androidx.databinding.ObservableInt) object, fieldId);
            case 19 :
                return onChangeViewModelEventStartTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // Any other id was never registered by this class, so it marks nothing dirty.
        return false;
    }
    /**
     * fieldId 0 is the whole-object change that ObservableInt and ObservableField send when set is
     * called. Returning true tells the runtime a rebind is needed.
     */
    private boolean onChangeViewModelIsEventCurrentState(androidx.databinding.ObservableInt ViewModelIsEventCurrentState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0 is tested with 0xc00000 in executeBindings, so this change re-reads
                    // only getNoteVisibility and updates eventGoingTv.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the other handlers: local id n sets bit 1 << n. Here id 1 sets 0x2, which
     * drives the start-time text visibility from getRemoteVisibility.
     */
    private boolean onChangeViewModelIsSpecialEvent(androidx.databinding.ObservableInt ViewModelIsSpecialEvent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 2 sets 0x4; the boxed Integer from getTimeRangeVisibility becomes the visibility of
     * itemAgendaDoubleTimeEvent.
     */
    private boolean onChangeViewModelIsNeedGoneDoubleTimeZone(androidx.databinding.ObservableField<java.lang.Integer> ViewModelIsNeedGoneDoubleTimeZone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 3 sets 0x8 for the boolean from getDimmed that toggles strikethrough.
     */
    private boolean onChangeViewModelIsShowStrikethrough(androidx.databinding.ObservableBoolean ViewModelIsShowStrikethrough, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 4 sets 0x10. The colour from getIconTint is re-applied to all five text views that share
     * it.
     */
    private boolean onChangeViewModelMLocaitonTextColor(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMLocaitonTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAcceptState(androidx.databinding.ObservableInt ViewModelIsAcceptState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRejectState(androidx.databinding.ObservableInt ViewModelIsRejectState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNeedGoneEndTime(androidx.databinding.ObservableField<java.lang.Integer> ViewModelIsNeedGoneEndTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * The observable holds an EditType enum. Only whole-object changes set bit 8, which later
     * re-runs bindDayTypeIcon on slot 5.
     */
    private boolean onChangeViewModelMDayType(androidx.databinding.ObservableField<com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel.EditType> ViewModelMDayType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVerticalLineAlpha(androidx.databinding.ObservableField<java.lang.Float> ViewModelVerticalLineAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEventEndTime(androidx.databinding.ObservableField<java.lang.String> ViewModelEventEndTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 11 sets 0x800, which refreshes the alpha of the five icon views at once.
     */
    private boolean onChangeViewModelMIconAlpha(androidx.databinding.ObservableField<java.lang.Float> ViewModelMIconAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEventTime(androidx.databinding.ObservableField<java.lang.String> ViewModelEventTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsInvitedState(androidx.databinding.ObservableInt ViewModelIsInvitedState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEventDescriptionOb(androidx.databinding.ObservableField<java.lang.String> ViewModelEventDescriptionOb, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMTitleTextColor(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMTitleTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 16 is never tested alone. It is part of mask 0xc90000, so a change here re-runs the
     * start-time read and the time-row visibility decision.
     */
    private boolean onChangeViewModelNeedShowEventDecRoot(androidx.databinding.ObservableInt ViewModelNeedShowEventDecRoot, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsMeetingEvent(androidx.databinding.ObservableInt ViewModelIsMeetingEvent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowEventDescriptionOb(androidx.databinding.ObservableInt ViewModelIsShowEventDescriptionOb, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 19 feeds two masks: 0xc80000 for the start-time text and 0xc90000 for the time-row
     * visibility.
     */
    private boolean onChangeViewModelEventStartTime(androidx.databinding.ObservableField<java.lang.String> ViewModelEventStartTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs when a scheduled rebind fires. It reads only the observables whose bits are set, so a
     * single colour change does not re-read the other nineteen fields.
     */
    @Override
    public void executeBindings() {
        // Snapshot and clear under the lock: a change that arrives while views are being updated
        // sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works against one model, even if setViewModel
        // runs in the meantime.
        MonthEventItemViewModel viewModel = mViewModel;
        // Defaults for a null model or a null observable. The int zeros reach setVisibility as
        // View.VISIBLE.
        int viewModelIsEventCurrentStateGet = 0;
        int viewModelIsSpecialEventGet = 0;
        int viewModelIsNeedGoneDoubleTimeZoneGet = 0;
        boolean viewModelIsShowStrikethroughGet = false;
        int viewModelMLocaitonTextColorGet = 0;
        int viewModelIsAcceptStateGet = 0;
        int viewModelIsRejectStateGet = 0;
        int viewModelIsNeedGoneEndTimeGet = 0;
        CalendarEventModel.EditType viewModelMDayTypeGet = null;
        float viewModelVerticalLineAlphaGet = 0f;
        String viewModelEventEndTimeGet = null;
        float viewModelMIconAlphaGet = 0f;
        String viewModelEventTimeGet = null;
        int viewModelIsInvitedStateGet = 0;
        String viewModelEventDescriptionObGet = null;
        int viewModelMTitleTextColorGet = 0;
        int viewModelIsMeetingEventGet = 0;
        int viewModelIsShowEventDescriptionObGet = 0;
        String viewModelEventStartTimeGet = null;
        // Bits 24 to 35 are OR-ed only into this local copy, never into mDirtyFlags. They record
        // which branch a derived condition took during this pass and steer the later blocks.
        boolean viewModelEventStartTimeGetIsNull = false;
        EventInfo viewModelEvent = null;
        ClickCommand viewModelClickCommand = null;
        ClickCommand viewModelLongClickCommand = null;
        Function5<Float, Float, Float, Float, View, Unit> viewModelCardClickAction = null;
        String viewModelEventMAccountName = null;
        String viewModelEventMTitle = null;
        String viewModelEventMSubscribeUrl = null;
        String viewModelEventMMutators = null;
        int viewModelEventMDisplayColor = 0;
        int viewModelEventRelationNoteVisibility = 0;
        boolean viewModelEventNoForceReminder = false;
        List<ReminderEntity> viewModelEventMReminders = null;
        boolean viewModelEventMRemindersNotNull = false;
        boolean viewModelNeedShowEventDecRootGone = false;
        int timeRootVisibility = 0;
        boolean hideForceReminder = false;
        // Starts as GONE; only the force-reminder steps below switch it to VISIBLE.
        int forceReminderVisibility = View.GONE;

        // 0xcfffff covers bits 0 to 19 plus 22 and 23, so this outer test skips every read when
        // nothing from the model is dirty.
        if ((dirtyFlags & 0xcfffffL) != 0) {
                // Each read block has the same shape: fetch the observable from the model,
                // register it under its local id, then read its value if the observable exists.
                if ((dirtyFlags & 0xc00001L) != 0) {
                        ObservableInt viewModelIsEventCurrentState = null;
                        if (viewModel != null) {
                            // read viewModel.isEventCurrentState
                            viewModelIsEventCurrentState = viewModel.getNoteVisibility();
                        }
                        // Registering null removes the listener from whatever observable held
                        // index 0 before, so a replaced or missing observable no longer triggers
                        // callbacks.
                        updateRegistration(0, viewModelIsEventCurrentState);

                        if (viewModelIsEventCurrentState != null) {
                            // read viewModel.isEventCurrentState.get()
                            viewModelIsEventCurrentStateGet = viewModelIsEventCurrentState.get();
                        }
                }
                if ((dirtyFlags & 0xc00002L) != 0) {
                        ObservableInt viewModelIsSpecialEvent = null;
                        if (viewModel != null) {
                            // read viewModel.isSpecialEvent
                            viewModelIsSpecialEvent = viewModel.getRemoteVisibility();
                        }
                        updateRegistration(1, viewModelIsSpecialEvent);

                        if (viewModelIsSpecialEvent != null) {
                            // read viewModel.isSpecialEvent.get()
                            viewModelIsSpecialEventGet = viewModelIsSpecialEvent.get();
                        }
                }
                // getTimeRangeVisibility returns ObservableField<Integer>, which can hold null, so
                // safeUnbox below turns a missing value into 0, which is View.VISIBLE.
                if ((dirtyFlags & 0xc00004L) != 0) {
                        ObservableField<Integer> viewModelIsNeedGoneDoubleTimeZone = null;
                        if (viewModel != null) {
                            // read viewModel.isNeedGoneDoubleTimeZone
                            viewModelIsNeedGoneDoubleTimeZone = viewModel.getTimeRangeVisibility();
                        }
                        updateRegistration(2, viewModelIsNeedGoneDoubleTimeZone);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isNeedGoneDoubleTimeZone.get())
                        viewModelIsNeedGoneDoubleTimeZoneGet = ViewDataBinding.safeUnbox(viewModelIsNeedGoneDoubleTimeZone != null ? viewModelIsNeedGoneDoubleTimeZone.get() : null);
                }
                // Plain properties of the model and of its EventInfo are not observable. They are
                // re-read only when the model itself changes (bit 22) or everything is invalidated
                // (bit 23).
                if ((dirtyFlags & 0xc00000L) != 0) {
                        // The click, long-click and card-click callbacks are fetched here and
                        // attached to msilLayout in the view-update section.
                        if (viewModel != null) {
                            viewModelClickCommand = viewModel.getClickCommand();
                            viewModelLongClickCommand = viewModel.getLongClickCommand();
                            viewModelCardClickAction = viewModel.getOnLayoutChanged();
                            // read viewModel.event
                            viewModelEvent = viewModel.getEvent();
                        }
                        // Defaults for a null event: no relation note, so GONE, and a
                        // force-reminder value of 0, which later hides the force-reminder icon.
                        boolean viewModelEventMIsRelationNote = false;
                        int viewModelEventMForceReminder = 0;
                        if (viewModelEvent != null) {
                            viewModelEventMAccountName = viewModelEvent.mAccountName;
                            viewModelEventMTitle = viewModelEvent.mTitle;
                            viewModelEventMSubscribeUrl = viewModelEvent.mSubscribeUrl;
                            viewModelEventMIsRelationNote = viewModelEvent.mIsRelationNote;
                            viewModelEventMDisplayColor = viewModelEvent.mDisplayColor;
                            viewModelEventMForceReminder = viewModelEvent.mForceReminder;
                            viewModelEventMMutators = viewModelEvent.mMutators;
                        }
                        if (viewModelEventMIsRelationNote) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }

                        // read viewModel.event.mIsRelationNote ? View.VISIBLE : View.GONE
                        viewModelEventRelationNoteVisibility = ((viewModelEventMIsRelationNote) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read viewModel.event.mForceReminder == 0
                        viewModelEventNoForceReminder = viewModelEventMForceReminder == 0;
                        // Bit 35 marks mForceReminder == 0 and bit 34 a non-zero value. Bit 34 is
                        // what later starts the reminder-list check in the 0x480000000 block.
                        if (viewModelEventNoForceReminder) {
                                dirtyFlags |= 0x800000000L;
                        }
                        else {
                                dirtyFlags |= 0x400000000L;
                        }
                }
                // getDimmed supplies the one boolean that toggles strikethrough on both the start
                // and end time texts.
                if ((dirtyFlags & 0xc00008L) != 0) {
                        ObservableBoolean viewModelIsShowStrikethrough = null;
                        if (viewModel != null) {
                            // read viewModel.isShowStrikethrough
                            viewModelIsShowStrikethrough = viewModel.getDimmed();
                        }
                        updateRegistration(3, viewModelIsShowStrikethrough);

                        if (viewModelIsShowStrikethrough != null) {
                            // read viewModel.isShowStrikethrough.get()
                            viewModelIsShowStrikethroughGet = viewModelIsShowStrikethrough.get();
                        }
                }
                // A single colour from getIconTint is applied to five text views: the start, end
                // and range times, slot 7 and the location text.
                if ((dirtyFlags & 0xc00010L) != 0) {
                        ObservableField<Integer> viewModelMLocaitonTextColor = null;
                        if (viewModel != null) {
                            // read viewModel.mLocaitonTextColor
                            viewModelMLocaitonTextColor = viewModel.getIconTint();
                        }
                        updateRegistration(4, viewModelMLocaitonTextColor);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mLocaitonTextColor.get())
                        viewModelMLocaitonTextColorGet = ViewDataBinding.safeUnbox(viewModelMLocaitonTextColor != null ? viewModelMLocaitonTextColor.get() : null);
                }
                // The ints from these visibility observables go straight into setVisibility, so
                // the model must store View constants such as VISIBLE or GONE.
                if ((dirtyFlags & 0xc00020L) != 0) {
                        ObservableInt viewModelIsAcceptState = null;
                        if (viewModel != null) {
                            // read viewModel.isAcceptState
                            viewModelIsAcceptState = viewModel.getAcceptedVisibility();
                        }
                        updateRegistration(5, viewModelIsAcceptState);

                        if (viewModelIsAcceptState != null) {
                            // read viewModel.isAcceptState.get()
                            viewModelIsAcceptStateGet = viewModelIsAcceptState.get();
                        }
                }
                // The value from getTentativeVisibility becomes the visibility of
                // attendeeStatusTvReject.
                if ((dirtyFlags & 0xc00040L) != 0) {
                        ObservableInt viewModelIsRejectState = null;
                        if (viewModel != null) {
                            // read viewModel.isRejectState: the view model shows
                            // tentativeVisibility for self status 2, a declined answer, and
                            // declinedVisibility for 3, an invitation not yet answered.
                            viewModelIsRejectState = viewModel.getTentativeVisibility();
                        }
                        updateRegistration(6, viewModelIsRejectState);

                        if (viewModelIsRejectState != null) {
                            // read viewModel.isRejectState.get()
                            viewModelIsRejectStateGet = viewModelIsRejectState.get();
                        }
                }
                // One value from getEndTimeVisibility sets the visibility of both
                // itemAgendaEndTime and slot 7, so they are always shown or hidden together.
                if ((dirtyFlags & 0xc00080L) != 0) {
                        ObservableField<Integer> viewModelIsNeedGoneEndTime = null;
                        if (viewModel != null) {
                            // read viewModel.isNeedGoneEndTime
                            viewModelIsNeedGoneEndTime = viewModel.getEndTimeVisibility();
                        }
                        updateRegistration(7, viewModelIsNeedGoneEndTime);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isNeedGoneEndTime.get())
                        viewModelIsNeedGoneEndTimeGet = ViewDataBinding.safeUnbox(viewModelIsNeedGoneEndTime != null ? viewModelIsNeedGoneEndTime.get() : null);
                }
                // A null field or a null value leaves the enum null, and that null is passed as is
                // to bindDayTypeIcon.
                if ((dirtyFlags & 0xc00100L) != 0) {
                        ObservableField<CalendarEventModel.EditType> viewModelMDayType = null;
                        if (viewModel != null) {
                            // read viewModel.mDayType
                            viewModelMDayType = viewModel.getEventType();
                        }
                        updateRegistration(8, viewModelMDayType);

                        if (viewModelMDayType != null) {
                            // read viewModel.mDayType.get()
                            viewModelMDayTypeGet = viewModelMDayType.get();
                        }
                }
                // getIconAlpha here controls only the vertical line tvLine. getAlpha below covers
                // the five icon views.
                if ((dirtyFlags & 0xc00200L) != 0) {
                        ObservableField<Float> viewModelVerticalLineAlpha = null;
                        if (viewModel != null) {
                            // read viewModel.verticalLineAlpha
                            viewModelVerticalLineAlpha = viewModel.getIconAlpha();
                        }
                        updateRegistration(9, viewModelVerticalLineAlpha);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.verticalLineAlpha.get())
                        viewModelVerticalLineAlphaGet = ViewDataBinding.safeUnbox(viewModelVerticalLineAlpha != null ? viewModelVerticalLineAlpha.get() : null);
                }
                // The end-time text from getEndTime goes to itemAgendaEndTime; its visibility
                // comes separately from bit 7.
                if ((dirtyFlags & 0xc00400L) != 0) {
                        ObservableField<String> viewModelEventEndTime = null;
                        if (viewModel != null) {
                            // read viewModel.eventEndTime
                            viewModelEventEndTime = viewModel.getEndTime();
                        }
                        updateRegistration(10, viewModelEventEndTime);

                        if (viewModelEventEndTime != null) {
                            // read viewModel.eventEndTime.get()
                            viewModelEventEndTimeGet = viewModelEventEndTime.get();
                        }
                }
                // Boxed Float; a missing field or value unboxes to 0f, which makes all five icons
                // fully transparent.
                if ((dirtyFlags & 0xc00800L) != 0) {
                        ObservableField<Float> viewModelMIconAlpha = null;
                        if (viewModel != null) {
                            // read viewModel.mIconAlpha
                            viewModelMIconAlpha = viewModel.getAlpha();
                        }
                        updateRegistration(11, viewModelMIconAlpha);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mIconAlpha.get())
                        viewModelMIconAlphaGet = ViewDataBinding.safeUnbox(viewModelMIconAlpha != null ? viewModelMIconAlpha.get() : null);
                }
                // getTimeRange supplies the text for itemAgendaDoubleTimeEvent, whose visibility
                // comes separately from getTimeRangeVisibility under bit 2.
                if ((dirtyFlags & 0xc01000L) != 0) {
                        ObservableField<String> viewModelEventTime = null;
                        if (viewModel != null) {
                            // read viewModel.eventTime
                            viewModelEventTime = viewModel.getTimeRange();
                        }
                        updateRegistration(12, viewModelEventTime);

                        if (viewModelEventTime != null) {
                            // read viewModel.eventTime.get()
                            viewModelEventTimeGet = viewModelEventTime.get();
                        }
                }
                // The value from getDeclinedVisibility becomes the visibility of
                // attendeeStatusTvInvited.
                if ((dirtyFlags & 0xc02000L) != 0) {
                        ObservableInt viewModelIsInvitedState = null;
                        if (viewModel != null) {
                            // read viewModel.isInvitedState
                            viewModelIsInvitedState = viewModel.getDeclinedVisibility();
                        }
                        updateRegistration(13, viewModelIsInvitedState);

                        if (viewModelIsInvitedState != null) {
                            // read viewModel.isInvitedState.get()
                            viewModelIsInvitedStateGet = viewModelIsInvitedState.get();
                        }
                }
                // The text from getSubtitle goes into tvLocation; its visibility is read
                // separately under bit 18.
                if ((dirtyFlags & 0xc04000L) != 0) {
                        ObservableField<String> viewModelEventDescriptionOb = null;
                        if (viewModel != null) {
                            // read viewModel.eventDescriptionOb
                            viewModelEventDescriptionOb = viewModel.getSubtitle();
                        }
                        updateRegistration(14, viewModelEventDescriptionOb);

                        if (viewModelEventDescriptionOb != null) {
                            // read viewModel.eventDescriptionOb.get()
                            viewModelEventDescriptionObGet = viewModelEventDescriptionOb.get();
                        }
                }
                // The colour from getTitleColor applies only to tvTitle, apart from the shared
                // tint used for the time texts.
                if ((dirtyFlags & 0xc08000L) != 0) {
                        ObservableField<Integer> viewModelMTitleTextColor = null;
                        if (viewModel != null) {
                            // read viewModel.mTitleTextColor
                            viewModelMTitleTextColor = viewModel.getTitleColor();
                        }
                        updateRegistration(15, viewModelMTitleTextColor);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mTitleTextColor.get())
                        viewModelMTitleTextColorGet = ViewDataBinding.safeUnbox(viewModelMTitleTextColor != null ? viewModelMTitleTextColor.get() : null);
                }
                // getRepeatVisibility drives the visibility of eventMeetingImg, registered under
                // id 17.
                if ((dirtyFlags & 0xc20000L) != 0) {
                        ObservableInt viewModelIsMeetingEvent = null;
                        if (viewModel != null) {
                            // read viewModel.isMeetingEvent
                            viewModelIsMeetingEvent = viewModel.getRepeatVisibility();
                        }
                        updateRegistration(17, viewModelIsMeetingEvent);

                        if (viewModelIsMeetingEvent != null) {
                            // read viewModel.isMeetingEvent.get()
                            viewModelIsMeetingEventGet = viewModelIsMeetingEvent.get();
                        }
                }
                // getSubtitleVisibility drives the visibility of tvLocation, registered under id
                // 18.
                if ((dirtyFlags & 0xc40000L) != 0) {
                        ObservableInt viewModelIsShowEventDescriptionOb = null;
                        if (viewModel != null) {
                            // read viewModel.isShowEventDescriptionOb
                            viewModelIsShowEventDescriptionOb = viewModel.getSubtitleVisibility();
                        }
                        updateRegistration(18, viewModelIsShowEventDescriptionOb);

                        if (viewModelIsShowEventDescriptionOb != null) {
                            // read viewModel.isShowEventDescriptionOb.get()
                            viewModelIsShowEventDescriptionObGet = viewModelIsShowEventDescriptionOb.get();
                        }
                }
                // Mask 0xc90000 also contains bit 16, so a change in location visibility re-reads
                // the start time here, because both values feed the time-row decision.
                if ((dirtyFlags & 0xc90000L) != 0) {
                        ObservableField<String> viewModelEventStartTime = null;
                        if (viewModel != null) {
                            // read viewModel.eventStartTime
                            viewModelEventStartTime = viewModel.getStartTime();
                        }
                        // Registered under id 19, matching case 19 in onFieldChange and bit
                        // 0x80000.
                        updateRegistration(19, viewModelEventStartTime);

                        if (viewModelEventStartTime != null) {
                            // read viewModel.eventStartTime.get()
                            viewModelEventStartTimeGet = viewModelEventStartTime.get();
                        }

                        // read viewModel.eventStartTime.get() == null
                        viewModelEventStartTimeGetIsNull = viewModelEventStartTimeGet == null;
                        // Bit 31 (null start time) makes the 0x80000000 block below read location
                        // visibility; bit 30 leaves that block skipped.
                        if (viewModelEventStartTimeGetIsNull) {
                                dirtyFlags |= 0x80000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000L;
                        }
                }
        }

        // These second-level reads matter only for some outcomes of the first pass: bit 34 means a
        // non-zero force reminder, and bit 31 means a null start time.
        if ((dirtyFlags & 0x480000000L) != 0) {
                if ((dirtyFlags & 0x400000000L) != 0) {
                        // read viewModel.event
                        EventInfo viewModelEvent2 = viewModel != null ? viewModel.getEvent() : viewModelEvent;
                        if (viewModelEvent2 != null) {
                            // read viewModel.event.mReminders
                            viewModelEventMReminders = viewModelEvent2.mReminders;
                        }

                        // read viewModel.event.mReminders != null
                        viewModelEventMRemindersNotNull = viewModelEventMReminders != null;
                        // Bit 29 or bit 28 records whether the reminder list exists; the
                        // hideForceReminder step below tests bit 29.
                        if (viewModelEventMRemindersNotNull) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                }
                // Location visibility is read and registered only when the start time is null,
                // because otherwise the time row stays visible whatever that value holds.
                if ((dirtyFlags & 0x80000000L) != 0) {
                        ObservableInt viewModelNeedShowEventDecRoot = null;
                        if (viewModel != null) {
                            // read viewModel.needShowEventDecRoot
                            viewModelNeedShowEventDecRoot = viewModel.getLocationVisibility();
                        }
                        // Registered under id 16, matching case 16 in onFieldChange and bit
                        // 0x10000.
                        updateRegistration(16, viewModelNeedShowEventDecRoot);

                        // read viewModel.needShowEventDecRoot.get() == View.GONE
                        viewModelNeedShowEventDecRootGone = viewModelNeedShowEventDecRoot != null && viewModelNeedShowEventDecRoot.get() == android.view.View.GONE;
                }
        }

        // Example: start time "09:00" gives VISIBLE whatever the location visibility. A null start
        // time with location visibility GONE gives GONE, and a null start time with VISIBLE gives
        // VISIBLE.
        if ((dirtyFlags & 0xc90000L) != 0) {
                // the time row is hidden only when there is no start time and the description root is gone
                if (!viewModelEventStartTimeGetIsNull) {
                        // A non-null start time overrides any result of the location check,
                        // including one left over from the default false.
                        viewModelNeedShowEventDecRootGone = false;
                }
                if (viewModelNeedShowEventDecRootGone) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
                // Bits 27 and 26 only record the branch taken; this value is applied to slot 3 in
                // the view-update section.
                timeRootVisibility = ((viewModelNeedShowEventDecRootGone) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // read viewModel.event.mReminders == null || viewModel.event.mReminders.size() <= 0
        hideForceReminder = (dirtyFlags & 0x20000000L) != 0 && (viewModelEventMReminders == null || viewModelEventMReminders.size() <= 0);
        // Net result of these steps: mForceReminder 0 gives GONE. Non-zero with two reminders
        // gives VISIBLE, and non-zero with an empty list gives GONE. Non-zero with a null list
        // gives VISIBLE, because this reset clears the hide decision whenever the list is null or
        // bit 34 is unset.
        if ((dirtyFlags & 0x400000000L) == 0 || !viewModelEventMRemindersNotNull) {
                hideForceReminder = false;
        }
        // Bit 35 (mForceReminder == 0) forces hiding here, whatever the list check found; bits 33
        // and 32 only record the final choice.
        if ((dirtyFlags & 0xc00000L) != 0) {
                if (viewModelEventNoForceReminder) {
                        hideForceReminder = true;
                }
                if (hideForceReminder) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
                if (!hideForceReminder) {
                        forceReminderVisibility = android.view.View.VISIBLE;
                }
        }
        else {
                // This default is never applied, because forceReminder.setVisibility runs only
                // under mask 0xc00000, the same condition as the branch above.
                forceReminderVisibility = android.view.View.VISIBLE;
        }

        // View writes start here. Each is guarded by the mask of the read that produced its value,
        // so only views tied to changed data are touched.
        if ((dirtyFlags & 0xc00020L) != 0) {
            this.attendeeStatusTvAccept.setVisibility(viewModelIsAcceptStateGet);
        }
        if ((dirtyFlags & 0xc02000L) != 0) {
            this.attendeeStatusTvInvited.setVisibility(viewModelIsInvitedStateGet);
        }
        if ((dirtyFlags & 0xc00040L) != 0) {
            this.attendeeStatusTvReject.setVisibility(viewModelIsRejectStateGet);
        }
        if ((dirtyFlags & 0xc00001L) != 0) {
            this.eventGoingTv.setVisibility(viewModelIsEventCurrentStateGet);
        }
        if ((dirtyFlags & 0xc00800L) != 0) {
            // View.setAlpha exists only from API level 11, so the call is guarded by the build SDK
            // level.
            if(getBuildSdkInt() >= 11) {
                    this.eventMeetingImg.setAlpha(viewModelMIconAlphaGet);
                    this.eventMutatorsImg.setAlpha(viewModelMIconAlphaGet);
                    this.forceReminder.setAlpha(viewModelMIconAlphaGet);
                    this.mboundView5.setAlpha(viewModelMIconAlphaGet);
                    this.relationNoteImg.setAlpha(viewModelMIconAlphaGet);
            }
        }
        if ((dirtyFlags & 0xc20000L) != 0) {
            this.eventMeetingImg.setVisibility(viewModelIsMeetingEventGet);
        }
        // Non-observable data from the model and its EventInfo: the mutator icon from the
        // mutators, account name and subscribe URL, then the reminder icon, click handlers,
        // relation-note visibility, line colour and title.
        if ((dirtyFlags & 0xc00000L) != 0) {
            ContentBindingAdapter.bindMutatorsIcon(this.eventMutatorsImg, viewModelEventMMutators, viewModelEventMAccountName, viewModelEventMSubscribeUrl);
            this.forceReminder.setVisibility(forceReminderVisibility);
            // The card-click action, long-click command and click command all attach to
            // msilLayout, so each model change rebinds all three handlers together.
            CalendarCardUtils.bindCardClick(this.msilLayout, viewModelCardClickAction);
            clickbinding.ViewBindingAdapter.onLongClickCommand(this.msilLayout, viewModelLongClickCommand);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.msilLayout, viewModelClickCommand, false);
            this.relationNoteImg.setVisibility(viewModelEventRelationNoteVisibility);
            // The event's display colour goes to tvLine through bindLineColor; with a null event
            // the colour passed is 0.
            EventRowBindingAdapter.bindLineColor(this.tvLine, viewModelEventMDisplayColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelEventMTitle);
        }
        if ((dirtyFlags & 0xc00010L) != 0) {
            // All five calls use the same getIconTint value, so a new colour for just one of these
            // views needs its own observable and dirty bit.
            textcolor.TextColorBindingAdapter.setTextColor(this.itemAgendaDoubleTimeEvent, viewModelMLocaitonTextColorGet);
            textcolor.TextColorBindingAdapter.setTextColor(this.itemAgendaEndTime, viewModelMLocaitonTextColorGet);
            textcolor.TextColorBindingAdapter.setTextColor(this.itemAgendaStartTime, viewModelMLocaitonTextColorGet);
            textcolor.TextColorBindingAdapter.setTextColor(this.mboundView7, viewModelMLocaitonTextColorGet);
            textcolor.TextColorBindingAdapter.setTextColor(this.tvLocation, viewModelMLocaitonTextColorGet);
        }
        if ((dirtyFlags & 0xc01000L) != 0) {
            // The range text from getTimeRange; a null string from a missing observable is passed
            // through to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemAgendaDoubleTimeEvent, viewModelEventTimeGet);
        }
        if ((dirtyFlags & 0xc00004L) != 0) {
            this.itemAgendaDoubleTimeEvent.setVisibility(viewModelIsNeedGoneDoubleTimeZoneGet);
        }
        if ((dirtyFlags & 0xc00008L) != 0) {
            // Both time texts get strikethrough from one boolean. The range text and the title are
            // not changed here.
            EventRowBindingAdapter.bindStrikethrough(this.itemAgendaEndTime, viewModelIsShowStrikethroughGet);
            EventRowBindingAdapter.bindStrikethrough(this.itemAgendaStartTime, viewModelIsShowStrikethroughGet);
        }
        if ((dirtyFlags & 0xc00400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemAgendaEndTime, viewModelEventEndTimeGet);
        }
        if ((dirtyFlags & 0xc00080L) != 0) {
            // Same value for both views, as read under bit 7.
            this.itemAgendaEndTime.setVisibility(viewModelIsNeedGoneEndTimeGet);
            this.mboundView7.setVisibility(viewModelIsNeedGoneEndTimeGet);
        }
        // Mask 0xc80000 leaves out bit 16, so the start-time text is not rewritten when only
        // location visibility changes.
        if ((dirtyFlags & 0xc80000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemAgendaStartTime, viewModelEventStartTimeGet);
        }
        if ((dirtyFlags & 0xc00002L) != 0) {
            // Visibility of the start-time text comes from getRemoteVisibility under bit 1, apart
            // from its text under bit 19.
            this.itemAgendaStartTime.setVisibility(viewModelIsSpecialEventGet);
        }
        // Uses the wider mask 0xc90000 because timeRootVisibility depends on both the start time
        // and location visibility.
        if ((dirtyFlags & 0xc90000L) != 0) {
            this.mboundView3.setVisibility(timeRootVisibility);
        }
        if ((dirtyFlags & 0xc00100L) != 0) {
            // A null EditType reaches the adapter when the model, the field or its value is null.
            EventRowBindingAdapter.bindDayTypeIcon(this.mboundView5, viewModelMDayTypeGet);
        }
        if ((dirtyFlags & 0xc00200L) != 0) {
            // The same API level 11 guard as for the icon alphas above, here for the line's own
            // alpha from getIconAlpha.
            if(getBuildSdkInt() >= 11) {
                    this.tvLine.setAlpha(viewModelVerticalLineAlphaGet);
            }
        }
        // The location text comes from getSubtitle; a null value is passed through to setText.
        if ((dirtyFlags & 0xc04000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, viewModelEventDescriptionObGet);
        }
        if ((dirtyFlags & 0xc40000L) != 0) {
            // Visibility of tvLocation comes from getSubtitleVisibility, separate from its text
            // above.
            this.tvLocation.setVisibility(viewModelIsShowEventDescriptionObGet);
        }
        // The title colour is written only when bit 15, the model or invalidate-all is set; a
        // missing value unboxes to 0.
        if ((dirtyFlags & 0xc08000L) != 0) {
            textcolor.TextColorBindingAdapter.setTextColor(this.tvTitle, viewModelMTitleTextColorGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isEventCurrentState
        flag 1 (0x2L): viewModel.isSpecialEvent
        flag 2 (0x4L): viewModel.isNeedGoneDoubleTimeZone
        flag 3 (0x8L): viewModel.isShowStrikethrough
        flag 4 (0x10L): viewModel.mLocaitonTextColor
        flag 5 (0x20L): viewModel.isAcceptState
        flag 6 (0x40L): viewModel.isRejectState
        flag 7 (0x80L): viewModel.isNeedGoneEndTime
        flag 8 (0x100L): viewModel.mDayType
        flag 9 (0x200L): viewModel.verticalLineAlpha
        flag 10 (0x400L): viewModel.eventEndTime
        flag 11 (0x800L): viewModel.mIconAlpha
        flag 12 (0x1000L): viewModel.eventTime
        flag 13 (0x2000L): viewModel.isInvitedState
        flag 14 (0x4000L): viewModel.eventDescriptionOb
        flag 15 (0x8000L): viewModel.mTitleTextColor
        flag 16 (0x10000L): viewModel.needShowEventDecRoot
        flag 17 (0x20000L): viewModel.isMeetingEvent
        flag 18 (0x40000L): viewModel.isShowEventDescriptionOb
        flag 19 (0x80000L): viewModel.eventStartTime
        flag 22 (0x400000L): viewModel
        flag 23 (0x800000L): invalidate all
        flag 24 (0x1000000L): !viewModel.event.mIsRelationNote
        flag 25 (0x2000000L): viewModel.event.mIsRelationNote
        flag 26 (0x4000000L): time row visible
        flag 27 (0x8000000L): time row gone
        flag 28 (0x10000000L): viewModel.event.mReminders == null
        flag 29 (0x20000000L): viewModel.event.mReminders != null
        flag 30 (0x40000000L): viewModel.eventStartTime.get() != null
        flag 31 (0x80000000L): viewModel.eventStartTime.get() == null
        flag 32 (0x100000000L): force reminder visible
        flag 33 (0x200000000L): force reminder gone
        flag 34 (0x400000000L): viewModel.event.mForceReminder != 0
        flag 35 (0x800000000L): viewModel.event.mForceReminder == 0
    flag mapping end*/
}

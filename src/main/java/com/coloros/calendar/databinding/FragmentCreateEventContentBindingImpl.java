/*
 * Binds the create-event form's views to a CreateEventViewModel, so the view model's LiveData
 * values drive text, visibility, enabled state, colors and click handlers. Each of the 26 observed
 * LiveData slots owns one bit in mDirtyFlags (slot n sets bit 1L << n), bit 26 marks a new view
 * model and bit 27 marks a full rebind. A LiveData change reaches onFieldChange, which sets that
 * slot's bit and returns true. executeBindings then takes and clears the flags, reads again only
 * the values whose bits are set, and writes only the views that depend on them. setViewModel and
 * invalidateAll set bits 26 and 27, and every value's mask includes both, so either one refreshes
 * the whole form.
 */
package com.coloros.calendar.databinding;


import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.solledor.CalendarCardUtils;
import com.android.calendar.event.CreateEventViewModel;
import com.coloros.calendar.foundation.databasedaolib.entities.orm.EventOrm;
import com.coloros.calendar.utils.AccessibilityHelper;
import com.coloros.calendar.widget.RoundLinearLayout;
import com.oplus.calendar.R;

import command.ClickCommand;

/**
 * Holds five views of its own (root, time zone row, repeat tips text, invite divider, desktop card
 * row). All other bound views are fields of the FragmentCreateEventContentBinding superclass,
 * filled through its constructor. All changes to the dirty bits happen while holding this object's
 * monitor, so observer callbacks and the binding pass can run on different threads without losing
 * a bit.
 */
public class FragmentCreateEventContentBindingImpl extends FragmentCreateEventContentBinding {

    /**
     * Null because the layout has no included sub-layouts that need their own bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to their slots in the bindings array,
     * indices 39 to 65. Indices 0 to 38 are the tagged views found by mapBindings. Together they
     * fill the 66 slots that the public constructor asks for.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rlIntercept, 39);
        sViewsWithIds.put(R.id.content_view, 40);
        sViewsWithIds.put(R.id.edit_agenda_content, 41);
        sViewsWithIds.put(R.id.eventContent, 42);
        sViewsWithIds.put(R.id.type_anchor, 43);
        sViewsWithIds.put(R.id.title_text_number, 44);
        sViewsWithIds.put(R.id.ivArrowCategory, 45);
        sViewsWithIds.put(R.id.round_card_regular, 46);
        sViewsWithIds.put(R.id.flRegular, 47);
        sViewsWithIds.put(R.id.line_allday_switch, 48);
        sViewsWithIds.put(R.id.center_view, 49);
        sViewsWithIds.put(R.id.ivArrowTimezone, 50);
        sViewsWithIds.put(R.id.tvCategoryTitle, 51);
        sViewsWithIds.put(R.id.ivOther, 52);
        sViewsWithIds.put(R.id.clMore, 53);
        sViewsWithIds.put(R.id.tv_more, 54);
        sViewsWithIds.put(R.id.ivLeftSet, 55);
        sViewsWithIds.put(R.id.more_info_zone, 56);
        sViewsWithIds.put(R.id.round_card_repeat_layout, 57);
        sViewsWithIds.put(R.id.ivArrowRepeat, 58);
        sViewsWithIds.put(R.id.ivArrowReminder, 59);
        sViewsWithIds.put(R.id.map_view_layout, 60);
        sViewsWithIds.put(R.id.tvBelongCalendarTitle, 61);
        sViewsWithIds.put(R.id.tvInviteTitle, 62);
        sViewsWithIds.put(R.id.ivArrowInviteCalendar, 63);
        sViewsWithIds.put(R.id.add_card_to_desktop_switch, 64);
        sViewsWithIds.put(R.id.space, 65);
    }

    /**
     * Assigned from bindings[37]. Only its visibility is bound, from the showAddDeskTopCard
     * LiveData.
     */
    private final RoundLinearLayout addDeskTopCardLayout;
    
    /**
     * Assigned from bindings[34]. It shares the attendee visibility with llInviteCalendar, so the
     * divider is hidden whenever the invite row is.
     */
    private final View inviteCalendarDivider;
    
    /**
     * Assigned from bindings[16]. It shows the repeatEventTimeTips text.
     */
    private final TextView repeatTimeTipsView;
    
    /**
     * Root of the layout at bindings[0]. It is never written during binding, only tagged as the
     * root.
     */
    private final CoordinatorLayout rootLayout;
    
    /**
     * Assigned from bindings[13]. It takes the time zone visibility and the time zone click
     * command.
     */
    private final LinearLayout timeZoneLayout;

    /**
     * Bits 0 to 25 are LiveData slots, bit 26 is a new view model and bit 27 is a full rebind. The
     * initial value of -1 sets every bit, but the constructor's invalidateAll then replaces it
     * with bit 27 alone.
     */
    private long mDirtyFlags = -1L;
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock. A change that arrives while the pass
        // runs sets a fresh bit, so it is picked up by the next pass and not wiped out by this
        // one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, so the whole pass uses one view model even if setViewModel is called
        // meanwhile. It may be null, and every read below then falls back to null, false or 0.
        CreateEventViewModel viewModel = mViewModel;
        String timeZoneString;
        String endDateString;
        int locationVisibility;
        ClickCommand locationClick;
        String reminderString;
        String inviterSizeString;
        String beginDateString;
        int addDeskTopCardVisibility;
        String endTimeString;
        int descriptionVisibility;
        String repeatString;
        boolean forceRemindChecked;
        boolean isAllDay;
        int locationIconVisibility;
        ClickCommand repeatClick;
        Drawable belongCalendarBackground;
        ClickCommand<Object> forceReminderClick;
        ClickCommand timeZoneClick;
        ClickCommand inviteClick;
        String repeatEventTimeTips;
        String typeString;
        int forceReminderVisibility;
        int repeatEventTimeVisibility;
        String eventLocation;
        int belongCalendarArrowVisibility;
        ClickCommand repeatTimeEventClick;
        ClickCommand belongCalendarClick;
        ClickCommand checkLayoutClick;
        int categoryLabelColor;
        int reminderLabelColor;
        String belongCalendarString;
        String eventTitle;
        ClickCommand reminderClick;
        boolean reminderEnabled;
        int timeZoneVisibility;
        boolean eventTypeEnabled;
        int attendeeVisibility;
        String beginTimeString;
        // 0xfffffff covers bits 0 to 27, meaning every slot plus the view-model and full-rebind
        // bits. If none is set, the else branch fills in defaults and no view is written.
        if ((0xfffffffL & dirtyFlags) != 0L) {
            // Each value's mask is its own slot bit ORed with 0xc000000, which is bits 26 and 27.
            // Example: 0xc000001 recomputes the desktop card visibility when slot 0 changes, when
            // a view model is set, or on a full rebind.
            if ((dirtyFlags & 0xc000001L) != 0L) {
                LiveData showAddDeskTopCard;
                if (viewModel != null) {
                    showAddDeskTopCard = viewModel.getShowAddDeskTopCard();
                } else {
                    showAddDeskTopCard = null;
                }
                // The slot id passed here must equal the bit position the value's mask tests.
                // onFieldChange maps the same id back to the same bit, so changing one of these
                // numbers means changing all three places.
                updateLiveDataRegistration(0, showAddDeskTopCard);
                // The Integer is used as the visibility value itself. A null LiveData or null
                // value unboxes to 0, which is View.VISIBLE.
                addDeskTopCardVisibility = ViewDataBinding.safeUnbox(showAddDeskTopCard != null
                        ? (Integer) showAddDeskTopCard.getValue() : null);
            } else {
                addDeskTopCardVisibility = 0;
            }
            // Starts as true and is cleared below unless the view model bits are dirty and the
            // edited event reports all-day.
            isAllDay = true;
            if ((dirtyFlags & 0xc000002L) != 0L) {
                LiveData forceRemindCheck;
                if (viewModel != null) {
                    forceRemindCheck = viewModel.getForceRemindCheck();
                } else {
                    forceRemindCheck = null;
                }
                updateLiveDataRegistration(1, forceRemindCheck);
                // A missing LiveData or null value unboxes to false, which leaves the switch
                // unchecked.
                forceRemindChecked = ViewDataBinding.safeUnbox(forceRemindCheck != null
                        ? (Boolean) forceRemindCheck.getValue() : null);
            } else {
                forceRemindChecked = false;
            }
            long locationIconDirty = dirtyFlags & 0xc000004L;
            if (locationIconDirty != 0L) {
                LiveData mIsLocationIconVisible;
                if (viewModel != null) {
                    mIsLocationIconVisible = viewModel.getMIsLocationIconVisible();
                } else {
                    mIsLocationIconVisible = null;
                }
                updateLiveDataRegistration(2, mIsLocationIconVisible);
                boolean locationIconVisible = ViewDataBinding.safeUnbox(mIsLocationIconVisible != null
                        ? (Boolean) mIsLocationIconVisible.getValue() : null);
                if (locationIconDirty != 0L) {
                    dirtyFlags |= locationIconVisible ? 2147483648L : 1073741824L;
                }
                // 8 is View.GONE and 0 is View.VISIBLE. Example: mIsLocationIconVisible holding
                // false hides ivLocation entirely.
                if (!locationIconVisible) {
                    locationIconVisibility = 8;
                } else {
                    locationIconVisibility = 0;
                }
            } else {
                locationIconVisibility = 0;
            }
            if ((dirtyFlags & 0xc000008L) != 0L) {
                LiveData mTimeZoneString;
                if (viewModel != null) {
                    mTimeZoneString = viewModel.getMTimeZoneString();
                } else {
                    mTimeZoneString = null;
                }
                updateLiveDataRegistration(3, mTimeZoneString);
                // String values pass through as they are. A null LiveData or null value leaves the
                // string null before it is handed to setText.
                if (mTimeZoneString != null) {
                    timeZoneString = (String) mTimeZoneString.getValue();
                } else {
                    timeZoneString = null;
                }
            } else {
                timeZoneString = null;
            }
            // The click commands and the edited event are read through plain getters, not
            // LiveData, so nothing observes them. They are refreshed only when bit 26 or 27 is
            // set. A command swapped inside an existing view model shows up only after
            // setViewModel or invalidateAll.
            if ((dirtyFlags & 0xc000000L) != 0L) {
                EventOrm editEventModel;
                if (viewModel != null) {
                    repeatClick = viewModel.getMRepeatClick();
                    repeatTimeEventClick = viewModel.getMRepeatTimeEventClick();
                    belongCalendarClick = viewModel.getMBelongCalendarClick();
                    forceReminderClick = viewModel.getOnForceReminderClick();
                    checkLayoutClick = viewModel.getMCheckLayoutClick();
                    timeZoneClick = viewModel.getMTimeZoneClick();
                    editEventModel = viewModel.getMEditEventModel();
                    inviteClick = viewModel.getMInviteClick();
                    reminderClick = viewModel.getMReminderClick();
                    locationClick = viewModel.getMLocationClick();
                } else {
                    repeatClick = null;
                    repeatTimeEventClick = null;
                    belongCalendarClick = null;
                    forceReminderClick = null;
                    checkLayoutClick = null;
                    timeZoneClick = null;
                    editEventModel = null;
                    inviteClick = null;
                    reminderClick = null;
                    locationClick = null;
                }
                // Example: getAllDay() returning 1 keeps isAllDay true. A result of 0, a null
                // value or a null event unboxes to something other than 1 and clears it.
                if (ViewDataBinding.safeUnbox(editEventModel != null ? editEventModel.getAllDay() : null) != 1) {
                    isAllDay = false;
                }
            } else {
                // These defaults are never applied to views, because the click and all-day writes
                // below use the same 0xc000000 mask.
                isAllDay = false;
                repeatClick = null;
                repeatTimeEventClick = null;
                belongCalendarClick = null;
                forceReminderClick = null;
                checkLayoutClick = null;
                timeZoneClick = null;
                inviteClick = null;
                reminderClick = null;
                locationClick = null;
            }
            long timeZoneDirty = dirtyFlags & 0xc000010L;
            if (timeZoneDirty != 0L) {
                LiveData mIsTimeZoneVisible;
                if (viewModel != null) {
                    mIsTimeZoneVisible = viewModel.getMIsTimeZoneVisible();
                } else {
                    mIsTimeZoneVisible = null;
                }
                updateLiveDataRegistration(4, mIsTimeZoneVisible);
                // Controls both the divider line above the time zone row and the row itself. False
                // hides both with View.GONE.
                boolean timeZoneVisible = ViewDataBinding.safeUnbox(mIsTimeZoneVisible != null
                        ? (Boolean) mIsTimeZoneVisible.getValue() : null);
                if (timeZoneDirty != 0L) {
                    dirtyFlags |= timeZoneVisible ? 8796093022208L : 4398046511104L;
                }
                if (!timeZoneVisible) {
                    timeZoneVisibility = 8;
                } else {
                    timeZoneVisibility = 0;
                }
            } else {
                timeZoneVisibility = 0;
            }
            if ((dirtyFlags & 0xc000020L) != 0L) {
                LiveData mEndDataString;
                if (viewModel != null) {
                    mEndDataString = viewModel.getMEndDataString();
                } else {
                    mEndDataString = null;
                }
                updateLiveDataRegistration(5, mEndDataString);
                if (mEndDataString != null) {
                    endDateString = (String) mEndDataString.getValue();
                } else {
                    endDateString = null;
                }
            } else {
                endDateString = null;
            }
            if ((dirtyFlags & 0xc000040L) != 0L) {
                LiveData mEventLocation;
                if (viewModel != null) {
                    mEventLocation = viewModel.getMEventLocation();
                } else {
                    mEventLocation = null;
                }
                updateLiveDataRegistration(6, mEventLocation);
                if (mEventLocation != null) {
                    eventLocation = (String) mEventLocation.getValue();
                } else {
                    eventLocation = null;
                }
            } else {
                eventLocation = null;
            }
            if ((dirtyFlags & 0xc000080L) != 0L) {
                LiveData mReminderString;
                if (viewModel != null) {
                    mReminderString = viewModel.getMReminderString();
                } else {
                    mReminderString = null;
                }
                updateLiveDataRegistration(7, mReminderString);
                if (mReminderString != null) {
                    reminderString = (String) mReminderString.getValue();
                } else {
                    reminderString = null;
                }
            } else {
                reminderString = null;
            }
            if ((dirtyFlags & 0xc000100L) != 0L) {
                LiveData addInviterSize;
                if (viewModel != null) {
                    addInviterSize = viewModel.getAddInviterSize();
                } else {
                    addInviterSize = null;
                }
                updateLiveDataRegistration(8, addInviterSize);
                if (addInviterSize != null) {
                    inviterSizeString = (String) addInviterSize.getValue();
                } else {
                    inviterSizeString = null;
                }
            } else {
                inviterSizeString = null;
            }
            long clickEnableDirty = dirtyFlags & 0xc000200L;
            if (clickEnableDirty != 0L) {
                LiveData clickEnable;
                if (viewModel != null) {
                    clickEnable = viewModel.getClickEnable();
                } else {
                    clickEnable = null;
                }
                updateLiveDataRegistration(9, clickEnable);
                boolean clickEnabled = ViewDataBinding.safeUnbox(clickEnable != null
                        ? (Boolean) clickEnable.getValue() : null);
                if (clickEnableDirty != 0L) {
                    dirtyFlags |= clickEnabled ? 703687441776640L : 351843720888320L;
                }
                // An enabled row gets the selector background and a visible arrow. A disabled one
                // gets the no-selector background and the arrow is removed with View.GONE. The
                // drawables are resolved against llBelongCalendar's context.
                if (clickEnabled) {
                    belongCalendarBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(llBelongCalendar.getContext(),
                            R.drawable.calendar_group_list_selector_item);
                } else {
                    belongCalendarBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(llBelongCalendar.getContext(),
                            R.drawable.calendar_group_list_no_selector_item);
                }
                belongCalendarArrowVisibility = clickEnabled ? 0 : 8;
            } else {
                belongCalendarBackground = null;
                belongCalendarArrowVisibility = 0;
            }
            if ((dirtyFlags & 0xc000400L) != 0L) {
                LiveData mBeginDataString;
                if (viewModel != null) {
                    mBeginDataString = viewModel.getMBeginDataString();
                } else {
                    mBeginDataString = null;
                }
                updateLiveDataRegistration(10, mBeginDataString);
                if (mBeginDataString != null) {
                    beginDateString = (String) mBeginDataString.getValue();
                } else {
                    beginDateString = null;
                }
            } else {
                beginDateString = null;
            }
            if ((dirtyFlags & 0xc000800L) != 0L) {
                LiveData mRepeatEventTimeTips;
                if (viewModel != null) {
                    mRepeatEventTimeTips = viewModel.getMRepeatEventTimeTips();
                } else {
                    mRepeatEventTimeTips = null;
                }
                updateLiveDataRegistration(11, mRepeatEventTimeTips);
                if (mRepeatEventTimeTips != null) {
                    repeatEventTimeTips = (String) mRepeatEventTimeTips.getValue();
                } else {
                    repeatEventTimeTips = null;
                }
            } else {
                repeatEventTimeTips = null;
            }
            // Decides whether the invite row and its divider are shown. A null value unboxes to
            // false, which hides them.
            long attendeeDirty = dirtyFlags & 0xc001000L;
            if (attendeeDirty != 0L) {
                LiveData mIsShowEventAttendee;
                if (viewModel != null) {
                    mIsShowEventAttendee = viewModel.getMIsShowEventAttendee();
                } else {
                    mIsShowEventAttendee = null;
                }
                updateLiveDataRegistration(12, mIsShowEventAttendee);
                boolean showEventAttendee = ViewDataBinding.safeUnbox(mIsShowEventAttendee != null
                        ? (Boolean) mIsShowEventAttendee.getValue() : null);
                if (attendeeDirty != 0L) {
                    dirtyFlags |= showEventAttendee ? 549755813888L : 274877906944L;
                }
                if (!showEventAttendee) {
                    attendeeVisibility = 8;
                } else {
                    attendeeVisibility = 0;
                }
            } else {
                attendeeVisibility = 0;
            }
            if ((dirtyFlags & 0xc002000L) != 0L) {
                LiveData mEndTimeString;
                if (viewModel != null) {
                    mEndTimeString = viewModel.getMEndTimeString();
                } else {
                    mEndTimeString = null;
                }
                updateLiveDataRegistration(13, mEndTimeString);
                if (mEndTimeString != null) {
                    endTimeString = (String) mEndTimeString.getValue();
                } else {
                    endTimeString = null;
                }
            } else {
                endTimeString = null;
            }
            // A false or missing value hides etDescription with View.GONE.
            long descriptionDirty = dirtyFlags & 0xc004000L;
            if (descriptionDirty != 0L) {
                LiveData mIsDescriptionVisible;
                if (viewModel != null) {
                    mIsDescriptionVisible = viewModel.getMIsDescriptionVisible();
                } else {
                    mIsDescriptionVisible = null;
                }
                updateLiveDataRegistration(14, mIsDescriptionVisible);
                boolean descriptionVisible = ViewDataBinding.safeUnbox(mIsDescriptionVisible != null
                        ? (Boolean) mIsDescriptionVisible.getValue() : null);
                if (descriptionDirty != 0L) {
                    dirtyFlags |= descriptionVisible ? 2199023255552L : 1099511627776L;
                }
                if (!descriptionVisible) {
                    descriptionVisibility = 8;
                } else {
                    descriptionVisibility = 0;
                }
            } else {
                descriptionVisibility = 0;
            }
            // The repeat string uses slot and bit 16, because bit 15 belongs to brivaVikEnable.
            if ((0xc010000L & dirtyFlags) != 0L) {
                LiveData mRepeatString;
                if (viewModel != null) {
                    mRepeatString = viewModel.getMRepeatString();
                } else {
                    mRepeatString = null;
                }
                updateLiveDataRegistration(16, mRepeatString);
                if (mRepeatString != null) {
                    repeatString = (String) mRepeatString.getValue();
                } else {
                    repeatString = null;
                }
            } else {
                repeatString = null;
            }
            if ((dirtyFlags & 0xc020000L) != 0L) {
                LiveData mTypeString;
                if (viewModel != null) {
                    mTypeString = viewModel.getMTypeString();
                } else {
                    mTypeString = null;
                }
                updateLiveDataRegistration(17, mTypeString);
                if (mTypeString != null) {
                    typeString = (String) mTypeString.getValue();
                } else {
                    typeString = null;
                }
            } else {
                typeString = null;
            }
            // Drives both flForceReminder and lineReminderSwitch. A false or missing value hides
            // them with View.GONE.
            long forceReminderDirty = dirtyFlags & 0xc040000L;
            if (forceReminderDirty != 0L) {
                LiveData mIsForceReminderVisible;
                if (viewModel != null) {
                    mIsForceReminderVisible = viewModel.getMIsForceReminderVisible();
                } else {
                    mIsForceReminderVisible = null;
                }
                updateLiveDataRegistration(18, mIsForceReminderVisible);
                boolean forceReminderVisible = ViewDataBinding.safeUnbox(mIsForceReminderVisible != null
                        ? (Boolean) mIsForceReminderVisible.getValue() : null);
                if (forceReminderDirty != 0L) {
                    dirtyFlags |= forceReminderVisible ? 536870912L : 268435456L;
                }
                if (!forceReminderVisible) {
                    forceReminderVisibility = 8;
                } else {
                    forceReminderVisibility = 0;
                }
            } else {
                forceReminderVisibility = 0;
            }
            // Hides or shows the whole location row llLocation, separate from the map icon handled
            // under slot 2.
            long locationDirty = 0xc080000L & dirtyFlags;
            if (locationDirty != 0L) {
                LiveData mIsLocationVisible;
                if (viewModel != null) {
                    mIsLocationVisible = viewModel.getMIsLocationVisible();
                } else {
                    mIsLocationVisible = null;
                }
                updateLiveDataRegistration(19, mIsLocationVisible);
                boolean locationVisible = ViewDataBinding.safeUnbox(mIsLocationVisible != null
                        ? (Boolean) mIsLocationVisible.getValue() : null);
                if (locationDirty != 0L) {
                    dirtyFlags |= locationVisible ? 137438953472L : 68719476736L;
                }
                if (!locationVisible) {
                    locationVisibility = 8;
                } else {
                    locationVisibility = 0;
                }
            } else {
                locationVisibility = 0;
            }
            // This mask holds bit 15 (brivaVikEnable, 0x8000) as well as bit 20 (reminderEnable,
            // 0x100000). A change to either one re-runs this block, because the force reminder
            // switch's enabled state depends on both.
            long reminderEnableDirty = 0xc108000L & dirtyFlags;
            if (reminderEnableDirty != 0L) {
                LiveData reminderEnable;
                if (viewModel != null) {
                    reminderEnable = viewModel.getReminderEnable();
                } else {
                    reminderEnable = null;
                }
                updateLiveDataRegistration(20, reminderEnable);
                reminderEnabled = ViewDataBinding.safeUnbox(reminderEnable != null
                        ? (Boolean) reminderEnable.getValue() : null);
                if (reminderEnableDirty != 0L) {
                    // Bit 33 (8589934592) is set only when reminders are enabled. It is the bit
                    // that gates reading brivaVikEnable below. Bit 32 marks the disabled case
                    // and nothing below tests it.
                    dirtyFlags |= reminderEnabled ? 8589934592L : 4294967296L;
                }
                // Without bit 15, so the label colors are recomputed only when reminderEnable, the
                // view model or a full rebind is dirty. A brivaVikEnable change alone leaves the
                // colors untouched.
                if ((dirtyFlags & 0xc100000L) != 0L) {
                    dirtyFlags |= reminderEnabled ? 35218731827200L : 17609365913600L;
                }
                if ((dirtyFlags & 0xc100000L) != 0L) {
                    // An enabled reminder gives the normal text color. A disabled one gives the
                    // forbid color. The same choice is made for the category label, so both labels
                    // grey out together.
                    reminderLabelColor = ViewDataBinding.getColorFromResource(tvReminderLabel,
                            reminderEnabled ? R.color.primary_text_color : R.color.forbid_reminder_text_color);
                    if (reminderEnabled) {
                        categoryLabelColor = ViewDataBinding.getColorFromResource(tvCategoryLabel,
                                R.color.primary_text_color);
                    } else {
                        categoryLabelColor = ViewDataBinding.getColorFromResource(tvCategoryLabel,
                                R.color.forbid_reminder_text_color);
                    }
                } else {
                    // Reached when only brivaVikEnable changed. The zeros are not applied, because
                    // the color writes below test 0xc100000, which that bit does not hit.
                    categoryLabelColor = 0;
                    reminderLabelColor = 0;
                }
            } else {
                // reminderEnabled stays false here. Since this block did not run, bit 33 is not
                // set either, so brivaVikEnable is not read below.
                categoryLabelColor = 0;
                reminderLabelColor = 0;
                reminderEnabled = false;
            }
            if ((dirtyFlags & 0xc200000L) != 0L) {
                LiveData mBelongCalendarString;
                if (viewModel != null) {
                    mBelongCalendarString = viewModel.getMBelongCalendarString();
                } else {
                    mBelongCalendarString = null;
                }
                updateLiveDataRegistration(21, mBelongCalendarString);
                if (mBelongCalendarString != null) {
                    belongCalendarString = (String) mBelongCalendarString.getValue();
                } else {
                    belongCalendarString = null;
                }
            } else {
                belongCalendarString = null;
            }
            if ((dirtyFlags & 0xc400000L) != 0L) {
                LiveData mEventTitle;
                if (viewModel != null) {
                    mEventTitle = viewModel.getMEventTitle();
                } else {
                    mEventTitle = null;
                }
                updateLiveDataRegistration(22, mEventTitle);
                if (mEventTitle != null) {
                    eventTitle = (String) mEventTitle.getValue();
                } else {
                    eventTitle = null;
                }
            } else {
                eventTitle = null;
            }
            // Although the LiveData is named for visibility, its value is used as the enabled
            // state of llCategory and tvCategory. Nothing here changes their visibility.
            if ((dirtyFlags & 0xc800000L) != 0L) {
                LiveData mIsEventTypeVisible;
                if (viewModel != null) {
                    mIsEventTypeVisible = viewModel.getMIsEventTypeVisible();
                } else {
                    mIsEventTypeVisible = null;
                }
                updateLiveDataRegistration(23, mIsEventTypeVisible);
                eventTypeEnabled = ViewDataBinding.safeUnbox(mIsEventTypeVisible != null
                        ? (Boolean) mIsEventTypeVisible.getValue() : null);
            } else {
                eventTypeEnabled = false;
            }
            // 0xd000000 is bit 24 plus bits 26 and 27.
            if ((dirtyFlags & 0xd000000L) != 0L) {
                LiveData mIsShowRepeatEventTime;
                if (viewModel != null) {
                    mIsShowRepeatEventTime = viewModel.getMIsShowRepeatEventTime();
                } else {
                    mIsShowRepeatEventTime = null;
                }
                updateLiveDataRegistration(24, mIsShowRepeatEventTime);
                // Like the desktop card value, this Integer goes straight to setVisibility. A null
                // value becomes 0, which is View.VISIBLE.
                repeatEventTimeVisibility = ViewDataBinding.safeUnbox(mIsShowRepeatEventTime != null
                        ? (Integer) mIsShowRepeatEventTime.getValue() : null);
            } else {
                repeatEventTimeVisibility = 0;
            }
            // 0xe000000 is bit 25 plus bits 26 and 27. The begin time string is reused for two
            // views below.
            if ((dirtyFlags & 0xe000000L) != 0L) {
                LiveData mBeginTimeString;
                if (viewModel != null) {
                    mBeginTimeString = viewModel.getMBeginTimeString();
                } else {
                    mBeginTimeString = null;
                }
                updateLiveDataRegistration(25, mBeginTimeString);
                if (mBeginTimeString != null) {
                    beginTimeString = (String) mBeginTimeString.getValue();
                } else {
                    beginTimeString = null;
                }
            } else {
                beginTimeString = null;
            }
        } else {
            // No slot, view-model or rebind bit was set. Every value gets a default, and every
            // write test below fails, so no view changes.
            reminderEnabled = false;
            descriptionVisibility = 0;
            eventTitle = null;
            forceReminderVisibility = 0;
            forceReminderClick = null;
            checkLayoutClick = null;
            inviteClick = null;
            locationClick = null;
            eventLocation = null;
            reminderClick = null;
            forceRemindChecked = false;
            belongCalendarClick = null;
            beginTimeString = null;
            reminderLabelColor = 0;
            categoryLabelColor = 0;
            typeString = null;
            belongCalendarString = null;
            repeatEventTimeVisibility = 0;
            addDeskTopCardVisibility = 0;
            repeatEventTimeTips = null;
            attendeeVisibility = 0;
            eventTypeEnabled = false;
            timeZoneVisibility = 0;
            locationIconVisibility = 0;
            belongCalendarBackground = null;
            belongCalendarArrowVisibility = 0;
            isAllDay = false;
            repeatTimeEventClick = null;
            timeZoneClick = null;
            repeatClick = null;
            beginDateString = null;
            reminderString = null;
            inviterSizeString = null;
            repeatString = null;
            endTimeString = null;
            timeZoneString = null;
            endDateString = null;
            locationVisibility = 0;
        }
        boolean brivaVikEnabled;
        // 0x200000000L is bit 33, set just above only when reminderEnable is true. So the
        // brivaVikEnable LiveData is read and registered only while reminders are enabled.
        // Otherwise the value stays false.
        if ((dirtyFlags & 0x200000000L) != 0L) {
            LiveData brivaVikEnable;
            if (viewModel != null) {
                brivaVikEnable = viewModel.getBrivaVikEnable();
            } else {
                brivaVikEnable = null;
            }
            // Slot 15 is registered only on this path. It is not touched while reminders are
            // disabled or while the reminder block did not run.
            updateLiveDataRegistration(15, brivaVikEnable);
            brivaVikEnabled = ViewDataBinding.safeUnbox(brivaVikEnable != null
                    ? (Boolean) brivaVikEnable.getValue() : null);
        } else {
            brivaVikEnabled = false;
        }
        // The force reminder switch is only enabled while reminders themselves are enabled
        long reminderDirty = dirtyFlags & 0xc108000L;
        // The switch is enabled only when the reminder block ran and both reminderEnable and
        // brivaVikEnable are true. Example: reminder true with force alert false, or reminder
        // false with force alert true, gives a disabled switch.
        if (reminderDirty == 0L || !reminderEnabled) {
            brivaVikEnabled = false;
        }
        // The write phase starts here. Each view is updated only under the mask that computed its
        // value in the first phase, so values that were not recomputed keep what the view already
        // shows.
        if ((dirtyFlags & 0xc004000L) != 0L) {
            this.etDescription.setVisibility(descriptionVisibility);
        }
        if ((0xc400000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEventTitle, eventTitle);
        }
        if ((dirtyFlags & 0xc000040L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLocation, eventLocation);
        }
        // The force reminder frame and its divider line always share one visibility.
        if ((0xc040000L & dirtyFlags) != 0L) {
            this.flForceReminder.setVisibility(forceReminderVisibility);
            this.lineReminderSwitch.setVisibility(forceReminderVisibility);
        }
        // Nonzero when bit 15, 20, 26 or 27 is set. This is why a brivaVikEnable change alone
        // still updates the switch.
        if (reminderDirty != 0L) {
            this.forceReminderSwitch.setEnabled(brivaVikEnabled);
        }
        // Only the checked state follows forceRemindCheck. The enabled state was set just above
        // from the reminder and force alert pair.
        if ((dirtyFlags & 0xc000002L) != 0L) {
            this.forceReminderSwitch.setChecked(forceRemindChecked);
        }
        // Handlers are attached only when bit 26 or 27 is set, matching the block where the
        // commands were read. A null command is passed through when there is no view model.
        if ((dirtyFlags & 0xc000000L) != 0L) {
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.forceReminderSwitch, forceReminderClick, false);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.ivLocation, locationClick, false);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.llBelongCalendar, belongCalendarClick, false);
            // llStart, llEnd and roundCardOther all receive the same checkLayoutClick command.
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.llEnd, checkLayoutClick, false);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.llInviteCalendar, inviteClick, false);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.llReminder, reminderClick, false);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.llRepeat, repeatClick, false);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.llStart, checkLayoutClick, false);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.timeZoneLayout, timeZoneClick, false);
            // The repeat time frame goes through debounceClick, not throttleClickWithDelay like
            // the other rows.
            app.solledor.CalendarCardUtils.debounceClick(this.repeatTimeFl, repeatTimeEventClick);
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.roundCardOther, checkLayoutClick, false);
            // The all-day switch is updated only with the click handlers, since isAllDay comes
            // from a plain getter on the edited event.
            this.switchAllDay.setChecked(isAllDay);
            // The map cover shares locationClick with ivLocation, so both lead to the same
            // command.
            app.solledor.CalendarCardUtils.throttleClickWithDelay(this.tvMapCover, locationClick, false);
        }
        // The background and the arrow visibility come from one clickEnable value and are always
        // written together.
        if ((dirtyFlags & 0xc000200L) != 0L) {
            this.ivArrowBelongCalendar.setVisibility(belongCalendarArrowVisibility);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.llBelongCalendar, belongCalendarBackground);
        }
        if ((dirtyFlags & 0xc000004L) != 0L) {
            this.ivLocation.setVisibility(locationIconVisibility);
        }
        // Tests bit 27 alone, so the accessibility role and label of ivLocation are applied on
        // invalidateAll but not when only a new view model is set.
        if ((0x8000000L & dirtyFlags) != 0L) {
            AccessibilityHelper.setTypeAndResource(this.ivLocation, AccessibilityHelper.getButtonClassName(),
                    R.string.select_location_on_map);
        }
        // The divider line and the time zone row take the same visibility.
        if ((dirtyFlags & 0xc000010L) != 0L) {
            this.lineTime.setVisibility(timeZoneVisibility);
            this.timeZoneLayout.setVisibility(timeZoneVisibility);
        }
        // Both the category row and its text follow eventTypeEnabled, so a false value disables
        // taps and the text's enabled look together.
        if ((0xc800000L & dirtyFlags) != 0L) {
            this.llCategory.setEnabled(eventTypeEnabled);
            this.tvCategory.setEnabled(eventTypeEnabled);
        }
        // The invite row and its divider are hidden or shown as a pair.
        if ((0xc001000L & dirtyFlags) != 0L) {
            this.llInviteCalendar.setVisibility(attendeeVisibility);
            this.inviteCalendarDivider.setVisibility(attendeeVisibility);
        }
        if ((0xc080000L & dirtyFlags) != 0L) {
            this.llLocation.setVisibility(locationVisibility);
        }
        if ((0xc000800L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.repeatTimeTipsView, repeatEventTimeTips);
        }
        if ((dirtyFlags & 0xc000001L) != 0L) {
            this.addDeskTopCardLayout.setVisibility(addDeskTopCardVisibility);
        }
        // The repeat time frame's visibility comes straight from the Integer LiveData computed
        // under 0xd000000.
        if ((0xd000000L & dirtyFlags) != 0L) {
            this.repeatTimeFl.setVisibility(repeatEventTimeVisibility);
        }
        if ((0xc200000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBelongCalendarName, belongCalendarString);
        }
        if ((0xc020000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCategory, typeString);
        }
        // tvReminder's enabled state is set here with the label colors. Its text is written
        // separately under slot 7.
        if ((dirtyFlags & 0xc100000L) != 0L) {
            this.tvCategoryLabel.setTextColor(categoryLabelColor);
            this.tvReminder.setEnabled(reminderEnabled);
            this.tvReminderLabel.setTextColor(reminderLabelColor);
        }
        // tvCategoryTime and tvTimeStart both show the begin time string.
        if ((0xe000000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCategoryTime, beginTimeString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeStart, beginTimeString);
        }
        if ((dirtyFlags & 0xc000020L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDateEnd, endDateString);
        }
        if ((0xc000400L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDateStart, beginDateString);
        }
        if ((dirtyFlags & 0xc000100L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInviteName, inviterSizeString);
        }
        if ((dirtyFlags & 0xc000080L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReminder, reminderString);
        }
        if ((0xc010000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRepeatValue, repeatString);
        }
        if ((0xc002000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeEnd, endTimeString);
        }
        if ((dirtyFlags & 0xc000008L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeZone, timeZoneString);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x8000000L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowAddDeskTopCard((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelForceRemindCheck((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelMIsLocationIconVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelMTimeZoneString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelMIsTimeZoneVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelMEndDataString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelMEventLocation((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelMReminderString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelAddInviterSize((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelClickEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelMBeginDataString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelMRepeatEventTimeTips((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelMIsShowEventAttendee((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModelMEndTimeString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewModelMIsDescriptionVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 15 :
                return onChangeViewModelBrivaVikEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onChangeViewModelMRepeatString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeViewModelMTypeString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 18 :
                return onChangeViewModelMIsForceReminderVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 19 :
                return onChangeViewModelMIsLocationVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 20 :
                return onChangeViewModelReminderEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 21 :
                return onChangeViewModelMBelongCalendarString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 22 :
                return onChangeViewModelMEventTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 23 :
                return onChangeViewModelMIsEventTypeVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 24 :
                return onChangeViewModelMIsShowRepeatEventTime((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 25 :
                return onChangeViewModelMBeginTimeString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // Unknown slot ids mark nothing and report no change.
        return false;
    }
    /**
     * Every handler below follows this pattern. Only fieldId 0 sets the slot's bit and returns
     * true. Any other fieldId leaves the flags as they are and returns false.
     */
    private boolean onChangeViewModelShowAddDeskTopCard(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelShowAddDeskTopCard, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelForceRemindCheck(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelForceRemindCheck, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsLocationIconVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMIsLocationIconVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMTimeZoneString(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMTimeZoneString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsTimeZoneVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMIsTimeZoneVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMEndDataString(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMEndDataString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMEventLocation(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMEventLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMReminderString(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMReminderString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddInviterSize(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAddInviterSize, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClickEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelClickEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMBeginDataString(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMBeginDataString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMRepeatEventTimeTips(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMRepeatEventTimeTips, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsShowEventAttendee(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMIsShowEventAttendee, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMEndTimeString(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMEndTimeString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsDescriptionVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMIsDescriptionVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 15. Through the 0xc108000 mask this re-runs the reminder block, so the force
     * reminder switch's enabled state is recomputed even when reminderEnable did not change.
     */
    private boolean onChangeViewModelBrivaVikEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBrivaVikEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMRepeatString(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMRepeatString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMTypeString(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMTypeString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsForceReminderVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMIsForceReminderVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsLocationVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMIsLocationVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 20. This recomputes both the label colors and tvReminder's enabled state, and
     * through bit 33 it decides whether brivaVikEnable is read.
     */
    private boolean onChangeViewModelReminderEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelReminderEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMBelongCalendarString(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMBelongCalendarString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMEventTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMEventTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsEventTypeVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMIsEventTypeVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 24, which the 0xd000000 mask tests for the repeat time frame's visibility.
     */
    private boolean onChangeViewModelMIsShowRepeatEventTime(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMIsShowRepeatEventTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 25, which refreshes both begin time views through the 0xe000000 mask.
     */
    private boolean onChangeViewModelMBeginTimeString(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMBeginTimeString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (25 == variableId) {
                setViewModel((com.android.calendar.event.CreateEventViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(com.android.calendar.event.CreateEventViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
                mDirtyFlags |= 0x4000000L;
        }
        // Uses the same id 25 that setVariable accepts.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Asks mapBindings for 66 view slots: tagged views in indices 0 to 38 and the ids from
     * sViewsWithIds in 39 to 65.
     */
    public FragmentCreateEventContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 66, sIncludes, sViewsWithIds));
    }
    /**
     * bindings holds the views found by mapBindings. Each index used here must match the slot that
     * mapBindings filled for that view.
     */
    private FragmentCreateEventContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 26 is the number of LiveData slots, 0 to 25, that onFieldChange and
        // updateLiveDataRegistration use. The view arguments must follow the superclass
        // constructor's parameter order.
        super(bindingComponent, root, 26
            , (com.android.calendar.customviews.CustomSwitch) bindings[64]
            , (android.view.View) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[53]
            , (com.android.calendar.oppo.view.LineCOUINestScrollView) bindings[40]
            , (android.widget.LinearLayout) bindings[41]
            , (com.android.calendar.ui.widget.CreateEventRemarkView) bindings[38]
            , (com.android.calendar.oppo.view.MultiLineImeOptionsEditText) bindings[1]
            , (com.android.calendar.oppo.view.MultiLineImeOptionsEditText) bindings[28]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[47]
            , (com.android.calendar.customviews.CustomSwitch) bindings[26]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[52]
            , (android.view.View) bindings[48]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[12]
            , (android.widget.LinearLayout) bindings[31]
            , (com.coloros.calendar.app.event.eventinfo.TouchLinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (com.coloros.calendar.app.event.eventinfo.TouchLinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[6]
            , (com.coloros.calendar.foundation.utillib.widget.MapFrameLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.FrameLayout) bindings[15]
            , (com.android.calendar.customviews.InterceptRelativeLayout) bindings[39]
            , (com.coloros.calendar.widget.RoundLinearLayout) bindings[17]
            , (com.coloros.calendar.widget.RoundLinearLayout) bindings[46]
            , (com.coloros.calendar.widget.RoundLinearLayout) bindings[57]
            , (android.view.View) bindings[65]
            , (com.android.calendar.customviews.CustomSwitch) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[44]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[62]
            , (android.view.View) bindings[30]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[43]
            );
        // mapBindings found these views by their layout tags. Each tag is cleared once the view is
        // stored, so no layout tag stays on a bound view.
        this.etDescription.setTag(null);
        this.etEventTitle.setTag(null);
        this.etLocation.setTag(null);
        this.flForceReminder.setTag(null);
        this.forceReminderSwitch.setTag(null);
        this.ivArrowBelongCalendar.setTag(null);
        this.ivLocation.setTag(null);
        this.lineReminderSwitch.setTag(null);
        this.lineTime.setTag(null);
        this.llBelongCalendar.setTag(null);
        this.llCategory.setTag(null);
        this.llEnd.setTag(null);
        this.llInviteCalendar.setTag(null);
        this.llLocation.setTag(null);
        this.llReminder.setTag(null);
        this.llRepeat.setTag(null);
        this.llStart.setTag(null);
        // Index 0 is the root CoordinatorLayout. Its tag is cleared like the others.
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeZoneLayout = (android.widget.LinearLayout) bindings[13];
        this.timeZoneLayout.setTag(null);
        this.repeatTimeTipsView = (android.widget.TextView) bindings[16];
        this.repeatTimeTipsView.setTag(null);
        this.inviteCalendarDivider = (android.view.View) bindings[34];
        this.inviteCalendarDivider.setTag(null);
        this.addDeskTopCardLayout = (com.coloros.calendar.widget.RoundLinearLayout) bindings[37];
        this.addDeskTopCardLayout.setTag(null);
        this.repeatTimeFl.setTag(null);
        this.roundCardOther.setTag(null);
        this.switchAllDay.setTag(null);
        this.tvBelongCalendarName.setTag(null);
        this.tvCategory.setTag(null);
        this.tvCategoryLabel.setTag(null);
        this.tvCategoryTime.setTag(null);
        this.tvDateEnd.setTag(null);
        this.tvDateStart.setTag(null);
        this.tvInviteName.setTag(null);
        this.tvMapCover.setTag(null);
        this.tvReminder.setTag(null);
        this.tvReminderLabel.setTag(null);
        this.tvRepeatValue.setTag(null);
        this.tvTimeEnd.setTag(null);
        this.tvTimeStart.setTag(null);
        this.tvTimeZone.setTag(null);
        // Marks the root view as belonging to this binding.
        setRootTag(root);
        // The first binding pass runs with bit 27 set, so every value is computed, every slot
        // registered and every view written, including the accessibility setup.
        invalidateAll();
    }

}

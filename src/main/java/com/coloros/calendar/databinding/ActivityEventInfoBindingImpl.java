/*
 * Builds the event-detail screen binding. The constructor maps the layout's 59 slots, links the
 * included header and calls invalidateAll, which schedules the first executeBindings pass. After
 * that, a new view model or a change in any observed LiveData sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings takes and clears those bits under the lock, then refreshes
 * only the views whose own bit, or the view-model or full-invalidation bit, is set. Each LiveData
 * gets its observer when a pass reads it, and the header, which shares the view model and
 * lifecycle owner, is flushed at the end of every pass.
 */
package com.coloros.calendar.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import com.android.calendar.customviews.CustomSwitch;
import com.android.calendar.customviews.PermissionSettingView;
import com.android.calendar.customviews.ProgressDivider;
import com.android.calendar.oppo.view.LineCOUINestScrollView;
import com.android.calendar.ui.widget.CustomLinkedEditText;
import com.coloros.calendar.app.event.eventinfo.EventInfoViewModel;
import com.coloros.calendar.app.event.eventinfo.adapter.MeetingNotesListAdapter;
import com.coloros.calendar.foundation.utillib.widget.MapFrameLayout;
import com.coloros.calendar.widget.TouchLinearLayout;
import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.calendar.R;
import kotlin.Unit;

/**
 * Finds the views of activity_event_info by id, hands the view model to the included header and
 * binds its location, description, weather, repeat, reminders and invitees. In mDirtyFlags, bits 0x1 to
 * 0x200 track one LiveData each (location, description, showDescription, showWeather, weatherInfo,
 * repeatText, reminderText, inviteCount, showInviter, showDealInvitationBtn), 0x400 marks a new view
 * model, 0x800 a full invalidation and 0x1000 tracks showMeetingView. Taps on the weather and the meeting
 * app go to the view model.
 */
public class ActivityEventInfoBindingImpl extends ActivityEventInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The first argument is the slot of the parent view, slot 0. Slot 16 will hold the header
        // binding inflated from part_event_info_header rather than a plain view, out of 59 slots
        // in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(59);
        sIncludes.setIncludes(0,
            new String[] {"part_event_info_header"},
            new int[] {16},
            new int[] {R.layout.part_event_info_header});
        // Maps each view id to its slot in the bindings array. The numbers must match the casts in
        // the private constructor. Slots 0 and 16 have no entry here, because slot 0 is not found
        // by id and the include fills slot 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.advertiseAppIcon2, 1);
        sViewsWithIds.put(R.id.advertiseAppName2, 2);
        sViewsWithIds.put(R.id.advertiseLayout2, 3);
        sViewsWithIds.put(R.id.advertiseName2, 4);
        sViewsWithIds.put(R.id.btnAccept, 5);
        sViewsWithIds.put(R.id.btnReject, 6);
        sViewsWithIds.put(R.id.content_view, 7);
        sViewsWithIds.put(R.id.dealInvitationBtn, 8);
        sViewsWithIds.put(R.id.dealInvitationLl, 9);
        sViewsWithIds.put(R.id.desc_content, 10);
        sViewsWithIds.put(R.id.desc_group, 11);
        sViewsWithIds.put(R.id.etLocation, 12);
        sViewsWithIds.put(R.id.eventInfoRootView, 13);
        sViewsWithIds.put(R.id.flMap, 14);
        sViewsWithIds.put(R.id.guideline_50, 15);
        sViewsWithIds.put(R.id.ivArrowInviter, 17);
        sViewsWithIds.put(R.id.ivArrowReminder, 18);
        sViewsWithIds.put(R.id.ivArrowRepeat, 19);
        sViewsWithIds.put(R.id.jumpApp2, 20);
        sViewsWithIds.put(R.id.jumpMapApp, 21);
        sViewsWithIds.put(R.id.jumpMapAppRight, 22);
        sViewsWithIds.put(R.id.jumpMeetingApp, 23);
        sViewsWithIds.put(R.id.jumpMeetingApp2, 24);
        sViewsWithIds.put(R.id.layoutRepeat, 25);
        sViewsWithIds.put(R.id.llInviteCalendar, 26);
        sViewsWithIds.put(R.id.llLocation, 27);
        sViewsWithIds.put(R.id.llText, 28);
        sViewsWithIds.put(R.id.llWeather, 29);
        sViewsWithIds.put(R.id.llWeatherTop, 30);
        sViewsWithIds.put(R.id.mapImage, 31);
        sViewsWithIds.put(R.id.map_view_layout, 32);
        sViewsWithIds.put(R.id.meetingAppIcon, 33);
        sViewsWithIds.put(R.id.meetingAppIcon2, 34);
        sViewsWithIds.put(R.id.meetingAppName, 35);
        sViewsWithIds.put(R.id.meetingAppName2, 36);
        sViewsWithIds.put(R.id.meetingLayout, 37);
        sViewsWithIds.put(R.id.meetingLayout2, 38);
        sViewsWithIds.put(R.id.navigation_tool, 39);
        sViewsWithIds.put(R.id.permission_settings_view, 40);
        sViewsWithIds.put(R.id.reminder_content, 41);
        sViewsWithIds.put(R.id.reminderItemsContainer, 42);
        sViewsWithIds.put(R.id.reminder_label, 43);
        sViewsWithIds.put(R.id.rlRootView, 44);
        sViewsWithIds.put(R.id.root_layout, 45);
        sViewsWithIds.put(R.id.swtForceReminder, 46);
        sViewsWithIds.put(R.id.title_bar_divider, 47);
        sViewsWithIds.put(R.id.toolbar, 48);
        sViewsWithIds.put(R.id.tvIntervalHint, 49);
        sViewsWithIds.put(R.id.tvInviteCount, 50);
        sViewsWithIds.put(R.id.tvInviteTitle, 51);
        sViewsWithIds.put(R.id.v_space, 52);
        sViewsWithIds.put(R.id.weatherIcon, 53);
        sViewsWithIds.put(R.id.weatherIconTop, 54);
        sViewsWithIds.put(R.id.weatherInfoTitle, 55);
        sViewsWithIds.put(R.id.weatherInfoTop, 56);
        sViewsWithIds.put(R.id.weatherLocation, 57);
        sViewsWithIds.put(R.id.weatherLocationTop, 58);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true before the first pass. The
     * constructor's invalidateAll then narrows it to 0x800.
     */
    private long mDirtyFlags = -1L;

    public ActivityEventInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree once and returns the 59-slot array that the private
        // constructor casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }

    private ActivityEventInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 passed on is the number of observable slots, ids 0 to 12, that
        // updateLiveDataRegistration and onFieldChange index by.
        super(bindingComponent, root, 13
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[4]
            , (COUIButton) bindings[5]
            , (COUIButton) bindings[6]
            , (LineCOUINestScrollView) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (CustomLinkedEditText) bindings[10]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[12]
            , (TouchLinearLayout) bindings[13]
            , (ConstraintLayout) bindings[14]
            , (Guideline) bindings[15]
            , (PartEventInfoHeaderBinding) bindings[16]
            , (ImageView) bindings[17]
            , (ImageView) bindings[18]
            , (ImageView) bindings[19]
            , (COUIButton) bindings[20]
            , (COUIButton) bindings[21]
            , (COUIButton) bindings[22]
            , (COUIButton) bindings[23]
            , (COUIButton) bindings[24]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[26]
            , (ConstraintLayout) bindings[27]
            , (ConstraintLayout) bindings[28]
            , (ConstraintLayout) bindings[29]
            , (ConstraintLayout) bindings[30]
            , (ImageView) bindings[31]
            , (MapFrameLayout) bindings[32]
            , (ImageView) bindings[33]
            , (ImageView) bindings[34]
            , (TextView) bindings[35]
            , (TextView) bindings[36]
            , (RelativeLayout) bindings[37]
            , (RelativeLayout) bindings[38]
            , (COUINavigationView) bindings[39]
            , (PermissionSettingView) bindings[40]
            , (TextView) bindings[41]
            , (com.coloros.calendar.app.event.eventinfo.TouchLinearLayout) bindings[42]
            , (TextView) bindings[43]
            , (RelativeLayout) bindings[44]
            , (FrameLayout) bindings[45]
            , (ConstraintLayout) bindings[0]
            , (CustomSwitch) bindings[46]
            , (ProgressDivider) bindings[47]
            , (COUIToolbar) bindings[48]
            , (TextView) bindings[49]
            , (TextView) bindings[50]
            , (TextView) bindings[51]
            , (View) bindings[52]
            , (ImageView) bindings[53]
            , (ImageView) bindings[54]
            , (TextView) bindings[55]
            , (TextView) bindings[56]
            , (TextView) bindings[57]
            , (TextView) bindings[58]
            );
        // Clears the tag that mapBindings read on the slot-0 view. setRootTag then stores this
        // binding on root so it can be looked up from the view.
        this.rootView.setTag(null);
        // Links the header to this binding so its rebind requests are routed through this one.
        setContainedBinding(this.header);
        setRootTag(root);
        // Comes last, after every field and the header are set, because it touches header and
        // schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, since 0x800 alone passes every mask in executeBindings.
            mDirtyFlags = 0x800L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if either this binding or the header has changes not yet applied.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable ids other than 14 and 25 get false, and the binding is left untouched.
        if (14 == variableId) {
            setMeetingNotesAdapter((MeetingNotesListAdapter) variable);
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
    public void setMeetingNotesAdapter(@Nullable MeetingNotesListAdapter meetingNotesAdapter) {
        this.mMeetingNotesAdapter = meetingNotesAdapter;
    }

    @Override
    public void setViewModel(@Nullable EventInfoViewModel viewModel) {
        // The 0x400 bit makes the next pass rebind every view and re-register every observer
        // against the new model, dropping those of the old one.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the header's LiveData observers follow the same lifecycle as this
        // binding's.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Accepts only whole-value changes (fieldId 0) from ids 0 to 9 and 12. Because && binds
        // tighter than ||, ids 10 and 11 fall into the refused range. For example, id 12 sets 1L
        // << 12, which is 0x1000, the showMeetingView bit.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 9 && localFieldId != 12) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Takes and clears the bits in one locked step. A change arriving during the pass
            // therefore sets a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The included header shows the same view model.
        EventInfoViewModel viewModel = mViewModel;
        // 0xC00 is the new-view-model bit plus the full-invalidation bit. Each later mask ORs in
        // one LiveData bit, so a lone LiveData change redraws only its own views. For example, a
        // location change sets 0x1, and 0x1 & 0xC01 is non-zero while every other mask misses.
        if ((dirtyFlags & 0xC00L) != 0) {
            header.setViewModel(viewModel);
            // The listeners capture the view model current at this pass. With a null model the
            // listeners are removed.
            llWeather.setOnClickListener(viewModel == null ? null : v -> viewModel.getClickWeather().tryEmit(Unit.INSTANCE));
            jumpMeetingApp.setOnClickListener(viewModel == null ? null : v -> viewModel.getGotoMeeting().setValue(viewModel.getUrlMeetingApp()));
        }
        if ((dirtyFlags & 0x1C00L) != 0) {
            // Registering on slot 12 makes onFieldChange set 0x1000 when this LiveData changes.
            // Passing null drops the earlier observer on that slot.
            LiveData<Boolean> showMeetingView = viewModel != null ? viewModel.getShowMeetingView() : null;
            updateLiveDataRegistration(12, showMeetingView);
            meetingLayout.setVisibility(showMeetingView != null && Boolean.TRUE.equals(showMeetingView.getValue()) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0xC01L) != 0) {
            LiveData<String> location = mViewModel != null ? mViewModel.getLocation() : null;
            updateLiveDataRegistration(0, location);
            TextViewBindingAdapter.setText(etLocation, location != null ? location.getValue() : null);
            // The row hides when there is no LiveData or when its text is null or empty.
            llLocation.setVisibility(location == null || TextUtils.isEmpty(location.getValue()) ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0xC02L) != 0) {
            LiveData<Spanned> description = mViewModel != null ? mViewModel.getDescription() : null;
            updateLiveDataRegistration(1, description);
            TextViewBindingAdapter.setText(descContent, description != null ? description.getValue() : null);
        }
        if ((dirtyFlags & 0xC04L) != 0) {
            LiveData<Integer> showDescription = mViewModel != null ? mViewModel.getShowDescription() : null;
            updateLiveDataRegistration(2, showDescription);
            Integer visibility = showDescription != null ? showDescription.getValue() : null;
            // The Integer is used as a View visibility constant as it is, and null falls back to
            // GONE.
            descGroup.setVisibility(visibility != null ? visibility : View.GONE);
        }
        if ((dirtyFlags & 0xC08L) != 0) {
            LiveData<Boolean> showWeather = mViewModel != null ? mViewModel.getShowWeather() : null;
            updateLiveDataRegistration(3, showWeather);
            // A null value and false both count as hidden.
            boolean shown = showWeather != null && Boolean.TRUE.equals(showWeather.getValue());
            llWeather.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0xC10L) != 0) {
            LiveData<String> weatherInfo = mViewModel != null ? mViewModel.getWeatherInfo() : null;
            updateLiveDataRegistration(4, weatherInfo);
            TextViewBindingAdapter.setText(weatherInfoTitle, weatherInfo != null ? weatherInfo.getValue() : null);
        }
        // Array order ties each view to its bit and slot: i = 0 is repeatText at bit 0x20 and slot
        // 5, i = 1 is reminderText at 0x40 and slot 6, and i = 2 is inviteCount at 0x80 and slot
        // 7. Reordering the array would register and draw the wrong LiveData.
        TextView[] texts = {tvIntervalHint, reminderContent, tvInviteCount};
        for (int i = 0; i < texts.length; i++) {
            if ((dirtyFlags & ((0x20L << i) | 0xC00L)) != 0) {
                LiveData<String> text = mViewModel == null ? null
                    : i == 0 ? mViewModel.getRepeatText() : i == 1 ? mViewModel.getReminderText() : mViewModel.getInviteCount();
                updateLiveDataRegistration(5 + i, text);
                TextViewBindingAdapter.setText(texts[i], text != null ? text.getValue() : null);
            }
        }
        // Same pattern: i = 0 is showInviter at bit 0x100 and slot 8, and i = 1 is
        // showDealInvitationBtn at 0x200 and slot 9. Null or false hides the view.
        View[] shownWhen = {llInviteCalendar, dealInvitationLl};
        for (int i = 0; i < shownWhen.length; i++) {
            if ((dirtyFlags & ((0x100L << i) | 0xC00L)) != 0) {
                LiveData<Boolean> show = mViewModel == null ? null : i == 0 ? mViewModel.getShowInviter() : mViewModel.getShowDealInvitationBtn();
                updateLiveDataRegistration(8 + i, show);
                shownWhen[i].setVisibility(show != null && Boolean.TRUE.equals(show.getValue()) ? View.VISIBLE : View.GONE);
            }
        }
        // Runs the header's pending bindings last, after header.setViewModel above, so the header
        // draws from the current model in the same pass.
        executeBindingsOn(header);
    }
}

package com.coloros.calendar.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.android.calendar.customviews.CustomSwitch;
import com.android.calendar.customviews.PermissionSettingView;
import com.android.calendar.oppo.view.LineCOUINestScrollView;
import com.android.calendar.ui.main.hepler.CustomNavigationView;
import com.android.calendar.ui.widget.CustomLinkedEditText;
import com.coloros.calendar.app.event.eventinfo.EventInfoViewModel;
import com.coloros.calendar.app.event.eventinfo.adapter.MeetingNotesListAdapter;
import com.coloros.calendar.app.event.eventinfo.viewmodel.TodoInfoViewModel;
import com.coloros.calendar.foundation.utillib.widget.MapFrameLayout;
import com.coloros.calendar.widget.TouchLinearLayout;
import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.garberex.appcompat.button.COUIButton;
import com.oplus.calendar.R;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Finds the views of event_info_view_layout by id, hands the event's view model to the included header and
 * service-event part and the to-do's to the included to-do layout, and binds the event's place, description and weather. In mDirtyFlags,
 * bits 0x1 to 0x20 track one observable each (location, showLocation, description, showDescription,
 * showWeather, weatherInfo), 0x40 marks a new view model, 0x80 a new to-do view model and 0x100 a full
 * invalidation.
 */
public class EventInfoViewLayoutBindingImpl extends EventInfoViewLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 57 slots. setIncludes(0, ...) places the three included layouts under the root (index 0)
        // in bindings 15, 39 and 48, the indices missing from sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(57);
        sIncludes.setIncludes(0,
            new String[] {"part_event_info_header", "event_info_part_service_event_layout", "todo_info_view_layout"},
            new int[] {15, 39, 48},
            new int[] {R.layout.part_event_info_header, R.layout.event_info_part_service_event_layout, R.layout.todo_info_view_layout});
        // Indices 15, 39 and 48 are skipped because those slots hold the included bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.advertiseAppIcon2, 1);
        sViewsWithIds.put(R.id.advertiseAppName2, 2);
        sViewsWithIds.put(R.id.advertiseLayout2, 3);
        sViewsWithIds.put(R.id.advertiseName2, 4);
        sViewsWithIds.put(R.id.btnAccept, 5);
        sViewsWithIds.put(R.id.btnReject, 6);
        sViewsWithIds.put(R.id.clTopDate, 7);
        sViewsWithIds.put(R.id.content_view, 8);
        sViewsWithIds.put(R.id.dealInvitationBtn, 9);
        sViewsWithIds.put(R.id.dealInvitationLl, 10);
        sViewsWithIds.put(R.id.desc_content, 11);
        sViewsWithIds.put(R.id.desc_group, 12);
        sViewsWithIds.put(R.id.etLocation, 13);
        sViewsWithIds.put(R.id.eventInfoRootView, 14);
        sViewsWithIds.put(R.id.ivArrowInviter, 16);
        sViewsWithIds.put(R.id.ivArrowReminder, 17);
        sViewsWithIds.put(R.id.ivArrowRepeat, 18);
        sViewsWithIds.put(R.id.jumpApp2, 19);
        sViewsWithIds.put(R.id.jumpMapApp, 20);
        sViewsWithIds.put(R.id.jumpMeetingApp, 21);
        sViewsWithIds.put(R.id.jumpMeetingApp2, 22);
        sViewsWithIds.put(R.id.layoutRepeat, 23);
        sViewsWithIds.put(R.id.llInviteCalendar, 24);
        sViewsWithIds.put(R.id.llLocation, 25);
        sViewsWithIds.put(R.id.llWeather, 26);
        sViewsWithIds.put(R.id.mapImage, 27);
        sViewsWithIds.put(R.id.map_view_layout, 28);
        sViewsWithIds.put(R.id.meetingAppIcon, 29);
        sViewsWithIds.put(R.id.meetingAppIcon2, 30);
        sViewsWithIds.put(R.id.meetingAppName, 31);
        sViewsWithIds.put(R.id.meetingAppName2, 32);
        sViewsWithIds.put(R.id.meetingLayout, 33);
        sViewsWithIds.put(R.id.meetingLayout2, 34);
        sViewsWithIds.put(R.id.navigation_tool, 35);
        sViewsWithIds.put(R.id.navigationToolOld, 36);
        sViewsWithIds.put(R.id.noEventDes, 37);
        sViewsWithIds.put(R.id.no_event_img, 38);
        sViewsWithIds.put(R.id.permission_settings_view, 40);
        sViewsWithIds.put(R.id.reminder_content, 41);
        sViewsWithIds.put(R.id.reminderItemsContainer, 42);
        sViewsWithIds.put(R.id.reminder_label, 43);
        sViewsWithIds.put(R.id.rlNoEvent, 44);
        sViewsWithIds.put(R.id.rlRootView, 45);
        sViewsWithIds.put(R.id.root_layout, 46);
        sViewsWithIds.put(R.id.swtForceReminder, 47);
        sViewsWithIds.put(R.id.tvDayNumberV1, 49);
        sViewsWithIds.put(R.id.tvDayNumberV2, 50);
        sViewsWithIds.put(R.id.tvIntervalHint, 51);
        sViewsWithIds.put(R.id.tvInviteCount, 52);
        sViewsWithIds.put(R.id.tvInviteTitle, 53);
        sViewsWithIds.put(R.id.weatherIcon, 54);
        sViewsWithIds.put(R.id.weatherInfo, 55);
        sViewsWithIds.put(R.id.weatherLocation, 56);
    }

    /**
     * Every bit set at first; invalidateAll narrows it in the constructor.
     */
    private long mDirtyFlags = -1L;

    public EventInfoViewLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 57 matches the IncludedLayouts size: the root, 53 ids and 3 includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }

    private EventInfoViewLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 observable slots, 0 to 5. Include slots are cast to their binding types, not to views.
        // bindings[42] is the eventinfo package's TouchLinearLayout, not the imported widget one.
        super(bindingComponent, root, 6
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[4]
            , (COUIButton) bindings[5]
            , (COUIButton) bindings[6]
            , (ConstraintLayout) bindings[7]
            , (LineCOUINestScrollView) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (CustomLinkedEditText) bindings[11]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[13]
            , (TouchLinearLayout) bindings[14]
            , (PartEventInfoHeaderBinding) bindings[15]
            , (ImageView) bindings[16]
            , (ImageView) bindings[17]
            , (ImageView) bindings[18]
            , (COUIButton) bindings[19]
            , (COUIButton) bindings[20]
            , (COUIButton) bindings[21]
            , (COUIButton) bindings[22]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[24]
            , (ConstraintLayout) bindings[25]
            , (ConstraintLayout) bindings[26]
            , (ImageView) bindings[27]
            , (MapFrameLayout) bindings[28]
            , (ImageView) bindings[29]
            , (ImageView) bindings[30]
            , (TextView) bindings[31]
            , (TextView) bindings[32]
            , (RelativeLayout) bindings[33]
            , (RelativeLayout) bindings[34]
            , (CustomNavigationView) bindings[35]
            , (COUINavigationView) bindings[36]
            , (TextView) bindings[37]
            , (ImageView) bindings[38]
            , (EventInfoPartServiceEventLayoutBinding) bindings[39]
            , (PermissionSettingView) bindings[40]
            , (TextView) bindings[41]
            , (com.coloros.calendar.app.event.eventinfo.TouchLinearLayout) bindings[42]
            , (TextView) bindings[43]
            , (RelativeLayout) bindings[44]
            , (RelativeLayout) bindings[45]
            , (FrameLayout) bindings[46]
            , (ConstraintLayout) bindings[0]
            , (CustomSwitch) bindings[47]
            , (TodoInfoViewLayoutBinding) bindings[48]
            , (TextView) bindings[49]
            , (TextView) bindings[50]
            , (TextView) bindings[51]
            , (TextView) bindings[52]
            , (TextView) bindings[53]
            , (ImageView) bindings[54]
            , (TextView) bindings[55]
            , (TextView) bindings[56]
            );
        this.rootView.setTag(null);
        // Marks each include as contained, so a rebind it requests runs through this binding.
        setContainedBinding(this.header);
        setContainedBinding(this.partServiceEvent);
        setContainedBinding(this.todoRootView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x100 is part of every mask in executeBindings, so it alone triggers the whole pass.
            mDirtyFlags = 0x100L;
        }
        // The children keep their own flags, so each needs its own invalidation.
        header.invalidateAll();
        partServiceEvent.invalidateAll();
        todoRootView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include counts, because executeBindings runs theirs too.
        if (header.hasPendingBindings()) {
            return true;
        }
        if (partServiceEvent.hasPendingBindings()) {
            return true;
        }
        if (todoRootView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setMeetingNotesAdapter((MeetingNotesListAdapter) variable);
        }
        else if (23 == variableId) {
            setTodoViewModel((TodoInfoViewModel) variable);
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
        // Only stored: no dirty bit is set and no rebind is requested.
        this.mMeetingNotesAdapter = meetingNotesAdapter;
    }

    @Override
    public void setTodoViewModel(@Nullable TodoInfoViewModel todoViewModel) {
        this.mTodoViewModel = todoViewModel;
        synchronized(this) {
            // 0x80 makes the next pass hand the new model to the to-do include.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable EventInfoViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x40 makes the next pass hand the event model to the header and service part and
            // rebind all six own slots.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The children get the same owner, so their LiveData bindings observe with it.
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        partServiceEvent.setLifecycleOwner(lifecycleOwner);
        todoRootView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots outside 0 to 5, or a fieldId other than 0, are refused.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 5) {
            return false;
        }
        synchronized(this) {
            // For example, weatherInfo in slot 5 sets 0x20.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps changes that arrive during the pass for the next one.
            mDirtyFlags = 0;
        }
        // Read once, so the children and the own slots all get the same model in this pass.
        EventInfoViewModel viewModel = mViewModel;
        // The included header and service-event part show the event's view model, the included to-do layout
        // the to-do's.
        if ((dirtyFlags & 0x140L) != 0) {
            // 0x140 is the event-model bit 0x40 plus the full bit 0x100.
            header.setViewModel(viewModel);
            partServiceEvent.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // 0x180 means a new to-do model or full invalidation; a null to-do model is passed on
            // as is.
            todoRootView.setViewModel(mTodoViewModel);
        }
        // Own slot 0 plus both event triggers; the same pattern gives 0x142, 0x144 and up to 0x160
        // below.
        if ((dirtyFlags & 0x141L) != 0) {
            LiveData<String> location = viewModel != null ? viewModel.getLocation() : null;
            updateLiveDataRegistration(0, location);
            TextViewBindingAdapter.setText(etLocation, location != null ? location.getValue() : null);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            StateFlow<Boolean> showLocation = viewModel != null ? viewModel.getShowLocation() : null;
            // Slot 1 is a StateFlow, so it is registered through the Ktx helper.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, showLocation);
            llLocation.setVisibility(showLocation != null && showLocation.getValue() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            LiveData<Spanned> description = viewModel != null ? viewModel.getDescription() : null;
            updateLiveDataRegistration(2, description);
            TextViewBindingAdapter.setText(descContent, description != null ? description.getValue() : null);
        }
        if ((dirtyFlags & 0x148L) != 0) {
            LiveData<Integer> showDescription = viewModel != null ? viewModel.getShowDescription() : null;
            updateLiveDataRegistration(3, showDescription);
            Integer visibility = showDescription != null ? showDescription.getValue() : null;
            // A null visibility gives GONE here.
            descGroup.setVisibility(visibility != null ? visibility : View.GONE);
        }
        if ((dirtyFlags & 0x150L) != 0) {
            LiveData<Boolean> showWeather = viewModel != null ? viewModel.getShowWeather() : null;
            updateLiveDataRegistration(4, showWeather);
            // Boolean.TRUE.equals hides the row on a null value instead of unboxing it.
            llWeather.setVisibility(showWeather != null && Boolean.TRUE.equals(showWeather.getValue()) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x160L) != 0) {
            LiveData<String> weather = viewModel != null ? viewModel.getWeatherInfo() : null;
            updateLiveDataRegistration(5, weather);
            // Slot 5: the weather text, or null text with no model.
            TextViewBindingAdapter.setText(weatherInfo, weather != null ? weather.getValue() : null);
        }
        // The children run last, so they apply the models handed to them earlier in this same
        // pass.
        executeBindingsOn(header);
        executeBindingsOn(partServiceEvent);
        executeBindingsOn(todoRootView);
    }
}

/*
 * Builds the compact event-detail binding. The constructor maps 26 slots, links the included
 * header and calls invalidateAll to schedule the first pass. A new view model or a change in any
 * observed value sets a bit in mDirtyFlags. executeBindings then takes the bits and refreshes only
 * the matching views, registering each observer as it reads it. Location visibility comes from a
 * StateFlow and the other values from LiveData, and the header, sharing the view model and
 * lifecycle owner, is flushed at the end of each pass.
 */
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

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.android.calendar.customviews.ProgressDivider;
import com.android.calendar.customviews.ReboundScrollView;
import com.android.calendar.ui.widget.CustomLinkedEditText;
import com.coloros.calendar.app.event.eventinfo.mini.MiniEventInfoViewModel;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.calendar.R;

import kotlin.Unit;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Finds the views of activity_mini_event_info by id, hands the view model to the included header and binds
 * the event's place, description, weather and meeting to it; a tap on the weather or the meeting app goes to
 * the view model. In mDirtyFlags, bits 0x1 to 0x40 track one observable each (location, showLocation,
 * description, showDescription, showWeather, weatherInfo, showMeetingView), 0x80 marks a new view model and
 * 0x100 a full invalidation.
 */
public class ActivityMiniEventInfoBindingImpl extends ActivityMiniEventInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 8 will hold the header binding, out of 26 slots in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // The header is included in eventInfoRootView (binding_7).
        sIncludes.setIncludes(7,
            new String[] {"mini_part_event_info_header"},
            new int[] {8},
            new int[] {R.layout.mini_part_event_info_header});
        // Slot numbers must match the casts in the private constructor. Slots 0, 7 and 8 have no
        // id entry: 0 and 7 are not found by id, and 8 is the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_view, 1);
        sViewsWithIds.put(R.id.deleteEvent, 2);
        sViewsWithIds.put(R.id.desc_content, 3);
        sViewsWithIds.put(R.id.desc_group, 4);
        sViewsWithIds.put(R.id.editEvent, 5);
        sViewsWithIds.put(R.id.etLocation, 6);
        sViewsWithIds.put(R.id.jumpMeetingApp, 9);
        sViewsWithIds.put(R.id.jumpMeetingApp2, 10);
        sViewsWithIds.put(R.id.llLocation, 11);
        sViewsWithIds.put(R.id.llWeather, 12);
        sViewsWithIds.put(R.id.mapImage, 13);
        sViewsWithIds.put(R.id.meetingAppIcon, 14);
        sViewsWithIds.put(R.id.meetingAppIcon2, 15);
        sViewsWithIds.put(R.id.meetingAppName, 16);
        sViewsWithIds.put(R.id.meetingAppName2, 17);
        sViewsWithIds.put(R.id.meetingLayout, 18);
        sViewsWithIds.put(R.id.meetingLayout2, 19);
        sViewsWithIds.put(R.id.navigation_tool, 20);
        sViewsWithIds.put(R.id.rlRootView, 21);
        sViewsWithIds.put(R.id.title_bar_divider, 22);
        sViewsWithIds.put(R.id.toolbar, 23);
        sViewsWithIds.put(R.id.weatherIcon, 24);
        sViewsWithIds.put(R.id.weatherInfo, 25);
    }

    /**
     * Every bit is set until the constructor's invalidateAll narrows it to 0x100, so
     * hasPendingBindings is true from the start.
     */
    private long mDirtyFlags = -1L;

    public ActivityMiniEventInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private ActivityMiniEventInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, ids 0 to 6.
        super(bindingComponent, root, 7
            , (ReboundScrollView) bindings[1]
            , (COUIButton) bindings[2]
            , (CustomLinkedEditText) bindings[3]
            , (LinearLayout) bindings[4]
            , (COUIButton) bindings[5]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[7]
            , (MiniPartEventInfoHeaderBinding) bindings[8]
            , (COUIButton) bindings[9]
            , (COUIButton) bindings[10]
            , (ConstraintLayout) bindings[11]
            , (ConstraintLayout) bindings[12]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (ImageView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (ConstraintLayout) bindings[18]
            , (ConstraintLayout) bindings[19]
            , (LinearLayout) bindings[20]
            , (RelativeLayout) bindings[21]
            , (ConstraintLayout) bindings[0]
            , (ProgressDivider) bindings[22]
            , (COUIToolbar) bindings[23]
            , (ImageView) bindings[24]
            , (TextView) bindings[25]
            );
        this.rootView.setTag(null);
        // eventInfoRootView, as the parent of the include, also carried a tag for mapBindings, and
        // it is cleared like the root's.
        this.eventInfoRootView.setTag(null);
        setContainedBinding(this.header);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning is enough, because 0x100 alone passes every mask in executeBindings.
            mDirtyFlags = 0x100L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Only id 25 is taken, and any other id returns false.
        if (25 == variableId) {
            setViewModel((MiniEventInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MiniEventInfoViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Marks a new model, so the next pass rebinds all views and re-registers every
            // observer against it.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Accepts whole-value changes from ids 0 to 6, and id n sets bit 1L << n. For example, id
        // 5, the weather text, sets 0x20.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 6) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    /**
     * A null-safe read used by the LiveData blocks. A missing LiveData yields null, which setText
     * shows as empty and the visibility checks treat as hidden.
     */
    private static <T> T value(LiveData<T> data) {
        return data != null ? data.getValue() : null;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving mid-pass sets a new bit for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MiniEventInfoViewModel viewModel = mViewModel;
        // 0x180 is the new-model bit plus the full-invalidation bit. Each later mask adds one
        // observable's bit, for example 0x1a0 for the weather text at 0x20.
        if ((dirtyFlags & 0x180L) != 0) {
            // The included header shows the same view model; the taps go to it.
            header.setViewModel(viewModel);
            llWeather.setOnClickListener(viewModel == null ? null : v -> viewModel.getClickWeather().tryEmit(Unit.INSTANCE));
            jumpMeetingApp.setOnClickListener(viewModel == null ? null : v -> viewModel.getGotoMeeting().setValue(viewModel.getUrlMeetingApp()));
        }
        if ((dirtyFlags & 0x181L) != 0) {
            LiveData<String> location = viewModel != null ? viewModel.getLocation() : null;
            updateLiveDataRegistration(0, location);
            TextViewBindingAdapter.setText(etLocation, value(location));
        }
        if ((dirtyFlags & 0x182L) != 0) {
            StateFlow<Boolean> showLocation = viewModel != null ? viewModel.getShowLocation() : null;
            // The StateFlow is registered on slot 1 through ViewDataBindingKtx, and its changes
            // come back through onFieldChange as bit 0x2.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, showLocation);
            llLocation.setVisibility(showLocation != null && showLocation.getValue() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            LiveData<Spanned> description = viewModel != null ? viewModel.getDescription() : null;
            updateLiveDataRegistration(2, description);
            TextViewBindingAdapter.setText(descContent, value(description));
        }
        if ((dirtyFlags & 0x188L) != 0) {
            LiveData<Integer> showDescription = viewModel != null ? viewModel.getShowDescription() : null;
            updateLiveDataRegistration(3, showDescription);
            Integer visibility = value(showDescription);
            // The Integer is used directly as a View visibility constant, and null means GONE.
            descGroup.setVisibility(visibility != null ? visibility : View.GONE);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            LiveData<Boolean> showWeather = viewModel != null ? viewModel.getShowWeather() : null;
            updateLiveDataRegistration(4, showWeather);
            // A null value and false both hide the weather row.
            llWeather.setVisibility(Boolean.TRUE.equals(value(showWeather)) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            LiveData<String> weather = viewModel != null ? viewModel.getWeatherInfo() : null;
            updateLiveDataRegistration(5, weather);
            TextViewBindingAdapter.setText(weatherInfo, value(weather));
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            LiveData<Boolean> showMeetingView = viewModel != null ? viewModel.getShowMeetingView() : null;
            updateLiveDataRegistration(6, showMeetingView);
            meetingLayout.setVisibility(Boolean.TRUE.equals(value(showMeetingView)) ? View.VISIBLE : View.GONE);
        }
        // Flushes the header last, after it received the model above, so it draws in the same
        // pass.
        executeBindingsOn(header);
    }
}

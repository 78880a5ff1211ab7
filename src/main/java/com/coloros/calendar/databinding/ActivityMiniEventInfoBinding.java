/*
 * Declares the data-binding view references and the view-model slot for the
 * activity_mini_event_info layout, and leaves setViewModel to a subclass. Each static inflate or
 * bind overload that takes no component fetches DataBindingUtil's default component. It then
 * forwards to the matching deprecated overload, which calls into ViewDataBinding to inflate this
 * layout or bind an existing view. The constructor stores the resolved views, including the nested
 * header binding. mViewModel holds the current model, which getViewModel returns.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.customviews.ProgressDivider;
import com.android.calendar.customviews.ReboundScrollView;
import com.android.calendar.ui.widget.CustomLinkedEditText;
import com.coloros.calendar.app.event.eventinfo.mini.MiniEventInfoViewModel;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.calendar.R;

/**
 * Базовый класс для привязки данных, содержащий все простые точки привязки к активности MiniEventInfo.
 */
public abstract class ActivityMiniEventInfoBinding extends ViewDataBinding {
    
    @NonNull
    public final ReboundScrollView contentView;
    
    @NonNull
    public final COUIButton deleteEvent;
    
    @NonNull
    public final CustomLinkedEditText descContent;
    
    @NonNull
    public final LinearLayout descGroup;
    
    @NonNull
    public final COUIButton editEvent;
    
    @NonNull
    public final TextView etLocation;
    
    @NonNull
    public final LinearLayout eventInfoRootView;
    
    /**
     * Binding of an included layout rather than a plain view; the header's own views are reached
     * through its fields.
     */
    @NonNull
    public final MiniPartEventInfoHeaderBinding header;
    
    @NonNull
    public final COUIButton jumpMeetingApp;
    
    @NonNull
    public final COUIButton jumpMeetingApp2;
    
    @NonNull
    public final ConstraintLayout llLocation;
    
    @NonNull
    public final ConstraintLayout llWeather;
    
    @NonNull
    public final ImageView mapImage;
    
    @NonNull
    public final ImageView meetingAppIcon;
    
    @NonNull
    public final ImageView meetingAppIcon2;
    
    @NonNull
    public final TextView meetingAppName;
    
    @NonNull
    public final TextView meetingAppName2;
    
    @NonNull
    public final ConstraintLayout meetingLayout;
    
    @NonNull
    public final ConstraintLayout meetingLayout2;
    
    @NonNull
    public final LinearLayout navigationTool;
    
    @NonNull
    public final RelativeLayout rlRootView;
    
    @NonNull
    public final ConstraintLayout rootView;
    
    @NonNull
    public final ProgressDivider titleBarDivider;
    
    @NonNull
    public final COUIToolbar toolbar;
    
    @NonNull
    public final ImageView weatherIcon;
    
    @NonNull
    public final TextView weatherInfo;
    
    @Bindable
    protected MiniEventInfoViewModel mViewModel;
    
    /**
     * _localFieldCount goes to the ViewDataBinding base, which uses it to size its tracking of
     * observable local fields. Every other argument is stored unchanged in the final field of the
     * same name.
     */
    public ActivityMiniEventInfoBinding(@NonNull Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull ReboundScrollView contentView,
        @NonNull COUIButton deleteEvent, @NonNull CustomLinkedEditText descContent,
        @NonNull LinearLayout descGroup, @NonNull COUIButton editEvent,
        @NonNull TextView etLocation, @NonNull LinearLayout eventInfoRootView,
        @NonNull MiniPartEventInfoHeaderBinding header, @NonNull COUIButton jumpMeetingApp,
        @NonNull COUIButton jumpMeetingApp2, @NonNull ConstraintLayout llLocation,
        @NonNull ConstraintLayout llWeather, @NonNull ImageView mapImage,
        @NonNull ImageView meetingAppIcon, @NonNull ImageView meetingAppIcon2,
        @NonNull TextView meetingAppName, @NonNull TextView meetingAppName2,
        @NonNull ConstraintLayout meetingLayout, @NonNull ConstraintLayout meetingLayout2,
        @NonNull LinearLayout navigationTool, @NonNull RelativeLayout rlRootView,
        @NonNull ConstraintLayout rootView, @NonNull ProgressDivider titleBarDivider,
        @NonNull COUIToolbar toolbar, @NonNull ImageView weatherIcon,
        @NonNull TextView weatherInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentView = contentView;
        this.deleteEvent = deleteEvent;
        this.descContent = descContent;
        this.descGroup = descGroup;
        this.editEvent = editEvent;
        this.etLocation = etLocation;
        this.eventInfoRootView = eventInfoRootView;
        this.header = header;
        this.jumpMeetingApp = jumpMeetingApp;
        this.jumpMeetingApp2 = jumpMeetingApp2;
        this.llLocation = llLocation;
        this.llWeather = llWeather;
        this.mapImage = mapImage;
        this.meetingAppIcon = meetingAppIcon;
        this.meetingAppIcon2 = meetingAppIcon2;
        this.meetingAppName = meetingAppName;
        this.meetingAppName2 = meetingAppName2;
        this.meetingLayout = meetingLayout;
        this.meetingLayout2 = meetingLayout2;
        this.navigationTool = navigationTool;
        this.rlRootView = rlRootView;
        this.rootView = rootView;
        this.titleBarDivider = titleBarDivider;
        this.toolbar = toolbar;
        this.weatherIcon = weatherIcon;
        this.weatherInfo = weatherInfo;
    }
    
    /**
     * Abstract so the concrete binding decides how a new model, or null, is applied. getViewModel
     * only returns whatever ends up in mViewModel.
     */
    public abstract void setViewModel(@Nullable MiniEventInfoViewModel viewModel);
    
    @Nullable
    public MiniEventInfoViewModel getViewModel() {
        // Returns null until a model has been stored.
        return mViewModel;
    }
    
    @NonNull
    public static ActivityMiniEventInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component held by DataBindingUtil, which is null unless one has
        // been set. It is passed along to the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityMiniEventInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate, but with no parent and no attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityMiniEventInfoBinding bind(@NonNull View view) {
        // For a view already inflated from activity_mini_event_info, for example one set as an
        // activity's content view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static ActivityMiniEventInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the given layout ID and returns its binding. The return type is
        // generic, so no cast is needed here.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_mini_event_info, root, attachToRoot, component);
    }
    
    @NonNull
    @Deprecated
    public static ActivityMiniEventInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing a null parent and false means the returned binding's root is not attached
        // anywhere.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_mini_event_info, null, false, component);
    }
    
    @NonNull
    @Deprecated
    public static ActivityMiniEventInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind resolves the binding for this view and layout ID. The cast is required
        // because it returns a plain ViewDataBinding.
        return (ActivityMiniEventInfoBinding)bind(component, view, R.layout.activity_mini_event_info);
    }
}

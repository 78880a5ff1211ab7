/*
 * Declares the binding type for the fragment_create_event_content layout: it holds one final
 * reference to each listed view of that layout plus a CreateEventViewModel slot, and offers static
 * helpers that inflate the layout or attach to an already inflated root. Each helper without a
 * component argument looks up DataBindingUtil's default component and forwards to a deprecated
 * overload, which calls ViewDataBinding.inflateInternal or bind with the layout id. A concrete
 * subclass must supply setViewModel and pass every view to the constructor; the view fields are
 * fixed from then on, while mViewModel stays null until a subclass sets it.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.customviews.CustomSwitch;
import com.android.calendar.customviews.InterceptRelativeLayout;
import com.android.calendar.event.CreateEventViewModel;
import com.android.calendar.oppo.view.LineCOUINestScrollView;
import com.android.calendar.oppo.view.MultiLineImeOptionsEditText;
import com.android.calendar.ui.widget.CreateEventRemarkView;
import com.coloros.calendar.app.event.eventinfo.TouchLinearLayout;
import com.coloros.calendar.foundation.utillib.widget.MapFrameLayout;
import com.coloros.calendar.widget.RoundLinearLayout;
import com.oplus.calendar.R;

public abstract class FragmentCreateEventContentBinding extends ViewDataBinding {
    @NonNull
    public final CustomSwitch addCardToDesktopSwitch;
    @NonNull
    public final View centerView;
    @NonNull
    public final ConstraintLayout clMore;
    /**
     * Typed as LineCOUINestScrollView, not the NestedScrollView used by the repeat-rule binding's
     * field of the same name, so code shared between the two bindings cannot assume one type.
     */
    @NonNull
    public final LineCOUINestScrollView contentView;
    @NonNull
    public final LinearLayout editAgendaContent;
    @NonNull
    public final CreateEventRemarkView etDescription;
    /**
     * etEventTitle and etLocation share the MultiLineImeOptionsEditText type, so swapping their
     * constructor arguments still compiles.
     */
    @NonNull
    public final MultiLineImeOptionsEditText etEventTitle;
    @NonNull
    public final MultiLineImeOptionsEditText etLocation;
    @NonNull
    public final LinearLayout eventContent;
    @NonNull
    public final FrameLayout flForceReminder;
    @NonNull
    public final FrameLayout flRegular;
    @NonNull
    public final CustomSwitch forceReminderSwitch;
    /**
     * Six ImageView fields start with ivArrow; they, ivLeftSet, ivLocation and ivOther are all
     * plain ImageView, so only ImageView methods apply without a cast.
     */
    @NonNull
    public final ImageView ivArrowBelongCalendar;
    @NonNull
    public final ImageView ivArrowCategory;
    @NonNull
    public final ImageView ivArrowInviteCalendar;
    @NonNull
    public final ImageView ivArrowReminder;
    @NonNull
    public final ImageView ivArrowRepeat;
    @NonNull
    public final ImageView ivArrowTimezone;
    @NonNull
    public final ImageView ivLeftSet;
    @NonNull
    public final ImageView ivLocation;
    @NonNull
    public final ImageView ivOther;
    /**
     * lineAlldaySwitch, lineReminderSwitch and lineTime, like centerView, space, tvMapCover and
     * typeAnchor, are declared as plain View; TextView calls on tvMapCover need a cast even with
     * its prefix.
     */
    @NonNull
    public final View lineAlldaySwitch;
    @NonNull
    public final View lineReminderSwitch;
    @NonNull
    public final View lineTime;
    @NonNull
    public final LinearLayout llBelongCalendar;
    /**
     * llCategory and llReminder are TouchLinearLayout and llLocation is a ConstraintLayout, while
     * the other ll fields are plain LinearLayout.
     */
    @NonNull
    public final TouchLinearLayout llCategory;
    @NonNull
    public final LinearLayout llEnd;
    @NonNull
    public final LinearLayout llInviteCalendar;
    @NonNull
    public final ConstraintLayout llLocation;
    @NonNull
    public final TouchLinearLayout llReminder;
    @NonNull
    public final LinearLayout llRepeat;
    @NonNull
    public final LinearLayout llStart;
    @NonNull
    public final MapFrameLayout mapViewLayout;
    @NonNull
    public final LinearLayout moreInfoZone;
    @NonNull
    public final FrameLayout repeatTimeFl;
    @NonNull
    public final InterceptRelativeLayout rlIntercept;
    @NonNull
    public final RoundLinearLayout roundCardOther;
    @NonNull
    public final RoundLinearLayout roundCardRegular;
    @NonNull
    public final RoundLinearLayout roundCardRepeatLayout;
    @NonNull
    public final View space;
    /**
     * Three CustomSwitch fields exist: switchAllDay here, plus addCardToDesktopSwitch and
     * forceReminderSwitch above.
     */
    @NonNull
    public final CustomSwitch switchAllDay;
    /**
     * titleTextNumber is an AppCompatTextView, the only text field not typed as TextView.
     */
    @NonNull
    public final AppCompatTextView titleTextNumber;
    @NonNull
    public final TextView tvBelongCalendarName;
    @NonNull
    public final TextView tvBelongCalendarTitle;
    @NonNull
    public final TextView tvCategory;
    @NonNull
    public final TextView tvCategoryLabel;
    @NonNull
    public final TextView tvCategoryTime;
    @NonNull
    public final TextView tvCategoryTitle;
    @NonNull
    public final TextView tvDateEnd;
    @NonNull
    public final TextView tvDateStart;
    @NonNull
    public final TextView tvInviteName;
    @NonNull
    public final TextView tvInviteTitle;
    @NonNull
    public final View tvMapCover;
    @NonNull
    public final TextView tvMore;
    @NonNull
    public final TextView tvReminder;
    @NonNull
    public final TextView tvReminderLabel;
    @NonNull
    public final TextView tvRepeatValue;
    @NonNull
    public final TextView tvTimeEnd;
    @NonNull
    public final TextView tvTimeStart;
    @NonNull
    public final TextView tvTimeZone;
    @NonNull
    public final View typeAnchor;
    /**
     * Protected so a subclass's setViewModel can write it; getViewModel returns it as is, so it
     * reads null until setViewModel has been called with a model.
     */
    protected CreateEventViewModel mViewModel;

    /**
     * Arguments bind to fields purely by position in this order; many share a type (TextView,
     * LinearLayout, View), so a caller that swaps two of the same type compiles and exposes the
     * wrong view under a field name.
     */
    public FragmentCreateEventContentBinding(Object _bindingComponent, View _root,
                                                int _localFieldCount, CustomSwitch addCardToDesktopSwitch, View centerView,
                                                ConstraintLayout clMore, LineCOUINestScrollView contentView,
                                                LinearLayout editAgendaContent, CreateEventRemarkView etDescription,
                                                MultiLineImeOptionsEditText etEventTitle, MultiLineImeOptionsEditText etLocation,
                                                LinearLayout eventContent, FrameLayout flForceReminder, FrameLayout flRegular,
                                                CustomSwitch forceReminderSwitch, ImageView ivArrowBelongCalendar,
                                                ImageView ivArrowCategory, ImageView ivArrowInviteCalendar, ImageView ivArrowReminder,
                                                ImageView ivArrowRepeat, ImageView ivArrowTimezone, ImageView ivLeftSet,
                                                ImageView ivLocation, ImageView ivOther, View lineAlldaySwitch, View lineReminderSwitch,
                                                View lineTime, LinearLayout llBelongCalendar, TouchLinearLayout llCategory,
                                                LinearLayout llEnd, LinearLayout llInviteCalendar, ConstraintLayout llLocation,
                                                TouchLinearLayout llReminder, LinearLayout llRepeat, LinearLayout llStart,
                                                MapFrameLayout mapViewLayout, LinearLayout moreInfoZone, FrameLayout repeatTimeFl,
                                                InterceptRelativeLayout rlIntercept, RoundLinearLayout roundCardOther,
                                                RoundLinearLayout roundCardRegular, RoundLinearLayout roundCardRepeatLayout,
                                                View space, CustomSwitch switchAllDay, AppCompatTextView titleTextNumber,
                                                TextView tvBelongCalendarName, TextView tvBelongCalendarTitle, TextView tvCategory,
                                                TextView tvCategoryLabel, TextView tvCategoryTime, TextView tvCategoryTitle,
                                                TextView tvDateEnd, TextView tvDateStart, TextView tvInviteName,
                                                TextView tvInviteTitle, View tvMapCover, TextView tvMore, TextView tvReminder,
                                                TextView tvReminderLabel, TextView tvRepeatValue, TextView tvTimeEnd,
                                                TextView tvTimeStart, TextView tvTimeZone, View typeAnchor) {
        // The superclass call must come first in Java, and it receives _localFieldCount, the count
        // of observed-field slots the base class sets aside.
        super(_bindingComponent, _root, _localFieldCount);
        this.addCardToDesktopSwitch = addCardToDesktopSwitch;
        this.centerView = centerView;
        this.clMore = clMore;
        this.contentView = contentView;
        this.editAgendaContent = editAgendaContent;
        this.etDescription = etDescription;
        this.etEventTitle = etEventTitle;
        this.etLocation = etLocation;
        this.eventContent = eventContent;
        this.flForceReminder = flForceReminder;
        this.flRegular = flRegular;
        this.forceReminderSwitch = forceReminderSwitch;
        this.ivArrowBelongCalendar = ivArrowBelongCalendar;
        this.ivArrowCategory = ivArrowCategory;
        this.ivArrowInviteCalendar = ivArrowInviteCalendar;
        this.ivArrowReminder = ivArrowReminder;
        this.ivArrowRepeat = ivArrowRepeat;
        this.ivArrowTimezone = ivArrowTimezone;
        this.ivLeftSet = ivLeftSet;
        this.ivLocation = ivLocation;
        this.ivOther = ivOther;
        this.lineAlldaySwitch = lineAlldaySwitch;
        this.lineReminderSwitch = lineReminderSwitch;
        this.lineTime = lineTime;
        this.llBelongCalendar = llBelongCalendar;
        this.llCategory = llCategory;
        this.llEnd = llEnd;
        this.llInviteCalendar = llInviteCalendar;
        this.llLocation = llLocation;
        this.llReminder = llReminder;
        this.llRepeat = llRepeat;
        this.llStart = llStart;
        this.mapViewLayout = mapViewLayout;
        this.moreInfoZone = moreInfoZone;
        this.repeatTimeFl = repeatTimeFl;
        this.rlIntercept = rlIntercept;
        this.roundCardOther = roundCardOther;
        this.roundCardRegular = roundCardRegular;
        this.roundCardRepeatLayout = roundCardRepeatLayout;
        this.space = space;
        this.switchAllDay = switchAllDay;
        this.titleTextNumber = titleTextNumber;
        this.tvBelongCalendarName = tvBelongCalendarName;
        this.tvBelongCalendarTitle = tvBelongCalendarTitle;
        this.tvCategory = tvCategory;
        this.tvCategoryLabel = tvCategoryLabel;
        this.tvCategoryTime = tvCategoryTime;
        this.tvCategoryTitle = tvCategoryTitle;
        this.tvDateEnd = tvDateEnd;
        this.tvDateStart = tvDateStart;
        this.tvInviteName = tvInviteName;
        this.tvInviteTitle = tvInviteTitle;
        this.tvMapCover = tvMapCover;
        this.tvMore = tvMore;
        this.tvReminder = tvReminder;
        this.tvReminderLabel = tvReminderLabel;
        this.tvRepeatValue = tvRepeatValue;
        this.tvTimeEnd = tvTimeEnd;
        this.tvTimeStart = tvTimeStart;
        this.tvTimeZone = tvTimeZone;
        this.typeAnchor = typeAnchor;
    }

    @NonNull
    public static FragmentCreateEventContentBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing a non-null root with attachToRoot false still lets LayoutInflater apply the
        // root's layout parameters to the inflated view; with true the view is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCreateEventContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCreateEventContentBinding bind(@NonNull View view) {
        // The view passed in must be the root of an inflated fragment_create_event_content layout,
        // since the result is cast to this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCreateEventContentBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component){
        // Every inflate path ends here or at the two-argument form below; both hand the same
        // layout id to inflateInternal, which returns the binding typed as this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_create_event_content, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentCreateEventContentBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable Object component){
        // Inflates with no parent (root null, attachToRoot false), so the layout_* attributes on
        // the layout's top element are not applied until the view is added somewhere.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_create_event_content, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentCreateEventContentBinding bind(@NonNull View view, @Nullable Object component){
        // bind(Object, View, int) is the ViewDataBinding static that looks up the binding for the
        // layout id; the explicit cast narrows its ViewDataBinding result.
        return (FragmentCreateEventContentBinding)bind(component, view, R.layout.fragment_create_event_content);
    }

    @Nullable
    public CreateEventViewModel getViewModel(){
        return mViewModel;
    }

    /**
     * Implementations must store the model in mViewModel, since getViewModel reads only that
     * field.
     */
    public abstract void setViewModel(@Nullable CreateEventViewModel ViewModel);
}

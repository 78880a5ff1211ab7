/*
 * Declares the typed view fields for the fragment_agenda_list_item_agenda data-binding layout,
 * along with the static entry points that create instances through the data-binding runtime. The
 * class is abstract: bind and inflate hand the layout id to ViewDataBinding, which builds the
 * concrete binding for that layout and fills these fields through the constructor. The overloads
 * without a component argument forward to the deprecated ones with
 * DataBindingUtil.getDefaultComponent(), so both call paths share one implementation.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.calendar.foundation.utillib.widget.MonthListSelectedItemLayout;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

public abstract class FragmentAgendaListItemAgendaBinding extends ViewDataBinding {
    public final LinearLayout attendeeStatusLl;

    public final TextView attendeeStatusTvAccept;

    public final TextView attendeeStatusTvInvited;

    public final TextView attendeeStatusTvReject;

    public final CheckBox checkBoxMultipleChoiceCheck;

    public final TextView eventGoingTv;

    public final ImageView eventMeetingImg;

    public final ImageView eventMutatorsImg;

    public final ImageView forceReminder;

    public final Guideline guideline;

    public final TextView itemAgendaAllDay;

    public final TextView itemAgendaDoubleTimezoneEventTime;

    public final TextView itemAgendaEndTime;

    public final LinearLayout itemAgendaIconRoot;

    public final TextView itemAgendaStartTime;

    public final LinearLayout itemAgendaTimeRoot;

    public final ImageView ivEventIcon;

    public final LinearLayout llAgendaContent;

    public final ImageView relationNoteImg;

    public final TextView tvLine;

    public final TextView tvLocation;

    public final LinearLayout tvLocationRoot;

    public final COUITextView tvSeparate;

    public final TextView tvTitle;

    /**
     * The root view of the item layout; subclasses fill it from the root slot of their bindings
     * array.
     */
    public final MonthListSelectedItemLayout viewEventRoot;

    /**
     * obj is the data-binding component, view is the root, and localFieldCount tells the base
     * class how many observable fields to track; the view arguments are only stored.
     */
    public FragmentAgendaListItemAgendaBinding(Object obj, View view, int localFieldCount,
            LinearLayout attendeeStatusLl, TextView attendeeStatusTvAccept, TextView attendeeStatusTvInvited,
            TextView attendeeStatusTvReject,
            CheckBox checkBoxMultipleChoiceCheck, TextView eventGoingTv, ImageView eventMeetingImg,
            ImageView eventMutatorsImg,
            ImageView forceReminder, Guideline guideline, TextView itemAgendaAllDay,
            TextView itemAgendaDoubleTimezoneEventTime,
            TextView itemAgendaEndTime, LinearLayout itemAgendaIconRoot, TextView itemAgendaStartTime,
            LinearLayout itemAgendaTimeRoot,
            ImageView ivEventIcon, LinearLayout llAgendaContent, ImageView relationNoteImg, TextView tvLine,
            TextView tvLocation, LinearLayout tvLocationRoot, COUITextView tvSeparate, TextView tvTitle,
            MonthListSelectedItemLayout viewEventRoot) {
        super(obj, view, localFieldCount);
        this.attendeeStatusLl = attendeeStatusLl;
        this.attendeeStatusTvAccept = attendeeStatusTvAccept;
        this.attendeeStatusTvInvited = attendeeStatusTvInvited;
        this.attendeeStatusTvReject = attendeeStatusTvReject;
        this.checkBoxMultipleChoiceCheck = checkBoxMultipleChoiceCheck;
        this.eventGoingTv = eventGoingTv;
        this.eventMeetingImg = eventMeetingImg;
        this.eventMutatorsImg = eventMutatorsImg;
        this.forceReminder = forceReminder;
        this.guideline = guideline;
        this.itemAgendaAllDay = itemAgendaAllDay;
        this.itemAgendaDoubleTimezoneEventTime = itemAgendaDoubleTimezoneEventTime;
        this.itemAgendaEndTime = itemAgendaEndTime;
        this.itemAgendaIconRoot = itemAgendaIconRoot;
        this.itemAgendaStartTime = itemAgendaStartTime;
        this.itemAgendaTimeRoot = itemAgendaTimeRoot;
        this.ivEventIcon = ivEventIcon;
        this.llAgendaContent = llAgendaContent;
        this.relationNoteImg = relationNoteImg;
        this.tvLine = tvLine;
        this.tvLocation = tvLocation;
        this.tvLocationRoot = tvLocationRoot;
        this.tvSeparate = tvSeparate;
        this.tvTitle = tvTitle;
        this.viewEventRoot = viewEventRoot;
    }

    public static FragmentAgendaListItemAgendaBinding bind(View view) {
        // Uses the process-wide default component, so callers that never set one get whatever
        // DataBindingUtil holds.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAgendaListItemAgendaBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAgendaListItemAgendaBinding bind(View view, Object obj) {
        // The component goes to ViewDataBinding.bind together with this layout id. The result is
        // cast, which assumes the runtime returned a binding for this layout.
        return (FragmentAgendaListItemAgendaBinding) ViewDataBinding.bind(obj, view,
                R.layout.fragment_agenda_list_item_agenda);
    }

    @Deprecated
    public static FragmentAgendaListItemAgendaBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // viewGroup and attachToParent go straight to inflateInternal, which inflates the layout
        // and binds it in one step.
        return (FragmentAgendaListItemAgendaBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.fragment_agenda_list_item_agenda, viewGroup, attachToParent, obj);
    }

    public static FragmentAgendaListItemAgendaBinding inflate(LayoutInflater layoutInflater) {
        // Delegates to the component overload below, which inflates with no parent.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAgendaListItemAgendaBinding inflate(LayoutInflater layoutInflater,
            Object obj) {
        // No parent and no attachment, so the item root receives no parent layout params until
        // something adds it to a container.
        return (FragmentAgendaListItemAgendaBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.fragment_agenda_list_item_agenda, null, false, obj);
    }
}

/*
 * Declares the view holder for the month-view event item layout. The constructor stores each view
 * of the layout in a public final field, and the static bind and inflate factories produce an
 * instance for layout_monthview_event_item. Three bound variables are kept in protected fields
 * with public getters: an AgendaAdapterHelper, a View and a MonthEventItemViewModel. Their setters
 * are abstract, so a subclass decides how a new value reaches the views. The overloads without a
 * component argument delegate to the deprecated ones with DataBindingUtil.getDefaultComponent(),
 * so every creation path ends in bind(component, view, layoutId) or inflateInternal.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.agenda.ui.AgendaAdapterHelper;
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthEventItemViewModel;
import com.coloros.calendar.foundation.utillib.widget.MonthListSelectedItemLayout;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewEventItemBinding extends ViewDataBinding {

    /**
     * Each view is assigned once in the constructor, so callers can reach it directly without
     * findViewById.
     */
    public final LinearLayout attendeeStatusLl;
    public final TextView attendeeStatusTvAccept;
    public final TextView attendeeStatusTvInvited;
    public final TextView attendeeStatusTvReject;
    public final TextView eventGoingTv;
    public final ImageView eventMeetingImg;
    public final ImageView eventMutatorsImg;
    public final ImageView forceReminder;

    public final Guideline guideline;
    public final TextView itemAgendaDoubleTimeEvent;
    public final TextView itemAgendaEndTime;
    public final LinearLayout itemAgendaIconRoot;
    public final TextView itemAgendaStartTime;
    public final LinearLayout itemAgendaTimeRoot;
    public final RelativeLayout itemEventRl;
    public final MonthListSelectedItemLayout msilLayout;
    public final ImageView relationNoteImg;

    public final ImageView tvLine;
    public final COUITextView tvLocation;
    public final COUITextView tvTitle;
    public final View vAnchor;
    public final RelativeLayout viewEventRoot;

    /**
     * Bound variables: a subclass setter writes them and the getters below read them back. Each
     * one is null until its setter is called.
     */
    protected AgendaAdapterHelper mAgendaAdapterHelper;

    protected View mView;

    protected MonthEventItemViewModel mViewModel;

    /**
     * localFieldCount is the number of observable fields the subclass watches. The view arguments
     * are positional and several share a type, such as the runs of TextViews and ImageViews. A
     * swapped pair would still compile but would bind the wrong view, so the order must match the
     * subclass call exactly.
     */
    public LayoutMonthviewEventItemBinding(Object obj, View view, int localFieldCount,
            LinearLayout attendeeStatusLl,
            TextView attendeeStatusTvAccept,
            TextView attendeeStatusTvInvited,
            TextView attendeeStatusTvReject,
            TextView eventGoingTv,
            ImageView eventMeetingImg,
            ImageView eventMutatorsImg,
            ImageView forceReminder,
            Guideline guideline,
            TextView itemAgendaDoubleTimeEvent,
            TextView itemAgendaEndTime,
            LinearLayout itemAgendaIconRoot,
            TextView itemAgendaStartTime,
            LinearLayout itemAgendaTimeRoot,
            RelativeLayout itemEventRl,
            MonthListSelectedItemLayout msilLayout,
            ImageView relationNoteImg,
            ImageView tvLine,
            COUITextView tvLocation,
            COUITextView tvTitle,
            View vAnchor,
            RelativeLayout viewEventRoot) {
        super(obj, view, localFieldCount);
        this.attendeeStatusLl = attendeeStatusLl;
        this.attendeeStatusTvAccept = attendeeStatusTvAccept;
        this.attendeeStatusTvInvited = attendeeStatusTvInvited;
        this.attendeeStatusTvReject = attendeeStatusTvReject;
        this.eventGoingTv = eventGoingTv;
        this.eventMeetingImg = eventMeetingImg;
        this.eventMutatorsImg = eventMutatorsImg;
        this.forceReminder = forceReminder;

        this.guideline = guideline;
        this.itemAgendaDoubleTimeEvent = itemAgendaDoubleTimeEvent;
        this.itemAgendaEndTime = itemAgendaEndTime;
        this.itemAgendaIconRoot = itemAgendaIconRoot;
        this.itemAgendaStartTime = itemAgendaStartTime;
        this.itemAgendaTimeRoot = itemAgendaTimeRoot;
        this.itemEventRl = itemEventRl;
        this.msilLayout = msilLayout;
        this.relationNoteImg = relationNoteImg;
        this.tvLine = tvLine;
        this.tvLocation = tvLocation;
        this.tvTitle = tvTitle;
        this.vAnchor = vAnchor;
        this.viewEventRoot = viewEventRoot;
    }

    public static LayoutMonthviewEventItemBinding bind(View view) {
        // Uses the default binding component; the deprecated overload below does the lookup and
        // the cast.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewEventItemBinding bind(View view, Object component) {
        // Passing the layout id lets the lookup choose this layout's binding class for the given
        // view.
        return (LayoutMonthviewEventItemBinding) bind(component, view, R.layout.layout_monthview_event_item);
    }

    public static LayoutMonthviewEventItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent) {
        // Delegates to the four-argument overload with the default component.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutMonthviewEventItemBinding inflate(LayoutInflater layoutInflater) {
        // Delegates to the two-argument overload near the end of the class, which inflates without
        // a parent.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewEventItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent, Object component) {
        // attachToParent decides whether the inflated root is added to viewGroup immediately, as
        // with a plain LayoutInflater call.
        return (LayoutMonthviewEventItemBinding) inflateInternal(layoutInflater, R.layout.layout_monthview_event_item,
                viewGroup, attachToParent, component);
    }

    public AgendaAdapterHelper getAgendaAdapterHelper() {
        return this.mAgendaAdapterHelper;
    }

    public View getView() {
        return this.mView;
    }

    public MonthEventItemViewModel getViewModel() {
        return this.mViewModel;
    }

    @Deprecated
    public static LayoutMonthviewEventItemBinding inflate(LayoutInflater layoutInflater, Object component) {
        // The parent is null and attachToParent is false, so the root is inflated detached and its
        // XML layout params are not resolved against any parent.
        return (LayoutMonthviewEventItemBinding) inflateInternal(layoutInflater, R.layout.layout_monthview_event_item,
                null, false, component);
    }

    /**
     * All three setters are abstract so the concrete binding controls how a new value is stored
     * and when the views refresh.
     */
    public abstract void setAgendaAdapterHelper(AgendaAdapterHelper agendaAdapterHelper);

    public abstract void setView(View view);

    public abstract void setViewModel(MonthEventItemViewModel monthEventItemViewModel);

}

/*
 * Declares the views and variables of the part_event_info_header layout for data binding. The
 * constructor stores each view handed in by a concrete subclass as a public final field. The
 * protected variable fields are read back through getters, while their setters stay abstract for
 * that subclass to implement. Callers get an instance through the static inflate or bind methods,
 * which pass the layout id to ViewDataBinding so the matching subclass is built. The overloads
 * without a component use DataBindingUtil's default component.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.coloros.calendar.app.event.eventinfo.EventInfoViewModel;
import com.coloros.calendar.utils.CalendarUtils;
import com.coloros.calendar.widget.CircleView;
import com.oplus.calendar.R;

public abstract class PartEventInfoHeaderBinding extends ViewDataBinding {
    public final LinearLayout attendeeStatusLl;
    public final TextView attendeeStatusTvAccept;
    public final TextView attendeeStatusTvReject;
    public final TextView calendar;
    public final View centerView;
    public final CircleView cvColor;
    public final TextView eventCityGmt;
    public final TextView eventDate;
    public final TextView eventTime;
    public final LinearLayout llEnd;
    public final LinearLayout llSource;
    public final LinearLayout llStart;
    public final TextView localCity;
    public final TextView localDate;
    public final TextView localTime;
    public final LinearLayout mutatorsTagLl;
    public final ImageView sourceAppIcon;
    public final TextView sourceAppName;
    public final TextView title;
    public final TextView tvDateEnd;
    public final TextView tvDateStart;
    public final TextView tvTimeEnd;
    public final TextView tvTimeStart;
    /**
     * This class never assigns these variables, so each getter returns null until a subclass sets
     * the field.
     */
    protected CalendarUtils mCalendarUtils;
    protected View mView;
    protected EventInfoViewModel mViewModel;

    /**
     * The views arrive already resolved, in this fixed parameter order; the constructor only
     * stores them. _localFieldCount tells ViewDataBinding how many observable fields the subclass
     * tracks.
     */
    public PartEventInfoHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout attendeeStatusLl, TextView attendeeStatusTvAccept,
            TextView attendeeStatusTvReject, TextView calendar, View centerView, CircleView cvColor,
            TextView eventCityGmt, TextView eventDate, TextView eventTime, LinearLayout llEnd,
            LinearLayout llSource, LinearLayout llStart, TextView localCity, TextView localDate,
            TextView localTime, LinearLayout mutatorsTagLl, ImageView sourceAppIcon,
            TextView sourceAppName, TextView title, TextView tvDateEnd, TextView tvDateStart,
            TextView tvTimeEnd, TextView tvTimeStart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attendeeStatusLl = attendeeStatusLl;
        this.attendeeStatusTvAccept = attendeeStatusTvAccept;
        this.attendeeStatusTvReject = attendeeStatusTvReject;
        this.calendar = calendar;
        this.centerView = centerView;
        this.cvColor = cvColor;
        this.eventCityGmt = eventCityGmt;
        this.eventDate = eventDate;
        this.eventTime = eventTime;
        this.llEnd = llEnd;
        this.llSource = llSource;
        this.llStart = llStart;
        this.localCity = localCity;
        this.localDate = localDate;
        this.localTime = localTime;
        this.mutatorsTagLl = mutatorsTagLl;
        this.sourceAppIcon = sourceAppIcon;
        this.sourceAppName = sourceAppName;
        this.title = title;
        this.tvDateEnd = tvDateEnd;
        this.tvDateStart = tvDateStart;
        this.tvTimeEnd = tvTimeEnd;
        this.tvTimeStart = tvTimeStart;
    }

    /**
     * Each abstract setter is the only entry point here for changing a variable, so the concrete
     * subclass decides when a rebind is requested.
     */
    public abstract void setCalendarUtils(CalendarUtils calendarUtils);

    public abstract void setView(View view);

    public CalendarUtils getCalendarUtils() {
        return mCalendarUtils;
    }

    public View getView() {
        return mView;
    }

    public EventInfoViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(EventInfoViewModel viewModel);

    public static PartEventInfoHeaderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The default component is null unless DataBindingUtil.setDefaultComponent has been
        // called.
        return inflate(inflater, parent, attachToParent, DataBindingUtil
                .getDefaultComponent());
    }
    public static PartEventInfoHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PartEventInfoHeaderBinding inflate(LayoutInflater inflater,
            Object component) {
        // A null parent with attachToParent false returns a detached root whose XML layout
        // parameters are not applied.
        return ViewDataBinding.<PartEventInfoHeaderBinding>inflateInternal(inflater, R.layout.part_event_info_header, null, false, component);
    }
    @Deprecated
    public static PartEventInfoHeaderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent, Object component) {
        // With a non-null parent the inflater uses it to build layout parameters, and attaches the
        // root only when attachToParent is true.
        return ViewDataBinding.<PartEventInfoHeaderBinding>inflateInternal(inflater, R.layout.part_event_info_header, parent, attachToParent, component);
    }
    public static PartEventInfoHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PartEventInfoHeaderBinding bind(View view, Object component) {
        // Resolves the binding for a view inflated from part_event_info_header, looked up by that
        // layout id, and casts it to this type.
        return (PartEventInfoHeaderBinding)bind(component, view, R.layout.part_event_info_header);
    }
}

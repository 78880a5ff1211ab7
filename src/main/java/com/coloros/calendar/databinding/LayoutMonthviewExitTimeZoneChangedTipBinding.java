/*
 * Holds the single COUIDefaultTopTips view of the time-zone tip layout and one bound
 * NotificationPermissionViewModel. The static bind and inflate overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those overloads resolve
 * layout_monthview_exit_time_zone_changed_tip and cast the result to this type. setViewModel is
 * abstract, and getViewModel returns whatever a subclass last stored, or null before any set.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.NotificationPermissionViewModel;
import com.garberex.appcompat.tips.def.COUIDefaultTopTips;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewExitTimeZoneChangedTipBinding extends ViewDataBinding {

    public final COUIDefaultTopTips notificationToptips;

    /**
     * Written only by the subclass setter; getViewModel returns it unchanged.
     */
    protected NotificationPermissionViewModel mViewModel;

    /**
     * The tips view is the only view passed in, so a subclass that keeps other views, such as the
     * root, must hold them itself.
     */
    public LayoutMonthviewExitTimeZoneChangedTipBinding(Object obj, View view, int localFieldCount,
            COUIDefaultTopTips notificationToptips) {
        super(obj, view, localFieldCount);
        this.notificationToptips = notificationToptips;
    }

    public static LayoutMonthviewExitTimeZoneChangedTipBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewExitTimeZoneChangedTipBinding bind(View view, Object component) {
        return (LayoutMonthviewExitTimeZoneChangedTipBinding) bind(component, view,
                R.layout.layout_monthview_exit_time_zone_changed_tip);
    }

    public static LayoutMonthviewExitTimeZoneChangedTipBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewExitTimeZoneChangedTipBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToParent, Object component) {
        // Inflates into viewGroup, and attaches to it only when attachToParent is true.
        return (LayoutMonthviewExitTimeZoneChangedTipBinding) inflateInternal(layoutInflater,
                R.layout.layout_monthview_exit_time_zone_changed_tip,
                viewGroup, attachToParent, component);
    }

    public static LayoutMonthviewExitTimeZoneChangedTipBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewExitTimeZoneChangedTipBinding inflate(LayoutInflater layoutInflater, Object component) {
        // Inflates with no parent and no attaching, so the caller must add the root to a
        // container.
        return (LayoutMonthviewExitTimeZoneChangedTipBinding) inflateInternal(layoutInflater,
                R.layout.layout_monthview_exit_time_zone_changed_tip, null, false, component);
    }

    public NotificationPermissionViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(NotificationPermissionViewModel notificationPermissionViewModel);

}

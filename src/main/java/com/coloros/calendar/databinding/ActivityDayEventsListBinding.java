/*
 * Declares the typed binding for the activity_day_events_list layout. It holds final references to
 * seven views and a DayEventsListActivityViewModel slot, and offers static inflate and bind
 * factories. The factories without a component pass DataBindingUtil's default component to the
 * deprecated overloads, which do the inflating or binding. setViewModel is left to the subclass,
 * which updates the views.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.customviews.ProgressDivider;
import com.android.calendar.module.dayeventlist.viewmodel.DayEventsListActivityViewModel;
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.calendar.R;

public abstract class ActivityDayEventsListBinding extends ViewDataBinding {
  public final FrameLayout contentView;

  public final ProgressDivider dividerLine;

  public final COUIFloatingButton fbCreateEvent;

  public final View floatingButtonActivityMask;

  public final CoordinatorLayout rootView;

  public final COUIToolbar toolbar;

  public final View vSpace;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it as is, which is null before
   * any view model is set.
   */
  protected DayEventsListActivityViewModel mViewModel;

  /**
   * The view arguments come from the subclass's mapped bindings array; _localFieldCount is how
   * many observable fields the subclass watches.
   */
  public ActivityDayEventsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentView, ProgressDivider dividerLine, COUIFloatingButton fbCreateEvent,
      View floatingButtonActivityMask, CoordinatorLayout rootView, COUIToolbar toolbar,
      View vSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.dividerLine = dividerLine;
    this.fbCreateEvent = fbCreateEvent;
    this.floatingButtonActivityMask = floatingButtonActivityMask;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vSpace = vSpace;
  }

  public abstract void setViewModel(DayEventsListActivityViewModel viewModel);

  public DayEventsListActivityViewModel getViewModel() {
    return mViewModel;
  }

  public static ActivityDayEventsListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDayEventsListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_day_events_list, root, attachToRoot, component);
  }

  public static ActivityDayEventsListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDayEventsListBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent, so the caller must add the returned root to a parent itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_day_events_list, null, false, component);
  }

  public static ActivityDayEventsListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDayEventsListBinding bind(View view, Object component) {
    // The cast assumes the view is the root of an activity_day_events_list layout.
    return (ActivityDayEventsListBinding) bind(component, view, R.layout.activity_day_events_list);
  }
}

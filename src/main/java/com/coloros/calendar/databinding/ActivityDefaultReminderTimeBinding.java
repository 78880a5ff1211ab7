/*
 * Declares the typed binding for the activity_default_reminder_time layout. It holds final
 * references to its parts, including appbar, which is the binding of an included layout rather
 * than a view, plus a DefaultReminderTimeViewModel slot and static inflate and bind factories. The
 * factories without a component pass DataBindingUtil's default component to the deprecated
 * overloads, and the concrete subclass supplies setViewModel.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.calendar.app.settings.remindertime.DefaultReminderTimeViewModel;
import com.coloros.calendar.widget.ReminderTimeView;
import com.oplus.calendar.R;

public abstract class ActivityDefaultReminderTimeBinding extends ViewDataBinding {
  /**
   * A nested binding for an included layout: its own views are reached through it and are not
   * fields of this class.
   */
  public final AppbarWithDividerLayoutBinding appbar;

  public final ReminderTimeView bac;

  public final LinearLayout contentView;

  public final CoordinatorLayout rootView;

  /**
   * Set by the subclass's setViewModel; it is null until then, and getViewModel returns it as is.
   */
  protected DefaultReminderTimeViewModel mViewModel;

  /**
   * Stores the four references the subclass resolves; no view model is set here.
   */
  public ActivityDefaultReminderTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppbarWithDividerLayoutBinding appbar, ReminderTimeView bac,
      LinearLayout contentView, CoordinatorLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.bac = bac;
    this.contentView = contentView;
    this.rootView = rootView;
  }

  public abstract void setViewModel(DefaultReminderTimeViewModel viewModel);

  public DefaultReminderTimeViewModel getViewModel() {
    return mViewModel;
  }

  public static ActivityDefaultReminderTimeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDefaultReminderTimeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates activity_default_reminder_time with root as parent, and attaches it only when
    // attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_default_reminder_time, root, attachToRoot, component);
  }

  public static ActivityDefaultReminderTimeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDefaultReminderTimeBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent, so the returned root is not attached and the caller must add it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_default_reminder_time, null, false, component);
  }

  public static ActivityDefaultReminderTimeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDefaultReminderTimeBinding bind(View view,
      Object component) {
    // The cast assumes the view is the root of an activity_default_reminder_time layout.
    return (ActivityDefaultReminderTimeBinding) bind(component, view, R.layout.activity_default_reminder_time);
  }
}

/*
 * Exposes the schedule card layout, which holds a single FragmentContainerView, to data binding.
 * It declares no bindable variables. The inflate and bind factories pass this layout's resource id
 * to the library, taking DataBindingUtil's default component when none is given, and the concrete
 * subclass supplies the binding behaviour.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.oplus.calendar.R;

public abstract class ActivityScheduleCardBinding extends ViewDataBinding {
  /**
   * The only view reference this binding offers.
   */
  public final FragmentContainerView fragmentContainerView;

  public ActivityScheduleCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView fragmentContainerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainerView = fragmentContainerView;
  }

  public static ActivityScheduleCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityScheduleCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * End of the inflate overload chain; inflateInternal inflates and returns the typed binding,
   * attaching only when attachToRoot is true.
   */
  @Deprecated
  public static ActivityScheduleCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_schedule_card, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityScheduleCardBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_schedule_card, null, false, component);
  }

  public static ActivityScheduleCardBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from this same layout.
   */
  @Deprecated
  public static ActivityScheduleCardBinding bind(View view,
      Object component) {
    return (ActivityScheduleCardBinding)bind(component, view, R.layout.activity_schedule_card);
  }
}

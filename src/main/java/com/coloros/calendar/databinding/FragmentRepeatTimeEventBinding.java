/*
 * Holds typed references to the four views of the fragment_repeat_time_event layout (an OK button,
 * a recycler list, a tips text and the container around it) as public final fields that are set
 * once in the constructor. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. Overloads that take
 * no component fetch DataBindingUtil.getDefaultComponent() and pass it to the variant that does.
 * FragmentRepeatTimeEventBindingImpl supplies the constructor arguments and the rebinding
 * behaviour.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.calendar.foundation.utillib.widget.ForceTouchRecyclerView;
import com.garberex.appcompat.button.COUIButton;
import com.oplus.calendar.R;

public abstract class FragmentRepeatTimeEventBinding extends ViewDataBinding {
  @NonNull
  public final COUIButton repeatTimeOk;

  @NonNull
  public final ForceTouchRecyclerView repeatTimeRecycler;

  @NonNull
  public final TextView repeatTimeTips;

  @NonNull
  public final LinearLayout repeatTimeTipsLl;

  /**
   * _localFieldCount is handed to ViewDataBinding, which uses it to size its observed-field slots;
   * the Impl passes 0 because this layout observes nothing.
   */
  public FragmentRepeatTimeEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      COUIButton repeatTimeOk, ForceTouchRecyclerView repeatTimeRecycler, TextView repeatTimeTips,
      LinearLayout repeatTimeTipsLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.repeatTimeOk = repeatTimeOk;
    this.repeatTimeRecycler = repeatTimeRecycler;
    this.repeatTimeTips = repeatTimeTips;
    this.repeatTimeTipsLl = repeatTimeTipsLl;
  }

  @NonNull
  public static FragmentRepeatTimeEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRepeatTimeEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRepeatTimeEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged, so the root decides whether the inflated layout is
    // added to it.
    return ViewDataBinding.<FragmentRepeatTimeEventBinding>inflateInternal(inflater, R.layout.fragment_repeat_time_event, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRepeatTimeEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // somewhere itself.
    return ViewDataBinding.<FragmentRepeatTimeEventBinding>inflateInternal(inflater, R.layout.fragment_repeat_time_event, null, false, component);
  }

  public static FragmentRepeatTimeEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRepeatTimeEventBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_repeat_time_event; the layout id tells
    // bind which binding type to produce.
    return (FragmentRepeatTimeEventBinding)bind(component, view, R.layout.fragment_repeat_time_event);
  }
}

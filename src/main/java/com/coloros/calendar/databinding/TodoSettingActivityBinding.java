package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.calendar.launcher.widget.todo.IntelligentSeekBar;
import com.garberex.appcompat.couiswitch.COUISwitch;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

public abstract class TodoSettingActivityBinding extends ViewDataBinding {
  public final IntelligentSeekBar alphaConfigSeekbar;

  public final TextView alphaConfigText;

  public final AppBarLayout appbar;

  public final ImageView divider1;

  public final COUISwitch hideFinishedTodoSwitch;

  public final TextView hideFinishedTodoText;

  public final FrameLayout pluginContainer;

  public final COUIToolbar toolbar;

  public final View vSpace;

  /**
   * Receives views that a subclass has already located. _localFieldCount is the number of
   * observable fields the binding tracks; the subclass shown passes zero.
   */
  public TodoSettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IntelligentSeekBar alphaConfigSeekbar, TextView alphaConfigText, AppBarLayout appbar,
      ImageView divider1, COUISwitch hideFinishedTodoSwitch, TextView hideFinishedTodoText,
      FrameLayout pluginContainer, COUIToolbar toolbar, View vSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alphaConfigSeekbar = alphaConfigSeekbar;
    this.alphaConfigText = alphaConfigText;
    this.appbar = appbar;
    this.divider1 = divider1;
    this.hideFinishedTodoSwitch = hideFinishedTodoSwitch;
    this.hideFinishedTodoText = hideFinishedTodoText;
    this.pluginContainer = pluginContainer;
    this.toolbar = toolbar;
    this.vSpace = vSpace;
  }

  public static TodoSettingActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a parent
   * itself.
   */
  public static TodoSettingActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TodoSettingActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (TodoSettingActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.todo_setting_activity, root, attachToRoot, component);
  }

  @Deprecated
  public static TodoSettingActivityBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent and false keep the new view hierarchy detached.
    return (TodoSettingActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.todo_setting_activity, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout instead of inflating a new one.
   */
  public static TodoSettingActivityBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TodoSettingActivityBinding bind(View view, Object component) {
    return (TodoSettingActivityBinding)bind(component, view, R.layout.todo_setting_activity);
  }
}

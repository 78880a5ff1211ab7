package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.oplus.calendar.R;

public abstract class ViewStudCouiCheckboxBinding extends ViewDataBinding {
  @NonNull
  public final COUICheckBox todoCheckBoxEdit;

  /**
   * Subclasses pass the checkbox already found; _localFieldCount is how many observable fields the
   * base class tracks.
   */
  public ViewStudCouiCheckboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      COUICheckBox todoCheckBoxEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.todoCheckBoxEdit = todoCheckBoxEdit;
  }

  @NonNull
  public static ViewStudCouiCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default component, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewStudCouiCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, inflation and attachment happen together here: attachToRoot
    // goes straight to inflateInternal.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_stud_coui_checkbox, root, attachToRoot, component);
  }

  @NonNull
  public static ViewStudCouiCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewStudCouiCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root gets no layout params from any parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_stud_coui_checkbox, null, false, component);
  }

  public static ViewStudCouiCheckboxBinding bind(@NonNull View view) {
    // Same as the two-argument form with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewStudCouiCheckboxBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which generated binding to create; the result is cast to
    // this abstract type.
    return (ViewStudCouiCheckboxBinding)bind(component, view, R.layout.view_stud_coui_checkbox);
  }
}

/*
 * Abstract data binding for the fragment_agenda layout. It holds no view references and has only
 * one bindable variable, an EventFragmentViewModel. The subclass implements setViewModel, and
 * getViewModel reads back the field that setter writes. The static inflate and bind overloads fill
 * in the default binding component when none is given, and they end in the library's
 * inflateInternal or bind with this layout's id.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.agenda.EventFragmentViewModel;
import com.oplus.calendar.R;

public abstract class FragmentAgendaBinding extends ViewDataBinding {
  @Bindable
  protected EventFragmentViewModel mViewModel;

  /**
   * No views are passed in, so only the component, the root and the count of observed local fields
   * reach ViewDataBinding.
   */
  public FragmentAgendaBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass decides what storing the model triggers; getViewModel returns it, or null if
   * nothing has been stored.
   */
  public abstract void setViewModel(@Nullable EventFragmentViewModel mViewModel);

  @Nullable
  public EventFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAgendaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true and a non-null root, the inflated tree is added to root; otherwise root
   * only supplies layout parameters.
   */
  @Deprecated
  @NonNull
  public static FragmentAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_agenda, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_agenda, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAgendaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's binding was made for this layout class, and it throws
    // ClassCastException otherwise.
    return (FragmentAgendaBinding)bind(component, view, R.layout.fragment_agenda);
  }
}

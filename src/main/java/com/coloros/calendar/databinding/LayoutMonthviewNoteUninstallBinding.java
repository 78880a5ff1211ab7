/*
 * Declares the binding type for the note-uninstall tips layout. It holds the tips item view model
 * for a concrete subclass to apply, and its static inflate and bind methods create or attach a
 * binding for R.layout.layout_monthview_note_uninstall, using the default binding component unless
 * one is given.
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

import com.android.calendar.ui.main.calendar.month.viewmodel.NoteUninstallTipsItemViewModel;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewNoteUninstallBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewModel and returned unchanged by getViewModel, so it may be
   * null.
   */
  @Bindable
  protected NoteUninstallTipsItemViewModel mViewModel;

  /**
   * The local field count tells the base class how many observables the subclass may register.
   */
  public LayoutMonthviewNoteUninstallBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable NoteUninstallTipsItemViewModel viewModel);

  @Nullable
  public NoteUninstallTipsItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutMonthviewNoteUninstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMonthviewNoteUninstallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view stays detached and gets no layout parameters from
    // a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMonthviewNoteUninstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMonthviewNoteUninstallBinding>inflateInternal(inflater, R.layout.layout_monthview_note_uninstall, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutMonthviewNoteUninstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutMonthviewNoteUninstallBinding>inflateInternal(inflater, R.layout.layout_monthview_note_uninstall, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from this layout; the component overload casts
   * the result to this type.
   */
  public static LayoutMonthviewNoteUninstallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMonthviewNoteUninstallBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutMonthviewNoteUninstallBinding)bind(component, view, R.layout.layout_monthview_note_uninstall);
  }
}

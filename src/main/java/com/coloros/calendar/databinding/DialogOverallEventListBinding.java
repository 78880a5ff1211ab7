/*
 * Declares the abstract data-binding class for the overall event-list dialog: three views fixed at
 * construction plus two bindable variables, an adapter and a view model. Subclasses implement the
 * two setters. The static inflate and bind methods all route through ViewDataBinding with a
 * binding component, which is DataBindingUtil's default component when none is given.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;

import app.adapter.MonthEventsListAdapter;

import com.android.calendar.ui.main.calendar.overview.OverAllEventListViewModel;
import com.oplus.calendar.R;

public abstract class DialogOverallEventListBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateWeek;

  @NonNull
  public final COUIRecyclerView list;

  @NonNull
  public final TextView lunarDate;

  /**
   * Protected so that a subclass setter can store into it. getAdapter reads it directly, so the
   * getter returns null until something assigns this field.
   */
  @Bindable
  protected MonthEventsListAdapter mAdapter;

  @Bindable
  protected OverAllEventListViewModel mViewModel;

  public DialogOverallEventListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateWeek, COUIRecyclerView list, TextView lunarDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateWeek = dateWeek;
    this.list = list;
    this.lunarDate = lunarDate;
  }

  public abstract void setAdapter(@Nullable MonthEventsListAdapter adapter);

  @Nullable
  public MonthEventsListAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setViewModel(@Nullable OverAllEventListViewModel viewModel);

  @Nullable
  public OverAllEventListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogOverallEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated entry point; it passes the default component so callers need not supply
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogOverallEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogOverallEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the dialog_overall_event_list layout and returns the binding for
    // it. Its generic return type means no cast is needed here.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_overall_event_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogOverallEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_overall_event_list, null, false, component);
  }

  public static DialogOverallEventListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogOverallEventListBinding bind(@NonNull View view, @Nullable Object component) {
    // The three-argument bind inherited from ViewDataBinding returns the base type, hence the
    // cast. Passing the layout ID ties the view to this layout.
    return (DialogOverallEventListBinding)bind(component, view, R.layout.dialog_overall_event_list);
  }
}

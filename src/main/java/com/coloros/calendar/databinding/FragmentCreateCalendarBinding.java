/*
 * Declares the data binding holder for the fragment_create_calendar layout. It exposes eight
 * views, including a name field, a description field, a color grid and the CoordinatorLayout root,
 * along with a CreateCalendarViewModel variable. The inflate overloads call
 * ViewDataBinding.inflateInternal with that layout id, using the default component when none is
 * supplied. bind passes the view to ViewDataBinding.bind and casts the result. The concrete
 * subclass implements setViewModel and uses the model to wire listeners on the name field.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.widget.CalendarColorSelectGridView;
import com.android.calendar.ui.widget.ForceTouchScrollView;
import com.coloros.calendar.app.calendar.createcalendar.CreateCalendarViewModel;
import com.garberex.appcompat.edittext.COUIEditText;
import com.garberex.appcompat.edittext.COUIScrolledEditText;
import com.oplus.calendar.R;

public abstract class FragmentCreateCalendarBinding extends ViewDataBinding {
  /**
   * Bound from slot 6 of the mapped views in the Impl.
   */
  @NonNull
  public final COUIScrolledEditText cetCalendarDescribe;

  @NonNull
  public final LinearLayout cetCalendarDescribeLl;

  @NonNull
  public final ForceTouchScrollView contentView;

  /**
   * The only child view that the Impl drives from the view model; it gets focus and text-change
   * commands on each rebind.
   */
  @NonNull
  public final COUIEditText etCalendarName;

  @NonNull
  public final LinearLayout flCalendarName;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Written by the subclass's setViewModel; it stays null until that method is called, and
   * getViewModel returns it as is.
   */
  protected CreateCalendarViewModel mViewModel;

  /**
   * Receives the binding's own root view, which is slot 0 of the mapped array, so it is the same
   * view the layout was inflated into.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CalendarColorSelectGridView selectColor;

  /**
   * _localFieldCount is the number of observable fields the base class tracks; the Impl passes 0.
   */
  public FragmentCreateCalendarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, COUIScrolledEditText cetCalendarDescribe,
      LinearLayout cetCalendarDescribeLl, ForceTouchScrollView contentView,
      COUIEditText etCalendarName, LinearLayout flCalendarName, LinearLayout llContent,
      CoordinatorLayout rootView, CalendarColorSelectGridView selectColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cetCalendarDescribe = cetCalendarDescribe;
    this.cetCalendarDescribeLl = cetCalendarDescribeLl;
    this.contentView = contentView;
    this.etCalendarName = etCalendarName;
    this.flCalendarName = flCalendarName;
    this.llContent = llContent;
    this.rootView = rootView;
    this.selectColor = selectColor;
  }

  /**
   * Implementations store the model, mark the binding dirty and request a rebind, so its commands
   * reach the name field on the next pass.
   */
  public abstract void setViewModel(@Nullable CreateCalendarViewModel viewModel);

  @Nullable
  public CreateCalendarViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCreateCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attach false, so the result has no parent.
    return ViewDataBinding.<FragmentCreateCalendarBinding>inflateInternal(inflater, R.layout.fragment_create_calendar, null, false, component);
  }

  @NonNull
  public static FragmentCreateCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCreateCalendarBinding>inflateInternal(inflater, R.layout.fragment_create_calendar, root, attachToRoot, component);
  }

  public static FragmentCreateCalendarBinding bind(@NonNull View view) {
    // Has no NonNull annotation on its result, unlike inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateCalendarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding class the library builds; the cast narrows the returned
    // base type.
    return (FragmentCreateCalendarBinding)bind(component, view, R.layout.fragment_create_calendar);
  }
}

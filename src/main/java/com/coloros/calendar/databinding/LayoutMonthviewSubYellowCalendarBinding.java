/*
 * Declares the binding type for the month yellow-calendar subscription card. It holds public final
 * fields for the card's nine views: a ConstraintLayout container, an icon, title and date texts,
 * and the yiTv/yiContent and jiTv/jiContent pairs. It also holds two bindable variables, a View
 * and a SubscriptionYellowCardViewModel. Static factories inflate the layout or bind an existing
 * view of it, while the abstract setters leave storing and applying both variables to a subclass.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.SubscriptionYellowCardViewModel;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewSubYellowCalendarBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateInfo;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView jiContent;

  @NonNull
  public final TextView jiTv;

  @NonNull
  public final ConstraintLayout subYellowCalenderCardView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView yiContent;

  @NonNull
  public final TextView yiTv;

  /**
   * A bindable View variable, separate from the binding's own root; getView returns it, and it is
   * null until set.
   */
  @Bindable
  protected View mView;

  /**
   * Null until a subclass stores a view model through setViewModel.
   */
  @Bindable
  protected SubscriptionYellowCardViewModel mViewModel;

  /**
   * The parameters follow the alphabetical order of the fields, and each view is stored once in a
   * final field.
   */
  public LayoutMonthviewSubYellowCalendarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dateInfo, ImageView icon, TextView jiContent, TextView jiTv,
      ConstraintLayout subYellowCalenderCardView, TextView tvDate, TextView tvTitle,
      TextView yiContent, TextView yiTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateInfo = dateInfo;
    this.icon = icon;
    this.jiContent = jiContent;
    this.jiTv = jiTv;
    this.subYellowCalenderCardView = subYellowCalenderCardView;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.yiContent = yiContent;
    this.yiTv = yiTv;
  }

  /**
   * getView returns mView, which nothing in this class writes, so storing the value is left to the
   * implementation.
   */
  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  public abstract void setViewModel(@Nullable SubscriptionYellowCardViewModel viewModel);

  @Nullable
  public SubscriptionYellowCardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutMonthviewSubYellowCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the overloads that take a component are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMonthviewSubYellowCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_monthview_sub_yellow_calendar under root, attaching it only when
    // attachToRoot is true.
    return ViewDataBinding.<LayoutMonthviewSubYellowCalendarBinding>inflateInternal(inflater, R.layout.layout_monthview_sub_yellow_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMonthviewSubYellowCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMonthviewSubYellowCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is returned unattached.
    return ViewDataBinding.<LayoutMonthviewSubYellowCalendarBinding>inflateInternal(inflater, R.layout.layout_monthview_sub_yellow_calendar, null, false, component);
  }

  public static LayoutMonthviewSubYellowCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMonthviewSubYellowCalendarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout.
    return (LayoutMonthviewSubYellowCalendarBinding)bind(component, view, R.layout.layout_monthview_sub_yellow_calendar);
  }
}

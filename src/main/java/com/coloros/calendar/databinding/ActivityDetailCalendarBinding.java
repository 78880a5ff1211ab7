/*
 * Declares the typed view fields and the view model slot for the calendar detail screen's data
 * binding, along with static factories that inflate or bind that layout. The inflate and bind
 * overloads that take no component pass in the default data binding component; the others hand
 * their work to ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout
 * resource. A generated subclass fills in setViewModel and pushes view model values into these
 * fields.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.calendar.customviews.ProgressDivider;
import com.coloros.calendar.app.calendar.calendardetail.CalendarDetailViewModel;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

/**
 * Holds no binding logic itself; each field is set once in the constructor and the views are then
 * used by the subclass and by callers.
 */
public abstract class ActivityDetailCalendarBinding extends ViewDataBinding {
  public final AppbarWithDividerLayoutBinding appbar;

  public final TextView color;

  public final ScrollView contentView;

  public final LinearLayout llCalendarName;

  public final LinearLayout llRemark;

  public final EffectiveAnimationView loadingView;

  public final RecyclerView recyclerView;

  public final TextView remark;

  public final CoordinatorLayout rootView;

  public final ProgressDivider titleBarDivider;

  public final TextView tvAccountName;

  public final TextView tvCalendarName;

  public final TextView tvDescribe;

  /**
   * Kept protected so the implementing subclass can assign it in setViewModel; getViewModel
   * returns whatever was set last, or null before that.
   */
  protected CalendarDetailViewModel mViewModel;

  /**
   * Called only by a subclass, which supplies the views it found in the inflated layout along with
   * the count of observable fields it tracks.
   */
  public ActivityDetailCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppbarWithDividerLayoutBinding appbar, TextView color, ScrollView contentView,
      LinearLayout llCalendarName, LinearLayout llRemark, EffectiveAnimationView loadingView,
      RecyclerView recyclerView, TextView remark, CoordinatorLayout rootView,
      ProgressDivider titleBarDivider, TextView tvAccountName, TextView tvCalendarName,
      TextView tvDescribe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.color = color;
    this.contentView = contentView;
    this.llCalendarName = llCalendarName;
    this.llRemark = llRemark;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.remark = remark;
    this.rootView = rootView;
    this.titleBarDivider = titleBarDivider;
    this.tvAccountName = tvAccountName;
    this.tvCalendarName = tvCalendarName;
    this.tvDescribe = tvDescribe;
  }

  public CalendarDetailViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(CalendarDetailViewModel viewModel);

  public static ActivityDetailCalendarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and then goes through the same path as the component
    // overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDetailCalendarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds because the layout resource given here is the one this binding type belongs
    // to.
    return (ActivityDetailCalendarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_detail_calendar, root, attachToRoot, component);
  }

  public static ActivityDetailCalendarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDetailCalendarBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view
    // somewhere itself.
    return (ActivityDetailCalendarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_detail_calendar, null, false, component);
  }

  public static ActivityDetailCalendarBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDetailCalendarBinding bind(View view, Object component) {
    // Binds views that are already inflated instead of inflating new ones; the view must come from
    // this same layout for the cast to hold.
    return (ActivityDetailCalendarBinding)ViewDataBinding.bind(component, view, R.layout.activity_detail_calendar);
  }
}

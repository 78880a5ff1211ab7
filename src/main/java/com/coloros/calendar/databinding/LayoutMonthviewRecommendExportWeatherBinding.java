/*
 * Declares the typed binding for the month view recommendation layout whose views carry history
 * names: eight view references and a bindable export weather item view model. Callers get
 * instances only through the inflate and bind factories. Each factory passes this layout's
 * resource id to the data binding base class, which builds the implementation registered for that
 * id. The subclass supplies the views through the constructor in parameter order and implements
 * setViewModel. getViewModel returns the model the subclass last stored, or null before any is
 * set.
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

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendExportWeatherItemViewModel;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewRecommendExportWeatherBinding extends ViewDataBinding {
  /**
   * Views are public and final, so callers can reach them directly without findViewById. They
   * cannot be replaced after construction.
   */
  @NonNull
  public final TextView btnMore;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHistoryIcon;

  @NonNull
  public final ConstraintLayout layoutRecommendHistoryToday;

  @NonNull
  public final TextView tvHistoryDesc;

  @NonNull
  public final TextView tvHistoryName;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final TextView tvTodayHistorySubscribe;

  /**
   * Marked bindable so the layout can receive it as a variable. It remains null until the
   * subclass's setViewModel stores one.
   */
  @Bindable
  protected MonthRecommendExportWeatherItemViewModel mViewModel;

  public LayoutMonthviewRecommendExportWeatherBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnMore, ImageView ivClose, ImageView ivHistoryIcon,
      ConstraintLayout layoutRecommendHistoryToday, TextView tvHistoryDesc, TextView tvHistoryName,
      TextView tvHistoryTitle, TextView tvTodayHistorySubscribe) {
    // Local field count tells the base class how many observable slots it must track.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is assigned in the order received. The subclass must pass them in this parameter
    // order, or views land in the wrong fields.
    this.btnMore = btnMore;
    this.ivClose = ivClose;
    this.ivHistoryIcon = ivHistoryIcon;
    this.layoutRecommendHistoryToday = layoutRecommendHistoryToday;
    this.tvHistoryDesc = tvHistoryDesc;
    this.tvHistoryName = tvHistoryName;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvTodayHistorySubscribe = tvTodayHistorySubscribe;
  }

  /**
   * Implemented by the concrete subclass, which decides whether setting the model schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable MonthRecommendExportWeatherItemViewModel viewModel);

  @Nullable
  public MonthRecommendExportWeatherItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutMonthviewRecommendExportWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot true, the inflated view is added to
    // root as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMonthviewRecommendExportWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal resolves the implementation registered for this layout id and returns it.
    return ViewDataBinding.<LayoutMonthviewRecommendExportWeatherBinding>inflateInternal(inflater, R.layout.layout_monthview_recommend_export_weather, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMonthviewRecommendExportWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMonthviewRecommendExportWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no parent layout params.
    return ViewDataBinding.<LayoutMonthviewRecommendExportWeatherBinding>inflateInternal(inflater, R.layout.layout_monthview_recommend_export_weather, null, false, component);
  }

  public static LayoutMonthviewRecommendExportWeatherBinding bind(@NonNull View view) {
    // Delegates with the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMonthviewRecommendExportWeatherBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base lookup matches the view against this layout id, and the result is cast to this
    // abstract type.
    return (LayoutMonthviewRecommendExportWeatherBinding)bind(component, view, R.layout.layout_monthview_recommend_export_weather);
  }
}

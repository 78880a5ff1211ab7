/*
 * Declares the typed binding for the month view constellation recommendation card: thirteen view
 * references and a bindable constellation item view model. Callers get an instance through the
 * inflate or bind factories. Each factory passes the same layout resource to the data binding base
 * class, which builds the implementation subclass. The subclass maps each view from an indexed
 * array into the matching constructor parameter. It implements setViewModel to store the model and
 * schedule a rebind. getViewModel returns whatever the subclass last stored.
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

import com.android.calendar.module.subscription.horoscope.SimpleRatingBar;
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendConstellationItemViewModel;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewRecommendConstellationBinding extends ViewDataBinding {
  /**
   * Close button. The subclass attaches the view model's close command and close-button
   * accessibility info to it.
   */
  @NonNull
  public final ImageView ivClose;

  /**
   * The card body, which carries the view model's subscribe-item command.
   */
  @NonNull
  public final ConstraintLayout layoutRecommendConstellation;

  /**
   * Shows the model's all-point string, sized with the large text size resource.
   */
  @NonNull
  public final TextView preConstellationAll;

  /**
   * Shows the value of the title LiveData, sized with the small text size resource.
   */
  @NonNull
  public final TextView preConstellationName;

  /**
   * The subclass finds this view by id rather than by binding tag, and binds nothing to it.
   */
  @NonNull
  public final ImageView preConstellationNameIcon;

  /**
   * Its rating is set from the model's integer all-point value.
   */
  @NonNull
  public final SimpleRatingBar ratingBarMonth;

  @NonNull
  public final TextView tvAllTag;

  @NonNull
  public final TextView tvColor;

  /**
   * Shows a full-width colon followed by the model's colour string.
   */
  @NonNull
  public final TextView tvColorInfo;

  @NonNull
  public final TextView tvConstellation;

  /**
   * Shows a full-width colon followed by the model's friend string.
   */
  @NonNull
  public final TextView tvConstellationDesc;

  /**
   * Subscribe action with a fixed sp_14 text size, button accessibility role and subscribe
   * command.
   */
  @NonNull
  public final TextView tvConstellationSubscribe;

  /**
   * More action, with the same fixed size and role and the view model's more command.
   */
  @NonNull
  public final TextView tvMore;

  @Bindable
  protected MonthRecommendConstellationItemViewModel mViewModel;

  public LayoutMonthviewRecommendConstellationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, ConstraintLayout layoutRecommendConstellation,
      TextView preConstellationAll, TextView preConstellationName, ImageView preConstellationNameIcon,
      SimpleRatingBar ratingBarMonth, TextView tvAllTag, TextView tvColor, TextView tvColorInfo,
      TextView tvConstellation, TextView tvConstellationDesc, TextView tvConstellationSubscribe,
      TextView tvMore) {
    // Parameters follow field order, and the subclass casts each from a fixed mapped index.
    // Reordering them here must be matched there, or views land in the wrong fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.layoutRecommendConstellation = layoutRecommendConstellation;
    this.preConstellationAll = preConstellationAll;
    this.preConstellationName = preConstellationName;
    this.preConstellationNameIcon = preConstellationNameIcon;
    this.ratingBarMonth = ratingBarMonth;
    this.tvAllTag = tvAllTag;
    this.tvColor = tvColor;
    this.tvColorInfo = tvColorInfo;
    this.tvConstellation = tvConstellation;
    this.tvConstellationDesc = tvConstellationDesc;
    this.tvConstellationSubscribe = tvConstellationSubscribe;
    this.tvMore = tvMore;
  }

  public abstract void setViewModel(@Nullable MonthRecommendConstellationItemViewModel viewModel);

  @Nullable
  public MonthRecommendConstellationItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutMonthviewRecommendConstellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot true, the inflated view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMonthviewRecommendConstellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMonthviewRecommendConstellationBinding>inflateInternal(inflater, R.layout.layout_monthview_recommend_constellation, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMonthviewRecommendConstellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMonthviewRecommendConstellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<LayoutMonthviewRecommendConstellationBinding>inflateInternal(inflater, R.layout.layout_monthview_recommend_constellation, null, false, component);
  }

  public static LayoutMonthviewRecommendConstellationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMonthviewRecommendConstellationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base lookup matches the view against this layout id, and the result is cast to this
    // abstract type.
    return (LayoutMonthviewRecommendConstellationBinding)bind(component, view, R.layout.layout_monthview_recommend_constellation);
  }
}

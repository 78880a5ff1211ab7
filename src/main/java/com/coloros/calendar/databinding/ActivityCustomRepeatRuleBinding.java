/*
 * Holds typed references to the views of the activity_custom_repeat_rule layout, plus a slot for a
 * CustomRepeatRuleViewModel. The views include a toolbar, a frequency picker, a week list in a
 * COUIRecyclerView, a day-of-month chooser and an end-rule row. The inflate overloads build a new
 * tree from the fixed layout id through ViewDataBinding.inflateInternal, and the bind overloads
 * wrap a tree that already exists. The shorter forms fill in DataBindingUtil's default component.
 * Views are fixed at construction, while the view model is supplied afterward through the abstract
 * setViewModel and read back with getViewModel.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.coloros.calendar.app.event.customrepeatrule.ChoiceDayOfMonthView;
import com.coloros.calendar.app.event.customrepeatrule.CustomRepeatRuleViewModel;
import com.coloros.calendar.app.event.eventinfo.TouchLinearLayout;
import com.coloros.calendar.widget.bottomsheetdialog.FreqPickerLayout;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.calendar.R;

public abstract class ActivityCustomRepeatRuleBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollView contentView;

  @NonNull
  public final ChoiceDayOfMonthView dayview;

  @NonNull
  public final LinearLayout freqLayout;

  @NonNull
  public final FreqPickerLayout freqPicker;

  /**
   * The end-rule row uses TouchLinearLayout, the same touch-aware container used for the reminder
   * row on the create-event screen.
   */
  @NonNull
  public final TouchLinearLayout layoutEndRule;

  @NonNull
  public final LinearLayout layoutFreq;

  @NonNull
  public final LinearLayout layoutMonth;

  /**
   * A FrameLayout that holds both week and month choices; recycWeek and dayview are kept as
   * separate fields.
   */
  @NonNull
  public final FrameLayout layoutWeekMonth;

  @NonNull
  public final LinearLayout reFrequencyLayout;

  @NonNull
  public final COUIRecyclerView recycWeek;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final TextView tvEndRuleInfo;

  @NonNull
  public final TextView tvFreq;

  @NonNull
  public final TextView tvIntervalHint;

  @NonNull
  public final View vSpace;

  /**
   * Protected so that the subclass implementing setViewModel can store the model here for
   * getViewModel to return.
   */
  protected CustomRepeatRuleViewModel mViewModel;

  /**
   * Copies the seventeen views into same-named final fields by position. Views that share a type,
   * such as the LinearLayout fields or tvEndRuleInfo, tvFreq and tvIntervalHint, can be swapped by
   * a caller without a compile error, so argument order must match the field each view belongs to.
   */
  public ActivityCustomRepeatRuleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentLayout, ScrollView contentView,
      ChoiceDayOfMonthView dayview, LinearLayout freqLayout, FreqPickerLayout freqPicker,
      TouchLinearLayout layoutEndRule, LinearLayout layoutFreq, LinearLayout layoutMonth,
      FrameLayout layoutWeekMonth, LinearLayout reFrequencyLayout, COUIRecyclerView recycWeek,
      LinearLayout rootView, COUIToolbar toolbar, TextView tvEndRuleInfo, TextView tvFreq,
      TextView tvIntervalHint, View vSpace) {
    // The base class records the component, the root view and the number of observed local fields
    // before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.contentView = contentView;
    this.dayview = dayview;
    this.freqLayout = freqLayout;
    this.freqPicker = freqPicker;
    this.layoutEndRule = layoutEndRule;
    this.layoutFreq = layoutFreq;
    this.layoutMonth = layoutMonth;
    this.layoutWeekMonth = layoutWeekMonth;
    this.reFrequencyLayout = reFrequencyLayout;
    this.recycWeek = recycWeek;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvEndRuleInfo = tvEndRuleInfo;
    this.tvFreq = tvFreq;
    this.tvIntervalHint = tvIntervalHint;
    this.vSpace = vSpace;
  }

  /**
   * Abstract, so storing the model and any rebinding it triggers are left to the subclass.
   */
  public abstract void setViewModel(@Nullable CustomRepeatRuleViewModel viewModel);

  @Nullable
  public CustomRepeatRuleViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with the default binding component, keeping LayoutInflater's meaning for root and
   * attachToRoot.
   */
  public static ActivityCustomRepeatRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomRepeatRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout with an explicit component and returns the typed binding rather
    // than the root view.
    return ViewDataBinding.<ActivityCustomRepeatRuleBinding>inflateInternal(inflater, R.layout.activity_custom_repeat_rule, root, attachToRoot, component);
  }

  public static ActivityCustomRepeatRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomRepeatRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attach; the caller attaches the returned root itself.
    return ViewDataBinding.<ActivityCustomRepeatRuleBinding>inflateInternal(inflater, R.layout.activity_custom_repeat_rule, null, false, component);
  }

  /**
   * For a view tree already inflated from this layout, using the default component.
   */
  public static ActivityCustomRepeatRuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomRepeatRuleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind works from the layout id; the result is cast down to this binding type.
    return (ActivityCustomRepeatRuleBinding)bind(component, view, R.layout.activity_custom_repeat_rule);
  }
}

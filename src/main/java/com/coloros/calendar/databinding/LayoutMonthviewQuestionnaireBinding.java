/*
 * Declares the typed binding for the month view questionnaire layout: one container view plus a
 * bindable questionnaire item view model. Callers get an instance only through the inflate or bind
 * factories. Each factory hands the same layout resource to the data binding base class, which
 * builds the concrete subclass. The subclass's setViewModel fills the protected view model field,
 * and getViewModel reads it back.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthQuestionnaireItemViewModel;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewQuestionnaireBinding extends ViewDataBinding {
  /**
   * Root LinearLayout of the layout. The subclass casts it from slot 0 of its mapped view array.
   */
  @NonNull
  public final LinearLayout questionnaireCdpContainer;

  /**
   * Marked bindable so the view model can be set as a layout variable. It stays null until
   * setViewModel is called.
   */
  @Bindable
  protected MonthQuestionnaireItemViewModel mViewModel;

  public LayoutMonthviewQuestionnaireBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout questionnaireCdpContainer) {
    // Local field count tells the base class how many observable LiveData or field slots it must
    // track.
    super(_bindingComponent, _root, _localFieldCount);
    this.questionnaireCdpContainer = questionnaireCdpContainer;
  }

  public abstract void setViewModel(@Nullable MonthQuestionnaireItemViewModel viewModel);

  @Nullable
  public MonthQuestionnaireItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutMonthviewQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot true, the inflated view is added to
    // root as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMonthviewQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal resolves the implementation registered for this layout id and returns it
    // already bound.
    return ViewDataBinding.<LayoutMonthviewQuestionnaireBinding>inflateInternal(inflater, R.layout.layout_monthview_questionnaire, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMonthviewQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMonthviewQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return ViewDataBinding.<LayoutMonthviewQuestionnaireBinding>inflateInternal(inflater, R.layout.layout_monthview_questionnaire, null, false, component);
  }

  public static LayoutMonthviewQuestionnaireBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMonthviewQuestionnaireBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base lookup matches the view against this layout id, and the result is then cast to this
    // abstract type.
    return (LayoutMonthviewQuestionnaireBinding)bind(component, view, R.layout.layout_monthview_questionnaire);
  }
}

/*
 * Declares the binding type for the date ad layout in the month view, holding a
 * MonthDateAdItemViewModel that an implementation applies to the views. It exposes no child views
 * as fields. The static inflate and bind methods load or attach R.layout.layout_monthview_date_ad
 * and cast the result, using the default binding component when none is passed.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthDateAdItemViewModel;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewDateAdBinding extends ViewDataBinding {

  /**
   * Written by implementations of setViewModel and returned as-is by getViewModel, null until set.
   */
  protected MonthDateAdItemViewModel mViewModel;

    public LayoutMonthviewDateAdBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

  /**
   * Implementations store the model and schedule a rebind.
   */
  public abstract void setViewModel(MonthDateAdItemViewModel ViewModel);

  public MonthDateAdItemViewModel getViewModel() {
    return mViewModel;
  }

    public static LayoutMonthviewDateAdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewDateAdBinding inflate(LayoutInflater inflater,
        Object bindingComponent) {
        // A null parent with attachToRoot false yields a detached root view.
        return (LayoutMonthviewDateAdBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_monthview_date_ad, null, false, bindingComponent);
    }

    public static LayoutMonthviewDateAdBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewDateAdBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The parent supplies layout params; attachToRoot decides whether the root is also added
        // to it.
        return (LayoutMonthviewDateAdBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_monthview_date_ad, root, attachToRoot, bindingComponent);
    }

    public static LayoutMonthviewDateAdBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewDateAdBinding bind(View view,
      Object bindingComponent) {
        // The view is expected to be the root of this layout; the resource id selects which
        // binding class is built.
        return (LayoutMonthviewDateAdBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.layout_monthview_date_ad);
    }
}

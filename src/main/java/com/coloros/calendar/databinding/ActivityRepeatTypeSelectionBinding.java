/*
 * Gives typed access to the repeat-type selection layout: an included app bar binding, a content
 * LinearLayout and a CoordinatorLayout root. It also holds one bindable
 * RepeatTypeSelectionViewModel, whose setter the subclass implements. Every inflate and bind
 * factory reaches the data binding library with this layout's resource id. When no component is
 * passed in, they use DataBindingUtil's default component.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.calendar.app.event.repeatrule.RepeatTypeSelectionViewModel;
import com.oplus.calendar.R;

public abstract class ActivityRepeatTypeSelectionBinding extends ViewDataBinding {
  /**
   * Binding of the included app bar layout, through which its own views are reached; the subclass
   * constructor leaves it null when that slot is empty.
   */
  public final AppbarWithDividerLayoutBinding appbar;

  public final LinearLayout contentView;

  public final CoordinatorLayout rootView;

  /**
   * Null until setViewModel is called; getViewModel returns the field as it is.
   */
  protected RepeatTypeSelectionViewModel mViewModel;

  public ActivityRepeatTypeSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppbarWithDividerLayoutBinding appbar, LinearLayout contentView,
      CoordinatorLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.contentView = contentView;
    this.rootView = rootView;
  }

  public abstract void setViewModel(RepeatTypeSelectionViewModel viewModel);

  public RepeatTypeSelectionViewModel getViewModel() {
    return mViewModel;
  }

  public static ActivityRepeatTypeSelectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRepeatTypeSelectionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Shared end point of the component overloads; inflateInternal inflates the layout and returns
   * its typed binding, attaching to root only when attachToRoot is true.
   */
  @Deprecated
  public static ActivityRepeatTypeSelectionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_repeat_type_selection, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityRepeatTypeSelectionBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_repeat_type_selection, null, false, component);
  }

  public static ActivityRepeatTypeSelectionBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the view having been inflated from this same layout.
   */
  @Deprecated
  public static ActivityRepeatTypeSelectionBinding bind(View view,
      Object component) {
    return (ActivityRepeatTypeSelectionBinding)bind(component, view, R.layout.activity_repeat_type_selection);
  }
}

/*
 * Declares the binding type for the custom holiday month view layout. It exposes the relative
 * layout with id rl and keeps the View and view model variables that an implementation binds. The
 * static inflate and bind methods load or attach R.layout.layout_monthview_custom_holiday through
 * the data binding library and cast the result to this type. When no binding component is given,
 * they use the default one.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthCustomHolidayItemViewModel;
import com.oplus.calendar.R;

public abstract class LayoutMonthviewCustomHolidayBinding extends ViewDataBinding {

    /**
     * The only child view exposed as a public field; other views of the layout are reached only by
     * the implementation.
     */
    public final RelativeLayout rl;


  /**
   * Set through setView; getView returns whatever was last stored, or null.
   */
  protected View mView;
  /**
   * Set through setViewModel; read by the implementation when it writes the views.
   */
  protected MonthCustomHolidayItemViewModel mViewModel;

    public LayoutMonthviewCustomHolidayBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RelativeLayout rl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rl = rl;
    }

  /**
   * Implementations decide whether storing the View also schedules a rebind.
   */
  public abstract void setView(View View);

  public View getView() {
    return mView;
  }

  public abstract void setViewModel(MonthCustomHolidayItemViewModel ViewModel);

  public MonthCustomHolidayItemViewModel getViewModel() {
    return mViewModel;
  }

    public static LayoutMonthviewCustomHolidayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewCustomHolidayBinding inflate(LayoutInflater inflater,
        Object bindingComponent) {
        // With a null parent and attachToRoot false, the returned root is detached and gets no
        // layout params from a parent.
        return (LayoutMonthviewCustomHolidayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_monthview_custom_holiday, null, false, bindingComponent);
    }

    public static LayoutMonthviewCustomHolidayBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewCustomHolidayBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Passing a parent lets the root take layout params from it; attachToRoot decides whether
        // it is also added to that parent.
        return (LayoutMonthviewCustomHolidayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_monthview_custom_holiday, root, attachToRoot, bindingComponent);
    }

    public static LayoutMonthviewCustomHolidayBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonthviewCustomHolidayBinding bind(View view,
      Object bindingComponent) {
        // The view is expected to be the root of this layout, since the resource id tells the
        // library which binding class to create.
        return (LayoutMonthviewCustomHolidayBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.layout_monthview_custom_holiday);
    }
}

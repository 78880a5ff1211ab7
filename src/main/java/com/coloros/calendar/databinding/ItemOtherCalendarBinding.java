/*
 * Binds the item_other_calendar layout to an OtherCalendarAccountViewModel and exposes typed
 * references to its views. Callers get an instance either from one of the inflate overloads or
 * from bind on a view that already exists. Every path reaches ViewDataBinding with the same layout
 * id and uses the default binding component when none is passed. The view model sits in a bindable
 * field that only the concrete subclass's setViewModel writes, and getViewModel reads it back
 * unchanged.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.mine.othercalendaraccount.OtherCalendarAccountViewModel;
import com.coloros.calendar.widget.CircleView;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.calendar.R;

public abstract class ItemOtherCalendarBinding extends ViewDataBinding {
  public final CircleView cvColor;

  public final ImageView endArrow;

  public final View lineDivider;

  /**
   * Card row whose clicks the concrete binding routes through the view model's throttled command.
   */
  public final COUICardListSelectedItemLayout subscribeAndSync;

  public final TextView syncDisplayName;

  /**
   * Null is allowed; the concrete binding then binds a null name text and a null click command.
   */
  @Bindable
  protected OtherCalendarAccountViewModel mViewModel;

  public ItemOtherCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleView cvColor, ImageView endArrow, View lineDivider,
      COUICardListSelectedItemLayout subscribeAndSync, TextView syncDisplayName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvColor = cvColor;
    this.endArrow = endArrow;
    this.lineDivider = lineDivider;
    this.subscribeAndSync = subscribeAndSync;
    this.syncDisplayName = syncDisplayName;
  }

  public abstract void setViewModel(@Nullable OtherCalendarAccountViewModel viewModel);

  @Nullable
  public OtherCalendarAccountViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemOtherCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component: root supplies the layout params, and the view is
    // attached only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOtherCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOtherCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOtherCalendarBinding>inflateInternal(inflater, R.layout.item_other_calendar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemOtherCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy itself.
    return ViewDataBinding.<ItemOtherCalendarBinding>inflateInternal(inflater, R.layout.item_other_calendar, null, false, component);
  }

  public static ItemOtherCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOtherCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from item_other_calendar and casts the base result to this
    // type.
    return (ItemOtherCalendarBinding)bind(component, view, R.layout.item_other_calendar);
  }
}

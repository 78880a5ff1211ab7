/*
 * Holds typed references to the views of the item_personal_calendar layout and declares no
 * bindable variables. Instances come from the inflate overloads or from bind on an existing view.
 * Every path calls ViewDataBinding with the same layout id, and the overloads without a component
 * use the default one.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.calendar.widget.CircleView;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.calendar.R;

public abstract class ItemPersonalCalendarBinding extends ViewDataBinding {
  public final CircleView cvColor;

  public final ImageView endArrow;

  public final View lineDivider;

  /**
   * Root of the layout; the concrete binding maps it to slot 0.
   */
  public final COUICardListSelectedItemLayout llCalendar;

  public final RelativeLayout llCalendarName;

  public final TextView tvCalendar;

  public ItemPersonalCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleView cvColor, ImageView endArrow, View lineDivider,
      COUICardListSelectedItemLayout llCalendar, RelativeLayout llCalendarName,
      TextView tvCalendar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvColor = cvColor;
    this.endArrow = endArrow;
    this.lineDivider = lineDivider;
    this.llCalendar = llCalendar;
    this.llCalendarName = llCalendarName;
    this.tvCalendar = tvCalendar;
  }

  @NonNull
  public static ItemPersonalCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component: root supplies the layout params, and the view is
    // attached only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPersonalCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPersonalCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPersonalCalendarBinding>inflateInternal(inflater, R.layout.item_personal_calendar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemPersonalCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller is responsible for adding the
    // returned root to a view hierarchy.
    return ViewDataBinding.<ItemPersonalCalendarBinding>inflateInternal(inflater, R.layout.item_personal_calendar, null, false, component);
  }

  public static ItemPersonalCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPersonalCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from item_personal_calendar and casts the base result to this
    // type.
    return (ItemPersonalCalendarBinding)bind(component, view, R.layout.item_personal_calendar);
  }
}

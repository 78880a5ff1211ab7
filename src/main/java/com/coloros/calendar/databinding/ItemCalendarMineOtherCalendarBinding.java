/*
 * Declares the binding for item_calendar_mine_other_calendar: seven view references, from the root
 * COUICardListSelectedItemLayout to the icon, arrow, title, subtitle and divider, plus one
 * CalendarInfo model variable. The subclass constructor fills the view fields from its mapped
 * array and implements setModel, while getModel returns whatever was last stored. Every inflate
 * and bind overload resolves to a ViewDataBinding call on the same layout resource, and the
 * non-deprecated ones supply DataBindingUtil's default component.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.CalendarInfo;
import com.android.calendar.ui.widget.shapedimageview.ShapedImageview;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.calendar.R;

public abstract class ItemCalendarMineOtherCalendarBinding extends ViewDataBinding {
  /**
   * ImageView with id end_arrow, mapped to slot 2.
   */
  @NonNull
  public final ImageView endArrow;

  /**
   * ShapedImageview with id image, mapped to slot 1.
   */
  @NonNull
  public final ShapedImageview image;

  /**
   * A plain View with id line_divider, mapped to slot 6.
   */
  @NonNull
  public final View lineDivider;

  /**
   * LinearLayout with id ll_title, mapped to slot 3.
   */
  @NonNull
  public final LinearLayout llTitle;

  /**
   * Root of the layout, at slot 0; the implementation clears its tag before it records the
   * binding.
   */
  @NonNull
  public final COUICardListSelectedItemLayout otherCalendar;

  /**
   * TextView with id sub_title, mapped to slot 5.
   */
  @NonNull
  public final TextView subTitle;

  /**
   * TextView with id title, mapped to slot 4.
   */
  @NonNull
  public final TextView title;

  /**
   * Model last stored by setModel; it stays null until one is set.
   */
  protected CalendarInfo mModel;

  public ItemCalendarMineOtherCalendarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView endArrow, ShapedImageview image, View lineDivider,
      LinearLayout llTitle, COUICardListSelectedItemLayout otherCalendar, TextView subTitle,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endArrow = endArrow;
    this.image = image;
    this.lineDivider = lineDivider;
    this.llTitle = llTitle;
    this.otherCalendar = otherCalendar;
    this.subTitle = subTitle;
    this.title = title;
  }

  public abstract void setModel(@Nullable CalendarInfo model);

  @Nullable
  public CalendarInfo getModel() {
    return mModel;
  }

  /**
   * With attachToRoot true the view is added to root; with false, root only supplies layout
   * params.
   */
  public static ItemCalendarMineOtherCalendarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCalendarMineOtherCalendarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ItemCalendarMineOtherCalendarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_calendar_mine_other_calendar, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent; the caller must attach the returned root.
   */
  public static ItemCalendarMineOtherCalendarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCalendarMineOtherCalendarBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ItemCalendarMineOtherCalendarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_calendar_mine_other_calendar, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout rather than creating a new one.
   */
  public static ItemCalendarMineOtherCalendarBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCalendarMineOtherCalendarBinding bind(View view, Object component) {
    return (ItemCalendarMineOtherCalendarBinding)ViewDataBinding.bind(component, view, R.layout.item_calendar_mine_other_calendar);
  }
}

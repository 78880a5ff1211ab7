/*
 * Declares the data-binding contract for the item_calendar_detail_color layout: two nullable
 * variables, a color and a selected flag, whose setters a subclass implements so that a change
 * reaches the layout's view. The static inflate and bind methods all end in ViewDataBinding calls
 * on the same layout resource, and the non-deprecated overloads only add DataBindingUtil's default
 * component.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public abstract class ItemCalendarDetailColorBinding extends ViewDataBinding {
  /**
   * Last value passed to setColor; it stays null until a color is set, and getColor returns it
   * unchanged.
   */
  protected Integer mColor;

  /**
   * Last value passed to setSelected; it stays null until set.
   */
  protected Boolean mSelected;

  public ItemCalendarDetailColorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setColor(Integer color);

  public Integer getColor() {
    return mColor;
  }

  public abstract void setSelected(Boolean selected);

  public Boolean getSelected() {
    return mSelected;
  }

  /**
   * With attachToRoot true the new view is added to root; with false, root only supplies layout
   * params for the inflated view.
   */
  public static ItemCalendarDetailColorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCalendarDetailColorBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (ItemCalendarDetailColorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_calendar_detail_color, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is not attached anywhere and the caller must add it.
   */
  public static ItemCalendarDetailColorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCalendarDetailColorBinding inflate(LayoutInflater inflater, Object component) {
    return (ItemCalendarDetailColorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_calendar_detail_color, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_calendar_detail_color instead of inflating a new one.
   */
  public static ItemCalendarDetailColorBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCalendarDetailColorBinding bind(View view, Object component) {
    return (ItemCalendarDetailColorBinding)ViewDataBinding.bind(component, view, R.layout.item_calendar_detail_color);
  }
}

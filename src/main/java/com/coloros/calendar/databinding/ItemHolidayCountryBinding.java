/*
 * Declares the views of a holiday-country list row and the methods that create it. The row is a
 * selectable card item holding a relative layout with a checked text view and a divider. It has no
 * bound variables, so the class carries only view references, set once by the constructor. All
 * inflate and bind overloads resolve to the same layout resource through the data binding runtime,
 * and the forms without a component supply the default binding component.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.calendar.R;

public abstract class ItemHolidayCountryBinding extends ViewDataBinding {

  /**
   * The row's root view, taken from slot 0 of the implementation's mapping.
   */
  public final COUICardListSelectedItemLayout baseLayout;

  public final CheckedTextView checkBox;

  public final View lineDivider;

  public final RelativeLayout rlCountry;

  public ItemHolidayCountryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      COUICardListSelectedItemLayout baseLayout, CheckedTextView checkBox, View lineDivider,
      RelativeLayout rlCountry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseLayout = baseLayout;
    this.checkBox = checkBox;
    this.lineDivider = lineDivider;
    this.rlCountry = rlCountry;
  }

  @NonNull
  public static ItemHolidayCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHolidayCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent, when given, supplies layout params for the root and, with attachToRoot, becomes
    // its parent.
    return ViewDataBinding.<ItemHolidayCountryBinding>inflateInternal(inflater, R.layout.item_holiday_country, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHolidayCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHolidayCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must place the root itself.
    return ViewDataBinding.<ItemHolidayCountryBinding>inflateInternal(inflater, R.layout.item_holiday_country, null, false, component);
  }

  @NonNull
  public static ItemHolidayCountryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHolidayCountryBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout.
    return (ItemHolidayCountryBinding)bind(component, view, R.layout.item_holiday_country);
  }
}

/*
 * Exposes the views of the item_card_select_date layout, a checkbox and two text views, through a
 * data-binding base class. The three non-deprecated factories substitute DataBindingUtil's default
 * component and delegate to the overloads that take a component. Those overloads inflate this
 * layout id through inflateInternal or bind an existing view of it through ViewDataBinding.bind.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.oplus.calendar.R;

public abstract class ItemCardSelectDateBinding extends ViewDataBinding {
  @NonNull
  public final COUICheckBox cbSelect;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * The root view gets no field here; only the three child views are stored.
   */
  public ItemCardSelectDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      COUICheckBox cbSelect, TextView tvDesc, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelect = cbSelect;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemCardSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCardSelectDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller adds getRoot() to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCardSelectDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCardSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether root also receives the inflated view or only lends its layout
    // parameters.
    return ViewDataBinding.<ItemCardSelectDateBinding>inflateInternal(inflater, R.layout.item_card_select_date, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemCardSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCardSelectDateBinding>inflateInternal(inflater, R.layout.item_card_select_date, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemCardSelectDateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_card_select_date.
    return (ItemCardSelectDateBinding)bind(component, view, R.layout.item_card_select_date);
  }
}

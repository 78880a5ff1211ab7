/*
 * Gives typed access to the toolbar_menu_item_checkbox layout, whose LinearLayout root holds a
 * single checkbox. Both inflate overloads end in bind. bind looks the checkbox up once and throws
 * if it is absent, so a constructed binding never holds a null view.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarMenuItemCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final COUICheckBox checkbox;

  private ToolbarMenuItemCheckboxBinding(@NonNull final LinearLayout rootView,
      @NonNull final COUICheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMenuItemCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMenuItemCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root still gets layout params from parent, and the add
    // happens below. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.toolbar_menu_item_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMenuItemCheckboxBinding bind(@NonNull View rootView) {
    COUICheckBox checkbox;
    String missingId;

    // Searches the children of rootView by id. A view of another class under this id fails the
    // cast with ClassCastException rather than returning null.
    checkbox = (COUICheckBox) ViewBindings.findChildViewById(rootView, R.id.checkbox);
    if (checkbox == null) {
      // getResourceName yields the full package:type/name form of the id, so the message names the
      // exact view that is missing.
      missingId = rootView.getResources().getResourceName(R.id.checkbox);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Assumes the layout root is a LinearLayout; any other root type fails this cast.
    return new ToolbarMenuItemCheckboxBinding((LinearLayout) rootView, checkbox);
  }
}

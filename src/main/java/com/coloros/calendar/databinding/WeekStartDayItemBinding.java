/*
 * Wraps the week_start_day_item layout, whose LinearLayout root holds a CheckedTextView exposed as
 * itemDays. Inflation goes through bind, which returns the binding when the CheckedTextView is
 * found under the root and otherwise throws a NullPointerException naming its ID.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class WeekStartDayItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckedTextView itemDays;

  private WeekStartDayItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckedTextView itemDays) {
    this.rootView = rootView;
    this.itemDays = itemDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekStartDayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout attributes are not turned into layout
    // params and the root is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekStartDayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.week_start_day_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekStartDayItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.item_days;
      CheckedTextView itemDays = ViewBindings.findChildViewById(rootView, id);
      if (itemDays == null) {
        break missingId;
      }

      // Unlike the other item bindings here, this root is cast to LinearLayout; a layout with any
      // other root type fails with ClassCastException.
      return new WeekStartDayItemBinding((LinearLayout) rootView, itemDays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

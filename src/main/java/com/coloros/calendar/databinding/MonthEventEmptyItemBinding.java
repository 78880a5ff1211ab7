/*
 * Binds the month_event_empty_item layout, whose only exposed view is its LinearLayout root; the
 * inflate overloads build the layout and pass its root to bind, which wraps it.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;

public final class MonthEventEmptyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MonthEventEmptyItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthEventEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthEventEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so parent only lends layout params, then adds the view
    // itself; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.month_event_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthEventEmptyItemBinding bind(@NonNull View rootView) {
    // Throws even though the parameter is annotated non-null, because the annotation is not
    // enforced at run time; a root that is not a LinearLayout fails the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MonthEventEmptyItemBinding((LinearLayout) rootView);
  }
}

/*
 * Wraps a layout whose root is itself a RecyclerView, so there are no child views to look up and
 * only the root is exposed. inflate adds the view to the parent itself when asked, which then
 * needs a non-null parent.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;

public final class AddCalendarRecycelviewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private AddCalendarRecycelviewBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCalendarRecycelviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCalendarRecycelviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_calendar_recycelview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCalendarRecycelviewBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException, and a root that is not a RecyclerView
    // fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AddCalendarRecycelviewBinding((RecyclerView) rootView);
  }
}

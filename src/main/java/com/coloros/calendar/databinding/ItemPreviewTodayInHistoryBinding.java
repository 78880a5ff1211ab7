/*
 * Wraps the item_preview_today_in_history layout, whose root is a LinearLayout, as a ViewBinding
 * with no child references. Inflating always passes false to the inflater and attaches the view
 * afterwards. Both inflate paths end in bind, which checks for null and casts the root.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oplus.calendar.R;

public final class ItemPreviewTodayInHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemPreviewTodayInHistoryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewTodayInHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewTodayInHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even when the view is not attached; passing attachToParent
    // as true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_preview_today_in_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewTodayInHistoryBinding bind(@NonNull View rootView) {
    // Checks at run time despite the annotation, for callers that ignore it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails if the given view is not a LinearLayout.
    return new ItemPreviewTodayInHistoryBinding((LinearLayout) rootView);
  }
}

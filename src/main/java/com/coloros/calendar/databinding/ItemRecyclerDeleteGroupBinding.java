/*
 * Wraps the item_recycler_delete_group layout, whose root is a COUISlideView, as a ViewBinding
 * with no child references. Both inflate paths inflate without attaching and add the root to the
 * parent only when asked. Both end in bind, which checks for null and casts the root.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.slideview.COUISlideView;
import com.oplus.calendar.R;

public final class ItemRecyclerDeleteGroupBinding implements ViewBinding {
  @NonNull
  private final COUISlideView rootView;

  private ItemRecyclerDeleteGroupBinding(@NonNull COUISlideView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public COUISlideView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerDeleteGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerDeleteGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even when the view is not attached; passing attachToParent
    // as true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_recycler_delete_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerDeleteGroupBinding bind(@NonNull View rootView) {
    // Checks at run time despite the annotation, for callers that ignore it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails if the given view is not a COUISlideView.
    return new ItemRecyclerDeleteGroupBinding((COUISlideView) rootView);
  }
}

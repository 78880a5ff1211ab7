/*
 * Wraps the color_layout_preference_header layout, whose root FrameLayout is the only view it
 * exposes. Unlike the other bindings here, bind looks nothing up by id. It casts the root and
 * stores that one object both as the root and as colorPreferenceHeader.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oplus.calendar.R;

public final class ColorLayoutPreferenceHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, so getRoot and this field are interchangeable.
   */
  @NonNull
  public final FrameLayout colorPreferenceHeader;

  private ColorLayoutPreferenceHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout colorPreferenceHeader) {
    this.rootView = rootView;
    this.colorPreferenceHeader = colorPreferenceHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorLayoutPreferenceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorLayoutPreferenceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_layout_preference_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorLayoutPreferenceHeaderBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass through, because casting null succeeds in Java.
    // With it, a null root fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the header container.
    FrameLayout colorPreferenceHeader = (FrameLayout) rootView;

    // Passing the same view twice keeps both fields identical. A root that is not a FrameLayout
    // has already failed at the cast with ClassCastException.
    return new ColorLayoutPreferenceHeaderBinding(colorPreferenceHeader, colorPreferenceHeader);
  }
}

/*
 * Binds the preference footer layout, whose root view is also the only view it exposes. bind looks
 * up no children. It casts the root to FrameLayout and stores that one object both as the root and
 * as colorPreferenceFooter. The only failures are therefore a null root or a root of another type.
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

public final class ColorPreferenceFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout colorPreferenceFooter;

  private ColorPreferenceFooterBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout colorPreferenceFooter) {
    this.rootView = rootView;
    this.colorPreferenceFooter = colorPreferenceFooter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPreferenceFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPreferenceFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so bind receives the footer itself.
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.color_preference_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPreferenceFooterBinding bind(@NonNull View rootView) {
    // This check runs despite the annotation, so a null from a caller the tooling did not check
    // fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object that getRoot returns. A root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout colorPreferenceFooter = (FrameLayout) rootView;

    return new ColorPreferenceFooterBinding((FrameLayout) rootView, colorPreferenceFooter);
  }
}

/*
 * Binds the setting-page footer layout, whose FrameLayout root is the only view exposed. bind does
 * no child lookup. It casts the root once and stores the result both as the root and in a field
 * named colorPreferenceFooter, the same name the plain footer binding uses. It fails only on a
 * null root or a root that is not a FrameLayout.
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

public final class ColorPreferenceSettingFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field shares its name with the plain footer binding's field, but here it holds the root
   * of color_preference_setting_footer.
   */
  @NonNull
  public final FrameLayout colorPreferenceFooter;

  private ColorPreferenceSettingFooterBinding(@NonNull FrameLayout rootView,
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
  public static ColorPreferenceSettingFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPreferenceSettingFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only after inflating, so bind always sees the footer root.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.color_preference_setting_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPreferenceSettingFooterBinding bind(@NonNull View rootView) {
    // This guard gives a clear NullPointerException named rootView even though the parameter is
    // annotated non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only step that can fail after the null check, with ClassCastException for a
    // root of another type.
    FrameLayout colorPreferenceFooter = (FrameLayout) rootView;

    return new ColorPreferenceSettingFooterBinding((FrameLayout) rootView,
        colorPreferenceFooter);
  }
}

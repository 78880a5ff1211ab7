/*
 * Binds the view_float_actionbar layout, whose root is itself the floating button. bind therefore
 * performs no child lookup: it only rejects a null root and casts it. As a result, getRoot() and
 * fbCreateEvent return the same object.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;

public final class ViewFloatActionbarBinding implements ViewBinding {
  @NonNull
  private final COUIFloatingButton rootView;

  /**
   * Same object as rootView, since the layout root is the button.
   */
  @NonNull
  public final COUIFloatingButton fbCreateEvent;

  private ViewFloatActionbarBinding(@NonNull final COUIFloatingButton rootView,
      @NonNull final COUIFloatingButton fbCreateEvent) {
    this.rootView = rootView;
    this.fbCreateEvent = fbCreateEvent;
  }

  @Override
  @NonNull
  public COUIFloatingButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFloatActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.view_float_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatActionbarBinding bind(@NonNull View rootView) {
    // An explicit runtime check backs the @NonNull annotation, which is not enforced at run time;
    // the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The one view fills both fields. A root that is not this button class throws
    // ClassCastException.
    return new ViewFloatActionbarBinding((COUIFloatingButton) rootView,
        (COUIFloatingButton) rootView);
  }
}

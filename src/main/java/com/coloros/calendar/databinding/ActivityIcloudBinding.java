/*
 * View binding for the activity_icloud layout, whose root FrameLayout is also the fragment
 * container. Because of that, both fields point to the same view. inflate inflates without
 * attaching and then adds the root to the parent only when asked. bind casts the given root into
 * both fields.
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

public final class ActivityIcloudBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityIcloudBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIcloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIcloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout's own root is returned rather than the
    // parent. It is added to the parent in a separate step.
    View root = inflater.inflate(R.layout.activity_icloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIcloudBinding bind(@NonNull View rootView) {
    // An explicit check, so a null root fails with a named NullPointerException before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, not a child looked up by id.
    FrameLayout fragmentContainer = (FrameLayout) rootView;

    return new ActivityIcloudBinding((FrameLayout) rootView, fragmentContainer);
  }
}

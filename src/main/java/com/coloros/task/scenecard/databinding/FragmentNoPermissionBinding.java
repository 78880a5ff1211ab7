/*
 * A view binding for fragment_no_permission that binds only its ConstraintLayout root. inflate
 * inflates without attaching, attaches by hand when asked, then calls bind.
 */
package com.coloros.task.scenecard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentNoPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentNoPermissionBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_no_permission, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoPermissionBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with "rootView". A non-ConstraintLayout root throws
    // ClassCastException in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentNoPermissionBinding((ConstraintLayout) rootView);
  }
}
